/*
 * Shows a paged pull-to-refresh list of gifts from GiftStore. Requests use an empty game id,
 * category "1" (the same value as CategoryGiftListActivity.TYPE_ALL) and empty user credentials.
 * initViews creates the store, attaches the loading helper and starts the first GuessGiftLoadTask.
 * initData sets the title, the right top-bar button, the list adapter and the list listeners. The
 * task reads the cursor field in the background, then on the main thread replaces or extends the
 * adapter and stores the next cursor.
 */
package com.brimemex.ptbuskits.ui.gift;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;

import com.androidplus.util.StringUtil;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.brimemex.ptbuskits.R;
import com.brimemex.ptbuskits.adapter.GiftNewListAdapter;
import com.brimemex.ptbuskits.common.LoadingHelper;
import com.brimemex.ptbuskits.network.Result;
import com.brimemex.ptbuskits.storage.store.GiftStore;
import com.brimemex.ptbuskits.ui.common.ParentActivity;
import com.brimemex.ptbuskits.util.BindId;

@BindId(R.layout.activity_guess_gift_list)
public class GuessGiftListActivity extends ParentActivity {
    Context context;
    @BindId(R.id.game_gift_list)
    PullToRefreshListView listView;

    GiftNewListAdapter adapter;

    Handler handler = new GuessGiftHandler(this);

    private LoadingHelper loadingHelper;

    private GiftStore giftStore;

    private static final int INITIAL_PAGE = 0;

    /**
     * Last gift id from the previous page. An empty value makes the next result clear the adapter
     * first.
     */
    String cursor;

    public static void start(Context context) {
        Intent intent = new Intent(context, GuessGiftListActivity.class);
        context.startActivity(intent);
    }


    @Override
    public void initViews() {
        context = this;
        giftStore = new GiftStore(this);
        bindTopBar();
        // showResult uses adapter, which initData creates, so initData must have run by the time
        // this task's result is delivered.
        new GuessGiftLoadTask(false).execute();
    }

    @Override
    public void initData() {
        titleView.setText(R.string.gift_guess_list);
        rightView.setVisibility(View.VISIBLE);
        rightView.setOnClickListener(new MyGiftClickListener(this));
        adapter = new GiftNewListAdapter(context);
        listView.getRefreshableView().setAdapter(adapter);
        listView.setMode(PullToRefreshBase.Mode.BOTH);
        listView.setOnRefreshListener(new GuessGiftRefreshListener(this));
        listView.setOnScrollListener(new GuessGiftScrollListener(this));
        listView.setOnItemClickListener(new GuessGiftItemClickListener(this));
    }

    @Override
    public void initListeners() {

    }

    /**
     * Creates the loading helper with a retry listener and attaches it over listView, so listView
     * must already be bound.
     */
    private void bindTopBar() {
        loadingHelper = new LoadingHelper(new GuessGiftRetryClickListener(this));
        loadingHelper.attach(LayoutInflater.from(this), listView);
    }

    class GuessGiftLoadTask extends AsyncTask<Integer, Void, Result<GiftListPage>> {

        private boolean silent;

        public GuessGiftLoadTask(boolean silent) {
            this.silent = silent;
        }

        @Override
        protected void onPreExecute() {
            if (!silent) {
                loadingHelper.showLoading();
            }
            super.onPreExecute();
        }

        @Override
        protected Result<GiftListPage> doInBackground(final Integer... pageNums) {
            Result<GiftListPage> retVal;
            try {
                // Sends no user id or token and uses category "1". Any exception becomes a null
                // result, which leads to the retry view.
                retVal = giftStore.getGameGifts("", cursor, "1", "", "");
            } catch (Exception e) {
                e.printStackTrace();
                retVal = null;
            }
            return retVal;
        }

        @Override
        protected void onPostExecute(Result<GiftListPage> result) {
            showResult(result);
        }

        protected void showResult(Result<GiftListPage> result) {
            // Stops the refresh indicator before the result is inspected.
            if (listView.isRefreshing()) {
                listView.onRefreshComplete();
            }
            if (result == null) {
                loadingHelper.showRetry();
            } else {
                if (result.getCode() == 0) {
                    loadingHelper.showContent();
                    if (result.getResult() == null) {
                        return;
                    }
                    if (StringUtil.isNullOrEmpty(cursor)) {
                        adapter.clear();
                    }
                    // The cursor takes the page's last id even when the page is empty. For
                    // example, a first page ending at "12" makes the next load ask for gifts after
                    // "12".
                    cursor = result.getResult().getLastId();
                    if (result.getResult().getGiftList().size() > 0) {
                        adapter.addGifts(result.getResult().getGiftList());
                        listView.setVisibility(View.VISIBLE);
                    } else {
                        // Any empty page switches to the retry view with the server message,
                        // whether or not earlier rows are listed.
                        loadingHelper.showRetry(result.getMsg());
                    }
                } else {
                    loadingHelper.showRetry(result.getMsg());
                }
                super.onPostExecute(result);
            }
        }


    }

}
