/*
 * Shows one forum thread in a pull-to-refresh WebView. Comments are fetched page by page in
 * background tasks and turned into HTML. The first page is loaded as a whole document, and later
 * pages are pushed into the open page through JavaScript globals. Links tapped inside the page
 * never navigate the WebView; shouldOverrideUrlLoading routes them to replying, liking, the next
 * page, an image viewer, voting, a purchase dialog, another thread or the external browser. The
 * UI-thread task callbacks and the link handlers share page, authorOnly, requesting, liking,
 * postDetail's comment list and imageUrls. Replies made on the reply screen come back through
 * onActivityResult and are passed to this screen's caller in finish.
 */
package com.brimemex.ptbuskits.forum;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.androidplus.ui.ToastManager;
import com.androidplus.util.LogUtils;
import com.androidplus.util.StringUtil;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshWebView;
import com.brimemex.ptbuskits.R;
import com.brimemex.ptbuskits.common.LoadingHelper;
import com.brimemex.ptbuskits.common.UserSession;
import com.brimemex.ptbuskits.forum.bean.CommentBean;
import com.brimemex.ptbuskits.forum.bean.PostBean;
import com.brimemex.ptbuskits.forum.bean.PostDetail;
import com.brimemex.ptbuskits.network.Result;
import com.brimemex.ptbuskits.storage.bean.MyPostsBean;
import com.brimemex.ptbuskits.storage.info.UserInfo;
import com.brimemex.ptbuskits.storage.store.ForumStore;
import com.brimemex.ptbuskits.ui.BaseActivity;
import com.brimemex.ptbuskits.ui.FullImageActivity;
import com.brimemex.ptbuskits.ui.register.LoginActivity;
import com.brimemex.ptbuskits.util.BindId;
import com.brimemex.ptbuskits.util.ViewInjector;
import com.umeng.analytics.MobclickAgent;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.InvocationTargetException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

@BindId(R.layout.activity_post_detail)
public class PostDetailActivity extends BaseActivity {
	/**
	 * Request code used by openReply. onActivityResult reloads only when both this code and
	 * RESULT_REPLY_CHANGED match.
	 */
	private static final int REQUEST_REPLY = 10;
	/**
	 * Expected back from the reply screen, and also set by finish as this activity's own result
	 * whenever at least one reply succeeded.
	 */
	public static final int RESULT_REPLY_CHANGED = 12;
	/**
	 * Extra key under which finish returns the post's reply count text from post.getReply().
	 */
	public static final String REPLY_NUM_KEY = "replyNum";
	Context activityContext;
	private static final String EXTRA_POST_PID = "post_pid";
	public static String appUrlScheme = "kdjn://";// 客户端协议

	/**
	 * All three factories store only a thread id under EXTRA_POST_PID, and onCreate reads it back
	 * as a String.
	 */
	public static Intent createIntent(Context context, MyPostsBean post) {
		Intent intent = new Intent(context, PostDetailActivity.class);
		intent.putExtra(EXTRA_POST_PID, post.tid);
		return intent;
	}

	public static Intent createIntentForPost(Context context, PostBean post) {
		Intent intent = new Intent(context, PostDetailActivity.class);
		intent.putExtra(EXTRA_POST_PID, post.getId());
		return intent;
	}

	public static Intent createIntentForPostId(Context context, String postId) {
		Intent intent = new Intent(context, PostDetailActivity.class);
		intent.putExtra(EXTRA_POST_PID, postId);
		return intent;
	}

	@BindId(R.id.img_top_back)
	private ImageView topBackImage;
	@BindId(R.id.text_top_title)
	private TextView titleText;
	@BindId(R.id.text_top_right)
	TextView rightText;

	@BindId(R.id.forum_comment_webview)
	PullToRefreshWebView refreshWebView;
	@BindId(R.id.forum_image_big)
	private WebView imageWebView;
	/**
	 * The inner WebView of refreshWebView, taken in onCreate. All comment HTML and JavaScript
	 * calls go to it, while imageWebView only shows one enlarged image.
	 */
	WebView webView;

	private LoadingHelper loadingHelper;

	private String postId;
	/**
	 * Incremented once per successful reply. Any value above zero makes finish report
	 * RESULT_REPLY_CHANGED to the caller.
	 */
	private int replyCount;// 回复数

	/**
	 * Passed to every evaluateJavascript call in pushCommentsToWeb; while it is null, the script
	 * results are ignored.
	 */
	ValueCallback<String> javascriptResultCallback = null;
	/**
	 * Holds the dialog most recently built by showPurchaseDialog; each call replaces the
	 * reference.
	 */
	Dialog storeDialog;

	/**
	 * When true, a first-page load with no comments yet skips the full-screen loading view.
	 */
	boolean loadingSuppressed = false;

	/**
	 * Its id comes from the intent; title, reply count and author are copied in from each
	 * successful load.
	 */
	PostBean post = new PostBean();
	/**
	 * Accumulates comments across loaded pages and keeps the last id used to request the following
	 * page.
	 */
	private PostDetail postDetail = new PostDetail();
	boolean authorOnly = false;
	/**
	 * Page 1 means the result is rendered as a whole new document; loadNextPage raises it, and a
	 * failed later page lowers it again.
	 */
	int page = 1;
	/**
	 * Set in CommentsTask.onPreExecute and cleared at the end of onCommentsLoaded;
	 * toggleAuthorOnly and loadNextPage do nothing while it is true.
	 */
	boolean requesting = false;// 分页请求判断

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must run before any bound view is used, since refreshWebView is read on the next lines.
		ViewInjector.injectActivity(this, this);
		LogUtils.setDebug(true);
		// 从bundle中获取数据
		postId = getIntent().getStringExtra(EXTRA_POST_PID);
		post.setId(postId);
		activityContext = this;
		// Taken before initViews because initLoadingHelper attaches to this view and initWebViews
		// configures it.
		webView = refreshWebView.getRefreshableView();
		initViews();
		bindListeners();
		// The first load uses refresh=true, so it starts with an empty last id.
		new CommentsTask(page, authorOnly, true).execute();
	}

	@SuppressWarnings("deprecation")
	private void initViews() {
		// The title doubles as the author-only toggle and the right text as the reply button.
		rightText.setVisibility(View.VISIBLE);
		rightText.setText(R.string.reply);

		titleText.setBackgroundResource(R.drawable.postdetail_top_label_all);
		titleText.setText(R.string.author_only);
		titleText.setTextColor(getResources().getColor(R.color.recruit_black));
		titleText.setGravity(Gravity.CENTER);

		initLoadingHelper();
		initWebViews();
	}
 
	private void initLoadingHelper() {
		// Tapping retry on the loading view reloads the first page.
		loadingHelper = new LoadingHelper(new LoadFirstPageClickListener(this));
		loadingHelper.attach(LayoutInflater.from(this), webView);
	}
	private void bindListeners(){
		topBackImage.setOnClickListener(new CloseClickListener(this));
		rightText.setOnClickListener(new ReplyClickListener(this));
		// Must follow setOnClickListener, because that call makes the view clickable again.
		// Replying stays disabled until onCommentsLoaded succeeds.
		rightText.setClickable(false);
		titleText.setOnClickListener(new RefreshClickListener(this));
		// Only a pull from the top triggers a refresh; PageWebViewClient.onPageFinished ends the
		// spinner.
		refreshWebView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		refreshWebView.setOnRefreshListener(new PullRefreshListener(this));
	}

	/**
	 * Ignored while a load runs or before any comment exists, because author-only loading takes
	 * its author id from the first comment. It flips the mode and reloads page 1 with
	 * refresh=true, so the comment list is replaced rather than appended to.
	 */
	final void toggleAuthorOnly() {
		if (!requesting && !postDetail.getCommentList().isEmpty()) {
			page = 1;
			authorOnly = !authorOnly;
			if (authorOnly) {
				MobclickAgent.onEvent(this, "action_bbs_author_only");
				titleText
						.setBackgroundResource(R.drawable.postdetail_top_label_author);
			} else {
				MobclickAgent.onEvent(this, "action_bbs_all_floor");
				titleText.setBackgroundResource(R.drawable.postdetail_top_label_all);
			}
			// Replying is disabled again until the new results arrive.
			rightText.setClickable(false);
			new CommentsTask(page, authorOnly, true).execute();
		}
	}

	@SuppressWarnings("deprecation")
	@SuppressLint("NewApi")
	private void initWebViews() {
		// Settings for the enlarged-image view: zoom is enabled with the on-screen controls hidden
		// from API 11, and wide viewport plus overview mode fit the image to the screen width.
		WebSettings ws = imageWebView.getSettings(); 
		
		ws.setSupportZoom(true); // 启用放大功能
		ws.setBuiltInZoomControls(true); // 显示放大缩小 controler

		ws.setLoadWithOverviewMode(true);//缩放到屏幕的大小
		
		ws.setUseWideViewPort(true);
		
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			ws.setDisplayZoomControls(false);
		}

		imageWebView.setWebViewClient(new LoadingWebViewClient(this));

		// JavaScript must be on because pushCommentsToWeb and LikeTask call functions defined in
		// the page.
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setWebViewClient(new PageWebViewClient());
		webView.setWebChromeClient(new JsChromeClient());

		// Below API 19, images are blocked while the page loads and re-enabled in onPageFinished,
		// so text appears first.
		if (Build.VERSION.SDK_INT >= 19) {
			webView.getSettings().setLoadsImagesAutomatically(true);
		} else {
			webView.getSettings().setLoadsImagesAutomatically(false);
		}
	}

	@SuppressWarnings("unchecked")
	void openReply(int replyIndex, boolean includingQuote) {
		UserSession userSession = UserSession.getInstance(PostDetailActivity.this);
		if (userSession.isLoggedIn()) {
			if (postDetail.getCommentList() != null) {
				Log.d("ForumDebug", "replyIndex=" + replyIndex + " repId="
						+ postDetail.getCommentList().get(replyIndex).getPid()
						+ " msg="
						+ postDetail.getCommentList().get(replyIndex).getMessage());

				startActivityForResult(
						ReplyPostActivity.createIntent(PostDetailActivity.this,
								post, postDetail.getCommentList().get(replyIndex), includingQuote), REQUEST_REPLY);
			}
		} else {
			startActivity(new Intent(PostDetailActivity.this, LoginActivity.class));
		}
	}

	/**
	 * Builds the purchase dialog from a parsed store link, and item must not be null. For ext_type
	 * "2" the balance shows the user's battery, and for "4" the s-coin count. Other types leave
	 * the layout's balance text unchanged. Both unit labels come from getUnitName.
	 */
	public void showPurchaseDialog(StoreItem item) {

		LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View storeView = inflater.inflate(R.layout.popmenu_store, null, false);

		ImageView closeButton = (ImageView) storeView.findViewById(R.id.image_close);
		closeButton.setOnClickListener(new DismissDialogClickListener(this));

		TextView myBatteryText = (TextView) storeView.findViewById(R.id.text_myBattery);
		TextView myUnitText = (TextView) storeView.findViewById(R.id.text_myUnit);
		TextView priceUnitText = (TextView) storeView.findViewById(R.id.text_priceUnit);

		String unit = item.getUnitName();
		myUnitText.setText(unit);
		priceUnitText.setText(unit);

		if (item.extType.equals("2"))// 电量
		{
			myBatteryText.setText(UserSession.getInstance(PostDetailActivity.this)
					.loadUser().getBattery());
		} else if (item.extType.equals("4"))// s币
		{
			myBatteryText.setText(UserSession.getInstance(PostDetailActivity.this)
					.loadUser().getsCoinCount() + "");
		}

		EditText edit_content = (EditText) storeView.findViewById(R.id.edit_content);
		EditText edit_phone = (EditText) storeView.findViewById(R.id.edit_phone);
		edit_phone.setText(item.mobile);
		EditText myPriceEditText = (EditText) storeView.findViewById(R.id.edit_myprice);
		TextView myPriceText = (TextView) storeView.findViewById(R.id.text_myPrice);

		// With no delta_price, the fixed price is shown read-only. Otherwise the edit field is
		// pre-filled with top plus delta; for example, top_price=100 and delta_price=10 give 110.
		// Long.valueOf throws if either value is not a decimal integer.
		if (StringUtil.isNullOrEmpty(item.deltaPrice))// 不是拍卖
		{
			myPriceText.setText(item.topPrice);// 一口价格
			myPriceEditText.setVisibility(View.GONE);
			myPriceText.setVisibility(View.VISIBLE);
		} else {
			myPriceEditText.setText("" + (Long.valueOf(item.topPrice).longValue() + Long.valueOf(item.deltaPrice).longValue()));
			myPriceEditText.setVisibility(View.VISIBLE);
			myPriceText.setVisibility(View.GONE);
		}

		View bidButton = storeView.findViewById(R.id.button_bid);
		bidButton.setOnClickListener(new BidSubmitClickListener(this, item, myPriceEditText, edit_content, edit_phone));

		storeDialog = new Dialog(this, R.style.MyDialogStyleMiddle);
		storeDialog.setContentView(storeView);
		storeDialog.setCanceledOnTouchOutside(true);
		storeDialog.setCancelable(true);

		Display d = getWindowManager().getDefaultDisplay();
		WindowManager.LayoutParams p = storeDialog.getWindow().getAttributes();
		// The dialog is the screen width minus 120 pixels; a 720-pixel display gives a 600-pixel
		// dialog.
		p.width = d.getWidth() - 120;
		p.gravity = Gravity.CENTER;
		p.alpha = (float) 1.0;

		storeDialog.getWindow().setAttributes(p);
		storeDialog.show();
	}

	private StoreItem parseStoreItem(String url) {
		StoreItem item = new StoreItem();
		if (StringUtil.isNullOrEmpty(url)) {
			item = null;
		} else {
			url = url.replace("store://", "");
			String params[] = url.split("&");

			for (int i = 0; i < params.length; i++) {
				String tmp[] = params[i].split("=");
				if (tmp.length > 1) {
					if (tmp[0].equals("operation")) {
						if (!StringUtil.isNullOrEmpty(tmp[0])) {
							item.operation = tmp[1];
						}
					} else if (tmp[0].equals("top_price")) {
						if (!StringUtil.isNullOrEmpty(tmp[0])) {
							item.topPrice = tmp[1];
						}
					} else if (tmp[0].equals("delta_price")) {
						if (!StringUtil.isNullOrEmpty(tmp[0])) {
							item.deltaPrice = tmp[1];
						}
					} else if (tmp[0].equals("mobile")) {
						if (!StringUtil.isNullOrEmpty(tmp[0])) {
							item.mobile = tmp[1];
						}
					} else if (tmp[0].equals("ext_type")) {
						if (!StringUtil.isNullOrEmpty(tmp[0])) {
							item.extType = tmp[1];
						}
					}
				}

			}
		}

		return item;
	}

	/**
	 * Sent with a 500 ms delay from the refresh branch of renderComments to messageHandler.
	 */
	static final int MSG_DELAYED_UPDATE = 100;

	/**
	 * liking stays true from onPreExecute until onLikeResult, so handleLike ignores taps in
	 * between. On success, only the page's counter is updated through updateCommentLikeNum(pid),
	 * with no reload.
	 */
	private class LikeTask extends AsyncTask<Integer, Void, Result> {
		private ProgressDialog progressDialog;

		String postId;
		String pid;
		String userId;
		String token;

		public LikeTask(String postId, String pid, String userId, String token) {
			this.postId = postId;
			this.pid = pid;
			this.userId = userId;
			this.token = token;
		}

		@Override
		protected void onPreExecute() {
			liking = true;
			progressDialog = new ProgressDialog(PostDetailActivity.this);
			progressDialog.setMessage("正在点赞...");
			progressDialog.show();
			super.onPreExecute();
		}

		@Override
		protected Result doInBackground(Integer... params) {
			ForumStore store = new ForumStore(PostDetailActivity.this);
			return store.likeComment2(postId, pid, userId, token);
		}

		@Override
		protected void onPostExecute(Result result) {
			onLikeResult(result);
		}

		/**
		 * result is used without a null check. On failure, the server message is toasted, or a tip
		 * from Result.getErrorTips if the message is empty.
		 */
		protected void onLikeResult(Result result) {
			super.onPostExecute(result);
			if (progressDialog != null && progressDialog.isShowing()) {
				progressDialog.dismiss();
			}
			if (result.getCode() == 0) {
				// 手动在html页面更新likeCount数字
				webView.loadUrl("javascript:updateCommentLikeNum(" + pid + ")");
			} else {
				if (StringUtil.isNullOrEmpty(result.getMsg())) {
					ToastManager.getInstance(PostDetailActivity.this).makeToast(
							Result.getErrorTips(PostDetailActivity.this,
									result.getCode(), "点赞失败，请重试！"), false);
				} else {
					ToastManager.getInstance(PostDetailActivity.this).makeToast(
							result.getMsg(), false);
				}
			}
			liking = false;
		}
	}

	/**
	 * page and authorOnly are captured at construction. With refresh true, loading starts from an
	 * empty last id and the held comments are replaced; with false, it continues from postDetail's
	 * last id and appends.
	 */
	class CommentsTask extends AsyncTask<Integer, Void, Result<PostDetail>> {
		private ProgressDialog progressDialog;
		private int page;
		private boolean authorOnly;
		private boolean refresh;

		@Override
		protected Result<PostDetail> doInBackground(Integer... params) {
			return loadComments(params);
		}

		@Override
		protected void onPostExecute(Result<PostDetail> result) {
			onCommentsLoaded(result);
		}

		public CommentsTask(int page, boolean authorOnly, boolean refresh) {
			this.page = page;
			this.authorOnly = authorOnly;
			this.refresh = refresh;
		}

		@Override
		protected void onPreExecute() {
			requesting = true;
			// The full-screen loading view is used only for page 1 with nothing shown yet. A
			// refresh over existing content or a next-page load shows a modal progress dialog
			// instead.
			if (page == 1 && postDetail.getCommentList().isEmpty()) {
				if (!loadingSuppressed) {
					loadingHelper.showLoading();
				}
			} else {
				progressDialog = new ProgressDialog(PostDetailActivity.this);
				progressDialog.setMessage("正在获取数据，请稍候...");
				progressDialog.show();
			}
			super.onPreExecute();
		}

		/**
		 * Runs on the worker thread but reads the shared postDetail. authorId is 0 unless
		 * author-only is on; then it is the author of the first held comment.
		 */
		protected Result<PostDetail> loadComments(Integer... params) {
			ForumStore store = new ForumStore(PostDetailActivity.this);
			int authorId = authorOnly ? postDetail.getCommentList().get(0)
					.getAuthorId() : 0;

			Result<PostDetail> result = store.getCommentList2(postId,
					refresh ? "" : postDetail.getLastId(), authorOnly, authorId);
			// Attachments are formatted on the worker thread, before the result reaches the UI
			// thread.
			AttachmentFormatter.formatAttachments(result);

			return result;
		}

		protected void onCommentsLoaded(Result<PostDetail> result) {
			// A result with no comments counts as a failure, just like a non-zero code.
			super.onPostExecute(result);
			if (progressDialog != null && progressDialog.isShowing()) {
				progressDialog.dismiss();
			}
			if (result.getCode() == 0
					&& result.getResult().getCommentList() != null
					&& result.getResult().getCommentList().size() != 0) {
				loadingHelper.showContent();

				post.setTitle(result.getResult().getPostTitle());
				post.setReply(result.getResult().getReplies());

				if (result.getResult().getCommentList() != null
						&& result.getResult().getCommentList().size() >= 1) {
					CommentBean comment = result.getResult().getCommentList()
							.get(0);
					post.setAuthor(comment.getAuthor());
				}

				// Clearing before addAll keeps the list equal to the pages loaded so far.
				// renderComments relies on this to derive comment numbers from the list size.
				if (refresh) {
					if (postDetail.getCommentList() != null) {
						postDetail.getCommentList().clear();
					}
					if (imageUrls != null && imageUrls.size() > 0) {
						imageUrls.clear();
					}
				}

				postDetail.setLastId(result.getResult().getLastId());
				postDetail.getCommentList().addAll(result.getResult().getCommentList());

				collectImages(result.getResult().getCommentList());
				// renderComments reads the activity's page field, not this task's copy.
				renderComments(result.getResult().getCommentList(), false);

				rightText.setClickable(true);
			} else if (PostDetailActivity.this.page > 1) {
				PostDetailActivity.this.page--;
				ToastManager.getInstance(PostDetailActivity.this).makeToast(Result.getErrorTips(PostDetailActivity.this, result.getCode(), "数据加载失败"), false);
			} else {
				if (StringUtil.isNullOrEmpty(result.getMsg())) {
					loadingHelper.showRetry(Result.getErrorTips(
							PostDetailActivity.this, result.getCode(), "数据加载失败"));
				} else {
					loadingHelper.showRetry(result.getMsg());
				}
			}
			// Cleared on both success and failure paths, allowing the next toggle or next-page
			// load.
			requesting = false;
		}
	}

	private class VoteTask extends AsyncTask<Integer, Void, Result> {

		private ProgressDialog progressDialog;

		String postId;
		String selections;

		public VoteTask(String postId, String selections) {
			this.postId = postId;
			this.selections = selections;
		}

		@Override
		protected void onPreExecute() {
			progressDialog = new ProgressDialog(PostDetailActivity.this);
			progressDialog.setMessage("正在投票...");
			progressDialog.show();
			super.onPreExecute();
		}

		@Override
		protected Result doInBackground(Integer... params) {
			UserSession session = UserSession.getInstance(activityContext);
			UserInfo userInfo = session.loadUser();

			ForumStore store = new ForumStore(PostDetailActivity.this);
			return store.voteComment(userInfo.getUserId(), postId, selections,
					userInfo.getToken());

		}

		@Override
		protected void onPostExecute(Result result) {
			onVoteResult(result);
		}

		protected void onVoteResult(Result result) {
			super.onPostExecute(result);
			if (progressDialog != null && progressDialog.isShowing()) {
				progressDialog.dismiss();
			}
			if (result == null) {
				ToastManager.getInstance(PostDetailActivity.this).makeToast(
						"出错了！", false);
			} else {
				ToastManager.getInstance(PostDetailActivity.this).makeToast(
						result.getMsg(), false);
				// 统一刷新
				page = 1;
				new CommentsTask(page, authorOnly, true).execute();
			}
		}
	}

	/**
	 * Every field defaults to "", so the equals checks in getUnitName and showPurchaseDialog work
	 * when a key is absent from the link.
	 */
	class StoreItem {
		String operation = "";
		String topPrice = "";
		String deltaPrice = "";
		private String mobile = "";
		private String extType = "";

		/**
		 * Maps ext_type "1" to "4" to unit labels; any other value yields "".
		 */
		public String getUnitName() {
			String unit = "";
			if (extType.equals("1")) {
				unit = "k点";
			} else if (extType.equals("2")) {
				unit = "电量";
			} else if (extType.equals("3")) {
				unit = "人气";
			} else if (extType.equals("4")) {
				unit = "s币";
			}
			return unit;
		}
	}

	// 显示回复内容
	@SuppressWarnings("unchecked")
	private void renderComments(List<CommentBean> comlist, boolean  isRefresh) {
		StringBuilder sb = new StringBuilder();
		if (!isRefresh) {

			// Numbering continues after the comments already held. For example, with 30 held and a
			// batch of 10, startIndex is 20 and the batch is numbered 20 to 29, the same indexes
			// that replyIndex links pass to openReply.
			int startIndex = postDetail.getCommentList().size() - comlist.size();
			// On page 1, element 0 is skipped in the loop because loadTemplate receives it
			// separately.
			int startRenderIndex = page == 1 ? 1 : 0;
			for (int i = startRenderIndex; i < comlist.size(); i++) {
				sb.append(ForumHtml.buildCommentHtml(startIndex + i,
						comlist.get(i)));
			}
			String pureComments = sb.toString();
			Log.e("ForumDebug", "html = " + pureComments);
			// Page 1 replaces the whole document; later pages are appended through page globals,
			// so content already shown stays.
			if (page == 1) {

				String html = ForumHtml.loadTemplate(this, post,
						comlist.get(0), pureComments, postDetail.getLastId());
				webView.loadDataWithBaseURL(null, html, "text/html", "UTF-8",
						null);
			} else if (this.page > 1) {
				pushCommentsToWeb(pureComments, postDetail.getLastId());
			}
		}else{
			sb.append(ForumHtml.buildReplyHtml(comlist.get(0), Integer.parseInt(post.getReply())));
			pushCommentsToWeb(sb.toString(), postDetail.getLastId());
			
			// Handled by PostDetailHandler after 500 ms.
			messageHandler.sendEmptyMessageDelayed(MSG_DELAYED_UPDATE, 500);
		}
	}
	
	/**
	 * Sets the page globals hasNext and data, then calls setdata(true); both assignments must come
	 * first because setdata reads them. hasNext is true exactly when lastId is non-empty.
	 */
	private void pushCommentsToWeb(String pureComments, String lastId) {
		try {
			// 对 =http:// 进行 URL 编码
			pureComments = pureComments.replaceAll("=http://",
					URLEncoder.encode("=http://", "utf-8"));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		// 转义后放入 javascript 单引号字符串
		String commentsData = pureComments.replace("\\", "\\\\").replace("\r", "").replace("\n", "")
				.replace("'", "\\'").replace("\b", "");
		// evaluateJavascript exists from API 19; older versions run the same statements as
		// javascript: URLs.
		if (Build.VERSION.SDK_INT >= 19) {
			webView.evaluateJavascript(
					String.format("javascript:hasNext=%s", Boolean.toString(!TextUtils.isEmpty(lastId))),
					javascriptResultCallback);
			webView.evaluateJavascript(
					String.format("javascript:data='%s'", commentsData),
					javascriptResultCallback);
			webView.evaluateJavascript("javascript:setdata(" + true + ")",
					javascriptResultCallback);
		} else {
			webView.loadUrl(String.format("javascript:hasNext=%s",
					Boolean.toString(!TextUtils.isEmpty(lastId))));
			webView.loadUrl(String.format("javascript:data='%s'", commentsData));
			webView.loadUrl("javascript:setdata(" + true + ")");
		}
	}

	/**
	 * Created during construction on the UI thread, so it posts to the main looper.
	 */
	private Handler messageHandler = new Handler(new PostDetailHandler(this));

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == REQUEST_REPLY && resultCode == RESULT_REPLY_CHANGED) {
			// 回复成功，统一刷新
			replyCount++;
			page = 1;
			new CommentsTask(page, authorOnly, true).execute();
		}
	}

	@Override
	public void onBackPressed() {
		// Back first closes the enlarged image if it is open, and leaves the screen only on the
		// next press.
		if (imageWebView.getVisibility() == View.VISIBLE) {
			imageWebView.setVisibility(View.GONE);
		} else {
			finish();
		}
	}

	@Override
	public void finish() {
		// The result is set before super.finish so the caller gets the updated reply text. With no
		// replies, the caller gets the default result.
		if (replyCount > 0) {
			Intent data = new Intent();
			data.putExtra(REPLY_NUM_KEY, post.getReply());
			setResult(RESULT_REPLY_CHANGED, data);
		}
		super.finish();
	}

	/**
	 * Shows the page's alert and confirm calls as native dialogs. An alert is confirmed
	 * immediately, so the script does not wait for the button. For a confirm, the positive button
	 * is handled by JsConfirmClickListener, and cancelling the dialog calls result.cancel. Prompts
	 * keep the default behaviour.
	 */
	class JsChromeClient extends WebChromeClient {

		@Override
		public boolean onJsAlert(WebView view, String url, String message,
				JsResult result) {
			AlertDialog.Builder b = new AlertDialog.Builder(view.getContext());
			b.setTitle("对话框");
			b.setMessage(message);
			b.setPositiveButton("确定", null);
			AlertDialog ad = b.create();
			ad.show();
			result.confirm();
			return true;
		}

		@Override
		public boolean onJsConfirm(WebView view, String url, String message,
				final JsResult result) {
			AlertDialog.Builder b = new AlertDialog.Builder(view.getContext());
			b.setTitle("对话框");
			b.setMessage(message);
			b.setPositiveButton("确定", new JsConfirmClickListener(this, result));
			b.setOnCancelListener(new DialogInterface.OnCancelListener() {
				@Override
				public void onCancel(DialogInterface dialog) {
					result.cancel();
				}
			});
			b.create().show();
			return true;
		}

		@Override
		public boolean onJsPrompt(WebView view, String url, String message,
				String defaultValue, JsPromptResult result) {
			return super.onJsPrompt(view, url, message, defaultValue, result);
		}

	}

	/**
	 * Sends a trade request with the logged-in user's id and token. A non-null result is toasted,
	 * and the thread is reloaded with refresh=true at the current page value.
	 */
	class BidTask extends AsyncTask<Integer, Void, Result> {

		private ProgressDialog progressDialog;

		String postId;
		String operation;
		String topPrice;
		String deltaPrice;
		String mobile;

		public BidTask(String postId, String operation,
				String topPrice, String deltaPrice, String mobile) {
			this.postId = postId;
			this.operation = operation;
			this.topPrice = topPrice;
			this.deltaPrice = deltaPrice;
			this.mobile = mobile;
		}

		@Override
		protected void onPreExecute() {
			progressDialog = new ProgressDialog(PostDetailActivity.this);
			progressDialog.setMessage("正在出价...");
			progressDialog.show();
			super.onPreExecute();
		}

		@Override
		protected Result doInBackground(Integer... params) {
			UserSession session = UserSession.getInstance(activityContext);
			UserInfo userInfo = session.loadUser();

			ForumStore store = new ForumStore(PostDetailActivity.this);
			return store.tradeRequest(userInfo.getUserId(), postId, operation,
					topPrice, deltaPrice, mobile, userInfo.getToken());

		}

		@Override
		protected void onPostExecute(Result result) {
			onBidResult(result);
		}

		protected void onBidResult(Result result) {
			super.onPostExecute(result);
			if (progressDialog != null && progressDialog.isShowing()) {
				progressDialog.dismiss();
			}
			if (result == null) {
				ToastManager.getInstance(PostDetailActivity.this).makeToast(
						"出错了！", false);
			} else {
				ToastManager.getInstance(PostDetailActivity.this).makeToast(
						result.getMsg(), false);
				// 统一刷新
				new CommentsTask(page, authorOnly, true).execute();
			}
		}
	}

	class PageWebViewClient extends WebViewClient {
		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			super.onPageStarted(view, url, favicon);
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			// Re-enables images that were deferred below API 19, and ends the pull-to-refresh
			// spinner once the document finishes loading.
			if (!webView.getSettings().getLoadsImagesAutomatically()) {
				webView.getSettings().setLoadsImagesAutomatically(true);
			}
			if (refreshWebView.isRefreshing() == true) {
				refreshWebView.onRefreshComplete();// 结束下拉刷新
			}
			super.onPageFinished(view, url);
		}

		@Override
		public void onLoadResource(WebView view, String url) {
			super.onLoadResource(view, url);
		}

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url1) {
			UnsupportedEncodingException e1 = null;
			try {
				url1 = URLDecoder.decode(url1, "UTF-8");
			} catch (UnsupportedEncodingException e) {
				e1 = e;
			}
			if (e1 == null) {
				if (url1.endsWith("/")) {
					url1 = url1.subSequence(0, url1.length() - 1).toString();
				}
			} else {
				e1.printStackTrace();
			}
			if (!url1.startsWith(appUrlScheme)
					|| !url1.contains("static/image/")) {
				Log.e("ForumDebug", "Post shouldOverrideUrlLoading url=" + url1);
				if (url1.startsWith(appUrlScheme)) {
					Log.d("ForumDebug",
							"Go to FullImage url="
									+ url1.replace(appUrlScheme, "http://"));
					startActivity(FullImageActivity.newIntent(
							PostDetailActivity.this,
							url1.replace(appUrlScheme, "http://"),
							imageUrls));
				} else if (url1.contains("http://replyIndex=")
						|| url1.contains("http://replyindex=")) { // 回复他人
					// Parses the text after the first '=', so non-numeric text throws
					// NumberFormatException.
					int replyIndex = Integer.parseInt(url1.substring(url1
							.indexOf('=') + 1));
					openReply(replyIndex, false);
				} else if (url1.contains("http://likePid=")
						|| url1.contains("http://likepid=")) { // 点赞他人
					String pid = url1.substring(url1.indexOf('=') + 1);
					handleLike(pid);
				} else if (url1.contains("http://type=nextPage")
						|| url1.contains("http://type=nextpage")) {
					loadNextPage();
				} else  if (url1.contains("http://imageurl=")) {
					String imageUrl = url1.substring(url1.indexOf('=') + 1);
					showImage(imageUrl);
				} else if (url1.contains("[flash]http")) {
					// Strips the marker and loads the remaining URL in the comment WebView itself.
					webView.loadUrl(url1.replace("[flash]", ""));
				}else if (url1.startsWith("tip://tid=")) {
					String tid = url1.replace("tip://tid=","");
					startActivity(PostDetailActivity.createIntentForPostId(activityContext,tid));
				}else if (url1.startsWith("vote://pollanswers=")) {
					String pollanswers = url1.replace("vote://pollanswers=","");
					Log.e("VoteDebug",post.getId()+"###"+pollanswers);
					// A selection made only of spaces counts as empty and gets a toast instead of
					// a request.
					if(StringUtil.isNullOrEmpty(pollanswers.replace(" ", "").trim()))
					{
						ToastManager.getInstance(PostDetailActivity.this).makeToast(
								"请先选择一个选项！", false);
					}else {
						new VoteTask(post.getId(),pollanswers).execute();
					}
				} else if (url1.contains("store://")) {
					
					// Store links require a login; otherwise the login screen opens and no dialog
					// is shown.
					UserSession userSession = UserSession.getInstance(PostDetailActivity.this);
					if(userSession.isLoggedIn())
					{
						StoreItem item = parseStoreItem(url1);
						showPurchaseDialog(item);
					}else{
						startActivity(new Intent(PostDetailActivity.this, LoginActivity.class));
					}
					
				} else if (url1.contains("http://") || url1.contains("https://")) // 打开网址
				{
					openBrowser(url1);
				}
			}
			return true;
		}

		private void showImage(String imageUrl) {
			if (!TextUtils.isEmpty(imageUrl)) {
				// Clearing first keeps the previous image from flashing before the new HTML loads;
				// onBackPressed hides the view again.
				imageWebView.clearView();
				imageWebView.loadDataWithBaseURL(null,
						ForumHtml.buildImageHtml(imageUrl), "text/html", null,
						null);
				imageWebView.setVisibility(View.VISIBLE);
			}
		}

		private void openBrowser(String url) {
			Uri uri = Uri.parse(url);
			Intent intent = new Intent(Intent.ACTION_VIEW, uri);
			startActivity(intent);
		}

		private void loadNextPage() {
			if (!requesting) {
				// The pre-increment changes the shared page before the task is built, so the task
				// and renderComments see the new page; onCommentsLoaded lowers it again on
				// failure.
				new CommentsTask(++page, authorOnly, false).execute();
			}
		}

		/**
		 * Every tap sends an analytics event, even when liking is true and no request is made.
		 */
		private void handleLike(String pid) {
			MobclickAgent.onEvent(PostDetailActivity.this, "action_bbs_like");
			UserSession userSession = UserSession
					.getInstance(PostDetailActivity.this);
			if (userSession.isLoggedIn()) {
				if (!liking) {
					UserInfo userInfo = UserSession.getInstance(
							PostDetailActivity.this).loadUser();
					new LikeTask(post.getId(), pid, userInfo.getUserId(),
							userInfo.getToken()).execute();
				}
			} else {
				startActivity(new Intent(PostDetailActivity.this, LoginActivity.class));
			}
		}
	};

	/**
	 * Set and cleared by LikeTask around each request.
	 */
	private boolean liking = false;
	/**
	 * The image gallery passed to FullImageActivity. collectImages appends to it, and a refresh
	 * clears it.
	 */
	List<String> imageUrls = new ArrayList<String>();

	private void collectImages(List<CommentBean> list) {
		Pattern pattern = Pattern.compile("<img[^>]*src=\"([^\"]*)",
				Pattern.CASE_INSENSITIVE);
		for (CommentBean c : list) {
			Matcher matcher = pattern.matcher(c.getMessage());
			while (matcher.find()) {
				String imgSrc = matcher.group(1).toString();
				if (!imgSrc.contains("static/image/")) // static/image/ 下的图片不加入图集
				{
					Log.d("ForumDebug", "img src=" + imgSrc);
					imageUrls.add(imgSrc);
				}
			}
		}
		if (imageUrls != null) {
			Log.d("ForumDebug", "Images count=" + imageUrls.size());
		}
	}

	@SuppressLint("NewApi")
	@Override
	protected void onResume() {
		super.onResume();
		try {
			// Calling by reflection means a WebView without a public onResume only causes a logged
			// NoSuchMethodException, not a failure at runtime.
			webView.getClass().getMethod("onResume")
					.invoke(webView, (Object[]) null);
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		} catch (InvocationTargetException e) {
			e.printStackTrace();
		} catch (NoSuchMethodException e) {
			e.printStackTrace();
		}
	}

	@SuppressLint("NewApi")
	@Override
	protected void onPause() {
		super.onPause();
		try {
			// Mirrors onResume, pausing the WebView through the same reflective lookup.
			webView.getClass().getMethod("onPause")
					.invoke(webView, (Object[]) null);
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		} catch (InvocationTargetException e) {
			e.printStackTrace();
		} catch (NoSuchMethodException e) {
			e.printStackTrace();
		}
	}

}
