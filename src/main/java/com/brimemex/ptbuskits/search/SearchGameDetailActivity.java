/*
 * Searches within one game, whose id comes from the intent, and shows the matching strat, card and
 * instance results as ViewPager pages with a tab for each. onCreate reads the game id, attaches
 * the loading helper over the search layout and builds the three result fragments, which are kept
 * for the activity's life. SearchDetailTask first empties the fragments and the pager's page list,
 * then in the background saves the keyword to this game's history and fetches the results. Finally
 * it puts only the non-empty categories into fragments and sets a fresh pager adapter over them,
 * and selectTab and tabOf map between tabs and pages through that list.
 */
package com.brimemex.ptbuskits.search;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.androidplus.net.NetworkUtil;
import com.brimemex.ptbuskits.R;
import com.brimemex.ptbuskits.adapter.PTBUSPagerAdapter;
import com.brimemex.ptbuskits.adapter.SearchHistoryAdapter;
import com.brimemex.ptbuskits.common.LoadingHelper;
import com.brimemex.ptbuskits.network.JsonHelper;
import com.brimemex.ptbuskits.network.PTBusRequest;
import com.brimemex.ptbuskits.network.Result;
import com.brimemex.ptbuskits.storage.SharedPreferencesUtil;
import com.brimemex.ptbuskits.storage.bean.SearchHistoryBean;
import com.brimemex.ptbuskits.storage.info.SearchDetailInfo;
import com.brimemex.ptbuskits.storage.store.SearchHistoryStore;
import com.brimemex.ptbuskits.ui.BaseFragmentActivity;
import com.brimemex.ptbuskits.util.BindId;
import com.brimemex.ptbuskits.util.ViewInjector;

import java.io.IOException;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpException;

@BindId(value = R.layout.activity_detail_search)
public class SearchGameDetailActivity extends BaseFragmentActivity {
    Context context;
    SharedPreferencesUtil storage;
    private String gameId;
    @BindId(R.id.btn_back)
    private ImageView backButton;
    @BindId(R.id.edit_search)
    EditText searchEdit;
    @BindId(R.id.btn_search)
    private ImageView searchButton;
    
    @BindId(R.id.search_layout)
    LinearLayout searchLayout;
    
    /**
     * Pager index of the first page.
     */
    private static final int TAB_STRAT_INDEX = 0;
    
    @BindId(R.id.search_viewpager)
    private ViewPager viewPager;
    @BindId(R.id.history_list)
    ListView historyList;
    @BindId(R.id.search_result_tab_layout)
    private LinearLayout tabLayout;
    
    @BindId(R.id.search_strat)
    TextView stratTab;
    @BindId(R.id.search_card)
    TextView cardTab;
    @BindId(R.id.search_instance)
    private TextView instanceTab;
    
    LoadingHelper loadingHelper;
    SearchHistoryAdapter historyAdapter;
    private SearchStratFragment stratFragment;
    private SearchCardFragment cardFragment;
    private SearchInstanceFragment instanceFragment;
    private TextView currentTab;
    
    /**
     * Pages currently in the pager, in strat, card, instance order; it holds only categories that
     * have results, so a tab's page index depends on which lists were empty. Each search task
     * rebuilds it.
     */
    List<Fragment> fragments = new ArrayList<Fragment>();
    private View.OnClickListener tabClickListener = new SearchGameDetailTabClickListener(this);
    private AdapterView.OnItemClickListener historyItemListener = new SearchGameDetailHistoryItemListener(this);
    private AdapterView.OnItemClickListener resultItemListener = new SearchGameDetailItemListener(this);
    private View.OnClickListener clickListener = new SearchGameDetailClickListener(this);
    public static Intent createIntent(Context context) {
        Intent intent = new Intent(context, SearchGameDetailActivity.class);
        return intent;
    }
    
    /**
     * The id is stored under game_id, the key onCreate reads; an intent from createIntent has no
     * such extra, so gameId is null there.
     */
    public static Intent createIntentWithGame(Context context, String gameid) {
        Intent intent = new Intent(context, SearchGameDetailActivity.class);
        intent.putExtra("game_id", gameid);
        return intent;
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ViewInjector.injectActivity(this, this);
        // gameId must be read before initViews, which passes it to the fragments and to the
        // history query.
        this.gameId = getIntent().getStringExtra("game_id");
        initLoading();
        initViews(this);
    }
    
    private void initLoading() {
        loadingHelper = new LoadingHelper(new SearchGameDetailRetryClickListener(this));
        // Attached to searchLayout, so loading and retry cover the result area; initViews hides
        // searchLayout at the start.
        loadingHelper.attach(LayoutInflater.from(this), searchLayout);
        loadingHelper.showContent();
    }
    
    private void initViews(Context context) {
        this.context = context;
        storage = SharedPreferencesUtil.getInstance(this.context);
        backButton.setOnClickListener(clickListener);
        searchButton.setOnClickListener(clickListener);
        historyAdapter = new SearchHistoryAdapter(this.context);

        loadHistory();
        historyList.setVisibility(View.VISIBLE);
        searchLayout.setVisibility(View.GONE);
        historyList.setAdapter(historyAdapter);
        historyList.setOnItemClickListener(historyItemListener);
        
        // newInstance is static, so calling it through the still-null field resolves on the
        // declared type and needs no instance.
        stratFragment = stratFragment.newInstance(gameId);
        cardFragment = cardFragment.newInstance(gameId);
        instanceFragment = instanceFragment.newInstance(gameId);
        // Starts with the strat tab marked current; at this point fragments is empty and no pager
        // adapter is set.
        resetTabs();
        stratTab.setOnClickListener(tabClickListener);
        cardTab.setOnClickListener(tabClickListener);
        instanceTab.setOnClickListener(tabClickListener);
        viewPager.setOnPageChangeListener(new SearchGameDetailPageChangeListener(this));
        searchEdit.addTextChangedListener(new SearchGameDetailTextWatcher(this));
        searchEdit.setOnEditorActionListener(new SearchGameDetailEditorActionListener(this));
    }
    
    private void resetTabs() {
        currentTab = stratTab;
        stratTab.setBackgroundResource(R.drawable.select_line);
        cardTab.setBackgroundResource(R.drawable.unselect_line);
        instanceTab.setBackgroundResource(R.drawable.unselect_line);
        stratTab.setTextColor(getResources().getColor(R.color.app_blue));
        cardTab.setTextColor(Color.BLACK);
        instanceTab.setTextColor(Color.BLACK);
        viewPager.setCurrentItem(TAB_STRAT_INDEX);
    }
    /**
     * Does nothing when the tab is already current. Moves the pager to the page of the tab's
     * fragment.
     */
    void selectTab(TextView tab) {
        // Relies on currentTab being non-null, which resetTabs sets during initViews.
        if (currentTab != tab) {
            tab.setBackgroundResource(R.drawable.select_line);
            tab.setTextColor(getResources().getColor(R.color.app_blue));
            currentTab.setBackgroundResource(R.drawable.unselect_line);
            currentTab.setTextColor(Color.BLACK);
            // The page is found by looking up the tab's fragment in fragments, not by a fixed
            // position, because empty categories are left out. For example, with strat empty,
            // fragments is [card, instance], so cardTab maps to page 0.
            int index = fragments.indexOf(tab == stratTab ? stratFragment : (tab == cardTab ? cardFragment : instanceFragment));
            viewPager.setCurrentItem(index);
            currentTab = tab;
        }
    }
    /**
     * The tab of the result page at this pager index.
     */
    TextView tabOf(int page) {
        // page must be below fragments' size, or get throws; any fragment other than strat or card
        // maps to instanceTab.
        Fragment fragment = fragments.get(page);
        return fragment == stratFragment ? stratTab : (fragment == cardFragment ? cardTab : instanceTab);
    }
    /**
     * Adds to the adapter without clearing it first; the shown code calls it once, on the new
     * adapter made in initViews. Only entries saved under this gameId are queried, matching what
     * performSearch stores.
     */
    private void loadHistory() {
        List<SearchHistoryBean> historys = new ArrayList<SearchHistoryBean>();
        try {
            historys = (new SearchHistoryStore(context)).queryHistory(gameId);
            historyAdapter.addItems(historys);
        } catch (SQLException e1) {
            e1.printStackTrace();
        }

    }
    
    /**
     * Runs one search in the current game; silent true skips the loading view.
     */
    class SearchDetailTask extends AsyncTask<Integer, Integer, Result<SearchDetailInfo>> {
        private boolean silent;

        public SearchDetailTask(boolean silent) {
            this.silent = silent;
        }

        @Override
        protected void onPreExecute() {
            if (!silent) {
                loadingHelper.showLoading();
            }
            // Before the request, the old pages are dropped: fragments is emptied, the fragments'
            // adapters are cleared, and the current pager adapter, if one is set, is told its data
            // changed.
            historyList.setVisibility(View.GONE);
            fragments.clear();
            stratFragment.refreshAdapter();
            cardFragment.clearAdapter();
            instanceFragment.clearAdapter();
            
            if (viewPager != null && viewPager.getAdapter() != null) {
                viewPager.getAdapter().notifyDataSetChanged();
            }
            super.onPreExecute();
        }

        @Override
        protected Result<SearchDetailInfo> doInBackground(Integer... params) {
            return performSearch(params);
        }

        protected Result<SearchDetailInfo> performSearch(Integer... params) {
            // Runs on the worker thread; the keyword is trimmed here, unlike in the game-wide
            // search.
            String text = searchEdit.getText().toString().trim();
            Result<SearchDetailInfo> result = null;
            try {
                SearchHistoryBean history = new SearchHistoryBean();
                history.history_game = gameId;
                history.history_key = text;
                history.history_time = System.currentTimeMillis();
                (new SearchHistoryStore(context)).saveHistory(history);
                
                // Offline, no request is made and a result with code 1 and the retry tip is built,
                // which showResult shows as retry with that message. An exception leaves result
                // null instead, which gives retry with no message.
                boolean networkIsOk = NetworkUtil.getInstance(context).isNetworkOK();
                if (networkIsOk) {
                    PTBusRequest request = new PTBusRequest(context);
                    String json = request.getSearchDetail(gameId, text);
                    result = JsonHelper.getResult(json, new SearchDetailTypeToken(this));
                }else {
                    result = new Result<SearchDetailInfo>();
                    result.setCode(1);
                    result.setMsg(context.getString(R.string.net_error_retry_tips));
                }
            } catch (SQLException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } catch (HttpException e) {
                e.printStackTrace();
            }
            return result;
        }

        @Override
        protected void onPostExecute(Result<SearchDetailInfo> result) {
            showResult(result);
        }
        
        /**
         * Code 0 needs a non-null getResult, since it is dereferenced without a check; other codes
         * show retry with the server message, and a null result shows retry alone.
         */
        protected void showResult(Result<SearchDetailInfo> result)
        {
            historyList.setVisibility(View.GONE);
            if (result == null) {
                loadingHelper.showRetry();
            } else {
                if (result.getCode() == 0) {
                    loadingHelper.showContent();
                    searchLayout.setVisibility(View.VISIBLE);
                    historyList.setVisibility(View.GONE);
                    // hasChecked becomes true when the strat list is empty and goes back to false
                    // when cards or instances have results, so it stays true only when all three
                    // are empty.
                    boolean hasChecked = false;
                    stratFragment.refreshAdapter();
                    cardFragment.clearAdapter();
                    instanceFragment.clearAdapter();
                    fragments.clear();
                    if (result.getResult().stratlist != null && result.getResult().stratlist.size() > 0) {
                        stratFragment.setStrats(result.getResult().stratlist);
                        fragments.add(stratFragment);
                        stratTab.setVisibility(View.VISIBLE);
                    } else {
                        stratFragment.showNoData();
                        stratTab.setVisibility(View.GONE);
                        hasChecked = true;
                    }
                    if (result.getResult().cardlist != null && result.getResult().cardlist.size() > 0) {
                        cardFragment.setCardItems(result.getResult().cardlist);
                        fragments.add(cardFragment);
                        cardTab.setVisibility(View.VISIBLE);
                        hasChecked = false;
                    } else {
                        cardFragment.showEmpty();
                        cardTab.setVisibility(View.GONE);
                    }
                    if (result.getResult().instancelist != null && result.getResult().instancelist.size() > 0) {
                        instanceFragment.setInstanceItems(result.getResult().instancelist);
                        fragments.add(instanceFragment);
                        instanceTab.setVisibility(View.VISIBLE);
                        hasChecked = false;
                    } else {
                        instanceFragment.showEmpty();
                        instanceTab.setVisibility(View.GONE);
                    }
                    // all three lists are empty: keep one page in the pager
                   if (hasChecked) {
                       // For example, with all lists empty, hasChecked is true and fragments
                       // becomes [strat], so the pager shows the strat fragment's no-data view
                       // instead of having no pages.
                       fragments.add(stratFragment);
                   }
                    // With one page the tab row is hidden. For example, strat empty, cards present
                    // and instances empty gives fragments [card], so the tabs are hidden and only
                    // the card list shows.
                    tabLayout.setVisibility(fragments.size() == 1 ? View.GONE : View.VISIBLE);
                    // A new adapter is set on every result, because the set of pages changes from
                    // one result to the next.
                    viewPager.setAdapter(new PTBUSPagerAdapter(
                            getSupportFragmentManager(), fragments));
                    // Marks the tab of the first page as current; if it is already current,
                    // selectTab does nothing.
                    selectTab(tabOf(0));
                } else {
                    loadingHelper.showRetry(result.getMsg());
                }
                super.onPostExecute(result);
            }
        }
    }
}
