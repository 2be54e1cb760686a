/*
 * Lists gifts in a pull-to-refresh list, filtered by a search keyword and a category chosen
 * elsewhere, and paged by a lastId cursor. A category arrives as an EventBus event, which resets
 * the cursor and starts a GiftLoadTask; the search box and list listeners work on the same fields.
 * Before a category load, the filter control is disabled with a GIFT_FILTER_DISABLE "1" event, and
 * every finished load posts "0" to enable it again. handleResult clears the adapter when lastId is
 * empty, appends the rows and stores the new cursor.
 */
package com.brimemex.ptbuskits.ui;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.androidplus.net.NetworkUtil;
import com.androidplus.ui.ToastManager;
import com.androidplus.util.StringUtil;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.brimemex.ptbuskits.R;
import com.brimemex.ptbuskits.adapter.AllGiftAdapter;
import com.brimemex.ptbuskits.common.LoadingHelper;
import com.brimemex.ptbuskits.eventbus.EventMessage;
import com.brimemex.ptbuskits.eventbus.EventType;
import com.brimemex.ptbuskits.network.Result;
import com.brimemex.ptbuskits.storage.info.AllGiftListInfo;
import com.brimemex.ptbuskits.storage.store.GiftStore;
import com.brimemex.ptbuskits.util.BindId;
import com.brimemex.ptbuskits.util.ViewInjector;
import com.umeng.analytics.MobclickAgent;

import java.io.IOException;
import java.sql.SQLException;

import org.apache.http.HttpException;
import org.json.JSONException;

@Deprecated
public class GiftFragment extends BaseFragment {

    /**
     * Row selected after a fresh load, so the list goes back to the top.
     */
    private static final int INITIAL_STATE = 0;

    @BindId(R.id.all_gift_list)
    PullToRefreshListView listView;

    @BindId(R.id.layout_all_gift_search)
    private RelativeLayout searchLayout;

    @BindId(R.id.all_gift_search_edit)
    EditText searchEdit;

    Context context;
    private LoadingHelper loadingHelper;
    AllGiftAdapter adapter;
    String searchKeyword;
    String lastId;

    private GiftStore giftStore;
    /**
     * "0" is the category sent until an event selects another one.
     */
    private String categoryId = "0";
    Handler handler = new GiftFragmentHandler(this);
    /**
     * Set true when a category load starts and cleared only by a successful response; loadPending
     * is cleared at the same point.
     */
    boolean filterPending = false;
    boolean loadPending = false;
    boolean refreshing = false;
    InputMethodManager inputMethodManager;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fragment_all_gift_list, container, false);
        ViewInjector.injectViews(this, rootView);

        context = getActivity();
        inputMethodManager = (InputMethodManager)context.getSystemService(Context.INPUT_METHOD_SERVICE);

        giftStore = new GiftStore(context);

        initLoading();
        initListeners();

        new GiftLoadTask(false).execute();

        return rootView;
    }

    private void initListeners() {
        searchEdit.setOnEditorActionListener(new GiftFragmentSearchEditorListener(this));

        searchEdit.addTextChangedListener(new GiftSearchTextWatcher(this));

        adapter = new AllGiftAdapter(context);
        listView.getRefreshableView().setAdapter(adapter);
        // BOTH enables pulling from either end, and GiftListPullListener handles both.
        listView.setMode(PullToRefreshBase.Mode.BOTH);
        listView.setOnRefreshListener(new GiftListPullListener(this));
        listView.setOnScrollListener(new GiftListScrollListener(this));
        listView.getRefreshableView().setOnTouchListener(new GiftListTouchListener(this));
        listView.setFocusable(false);

        listView.setOnItemClickListener(new GiftListItemClickListener(this));
    }

    private void initLoading() {
        loadingHelper = new LoadingHelper(new GiftListRetryClickListener(this));
        loadingHelper.attach(LayoutInflater.from(context), listView);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering in onCreate and unregistering in onDestroy limits event delivery to the
        // fragment's lifetime.
        de.greenrobot.event.EventBus.getDefault().register(this); // 注册
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        de.greenrobot.event.EventBus.getDefault().unregister(this); // 反注册
    }

    /**
     * greenrobot EventBus calls methods with this name on the main thread, so views can be changed
     * directly here.
     */
    public void onEventMainThread(EventMessage event) {
        if (event.getType() == EventType.GIFT_CATEGORY_SELECT) {

           // The filter is disabled first; both exit paths below send "0" again, one directly and
           // the other through handleResult.
           de.greenrobot.event.EventBus.getDefault().post(new EventMessage<>(EventType.GIFT_FILTER_DISABLE, "1"));
           // categoryId is updated even when the network check below fails.
           categoryId = event.getData().toString();
           Log.d("Alder", "currentCategory=" + categoryId);
           // An empty cursor makes the coming result replace the list.
           lastId = "";

            if (!NetworkUtil.getInstance(context).isNetworkOK()) {
                ToastManager
                        .getInstance(context)
                        .makeToast(
                                getResources().getString(R.string.net_error_retry_tips),
                                false);
                de.greenrobot.event.EventBus.getDefault().post(new EventMessage<>(EventType.GIFT_FILTER_DISABLE, "0"));
                // Message 0 goes to GiftFragmentHandler, and no request is made.
                handler.sendEmptyMessage(0);
                return;
            }

            filterPending = true;

            searchKeyword = "";
            // setText also fires GiftSearchTextWatcher.
            searchEdit.setText(searchKeyword);

            new GiftLoadTask(false).execute();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("GiftFragment"); // 统计页面
    }
    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("GiftFragment");
    }

    class GiftLoadTask extends AsyncTask<Integer, String, Result<AllGiftListInfo>> {
        private boolean showLoading = false;
        public GiftLoadTask(boolean showLoading) {
            super();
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
        protected Result<AllGiftListInfo> doInBackground(Integer... params) {
            Result<AllGiftListInfo> result = null;

            try {
                // An SQL, HTTP, IO or JSON failure is printed and leaves result null, which leads
                // to the retry view.
                result = giftStore.getAllGifts(searchKeyword, categoryId, lastId);
            } catch (SQLException e) {
                e.printStackTrace();
            } catch (HttpException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } catch (JSONException e) {
                e.printStackTrace();
            }

            return result;
        }

        @Override
        protected void onPostExecute(Result<AllGiftListInfo> result) {
            handleResult(result);
        }

        protected void handleResult(Result<AllGiftListInfo> result) {

            if (listView.isRefreshing()) {
                listView.onRefreshComplete();
            }
            // Posted before the result is checked, so the filter is enabled again on success and
            // on failure.
            de.greenrobot.event.EventBus.getDefault().post(new EventMessage<>(EventType.GIFT_FILTER_DISABLE, "0"));
            if (result == null) {
                loadingHelper.showRetry();
            } else {
                if (result.getCode() == 0) {

                    loadingHelper.showContent();

                    // A success with no body returns here, so the pending flags and lastId keep
                    // their values.
                    if (result.getResult() == null) {
                        return;
                    }

                    // For example, after a category change lastId is "", so the old rows are
                    // removed before the new ones are added.
                    if (StringUtil.isNullOrEmpty(lastId)) {
                        // real refresh data
                        Log.d("AlderS", "GiftTab clear");
                        adapter.clear();
                    }

                    // An empty page shows the retry view with the server message even on code 0;
                    // on a fresh load the list is already cleared by then.
                    if (result.getResult().getAllGiftBeanList() == null || result.getResult().getAllGiftBeanList().size() <= 0) {
                        loadingHelper.showRetry(result.getMsg());
                    } else {
                        adapter.addGifts(result.getResult().getAllGiftBeanList());
                        listView.setVisibility(View.VISIBLE);
                        // Only fresh loads jump back to the first row; appended pages keep the
                        // scroll position.
                        if (StringUtil.isNullOrEmpty(lastId)) {
                            adapter.notifyDataSetChanged();
                            ((ListView) listView.getRefreshableView()).setSelection(INITIAL_STATE);
                        }
                    }

                    filterPending = false;
                    loadPending = false;
                    // The next request sends this value to continue paging.
                    lastId = result.getResult().last_id;
                } else {
                    loadingHelper.showRetry(result.getMsg());
                }

                // Reached only for non-null results.
                super.onPostExecute(result);
            }
        }
    }
}
