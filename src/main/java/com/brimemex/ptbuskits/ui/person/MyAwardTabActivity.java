/*
 * Shows gifts and awards as two swipeable pages, with MyGiftFragment first and MyAwardFragment
 * second, under two clickable tab headers. onCreate injects the BindId views, builds the fragment
 * list and pager adapter, configures the top bar and then registers the listeners. The tab-header
 * and page-change listener objects each receive this activity, and updateTabColors is the
 * package-visible hook that recolors the headers for the selected page. The back image is the only
 * view whose click this activity handles itself.
 */
package com.brimemex.ptbuskits.ui.person;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brimemex.ptbuskits.R;
import com.brimemex.ptbuskits.ui.BaseActivity;
import com.brimemex.ptbuskits.util.BindId;
import com.brimemex.ptbuskits.util.ViewInjector;

import java.util.ArrayList;

/**
 * My Award Tab Activity
 */
@BindId(value = R.layout.my_award_tab_layout)
public class MyAwardTabActivity extends BaseActivity implements View.OnClickListener {
    
	/**
	 * viewPager
	 */
	@BindId(value = R.id.my_award_viewpager)
	ViewPager viewPager;
	
	/**
	 * top bar right text
	 */
	@BindId(value = R.id.text_top_right)
	private TextView topRightText;
    
    /**
     * top bar right image
     */
	@BindId(value = R.id.img_top_right)
    private ImageView topRightImage; 
    
    /**
     * top bar title
     */
	@BindId(value = R.id.text_top_title)
    private TextView titleText;
	
    /**
     * top bar back image
     */
	@BindId(value = R.id.img_top_back)
	private ImageView backImage;
	    
    /**
     * first tab
     */
	@BindId(value = R.id.gift_rb)
	private TextView giftTabText;
	/**
	 * second tab
	 */
	@BindId(value = R.id.award_rb)
	private TextView awardTabText;

	/**
	 * first tab layout
	 */
	@BindId(value = R.id.gift_layout)
	private LinearLayout giftTabLayout;

    /**
     * second tab layout
     */
	@BindId(value = R.id.award_layout)
	private LinearLayout awardTabLayout;
	
    /**
     * first tab divider
     */
	@BindId(value = R.id.gift_divider)
	private View giftDivider; 

	/**
	 * second tab divider
	 */
	@BindId(value = R.id.award_divider)
	private View awardDivider;
		
	/**
	 * tab fragments
	 */
	private ArrayList<Fragment> fragments;
	
	/**
	 * pageradapter
	 */
	private class TabPagerAdapter extends FragmentPagerAdapter {
		
        /**
         * fragments
         */
	    private ArrayList<Fragment> fragments;
		
	    /**
	     * constructor
	     * @param fragmentManager
	     * @param fragments
	     */
	    public TabPagerAdapter(FragmentManager fragmentManager, ArrayList<Fragment> fragments) {
	        super(fragmentManager);
	        this.fragments = fragments;
	    } 
	    
		@Override
		public Fragment getItem(int index) {
            // Positions map straight onto the list built in setupPager: 0 is the gift page, 1 the
            // award page.
            return fragments.get(index);
		}

		@Override
		public int getCount() {
            // Two, since setupPager adds exactly two fragments.
            return fragments.size();
		}
    }

	/**
	 * Creates the intent that opens this activity.
	 * 
	 * @param context
	 * @return
	 */
	public static Intent newIntent(Context context) {
		return new Intent(context, MyAwardTabActivity.class);
	}

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills viewPager and the tab fields from the BindId layout; every setup step below
        // dereferences them, so it must run first.
        ViewInjector.injectActivity(this, this);

        setupPager();
        setupTopBar();
        setupListeners();
    }

    private void setupPager() {
        fragments = new ArrayList<Fragment>();
        // The order of the adds fixes page order, so page 0 sits under the gift header and page 1
        // under the award header.
        fragments.add(Fragment.instantiate(this, MyGiftFragment.class.getName()));
        fragments.add(Fragment.instantiate(this, MyAwardFragment.class.getName()));
        // The adapter keeps a reference to this same list rather than a copy, so the activity's
        // fragments field and the pager see one set of pages.
        viewPager.setAdapter(new TabPagerAdapter(getSupportFragmentManager(), fragments));
    }
    
    private void setupTopBar() {
        topRightText.setVisibility(View.GONE);
        topRightText.setVisibility(View.GONE);
        topRightImage.setVisibility(View.GONE);
        titleText.setText(R.string.person_award);
        backImage.setOnClickListener(this);        
    }
    
    private void setupListeners() {
        giftTabLayout.setOnClickListener(new MyAwardTabFirstClickListener(this));
        awardTabLayout.setOnClickListener(new MyAwardTabSecondClickListener(this));
        viewPager.setOnPageChangeListener(new MyAwardTabPageChangeListener(this));
    }
    
    /**
     * Colors the headers for the selected page: true gives the gift text black and its divider the
     * selected tab color, while the award text turns gray with the unselected divider color; false
     * swaps the two.
     */
    void updateTabColors(boolean isFirstTab) {
        giftTabText.setTextColor(isFirstTab ? getResources().getColor(R.color.dialog_text_black) : getResources().getColor(R.color.dialog_text_gray));
        awardTabText.setTextColor(isFirstTab ? getResources().getColor(R.color.dialog_text_gray) : getResources().getColor(R.color.dialog_text_black));
        giftDivider.setBackgroundColor(isFirstTab ? getResources().getColor(R.color.divider_color_tab) : getResources().getColor(R.color.divider_color_tab_unselected));
        awardDivider.setBackgroundColor(isFirstTab ? getResources().getColor(R.color.divider_color_tab_unselected) : getResources().getColor(R.color.divider_color_tab));
    }

    @Override
    public void onClick(View v) {
        // Only the back image is registered on this listener, in setupTopBar, and a click on it
        // closes the activity.
        switch (v.getId()) {
            case R.id.img_top_back:
                finish();
                break;
                
            default:
            	break;
        }        
    }

}
