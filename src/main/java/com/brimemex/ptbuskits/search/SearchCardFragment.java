/*
 * Shows the card results of a search as a list, or a no-data text in its place. The host can call
 * showEmpty or setCardItems before or after the view exists. Both record the state in isEmpty and
 * cardItems and change visibility only once both injected views exist, and setupList applies the
 * recorded state when onCreateView builds the view. clearAdapter empties the current adapter
 * between searches, and onResume and onPause report this page to the analytics agent.
 */
package com.brimemex.ptbuskits.search;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.brimemex.ptbuskits.R;
import com.brimemex.ptbuskits.adapter.SearchCardAdapter;
import com.brimemex.ptbuskits.storage.bean.CardItemBean;
import com.brimemex.ptbuskits.ui.BaseFragment;
import com.brimemex.ptbuskits.util.BindId;
import com.brimemex.ptbuskits.util.ViewInjector;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class SearchCardFragment extends BaseFragment {

	Context context;
	private List<CardItemBean> cardItems = new ArrayList<CardItemBean>();
	SearchCardAdapter cardAdapter;
	static String ARG_GAME_ID = "game_id";
	
	@BindId(R.id.search_list)
	private ListView cardList;
	@BindId(R.id.no_data_text)
    private TextView noDataText;
	/**
	 * Decides whether setupList shows the no-data text or the list; showEmpty sets it and
	 * setCardItems clears it.
	 */
	private boolean isEmpty = false;
	
	public static SearchCardFragment newInstance(String gameId) {
		SearchCardFragment fragment = new SearchCardFragment();
        Bundle args = new Bundle();
        args.putString(ARG_GAME_ID, gameId);
        fragment.setArguments(args);
        return fragment;
    }

	public void showEmpty() {
		isEmpty = true;
		if (cardList != null && noDataText != null) {
			noDataText.setVisibility(View.VISIBLE);
			cardList.setVisibility(View.GONE);
		}
	}
	
	/**
	 * Keeps the given list itself, not a copy, so a view built later still shows it; an adapter
	 * that already exists is cleared, refilled and told to redraw.
	 */
	public void setCardItems(List<CardItemBean> items) {
		this.cardItems = items;
		isEmpty = false;
		if (cardList != null && noDataText != null) {
			noDataText.setVisibility(View.GONE);
			cardList.setVisibility(View.VISIBLE);
		}
		if (cardAdapter != null) {
			cardAdapter.clear();
			cardAdapter.setItems(items);
			cardAdapter.notifyDataSetChanged();
		}
	}
	
	/**
	 * Does nothing before onCreateView, because the adapter is only built in setupList.
	 */
	public void clearAdapter() {
	    if (cardAdapter != null) {
	        cardAdapter.clear();
	    }
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.fragment_list, container, false);
		ViewInjector.injectViews(this, v);
		context = getActivity();
		setupList();
		return v;
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}
	
	/**
	 * Needs the injected views, so it runs only from onCreateView after injectViews; each call
	 * builds a new adapter over the list kept by setCardItems.
	 */
	private void setupList() {
		if (isEmpty) {
			noDataText.setVisibility(View.VISIBLE);
			cardList.setVisibility(View.GONE);
		} else {
			noDataText.setVisibility(View.GONE);
			cardList.setVisibility(View.VISIBLE);
		}
		cardAdapter = new SearchCardAdapter(context);
		cardAdapter.setItems(cardItems);
		cardList.setAdapter(cardAdapter);
		cardList.setOnItemClickListener(new SearchCardItemListener(this));
	}
	
    @Override
    public void onResume() {
        super.onResume();
        // Paired with onPageEnd in onPause so the analytics agent can time this page.
        MobclickAgent.onPageStart("SearchCardFragment");
    }
    
    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("SearchCardFragment");
    }
}
