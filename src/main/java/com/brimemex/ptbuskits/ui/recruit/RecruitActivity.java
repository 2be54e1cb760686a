/*
 * Hosts the recruit pages for one game in a ViewPager, choosing each page from a serializable list
 * of RecruitBean passed in the intent. Each bean's type string is parsed to a number that selects
 * a card, invite or account fragment, and each fragment gets the game id in its arguments. One
 * entry shows its name as the title and hides both tab buttons. Two or more entries show the first
 * two names on the tab buttons and build pages for those two only, and a missing list gives a
 * single card page. Floating mode replaces the back arrow with a close text, and createIntent adds
 * a new-task flag for it.
 */
package com.brimemex.ptbuskits.ui.recruit;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.brimemex.ptbuskits.R;
import com.brimemex.ptbuskits.storage.bean.RecruitBean;
import com.brimemex.ptbuskits.ui.BaseFragmentActivity;
import com.brimemex.ptbuskits.util.BindId;
import com.brimemex.ptbuskits.util.ViewInjector;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

@BindId(R.layout.layout_recruit)
public class RecruitActivity extends BaseFragmentActivity{

    @BindId(R.id.img_top_back)
    private ImageView backButton;

    /**
     * Package-visible, unlike the other views.
     */
    @BindId(R.id.recruit_viewpager)
    ViewPager viewPager;

    @BindId(R.id.text_top_right)
    private TextView rightText;

    @BindId(R.id.btn_top_title_left)
    private Button leftButton;
    @BindId(R.id.btn_top_title_right)
    private Button rightButton;
    @BindId(R.id.text_top_title)
    private TextView titleView;

    /**
     * Null when the intent has no "gameid", and passed on unchanged to every fragment.
     */
    private String gameId;
    /**
     * Unchecked cast of the "recruit_list" extra; it is null when the extra is missing.
     */
    private List<RecruitBean> recruitList;

    /**
     * Matched against Integer.parseInt(getType()), so a non-numeric type throws
     * NumberFormatException in setupViews.
     */
    public final static int TYPE_CARD = 1;
    public final static int TYPE_INVITE = 2;
    public final static int TYPE_ACCOUNT = 3;

    /**
     * The same list instance is handed to RecruitPagerAdapter, so its pages are exactly what
     * setupViews added.
     */
    private List<Fragment> fragments = new ArrayList<Fragment>();
    private boolean floating = false;
    //Listener
    private View.OnClickListener clickListener = new RecruitTabClickListener(this);
    private RecruitPagerAdapter pagerAdapter = null;
    /**
     * Private and never reassigned, so the pager always opens on page 0.
     */
    private int currentIndex = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views must be injected before readIntent, because readIntent ends by calling setupViews,
        // which uses them.
        ViewInjector.injectActivity(this, this);
        readIntent();
    }

    private void readIntent() {
        Intent intent = getIntent();
        if (intent.hasExtra("gameid")) {
            gameId = intent.getStringExtra("gameid");
        }
        // Defaults to false when the extra is absent.
        floating = intent.getBooleanExtra("float", false);
        recruitList = (List<RecruitBean>) getIntent().getSerializableExtra("recruit_list");
        setupViews();
    }

    private void setupViews() {
        // In floating mode a close text replaces the back arrow; both views get click listeners
        // either way.
        if (floating) {
            backButton.setVisibility(View.GONE);
            rightText.setVisibility(View.VISIBLE);
            rightText.setText(R.string.close);
        } else {
            backButton.setVisibility(View.VISIBLE);
            rightText.setVisibility(View.GONE);
        }
        backButton.setOnClickListener(new RecruitBackClickListener(this));
        rightText.setOnClickListener(new RecruitActionClickListener(this));

        // This one Bundle instance is set as the arguments of every fragment created below.
        Bundle bundle = new Bundle();
        bundle.putString("gameid", gameId);

        if (recruitList != null) {
            if (recruitList.size() == 1) {
                titleView.setVisibility(View.VISIBLE);
                titleView.setText(recruitList.get(0).getName());
                leftButton.setVisibility(View.GONE);
                rightButton.setVisibility(View.GONE);
                // A type other than 1, 2 or 3 adds no fragment, which leaves the pager with zero
                // pages.
                switch (Integer.parseInt(recruitList.get(0).getType())) {
                    case TYPE_CARD:
                        RecruitCardFragment recruitCardFragment = new RecruitCardFragment();
                        recruitCardFragment.setArguments(bundle);
                        fragments.add(recruitCardFragment);
                        break;
                    case TYPE_INVITE:
                        InviteListFragment inviteListFragment = new InviteListFragment();
                        inviteListFragment.setArguments(bundle);
                        fragments.add(inviteListFragment);
                        break;
                    case TYPE_ACCOUNT:
                        AccountListFragment accountListFragment = new AccountListFragment();
                        accountListFragment.setArguments(bundle);
                        fragments.add(accountListFragment);
                        break;
                }
            }

            // Only the first two entries become pages; with three beans the loop builds pages for
            // i = 1 and 2 and breaks at i = 3.
            if (recruitList.size() > 1) {
                titleView.setVisibility(View.GONE);
                leftButton.setVisibility(View.VISIBLE);
                leftButton.setText(recruitList.get(0).getName());
                rightButton.setVisibility(View.VISIBLE);
                rightButton.setText(recruitList.get(1).getName());
                int i = 1;
                for (RecruitBean recruitBean : recruitList) {
                    if (i > 2) {
                        break;
                    }
                    Log.d("RecruitLog", "recruit name=" + recruitBean.getName());
                    // i starts at 1, so get(i - 1) is the same bean as recruitBean in that pass;
                    // an unknown type adds no page.
                    switch (Integer.parseInt(recruitList.get(i - 1).getType())) {
                        case TYPE_CARD:
                            RecruitCardFragment recruitCardFragment = new RecruitCardFragment();
                            recruitCardFragment.setArguments(bundle);
                            fragments.add(recruitCardFragment);
                            break;
                        case TYPE_INVITE:
                            InviteListFragment inviteListFragment = new InviteListFragment();
                            inviteListFragment.setArguments(bundle);
                            fragments.add(inviteListFragment);
                            break;
                        case TYPE_ACCOUNT:
                            AccountListFragment accountListFragment = new AccountListFragment();
                            accountListFragment.setArguments(bundle);
                            fragments.add(accountListFragment);
                            break;
                    }
                    i++;
                }
            }

        } else {
            // With no list at all, a single card page is shown, and the title and tab buttons keep
            // their layout defaults.
            RecruitCardFragment recruitCardFragment = new RecruitCardFragment();
            recruitCardFragment.setArguments(bundle);
            fragments.add(recruitCardFragment);
        }
        pagerAdapter = new RecruitPagerAdapter(getSupportFragmentManager(), fragments);
        viewPager.setAdapter(pagerAdapter);
        // currentIndex is 0 here, so this shows the first page.
        viewPager.setCurrentItem(currentIndex, true);

        leftButton.setOnClickListener(clickListener);
        rightButton.setOnClickListener(clickListener);
        viewPager.setOnPageChangeListener(new RecruitPageChangeListener(this));

    }

    class RecruitPagerAdapter  extends FragmentPagerAdapter {

        private List<Fragment> fragments;

        public RecruitPagerAdapter(FragmentManager fragmentManager, List<Fragment> fragments) {
            super(fragmentManager);
            this.fragments = fragments;
        }

        @Override
        public Fragment getItem(int position) {
            // Returns null for an empty list; otherwise position must be below getCount, which is
            // fragments.size().
            if (fragments == null || fragments.size() == 0) {
                return null;
            }
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments == null ? 0 : fragments.size();
        }
    }

    /**
     * The intent carries no "recruit_list", so the activity falls back to a single card page.
     */
    public static Intent createIntent(Context context, String gameId, String gameName, boolean floating) {
        Intent intent = new Intent(context, RecruitActivity.class);
        intent.putExtra("gameid", gameId);
        intent.putExtra("gamename", gameName);
        intent.putExtra("float", floating);
        if (floating) {
            // Android requires FLAG_ACTIVITY_NEW_TASK when an activity is started from a context
            // that is not an Activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        return intent;
    }

    public static Intent createIntent(Context context, String gameId, String gameName, List<RecruitBean> recruitList,
                boolean floating) {
        Intent intent = new Intent(context, RecruitActivity.class);
        intent.putExtra("gameid", gameId);
        intent.putExtra("gamename", gameName);
        // The cast throws ClassCastException unless the list implementation is Serializable, and
        // its elements must be serializable too for the extra to be stored.
        intent.putExtra("recruit_list", (Serializable) recruitList);
        intent.putExtra("float", floating);
        if (floating) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        return intent;
    }

    /**
     * true gives the left button the filled blue style with white text and the right button the
     * white style with blue text; false swaps the two.
     */
    final void updateTabs(boolean card) {
        if (card) {
            leftButton.setTextColor(getResources().getColor(android.R.color.white));
            leftButton.setBackgroundResource(R.drawable.btn_blue_left);
            rightButton.setTextColor(getResources().getColor(R.color.recruit_title_blue));
            rightButton.setBackgroundResource(R.drawable.btn_white_right);

        } else {
            leftButton.setTextColor(getResources().getColor(R.color.recruit_title_blue));
            leftButton.setBackgroundResource(R.drawable.btn_white_left);
            rightButton.setTextColor(getResources().getColor(android.R.color.white));
            rightButton.setBackgroundResource(R.drawable.btn_blue_right);
        }
    }
}
