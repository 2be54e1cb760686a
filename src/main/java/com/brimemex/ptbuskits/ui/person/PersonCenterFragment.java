/*
 * Shows the personal centre screen: a header whose avatar, name and sign-in label follow the
 * session's login state, a grid of the user's subscribed games or recommended games, and rows and
 * buttons that hand clicks to one shared listener. On creation and on every resume the login state
 * is redrawn. While logged in, a background request fetches the user's level, scores and sign-in
 * flag, saves them into the session and redraws the header. The first logged-in redraw also loads
 * subscribed games, falling back to the remind-games request when that list is empty or refused.
 * Event bus messages reload the grid or switch the screen to its logged-out form, and registration
 * lasts from onCreate to onDestroy.
 */
package com.brimemex.ptbuskits.ui.person;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.androidplus.net.NetworkUtil;
import com.androidplus.ui.ToastManager;
import com.google.gson.JsonObject;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.brimemex.ptbuskits.R;
import com.brimemex.ptbuskits.adapter.SubGameAdapter;
import com.brimemex.ptbuskits.common.DisplayUtil;
import com.brimemex.ptbuskits.common.ImageDisplayHelper;
import com.brimemex.ptbuskits.common.UserSession;
import com.brimemex.ptbuskits.eventbus.EventMessage;
import com.brimemex.ptbuskits.eventbus.EventType;
import com.brimemex.ptbuskits.network.ParallelAsyncTask;
import com.brimemex.ptbuskits.network.Result;
import com.brimemex.ptbuskits.storage.SharedPreferencesUtil;
import com.brimemex.ptbuskits.storage.bean.GameItemBean;
import com.brimemex.ptbuskits.storage.info.KdjnInfo;
import com.brimemex.ptbuskits.storage.info.RemindGameInfo;
import com.brimemex.ptbuskits.storage.info.SubGameInfo;
import com.brimemex.ptbuskits.storage.info.UserInfo;
import com.brimemex.ptbuskits.storage.store.SubGameStore;
import com.brimemex.ptbuskits.storage.store.ThirdLoginStore;
import com.brimemex.ptbuskits.ui.BaseFragment;
import com.brimemex.ptbuskits.util.BindId;
import com.brimemex.ptbuskits.util.ViewInjector;
import com.brimemex.ptbuskits.widget.ScrollGridView;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

import java.io.IOException;
import java.sql.SQLException;
import java.util.Timer;
import java.util.TimerTask;

import org.apache.http.HttpException;
import org.json.JSONException;

/**
 * Description:个人中心
 */

public class PersonCenterFragment extends BaseFragment {
    @BindId(R.id.header_bg)
    private ImageView headerBg;
    @BindId(R.id.user_avator)
    private ImageView userAvatar;
    @BindId(R.id.user_name)
    private TextView userName;
    @BindId(R.id.user_login_btn)
    private TextView loginButton;
    @BindId(R.id.user_regist_btn)
    private TextView registButton;
    @BindId(R.id.layout_post)
    private RelativeLayout postLayout;
    @BindId(R.id.layout_notice)
    private RelativeLayout noticeLayout;
    /**
     * applyKdjnResult closes this view's pull spinner when the user data request finishes,
     * whatever its outcome.
     */
    @BindId(R.id.person_center_scroll)
    PullToRefreshScrollView scrollView;
    Context context;
    SubGameAdapter subGameAdapter;
    UserSession userSession;
    @BindId(R.id.login_layout)
    private LinearLayout loginLayout;
    @BindId(R.id.person_info_layout)
    private RelativeLayout personInfoLayout;

    @BindId(R.id.layout_about)
    private RelativeLayout aboutLayout;
    @BindId(R.id.layout_gift)
    private RelativeLayout giftLayout;
    @BindId(R.id.layout_collection)
    private RelativeLayout collectionLayout;
    @BindId(R.id.game_grid)
    private ScrollGridView gameGrid;
    @BindId(R.id.game_info_text)
    private TextView gameInfoText;
    @BindId(R.id.vertical_line)
    private View verticalLine;
    @BindId(R.id.game_info_more_btn)
    private Button gameInfoMoreButton;
    @BindId(R.id.game_info_layout)
    private LinearLayout gameInfoLayout;
    @BindId(R.id.layout_lottery)
    private RelativeLayout lotteryLayout;
    @BindId(R.id.sign_in_btn)
    private Button signInButton;
    /**
     * syncUserData stores the time of each user data request here before the request is sent.
     */
    private SharedPreferencesUtil appStorage;
    /**
     * 2 * 60 * 1000 = 120000 ms, two minutes. startRefreshTimer uses it as both the first delay
     * and the period.
     */
    private static final long REFRESH_INTERVAL_MS = 2 * 60 * 1000;
    private Timer refreshTimer;
    private TimerTask refreshTask;
    /**
     * Compared directly with DisplayUtil.getScreenWidth. A width of 600 or more gives the game
     * grid four columns, anything less gives three.
     */
    private final int tabletWidthThreshold = 600;
    private ThirdLoginStore thirdLoginStore = null;
    /**
     * Set true by a logged-in redraw or by onCreate when already logged in. Set false by a
     * logged-out redraw and by onDestroy.
     */
    private boolean loggedInSynced = false;
    /**
     * Starts true and is cleared by the first logged-in redraw, by onCreate when already logged
     * in, or by the timer task. Its only reader is a debug log.
     */
    boolean pullKdjnPending = true;
    /**
     * Set in onCreate when the user is already logged in. onViewCreated consumes it once to start
     * a user data request.
     */
    private boolean refreshOnViewCreated = false;
    /**
     * bindListeners sets this so that the first logged-in updateLoginState starts loading
     * subscribed games. It is cleared there and whenever a sub-game response arrives, so later
     * redraws do not reload the grid.
     */
    boolean needRefresh =false;
    private SubGameStore subGameStore;
    /**
     * 按钮点击事件
     */
    private View.OnClickListener clickListener = new PersonCenterClickListener(this);

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View v = inflater.inflate(R.layout.fragment_person_new,
                container,
                false);
        // Injection must come first, because each setup call below dereferences the bound views.
        ViewInjector.injectViews(this, v);
        context = getActivity();
        subGameStore = new SubGameStore(context);
        thirdLoginStore = new ThirdLoginStore(getActivity());
        appStorage = SharedPreferencesUtil.getInstance(context);
        // bindListeners may start SubGameTask through updateLoginState before setupGameGrid has
        // created the adapter. The task reads the adapter only in onPostExecute, which runs on the
        // main thread after this method has returned.
        bindListeners();
        setupGameGrid();
        adjustHeaderLayout();
        return v;
    }

    /**
     * Sizes the header image at the full screen width and half that height. For example, a width
     * of 1080 gives a height of 540. The header's container is then set to that height plus 54 dp.
     */
    private void adjustHeaderLayout() {
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) headerBg
                .getLayoutParams();
        params.width = DisplayUtil.getScreenWidth(getActivity());
        // Integer division rounds odd widths down: 1081 gives 540.
        params.height = (int) ((params.width / 2));
        headerBg.setLayoutParams(params);

        // The casts require the header image to sit in a RelativeLayout inside a LinearLayout. Any
        // other parent type throws ClassCastException here.
        RelativeLayout topLayout = (RelativeLayout) headerBg.getParent();
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) topLayout.getLayoutParams();
        layoutParams.height = params.height + DisplayUtil.dip2px(getActivity(), 54);
        topLayout.setLayoutParams(layoutParams);
    }

    private void setupGameGrid() {
        if (DisplayUtil.getScreenWidth(getActivity()) >= tabletWidthThreshold) {
            gameGrid.setNumColumns(4);
        } else {
            gameGrid.setNumColumns(3);
        }
        subGameAdapter = new SubGameAdapter(context);
        gameGrid.setAdapter(subGameAdapter);
        // A transparent selector hides the default press highlight on grid cells.
        gameGrid.setSelector(new ColorDrawable(Color.TRANSPARENT));
        // Keeps the grid from taking focus inside the pull-to-refresh scroll view.
        gameGrid.setFocusable(false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // onCreate sets the flag only when the user was already logged in. Clearing it here makes
        // this sync fire once.
        if (refreshOnViewCreated
                && UserSession.getInstance(context).isLoggedIn()) {
            syncUserData();
            refreshOnViewCreated = false;
        }
    }

    private void bindListeners() {
        // Must be set before updateLoginState below, so that a user who is already logged in gets
        // the game grid loaded on the first draw.
        needRefresh = true;
        userSession = UserSession.getInstance(context);
        boolean logged = userSession.isLoggedIn();
        updateLoginState(logged);
        userAvatar.setOnClickListener(clickListener);
        loginButton.setOnClickListener(clickListener);
        registButton.setOnClickListener(clickListener);
        postLayout.setOnClickListener(clickListener);
        noticeLayout.setOnClickListener(clickListener);
        personInfoLayout.setOnClickListener(clickListener);
        giftLayout.setOnClickListener(clickListener);
        collectionLayout.setOnClickListener(clickListener);
        lotteryLayout.setOnClickListener(clickListener);
        signInButton.setOnClickListener(clickListener);
        // Only pulling down from the top triggers a refresh. Pulling from the bottom does nothing.
        scrollView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        scrollView.setOnRefreshListener(new PersonCenterRefreshListener(this));
        gameInfoMoreButton.setOnClickListener(clickListener);
        gameGrid.setOnItemClickListener(new GameItemClickListener(this));
        // The about row is the only row with its own listener instead of the shared clickListener.
        aboutLayout.setOnClickListener(new AboutUsClickListener(this));
    }


    /**
     * Switches the header between its logged-in form (avatar clickable, name and info row shown)
     * and its logged-out form (login layout shown). Both branches read the icon from
     * session.loadUser(), so that method must return a user object even after logout.
     */
    private void updateLoginState(boolean logged) {
        if (logged) {
            userAvatar.setVisibility(View.VISIBLE);
            ImageDisplayHelper.displayLoginAvatar(userSession.loadUser().getIcon(), userAvatar, context);
            userAvatar.setClickable(true);
            personInfoLayout.setClickable(true);
            userName.setVisibility(View.VISIBLE);
            userName.setText(userSession.loadUser().getUserName());
            loginButton.setVisibility(View.GONE);
            if (pullKdjnPending) {
                Log.d("ZipengS", "isPullKdjn=" + pullKdjnPending);
                pullKdjnPending = false;
            }
            if(needRefresh){
                Log.d("ZipengS", "updateLoginState refresh");
                needRefresh = false;
                // An empty Integer array is passed because SubGameTask.doInBackground casts its
                // params to Integer[].
                new SubGameTask(true).execute(new Integer[0]);
            }
            personInfoLayout.setVisibility(View.VISIBLE);
            loginLayout.setVisibility(View.GONE);
            if (!loggedInSynced) {
                loggedInSynced = true;
            }
            // Only the exact string "1" counts as already signed in. Null or any other value shows
            // the sign-in label.
            if("1".equals(userSession.loadUser().getIsSignIn())) {
                signInButton.setText(getString(R.string.already_sign_in));
            } else {
                signInButton.setText(getString(R.string.sign_in));
            }
        } else {

            userAvatar.setVisibility(View.VISIBLE);
            ImageDisplayHelper.displayLoginAvatar(userSession.loadUser().getIcon(), userAvatar, context);
            userAvatar.setClickable(false);
            personInfoLayout.setClickable(false);
            userName.setVisibility(View.GONE);
            loginButton.setVisibility(View.VISIBLE);
            personInfoLayout.setVisibility(View.GONE);
            loginLayout.setVisibility(View.VISIBLE);
            if (loggedInSynced) {
                loggedInSynced = false;
            }
        }
    }

    @Override
    public void onResume() {
        // Redrawing on every resume picks up a login or logout made on another screen while this
        // one was hidden.
        boolean logged = UserSession.getInstance(context).isLoggedIn();
        updateLoginState(logged);
        if (UserSession.getInstance(context).isLoggedIn()) {
            syncUserData();
        }else{
            // When logged out, the whole game section is hidden, since the games shown belong to
            // the user.
            verticalLine.setVisibility(View.GONE);
            gameInfoText.setVisibility(View.GONE);
            gameGrid.setVisibility(View.GONE);
            gameInfoMoreButton.setVisibility(View.GONE);
            gameInfoLayout.setVisibility(View.GONE);
        }
        // Analytics page timing starts here and ends in onPause, so the two calls bracket the time
        // the page is visible.
        super.onResume();
        MobclickAgent.onPageStart("PersonCenterFragment");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // onCreate runs before onCreateView, so only flags are set here. The actual sync waits for
        // onViewCreated, when the views exist.
        boolean loggedIn = UserSession.getInstance(getActivity()).isLoggedIn();
        if (loggedIn && (!loggedInSynced)) {
            refreshOnViewCreated = true;
            loggedInSynced = true;
            pullKdjnPending = false;
        }
        // Event bus registration lasts until onDestroy. Messages arrive in onEventMainThread,
        // which this event bus finds by its method name.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (loggedInSynced) {
            loggedInSynced = false;
        }
        refreshOnViewCreated = false;
        EventBus.getDefault().unregister(this);
    }

    /**
     * Writes "first/second" with first in one colour, second in black and the slash unstyled. For
     * example, "3" and "10" give "3/10", with spans over [0,1) and [2,4).
     */
    private void setRatioText(TextView tv, String first, String second) {
        int len1 = first.length();
        int len2 = second.length();
        String total = first + "/" + second;
        SpannableStringBuilder builder = new SpannableStringBuilder(total);
        ForegroundColorSpan span1 = new ForegroundColorSpan(Color.parseColor("#fe9200"));
        ForegroundColorSpan span2 = new ForegroundColorSpan(Color.BLACK);
        builder.setSpan(span2,
                len1 + 1,
                len1 + 1 + len2,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(span1, 0, len1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv.setText(builder);
    }

    /**
     * Records the request time, then starts a KdjnTask with the token and user id read fresh from
     * the session. The saved time is stored whether or not the request later succeeds.
     */
    final void syncUserData() {
        long currentTime = System.currentTimeMillis();
        appStorage.setAutoUpdateTime(currentTime);
        KdjnTask kdjnTask = new KdjnTask(UserSession.getInstance(getActivity()).loadUser().getToken(), UserSession.getInstance(getActivity()).loadUser().getUserId());
        kdjnTask.parallelExecute();
    }

    /**
     * Creates the timer on first use. While logged in, it replaces the task with a fresh one that
     * syncs every two minutes after a two-minute delay.
     */
    private void startRefreshTimer() {
        Log.d("ZipengS", "startRefreshTimer");
        if (refreshTimer == null) {
            refreshTimer = new Timer();
        }
        if (refreshTask == null) {
            refreshTask = new RefreshTimerTask();
        }
        if (UserSession.getInstance(getActivity()).isLoggedIn()) {
            // A TimerTask can be scheduled only once (Timer throws IllegalStateException on
            // reuse), so the old task is cancelled and a new one is built.
            refreshTask.cancel();
            refreshTask = new RefreshTimerTask();
            refreshTimer.schedule(refreshTask, REFRESH_INTERVAL_MS, REFRESH_INTERVAL_MS);
        }
    }

    /**
     * A cancelled Timer cannot schedule again, so both fields are nulled and startRefreshTimer
     * builds new ones.
     */
    private void stopRefreshTimer() {
        Log.d("ZipengS", "stopRefreshTimer");
        if (refreshTimer != null) {
            refreshTimer.cancel();
            refreshTimer = null;
        }
        if (refreshTask != null) {
            refreshTask.cancel();
            refreshTask = null;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("PersonCenterFragment");
    }

    /**
     * Delivered on the main thread, so views can be touched directly.
     */
    public void onEventMainThread(EventMessage event) {
        if (event.getType() == EventType.REFRESH_MY_SUB) {
            Log.d("Zipeng","REFRESH_MY_SUB=");
            final NetworkUtil networkUtil = NetworkUtil.getInstance(context);
            // With no network, the grid is left as it is and a retry toast is shown instead of a
            // request.
            if (!networkUtil.isNetworkOK()) {
                final ToastManager toastManager = ToastManager.getInstance(context);
                toastManager.makeToast(getResources().getString(R.string.net_error_retry_tips), false);
            } else {
                new SubGameTask(false).execute(new Integer[0]);
            }
        }else if(event.getType() == EventType.LOGOUT_REFRESH){
            Log.d("ZipengS", "PersonCenterFragment onLogout");
            // The session is logged out before the redraw, so the logged-out header reads the
            // cleared user.
            userSession.logout();
            updateLoginState(false);
            gameInfoText.setVisibility(View.GONE);
            verticalLine.setVisibility(View.GONE);
            gameGrid.setVisibility(View.GONE);
            gameInfoMoreButton.setVisibility(View.GONE);
            gameInfoLayout.setVisibility(View.GONE);

        }
    }


    /**
     * Fetches the user's level, scores, battery, group, coin count, sign-in and award flags in the
     * background. The constructor takes the token first, but the store call takes the user id
     * first.
     */
    private class KdjnTask extends ParallelAsyncTask {

        private String userId;
        private String token;

        public KdjnTask(String token, String userId) {
            this.token = token;
            this.userId = userId;
        }

        @Override
        protected Object doInBackground(Object... params) {
            return loadKdjnInfo(params);
        }

        @Override
        protected void onPostExecute(Object result) {
            applyKdjnResult((Result<KdjnInfo>) result);
        }

        protected Result<KdjnInfo> loadKdjnInfo(Object[] params) {
            Result<KdjnInfo> result = null;
            // Any exception leaves the result null. applyKdjnResult then only closes the refresh
            // spinner and changes nothing else.
            try {
                result = thirdLoginStore.getKdjnInfo(userId, token);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return result;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        protected void applyKdjnResult(Result<KdjnInfo> result) {
            super.onPostExecute(result);
            // The spinner is closed for every outcome, including a null result, so a pull refresh
            // never stays open.
            if (scrollView.isRefreshing()) {
                scrollView.onRefreshComplete();
            }
            if (result != null) {
                // Code 0 means success and copies every field into the stored user. Any other code
                // shows the server's message as a toast and leaves the stored user unchanged.
                switch (result.getCode()) {
                    case 0:
                        final UserInfo userInfo = UserSession.getInstance(context).loadUser();
                        KdjnInfo info = result.getResult();
                        userInfo.setLevel(info.getUserLevel());
                        userInfo.setCurrent_score(info.getUserCurrentScore());
                        userInfo.setNeed_score(info.getUserNeedScore());
                        userInfo.setBattery(info.getUserBattery());
                        userInfo.setUser_group(info.getUserGroup());
                        userInfo.setsCoinCount(info.getsCoinCount());
                        userInfo.setIsSignIn(info.getIsSignIn());
                        userInfo.setIsNewAward(info.getIsHaveNewAward());
                        // The stored user is saved before the header is redrawn. updateLoginState
                        // reloads the user from the session, so the new sign-in flag and level are
                        // shown. A screen the user has left keeps the data and redraws nothing.
                        UserSession.getInstance(context).saveUser(userInfo);
                        if (isAdded()) {
                            updateLoginState(userSession.isLoggedIn());
                        }
                        break;
                    default:
                        ToastManager toastManager = ToastManager
                                .getInstance(context);
                        toastManager.makeToast(result.getMsg(), false);
                        break;
                }
            }

        }
    }

    /**
     * Runs on the Timer's own background thread, not the main thread.
     */
    private class RefreshTimerTask extends TimerTask {

        @Override
        public void run() {
            pullKdjnPending = false;
            syncUserData();
        }
    }

    /**
     * Loads the user's subscribed games. A non-empty list fills the grid with the more button
     * hidden. An empty list or a nonzero code falls through to RemindGameTask.
     */
    private class SubGameTask extends AsyncTask {
        private boolean showProgress;

        @Override
        protected Object doInBackground(Object[] params) {
            // execute is called with an Integer array, and that array reaches here unchanged as
            // the raw varargs, so this cast holds only if callers keep passing Integer[].
            return loadSubGames((Integer[]) params);
        }

        @Override
        protected void onPostExecute(Object result) {
            showSubGames((Result<SubGameInfo>) result);
        }

        public SubGameTask(boolean showProgress) {
            this.showProgress = showProgress;
        }

        @Override
        protected void onPreExecute() {
            if (showProgress) {
            }
            super.onPreExecute();
        }

        protected Result<SubGameInfo> loadSubGames(Integer[] params) {
            Result<SubGameInfo> result = null;
            try {
                // Each listed exception leaves the result null, so showSubGames leaves the section
                // and needRefresh untouched.
                result = subGameStore.getSubGames();
            } catch (java.sql.SQLException e) {
                e.printStackTrace();
            } catch (HttpException e) {
                e.printStackTrace();
            } catch (java.io.IOException e) {
                e.printStackTrace();
            } catch (JSONException e) {
                e.printStackTrace();
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }
            return result;
        }

        protected void showSubGames(Result<SubGameInfo> result) {
            if (result != null) {
                // Any response, success or not, counts as the grid having been refreshed, so later
                // logged-in redraws do not reload it.
                needRefresh = false;
                switch (result.getCode()) {
                    case 0:
                        // The list is shown only when it exists and has at least one item.
                        // Otherwise recommended games are requested in its place.
                        if (result.getResult() != null && result.getResult().getSubGameList()!=null && result.getResult()
                                .getSubGameList().size() > 0) {
                            subGameAdapter.clear();
                            subGameAdapter.addItems(result.getResult().getSubGameList());
                            gameInfoText.setText(R.string.person_sub_games);
                            gameInfoText.setVisibility(View.VISIBLE);
                            verticalLine.setVisibility(View.VISIBLE);
                            gameGrid.setVisibility(View.VISIBLE);
                            gameInfoMoreButton.setVisibility(View.GONE);
                            gameInfoLayout.setVisibility(View.VISIBLE);
                        }else{
                            new RemindGameTask(false).execute(new Integer[0]);
                        }
                        break;
                    default:
                        Log.d("ZipengS", "getSubGameInfo code=" + result.getMsg() + " " + result.getCode());
                        new RemindGameTask(false).execute(new Integer[0]);
                }
                super.onPostExecute(result);
            }
        }

    }

    /**
     * Loads recommended games and fills the grid under the remind-games title with the more button
     * shown. An empty list or a nonzero code hides the whole game section. A null result changes
     * nothing.
     */
    private class RemindGameTask extends AsyncTask {
        private boolean showProgress;

        @Override
        protected Object doInBackground(Object[] params) {
            return loadRemindGames((Integer[]) params);
        }

        @Override
        protected void onPostExecute(Object result) {
            showRemindGames((Result<RemindGameInfo>) result);
        }

        public RemindGameTask(boolean showProgress) {
            this.showProgress = showProgress;
        }

        @Override
        protected void onPreExecute() {
            if (!showProgress) {
                super.onPreExecute();
            }
        }

        protected Result<RemindGameInfo> loadRemindGames(Integer[] params) {
            Result<RemindGameInfo> result = null;
            try {
                // The false argument is passed to getRemindGames2 unchanged.
                result = subGameStore.getRemindGames2(false);
            } catch (java.sql.SQLException e) {
                e.printStackTrace();
            } catch (HttpException e) {
                e.printStackTrace();
            } catch (java.io.IOException e) {
                e.printStackTrace();
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return result;
        }

        protected void showRemindGames(Result<RemindGameInfo> result) {
            if (result != null) {
                switch (result.getCode()) {
                    case 0:
                        if (result.getResult() != null && result.getResult()
                                .getSubGameList().size() > 0) {
                            subGameAdapter.clear();
                            subGameAdapter.addItems(result.getResult().getSubGameList());
                            gameInfoText.setText(R.string.person_remind_games);
                            gameInfoText.setVisibility(View.VISIBLE);
                            verticalLine.setVisibility(View.VISIBLE);
                            gameGrid.setVisibility(View.VISIBLE);
                            gameInfoMoreButton.setVisibility(View.VISIBLE);
                            gameInfoLayout.setVisibility(View.VISIBLE);
                        }else{
                            gameInfoText.setVisibility(View.GONE);
                            verticalLine.setVisibility(View.GONE);
                            gameInfoMoreButton.setVisibility(View.GONE);
                            gameGrid.setVisibility(View.GONE);
                            gameInfoLayout.setVisibility(View.GONE);
                        }
                        break;
                    default:
                        gameInfoText.setVisibility(View.GONE);
                        verticalLine.setVisibility(View.GONE);
                        gameInfoMoreButton.setVisibility(View.GONE);
                        gameGrid.setVisibility(View.GONE);
                        gameInfoLayout.setVisibility(View.GONE);
                }
                super.onPostExecute(result);
            }
        }

    }

    /**
     * Cancels the subscription of each game in the given list in the background, creating a new
     * SubGameStore for each item. The first exception ends the loop, so the remaining items are
     * not cancelled. It always returns null.
     */
    private class GameSaveTask extends AsyncTask {
        private java.util.List<GameItemBean> gameItems;

        @Override
        protected Object doInBackground(Object[] params) {
            // The cast requires execute to be given a Void array.
            return saveGameItems((Void[]) params);
        }

        public GameSaveTask(java.util.List<GameItemBean> gameItems) {
            this.gameItems = gameItems;
        }

        protected Result<JsonObject> saveGameItems(Void[] params) {
            try {
                for (GameItemBean item : gameItems) {
                    SubGameStore subGameStore = new SubGameStore(context);
                    subGameStore.cancelSubGame(item);
                }
            } catch (SQLException e) {
                e.printStackTrace();
            } catch (HttpException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return null;
        }

    }

}
