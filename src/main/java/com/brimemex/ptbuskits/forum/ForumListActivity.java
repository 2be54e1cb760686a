/*
 * Shows one forum's post list, with a collapsible row of pinned posts, pull-to-refresh in both
 * directions, a page counter and a loading or retry placeholder. onCreate reads the forum id,
 * title and float flag that newIntent packed into the intent, wires views and listeners, then
 * starts a PostListTask. The task fetches posts through ForumStore off the main thread, and
 * handleResult merges them into the shared postList that was handed to the adapter. handleResult
 * also picks the list's pull mode from whether a last id came back. In float mode a close text
 * replaces the back button.
 */
package com.brimemex.ptbuskits.forum;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.androidplus.util.LogUtils;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.brimemex.ptbuskits.R;
import com.brimemex.ptbuskits.common.LoadingHelper;
import com.brimemex.ptbuskits.forum.bean.PostBean;
import com.brimemex.ptbuskits.forum.bean.PostList;
import com.brimemex.ptbuskits.network.Result;
import com.brimemex.ptbuskits.storage.SharedPreferencesUtil;
import com.brimemex.ptbuskits.storage.store.ForumStore;
import com.brimemex.ptbuskits.ui.BaseActivity;
import com.brimemex.ptbuskits.ui.refresh.RefreshHeaderFactory;
import com.brimemex.ptbuskits.util.BindId;
import com.brimemex.ptbuskits.util.ViewInjector;

import java.util.ArrayList;

@BindId(value=R.layout.forum_list)
public class ForumListActivity extends BaseActivity {
	// 回复界面刷新数据
		private static final int REQUEST_REPLY = 15;
		/**
		 * These keys, and the literal "float", are shared by newIntent and onCreate, so renaming
		 * one side means onCreate reads null or false.
		 */
		private static final String EXTRA_FORUM_ID = "fId";
		private static final String EXTRA_GAME_NAME = "GameName";
		
		/**返回按钮 **/
		@BindId(value=R.id.img_top_back)
		private ImageView backButton;

		/**标题名称 **/
		@BindId(value=R.id.text_top_title) 
		private TextView titleView;

		/**右侧按钮 **/
		@BindId(value=R.id.text_top_right)
		private TextView rightText;

		/**关闭按钮 **/
		@BindId(value=R.id.text_close) 
		private TextView closeText;
		
		/**刷新List**/
		@BindId(value=R.id.pull_refresh_list) 
		PullToRefreshListView refreshList;
		
		/**页尾刷新**/
		@BindId(value=R.id.forum_list_bottom_refresh) 
		ImageView bottomRefreshIcon;
		
		/**页码**/
		@BindId(value=R.id.forum_lis_page) 
		private TextView pageText;
		
		/**页尾进度条**/
		@BindId(value=R.id.forum_list_bottom_progressbar)
		private ProgressBar bottomProgressBar;
		
		/** 置顶按钮容纳器 */
		private LinearLayout topHeaderLayout; 
		
		/** 置顶贴子按钮 */
		private TextView topPostText; 
		
		/** 缺省页显示 */
		private LoadingHelper loadingHelper;
		
		/**
		 * Created lazily by the first refreshAdapter call, which setupViews makes, so it is
		 * non-null once onCreate has finished.
		 */
		ForumPostAdapter adapter;
		
		/** 是否展开置顶贴 */
		boolean isTopExpanded;
		
		/** 选中贴子的位置 */
		int selectedPosition;
		
		/** 刷新动画 */
		Animation refreshAnimation;
		
		/** 存储信息类 */
		SharedPreferencesUtil settingStore; 
	

		/**
		 * Never reassigned: the two inner lists are cleared and refilled in place, so the adapter
		 * built around this object sees every load.
		 */
		PostList postList = new PostList(new ArrayList<PostBean>(), new ArrayList<PostBean>());
		
		
		/**
		 * Reset to 1 on a full reload and shown in pageText as current/sum, for example "1/5".
		 */
		int currentPage =1;
		
		private boolean floatMode = false;
		
		/**
		 * Replaced in onCreate by the intent extra, which is null when the caller omits it.
		 */
		private String gameName="论坛";
		
		String forumId = null;

		/**
		 * The forum id and title go into extras, and the float flag also adds
		 * FLAG_ACTIVITY_NEW_TASK so that a floating launch opens in a new task.
		 */
		public static Intent newIntent(Context context, String fId, String gameName, boolean isFloat) {
			Intent intent = new Intent(context, ForumListActivity.class);
			intent.putExtra(EXTRA_FORUM_ID, fId);
			intent.putExtra(EXTRA_GAME_NAME, gameName);
			intent.putExtra("float", isFloat);
			if(isFloat){
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			}
			return intent;
		}

		@Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);

			// Must run before anything touches a view field, because setupViews reads titleView,
			// backButton and the list straight away.
			ViewInjector.injectActivity(this, this);
			
			LogUtils.setDebug(true);

			// The extras are read before setupViews, which uses gameName for the title and
			// floatMode to choose between the back and close controls.
			forumId = getIntent().getStringExtra(EXTRA_FORUM_ID);
			gameName = getIntent().getStringExtra(EXTRA_GAME_NAME);
			floatMode = getIntent().getBooleanExtra("float", false);
			setupViews(this);
			setupListeners();
			// A null keyword makes handleResult take the full-reload branch, and showLoading true
			// puts up the placeholder while the first fetch runs.
			new PostListTask(null,true).execute();
		}

		

		/** 设置界面元素 */
		private void setupViews(Context context) {
			settingStore = SharedPreferencesUtil.getInstance(context);
			// The stored preference decides whether the pinned label starts as "collapse" or
			// "expand" before setupTopPost draws it.
			isTopExpanded = settingStore.isTopShow();
			refreshAnimation = RefreshHeaderFactory.createInfiniteRotation();
			
			//设置标题
			titleView.setText(gameName);
			
			if(floatMode){
				backButton.setVisibility(View.GONE);
				closeText.setVisibility(View.VISIBLE);
			}else{
				backButton.setVisibility(View.VISIBLE);
				closeText.setVisibility(View.GONE);
			}
			
			
			//设置刷新列表
			setupRefreshList();
			// setupTopPost adds the header view before refreshAdapter sets the adapter, which is
			// the order older ListView versions require.
			setupLoading();
			setupTopPost();
			refreshAdapter(false);
		}
		
		private void setupRefreshList(){	
			refreshList.setMode(Mode.BOTH);
			refreshList.setOnRefreshListener(new ForumListRefreshListener(this));
		}
		
		private void setupLoading() {
			loadingHelper = new LoadingHelper(new ForumRefreshClickListener(this));
			final LayoutInflater layoutInflater = LayoutInflater.from(this);
			// The placeholder is attached to the list's parent rather than to the list, so it can
			// stand in for the whole list area.
			loadingHelper.attach(layoutInflater, (ViewGroup) refreshList.getParent());
		}


		/** 设置置顶贴按钮 */
		final void setupTopPost() {
			// This guard lets setupTopPost run again without adding a second header; later calls
			// only rebuild the label text.
			if (topPostText == null) {
				topHeaderLayout = (LinearLayout) LayoutInflater.from(this) .inflate (R.layout.forum_top_bt,null);
				topPostText = (TextView) topHeaderLayout .findViewById(R.id.forum_top_post);
				refreshList.getRefreshableView() .addHeaderView(topHeaderLayout, null, false);
			}
			if (isTopExpanded) {
				SpannableString ss = new SpannableString ("收起置顶帖  ");
				Drawable d = getResources().getDrawable (R.drawable.forumlist_label_up);
				// Width is used for both bounds, so the icon is drawn square.
				d.setBounds (0, 0, d.getIntrinsicWidth(), d.getIntrinsicWidth());
				ImageSpan span = new ImageSpan (d, ImageSpan. ALIGN_BASELINE);
				// "收起置顶帖  " has 7 chars, so span 6..7 turns the final space into the up arrow.
				ss.setSpan(span, 6, 7, Spanned.SPAN_INCLUSIVE_EXCLUSIVE); //开始和结束的位置图片显示
				topPostText.setText (ss);
			} else {
				// This string has 9 chars: a leading space, five letters, then three spaces; span
				// 7..8 turns the middle trailing space into the unfold arrow, and span 0..1 turns
				// the leading space into the red dot.
				SpannableString ss = new SpannableString (" 展开置顶帖   ");
				Drawable d = getResources().getDrawable (R.drawable.forumlist_label_unfold);
				d.setBounds (0, 0, d.getIntrinsicWidth(), d.getIntrinsicWidth());
				ImageSpan span = new ImageSpan (d, ImageSpan. ALIGN_BASELINE);
				ss.setSpan(span, 7, 8, Spanned.SPAN_INCLUSIVE_EXCLUSIVE); //开始和结束的位置图片显示
				Drawable d2 = getResources().getDrawable(R.drawable.forum_head_red_point);
				d2.setBounds (0, 0, d2.getIntrinsicWidth(), d2.getIntrinsicWidth() );
				ImageSpan span2 = new ImageSpan (d2, ImageSpan. ALIGN_BOTTOM);
				ss.setSpan(span2, 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE); //开始和结束的位置图片
				topPostText.setText (ss);
			}
		}

		
		/** 设置监听器 */
		private void setupListeners() {
			//返回按钮监听器
			backButton.setOnClickListener(new ForumBackClickListener(this));
			closeText.setOnClickListener(new AppInfoClickListener(this));
			rightText.setOnClickListener(new PublishClickListener(this));
			// topPostText exists here only because setupViews ran setupTopPost first; swapping the
			// two calls in onCreate would pass a null view.
			topPostText.setOnClickListener(new TopPostToggleListener (this));
			bottomRefreshIcon.setOnClickListener(new RefreshAnimClickListener(this));
			refreshList.getRefreshableView().setOnItemClickListener(new PostItemClickListener(this));
		}

		@Override
		public void onActivityResult(int requestCode, int resultCode, Intent data) {
			super.onActivityResult(requestCode, resultCode, data);
			//回复界面刷新
			if(requestCode == REQUEST_REPLY && resultCode == 12){
				String replyNum = data.getStringExtra("replyNum");
				PostBean post = adapter.getPost(selectedPosition);
				if(adapter != null && !TextUtils.isEmpty(replyNum) && post != null){
					post.setReply(replyNum);
					adapter.notifyDataSetChanged();
				}
			}
		}

		/** 刷新 列表数据 */
		void refreshAdapter(boolean toTop) {
			// The first call builds the adapter around postList; later calls only push the pinned
			// flag and, when toTop is set, jump back to row 0.
			if (adapter == null) {
					adapter = new ForumPostAdapter(this, postList);
				refreshList.getRefreshableView().setAdapter(adapter);
			} else {
				adapter.setShowTop(isTopExpanded);
				if(toTop){
					refreshList.getRefreshableView().setSelection(0);
				}
			}
		}
		
		
		
		/**
		 * A null or empty keyword means a full reload that replaces both lists; a non-empty one
		 * appends to the normal posts only. The execute parameters are ignored.
		 */
		class PostListTask extends AsyncTask<Integer, Void, Result<PostList>> {
			private boolean showLoading;
			private String keyword;

			public PostListTask(String keyword, boolean showLoading) {
				super();
				this.showLoading = showLoading;
				this.keyword = keyword;
			};

			@Override
			protected void onPreExecute() {
				// showLoading also decides whether a failure shows the retry screen, so quiet
				// refreshes leave the current list visible.
				if (showLoading) {
					loadingHelper.showLoading();
				}
				super.onPreExecute();
			}

			@Override
			protected Result<PostList> doInBackground(Integer... params) {
				return loadPosts(params);
			}

			protected Result<PostList> loadPosts(Integer... params) {
				// Runs on the background thread, using the forumId read in onCreate.
				return new ForumStore(ForumListActivity.this).getPostList2(forumId, keyword);
			}

			@Override
			protected void onPostExecute(Result<PostList> result) {
				super.onPostExecute(result);
				handleResult(result);
			}

			protected void handleResult(Result<PostList> result) {
				// Ends the pull indicator on success and failure alike.
				if (refreshList.isRefreshing()) {
					refreshList.onRefreshComplete();
				}
				PostList postListTemp = result.getResult();
				if (result.getCode() == 0) {
					loadingHelper.showContent();
					// Last id and page count are copied in both branches, since later pull mode
					// and the page text depend on them.
					postList.setLastId(postListTemp.getLastId());
					postList.setPageSum(postListTemp.getPageSum());
					if (TextUtils.isEmpty(keyword)) {
						//重新载入
						currentPage = 1;
						postList.getToplist().clear();
						postList.getPostlist().clear();
						// A null part of the response leaves that list empty rather than failing.
						if(postListTemp.getPostlist() != null)
						postList.getPostlist().addAll(postListTemp.getPostlist());
						if(postListTemp.getToplist() != null)
						postList.getToplist().addAll(postListTemp.getToplist());
						refreshAdapter(true);
					} else {
						//上啦更新
						if(postListTemp.getPostlist() != null)
						postList.getPostlist().addAll(postListTemp.getPostlist());
						refreshAdapter(false);
					}
					//翻页控制
					if(TextUtils.isEmpty(postListTemp.getLastId())){
						refreshList.setMode(Mode.PULL_FROM_START);
					}else{
						refreshList.setMode(Mode.BOTH);
					}
					pageText.setText(currentPage+"/"+postListTemp.getPageSum());
				} else {
					// A failed append rolls the page back, for example from 3 to 2; page 1 is
					// never decremented.
					if (currentPage > 1 && !TextUtils.isEmpty(keyword)) {
						currentPage--;
					}
					if (showLoading) {
						loadingHelper.showRetry(result.getMsg());
					}
				}
				// Clears any animation on the bottom refresh icon, whatever the outcome.
				bottomRefreshIcon .clearAnimation();
			}
		}
}
