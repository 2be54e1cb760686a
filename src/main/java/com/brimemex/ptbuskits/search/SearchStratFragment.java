/*
 * Shows strategy search results for one game in a list, or a no-data label in place of the list.
 * Results can arrive before or after the view exists: showNoData and setStrats only record the
 * state and list while the views are not injected, and setupList applies them when onCreateView
 * runs. Item taps go to SearchStratItemListener, which reads this fragment's adapter, context and
 * the game id stored in its arguments.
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
import com.brimemex.ptbuskits.adapter.SearchStratAdapter;
import com.brimemex.ptbuskits.storage.bean.SearchStratBean;
import com.brimemex.ptbuskits.ui.BaseFragment;
import com.brimemex.ptbuskits.util.BindId;
import com.brimemex.ptbuskits.util.ViewInjector;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class SearchStratFragment extends BaseFragment {
	
	Context context;
	SearchStratAdapter adapter;
    @BindId(value = R.id.search_list)
    private ListView listView;
	@BindId(value = R.id.no_data_text)
	private TextView noDataText;
	
	/**
	 * Starts empty, so setupList can hand a list to the adapter even if setStrats was never
	 * called.
	 */
	private List<SearchStratBean> strats = new ArrayList<SearchStratBean>();
	private boolean noData = false;

	/**
	 * Argument key for the game id; SearchStratItemListener reads it back from the same bundle.
	 */
	static String gameIdKey = "game_id";
	public static SearchStratFragment newInstance(String gameId) {
        SearchStratFragment fragment = new SearchStratFragment();
        Bundle b = new Bundle();
        b.putString(gameIdKey, gameId);
        fragment.setArguments(b);
        return fragment;
    }
	
	public void showNoData(){
		noData = true;
		if(listView != null && noDataText != null){
			noDataText.setVisibility(View.VISIBLE);
			listView.setVisibility(View.GONE);
		}
	}

	public void setStrats(List<SearchStratBean> strats) {
		// The list is kept so that a view created later shows it too; if an adapter exists, it is
		// refilled at once.
		this.strats = strats;
		noData = false;
		if(listView != null && noDataText != null){
			noDataText.setVisibility(View.GONE);
			listView.setVisibility(View.VISIBLE);
		}
		if(adapter != null){
			adapter.clear();
			adapter.setItems(strats);	
			adapter.notifyDataSetChanged();
		}
	}
	
	/**
	 * Empties the adapter only. Strats and noData are untouched, so a rebuilt view shows the old
	 * list again.
	 */
	public void refreshAdapter(){
		if(adapter != null){
			adapter.clear();
		}
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_list, container, false);
        ViewInjector.injectViews(this, view);
		context = getActivity();
		setupList();
		return view;
	}
	

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);		
	}
	
	private void setupList(){
		if(noData){
			noDataText.setVisibility(View.VISIBLE);
			listView.setVisibility(View.GONE);
		}else{
			noDataText.setVisibility(View.GONE);
			listView.setVisibility(View.VISIBLE);
		}
		
		adapter = new SearchStratAdapter(context);
		adapter.setItems(strats);
		listView.setAdapter(adapter);	
		listView.setOnItemClickListener(new SearchStratItemListener(this));	
	}
	
	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("SearchStratFragment");
	}
	
	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("SearchStratFragment");
	}

}
