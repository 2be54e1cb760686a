/*
 * Shows a titled web page loaded with a POST that carries the session token. The title and URL
 * come from the intent extras set by createIntent. onCreate first injects the views, then
 * configures the title bar, the WebView and the loading overlay, reads the URL, and finally posts
 * to it. JavaScript is on, zoom is by pinch, and downloads and page events go to dedicated
 * listeners.
 */
package com.brimemex.ptbuskits.ui.person;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.brimemex.ptbuskits.R;
import com.brimemex.ptbuskits.common.LoadingHelper;
import com.brimemex.ptbuskits.common.UserSession;
import com.brimemex.ptbuskits.ui.BaseActivity;
import com.brimemex.ptbuskits.util.BindId;
import com.brimemex.ptbuskits.util.ViewInjector;

import java.io.UnsupportedEncodingException;

@BindId(value = R.layout.layout_qq_login_webview)
public class LotteryWebviewActivity extends BaseActivity{
	
	private final static String TAG = LotteryWebviewActivity.class.getSimpleName();
	
	@BindId(value = R.id.text_top_title)
	private TextView titleView;
	@BindId(value = R.id.img_top_back)
	private ImageView backButton;
	@BindId(value = R.id.webview_common)
	private WebView webView;
	@BindId(value = R.id.text_top_right)
	private TextView rightTextView;
	@BindId(value = R.id.img_top_right)
	private ImageView rightImageView;

	private String url;
	/**
	 * Created by a field initializer that passes this before onCreate, so the client must not
	 * touch views in its constructor.
	 */
	private WebViewClient webViewClient = new LotteryWebViewClient(this, this);
	LoadingHelper loadingHelper;

	public static Intent createIntent(Context context, String title, String url) {
		Intent intent = new Intent();
		intent.setClass(context, LotteryWebviewActivity.class);
		intent.putExtra("title", title);
		intent.putExtra("url", url);
		return intent;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Injection must come first: initViews uses titleView, backButton and webView, which are
		// null until this call fills them.
		ViewInjector.injectActivity(this, this);
		initViews();
		// The URL is read after the views are set up and before loadUrl, which posts to it.
		url = getIntent().getStringExtra("url");
		loadUrl();
	}

	final void loadUrl() {
        // The token is sent as a form body of the form token=value.
        String postData = "token="+UserSession.getInstance(this).loadUser().getToken();
		try {
			// UTF-8 is always supported on the JVM, so the catch only satisfies the checked
			// exception.
			webView.postUrl(url, postData.getBytes("utf-8"));
		} catch (UnsupportedEncodingException e) {
			Log.e(TAG, url, e);
		}
	}

	private void initViews() {
		titleView.setText(getIntent().getStringExtra("title"));
		rightImageView.setVisibility(View.GONE);
		rightTextView.setVisibility(View.GONE);
		backButton.setOnClickListener(new LotteryCloseClickListener(this));
		backButton.setVisibility(View.VISIBLE);
		setupWebView();
        // The loading overlay is attached last, after the WebView has its client and download
        // listener.
        initLoading();
	}

	private void setupWebView() {
		configureZoom();
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
		webView.setWebViewClient(webViewClient);
		webView.setDownloadListener(new LotteryDownloadListener(this));
	}

	@SuppressLint("NewApi")
	private void configureZoom() {
		WebSettings webSettings = webView.getSettings();
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setUseWideViewPort(true);
		// setDisplayZoomControls only exists from API 11; false hides the on-screen zoom buttons
		// while pinch zoom stays on.
		if (Build.VERSION.SDK_INT >= 11) {
			webSettings.setDisplayZoomControls(false);
		}
    }

	private void initLoading() {
        // The overlay's refresh click goes to its own listener.
        loadingHelper = new LoadingHelper(new LotteryRefreshClickListener(this));
        loadingHelper.attach(LayoutInflater.from(this), webView);
	}

}
