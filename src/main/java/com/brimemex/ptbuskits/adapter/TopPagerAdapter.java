/*
 * Backs a ViewPager of banner images: the constructor creates and loads one ImageView per image up
 * front, and instantiateItem and destroyItem only add and remove those same views, so pages are
 * reused rather than rebuilt. A click on a page goes to TopPagerClickListener with the page
 * position, which indexes the items list.
 */
package com.brimemex.ptbuskits.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import com.brimemex.ptbuskits.common.ImageDisplayHelper;
import com.brimemex.ptbuskits.storage.bean.GameImageBean;
import com.brimemex.ptbuskits.storage.bean.GameItemBean;

import java.util.List;

public class TopPagerAdapter extends PagerAdapter {

    List<GameItemBean> items;
    Context context;
    private List<GameImageBean> images;
    private ImageView[] imageViews;

    public TopPagerAdapter(Context context, List<GameImageBean> list, List<GameItemBean> items) {
        this.context = context;
        this.images = list;
        // The image list must not be null and sets the page count; items needs an entry at every
        // page position for clicks to resolve.
        this.imageViews = new ImageView[list.size()];
        this.items = items;
        for (int i = 0; i < this.imageViews.length; i++) {
            ImageView imageView = new ImageView(this.context);
            // FIT_XY stretches each picture to fill the page, ignoring its aspect ratio.
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            this.imageViews[i] = imageView;
            ImageDisplayHelper.displayIcon(list.get(i).game_pic, this.imageViews[i], context);
        }
    }

    @Override
    public void destroyItem(View container, int position, Object object) {
        ((ViewPager) container).removeView(this.imageViews[position]);
    }

    @Override
    public int getCount() {
        return this.imageViews == null ? 0 : this.imageViews.length;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the view itself as the page key, so identity is enough to match
        // them.
        return view == object;
    }

    @Override
    public Object instantiateItem(View container, int position) {
        ImageView view = this.imageViews[position];
        // Any exception from setting the listener or adding the view is dropped, and the view is
        // still returned as the page key.
        try {
            view.setOnClickListener(new TopPagerClickListener(this, position));
            ((ViewPager) container).addView(view);
        } catch (Exception e) {
        }
        return view;
    }

}
