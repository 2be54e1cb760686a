/*
 * Searches gifts by keyword in a pull-to-refresh list. initViews sets up the GiftStore, the input
 * method manager and the loading helper; initData wires the adapter and list listeners;
 * initListeners attaches the editor-action listener and a text watcher that posts PAGE_START to
 * the handler when the box is emptied. Each SearchGiftListTask asks getAllGifts for the page after
 * lastId using keyword, replacing the rows when lastId is empty and appending them otherwise. No
 * request is sent while the screen opens.
 */
package com.brimemex.ptbuskits.ui.gift;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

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
	 * Set only when a search is submitted, so paging follows the last submitted search rather than
	 * the text now in the box.
	 */
	String keyword;
	String lastId;
	/**
	 * Used as the message what value that the text watcher sends to the handler.
	 */
	private static final int PAGE_START = 0;

	public static void start(Context context) {
		Intent intent = new Intent(context, SearchGiftListActivity.class);
		context.startActivity(intent);
	}

	Handler handler = new SearchGiftRefreshHandler(this);

	@Override
	public void initViews() {
		context = this;
		giftStore = new GiftStore(this);
		inputMethodManager = (InputMethodManager) context
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		initLoading();
	}

	@Override
	public void initData() {
		titleView.setText("礼包搜索");
		rightView.setVisibility(View.INVISIBLE);

		adapter = new AllGiftAdapter(context);
		giftListView.getRefreshableView().setAdapter(adapter);
		giftListView.setMode(PullToRefreshBase.Mode.BOTH);
		giftListView.setOnRefreshListener(new SearchGiftRefreshListener(this));
		giftListView.setOnScrollListener(new SearchGiftScrollListener(this));
		giftListView.setOnItemClickListener(new SearchGiftItemClickListener(this));
	}

	@Override
	public void initListeners() {
		searchEdit.setOnEditorActionListener(new SearchGiftEditorActionListener(this));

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
				// Runs after every edit but acts only when the text becomes empty, for example
				// when the last character is deleted.
				if (StringUtil.isNullOrEmpty(text.toString())) {
					handler.sendEmptyMessage(PAGE_START);
				}
			}
		});
	}

	private void initLoading() {
		loadingHelper = new LoadingHelper(new SearchGiftRetryClickListener(this));

		loadingHelper.attach(LayoutInflater.from(this), giftListView);
		// Shown right after attach, so the screen opens on the empty list rather than the loading
		// view.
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
				// Any exception is printed and null is returned, which onPostExecute shows as the
				// retry view.
				result = giftStore.getAllGifts(keyword, "2", lastId);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return result;
		}

		protected void onPostExecute(Result<AllGiftListInfo> result) {
			// Closes the refresh header first, whatever the outcome.
			if (giftListView.isRefreshing()) {
				giftListView.onRefreshComplete();
			}
			if (result == null) {
				loadingHelper.showRetry();
			} else {
				if (result.getCode() == 0) {
					loadingHelper.showContent();
					// A success with no payload shows content and returns before lastId changes.
					if (result.getResult() == null) {
						return;
					}
					// The first page (empty lastId) clears old rows, so a new search replaces the
					// list; later pages append.
					if (StringUtil.isNullOrEmpty(lastId)) {
						adapter.clear();
					}
					lastId = result.getResult().last_id;
					if (result.getResult().getAllGiftBeanList().size() > 0) {
						adapter.addGifts(result.getResult().getAllGiftBeanList());
						giftListView.setVisibility(View.VISIBLE);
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
