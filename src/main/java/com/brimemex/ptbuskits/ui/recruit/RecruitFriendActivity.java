/*
 * Shows the players recruiting under one card. The header holds the card's picture, name and
 * recruit count, and below it a pull-to-refresh list that FriendLoadTask fills from RecruitStore
 * 20 at a time. The paging state (the lastId cursor, currentPage, totalPages and loadMore) lives
 * on the activity and is shared with the refresh, retry, scroll and click listeners and with
 * RecruitFriendHandler. Pull-down, the bottom refresh image and a successful return from the apply
 * screen clear lastId and reload, while pull-up appends pages until currentPage reaches
 * totalPages. Applying needs both network and login; otherwise a toast or a login dialog appears.
 */
package com.brimemex.ptbuskits.ui.recruit;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.androidplus.ui.ToastManager;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.brimemex.ptbuskits.R;
import com.brimemex.ptbuskits.adapter.RecruitFriendListAdapter;
import com.brimemex.ptbuskits.common.ImageDisplayHelper;
import com.brimemex.ptbuskits.common.LoadingHelper;
import com.brimemex.ptbuskits.storage.bean.ServerItemBean;
import com.brimemex.ptbuskits.storage.info.RecruitFriendInfo;
import com.brimemex.ptbuskits.storage.store.RecruitStore;
import com.brimemex.ptbuskits.ui.BaseActivity;
import com.brimemex.ptbuskits.ui.callback.LoadCallback;
import com.brimemex.ptbuskits.ui.refresh.RefreshHeaderFactory;
import com.brimemex.ptbuskits.util.BindId;
import com.brimemex.ptbuskits.util.ViewInjector;

import java.io.Serializable;
import java.util.LinkedList;
import java.util.List;

@BindId(value = R.layout.layout_recruit_friend)
public class RecruitFriendActivity extends BaseActivity {
    @BindId(value = R.id.img_top_back)
    private ImageView backButton;// 返回按钮
    @BindId(value = R.id.text_top_title)
    private TextView titleText;// 标题文字
    @BindId(value = R.id.img_top_right)
    private ImageView rightButton;
    @BindId(value = R.id.text_top_right)
    private TextView rightText;
    @BindId(value = R.id.img_recruit_card_pic)
    private ImageView cardPic;// 游戏图片
    @BindId(value = R.id.text_recruit_card_name)
    private TextView cardNameText;// 游戏名称
    @BindId(value = R.id.text_recruit_card_num)
    private TextView recruitNumText; // 战友招募数量
    @BindId(value = R.id.button_recruit_apply)
    private Button applyButton;// 申请加入按钮
    @BindId(value = R.id.refresh_list_recruit_friend)
    PullToRefreshListView listView;
    @BindId(value = R.id.image_no_recruits)
    private ImageView noRecruitsImage;// 当列表为空时的提示图
    @BindId(value = R.id.recruit_bottom_refresh)
    ImageView bottomRefresh;
    @BindId(value = R.id.text_recruit_cur_page)
    private TextView curPageText;
    @BindId(value = R.id.text_recruit_total)
    private TextView totalText;

    private View dialogView;// 自定义对话框
    private Button dialogConfirmButton;
    private Button dialogCancelButton;
    /**
     * Built once in initViews from the login layout, and shown by the apply button when no user is
     * logged in.
     */
    AlertDialog loginDialog;

    private RecruitFriendListAdapter adapter;
    private String cardPicUrl;
    String cardTitle;
    /**
     * Parsed from the "recruit_num" extra at creation, then replaced by the total from each
     * successful load that has a payload.
     */
    private int recruitNum;
    String cardId;
    // 旋转动画
    Animation rotateAnimation;
    /**
     * Pull-up compares this with currentPage. Both start at 0, so a pull-up before any result
     * reads 0 >= 0 and reports no more data.
     */
    int totalPages = 0;
    /**
     * Static, so every instance of this activity shares the value and it survives between
     * openings. A first-page load that replaces the list sets it to 1, and so do the empty and
     * error codes.
     */
    static int currentPage = 0;
    /**
     * Paging cursor sent to the store. Each successful payload replaces it with its last id, and
     * reloads set it to null.
     */
    String lastId = "";
    /**
     * Kind of the most recent request. FriendRetryListener reads it so a retry repeats the same
     * kind of load.
     */
    boolean loadMore = false;
    private boolean loading = false;
    /**
     * RecruitFriendHandler matches this value, and FriendRefreshListener sends the literal 1 for
     * it.
     */
    static final int MSG_REFRESH_DONE = 1;
    // 服务器最后刷新时间
    String lastUpdateTime;
    /**
     * Static and set by RecruitCardFragment. It outlives this activity and receives onLoad(true)
     * after the apply screen returns OK.
     */
    private static LoadCallback resultCallback = null;
    private RecruitStore store = null;
    String gameId = null;
    List<ServerItemBean> serverList;
    private LoadingHelper loadingHelper;

    public static void setResultCallback(LoadCallback callback) {
        resultCallback = callback;
    }

    public static Intent createIntent(
            Context context,
            String cardId,
            String recruitNum,
            String cardPic,
            String cardName,
            String gameId,
            List<ServerItemBean> serverList) {
        Intent intent = new Intent();
        intent.setClass(context, RecruitFriendActivity.class);
        intent.putExtra("cardid", cardId);
        intent.putExtra("recruit_num", recruitNum);
        intent.putExtra("cardpic", cardPic);
        intent.putExtra("cardname", cardName);
        intent.putExtra("gameid", gameId);
        intent.putExtra("server_list", (Serializable) serverList);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initViews must run first, because it injects the views that bindClicks and initLoading
        // attach to.
        initViews();
        bindClicks();
        initLoading();
        store = new RecruitStore(this);
        // This replaces the list read from the intent in initViews with an empty one;
        // RecruitFriendClickListener reads the extra again before opening the apply screen.
        serverList = new LinkedList<ServerItemBean>();
        // The first load runs with loadMore false, so its result fills the list as page 1.
        new FriendLoadTask(loadMore).execute();
    }

    private void initLoading() {
        loadingHelper = new LoadingHelper(new FriendRetryListener(this));
        loadingHelper.attach(LayoutInflater.from(this), listView);
    }

    private void initViews() {
        cardId = getExtraOrEmpty("cardid");
        // Integer.parseInt throws on an empty or non-numeric string, so "recruit_num" must hold
        // digits; CardItemClickListener builds it from the card's number.
        recruitNum = Integer.parseInt(getExtraOrEmpty("recruit_num"));
        cardPicUrl = getExtraOrEmpty("cardpic");
        cardTitle = getExtraOrEmpty("cardname");
        gameId = getExtraOrEmpty("gameid");
        // Unchecked cast of the serializable extra, which is null when the intent has none.
        serverList = (List<ServerItemBean>)getIntent().getSerializableExtra("server_list");

        // Views exist only after this call, so all the text, image and listener setup below must
        // follow it.
        ViewInjector.injectActivity(this, this);
        titleText.setText(cardTitle);
        cardNameText.setText(cardTitle);
        ImageDisplayHelper.displayImage(cardPicUrl, cardPic, this,
                ImageDisplayHelper.getIconOptions());
        recruitNumText.setText(
                String.format(getString(R.string.recruit_num), recruitNum));
        // Both top-right views are hidden on this screen, while the game detail listener stays
        // attached to the image.
        rightButton.setVisibility(View.GONE);
        rightText.setVisibility(View.GONE);
        rightButton.setOnClickListener(new GameDetailClickListener(this));
        noRecruitsImage.setVisibility(View.GONE);
        initList();
        // Inflated with the application context and no parent, then set into the dialog with zero
        // padding on every side.
        dialogView = LayoutInflater.from(
                this.getApplicationContext()).inflate(R.layout.layout_login_dialog, null);
        dialogConfirmButton = (Button) dialogView.findViewById(R.id.button_dialog_confirm);
        dialogCancelButton = (Button) dialogView.findViewById(R.id.button_dialog_cancel);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // Not cancelable, so the dialog closes only through its confirm or cancel button, both
        // handled by RecruitFriendClickListener.
        loginDialog = builder.setCancelable(false).create();
        loginDialog.setView(dialogView, 0, 0, 0, 0);
    }

    private void bindClicks() {
        backButton.setOnClickListener(clickListener);
        applyButton.setOnClickListener(clickListener);
        dialogConfirmButton.setOnClickListener(clickListener);
        dialogCancelButton.setOnClickListener(clickListener);
        bottomRefresh.setOnClickListener(clickListener);
    }

    private void initList() {
        rotateAnimation = RefreshHeaderFactory.createInfiniteRotation();
        adapter = new RecruitFriendListAdapter(this);
        // BOTH enables pull-down for a reload and pull-up for the next page.
        listView.setMode(PullToRefreshBase.Mode.BOTH);
        listView.setOnRefreshListener(new FriendRefreshListener(this));
        listView.setOnScrollListener(new FriendScrollListener(this));
        listView.setAdapter(adapter);
    }

    /**
     * 获取Intent中的参数，若无则获取空字符串
     *
     * @param name
     *            参数的名称
     * @return 返回string，不会返回空
     * */
    private String getExtraOrEmpty(String name) {
        // hasExtra is true even for an extra stored as null, and in that case getStringExtra
        // returns null.
        return getIntent().hasExtra(name) ? getIntent().getStringExtra(name) : "";
    }

    /**
     * 显示通知
     * @param messageId 需要显示的通知资源id
     */
    final void showToast(int messageId) {
        ToastManager.getInstance(this).makeToast(getString(messageId), false);
    }

    /**
     * Created during field initialization, before onCreate; bindClicks later attaches this one
     * instance to five views.
     */
    private View.OnClickListener clickListener = new RecruitFriendClickListener(this);

    /**
     * The no-argument Handler binds to the creating thread's looper, the main thread, so
     * handleMessage can touch views.
     */
    Handler handler = new RecruitFriendHandler(this);

    class FriendLoadTask extends AsyncTask<Void, Void, com.brimemex.ptbuskits.network.Result<RecruitFriendInfo>> {
        /**
         * Captured at construction, so later changes to the activity's flag do not affect how this
         * task treats its result.
         */
        private boolean loadMore;

        public FriendLoadTask(boolean loadMore) {
            this.loadMore = loadMore;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            loading = true;
            if(!loading) {
                loadingHelper.showLoading();
            }
        }

        @Override
        protected com.brimemex.ptbuskits.network.Result<RecruitFriendInfo> doInBackground(Void[] params) {
            return loadFriends(params);
        }

        @Override
        protected void onPostExecute(com.brimemex.ptbuskits.network.Result<RecruitFriendInfo> result) {
            handleResult(result);
        }

        protected void handleResult(com.brimemex.ptbuskits.network.Result<RecruitFriendInfo> result) {
            super.onPostExecute(result);
            // The header and spin are stopped before the result is checked, so they stop on every
            // outcome.
            if (listView.isRefreshing()) {
                listView.onRefreshComplete();
            }
            bottomRefresh.clearAnimation();
            // A null result leaves the paging fields and page labels untouched.
            if(null == result) {
                loadingHelper.showRetry();
            }
            else {
                if (result.getCode() == 0) {
                    RecruitFriendInfo resultInfo = result.getResult();
                    if (resultInfo != null) {
                        loadingHelper.showContent();
                        // Page total, recruit count and cursor come from any successful payload,
                        // even one with no users.
                        totalPages = resultInfo.getTotalPage();
                        recruitNum = resultInfo.getTotal_recruit();
                        lastId = resultInfo.getLastId();
                        // 显示用户
                        if (resultInfo.getUserList() != null &&
                                resultInfo.getUserList().size() > 0) {
                            // 如是加载更多，则把数据追加
                            if (loadMore) {
                                adapter.addItems(resultInfo.getUserList());
                                // An append counts as one more page, e.g. page 2 of 5 becomes 3
                                // after a pull-up.
                                currentPage++;
                            }
                            else {
                                // A first-page result replaces the list only when it has at most
                                // 20 users and differs from what is shown. An identical result
                                // leaves both the list and currentPage unchanged.
                                if ((resultInfo.getUserList().size() <= 20)
                                        && !resultInfo
                                        .getUserList()
                                        .equals(adapter.getItems())) {
                                    adapter.clear();
                                    adapter.addItems(resultInfo.getUserList());
                                    currentPage = 1;
                                }
                            }
                            lastUpdateTime = DateUtils.formatDateTime(
                                    getApplicationContext(),
                                    System.currentTimeMillis(),
                                    DateUtils.FORMAT_SHOW_TIME
                                            | DateUtils.FORMAT_SHOW_DATE
                                            | DateUtils.FORMAT_ABBREV_ALL);
                            noRecruitsImage.setVisibility(View.GONE);
                            listView.setVisibility(View.VISIBLE);
                        }
                        recruitNumText.setText(
                                String.format(getString(R.string.recruit_num), recruitNum));
                    }
                }
                else if (result.getCode() == 1003) {// 当请求的列表为空时
                    // Treated as one empty page, so a later pull-up reads 1 >= 1 and reports no
                    // more data.
                    currentPage = 1;
                    totalPages = 1;
                    loadingHelper.showContent();
                    noRecruitsImage.setVisibility(View.VISIBLE);
                    listView.setVisibility(View.INVISIBLE);
                }
                else {
                    // Any other code also counts as one page and shows retry with the server's
                    // message.
                    currentPage = 1;
                    totalPages = 1;
                    noRecruitsImage.setVisibility(View.GONE);
                    loadingHelper.showRetry(result.getMsg());
                }
                // Current page with a trailing slash goes in one view and the total in the other,
                // e.g. "2/" and "5".
                curPageText.setText(currentPage + "/");
                totalText.setText("" + totalPages);
                loading = false;
            }
        }

        protected com.brimemex.ptbuskits.network.Result<RecruitFriendInfo> loadFriends(Void... params) {
            com.brimemex.ptbuskits.network.Result<RecruitFriendInfo> info = null;
            try {
                // Asks for 20 users after lastId; this matches the 20 that the replace check in
                // handleResult compares against.
                info = store.getComradeList(gameId, cardId, lastId, 20);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return info;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if(resultCode == Activity.RESULT_OK) {
            // Code 4 is the request code RecruitFriendClickListener uses for the apply screen. A
            // successful apply reloads from the first page and notifies the card fragment through
            // the static callback.
            if(requestCode == 4) {
                bottomRefresh.startAnimation(rotateAnimation);
                lastId = null;
                loadMore = false;
                new FriendLoadTask(loadMore).execute();
                if(resultCallback != null) {
                    resultCallback.onLoad(true);
                }
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
}
