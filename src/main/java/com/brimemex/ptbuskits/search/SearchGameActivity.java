/*
 * Lets the user search games by keyword, showing past searches until a search runs and then the
 * matching games, a no-result panel or a retry view. onCreate injects the views, attaches the
 * loading helper over the content area, then wires the lists, buttons and text box to listener
 * classes that are given this activity. A search runs in SearchResultTask. Its background step
 * saves the keyword to search history and queries the game store, and its UI step switches between
 * the history list, result layout, error layout and loading states according to the returned code.
 */
package com.brimemex.ptbuskits.search;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brimemex.ptbuskits.R;
import com.brimemex.ptbuskits.adapter.SearchAdapter;
import com.brimemex.ptbuskits.adapter.SearchHistoryAdapter;
import com.brimemex.ptbuskits.common.LoadingHelper;
import com.brimemex.ptbuskits.network.Result;
import com.brimemex.ptbuskits.storage.SharedPreferencesUtil;
import com.brimemex.ptbuskits.storage.bean.SearchHistoryBean;
import com.brimemex.ptbuskits.storage.info.HallGameInfo;
import com.brimemex.ptbuskits.storage.store.HallGameStore;
import com.brimemex.ptbuskits.storage.store.SearchHistoryStore;
import com.brimemex.ptbuskits.ui.BaseActivity;
import com.brimemex.ptbuskits.util.BindId;
import com.brimemex.ptbuskits.util.ViewInjector;

import java.io.IOException;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpException;
import org.json.JSONException;

@BindId(value = R.layout.activity_search)
public class SearchGameActivity extends BaseActivity {
    private static final String TAG = "SearchActivity";
    SharedPreferencesUtil appDatabase;
    Context context;
    SearchAdapter searchAdapter;
    SearchHistoryAdapter historyAdapter;
    private HallGameStore gameStore;
    LoadingHelper loadingHelper;

    @BindId(R.id.layout_error)
    LinearLayout errorLayout;
    @BindId(R.id.tv_suggest)
    private TextView suggestText;
    
    @BindId(R.id.btn_back)
    private ImageView backButton;
    @BindId(R.id.edit_search)
    EditText searchEdit;
    @BindId(R.id.btn_search)
    private ImageView searchButton;
    @BindId(R.id.layout_content)
    private RelativeLayout contentLayout;
    @BindId(R.id.search_layout)
    LinearLayout searchLayout;

    @BindId(R.id.search_count)
    private TextView countText;
    @BindId(R.id.search_list)
    private ListView resultList;
    @BindId(R.id.history_list)
    ListView historyList;
    

    private AdapterView.OnItemClickListener historyItemListener = new SearchHistoryItemListener(this);

    private AdapterView.OnItemClickListener resultItemListener = new SearchGameItemListener(this);

    private View.OnClickListener clickListener = new SearchGameClickListener(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection must come first, because initLoading and initViews use the injected views,
        // which are null until this call.
        ViewInjector.injectActivity(this, this);
        initLoading();
        initViews(this);
    }

    private void initLoading() {
        loadingHelper = new LoadingHelper(new SearchGameRetryClickListener(this));
        // Attached to contentLayout, so the loading and retry states cover that area; showContent
        // starts it in its normal state.
        loadingHelper.attach(LayoutInflater.from(this), contentLayout);
        loadingHelper.showContent();
    }
    
    private void initViews(Context context) {
        this.context = context;
        appDatabase = SharedPreferencesUtil.getInstance(this.context);
        backButton.setOnClickListener(clickListener);
        searchButton.setOnClickListener(clickListener);
        gameStore = new HallGameStore(this.context);
        searchAdapter = new SearchAdapter(this.context);
        historyAdapter = new SearchHistoryAdapter(this.context);

        // History is loaded before its adapter is set on the list; the history list starts visible
        // and the result layout hidden until a search finishes.
        loadHistory();
        historyList.setVisibility(View.VISIBLE);
        searchLayout.setVisibility(View.GONE);
        
        historyList.setAdapter(historyAdapter);
        resultList.setAdapter(searchAdapter);
        historyList.setOnItemClickListener(historyItemListener);
        resultList.setOnItemClickListener(resultItemListener);
        suggestText.setOnClickListener(clickListener);
        
        searchEdit.addTextChangedListener(new SearchGameTextWatcher(this));
        searchEdit.setOnEditorActionListener(new SearchGameEditorActionListener(this));
    }
    /**
     * Clears the adapter first, so a repeat call replaces the entries instead of appending them; a
     * database error is printed and leaves the adapter empty.
     */
    void loadHistory() {
        List<SearchHistoryBean> historys = new ArrayList<SearchHistoryBean>();
        historyAdapter.clear();
        try {
            historys = (new SearchHistoryStore(context)).queryHistory("");
            historyAdapter.addItems(historys);
        } catch (SQLException e1) {
            e1.printStackTrace();
        }

    }
    
    /**
     * Runs one search; with silent true the loading view is not shown, so the current view stays
     * until the result arrives.
     */
    class SearchResultTask extends AsyncTask<Integer, Integer, Result<HallGameInfo>> {
        private boolean silent;

        public SearchResultTask(boolean silent) {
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
        protected Result<HallGameInfo> doInBackground(Integer... params) {
            return performSearch(params);
        }

        /**
         * Runs on the worker thread. The keyword is saved to history before the search, with the
         * same game value that loadHistory queries, so it appears in this list next time. If
         * saving throws, the search is skipped. Any caught exception leaves ret null, which
         * showResult turns into the retry view.
         */
        protected Result<HallGameInfo> performSearch(Integer... params) {
            Result<HallGameInfo> ret = null;
            String text = searchEdit.getText().toString();
            try {
                SearchHistoryBean history = new SearchHistoryBean();
                history.history_game = "";
                history.history_key = text;
                history.history_time = System.currentTimeMillis();
                (new SearchHistoryStore(context)).saveHistory(history);
                ret = gameStore.searchGames(text);
            } catch (SQLException e) {
                e.printStackTrace();
            } catch (HttpException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } catch (JSONException e) {
                e.printStackTrace();
            }

            return ret;
        }

        @Override
        protected void onPostExecute(Result<HallGameInfo> result) {
            showResult(result);
        }
        
        /**
         * Runs on the UI thread and hides history in every case. A null result shows retry. Code 0
         * with games fills the result list. Code 0 with an empty list, and code 1003, show the
         * error layout and record the keyword. Any other code shows retry with the server message.
         * Code 0 with a null body or game list shows the result layout without updating it.
         */
        protected void showResult(Result<HallGameInfo> result) {
            historyList.setVisibility(View.GONE);
            if (result == null) {
                loadingHelper.showRetry();
            } else {
                if (result.getCode() == 0) {
                    loadingHelper.showContent();
                    searchLayout.setVisibility(View.VISIBLE);
                    errorLayout.setVisibility(View.GONE);
                    if (result.getResult() != null && result.getResult().getGameList() != null) {
                        if (result.getResult().getGameList().size() > 0) {
                            // For example, a list of 5 games puts 5 into the count label; the
                            // keyword goes to the adapter along with the games.
                            countText.setText("搜索结果（" + result.getResult().getGameList().size() + "个）");
                            searchAdapter.setItemsAndKeyword(result.getResult().getGameList(),
                                    searchEdit.getText().toString());
                        } else {
                            loadingHelper.showContent();
                            searchLayout.setVisibility(View.GONE);
                            historyList.setVisibility(View.GONE);
                            errorLayout.setVisibility(View.VISIBLE);
                            // The no-result keyword is also added to the shared-preferences
                            // storage, in addition to the history table written in performSearch.
                            appDatabase.addSearchHistory(searchEdit.getText().toString());
                        }
                    }
                } else if (result.getCode() == 1003) {
                    loadingHelper.showContent();
                    searchLayout.setVisibility(View.GONE);
                    historyList.setVisibility(View.GONE);
                    errorLayout.setVisibility(View.VISIBLE);
                    appDatabase.addSearchHistory(searchEdit.getText().toString());
                } else {
                    loadingHelper.showRetry(result.getMsg());
                }
                // Reached only for a non-null result; the base AsyncTask method does nothing.
                super.onPostExecute(result);
            }
        }
    }

}
