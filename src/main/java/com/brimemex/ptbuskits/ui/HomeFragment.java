/*
 * Home tab that shows the user's subscribed games and falls back to a grid of recommended games
 * when there are none. onCreateView injects the views and creates the SubGameStore and the loading
 * overlay, then initViews starts a SubGameTask. When the store returns games, that task shows them
 * in the subscribe grid; otherwise it launches a RemindGameTask, which swaps in the remind layout.
 * The show methods keep exactly one of the two layouts visible, and both tasks share the overlay,
 * the store and the page field. Page visibility is reported to the Umeng analytics agent on resume
 * and pause.
 */
package com.brimemex.ptbuskits.ui;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.brimemex.ptbuskits.R;
import com.brimemex.ptbuskits.adapter.RemindGameAdapter;
import com.brimemex.ptbuskits.adapter.SubGameAdapter;
import com.brimemex.ptbuskits.app.PTBUSApplication;
import com.brimemex.ptbuskits.common.LoadingHelper;
import com.brimemex.ptbuskits.network.Result;
import com.brimemex.ptbuskits.storage.info.RemindGameInfo;
import com.brimemex.ptbuskits.storage.info.SubGameInfo;
import com.brimemex.ptbuskits.storage.store.SubGameStore;
import com.brimemex.ptbuskits.util.BindId;
import com.brimemex.ptbuskits.util.ViewInjector;
import com.brimemex.ptbuskits.widget.ScrollGridView;
import com.umeng.analytics.MobclickAgent;

import java.io.IOException;
import java.sql.SQLException;

import org.apache.http.HttpException;
import org.json.JSONException;

public class HomeFragment extends BaseFragment {
	@BindId(value = R.id.subgame_gridview)
	private PullToRefreshGridView gridView;
	@BindId(value = R.id.remind_layout)
	private RelativeLayout remindLayout;
	@BindId(value = R.id.subscribe_layout)
	private LinearLayout subscribeLayout;
	@BindId(value = R.id.remind_gridview)
	private ScrollGridView remindGrid;
	@BindId(value = R.id.remind_search_text)
	private TextView remindSearchText;
	@BindId(value = R.id.sub_search_text)
	private TextView subSearchText;
	/**
	 * Set to 1 when a subscribed-games load starts and to 0 when a recommended-games load starts,
	 * so it records which list was requested last.
	 */
	int page = 0;

	private LoadingHelper loadingHelper;
	/**
	 * One listener instance serves both search texts.
	 */
	private View.OnClickListener searchClickListener = new HomeFragmentSearchClickListener(this);
	Context context;
	private SubGameAdapter subGameAdapter;
	private RemindGameAdapter remindAdapter;
	private SubGameStore store;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_home, container, false);
		ViewInjector.injectViews(this, view);
		context = getActivity();
		store = new SubGameStore(context);
		initLoading();
		initViews();
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	private void initViews() {
		showSubscribeLayout();
		remindSearchText.setOnClickListener(searchClickListener);
		subSearchText.setOnClickListener(searchClickListener);
		gridView.setOnRefreshListener(new HomeFragmentRefreshListener(this));
		subGameAdapter = new SubGameAdapter(context);
		GridView subGridView = gridView.getRefreshableView();
		// A transparent selector stops the grid from drawing a highlight behind touched cells; the
		// same is done for the remind grid below.
		subGridView.setSelector(new ColorDrawable(0));
		subGridView.setAdapter(subGameAdapter);

		remindAdapter = new RemindGameAdapter(context);
		remindGrid.setSelector(new ColorDrawable(0));
		remindGrid.setAdapter(remindAdapter);
		new SubGameTask(false).execute();
	}

	private void initLoading() {
		loadingHelper = new LoadingHelper(new HomeFragmentLoadClickListener(this));
		// The overlay is placed over the subscribe layout, and both tasks switch it between the
		// loading, content and retry states.
		loadingHelper.attach(LayoutInflater.from(getActivity()), subscribeLayout);
	}

	private void showSubscribeLayout() {
		remindLayout.setVisibility(View.GONE);
		subscribeLayout.setVisibility(View.VISIBLE);
	}

	private void showRemindLayout() {
		remindLayout.setVisibility(View.VISIBLE);
		subscribeLayout.setVisibility(View.GONE);
	}

	/**
	 * Loads the subscribed games; silent skips showing the loading overlay before the request.
	 */
	class SubGameTask extends AsyncTask<Integer, Void, Result<SubGameInfo>> {

		private boolean silent;

		public SubGameTask(boolean slient) {
			this.silent = slient;
		}

		@Override
		protected void onPreExecute() {
			page = 1;
			if (!silent) {
				loadingHelper.showLoading();
			}
			super.onPreExecute();
		}

		@Override
		protected Result<SubGameInfo> doInBackground(Integer... params) {
			Result<SubGameInfo> result = null;
			try {
				// Any of the caught exceptions leaves result null, which onPostExecute shows as a
				// plain retry view.
				result = store.getSubGames();
			} catch (SQLException e) {
				e.printStackTrace();
			} catch (HttpException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			} catch (JSONException e) {
				e.printStackTrace();
			} catch (IllegalStateException e) {
				e.printStackTrace();
			}
			return result;
		}

		@Override
		protected void onPostExecute(Result<SubGameInfo> result) {
			// Stops the pull indicator only when one is showing.
			if (gridView.isRefreshing()) {
				gridView.onRefreshComplete();
			}
			// The adapter is emptied before the result is checked, so a failed load leaves an
			// empty grid behind the retry view.
			subGameAdapter.clear();
			if (result != null) {
				// Code 0 with games fills the grid and records their ids in the application. Code
				// 0 with an empty list, or code 1003, moves on to the recommended games instead.
				// Any other code shows the server message with a retry option.
				if (result.getCode() == 0) {
					loadingHelper.showContent();
					showSubscribeLayout();
					if (result.getResult() != null && result.getResult().getSubGameList() != null
							&& result.getResult().getSubGameList().size() > 0) {
						subGameAdapter.addItems(result.getResult().getSubGameList());
						PTBUSApplication.addGameIds(result.getResult().getSubGameList());
					} else {
						new RemindGameTask(false).execute();
					}
				} else if (result.getCode() == 1003) {
					new RemindGameTask(false).execute();
				} else {
					loadingHelper.showRetry(result.getMsg());
				}
				super.onPostExecute(result);
			} else {
				loadingHelper.showRetry();
			}
		}
	}

	/**
	 * Loads the recommended games shown when the user has no subscriptions; the request passes
	 * true to getRemindGames2.
	 */
	class RemindGameTask extends AsyncTask<Integer, Void, Result<RemindGameInfo>> {

		private boolean silent;

		public RemindGameTask(boolean slient) {
			this.silent = slient;
		}

		@Override
		protected void onPreExecute() {
			page = 0;
			if (!silent) {
				loadingHelper.showLoading();
			}
			super.onPreExecute();
		}

		@Override
		protected Result<RemindGameInfo> doInBackground(Integer... params) {
			Result<RemindGameInfo> result = null;
			try {
				result = store.getRemindGames2(true);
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
		protected void onPostExecute(Result<RemindGameInfo> result) {
			remindAdapter.clear();
			if (result != null) {
				// On code 0 the remind layout replaces the subscribe layout even when no games
				// come back; any other code shows the server message with a retry option.
				if (result.getCode() == 0) {
					loadingHelper.showContent();
					showRemindLayout();
					if (result.getResult() != null && result.getResult().getSubGameList().size() > 0) {
						remindAdapter.addItems(result.getResult().getSubGameList());
					}
				} else {
					loadingHelper.showRetry(result.getMsg());
				}
				super.onPostExecute(result);
			} else {
				loadingHelper.showRetry();
			}
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Paired with onPageEnd in onPause, marking the span during which this fragment is visible
		// for the analytics agent.
		MobclickAgent.onPageStart("HomeFragment");
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("HomeFragment");
	}
}
