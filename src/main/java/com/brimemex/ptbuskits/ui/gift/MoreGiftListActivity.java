/*
 * Lists more gifts for one game. start() passes gameId and giftId as extras; initViews reads them,
 * creates the GiftStore and the loading helper, and launches the first non-silent
 * MoreGiftListTask; initData wires the adapter and the refresh, scroll and item listeners. Each
 * task fetches one page using lastId as the cursor: an empty cursor makes the result replace the
 * rows, and otherwise the rows are appended. onPostExecute uses the adapter created in initData,
 * so initData must have run before the first result arrives.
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
public class MoreGiftListActivity extends ParentActivity {

    Context context;

    @BindId(R.id.game_gift_list)
    PullToRefreshListView giftListView;

    GiftNewListAdapter adapter;

    private LoadingHelper loadingHelper;

    private GiftStore giftStore;
    /**
     * Paging cursor: null or empty asks for the first page, and after each successful page it
     * holds that page's last_id.
     */
    String lastId;

    private String gameId;
    private String giftId;

    public static void start(Context context, String gameId, String giftId) {
        Intent intent = new Intent(context, MoreGiftListActivity.class);
        intent.putExtra("gameId", gameId);
        intent.putExtra("giftId", giftId);
        context.startActivity(intent);
    }

    Handler handler = new MoreGiftRefreshHandler(this);

    @Override
    public void initViews() {
        gameId = getIntent().getStringExtra("gameId");
        giftId = getIntent().getStringExtra("giftId");
        context = this;
        giftStore = new GiftStore(this);
        bindTopBar();

        // Not silent, so the first load shows the loading helper's loading state.
        new MoreGiftListTask(false).execute();
    }

    @Override
    public void initData() {
        titleView.setText("更多礼包");
        rightView.setVisibility(View.GONE);
        adapter = new GiftNewListAdapter(context);
        giftListView.getRefreshableView().setAdapter(adapter);
        // BOTH enables both pull-down and pull-up gestures, and both go to
        // MoreGiftRefreshListener.
        giftListView.setMode(PullToRefreshBase.Mode.BOTH);
        giftListView.setOnRefreshListener(new MoreGiftRefreshListener(this));
        giftListView.setOnScrollListener(new MoreGiftScrollListener(this));

        giftListView.setOnItemClickListener(new MoreGiftItemClickListener(this));
    }

    @Override
    public void initListeners() {
        
    }

    private void bindTopBar() {
        loadingHelper = new LoadingHelper(new MoreGiftRetryClickListener(this));
        
        loadingHelper.attach(LayoutInflater.from(this), giftListView);
    }
    
    class MoreGiftListTask extends AsyncTask<Integer, Void, Result<GiftListPage>> {

        private boolean silent;

        public MoreGiftListTask(boolean silent) {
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
        protected Result<GiftListPage> doInBackground(Integer... params) {
            Result<GiftListPage> result = null;
            try {
                // Runs off the main thread. Any exception is printed and null is returned, which
                // onPostExecute shows as the retry view.
                result = giftStore.getMoreGameGifts(gameId, giftId, lastId);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return result;
        }

        protected void onPostExecute(Result<GiftListPage> result) {
            // The refresh header is closed before any outcome is handled, including failure.
            if (giftListView.isRefreshing()) {
                giftListView.onRefreshComplete();
            }
            if (result == null) {
                loadingHelper.showRetry();
            } else {
                if (result.getCode() == 0) {
                    loadingHelper.showContent();
                    // A success with no payload shows content and returns early, leaving lastId
                    // unchanged.
                    if (result.getResult() == null) {
                        return;
                    }
                    // Clearing only on the first page makes pull-down replace the rows and pull-up
                    // append them. For example, a null lastId clears the adapter, lastId then
                    // takes the page's last_id, and the next load appends.
                    if (StringUtil.isNullOrEmpty(lastId)) {
                        adapter.clear();
                    }
                    lastId = result.getResult().last_id;
                    // An empty page shows the retry view with the server message, whatever rows
                    // the adapter already holds.
                    if(result.getResult().getGiftList().size() > 0){
                        adapter.addGifts(result.getResult().getGiftList());
                        giftListView.setVisibility(View.VISIBLE);
                    }else{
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
