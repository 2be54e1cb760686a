/*
 * Shows a list of image URLs as swipeable pages, creating each page's ImageView only when the
 * pager asks for that position and removing it when the pager drops it. setData replaces the
 * adapter with one that reads the passed list on every call, keeping no copy of it, then jumps to
 * the page whose URL equals currentUrl.
 */
package com.brimemex.ptbuskits.widget;

import android.app.Activity;
import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import java.util.List;

/**
 * Pager of full-screen pictures, one page per URL.
 */
public class WanMeiPhotoViewPager extends ViewPager {

	public WanMeiPhotoViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Shows urls starting at currentUrl (the first page when it is not among them). An empty URL
	 * shows defaultResId; loadingResId shows while loading and failResId when loading fails.
	 */
	public void setData(final Activity activity, final List<String> urls, String currentUrl,
			final int defaultResId, final int loadingResId, final int failResId) {
		setAdapter(new PagerAdapter() {
			@Override
			public int getCount() {
				return urls.size();
			}

			@Override
			public boolean isViewFromObject(View view, Object object) {
				// Each page object is the ImageView returned from instantiateItem, so identity is
				// the whole match.
				return view == object;
			}

			@Override
			public Object instantiateItem(ViewGroup container, int position) {
				ImageView image = new ImageView(activity);
				image.setScaleType(ImageView.ScaleType.FIT_CENTER);
				String url = urls.get(position);
				if (TextUtils.isEmpty(url)) {
					image.setImageResource(defaultResId);
				} else {
					Glide.with(activity).load(url).placeholder(loadingResId).error(failResId).into(image);
				}
				container.addView(image, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
				return image;
			}

			@Override
			public void destroyItem(ViewGroup container, int position, Object object) {
				container.removeView((View) object);
			}
		});
		// indexOf gives -1 when currentUrl is not in the list, and max turns that into page 0:
		// urls [a, b] with currentUrl c open on a.
		setCurrentItem(Math.max(urls.indexOf(currentUrl), 0));
	}
}
