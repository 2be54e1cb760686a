/*
 * Shows a paged grid of topics that can be pulled from either end, filled into a TabSubjectAdapter
 * from HallGameStore.getSubList. onCreate injects the views and sets up the loading overlay, the
 * back button and the grid, then calls loadSubjects(true). Each SubjectListTask reads lastId as
 * its cursor: an empty cursor replaces the grid's contents, and any other value appends. A
 * non-empty page stores the returned cursor for the next load.
 */
package com.brimemex.ptbuskits.ui;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.widget.ImageView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.brimemex.ptbuskits.R;
import com.brimemex.ptbuskits.adapter.TabSubjectAdapter;
import com.brimemex.ptbuskits.common.LoadingHelper;
import com.brimemex.ptbuskits.network.Result;
import com.brimemex.ptbuskits.storage.info.TabSubInfo;
import com.brimemex.ptbuskits.storage.store.HallGameStore;
import com.brimemex.ptbuskits.util.BindId;
import com.brimemex.ptbuskits.util.ViewInjector;

import java.io.IOException;

import org.apache.http.HttpException;

@BindId(value = R.layout.activity_layout_subject)
public class HomeSubjectActivity extends BaseActivity implements View.OnClickListener {

	@BindId(value = R.id.img_top_back)
	private ImageView backButton;
	@BindId(value = R.id.text_top_title)
	private TextView titleText;

	@BindId(value = R.id.refresh_grid)
	PullToRefreshGridView gridView;

	private LoadingHelper loadingHelper;
	private TabSubjectAdapter adapter;
	/**
	 * Empty means the next load fetches the first page and clears the grid.
	 */
	String lastId = "";

	public static Intent createIntent(Context context) {
		return new Intent(context, HomeSubjectActivity.class);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ViewInjector.injectActivity(this, this);
		initViews();
		loadSubjects(true);
	}

	private void initViews() {
		initLoading();
		backButton.setOnClickListener(this);
		initGrid();
		titleText.setText("专题");
	}

	private void initGrid() {
		gridView.setMode(PullToRefreshBase.Mode.BOTH);
		gridView.setOnItemClickListener(new HomeSubjectItemClickListener(this));
		gridView.setOnRefreshListener(new HomeSubjectRefreshListener(this));
		adapter = new TabSubjectAdapter(this);
		// Each grid cell slides in with R.anim.slide_right in normal order, each one starting 0.2
		// of the animation's duration after the one before it.
		LayoutAnimationController controller = new LayoutAnimationController(AnimationUtils.loadAnimation(this, R.anim.slide_right));
		controller.setOrder(LayoutAnimationController.ORDER_NORMAL);
		controller.setDelay(0.2f);
		gridView.setLayoutAnimation(controller);
		gridView.setAdapter(adapter);
	}

	/**
	 * Starts a background load; refresh decides whether the loading overlay is shown and whether
	 * an empty page resets paging.
	 */
	void loadSubjects(boolean refresh) {
		new SubjectListTask(refresh).execute();
	}

	private void initLoading() {
		loadingHelper = new LoadingHelper(new HomeSubjectRetryClickListener(this));
		loadingHelper.attach(getLayoutInflater(), gridView);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.img_top_back:
				finish();
				break;
		}
	}

	private class SubjectListTask extends AsyncTask<Integer, Void, Result<TabSubInfo>> {
		private boolean refresh;

		public SubjectListTask(boolean refresh) {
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
		protected Result<TabSubInfo> doInBackground(Integer... params) {
			// Starts as an empty Result, so an IOException or HttpException still returns an
			// object whose missing result onPostExecute handles as an empty page.
			Result<TabSubInfo> result = new Result<TabSubInfo>();
			try {
				result = new HallGameStore(HomeSubjectActivity.this).getSubList(lastId);
			} catch (IOException e) {
				e.printStackTrace();
			} catch (HttpException e) {
				e.printStackTrace();
			}
			return result;
		}

		@Override
		protected void onPostExecute(Result<TabSubInfo> result) {
			super.onPostExecute(result);
			// The pull indicator is stopped before any branching, so every outcome ends it.
			gridView.onRefreshComplete();
			if (result.getResult() != null && result.getResult().getSubjectList() != null && result.getResult().getSubjectList().size() > 0) {
				if (loadingHelper != null) {
					loadingHelper.showContent();
				}
				if (TextUtils.isEmpty(lastId)) {
					adapter.clear();
					adapter.addSubjects(result.getResult().getSubjectList());
				} else {
					adapter.addSubjects(result.getResult().getSubjectList());
				}
				lastId = result.getResult().getLastId();
			} else if (refresh) {
				lastId = "";
				if (loadingHelper != null) {
					loadingHelper.showRetry();
				}
			}
		}
	}
}
