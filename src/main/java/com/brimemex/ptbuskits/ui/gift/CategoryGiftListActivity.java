/*
 * Hosts a three-tab pager of gift lists. Each tab is a CategoryGiftListFragment whose category
 * argument is newest, week rank or month rank, in that order. The caller picks the type through
 * the "categoryId" extra that start puts in the intent. initViews reads that extra, and onCreate
 * turns it into the tab selected first. In initData the adapter is attached to the pager before
 * the sliding tab strip is bound to it.
 */
package com.brimemex.ptbuskits.ui.gift;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import com.brimemex.ptbuskits.R;
import com.brimemex.ptbuskits.ui.common.ParentActivity;
import com.brimemex.ptbuskits.util.BindId;
import com.brimemex.ptbuskits.widget.SlidingTabLayout;

@BindId(R.layout.activity_category_gift_list)
public class CategoryGiftListActivity extends ParentActivity {

    /**
     * Titles of the three tabs. The length of this array sets getCount, so each title adds a page,
     * and getItem gives TYPE_NEWEST to any position other than 1 or 2.
     */
    private static String[] TAB_TITLES = new String[]{"最新", "周排行", "月排行"};

    @BindId(R.id.mSlidingTabLayout)
    SlidingTabLayout tabLayout;
    @BindId(R.id.mViewPager)
    ViewPager viewPager;

    /**
     * Defaults to TYPE_NEWEST until initViews replaces it with the intent extra. TYPE_ALL has no
     * tab of its own and falls through to tab 0.
     */
    private String categoryId = TYPE_NEWEST;

    public static final String TYPE_ALL = "1";
    public static final String TYPE_NEWEST = "2";
    public static final String TYPE_WEEK_RANK = "3";
    public static final String TYPE_MONTH_RANK = "4";

    Context context;

    public static void start(Context context, String type) {
        Intent intent = new Intent(context, CategoryGiftListActivity.class);
        intent.putExtra("categoryId", type);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Maps the requested type to a page index in the same order getItem uses. For example,
        // TYPE_MONTH_RANK ("4") selects page 2, and TYPE_ALL or TYPE_NEWEST selects page 0.
        if (categoryId.equals(TYPE_WEEK_RANK)) {
            viewPager.setCurrentItem(1);
        } else if (categoryId.equals(TYPE_MONTH_RANK)) {
            viewPager.setCurrentItem(2);
        } else {
            viewPager.setCurrentItem(0);
        }
    }

    @Override
    public void initViews() {
        context = this;
        categoryId = getIntent().getStringExtra("categoryId");
    }

    @Override
    public void initData() {
        CategoryTabPagerAdapter adapter = new CategoryTabPagerAdapter(getSupportFragmentManager());
        // With three pages, a limit of 2 keeps both neighbours of any page alive, so all three
        // fragments stay loaded while the user switches tabs.
        viewPager.setOffscreenPageLimit(2);
        viewPager.setAdapter(adapter);
        //设置自定义
        tabLayout.setCustomTabView(R.layout.view_gift_category_tab, 0);
        tabLayout.setDividerColors(getResources().getColor(R.color.color_transparent));
        tabLayout.setSelectedIndicatorColors(getResources().getColor(R.color.divider_color_tab));
        tabLayout.setViewPager(viewPager);
        tabLayout.setOnPageChangeListener(new CategoryPageChangeListener(this));
        titleView.setText(R.string.game_gift);
    }

    @Override
    public void initListeners() {
        rightView.setVisibility(View.VISIBLE);
        rightView.setOnClickListener(new CategoryGiftMyGiftClickListener(this));
    }


    private class CategoryTabPagerAdapter extends FragmentStatePagerAdapter {

        public CategoryTabPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        /**
         * Puts the page's category into the fragment arguments, where the fragment reads it in
         * onCreate. Position 0 keeps the TYPE_NEWEST default, position 1 gives week rank and
         * position 2 gives month rank.
         */
        @Override
        public Fragment getItem(int position) {
            Bundle args = new Bundle();
            String type = TYPE_NEWEST;
            if (position == 1) {
                type = TYPE_WEEK_RANK;
            } else if (position == 2) {
                type = TYPE_MONTH_RANK;
            }
            args.putString(CategoryGiftListFragment.KEY_CATEGORY, type);
            return Fragment.instantiate(CategoryGiftListActivity.this, CategoryGiftListFragment.class.getName(), args);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            return super.instantiateItem(container, position);
        }

        @Override
        public int getCount() {
            return TAB_TITLES.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return TAB_TITLES[position];
        }
    }


}
