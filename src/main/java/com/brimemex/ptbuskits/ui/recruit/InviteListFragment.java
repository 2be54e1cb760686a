/*
 * Shows the invites for one game in a list that loads more when pulled from the bottom, with an
 * invite count label, an apply button and an image for the empty state. LoadInvitesTask fetches
 * one page through RecruitStore using lastId as a cursor. With refresh false it rebuilds the list
 * from the first page, and with refresh true it appends the next page. The paging fields lastId,
 * currentPage and totalPages are package-visible state updated after each response. The fragment
 * listens on EventBus from onCreate to onDestroy, and an INVITE_ENROLL event triggers a full
 * reload.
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
import com.brimemex.ptbuskits.adapter.InviteListAdapter;
import com.brimemex.ptbuskits.common.LoadingHelper;
import com.brimemex.ptbuskits.eventbus.EventMessage;
import com.brimemex.ptbuskits.eventbus.EventType;
import com.brimemex.ptbuskits.network.ParallelAsyncTask;
import com.brimemex.ptbuskits.network.Result;
import com.brimemex.ptbuskits.storage.info.InviteItemInfo;
import com.brimemex.ptbuskits.storage.store.RecruitStore;
import com.brimemex.ptbuskits.ui.BaseFragment;
import com.brimemex.ptbuskits.util.BindId;
import com.brimemex.ptbuskits.util.ViewInjector;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

public class InviteListFragment extends BaseFragment {
    /**
     * Pages are counted from this base, so after the first successful load currentPage is
     * INITIAL_PAGE + 1 = 1.
     */
    private static final int INITIAL_PAGE = 0;

    @BindId(R.id.fragment_invite_lv)
    PullToRefreshListView listView;
    @BindId(R.id.fragment_invite_count_tv)
    private TextView countView;
    @BindId(R.id.button_invite_apply)
    private Button applyButton;
    @BindId(R.id.image_no_invites)
    private ImageView emptyImage;

    private LoadingHelper loadingHelper;

    private View dialogView;
    private Button dialogConfirm;
    private Button dialogCancel;

    /**
     * Stays null when the arguments carry no "gameid".
     */
    String gameId;

    AlertDialog dialog;

    private InviteListAdapter adapter;
    private RecruitStore recruitStore = null;
    /**
     * Paging cursor: "" on construction, reset to null before each full reload, then replaced by
     * the lastId of every code-0 response with a payload.
     */
    String lastId = "";
    /**
     * currentPage counts pages loaded, while totalPages comes from the server; both are forced to
     * 1 after an empty full page or an error. Example: a first load with items gives 1, and two
     * non-empty appends give 3.
     */
    int currentPage = INITIAL_PAGE;
    int totalPages = 0;

    Handler handler = new InviteListHandler(this);

    //listener
    private View.OnClickListener clickListener = new InviteListClickListener(this);


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (getArguments() != null && getArguments().containsKey("gameid")) {
            gameId = getArguments().getString("gameid");
        }
        View root = inflater.inflate(R.layout.fragment_invite_list, container, false);
        // Injection must precede initViews, which dereferences listView and emptyImage.
        ViewInjector.injectViews(this, root);
        recruitStore = new RecruitStore(getActivity());
        initViews();
        setListeners();
        // Called after initViews, so the overlay is attached to the already configured listView.
        initLoading();
        return root;
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // A null cursor makes the first request start from the beginning of the list; the overlay
        // is set to loading here because the task's onPreExecute does not touch it.
        lastId = null;
        new LoadInvitesTask(false).parallelExecute();
        loadingHelper.showLoading();
    }

    private void initViews() {
        adapter = new InviteListAdapter(getActivity());
        emptyImage.setVisibility(View.GONE);
        // Inflated with the application context and no parent, then placed into a dialog built
        // from the activity.
        dialogView = LayoutInflater.from(getActivity().getApplicationContext()).inflate(R.layout.layout_login_dialog,
                null);
        dialogConfirm = (Button) dialogView.findViewById(R.id.button_dialog_confirm);
        dialogCancel = (Button) dialogView.findViewById(R.id.button_dialog_cancel);

        // Not cancelable, so the back key does not dismiss it; setView with zero spacing lets
        // dialogView fill the window.
        dialog = new AlertDialog.Builder(getActivity()).setCancelable(false).create();
        dialog.setView(dialogView, 0, 0, 0, 0);

        // BOTH enables pulling from the top and from the bottom, and both reach
        // InviteListRefreshListener.
        listView.setMode(PullToRefreshBase.Mode.BOTH);
        listView.setOnRefreshListener(new InviteListRefreshListener(this));
        listView.setOnScrollListener(new InviteListScrollListener(this));
        listView.setAdapter(adapter);
    }

    private void setListeners() {
        applyButton.setOnClickListener(clickListener);

        dialogConfirm.setOnClickListener(clickListener);
        dialogCancel.setOnClickListener(clickListener);
    }

    private void initLoading() {
        loadingHelper = new LoadingHelper(new InviteListRetryClickListener(this));
        loadingHelper.attach(LayoutInflater.from(getActivity()), listView);
    }


    class LoadInvitesTask extends ParallelAsyncTask {
        private boolean refresh;

        LoadInvitesTask(boolean refresh) {
            this.refresh = refresh;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Object doInBackground(Object[] params) {
            return fetch(params);
        }

        protected Result<InviteItemInfo> fetch(Object... params) {
            Result<InviteItemInfo> result = null;
            try {
                // Reads lastId on the background thread at the moment the request is made, so the
                // cursor is whatever the previous response left.
                result = recruitStore.getInviteList(gameId, lastId);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return result;
        }

        @Override
        protected void onPostExecute(Object obj) {
            Result<InviteItemInfo> result = (Result<InviteItemInfo>) obj;
            handleResult(result);
        }

        protected void handleResult(Result<InviteItemInfo> result) {
            super.onPostExecute(result);
            // Without an attached activity, getString and the view updates below could fail, so a
            // late result is dropped.
            if (!isAdded() || isDetached() || isRemoving()) {
                return;
            }
            // The pull spinner is stopped on every outcome, including failures.
            if (listView.isRefreshing()) {
                listView.onRefreshComplete();
            }
            if (result == null) {
                // A failed append leaves the current list on screen, and only a full load switches
                // to the retry view.
                if (!refresh) {
                    loadingHelper.showRetry();
                }
                return;
            }
            switch (result.getCode()) {
                case 0:
                    InviteItemInfo itemInfo = result.getResult();
                    // A code-0 response without a payload changes no view and no paging state.
                    if (result != null && itemInfo != null) {
                        loadingHelper.showContent();
                        totalPages = itemInfo.getTotal_page();
                        // The label is the resource text followed directly by the count, with no
                        // separator added.
                        countView.setText(getString(R.string.invite_current_count_info) + itemInfo.getInvite_count());

                        // Taken even when the page is empty, so the next request continues from
                        // the server's new cursor.
                        lastId = itemInfo.getLastId();
                        if (itemInfo.getInviteBeanList() != null && itemInfo.getInviteBeanList().size() > 0) {
                            // A full load replaces the list and restarts counting at page 1, while
                            // an append adds one to the count.
                            if (!refresh) {
                                adapter.clear();
                                currentPage = INITIAL_PAGE + 1;
                            } else {
                                currentPage++;
                            }
                            adapter.addInvites(itemInfo.getInviteBeanList());
                            emptyImage.setVisibility(View.GONE);
                            listView.setVisibility(View.VISIBLE);
                        } else {
                            // An empty next page leaves the invites already listed on screen.
                            if (!refresh) {
                                // A full load that returns nothing swaps the list for the
                                // empty-state image.
                                emptyImage.setVisibility(View.VISIBLE);
                                listView.setVisibility(View.GONE);
                            }
                            // Setting both to 1 makes currentPage equal totalPages after an empty
                            // page.
                            currentPage = INITIAL_PAGE + 1;
                            totalPages = INITIAL_PAGE + 1;
                        }

                    }
                    break;
                default:
                    // Unlike a null result, an error code shows the retry view with the server
                    // message even during an append.
                    loadingHelper.showRetry(result.getMsg());
                    currentPage = INITIAL_PAGE + 1;
                    totalPages = INITIAL_PAGE + 1;
                    break;
            }

        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration here is paired with unregister in onDestroy, so events are received for the
        // whole fragment lifetime.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * greenrobot EventBus delivers to onEventMainThread on the main thread. INVITE_ENROLL comes
     * from InviteApplyActivity after a successful enrollment and causes a reload from the first
     * page.
     */
    public void onEventMainThread(EventMessage event) {
        if (event.getType() == EventType.INVITE_ENROLL) {
            lastId = null;
            loadingHelper.showLoading();
            new LoadInvitesTask(false).parallelExecute();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The page name given here must match the one passed to onPageEnd in onPause so the
        // analytics pair up.
        MobclickAgent.onPageStart("InviteListFragment");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("InviteListFragment");
    }
}
