package com.brimemex.ptbuskits.ui.gift;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.androidplus.util.StringUtil;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.brimemex.ptbuskits.R;
import com.brimemex.ptbuskits.adapter.AllGiftAdapter;
import com.brimemex.ptbuskits.common.LoadingHelper;
import com.brimemex.ptbuskits.network.Result;
import com.brimemex.ptbuskits.storage.info.AllGiftListInfo;
import com.brimemex.ptbuskits.storage.store.GiftStore;
import com.brimemex.ptbuskits.ui.common.ParentActivity;
import com.brimemex.ptbuskits.util.BindId;

/**
 * Gift search screen. A search starts only on the keyboard's search action, and pull gestures
 * reuse the keyword captured then.
 */
@BindId(R.layout.activity_search_gift_list)
public class SearchGiftListActivity extends ParentActivity {

	Context context;
	AllGiftAdapter adapter;
	InputMethodManager inputMethodManager;

	@BindId(R.id.game_gift_list)
	PullToRefreshListView giftListView;

	@BindId(R.id.all_gift_search_edit)
	EditText searchEdit;

	private LoadingHelper loadingHelper;

	private GiftStore giftStore;
	/**
	 * Set only in bindTopBar, so paging follows the last submitted search rather than the text now
	 * in the box.
	 */
	String keyword;
	String lastId;
	/**
	 * Message code whose only use is to end the pull-to-refresh indicator.
	 */
	private static final int PAGE_START = 0;

	public static void start(Context context) {
		Intent intent = new Intent(context, SearchGiftListActivity.class);
		context.startActivity(intent);
	}

	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case PAGE_START:
				if (giftListView.isRefreshing()) {
					giftListView.onRefreshComplete();
				}
				break;
			}
		}
	};

	@Override
	public void initViews() {
		context = this;
		giftStore = new GiftStore(this);
		inputMethodManager = (InputMethodManager) context
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		// loadingHelper exists only after this call, and initLoading shows content so no spinner
		// appears before the first search.
		initLoading();
	}

	@Override
	public void initData() {
		titleView.setText("礼包搜索");
		rightView.setVisibility(View.INVISIBLE);

		adapter = new AllGiftAdapter(context);
		giftListView.getRefreshableView().setAdapter(adapter);
		giftListView.setMode(PullToRefreshBase.Mode.BOTH);
		giftListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				// There is no network check before reloading. A failed request ends in the retry
				// view.
				lastId = "";
				new SearchGiftListTask(true).execute();
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				if (StringUtil.isNullOrEmpty(lastId)) {
					Toast.makeText(context, getString(R.string.is_last_page),
							Toast.LENGTH_SHORT).show();
					handler.sendEmptyMessage(PAGE_START);
				} else {
					new SearchGiftListTask(true).execute();
				}

			}
		});
		giftListView.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {

			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
				if (firstVisibleItem == 0) {
					giftListView.getLoadingLayoutProxy().setPullLabel(
							getString(R.string.refresh_pull_label));
				}
				if (firstVisibleItem + visibleItemCount >= totalItemCount) {
					giftListView.getLoadingLayoutProxy().setPullLabel(
							getString(R.string.refresh_push_label));
				}
			}
		});
		giftListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
			}
		});
	}

	@Override
	public void initListeners() {
		searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId,
					KeyEvent event) {
				if (actionId == EditorInfo.IME_ACTION_SEARCH) {
					bindTopBar();
					inputMethodManager.hideSoftInputFromWindow(
							searchEdit.getWindowToken(),
							InputMethodManager.HIDE_NOT_ALWAYS);
				}
				// Returning false leaves the editor's own handling of the action in place.
				return false;
			}
		});

		searchEdit.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start,
					int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable text) {
				// Emptying the box only ends a running pull indicator. The listed results stay.
				if (StringUtil.isNullOrEmpty(text.toString())) {
					handler.sendEmptyMessage(PAGE_START);
				}
			}
		});
	}

	/**
	 * Captures the keyword and resets the cursor so the result replaces the list.
	 */
	private void bindTopBar() {
		lastId = "";
		keyword = searchEdit.getText().toString();
		new SearchGiftListTask(false).execute();
	}

	private void initLoading() {
		// The retry click does nothing. The retry view stays until a new search or pull.
		loadingHelper = new LoadingHelper(new View.OnClickListener() {
			@Override
			public void onClick(View view) {

			}
		});

		loadingHelper.attach(LayoutInflater.from(this), giftListView);
		loadingHelper.showContent();
	}

	class SearchGiftListTask extends
			AsyncTask<Integer, Void, Result<AllGiftListInfo>> {

		private boolean silent;

		public SearchGiftListTask(boolean silent) {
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
		protected Result<AllGiftListInfo> doInBackground(Integer... params) {
			Result<AllGiftListInfo> result = null;
			try {
				result = giftStore.getAllGifts(keyword, "2", lastId);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return result;
		}

		protected void onPostExecute(Result<AllGiftListInfo> result) {
			if (giftListView.isRefreshing()) {
				giftListView.onRefreshComplete();
			}
			if (result == null) {
				loadingHelper.showRetry();
			} else {
				if (result.getCode() == 0) {
					loadingHelper.showContent();
					if (result.getResult() == null) {
						return;
					}
					// This is checked before lastId is replaced, and it decides between replacing
					// and appending.
					if (StringUtil.isNullOrEmpty(lastId)) {
						adapter.clear();
					}
					lastId = result.getResult().last_id;
					if (result.getResult().getAllGiftBeanList().size() > 0) {
						adapter.addGifts(result.getResult().getAllGiftBeanList());
						giftListView.setVisibility(View.VISIBLE);
					} else {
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
