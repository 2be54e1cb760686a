/*
 * Pages through a fixed set of guide images in a ViewPager. The constructor builds one
 * full-stretch ImageView per resource ID and keeps them in an array. Pages add and remove these
 * same views instead of creating new ones.
 */
package com.brimemex.ptbuskits.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import java.util.List;

public class GuidePagerAdapter extends PagerAdapter {

    private Context context;
    private List<Integer> resourceIds;
    private ImageView[] imageViews;

    public GuidePagerAdapter(Context context, List<Integer> resourceIds) {
        this.context = context;
        imageViews = new ImageView[resourceIds.size()];
        this.resourceIds = resourceIds;

        for (int i = 0; i < imageViews.length; i++) {
            ImageView imageView = new ImageView(this.context);
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            imageViews[i] = imageView;
            imageView.setImageResource(resourceIds.get(i));
        }
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Identity works here because instantiateItem returns the page view itself.
        return view == object;
    }

    /**
     * Only detaches the view, which stays in the array for when the page is shown again.
     */
    @Override
    public void destroyItem(View container, int position, Object object) {
        ((ViewPager) container).removeView(imageViews[position]);
    }

    @Override
    public int getCount() {
        return imageViews == null ? 0 : imageViews.length;
    }

    @Override
    public Object instantiateItem(View container, int position) {
        ImageView iv = imageViews[position];
        // Any exception from addView is ignored, and the prebuilt view is still returned.
        try {
            ((ViewPager) container).addView(iv);
        } catch (Exception e) {
        }
        return iv;
    }
}
