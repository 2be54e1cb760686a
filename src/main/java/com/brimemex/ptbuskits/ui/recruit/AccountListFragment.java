/*
 * Lists a game's accounts page by page with a cursor. Each load sends lastId to the store, and the
 * response supplies the next lastId, the total page count and the account count. A load with
 * isRefresh false replaces the adapter contents and shows the retry view on failure. A load with
 * isRefresh true appends and leaves the list alone on failure. Loads start once the activity is
 * created and again on each INVITE_ENROLL event; the fragment stays registered on the EventBus
 * from onCreate to onDestroy. The refresh, scroll, click, retry and handler helpers are each built
 * with this fragment.
 */
package com.brimemex.ptbuskits.ui.recruit;

import android.app.AlertDialog;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.brimemex.ptbuskits.R;
import com.brimemex.ptbuskits.adapter.AccountListAdapter;
import com.brimemex.ptbuskits.common.LoadingHelper;
import com.brimemex.ptbuskits.eventbus.EventMessage;
import com.brimemex.ptbuskits.eventbus.EventType;
import com.brimemex.ptbuskits.network.ParallelAsyncTask;
import com.brimemex.ptbuskits.network.Result;
import com.brimemex.ptbuskits.storage.info.AccountItemInfo;
import com.brimemex.ptbuskits.storage.store.RecruitStore;
import com.brimemex.ptbuskits.ui.BaseFragment;
import com.brimemex.ptbuskits.util.BindId;
import com.brimemex.ptbuskits.util.ViewInjector;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

public class AccountListFragment extends BaseFragment {

    /**
     * The page count before any load. A non-empty first page sets currentPage to INITIAL_PAGE + 1,
     * which is 1.
     */
    private static final int INITIAL_PAGE = 0;
    @BindId(value = R.id.button_account_apply)
    private Button applyButton;
    @BindId(value = R.id.fragment_account_count_tv)
    private TextView countText;
    @BindId(value = R.id.image_no_accounts)
    private ImageView emptyImage;

    @BindId(value = R.id.fragment_account_lv)
    PullToRefreshListView listView;
    private LoadingHelper loadingHelper;
    String gameId;
    private View dialogView;
    private Button confirmButton;
    private Button cancelButton;

    AlertDialog dialog;

    private AccountListAdapter adapter;
    private RecruitStore recruitStore = null;
    /**
     * Cursor for the next request. null asks for the first page, and each successful response
     * overwrites it with the server's lastId.
     */
    String lastId = "";
    /**
     * Counts pages loaded so far. For example, a first load followed by two appending loads gives
     * 3.
     */
    int currentPage = INITIAL_PAGE;
    int totalPages = 0;

    Handler handler = new AccountListHandler(this);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // gameId stays null when there are no arguments or no "gameid" key.
        if ((getArguments() != null) && (getArguments().containsKey("gameid"))) {
            gameId = getArguments().getString("gameid");
        }
        final View view = inflater.inflate(R.layout.fragment_account_list, container, false);
        // Bound fields are null until injection, so setupViews, bindClicks and initLoading must
        // run after it.
        ViewInjector.injectViews(this, view);

        recruitStore = new RecruitStore(this.getActivity());
        setupViews();
        bindClicks();
        initLoading();
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Resets the cursor from its initial "" to null, so the first request asks for the start
        // of the list.
        lastId = null;
        new LoadAccountsTask(false).parallelExecute();
        // The result comes back later on the main thread, so the loading view is up before
        // handleResult replaces it.
        loadingHelper.showLoading();
    }

    private void setupViews() {
        adapter = new AccountListAdapter(this.getActivity());

        emptyImage.setVisibility(View.GONE);

        // The dialog view is inflated with no parent. Its two buttons share clickListener with the
        // apply button.
        dialogView = LayoutInflater.from(getActivity().getApplicationContext()).inflate(R.layout.layout_login_dialog, null);
        confirmButton = (Button) dialogView.findViewById(R.id.button_dialog_confirm);
        cancelButton = (Button) dialogView.findViewById(R.id.button_dialog_cancel);

        // setCancelable(false) stops the back key and outside touches from closing the dialog.
        dialog = new AlertDialog.Builder(this.getActivity())
                .setCancelable(false)
                .create();
        dialog.setView(dialogView, 0, 0, 0, 0);

        // Mode BOTH enables both pull-down and pull-up gestures, each handled by
        // AccountListRefreshListener.
        listView.setMode(PullToRefreshBase.Mode.BOTH);
        listView.setOnRefreshListener(new AccountListRefreshListener(this));
        listView.setOnScrollListener(new AccountListScrollListener(this));
        listView.setAdapter(adapter);
    }

    private void bindClicks() {
        applyButton.setOnClickListener(clickListener);
        confirmButton.setOnClickListener(clickListener);
        cancelButton.setOnClickListener(clickListener);
    }

    private View.OnClickListener clickListener = new AccountListClickListener(this);

    private void initLoading() {
        loadingHelper = new LoadingHelper(new AccountListRetryClickListener(this));
        loadingHelper.attach(LayoutInflater.from(this.getActivity()), listView);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Paired with unregister in onDestroy. Without that pair, the default bus would keep
        // calling into a destroyed fragment.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        EventBus.getDefault().unregister(this);
    }

    /**
     * EventBus delivers this on the main thread. An enrollment clears lastId before starting, so
     * the reload fetches the first page and replaces the list.
     */
    public void onEventMainThread(EventMessage msg) {
        if (msg.getType() == EventType.INVITE_ENROLL) {
            lastId = null;
            loadingHelper.showLoading();
            new LoadAccountsTask(false).parallelExecute();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("AccountListFragment"); //统计页面
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("AccountListFragment");
    }

    class LoadAccountsTask extends ParallelAsyncTask<Object, Void, Result<AccountItemInfo>> {

        /**
         * false means a first-page load that replaces the list. true means a load whose accounts
         * are appended.
         */
        private boolean isRefresh;


        LoadAccountsTask(boolean isRefresh) {
            this.isRefresh = isRefresh;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Result<AccountItemInfo> doInBackground(Object... input) {
            Result<AccountItemInfo> data = null;
            try {
                // lastId is read on the background thread when the task runs, not copied when the
                // task is built.
                data = recruitStore.getAccountList(gameId, lastId);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return data;
        }

        @Override
        protected void onPostExecute(Result<AccountItemInfo> result) {
            handleResult(result);
        }

        protected void handleResult(Result<AccountItemInfo> result) {
            super.onPostExecute(result);

            // A result that arrives after the fragment has left its activity is dropped, because
            // getString and the views below need an attached fragment.
            if (!isAdded() || isDetached() || isRemoving()) {
                return;
            }

            // Stops the pull spinner on every outcome below, including failure.
            if (listView.isRefreshing()) {
                listView.onRefreshComplete();
            }

            // A null result comes from a swallowed exception. A first-page load shows the retry
            // view; a failed next page leaves the list as it is.
            if (result == null) {
                if (!isRefresh) {
                    loadingHelper.showRetry();
                }
                return;
            }

            switch (result.getCode()) {

                case 0:
                    AccountItemInfo accountItemInfo = result.getResult();

                    // A code-0 response with no payload changes nothing, so the loading view stays
                    // up.
                    if (accountItemInfo != null) {
                        loadingHelper.showContent();
                        totalPages = accountItemInfo.getTotal_page();
                        countText.setText(getString(R.string.invite_current_count_info) + accountItemInfo.getAccount_count());
                        // Saved even when the page is empty, so the next request continues from
                        // the server's cursor.
                        lastId = accountItemInfo.getLastId();

                        if ((accountItemInfo.getAccountBeanList() != null) && (accountItemInfo.getAccountBeanList().size() > 0)) {
                            // A first load clears the adapter and restarts counting at 1. An
                            // appending load adds one to the count.
                            if (!isRefresh) {
                                adapter.clear();
                                currentPage = INITIAL_PAGE + 1;
                            } else {
                                currentPage++;
                            }
                            adapter.addAccounts(accountItemInfo.getAccountBeanList());
                            emptyImage.setVisibility(View.GONE);
                            listView.setVisibility(View.VISIBLE);
                        } else {
                            // An empty first page shows the empty image. Setting both counters to 1
                            // makes currentPage equal totalPages.
                            if (!isRefresh) {
                                emptyImage.setVisibility(View.VISIBLE);
                                listView.setVisibility(View.GONE);
                            }
                            currentPage = 1;
                            totalPages = 1;
                        }
                    }
                    break;
                default:
                    // The server's message is shown on the retry view. Both counters are set to 1,
                    // the same as for an empty page.
                    loadingHelper.showRetry(result.getMsg());
                    currentPage = 1;
                    totalPages = 1;
                    break;
            }
        }
    }
}
