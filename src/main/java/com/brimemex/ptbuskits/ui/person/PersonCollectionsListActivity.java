/*
 * Shows the signed-in user's collections in a list, optionally filtered by a game id passed in the
 * launching intent. onCreate binds the views, attaches a LoadingHelper to the list and starts a
 * CollectionsLoadTask. That task fetches one page from PersonCenterStore off the main thread and
 * hands the Result to showResult for display. A COLLECT_LIST_REFRESH event received over EventBus
 * clears the adapter's items and runs the same load again. The activity registers with EventBus in
 * onCreate and unregisters in onDestroy, so events reach it only between those two calls.
 */
package com.brimemex.ptbuskits.ui.person;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.brimemex.ptbuskits.R;
import com.brimemex.ptbuskits.adapter.MyCollectionAdapter;
import com.brimemex.ptbuskits.common.LoadingHelper;
import com.brimemex.ptbuskits.common.UserSession;
import com.brimemex.ptbuskits.eventbus.EventMessage;
import com.brimemex.ptbuskits.eventbus.EventType;
import com.brimemex.ptbuskits.network.Result;
import com.brimemex.ptbuskits.storage.info.MyCollectionInfo;
import com.brimemex.ptbuskits.storage.info.UserInfo;
import com.brimemex.ptbuskits.storage.store.PersonCenterStore;
import com.brimemex.ptbuskits.ui.BaseActivity;
import com.brimemex.ptbuskits.util.BindId;
import com.brimemex.ptbuskits.util.ViewInjector;

import java.io.IOException;
import java.sql.SQLException;

import org.apache.http.HttpException;
import org.json.JSONException;

import de.greenrobot.event.EventBus;

/**
 * @Class PersonCollectionsListActivity 个人中心--我的收藏
 */
@BindId(value = R.layout.activity_my_collections)
public class PersonCollectionsListActivity extends BaseActivity {

    /**
     * Log tag
     */
    private final String logTag = "PersonCollectionsListActivity";

    @BindId(value = R.id.my_collections_list)
    private PullToRefreshListView listView;

    @BindId(value = R.id.img_top_back)
    private ImageView backButton;

    @BindId(value = R.id.text_top_title)
    private TextView titleView;

    @BindId(value = R.id.text_top_right)
    private TextView rightTextView;

    @BindId(value = R.id.img_top_right)
    private ImageView rightImageView;

    /**
     * Context
     */
    private Context context;

    MyCollectionAdapter adapter;

    private PersonCenterStore store;

    String lastId;

    private LoadingHelper loadingHelper;

    private String gameId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {


        super.onCreate(savedInstanceState);
        // Views must be injected first, because initView and initLoadingHelper both dereference
        // the bound fields.
        ViewInjector.injectActivity(this, this);
        store = new PersonCenterStore(this);
        initView(this);
        initLoadingHelper();

        // Passing false makes onPreExecute show the loading view, because the task shows it only
        // when its flag is false.
        new CollectionsLoadTask(false).execute();

        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // This balances the register call in onCreate; without it EventBus would keep a reference
        // to the destroyed activity and keep delivering events to it.
        EventBus.getDefault().unregister(this);
    }

    /**
     * 用于外部启动
     */
    public static Intent newIntent(Context context, String gameid) {
        // The game id is stored under the "gameid" key, which doInBackground reads back on every
        // load.
        Intent intent = new Intent(context, PersonCollectionsListActivity.class);
        intent.putExtra("gameid", gameid);
        return intent;
    }

    private void initLoadingHelper() {
        // showResult calls showLoading, showRetry and showContent on this helper, so it has to
        // exist before the first task starts; onCreate builds it before executing the task.
        loadingHelper = new LoadingHelper(new CollectionsReloadClickListener(this));
        loadingHelper.attach(LayoutInflater.from(this), listView);
    }

    private void initView(Context context) {
        this.context = context;
        titleView.setText(R.string.person_collections);
        backButton.setOnClickListener(new CollectionsBackClickListener(this));
        rightImageView.setVisibility(View.GONE);
        rightTextView.setVisibility(View.GONE);
        listView.setMode(PullToRefreshBase.Mode.BOTH);
        listView.setOnRefreshListener(new CollectionsRefreshListener(this));

        adapter = new MyCollectionAdapter(this.context);
        // DISABLED replaces the BOTH mode set above, so pulling does not start a refresh even
        // though a refresh listener is registered; the isRefreshing check in showResult covers the
        // case where a refresh is running.
        listView.setMode(PullToRefreshBase.Mode.DISABLED);
        listView.getRefreshableView().setAdapter(adapter);

        listView.setOnItemClickListener(new CollectionItemClickListener(this));
    }

    //收到收藏列表刷新事件时重新加载
    public void onEventMainThread(EventMessage msg) {
        // Only COLLECT_LIST_REFRESH messages are handled, and other types are ignored. The items
        // are cleared before the reload because showResult only appends, so without the clear each
        // item would appear twice.
        if (msg.getType() == EventType.COLLECT_LIST_REFRESH) {
            Log.d("Haoran", "COLLECT_LIST_REFRESH=");
            if (adapter != null) {
                adapter.getCollections().clear();
            }

            new CollectionsLoadTask(false).execute();

        }

    }

    /**
     * AsyncTask for loading collections data in server
     */
    class CollectionsLoadTask extends AsyncTask<Integer, Integer, Result<MyCollectionInfo>> {

        /**
         * The loading view is shown when this is false; both callers in this class pass false.
         */
        private boolean showLoading;

        public CollectionsLoadTask(boolean showLoading) {
            this.showLoading = showLoading;
        }

        @Override
        protected void onPreExecute() {
            if (!showLoading) {
                loadingHelper.showLoading();
            }
            super.onPreExecute();
        }

        @Override
        protected Result<MyCollectionInfo> doInBackground(Integer... params) {
            UserInfo info = UserSession.getInstance(context).loadUser();
            Result<MyCollectionInfo> res = null;
            try {
                // The game id is read again from the intent on each run and kept in the gameId
                // field. The request asks for 20 items, using lastId as the cursor, and lastId is
                // not assigned anywhere in this class.
                gameId = getIntent().getStringExtra("gameid");
                res = store.getCollections(true, info.getUserId(),
                                           lastId, 20, gameId);
            } catch (SQLException e) {
                e.printStackTrace();
            } catch (HttpException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return res;
        }

        @Override
        protected void onPostExecute(Result<MyCollectionInfo> result) {
            showResult(result);
        }

        protected void showResult(Result<MyCollectionInfo> result) {
            // A running pull refresh is ended here so the list header stops its refresh state.
            if (listView.isRefreshing()) {
                listView.onRefreshComplete();
            }
            if (result == null) {
                loadingHelper.showRetry();
            } else {
                // Code 0 means success. A successful response with a null payload shows the
                // content area and returns without touching the adapter.
                if (result.getCode() == 0) {
                    loadingHelper.showContent();

                    if (result.getResult() == null) {
                        return;
                    }

                    // Items are appended rather than replaced. An empty page hides the list and
                    // shows the retry view with the no-content text, which is also the text used
                    // for any non-zero code.
                    if (result.getResult().collectionsList.size() > 0) {
                        adapter.addCollections(result.getResult().collectionsList);
                        listView.setVisibility(View.VISIBLE);
                    } else {
                        listView.setVisibility(View.GONE);
                        loadingHelper.showRetry(getResources().getString(R.string.collect_no_content));
                    }
                } else {
                    loadingHelper.showRetry(
                        getResources().getString(R.string.collect_no_content));
                }

                super.onPostExecute(result);
            }

        }

    }

}
