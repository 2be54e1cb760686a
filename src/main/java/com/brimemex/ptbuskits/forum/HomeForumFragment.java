/*
 * Builds the forum home screen: categories shown as expandable groups of forums, with an optional
 * advertisement header on top. onCreateView injects the views, sets up the placeholder and
 * listeners, then starts AdvertisementTask. Its result handler parses the ad JSON and adds the
 * header when every needed URL is present, then always starts ForumListTask, so forums load only
 * after the ad request ends. ForumListTask fetches through ForumStore; bindForumData sorts forums
 * into per-category lists, and refreshForumList creates the adapter once and expands the groups.
 * onResume and onPause report page start and end to Umeng analytics, and onResume also re-sends
 * the ad's show URL.
 */
package com.brimemex.ptbuskits.forum;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.androidplus.util.StringUtil;
import com.bumptech.glide.Glide;
import com.brimemex.ptbuskits.R;
import com.brimemex.ptbuskits.common.LoadingHelper;
import com.brimemex.ptbuskits.forum.bean.CatList;
import com.brimemex.ptbuskits.forum.bean.Forum;
import com.brimemex.ptbuskits.forum.bean.HomeForumResult;
import com.brimemex.ptbuskits.network.AdvertisementAsyncTask;
import com.brimemex.ptbuskits.network.PTBusRequest;
import com.brimemex.ptbuskits.network.Result;
import com.brimemex.ptbuskits.storage.bean.AdvertisementBean;
import com.brimemex.ptbuskits.storage.store.ForumStore;
import com.brimemex.ptbuskits.ui.BaseFragment;
import com.brimemex.ptbuskits.util.BindId;
import com.brimemex.ptbuskits.util.ViewInjector;
import com.brimemex.ptbuskits.widget.DynamicImageView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HomeForumFragment extends BaseFragment {
	public static final int TYPE_FORUM_HEADER = 1;
	public static final int TYPE_FORUM_GROUP = 1;

	/**
	 * Stays null until an ad is parsed; when the JSON array holds several entries, the last one
	 * wins.
	 */
	AdvertisementBean advertisement = null;
	@BindId(value = R.id.home_ListView)
	private ExListView forumList;
	private View headerView;
	private DynamicImageView advertisementImage;

	private LoadingHelper loadingHelper;
	ForumExpandableAdapter forumAdapter = null;

	private ArrayList<CatList> catList = new ArrayList<CatList>();// 分类

	private ArrayList<ArrayList<Forum>> forumGroups = new ArrayList<ArrayList<Forum>>();// 分类下面的论坛信息

	/**
	 * Keyed by forum name with spaces removed, only for the five menu_home names. It is not
	 * cleared between loads, so each load overwrites entries by name.
	 */
	private HashMap<String, GroupPosition> positionMap = new HashMap<String, GroupPosition>();

	/**
	 * Where a named forum sits: index of its category group and index within that group.
	 */
	class GroupPosition {
		// 第几个组
		int groupIndex;
		// 第几个子项
		int childIndex;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {

		// 从布局文件创建对象
		View view = inflater.inflate(R.layout.forum_home, parent, false);

		// 注入View
		ViewInjector.injectViews(this, view);
		// The placeholder must exist before the ad task starts, because that task's onPreExecute
		// shows it.
		setupLoading();
		setupListeners();
		new AdvertisementTask(false).execute();
		return view;
	}

	@Override
	public void onResume() {
		super.onResume();
		if (forumAdapter != null) {
			forumAdapter.resetNavigation();
		}
		MobclickAgent.onPageStart("HomeForumFragment");
		// Each resume hits the show URL again once an ad has been loaded.
		loadAdvertisement();
	}

	private void setupListeners() {
		forumList.setOnChildClickListener(new HomeForumExpandListener(this));
		forumList.setOnGroupExpandListener(new HomeForumExpandStateListener(this));
		forumList.setOnGroupCollapseListener(new HomeForumCollapseListener(this));
		forumList.setRefreshPull(RefreshViewFactory.createHeader(), new HomeForumLoadMoreListener(this));
		forumList.setHeaderView(getActivity().getLayoutInflater().inflate(R.layout.group, forumList, false));
		forumList.setDivider(null);
		forumList.setGroupIndicator(null);
	}

	private void setupAdvertisement() {
		// Inflates and adds the ad header, binds the click handler, loads the image through Glide,
		// then reports the first impression right away.
		headerView = LayoutInflater.from(getActivity()).inflate(R.layout.header_forum, forumList, false);
		advertisementImage = (DynamicImageView) headerView.findViewById(R.id.advertisement_image);
		forumList.addHeaderView(headerView);

		advertisementImage.setOnClickListener(new AdClickListener(this));
		Glide.with(getActivity()).load(advertisement.getImgurl()).into(advertisementImage);
		loadAdvertisement();
	}

	private void loadAdvertisement() {
		// Nothing happens when no ad was parsed or it has no show URL.
		if (advertisement == null || StringUtil.isNullOrEmpty(advertisement.getShowurl())) {
		} else {
			AdvertisementAsyncTask advertisementAsync = new AdvertisementAsyncTask(getActivity(), advertisement.getShowurl());
			advertisementAsync.parallelExecute();
		}
	}

	private void setupLoading() {
		loadingHelper = new LoadingHelper(new HomeForumRefreshClickListener(this));
		final LayoutInflater layoutInflater = LayoutInflater.from(getActivity());
		// Unlike the forum post screen, the placeholder is attached to the list itself.
		loadingHelper.attach(layoutInflater, forumList);
	}

	/**
	 * @param silent
	 *            是否静默刷新，用于下拉刷新后的刷新
	 */
	void loadForumList(boolean silent) {
		// silent only decides whether onPreExecute shows the loading placeholder.
		new ForumListTask(silent).execute();
	}

	private class AdvertisementTask extends AsyncTask<Integer, Void, String> {

		private boolean silent;

		public AdvertisementTask(boolean silent) {
			super();
			this.silent = silent;
		}

		@Override
		protected void onPreExecute() {
			if (!silent) {
				loadingHelper.showLoading();
				super.onPreExecute();
			}

		}

		@Override
		protected String doInBackground(Integer... params) {
			return fetchAdvertisement(params);
		}

		protected String fetchAdvertisement(Integer... params) {
			// Stays empty if the request throws; any exception is swallowed, so
			// handleAdvertisement skips straight to loading the forums.
			String advertistement = "";

			try {
				PTBusRequest ptBusRequest = new PTBusRequest(getActivity());
				advertistement = ptBusRequest.getForumAdvertisementData();
			} catch (Exception e) {
			}

			return advertistement;
		}

		@Override
		protected void onPostExecute(String result) {

			handleAdvertisement(result);
		}

		protected void handleAdvertisement(String result) {
			// Ends any pull-to-refresh gesture before the result is processed.
			forumList.refreshComplete();
			if (!StringUtil.isNullOrEmpty(result)) {
				try {
					JSONArray jsonArray = new JSONArray(result);
					JSONObject jsonObject;
					// Each iteration replaces advertisement: for an array of two objects, only the
					// second is kept. getString throws JSONException on a missing key, which skips
					// the header but still reaches loadForumList.
					for (int i = 0; i < jsonArray.length(); i++) {
						jsonObject = jsonArray.getJSONObject(i);
						advertisement = new AdvertisementBean(jsonObject.getString("pid"), jsonObject.getString("hiturl"), jsonObject.getString("showurl"),
								jsonObject.getString("imgurl"), jsonObject.getString("type"));
					}
					// The header appears only when image, hit and show URLs are all non-empty.
					if (advertisement != null && !StringUtil.isNullOrEmpty(advertisement.getImgurl()) && !StringUtil.isNullOrEmpty(advertisement.getHiturl())
							&& !StringUtil.isNullOrEmpty(advertisement.getShowurl())) {
						setupAdvertisement();
					} 

				} catch (JSONException e) {
					e.printStackTrace();
				}

			}
			// Runs whatever the ad outcome, and not silently, so the placeholder shows while
			// forums load.
			loadForumList(false);
		}

	}

	private class ForumListTask extends AsyncTask<Integer, Void, Result<HomeForumResult>> {
		private boolean silent;

		public ForumListTask(boolean silent) {
			super();
			this.silent = silent;
		}

		@Override
		protected void onPreExecute() {
			if (!silent) {
				loadingHelper.showLoading();
				super.onPreExecute();
			}

		}

		@Override
		protected Result<HomeForumResult> doInBackground(Integer... params) {
			return fetchForumList(params);
		}

		protected Result<HomeForumResult> fetchForumList(Integer... params) {

			ForumStore forumStore = new ForumStore(getActivity());
			return forumStore.getHomeForum();
		}

		@Override
		protected void onPostExecute(Result<HomeForumResult> result) {

			handleResult(result);
		}

		protected void handleResult(Result<HomeForumResult> result) {
			forumList.refreshComplete();
			// Code 0 means success; anything else shows retry without a message.
			if (result.getCode() == 0) {
				loadingHelper.showContent();
				bindForumData(result);
				refreshForumList();
			} else {
				loadingHelper.showRetry();
			}

		}

	}

	/** 显示论坛列表 */
	private void refreshForumList() {
		// The adapter is built once over the same list objects, which later loads refill in place.
		// Groups are expanded only at this first creation, so groups that first appear on a later
		// load stay collapsed.
		if (forumAdapter == null) {
			forumAdapter = new ForumExpandableAdapter(getActivity(), forumList, catList, forumGroups);
			forumList.setAdapter(forumAdapter);

			for (int i = 0; i < forumAdapter.getGroupCount(); i++) {
				forumList.expandGroup(i);
			}

		}
		forumAdapter.notifyDataSetChanged();

	}

	private void bindForumData(Result<HomeForumResult> result) {
		// Rebuilds the groups from scratch. Each category collects the forums whose fid appears in
		// its id list, in forumArray order: if category A lists "3" and "7" and forumArray holds 7
		// then 3, the group is [7, 3]. A forum listed under two categories appears in both.
		forumGroups.clear();
		HomeForumResult forumResult = result.getResult();
		catList.clear();
		catList.addAll(forumResult.getmCatArray());
		ArrayList<Forum> forumArray = forumResult.getmForumArray();

		for (CatList catTemp : catList) {
			ArrayList<String> groupIds = catTemp.getForums();
			ArrayList<Forum> groupList = new ArrayList<Forum>();
			for (Forum forumTemp : forumArray) {
				if (groupIds.contains(forumTemp.getFid())) {
					// Spaces are removed before comparing against the five menu strings, so "主 机"
					// matches "主机".
					String name = forumTemp.getName().replaceAll(" ", "");

					if (name.equals(getResources().getString(R.string.menu_home_console)) || name.equals(getResources().getString(R.string.menu_home_discuss))
							|| name.equals(getResources().getString(R.string.menu_home_topic)) || name.equals(getResources().getString(R.string.menu_home_resource))
							|| name.equals(getResources().getString(R.string.menu_home_zone))) {

						GroupPosition groupPosition = new GroupPosition();
						// forumGroups.size() is the index this group will get when it is added
						// after the inner loop, and groupList.size() is the child's index before
						// it is appended.
						groupPosition.groupIndex = forumGroups.size();
						groupPosition.childIndex = groupList.size();
						positionMap.put(name, groupPosition);
					}
					groupList.add(forumTemp);
				}
			}
			forumGroups.add(groupList);
		}

	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("HomeForumFragment");
	}

}
