/*
 * Shows a game's guide screen: a pull-to-refresh list filled from GameStratStore, with a header
 * holding an update entry and a collections entry. onCreate binds the views, wires the
 * LoadingHelper, reads the game id and float flag, builds the views and starts the first
 * StratLoadTask. Later loads come from a pull-down, which is silent, or from the retry button,
 * which shows the loading view. Each load calls store.getGameStrat off the UI thread, and
 * showResult then picks the content or retry state and fills the adapter.
 */
package com.brimemex.ptbuskits.ui.game;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.brimemex.ptbuskits.R;
import com.brimemex.ptbuskits.adapter.GameStratAdapter;
import com.brimemex.ptbuskits.common.LoadingHelper;
import com.brimemex.ptbuskits.network.Result;
import com.brimemex.ptbuskits.storage.info.GameStratInfo;
import com.brimemex.ptbuskits.storage.store.GameStratStore;
import com.brimemex.ptbuskits.ui.BaseActivity;
import com.brimemex.ptbuskits.util.BindId;
import com.brimemex.ptbuskits.util.ViewInjector;

import java.io.IOException;
import java.sql.SQLException;

import org.apache.http.HttpException;
import org.json.JSONException;

/** 攻略页
 */
@BindId(R.layout.activity_game_strat)
public class GameStratActivity extends BaseActivity {

	/**
	 * Set in setupViews; StratSearchListener reads it to build its intent.
	 */
	Context context;
	private static final String EXTRA_GAME_ID = "GameId";
	private static final String EXTRA_GAME_NAME = "GameName";

	private LoadingHelper loadingHelper;
	private GameStratStore store;

	/**
	 * Comes from the intent and is package-visible so the click listeners can pass it to the
	 * screens they open.
	 */
	String gameId;

	@BindId(R.id.strat_list)
	private PullToRefreshListView stratList;
	@BindId(R.id.img_top_back)
	private ImageView backButton;
	@BindId(R.id.text_top_title)
	private TextView titleView;
	@BindId(R.id.text_top_right)
	private TextView rightText;
	@BindId(R.id.img_top_right)
	private ImageView searchButton;
	
	private View headView;
	private RelativeLayout updateLayout;
	private ImageView updateImage;
	private RelativeLayout collectLayout;
	
	/**
	 * In float mode the back arrow is hidden and a close text that exits the whole app is shown
	 * instead.
	 */
	private boolean floatMode = false;
	private GameStratAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Injection must come first, because initLoadingHelper and setupViews both use the bound
		// views.
		ViewInjector.injectActivity(this, this);
		store = new GameStratStore(this);
		initLoadingHelper();
		// readIntent must run before setupViews, which branches on floatMode and hands gameId to
		// the adapter.
		readIntent();
		setupViews(this);
		new StratLoadTask(false).execute();
	}

	private void initLoadingHelper() {
		loadingHelper = new LoadingHelper(new StratRetryListener(this));
		// The helper's retry button reruns StratLoadTask through StratRetryListener.
		loadingHelper.attach(LayoutInflater.from(this), stratList);
	}

	private void readIntent() {
		Intent intent = getIntent();
		gameId = intent.getStringExtra(EXTRA_GAME_ID);
		// If the extras are missing, gameId is null and floatMode is false.
		floatMode = intent.getBooleanExtra("float", false);
	}

	private void setupViews(Context context) {
		this.context = context;
		titleView.setText(R.string.strat_title);
		if (floatMode) {
			backButton.setVisibility(View.GONE);
			rightText.setVisibility(View.VISIBLE);
			rightText.setText(R.string.close);
		} else {
			backButton.setVisibility(View.VISIBLE);
			rightText.setVisibility(View.GONE);
		}
		backButton.setOnClickListener(new StratBackListener(this));
		rightText.setOnClickListener(new ExitAppListener(this)); 
		searchButton.setOnClickListener(new StratSearchListener(this)); //toSearch

		// Only pull-down refresh is enabled; this list is not paged.
		stratList.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		stratList.setOnRefreshListener(new StratRefreshListener(this));

		adapter = new GameStratAdapter(context, gameId);

		ListView list = stratList.getRefreshableView();
		// Inflated with the list as parent but not attached, so it gets the list's layout params
		// and addHeaderView can then add it.
		headView = getLayoutInflater().inflate(R.layout.headview_game_strat, list, false);
		updateLayout = (RelativeLayout) headView.findViewById(R.id.strat_update);
		updateImage = (ImageView) headView.findViewById(R.id.image_update);
		collectLayout = (RelativeLayout) headView.findViewById(R.id.strat_collect);
		// The update badge stays hidden until a load reports hasupdate.
		updateImage.setVisibility(View.GONE);
		
		// addHeaderView is called before setAdapter, which older Android versions require.
		list.addHeaderView(headView);
		list.setAdapter(adapter);
		
		collectLayout.setOnClickListener(new StratCollectListener(this));
		updateLayout.setOnClickListener(new StratUpdateListener(this));
	
	}

	/**
	 * Loads the guide list; with silent true the loading view is skipped, as on pull-to-refresh,
	 * where the list shows its own spinner.
	 */
	class StratLoadTask extends AsyncTask<Integer, Void, Result<GameStratInfo>>{
		private boolean silent;
		
		public StratLoadTask(boolean silent){
			this.silent = silent;
		}
		@Override
		protected void onPreExecute() {
			if(!silent){
				loadingHelper.showLoading();
			}
			// The badge is hidden at the start of each load, so an old badge does not stay when
			// the new result has no update.
			updateImage.setVisibility(View.GONE);
			super.onPreExecute();
		}
		@Override
		protected Result<GameStratInfo> doInBackground(Integer... params) {
			return fetchStrat(params);
		}
		@Override
		protected void onPostExecute(Result<GameStratInfo> result) {
			showResult(result);
		}
		
		/**
		 * Each caught exception is logged and yields null, which showResult turns into a plain
		 * retry view.
		 */
		protected Result<GameStratInfo> fetchStrat(Integer... params){
			Result<GameStratInfo> result = null;
			try {
				result = store.getGameStrat(gameId);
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
		
		protected void showResult(Result<GameStratInfo> result){
			// Stops the pull spinner if one is showing, whatever started the load.
			if(GameStratActivity.this.stratList.isRefreshing()){
				GameStratActivity.this.stratList.onRefreshComplete();
			}
			if(result == null){
				loadingHelper.showRetry();
			}else {
				// Code 0 means success; any other code shows the retry view with the result's
				// message.
				if(result.getCode() == 0){
					loadingHelper.showContent();
					if(result.getResult()!=null){
						// A null stratlist leaves the adapter's earlier items in place.
						if(result.getResult().stratlist!=null){
							adapter.setStrats(result.getResult().stratlist);
						}
						if(result.getResult().hasupdate){
							updateImage.setVisibility(View.VISIBLE);
						}
					}
				}else {
					loadingHelper.showRetry(result.getMsg());
				}
				super.onPostExecute(result);
			}
		}
	}

	public static Intent createIntent(Context context, String gameId, String gameName, boolean floatMode) {
		Intent intent = new Intent(context, GameStratActivity.class);
		intent.putExtra(EXTRA_GAME_ID, gameId);
		intent.putExtra(EXTRA_GAME_NAME, gameName);
		intent.putExtra("float", floatMode);
		// Android needs FLAG_ACTIVITY_NEW_TASK when the activity is started from a context that is
		// not an Activity.
		if (floatMode) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		return intent;
	}
}
