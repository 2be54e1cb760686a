/*
 * Hosts five bottom tabs, each with its own stack of fragments sharing the one fragment_layout
 * container. onCreate injects views, opens any push payload, starts FloatingService if absent,
 * builds a TabState per tab and selects the game tab. selectTab hides the current tab's top
 * fragment and shows or adds the chosen tab's top in one transaction that runs at once. A back
 * press goes first to the top fragment, then to the tab's stack, and only then to a
 * press-again-to-exit prompt. EventBus messages can switch to the game tab or toggle whether the
 * title is clickable.
 */
package com.brimemex.ptbuskits.ui;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.SparseArray;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.androidplus.ui.ToastManager;
import com.brimemex.ptbuskits.R;
import com.brimemex.ptbuskits.eventbus.EventMessage;
import com.brimemex.ptbuskits.eventbus.EventType;
import com.brimemex.ptbuskits.forum.HomeForumFragment;
import com.brimemex.ptbuskits.push.PushNotifier;
import com.brimemex.ptbuskits.service.FloatingService;
import com.brimemex.ptbuskits.storage.SharedPreferencesUtil;
import com.brimemex.ptbuskits.storage.bean.PushDataBean;
import com.brimemex.ptbuskits.ui.person.PersonCenterFragment;
import com.brimemex.ptbuskits.util.BindId;
import com.brimemex.ptbuskits.util.ViewInjector;
import com.umeng.update.UmengUpdateAgent;

import de.greenrobot.event.EventBus;

import java.util.List;
import java.util.Stack;

@BindId(value = R.layout.activity_main_tab)
public class MainTabActivity extends BaseFragmentActivity {

    /**
     * Each tag is both the key getFragmentClass maps to a fragment class and the fragment manager
     * tag used when a tab's root fragment is added.
     */
    public static final String GAME_FRAGMENT_TAG = "Game_Fragment";
    public static final String GIFT_FRAGMENT_TAG = "Gift_Fragment";
    public static final String ARTICLE_FRAGMENT_TAG = "Article_Fragment";
    public static final String FORUM_FRAGMENT_TAG = "Forum_Fragment";
    public static final String PERSON_FRAGMENT_TAG = "Person_Fragment";

    /**
     * 选中Tab
     */
    public static final int TAB_GAME = 0;
    public static final int TAB_GIFT = 1;
    public static final int TAB_ARTICLE = 2;
    public static final int TAB_FORUM = 3;
    public static final int TAB_PERSON = 4;

    /**
     * Text colors of the selected and unselected tab buttons, read from resources in onCreate
     * before the first tab is shown.
     */
    int selectedColor;
    int normalColor;

    private SharedPreferencesUtil storage;

    private PopupWindow giftPopup;
    private View popupView;
    private TextView popupTitleText;
    private TextView popupContentText;
    private TextView popupCancelText;
    private ImageView popupIconLeft;
    private ImageView popupIconCenter;
    private ImageView popupIconRight;

    @BindId(value = R.id.bottom_layout)
    private LinearLayout bottomLayout;

    @BindId(value = R.id.game_btn)
    TextView gameButton;
    @BindId(value = R.id.gift_btn)
    TextView giftButton;
    @BindId(value = R.id.article_btn)
    TextView articleButton;
    @BindId(value = R.id.forum_btn)
    TextView forumButton;
    @BindId(value = R.id.person_btn)
    TextView personButton;

    private RelativeLayout gameTabLayout;
    private RelativeLayout articleTabLayout;
    private RelativeLayout giftTabLayout;

    @BindId(value = R.id.title_text)
    TextView titleText;

    @BindId(value = R.id.layout_right)
    RelativeLayout rightLayout;

    // 顶部导航条
    @BindId(value = R.id.main_tab_title_layout)
    private RelativeLayout titleBarLayout;

    // 礼包标签选择三角指示器
    @BindId(value = R.id.gift_pop_triangle)
    ImageView giftPopTriangle;

    @BindId(value = R.id.title_layout)
    private LinearLayout titleLayout;
    @BindId(value = R.id.logout_text)
    TextView logoutText;

    private FragmentManager fragmentManager;

    /**
     * Tab id to TabState, filled by initTabs; selectTab expects an id that is one of the TAB_
     * constants.
     */
    SparseArray<TabState> tabs = new SparseArray<TabState>();
    /**
     * Null until the first selectTab; currentFragment, popFragmentIfPossible and the back key all
     * need it set.
     */
    TabState currentTab;

    /**
     * Set when the first back press at the root shows the exit toast; the next press exits only if
     * no touch came in between, since dispatchTouchEvent clears it.
     */
    private boolean exitToastShown;

    private String giftFilterState = "0";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Runs before any bound view is used below.
        ViewInjector.injectActivity(this, this);

        // 更新
        UmengUpdateAgent.update(this);
        UmengUpdateAgent.setUpdateOnlyWifi(false);
        // 浮窗开启
        if (!isFloatingServiceRunning()) {
            // The running-service check above means a start request is sent only when
            // FloatingService is not found among running services.
            Intent intent = new Intent(this, FloatingService.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startService(intent);
        }
        // A push payload in the "push_bean_name" extra is opened before the tabs are built.
        handlePushIntent();

        storage = SharedPreferencesUtil.getInstance(this);

        fragmentManager = getSupportFragmentManager();
        selectedColor = getResources().getColor(R.color.app_blue);
        normalColor = getResources().getColor(R.color.app_text_dark_gray);

        // Order matters: buttons get their tags, TabStates are built, and only then can
        // restoreDefaultTab select a tab, since selectTab looks it up in tabs.
        initTabButtons();
        initTabs();

        restoreDefaultTab();
        rightLayout.setOnClickListener(tabClickListener);
        logoutText.setOnClickListener(new MainTabGiftClickListener(this));
        titleLayout.setOnClickListener(new MainTabTitleClickListener(this));

        // Paired with unregister in onDestroy; greenrobot EventBus delivers matching events to
        // onEventMainThread on the UI thread.
        EventBus.getDefault().register(this);
    }

    private void handlePushIntent() {
        PushDataBean bean = (PushDataBean) getIntent().getSerializableExtra("push_bean_name");
        if (bean != null) {
            new PushNotifier().openPushTarget(this, bean);
        }
    }

    public BaseFragment currentFragment() {
        return currentTab.currentFragment();
    }

    /**
     * Not calling super skips the activity's own saving too, so no view or fragment state is kept
     * and a recreated activity rebuilds every tab from its root.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Deliberately does not save state.
    }

    /**
     * Assigned when the activity object is constructed, so it is ready when onCreate attaches it
     * to rightLayout.
     */
    private View.OnClickListener tabClickListener = new MainTabSearchClickListener(this);

    private void initTabButtons() {
        // One listener serves all five buttons; each button carries its tab id as its view tag.
        MainTabClickListener listener = new MainTabClickListener(this);
        gameButton.setTag(TAB_GAME);
        gameButton.setOnClickListener(listener);
        giftButton.setTag(TAB_GIFT);
        giftButton.setOnClickListener(listener);
        articleButton.setTag(TAB_ARTICLE);
        articleButton.setOnClickListener(listener);
        forumButton.setTag(TAB_FORUM);
        forumButton.setOnClickListener(listener);
        personButton.setTag(TAB_PERSON);
        personButton.setOnClickListener(listener);
    }

    private void initTabs() {
        // Every root fragment is instantiated here, but none is added to the fragment manager
        // until its tab is first shown.
        addTab(new TabState(TAB_GAME, GAME_FRAGMENT_TAG, gameButton));
        addTab(new TabState(TAB_GIFT, GIFT_FRAGMENT_TAG, giftButton));
        addTab(new TabState(TAB_ARTICLE, ARTICLE_FRAGMENT_TAG, articleButton));
        addTab(new TabState(TAB_FORUM, FORUM_FRAGMENT_TAG, forumButton));
        addTab(new TabState(TAB_PERSON, PERSON_FRAGMENT_TAG, personButton));
    }

    private void restoreDefaultTab() {
        // Both branches select the game tab the same way; the first-use branch only adds clearing
        // the first-use flag.
        if (storage.isFirstUse()) {
            titleText.setText(R.string.title_game);
            selectTab(TAB_GAME);
            gameButton.setTextColor(selectedColor);
            rightLayout.setVisibility(View.VISIBLE);
            storage.setFirstUse(false);
        }
        else {
            titleText.setText(R.string.title_game);
            selectTab(TAB_GAME);
            gameButton.setTextColor(selectedColor);
            rightLayout.setVisibility(View.VISIBLE);
        }
    }

    private void addTab(TabState tab) {
        // A repeated tab id would replace the earlier entry.
        tabs.put(tab.tabId, tab);
    }

    public void selectTab(int tabId) {
        TabState newTab = tabs.get(tabId);
        // Choosing the tab that is already current does nothing.
        if (currentTab != newTab) {
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            if (currentTab != null) {
                // On the very first call there is no tab to hide.
                currentTab.hideTab(transaction);
            }
            newTab.showTab(transaction);
            transaction.setTransition(FragmentTransaction.TRANSIT_UNSET);
            transaction.commit();
            // Running the commit at once means the fragment is shown or added before currentTab
            // changes and before this method returns.
            fragmentManager.executePendingTransactions();
            currentTab = newTab;
        }
    }

    private void attachFragment(BaseFragment fragment) {
        // Called before each show, push and pop so the fragment holds this activity as its host
        // when displayed.
        fragment.setHostActivity(this);
    }

    public boolean popFragmentIfPossible() {
        return currentTab.popFragment();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back is consumed when the top fragment or the tab's stack handles it; otherwise the
            // first press shows the exit toast and a second falls through to the default back
            // handling.
            if (popFragmentIfPossible()) {
                return true;
            }
            if (!exitToastShown) {
                ToastManager.getInstance(this).makeToast(getResources().getString(R.string.exit), false, false);
                exitToastShown = true;
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Any touch resets the prompt, so a later back press at the root shows the toast again.
        exitToastShown = false;
        return super.dispatchTouchEvent(ev);
    }

    public boolean isFloatingServiceRunning() {
        boolean isRunning = false;
        ActivityManager am = (ActivityManager) this.getSystemService(Context.ACTIVITY_SERVICE);
        // At most 60 running services are examined; FloatingService is recognized by its full
        // class name.
        List<ActivityManager.RunningServiceInfo> appList = am
            .getRunningServices(60);
        for (int i = 0; i < appList.size(); i++) {
            ActivityManager.RunningServiceInfo mainInfo = appList.get(i);
            if (mainInfo.service.getClassName().toString()
                    .equals("com.brimemex.ptbuskits.service.FloatingService")) {
                isRunning = true;
                break;
            }
        }
        return isRunning;
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void showLogoutText() {
        logoutText.setVisibility(View.VISIBLE);
    }

    /**
     * 隐藏顶部title bar
     */
    private void hideTitleBar() {
        if (titleBarLayout.getVisibility() == View.VISIBLE) {
            titleBarLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 显示顶部title bar
     */
    private void showTitleBar() {
        if (titleBarLayout.getVisibility() == View.GONE) {
            titleBarLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    public void onEventMainThread(EventMessage msg) {
        // Unlike selectTab alone, this also recolors every button, resets the title and shows the
        // right title area.
        if (msg.getType() == EventType.ENTER_GAME_TAB) {
            selectTab(TAB_GAME);
            gameButton.setTextColor(selectedColor);
            giftButton.setTextColor(normalColor);
            articleButton.setTextColor(normalColor);
            forumButton.setTextColor(normalColor);
            personButton.setTextColor(normalColor);
            titleText.setText(R.string.title_game);
            rightLayout.setVisibility(View.VISIBLE);
            logoutText.setVisibility(View.GONE);

        }
        else if (msg.getType() == EventType.GIFT_FILTER_DISABLE) {
            // The data's string form decides: "0" makes the title clickable, "1" makes it not, any
            // other value leaves it as is; the data must be non-null.
            String filterState = msg.getData().toString();
            if (filterState.equals("0")) {
                titleLayout.setClickable(true);
            }
            else if (filterState.equals("1")) {
                titleLayout.setClickable(false);
            }
        }
    }

    /**
     * One tab's button and its fragment stack; the bottom entry is the tab's root fragment, which
     * popFragment never removes.
     */
    class TabState {
        private int tabId;
        private String tabTag;
        private View tabView;
        private Stack<FragmentRecord> fragmentStack = new Stack<>();

        /**
         * Pairs a fragment with the tag that chose its class.
         */
        private class FragmentRecord {
            private BaseFragment fragment;
            private String tag;

            @Override
            public boolean equals(Object object) {
                // Records compare by tag alone, and the cast means the other object must be a
                // FragmentRecord.
                return tag.equals(((FragmentRecord) object).tag);
            }
        }

        private TabState(int tabId, String tabTag, View tabView) {
            this.tabId = tabId;
            this.tabTag = tabTag;
            this.tabView = tabView;
            // The root fragment is created in the constructor, so the stack is non-empty once the
            // TabState exists.
            createFragment();
        }

        private void createFragment() {
            FragmentRecord record = new FragmentRecord();
            record.tag = tabTag;
            // Fragment.instantiate builds the class through its public no-argument constructor;
            // the tag must be one getFragmentClass knows, or getName is called on null.
            record.fragment = (BaseFragment) Fragment.instantiate(MainTabActivity.this,
                    getFragmentClass(tabTag).getName());
            fragmentStack.push(record);
        }

        // 加载并显示fragment
        private void showTab(FragmentTransaction transaction) {
            tabView.setSelected(true);
            BaseFragment fragment = fragmentStack.peek().fragment;

            attachFragment(fragment);
            // A fragment already added is shown and has onResume called by hand, since show and
            // hide alone fire no lifecycle callbacks; hideTab calls onPause to match. A new one is
            // added to fragment_layout under the tab tag.
            if (fragment.isAdded()) {
                fragment.onResume();
                transaction.show(fragment);
            }
            else if (!fragment.isAdded()) {
                transaction.add(R.id.fragment_layout, fragment, tabTag);
            }
            // Only the person tab hides the shared title bar.
            if (tabId == TAB_PERSON) {
                hideTitleBar();
            }
            else {
                showTitleBar();
            }
        }

        // 隐藏fragment
        private void hideTab(FragmentTransaction transaction) {
            tabView.setSelected(false);
            // currentTab here is the same TabState, because selectTab calls hideTab on currentTab
            // before reassigning it.
            transaction.hide(currentTab.currentFragment());
            currentTab.currentFragment().onPause();
        }

        private BaseFragment currentFragment() {
            return fragmentStack.peek().fragment;
        }

        /**
         * Builds a fragment of the tag's class with arg as its arguments, hides the current top
         * and adds the new one in one transaction run at once.
         */
        private void pushFragment(String tag, Bundle arg) {
            FragmentRecord record = new FragmentRecord();
            record.tag = tag;
            record.fragment = (BaseFragment) Fragment.instantiate(MainTabActivity.this,
                    getFragmentClass(tag).getName(), arg);
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            // Remove all after same fragment
            while (fragmentStack.search(record.fragment) != -1) {
                FragmentRecord tempRecord = fragmentStack.pop();
                transaction.remove(tempRecord.fragment);
            }
            // Hide current fragment
            transaction.hide(fragmentStack.peek().fragment);
            // Add new
            transaction.add(R.id.fragment_layout, record.fragment);
            attachFragment(record.fragment);

            transaction.commit();
            fragmentManager.executePendingTransactions();

            // The record goes on the stack only after the transaction has run, so until then
            // currentFragment still returns the old top.
            fragmentStack.push(record);
        }

        /**
         * Returns true when the back press was handled, either by the top fragment itself or by
         * removing it and showing the one beneath.
         */
        private boolean popFragment() {
            BaseFragment toppestFragment = fragmentStack.peek().fragment;

            // 栈顶fragment先处理回退按钮
            if (toppestFragment.onBackPressed()) {
                return true;
            }

            // pop the top fragment
            if (fragmentStack.size() > 1) {
                // Reached only with more than one entry, so the root stays; otherwise false is
                // returned and onKeyDown falls back to its exit prompt.
                FragmentTransaction transaction = fragmentManager.beginTransaction();
                FragmentRecord record = fragmentStack.pop();
                BaseFragment fragment = record.fragment;
                String tag = record.tag;

                transaction.remove(fragment);

                BaseFragment nextFragment = fragmentStack.peek().fragment;
                attachFragment(nextFragment);
                transaction.show(nextFragment);

                transaction.commit();
                fragmentManager.executePendingTransactions();

                return true;
            }

            return false;
        }

        /**
         * Maps a fragment tag to its class; an unknown tag yields null.
         */
        private Class<? extends Fragment> getFragmentClass(String tag) {
            Class<? extends Fragment> clazz = null;
            if (tag.equals(GAME_FRAGMENT_TAG)) {
                clazz = HallFragment.class;
            }
            else if (tag.equals(GIFT_FRAGMENT_TAG)) {
                clazz = GiftNewFragment.class;
            }
            else if (tag.equals(ARTICLE_FRAGMENT_TAG)) {
                clazz = ArticleFragment.class;
            }
            else if (tag.equals(FORUM_FRAGMENT_TAG)) {
                clazz = HomeForumFragment.class;
            }
            else if (tag.equals(PERSON_FRAGMENT_TAG)) {
                clazz = PersonCenterFragment.class;
            }
            return clazz;
        }
    }

}
