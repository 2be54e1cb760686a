/*
 * Shows the instance results of a search as a list, swapping in a no-data text when there are
 * none. showEmpty and setInstanceItems can run before the fragment has views. They record the
 * state in isEmpty and instanceItems and change visibility only when both injected views exist,
 * and setupList applies what was recorded once onCreateView injects the views. clearAdapter
 * empties the adapter between searches, and onResume and onPause mark the page's start and end for
 * the analytics agent.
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
import com.brimemex.ptbuskits.adapter.SearchInstanceAdapter;
import com.brimemex.ptbuskits.storage.bean.InstanceItemBean;
import com.brimemex.ptbuskits.ui.BaseFragment;
import com.brimemex.ptbuskits.util.BindId;
import com.brimemex.ptbuskits.util.ViewInjector;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class SearchInstanceFragment extends BaseFragment {

	Context context;
	private List<InstanceItemBean> instanceItems = new ArrayList<InstanceItemBean>();
	SearchInstanceAdapter instanceAdapter;
	static String ARG_GAME_ID = "game_id";
	
	@BindId(R.id.search_list)
	private ListView instanceList;
	@BindId(R.id.no_data_text)
    private TextView noDataText;
	/**
	 * When true, setupList shows the no-data text; showEmpty sets it and setInstanceItems clears
	 * it.
	 */
	private boolean isEmpty = false;
	
	public static SearchInstanceFragment newInstance(String gameId) {
		SearchInstanceFragment fragment = new SearchInstanceFragment();
        Bundle args = new Bundle();
        args.putString(ARG_GAME_ID, gameId);
        fragment.setArguments(args);
        return fragment;
    }

	public void showEmpty() {
		isEmpty = true;
		if (instanceList != null && noDataText != null) {
			noDataText.setVisibility(View.VISIBLE);
			instanceList.setVisibility(View.GONE);
		}
	}
	
	/**
	 * Keeps the given list, not a copy, for a view built later; an adapter that already exists is
	 * cleared, refilled and told to redraw.
	 */
	public void setInstanceItems(List<InstanceItemBean> items) {
		this.instanceItems = items;
		isEmpty = false;
		if (instanceList != null && noDataText != null) {
			noDataText.setVisibility(View.GONE);
			instanceList.setVisibility(View.VISIBLE);
		}
		if (instanceAdapter != null) {
			instanceAdapter.clear();
			instanceAdapter.setItems(items);
			instanceAdapter.notifyDataSetChanged();
		}
	}
	
	/**
	 * Does nothing until onCreateView has built the adapter.
	 */
	public void clearAdapter() {
	    if (instanceAdapter != null) {
	        instanceAdapter.clear();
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
	 * Must run after injectViews, since it uses both views; each call makes a new adapter over
	 * instanceItems.
	 */
	private void setupList() {
		if (isEmpty) {
			noDataText.setVisibility(View.VISIBLE);
			instanceList.setVisibility(View.GONE);
		} else {
			noDataText.setVisibility(View.GONE);
			instanceList.setVisibility(View.VISIBLE);
		}
		instanceAdapter = new SearchInstanceAdapter(context);
		instanceAdapter.setItems(instanceItems);
		instanceList.setAdapter(instanceAdapter);
		instanceList.setOnItemClickListener(new SearchInstanceItemListener(this));
	}
	
    @Override
    public void onResume() {
        super.onResume();
        // Matched by onPageEnd in onPause with the same page name.
        MobclickAgent.onPageStart("SearchInstanceFragment");
    }
    
    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("SearchInstanceFragment");
    }
}
