/*
 * Lists a game's articles: either the latest-update list or the articles under one guide entry,
 * chosen by whether a strat id was passed. ArticleLoadTask fetches pages using a lastId cursor. A
 * null or empty cursor loads the first page and replaces the list, while any other cursor appends
 * the page. Pages build up in articleInfo, and the last_id of each response decides whether
 * pulling from the end stays enabled. LoadingHelper switches between the loading, retry and
 * content states.
 */
package com.brimemex.ptbuskits.ui.game;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.androidplus.net.NetworkUtil;
import com.androidplus.ui.ToastManager;
import com.androidplus.util.StringUtil;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.brimemex.ptbuskits.R;
import com.brimemex.ptbuskits.adapter.ArticleListAdapter;
import com.brimemex.ptbuskits.common.LoadingHelper;
import com.brimemex.ptbuskits.network.JsonHelper;
import com.brimemex.ptbuskits.network.PTBusRequest;
import com.brimemex.ptbuskits.network.Result;
import com.brimemex.ptbuskits.storage.info.ArticleListInfo;
import com.brimemex.ptbuskits.ui.BaseActivity;
import com.brimemex.ptbuskits.util.BindId;
import com.brimemex.ptbuskits.util.ViewInjector;
import com.umeng.analytics.MobclickAgent;

import java.io.IOException;
import java.util.ArrayList;

import org.apache.http.HttpException;

@BindId(R.layout.activity_my_collections)
public class LastArticleListActivity extends BaseActivity {

	private Context context;

	@BindId(R.id.my_collections_list)
	PullToRefreshListView articleList;

	@BindId(R.id.image_no_collection)
	private ImageView emptyImage;

	@BindId(R.id.img_top_back)
	private ImageView backButton;
	@BindId(R.id.text_top_title)
	private TextView titleView;
	@BindId(R.id.text_top_right)
	private TextView rightText;
	@BindId(R.id.img_top_right)
	private ImageView rightImage;

	private LoadingHelper loadingHelper;

	/**
	 * Created in updateAdapter on the first successful load.
	 */
	ArticleListAdapter adapter;
	String gameId;
	private String stratId;
	private String stratName;

	/**
	 * Holds every loaded page. Its list is cleared and refilled in place, so the object handed to
	 * the adapter on the first load stays the same instance.
	 */
	ArticleListInfo articleInfo = new ArticleListInfo(null, new ArrayList<>());

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		ViewInjector.injectActivity(this, this);
		this.context = this;
		readIntent();
		setupViews();
		// Must run before the first ArticleLoadTask, because its onPreExecute calls loadingHelper.
		initLoadingHelper();

		new ArticleLoadTask(null, true).execute();
	}

	private void readIntent() {
		Intent intent = getIntent();
		gameId = intent.getStringExtra("gameid");
		stratId = intent.getStringExtra("strat_id");
		stratName = intent.getStringExtra("strat_name");
	}

	public static Intent createIntent(Context context, String gameId, String stratId, String stratName) {
		Intent intent = new Intent(context, LastArticleListActivity.class);
		intent.putExtra("gameid", gameId);
		intent.putExtra("strat_id", stratId);
		intent.putExtra("strat_name", stratName);
		return intent;

	}

	private void initLoadingHelper() {
		loadingHelper = new LoadingHelper(new ArticleRetryListener(this));
		loadingHelper.attach(LayoutInflater.from(this), articleList);
	}

	private void setupViews() {
		// A null or empty stratId means the update list, which gets a fixed title and no search
		// icon; otherwise the strat name becomes the title.
		if (StringUtil.isNullOrEmpty(stratId)) {
			titleView.setText(R.string.strat_update);
			rightImage.setVisibility(View.GONE);
		} else {
			titleView.setText(stratName);
			rightImage.setVisibility(View.VISIBLE);
		}
		backButton.setOnClickListener(new ArticleListBackListener(this));
		rightText.setVisibility(View.GONE);
		emptyImage.setVisibility(View.GONE);
		rightImage.setOnClickListener(new SearchGameDetailClickListener(this));

		// BOTH allows pulling from either end; showResult narrows this to PULL_FROM_START once a
		// response has an empty last_id.
		articleList.setMode(PullToRefreshBase.Mode.BOTH);
		articleList.setOnRefreshListener(new ArticleListRefreshListener(this));
		articleList.setOnScrollListener(new ArticleListScrollListener(this));
		articleList.setOnItemClickListener(new ArticleListItemClickListener(this));
	}

	/**
	 * Loads one page: lastId is the paging cursor and showLoading decides whether the full loading
	 * view appears.
	 */
	class ArticleLoadTask extends AsyncTask<Integer, Void, Result<ArticleListInfo>> {
		private boolean showLoading;
		private String lastId;

		public ArticleLoadTask(String lastId, boolean showLoading) {
			this.showLoading = showLoading;
			this.lastId = lastId;
		}

		@Override
		protected void onPreExecute() {
			if (showLoading) {
				loadingHelper.showLoading();
			}
			super.onPreExecute();
		}

		@Override
		protected Result<ArticleListInfo> doInBackground(Integer... params) {
			return fetchArticles(params);
		}

		@Override
		protected void onPostExecute(Result<ArticleListInfo> result) {
			showResult(result);
		}

		protected Result<ArticleListInfo> fetchArticles(Integer... params) {
			Result<ArticleListInfo> result = new Result<ArticleListInfo>();
			try {

				// When offline, no request is sent; code 1 with the network-error text sends
				// showResult to the retry view.
				if (NetworkUtil.getInstance(LastArticleListActivity.this).isNetworkOK()) {
					String json;
					// A strat id selects the sub-strat request, otherwise the update list is
					// requested; each path logs its own analytics event.
					if (!StringUtil.isNullOrEmpty(stratId)) {
						MobclickAgent.onEvent(LastArticleListActivity.this, "action_gamestrat_qa");
						json = new PTBusRequest(context).getSubStratList(stratId, gameId, lastId);
					} else {
						MobclickAgent.onEvent(LastArticleListActivity.this, "action_gamestrat_update");
						json = new PTBusRequest(context).getArticlesList(gameId, lastId);
					}
					result = JsonHelper.getResult(json, new ArticleListResultType(this));
				} else {
					result.setCode(1);
					result.setMsg(getString(R.string.net_error_retry_tips));
				}

			} catch (HttpException e) {
				// On HttpException or IOException, the empty Result created above is returned.
				e.printStackTrace();

			} catch (IOException e) {
				e.printStackTrace();

			}
			return result;
		}

		protected void showResult(Result<ArticleListInfo> result) {
			if (articleList.isRefreshing()) {
				articleList.onRefreshComplete();
			}
			if (result == null) {
				loadingHelper.showRetry();
			} else {
				ArticleListInfo info = result.getResult();
				// error results usually carry no data but still have a message to show
				if (info != null || result.getCode() != 0) {
					if (result.getCode() == 0) {
						loadingHelper.showContent();

						// The newest cursor is stored on articleInfo before the page is merged.
						articleInfo.setLast_id(info.getLast_id());
						if (result.getResult() == null) {
							return;
						} else {
							// For example, the first load (lastId null) replaces the list and
							// scrolls to the top, while a later load with a cursor adds its items
							// after the existing ones.
							if (TextUtils.isEmpty(lastId)) {
								articleInfo.getArticleBeanList().clear();
								if (info.getArticleBeanList() != null) {
									articleInfo.getArticleBeanList().addAll(info.getArticleBeanList());
								}
								updateAdapter(true);
							} else {
								if (info.getArticleBeanList() != null) {
									articleInfo.getArticleBeanList().addAll(info.getArticleBeanList());
								}
								updateAdapter(false);
							}
							
							// An empty last_id means there is no further page, so pulling from the
							// end is turned off and a no-more-data toast is shown, even on the
							// first page.
							if(TextUtils.isEmpty(info.getLast_id())){
								articleList.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
								showToast(R.string.no_more_data);
								
							}else {
								articleList.setMode(PullToRefreshBase.Mode.BOTH);
							}
							
						}
						
					} else if (result.getCode() == 1) {
						loadingHelper.showRetry(result.getMsg());
					} else {
						if (result.getMsg() != null) {
							loadingHelper.showRetry(result.getMsg());
						} else {
							loadingHelper.showRetry(getResources().getString(R.string.updata_no_content));
						}

					}
					super.onPostExecute(result);
				}
			}
		}

	}

	/**
	 * The first call builds the adapter on articleInfo and attaches it. Later calls only notify
	 * the adapter and, after a first-page reload, jump back to the top.
	 */
	private void updateAdapter(final boolean refresh) {
		if (adapter == null) {
			adapter = new ArticleListAdapter(this, articleInfo);
			ListView list = articleList.getRefreshableView();
			list.setAdapter(adapter);
		} else {
			adapter.notifyDataSetChanged();
			if (refresh) {
				articleList.getRefreshableView().setSelection(0);
			}
		}
	}
	
	private void showToast(int resId){
		ToastManager.getInstance(this).makeToast(this.getString(resId), false);
	}

}
