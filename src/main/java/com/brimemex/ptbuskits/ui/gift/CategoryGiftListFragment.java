/*
 * Shows one category of gifts as a pull-to-refresh list, filled page by page from GiftStore.
 * onCreate takes the category from the fragment arguments. onViewCreated builds the store, the
 * list and the loading overlay, logs an analytics event for the category and starts the first
 * load. Each CategoryGiftLoadTask fetches one page in the background, using the cursor field and
 * the current user's id and token. On the main thread it clears the adapter when the cursor was
 * empty, appends the rows and stores the server's last id as the next cursor.
 */
package com.brimemex.ptbuskits.ui.gift;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.androidplus.util.StringUtil;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.brimemex.ptbuskits.R;
import com.brimemex.ptbuskits.adapter.GiftNewListAdapter;
import com.brimemex.ptbuskits.common.LoadingHelper;
import com.brimemex.ptbuskits.common.UserSession;
import com.brimemex.ptbuskits.network.Result;
import com.brimemex.ptbuskits.storage.info.UserInfo;
import com.brimemex.ptbuskits.storage.store.GiftStore;
import com.brimemex.ptbuskits.ui.BaseFragment;
import com.brimemex.ptbuskits.util.BindId;
import com.brimemex.ptbuskits.util.ViewInjector;
import com.umeng.analytics.MobclickAgent;

public class CategoryGiftListFragment extends BaseFragment {

    /**
     * Key under which the hosting pager stores the category type in the fragment arguments.
     */
    public static final String KEY_CATEGORY = "category";
    private static final int INITIAL_PAGE = 0;
    Context context;
    @BindId(R.id.game_gift_list)
    PullToRefreshListView listView;
    GiftNewListAdapter adapter;
    private String category;
    Handler handler = new CategoryGiftRefreshHandler(this);

    private LoadingHelper loadingHelper;

    private GiftStore giftStore;

    /**
     * Id of the last gift loaded, which is sent with the next request. A null or empty value makes
     * the next result replace the list instead of extending it.
     */
    String cursor;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            category = getArguments().getString(KEY_CATEGORY);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_category_gift_list, container, false);
        ViewInjector.injectViews(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The load task below uses giftStore, adapter and loadingHelper, so all three are created
        // before it is executed. initList also sets context, which the analytics calls need.
        giftStore = new GiftStore(getActivity());
        initList(getActivity());
        initLoading();
        // category is the receiver of equals, so it must have come from the arguments. Any value
        // other than newest or week rank logs the month-rank event.
        if (category.equals(CategoryGiftListActivity.TYPE_NEWEST)) {
            MobclickAgent.onEvent(context, "action_allgift_newgift");
        } else if (category.equals(CategoryGiftListActivity.TYPE_WEEK_RANK)) {
            MobclickAgent.onEvent(context, "action_allgift_weekrank");
        } else {
            MobclickAgent.onEvent(context, "action_allgift_monthrank");
        }
        // The first load is not silent, so the loading view covers the list until the result
        // arrives.
        new CategoryGiftLoadTask(false).execute();
    }

    public static Intent createIntent(Context context, String gameId) {
        Intent intent = new Intent(context, CategoryGiftListFragment.class);
        intent.putExtra("gameid", gameId);
        return intent;
    }

    private void initLoading() {
        loadingHelper = new LoadingHelper(new CategoryGiftRetryClickListener(this));
        loadingHelper.attach(LayoutInflater.from(getActivity()), listView);
    }

    private void initList(Context context) {
        this.context = context;
        adapter = new GiftNewListAdapter(this.context);
        listView.getRefreshableView().setAdapter(adapter);
        listView.setMode(PullToRefreshBase.Mode.BOTH);
        listView.setOnRefreshListener(new CategoryGiftRefreshListener(this));
        listView.setOnScrollListener(new CategoryGiftScrollListener(this));
        listView.setOnItemClickListener(new CategoryGiftItemClickListener(this));
    }

    class CategoryGiftLoadTask extends AsyncTask<Integer, Void, Result<GiftListPage>> {

        private boolean silent;

        public CategoryGiftLoadTask(boolean silent) {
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
                UserInfo user = UserSession.getInstance(getActivity()).loadUser();
                // Sends an empty game id, the category as the filter and the user's credentials.
                // Any exception, including one from a null user, becomes a null result, which
                // showResult turns into the retry view.
                retVal = giftStore.getGameGifts("", cursor, category, user.getUserId(), user.getToken());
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
            // The pull-to-refresh indicator is stopped before the result is inspected, so it ends
            // on success, failure and empty pages alike.
            if (listView.isRefreshing()) {
                listView.onRefreshComplete();
            }
            if (result == null) {
                loadingHelper.showRetry();
            } else {
                if (result.getCode() == 0) {
                    loadingHelper.showContent();
                    // A code of 0 with no page body shows the content view but leaves both the
                    // rows and the cursor untouched.
                    if (result.getResult() == null) {
                        return;
                    }
                    if (StringUtil.isNullOrEmpty(cursor)) {
                        adapter.clear();//清除之前的数据，再显示第一页
                    }
                    // For example, the first load with a null cursor clears the list, adds its
                    // rows and sets cursor to that page's last id, say "40". The next load sends
                    // "40" and appends its rows.
                    cursor = result.getResult().getLastId();
                    if (result.getResult().getGiftList().size() > 0) {
                        adapter.addGifts(result.getResult().getGiftList());
                        listView.setVisibility(View.VISIBLE);
                    } else if (adapter.getCount() == 0) {
                        // An empty page shows the retry view with the server message only when
                        // no rows are listed yet.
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
