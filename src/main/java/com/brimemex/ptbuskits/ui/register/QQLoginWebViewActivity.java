/*
 * Runs the QQ sign-in flow inside a WebView. onCreate binds the views, sets up the title bar, the
 * WebView and a loading overlay, and then POSTs a form to the login endpoint. From there, the
 * page's navigation goes to the QQLoginWebViewClient built with this activity. The package-private
 * fields below hold the account data returned by the server. onLoginSuccess and
 * goToCompleteRegister only read these fields, so they must be filled before either is called:
 * onLoginSuccess saves a signed-in user, and goToCompleteRegister hands the QQ profile to
 * CompleteRegisterActivity.
 */
package com.brimemex.ptbuskits.ui.register;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.brimemex.ptbuskits.R;
import com.brimemex.ptbuskits.app.ActivityStack;
import com.brimemex.ptbuskits.common.LoadingHelper;
import com.brimemex.ptbuskits.common.Marker;
import com.brimemex.ptbuskits.common.UserSession;
import com.brimemex.ptbuskits.storage.info.UserInfo;
import com.brimemex.ptbuskits.ui.BaseActivity;
import com.brimemex.ptbuskits.util.BindId;
import com.brimemex.ptbuskits.util.ViewInjector;
import com.umeng.analytics.MobclickAgent;

import org.apache.http.util.EncodingUtils;

@BindId(value = R.layout.layout_qq_login_webview)
public class QQLoginWebViewActivity extends BaseActivity
		implements Marker {
	public final static String RESULT_SUCCESS = "0";
	public static String logTag = "LoginDebug";
	private static final String LOGIN_URL = "http://appserver.example/app/api/login_qq_app";
	public static final String BUILD_YEAR = "2015";

	@BindId(value = R.id.img_top_right)
	private ImageView rightImage;

	@BindId(value = R.id.text_top_title)
	private TextView titleText;

	@BindId(value = R.id.text_top_right)
	private TextView rightText; // 标题栏右边文本视图

	@BindId(value = R.id.img_top_back)
	private ImageView backImage;

	/** 第三方登录类型 **/
	private String loginType = "qq";
	@BindId(value = R.id.webview_common)
	// 常用view中的webview
	private WebView webView;
	/**
	 * Built when the field is initialised, before onCreate runs. It is attached to the WebView
	 * only in initWebView, so it sees no page load before then.
	 */
	private WebViewClient webViewClient = new QQLoginWebViewClient(this, this);
	LoadingHelper loadingHelper;
	/*
	 *qq登录授权后 服务器提供的 数据
	 */
	String icon;
	String level;
	String userId;
	String userGroup;
	String openId;
	String qqToken;
	String needScore;
	String gender;
	String currentScore;
	String battery;
	String userName;
	String authCode;
	String message;

	public static Intent newIntent(Context ctx, String title) {
		Intent intent = new Intent();
		intent.setClass(ctx, QQLoginWebViewActivity.class);
		intent.putExtra("title", title);
		return intent;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before initViews, because initViews dereferences the BindId fields, which are
		// still null until injection.
		ViewInjector.injectActivity(this, this);

		initViews();

		// Called last so that the client and the loading overlay are already attached when the
		// first page request starts.
		postLoginUrl();

	}

	/** 初始Webview中之话要加载的URL **/

	final void postLoginUrl() {
		String postData = "version_id=2_1";

		// postUrl sends postData as a POST body and renders the response in this WebView. All
		// later redirects go through webViewClient.
		webView.postUrl(LOGIN_URL, EncodingUtils.getBytes(postData, "BASE64"));
		Log.e("PostDebug", "QQ_THIRD_LOGIN_URL="+LOGIN_URL);
		Log.e("PostDebug", "postData="+postData);
	}

	/** 初始化界面 **/
	private void initViews() {
		// 顶部标题栏
		titleText.setText(getIntent().getStringExtra("title"));
		// 右边的按钮
		rightImage.setVisibility(View.GONE);
		rightText.setVisibility(View.GONE);
		backImage.setOnClickListener(new QQLoginBackListener(this));
		// The listener is registered even though the view is then hidden, so making the back image
		// visible later needs no extra wiring.
		backImage.setVisibility(View.GONE);

		// 初始化WebView
		initWebView();
		// 初始化整个webview在响应中发生的事后所对应的 事件。
		initLoading();

	}

	/** 初始化WebView **/
	private void initWebView() {
		// 针对WebView进行相关配置
		setZoomSettings();
		// This is the same settings instance that setZoomSettings just changed, so this code adds
		// to its changes rather than replacing them.
		WebSettings webSetting = webView.getSettings();
		webSetting.setJavaScriptEnabled(true);
		webSetting.setRenderPriority(WebSettings.RenderPriority.HIGH); // 加速处理JS
		webView.setWebViewClient(webViewClient);
	}

	/** 设置页面缩放 **/
	@SuppressLint("NewApi")
	private void setZoomSettings() {
		WebSettings setting = webView.getSettings();
		setting.setSupportZoom(true);
		setting.setBuiltInZoomControls(true);

		// 设置可以加载页面
		setting.setLoadWithOverviewMode(true);
		setting.setUseWideViewPort(true);

		// setDisplayZoomControls exists only from API 11. The guard stops older devices from
		// calling it, and the NewApi suppression above covers this call.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			setting.setDisplayZoomControls(false);
		}
	}

	/** 获取屏幕密度 **/
	public static WebSettings.ZoomDensity getZoomDensity(Activity act) {
		// Maps screen dpi to a zoom level, with MEDIUM as the starting value and the fallback. For
		// example, 120 dpi (LOW) gives CLOSE, 240 dpi (HIGH) gives FAR, and any density without
		// its own case, such as 480, falls to default and gives MEDIUM.
		WebSettings.ZoomDensity zoomDensity = WebSettings.ZoomDensity.MEDIUM;
		DisplayMetrics metrics = new DisplayMetrics();
		act.getWindowManager().getDefaultDisplay().getMetrics(metrics);
		switch (metrics.densityDpi) {
		case DisplayMetrics.DENSITY_LOW:
			zoomDensity = WebSettings.ZoomDensity.CLOSE;
			break;
		case DisplayMetrics.DENSITY_MEDIUM:
			zoomDensity = WebSettings.ZoomDensity.MEDIUM;
			break;
		case DisplayMetrics.DENSITY_TV:
			zoomDensity = WebSettings.ZoomDensity.FAR;
			break;
		case DisplayMetrics.DENSITY_HIGH:
			zoomDensity = WebSettings.ZoomDensity.FAR;
			break;
		case DisplayMetrics.DENSITY_XHIGH:
			zoomDensity = WebSettings.ZoomDensity.FAR;
			break;
		default:
			zoomDensity = WebSettings.ZoomDensity.MEDIUM;
		}
		return zoomDensity;
	}

	/** 初始话整个webview在响应中发生的：LoadingHelper负责加载图标；OnReloadListener则负责 异常状态产生时 对应的网络尝试 **/

	private void initLoading() {
		loadingHelper = new LoadingHelper(new QQLoginReloadListener(this));
		// The helper is given the inflater and the WebView, so it builds its loading and retry
		// views around that view. QQLoginReloadListener holds this activity so it can act on it
		// when a reload is requested.
		loadingHelper.attach(LayoutInflater.from(this), webView);
	}

	final void onLoginSuccess() {// SUCCESS
		MobclickAgent.onEvent(QQLoginWebViewActivity.this,
				"action_qq_login_success");
		Log.d("LoginDebug", "qqLoginSuccess" + " user_id=" + userId
				+ " code=" + authCode + " msg=" + message
				+ " openid=" + openId + " user_level＝" + level + " user_battery="
				+ battery + " user_current_score=" + currentScore
				+ " user_need_score=" + needScore + " user_group="
				+ userGroup + " user_icon=" + icon);
		// Copies the server fields as they stand. Any field that was never assigned is stored as
		// null in the saved user.
		UserInfo mqqInfo = new UserInfo();
		mqqInfo.setUserId(userId);
		mqqInfo.setUserName(userName);
		mqqInfo.setToken(qqToken);
		mqqInfo.setGender(gender);
		mqqInfo.setIcon(icon);
		mqqInfo.setLevel(level);
		mqqInfo.setBattery(battery);
		mqqInfo.setCurrent_score(currentScore);
		mqqInfo.setNeed_score(needScore);
		mqqInfo.setUser_group(userGroup);
		UserSession.getInstance(this).saveUser(mqqInfo);
		// Runs after saveUser, so the session already holds the new user when the activity stack
		// is popped to Marker.class.
		ActivityStack.getInstance().popTo(Marker.class);
	}

	final void goToCompleteRegister() {

		// finish() only schedules closing. The startActivity call below still runs, so the
		// complete-register screen takes this one's place rather than sitting on top of it.
		finish();
		startActivity(CompleteRegisterActivity.createIntent(this, userName,
				openId, icon, gender, loginType));

	}

}
