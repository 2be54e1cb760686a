/*
 * Shows a paged list of activities in a pull-to-refresh list that can be pulled from either end,
 * backed by a TabActAdapter. onCreate injects the views and wires the back button, the loading
 * overlay and the list listeners. It then starts the first LoadListTask with an empty lastId. Each
 * task fetches a page from HallGameStore off the main thread. Back on the main thread, it clears
 * the adapter for a first page or appends for later pages, then stores the returned lastId as the
 * cursor for the next request. buildQuery is a standalone helper that turns a map into an encoded
 * query string.
 */
package com.brimemex.ptbuskits.ui;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.brimemex.ptbuskits.R;
import com.brimemex.ptbuskits.adapter.TabActAdapter;
import com.brimemex.ptbuskits.common.LoadingHelper;
import com.brimemex.ptbuskits.network.Result;
import com.brimemex.ptbuskits.storage.info.TabActListInfo;
import com.brimemex.ptbuskits.storage.store.HallGameStore;
import com.brimemex.ptbuskits.util.BindId;
import com.brimemex.ptbuskits.util.ViewInjector;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;

import org.apache.http.HttpException;

@BindId(value = R.layout.activity_home_actlist)
public class HomeActListActivity extends BaseActivity implements View.OnClickListener {

	@BindId(value = R.id.img_top_back)
	private ImageView backButton;
	@BindId(value = R.id.text_top_title)
	private TextView titleText;
	@BindId(value = R.id.pull_refresh_list)
	PullToRefreshListView listView;

	private LoadingHelper loadingHelper;
	private TabActAdapter adapter;
	/**
	 * Paging cursor shared with LoadListTask: empty means the next load is a first page that
	 * replaces the adapter contents; any other value means results are appended.
	 */
	String lastId = "";

	public static Intent createIntent(Context context) {
		return new Intent(context, HomeActListActivity.class);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		ViewInjector.injectActivity(this, this);
		initViews();
		loadActivities(lastId, true);
	}

	private void initViews() {
		initLoading();
		backButton.setOnClickListener(this);
		initList();
		titleText.setText("活动");
	}

	private void initLoading() {
		loadingHelper = new LoadingHelper(new HomeActListRetryListener(this));
		// The overlay is attached to the list's parent, so the loading and retry views sit in the
		// same container as the list.
		loadingHelper.attach(getLayoutInflater(), (ViewGroup) listView.getParent());
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.img_top_back:
				finish();
				break;
		}

	}

	private void initList() {
		// BOTH lets the user pull down and pull up; what each gesture starts is decided by
		// HomeActListPullListener.
		listView.setMode(PullToRefreshBase.Mode.BOTH);
		listView.setOnRefreshListener(new HomeActListPullListener(this));
		listView.setOnItemClickListener(new HomeActListItemClickListener(this));
		adapter = new TabActAdapter(this);
		listView.setAdapter(adapter);
	}

	/**
	 * Loads one page of activities; refresh decides whether the loading view is shown first and
	 * whether an empty page switches to the retry view.
	 */
	private class LoadListTask extends AsyncTask<Integer, Void, Result<TabActListInfo>> {
		private String pageId;
		private boolean refresh;

		public LoadListTask(String pageId, boolean refresh) {
			this.pageId = pageId;
			this.refresh = refresh;
		}

		@Override
		protected void onPreExecute() {
			if (refresh && loadingHelper != null) {
				loadingHelper.showLoading();
			}
			super.onPreExecute();
		}

		@Override
		protected Result<TabActListInfo> doInBackground(Integer... params) {
			Result<TabActListInfo> result = new Result<TabActListInfo>();
			try {
				// The request is keyed by the activity's lastId field; if IOException or
				// HttpException is thrown, the empty Result created above is returned and
				// onPostExecute treats it as a failure.
				result = new HallGameStore(HomeActListActivity.this).getActivityList(lastId);
			} catch (IOException e) {
				e.printStackTrace();
			} catch (HttpException e) {
				e.printStackTrace();
			}
			return result;
		}

		@Override
		protected void onPostExecute(Result<TabActListInfo> result) {
			super.onPostExecute(result);
			// Ends the pull indicator whatever the outcome, so a failed load does not leave the
			// list stuck refreshing.
			listView.onRefreshComplete();
			if (result != null && result.getResult() != null) {
				if (result.getResult().getActivityList() != null && result.getResult().getActivityList().size() > 0) {
					if (loadingHelper != null) {
						loadingHelper.showContent();
					}
					if (TextUtils.isEmpty(lastId)) {
						adapter.clear();
						adapter.addActivities(result.getResult().getActivityList());
					} else {
						adapter.addActivities(result.getResult().getActivityList());
					}
					// The cursor advances only after a non-empty page, so an empty or failed load
					// can be retried from the same point.
					lastId = result.getResult().getLastId();
				} else if (refresh) {
					lastId = "";
					if (loadingHelper != null) {
						loadingHelper.showRetry(result.getMsg());
					}
				}
			} else {
				loadingHelper.showRetry();
			}
		}
	}

	public void loadActivities(String lastId, boolean refresh) {
		new LoadListTask(lastId, refresh).execute();
	}

	private static final String ENCODING = "UTF-8";

	/**
	 * Builds key=value pairs joined by '&' in the map's iteration order, URL-encoding each part
	 * with the given charset; for example {q: "a b", n: "1"} in UTF-8 gives q=a+b&n=1. A null or
	 * empty map returns an empty string, and an unsupported charset is rethrown as
	 * RuntimeException.
	 */
	public static String buildQuery(Map<String, String> params, String encoding) {

		String url = "";
		if (params != null && !params.isEmpty()) {
			StringBuilder builder = new StringBuilder();
			try {
				int i = 0;
				for (Map.Entry<String, String> param : params.entrySet()) {
					// Pairs whose key or value is null or empty are left out.
					if (TextUtils.isEmpty(param.getKey()) || TextUtils.isEmpty(param.getValue())) {
						continue;
					}
					builder.append(URLEncoder.encode(param.getKey(), encoding));
					builder.append('=');
					builder.append(URLEncoder.encode(param.getValue(), encoding));
					if (i < params.size() - 1) {
						builder.append('&');
					}
					i++;
				}
				url = builder.toString();
			} catch (UnsupportedEncodingException e) {
				throw new RuntimeException("Encoding not supported: " + encoding, e);
			}
		}

		return url;
	}
}
