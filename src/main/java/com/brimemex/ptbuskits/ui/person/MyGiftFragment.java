/*
 * Lists the signed-in user's gifts in a pull-to-refresh list, loading them in pages through
 * GiftStore with lastId as the cursor. onActivityCreated creates the store, sets up the list with
 * a PersonGiftAdapter and its listeners, attaches the LoadingHelper to the list and then runs a
 * GiftLoadTask. That task fetches the next page on a worker thread using the user id and token
 * from UserSession. Back on the UI thread it resets the adapter when lastId was empty, keeps the
 * returned last_id and appends the new gifts. The refresh, scroll, item-click and retry listeners
 * are built with a reference to this fragment.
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
import com.brimemex.ptbuskits.adapter.PersonGiftAdapter;
import com.brimemex.ptbuskits.common.LoadingHelper;
import com.brimemex.ptbuskits.common.UserSession;
import com.brimemex.ptbuskits.network.Result;
import com.brimemex.ptbuskits.storage.info.PersonGiftListInfo;
import com.brimemex.ptbuskits.storage.info.UserInfo;
import com.brimemex.ptbuskits.storage.store.GiftStore;
import com.brimemex.ptbuskits.ui.BaseFragment;
import com.brimemex.ptbuskits.util.BindId;
import com.brimemex.ptbuskits.util.ViewInjector;

import java.io.IOException;
import java.sql.SQLException;

import org.apache.http.HttpException;
import org.json.JSONException;

public class MyGiftFragment extends BaseFragment {

	@BindId(value = R.id.person_game_gift_list)
	PullToRefreshListView listView;
	/**
	 * giftAdapter
	 */
	PersonGiftAdapter giftAdapter;
	
	@BindId(value = R.id.person_image_no_gift)
	private ImageView noGiftImage;
	
	/** The loading helper. */
	private LoadingHelper loadingHelper;
	
	Handler handler = new MyGiftHandler(this);
	
	Context context; 
	
	private static final int START_INDEX = 0;
	
	/** The last id. */
	String lastId;
	
	/** The gift store. */
	private GiftStore giftStore;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_person_gift_list, null);
		// Binds the BindId fields to views in the new tree; onActivityCreated relies on listView
		// and noGiftImage being set by then.
		ViewInjector.injectViews(this, rootView);
		return rootView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		giftStore = new GiftStore(getActivity());
		initList(getActivity());
		// The helper must exist before the task starts, because onPreExecute calls
		// loadingHelper.showLoading when the flag is false.
		initLoadingHelper();
		new GiftLoadTask(false).execute();
	}

	
	
	/**
	 * Inits the loading helper.
	 */
	private void initLoadingHelper() {
		loadingHelper = new LoadingHelper(new MyGiftLoadClickListener(this));
		// Attaches the helper to listView, so the list must already be injected.
		loadingHelper.attach(LayoutInflater.from(getActivity()), listView);
	}
	
	/**
	 * Inits the list.
	 *
	 * @param context the context
	 */
	private void initList(Context context) {
		this.context = context; 
		// The adapter gets the context passed in, which onActivityCreated supplies as the hosting
		// activity.
		giftAdapter = new PersonGiftAdapter(context);
		listView.getRefreshableView().setAdapter(giftAdapter);
		// Mode.BOTH allows pulling from both the top and the bottom of the list.
		listView.setMode(PullToRefreshBase.Mode.BOTH);
		listView.setOnRefreshListener(new MyGiftRefreshListener(this));
		listView.setOnScrollListener(new MyGiftScrollListener(this));
		listView.setOnItemClickListener(new GiftItemClickListener(this));
		noGiftImage.setVisibility(View.GONE);
	}

	/**
	 * The Class GiftLoadTask.
	 */
	class GiftLoadTask extends AsyncTask<Integer, Void, Result<PersonGiftListInfo>> {

		/** When true, the loading view is not shown before loading. */
		private boolean showLoading;

		/**
		 * Instantiates a new gift load task.
		 *
		 * @param showLoading true to skip the loading view
		 */
		public GiftLoadTask(boolean showLoading) {
			this.showLoading = showLoading;
		}

		/* (non-Javadoc)
		 * @see android.os.AsyncTask#onPreExecute()
		 */
		@Override
		protected void onPreExecute() {
			// Inverted flag: false shows the loading view, true keeps whatever view is showing.
			if (!showLoading)
				loadingHelper.showLoading();
			super.onPreExecute();
		}

		/* (non-Javadoc)
		 * @see android.os.AsyncTask#doInBackground(java.lang.Object[])
		 */
		@Override
		protected Result<PersonGiftListInfo> doInBackground(Integer... params) {
			return loadGifts(params);
		}
		
		/* (non-Javadoc)
		 * @see android.os.AsyncTask#onPostExecute(java.lang.Object)
		 */
		@Override
		protected void onPostExecute(Result<PersonGiftListInfo> result) {
			onGiftsLoaded(result);
		}

		/**
		 * Load gifts.
		 *
		 * @param params the params
		 * @return the result
		 */
		protected Result<PersonGiftListInfo> loadGifts(Integer... params) {
			Result<PersonGiftListInfo> result = null;
			try {
				UserSession session = UserSession.getInstance(getActivity());
				UserInfo userInfo = session.loadUser();
				result = giftStore.getPersonGiftList(userInfo.getUserId(), userInfo.getToken(), lastId);
			} catch (SQLException e) {
				e.printStackTrace();
			} catch (HttpException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			} catch (JSONException e) {
				e.printStackTrace();
			}
			// Null here means one of the four caught exceptions was thrown; onGiftsLoaded shows
			// the plain retry view for it.
			return result;
		}

		/**
		 * On gifts loaded.
		 *
		 * @param result the result
		 */
		protected void onGiftsLoaded(Result<PersonGiftListInfo> result) {
			if (listView.isRefreshing())
				listView.onRefreshComplete();
			if (result == null) {
				loadingHelper.showRetry();
			} else {
				// Only code 0 is treated as success; other codes show the retry view with the
				// server message.
				if (result.getCode() == 0) {
					loadingHelper.showContent();
					if(result.getResult() == null) {
						return;
					}
					// No cursor yet means this is the first page, so existing rows go first; e.g.
					// a load with lastId null clears the adapter and stores the new last_id, and
					// the next load sends that id and appends.
					if (StringUtil.isNullOrEmpty(lastId)) {
						giftAdapter.clear();
					}
					lastId = result.getResult().last_id;
					// An empty page shows the retry view with the server message only when no gifts are listed.
					if (result.getResult().getPersonGiftBeanList().size() > 0) {
						giftAdapter.addItems(result.getResult().getPersonGiftBeanList());
						listView.setVisibility(View.VISIBLE);
					} else if (giftAdapter.getCount() == 0) {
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
