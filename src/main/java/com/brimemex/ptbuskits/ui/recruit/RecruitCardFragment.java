/*
 * Shows a pull-to-refresh grid of recruit cards for one game, loaded from RecruitStore by
 * CardLoadTask and narrowed by a search field. onCreateView reads the game id, injects the views,
 * then builds the adapter, the lists and listeners, and the loading overlay, all of which need the
 * injected grid and edit field. The first load runs in onActivityCreated, while refresh, retry,
 * search and item taps come back through small listener classes that use the fragment's
 * package-visible fields. A static callback handed to RecruitFriendActivity lets that screen
 * report back after a successful apply.
 */
package com.brimemex.ptbuskits.ui.recruit;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.brimemex.ptbuskits.R;
import com.brimemex.ptbuskits.adapter.RecruitCardAdapter;
import com.brimemex.ptbuskits.common.LoadingHelper;
import com.brimemex.ptbuskits.storage.bean.CardItemBean;
import com.brimemex.ptbuskits.storage.bean.ServerItemBean;
import com.brimemex.ptbuskits.storage.info.RecruitCardInfo;
import com.brimemex.ptbuskits.storage.store.RecruitStore;
import com.brimemex.ptbuskits.ui.BaseFragment;
import com.brimemex.ptbuskits.util.BindId;
import com.brimemex.ptbuskits.util.ViewInjector;
import com.umeng.analytics.MobclickAgent;

import java.util.Comparator;
import java.util.LinkedList;
import java.util.List;

public class RecruitCardFragment extends BaseFragment {
    @BindId(value = R.id.recruit_search_edit)
    EditText searchEdit;
    @BindId(value = R.id.refresh_grid_recruit_card)
    PullToRefreshGridView refreshGrid;
    /**
     * CardItemClickListener reads this to map a grid position to its card.
     */
    RecruitCardAdapter adapter;
    private LoadingHelper loadingHelper;
    /**
     * Full card list from the last load that returned cards. It is cleared and refilled in place.
     */
    List<CardItemBean> cards;
    List<CardItemBean> filteredCards;
    /**
     * Sent with every card click. It is cleared and refilled only when a load returns a non-empty
     * server list, so an empty list from the server keeps the previous servers.
     */
    List<ServerItemBean> serverList;
    String gameId;
    /**
     * True from the start of a load until a success with a payload or a null result, and tells the
     * code whether the grid header needs closing.
     */
    boolean refreshing = false;
    private Comparator<CardItemBean> comparator = new RecruitCardComparator(this);
    private RecruitStore store = null;
    /**
     * Set by CardItemClickListener to the tapped position before the friend screen opens.
     */
    int selectedPosition = 0;

    @Override
    public View onCreateView(LayoutInflater inflater,
                                          ViewGroup container,
                                          Bundle savedInstanceState) {
        // Arguments are optional; without a "gameid" key, gameId stays null and is passed to the
        // store as null.
        if (getArguments() != null) {
            if (getArguments().containsKey("gameid")) {
                gameId = getArguments().getString("gameid");
            }
        }
        View v = inflater.inflate(R.layout.fragment_recruit_card, container, false);
        // Fills the @BindId fields from the inflated view, so searchEdit and refreshGrid are
        // usable only after this call; the init methods below depend on that.
        ViewInjector.injectViews(this, v);
        store = new RecruitStore(getActivity());
        serverList = new LinkedList<ServerItemBean>();
        initAdapter();
        initListeners();
        initLoading();
        registerResultCallback();
        return v;
    }

    private void registerResultCallback() {
        // The callback sits in a static field of RecruitFriendActivity, so the fragment that
        // registers last replaces any earlier one.
        RecruitFriendActivity.setResultCallback(new RecruitCardCountListener(this));
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The first load starts here, after onCreateView has built the store, lists, adapter and
        // loading overlay that the task uses.
        new CardLoadTask().execute();
    }

    private void initAdapter() {
        adapter = new RecruitCardAdapter(getActivity());
        refreshGrid.setOnRefreshListener(new RecruitCardRefreshListener(this));
        refreshGrid.setAdapter(adapter);
    }

    private void initListeners() {
        cards = new LinkedList<CardItemBean>();
        filteredCards = new LinkedList<CardItemBean>();
        searchEdit.addTextChangedListener(new CardSearchWatcher(this));
        refreshGrid.setOnItemClickListener(new CardItemClickListener(this));
    }

    private void initLoading() {
        // The overlay's retry action runs a fresh CardLoadTask through CardRetryListener.
        loadingHelper = new LoadingHelper(new CardRetryListener(this));
        loadingHelper.attach(LayoutInflater.from(getActivity()),refreshGrid);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Page start and end are reported to the Umeng analytics agent under the same name so that
        // the two calls pair up.
        MobclickAgent.onPageStart("RecruitCardFragment");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("RecruitCardFragment");
    }

    /**
     * Fetches on a worker thread and applies on the UI thread. A store exception becomes a null
     * result, and a null result changes no list, shows retry and closes the refresh header.
     */
    class CardLoadTask extends
            AsyncTask<Void, Void, com.brimemex.ptbuskits.network.Result<RecruitCardInfo>> {
        @Override
        protected void onPreExecute() {
            // A header still open from an earlier load is closed before this load begins.
            if(refreshing) {
                refreshGrid.onRefreshComplete();
            }
            refreshing = true;
            super.onPreExecute();
            loadingHelper.showLoading();
        }

        @Override
        protected com.brimemex.ptbuskits.network.Result<RecruitCardInfo> doInBackground(Void[] params) {
            // Runs on a worker thread, so it must not touch views or the card lists.
            return loadCards(params);
        }


        @Override
        protected void onPostExecute(com.brimemex.ptbuskits.network.Result<RecruitCardInfo> result) {
            handleResult(result);
        }

        protected com.brimemex.ptbuskits.network.Result<RecruitCardInfo> loadCards(Void... params) {
            com.brimemex.ptbuskits.network.Result<RecruitCardInfo> info = null;
            try {
                info = store.getRecruitList(gameId);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return info;
        }

        protected void handleResult(
                com.brimemex.ptbuskits.network.Result<RecruitCardInfo> result) {
            super.onPostExecute(result);
            if(result != null) {
                // Code 0 is success. Any other code shows retry with the server's message and
                // changes no list.
                switch(result.getCode()) {
                    case 0:
                        RecruitCardInfo resultInfo = result.getResult();
                        // A success with a null payload changes nothing: the loading view stays up
                        // and refreshing stays true.
                        if(resultInfo != null) {
                            // An empty card list shows retry, but the server list below is still
                            // applied.
                            if(resultInfo.getCardList() != null &&
                                    resultInfo.getCardList().size() > 0) {
                                if(resultInfo.getCardList() != null &&
                                        resultInfo.getCardList().size() > 0) {
                                    cards.clear();
                                    cards.addAll(resultInfo.getCardList());
                                    // filteredCards becomes a fresh copy of all cards, which drops
                                    // any earlier filtered result.
                                    filteredCards = new LinkedList<CardItemBean>(cards);
                                    // The adapter is cleared first, so a refresh replaces the grid
                                    // instead of appending to it.
                                    adapter.clear();
                                    adapter.addItems(cards);
                                }
                                loadingHelper.showContent();
                            }
                            else {
                                loadingHelper.showRetry();
                            }
                            if(resultInfo.getServerList() != null &&
                                    resultInfo.getServerList().size() > 0) {
                                // The list is refilled in place, so any holder of this same list
                                // object sees the new servers.
                                serverList.clear();
                                serverList.addAll(resultInfo.getServerList());
                            }
                            // refreshing is cleared only on this path and on a null result. After
                            // any other outcome the next load closes the header in onPreExecute.
                            if(refreshing) {
                                refreshGrid.onRefreshComplete();
                            }
                            refreshing = false;
                        }
                        break;
                    default:
                        loadingHelper.showRetry(result.getMsg());
                        break;
                }
            } else {
                loadingHelper.showRetry();
                if(refreshing) {
                    refreshGrid.onRefreshComplete();
                }
                refreshing = false;
            }
        }
    }
}
