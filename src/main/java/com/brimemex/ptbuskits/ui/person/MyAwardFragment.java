/*
 * Lists the signed-in user's awards in a pull-to-refresh list, fetching them page by page through
 * GiftStore. onActivityCreated builds the store, wires the list and its listeners, attaches the
 * LoadingHelper, then starts an AwardLoadTask. The task reads the user from UserSession and
 * requests the page after lastId on a background thread. Back on the UI thread it clears the
 * adapter when lastId was empty, saves the returned lastId as the next cursor and appends the
 * items. lastId is the state shared between successive loads, and the refresh, scroll, item-click
 * and retry listeners each get a reference to this fragment.
 */
package com.brimemex.ptbuskits.ui.person;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.androidplus.util.StringUtil;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.brimemex.ptbuskits.R;
import com.brimemex.ptbuskits.adapter.MyAwardListAdapter;
import com.brimemex.ptbuskits.common.LoadingHelper;
import com.brimemex.ptbuskits.common.UserSession;
import com.brimemex.ptbuskits.network.Result;
import com.brimemex.ptbuskits.storage.bean.MyAwardInfo;
import com.brimemex.ptbuskits.storage.info.UserInfo;
import com.brimemex.ptbuskits.storage.store.GiftStore;
import com.brimemex.ptbuskits.ui.BaseFragment;
import com.brimemex.ptbuskits.util.BindId;
import com.brimemex.ptbuskits.util.ViewInjector;

import java.io.IOException;
import java.sql.SQLException;

import org.apache.http.HttpException;
import org.json.JSONException;

public class MyAwardFragment extends BaseFragment {

	@BindId(value = R.id.person_game_award_list)
	PullToRefreshListView listView;
	
	MyAwardListAdapter adapter;
	
	@BindId(value = R.id.person_image_no_award)
	private ImageView noAwardImage;
	
	/** The loading helper. */
	private LoadingHelper loadingHelper;
	
	Handler handler = new MyAwardHandler(this);
	
	Context context; 
	
	private static final int START_INDEX = 0;
	
	/** The last id. */
	String lastId;
	
	/** The gift store. */
	private GiftStore giftStore;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.my_award_list_layout, null);
		ViewInjector.injectViews(this, rootView);
		return rootView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		// The order matters: the store must exist before the task's background work uses it, and
		// initLoadingHelper must run before execute because onPreExecute calls loadingHelper.
		giftStore = new GiftStore(getActivity());
		initList(getActivity());
		initLoadingHelper();
		// Starts the first page load; lastId is still null here, so the result replaces the list
		// contents.
		new AwardLoadTask(false).execute();
	}

	
	
	/**
	 * Inits the loading helper.
	 */
	private void initLoadingHelper() {
		loadingHelper = new LoadingHelper(new MyAwardLoadClickListener(this));
		loadingHelper.attach(LayoutInflater.from(getActivity()), listView);
	}
	
	/**
	 * Inits the list.
	 *
	 * @param context the context
	 */
	private void initList(Context context) {
		this.context = context; 
		adapter = new MyAwardListAdapter(getActivity());
		listView.getRefreshableView().setAdapter(adapter);
		listView.setMode(PullToRefreshBase.Mode.BOTH);
		listView.setOnRefreshListener(new MyAwardRefreshListener(this));
		listView.setOnScrollListener(new MyAwardScrollListener(this));
		listView.setOnItemClickListener(new MyAwardItemClickListener(this));
		noAwardImage.setVisibility(View.GONE);
	}

	/**
	 * The Class AwardLoadTask.
	 */
	class AwardLoadTask extends AsyncTask<Integer, Void, Result<MyAwardInfo>> {

		/** When true, the loading view is not shown before loading. */
		private boolean showLoading;

		/**
		 * Instantiates a new award load task.
		 *
		 * @param showLoading true to skip the loading view
		 */
		public AwardLoadTask(boolean showLoading) {
			this.showLoading = showLoading;
		}

		/* (non-Javadoc)
		 * @see android.os.AsyncTask#onPreExecute()
		 */
		@Override
		protected void onPreExecute() {
			// The flag is read inverted: false shows the loading view, true leaves the current
			// view as it is.
			if (!showLoading)
				loadingHelper.showLoading();
			super.onPreExecute();
		}

		/* (non-Javadoc)
		 * @see android.os.AsyncTask#doInBackground(java.lang.Object[])
		 */
		@Override
		protected Result<MyAwardInfo> doInBackground(Integer... params) {
			// The params are handed on, but the page requested is chosen by the fragment's lastId
			// field, read on the worker thread.
			return loadAwards(params);
		}
		
		/* (non-Javadoc)
		 * @see android.os.AsyncTask#onPostExecute(java.lang.Object)
		 */
		@Override
		protected void onPostExecute(Result<MyAwardInfo> result) {
			onAwardsLoaded(result);
		}

		/**
		 * Load awards.
		 *
		 * @param params the params
		 * @return the result
		 */
		protected Result<MyAwardInfo> loadAwards(Integer... params) {
			Result<MyAwardInfo> result = null;
			try {
				UserSession session = UserSession.getInstance(getActivity());
				UserInfo userInfo = session.loadUser();
				result = giftStore.getMyAwards(userInfo.getUserId(), userInfo.getToken(), lastId);
			} catch (SQLException e) {
				e.printStackTrace();
			} catch (HttpException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			} catch (JSONException e) {
				e.printStackTrace();
			}
			// Stays null when the store call throws one of the four caught exceptions, which
			// onAwardsLoaded turns into the retry view.
			return result;
		}

		/**
		 * On awards loaded.
		 *
		 * @param result the result
		 */
		protected void onAwardsLoaded(Result<MyAwardInfo> result) {
			// Ends the pull-to-refresh indicator first, so it stops on success, on failure and on
			// the early return below.
			if (listView.isRefreshing())
				listView.onRefreshComplete();
			if (result == null) {
				loadingHelper.showRetry();
			} else {
				// A code of 0 counts as success; any other code shows the retry view with the
				// server message.
				if (result.getCode() == 0) {
					loadingHelper.showContent();
					// A successful response with no body shows the content view but leaves the
					// list and lastId untouched.
					if(result.getResult() == null) {
						return;
					}
					// An empty lastId marks a first-page load, so old rows are dropped before
					// adding; e.g. the first load clears the adapter and stores the returned
					// cursor, and a later load with that cursor appends to the list.
					if (StringUtil.isNullOrEmpty(lastId) && adapter != null) {
						adapter.clear();
					}
					lastId = result.getResult().getLastId();
					// An empty page shows the retry view with the server message only when no awards are listed.
					if (result.getResult().getAwardList().size() > 0) {
						adapter.addAwards(result.getResult().getAwardList());
						listView.setVisibility(View.VISIBLE);
					} else if (adapter.getCount() == 0) {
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
