/*
 * Shows a guide made of three drawable pages in a ViewPager, with a matching row of dot indicators
 * below them and a start button that starts out hidden. onCreate injects the views and calls
 * initView, which builds the image list and hands it to setupPages. Page changes go to
 * GuidePageChangeListener, and highlightIndicator moves the focused dot.
 */
package com.brimemex.ptbuskits.ui;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.brimemex.ptbuskits.R;
import com.brimemex.ptbuskits.adapter.GuidePagerAdapter;
import com.brimemex.ptbuskits.util.BindId;
import com.brimemex.ptbuskits.util.ViewInjector;

import java.util.ArrayList;
import java.util.List;

/**
 * 引导页 Activity
 *
 */
@BindId(value = R.layout.activity_guide)
public class GuideActivity extends BaseActivity {
    private static final String TAG = GuideActivity.class.getSimpleName();
    private Context context;

    @BindId(value = R.id.guide_viewpager)
    private ViewPager viewPager;// 页卡内容
    @BindId(value = R.id.viewGroup)
    private LinearLayout indicatorLayout;
    private ImageView[] indicators; // 底部小圆点
    // 图片id的集合
    private List<Integer> guideImages;

    @BindId(value = R.id.start_btn)
    ImageView startButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The views must be injected before initView, which uses startButton, viewPager and
        // indicatorLayout immediately.
        ViewInjector.injectActivity(this, this);
        initView(this);
    }

    @SuppressWarnings("deprecation")
    private void initView(Context context) {
        this.context = context;
        // The start button is hidden at first; its clicks go to GuideStartClickListener.
        startButton.setVisibility(View.GONE);
        startButton.setOnClickListener(new GuideStartClickListener(this));
        guideImages = new ArrayList<Integer>();
        guideImages.add(R.drawable.guide1);
        guideImages.add(R.drawable.guide2);
        guideImages.add(R.drawable.guide3);
        setupPages(guideImages);
    }

    @SuppressWarnings("deprecation")
    private void setupPages(List<Integer> guideImages) {
        // Clearing first keeps the number of dots equal to the number of images if this runs
        // again.
        indicatorLayout.removeAllViews();
        // One dot per image, so three here; dot i corresponds to page i.
        indicators = new ImageView[guideImages.size()];
        for (int i = 0; i < indicators.length; i++) {
            ImageView imageView = new ImageView(context);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(10, 10);
            imageView.setLayoutParams(params);
            indicators[i] = imageView;
            if (i == 0) {
                indicators[i].setImageResource(R.drawable.guide_indicator_focused);
            } else {
                indicators[i].setImageResource(R.drawable.guide_indicator_unfocused);
            }
            ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            LinearLayout.LayoutParams linearParam = new LinearLayout.LayoutParams(lp);
            // The margins are raw pixels, 5 on each side, which gives 10 pixels between
            // neighbouring dots.
            linearParam.leftMargin = 5;
            linearParam.rightMargin = 5;
            indicatorLayout.addView(imageView, linearParam);

            viewPager.setAdapter(new GuidePagerAdapter(context, guideImages));
            viewPager.setOnPageChangeListener(new GuidePageChangeListener(this, guideImages));
            // Page 0 matches dot 0, the only dot drawn as focused in the loop.
            viewPager.setCurrentItem(0);
        }
    }

    /**
     * Marks only the dot at position as focused. For example, position 1 of 3 focuses dot 1 and
     * unfocuses dots 0 and 2, while a position outside the array leaves every dot unfocused. The
     * method is package-private, so other classes in this package can call it.
     */
    void highlightIndicator(int position) {
        for (int i = 0; i < indicators.length; i++) {
            if (i == position) {
                indicators[i].setImageResource(R.drawable.guide_indicator_focused);
            } else {
                indicators[i].setImageResource(R.drawable.guide_indicator_unfocused);
            }
        }
    }

}
