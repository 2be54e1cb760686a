/*
 * Shows a web page in a WebView with a title bar, a loading overlay and download handling.
 * newIntent packs the url and titles as extras. onCreate injects the views, reads the url, sets up
 * JavaScript, the client and the download listener, then loads the page. When the static
 * needReload flag is true at onResume, the page is loaded again with the logged-in user's id and
 * token as its query string, and the public static buildQuery builds that query.
 */
package com.brimemex.ptbuskits.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.brimemex.ptbuskits.R;
import com.brimemex.ptbuskits.common.LoadingHelper;
import com.brimemex.ptbuskits.common.UserSession;
import com.brimemex.ptbuskits.util.BindId;
import com.brimemex.ptbuskits.util.ViewInjector;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.InvocationTargetException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

@BindId(value = R.layout.layout_common_webview)
public class CommonWebViewActivity extends BaseActivity {
    private static final String ENCODING = "UTF-8";
    /**
     * Static, so all instances share it; onCreate and onDestroy clear it and onResume reads it.
     */
    static boolean needReload = false;
    public static String IMAGE_URL_PREFIX = "kdjn://img"; 
    
    @BindId(value = R.id.webview_common)
    WebView webView;
    
    @BindId(R.id.text_top_right)
    private TextView rightText;

    @BindId(R.id.img_top_right)
    private ImageView rightImage;
    
    @BindId(R.id.text_top_title)
    private TextView titleText;

    @BindId(R.id.img_top_back)
    private ImageView backImage;
    
    LoadingHelper loadingHelper;
    String url;

    /**
     * Built when the fields are initialized, before the views exist; configureWebView attaches it.
     */
    private WebViewClient webViewClient = new CommonWebViewClient(this, this);

    public static Intent newIntent(final Context context, final String url,
            final String title, final String imgUrl, final String content) {
        Intent intent = new Intent();
        intent.setClass(context, CommonWebViewActivity.class);

        intent.putExtra("url", url);
        intent.putExtra("title", title);
        // The image url is stored under "gameid" and the content under "article_title", so readers
        // must use these keys.
        intent.putExtra("gameid", imgUrl);
        intent.putExtra("article_title", content);

        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initViews();
        // Cleared before the first load, so a value left from earlier does not trigger a second,
        // user-tagged load on the first onResume.
        needReload = false;
        webView.loadUrl(url);
    }

    private void initViews() {
        // Must run before any view field is used, because it fills the @BindId fields.
        ViewInjector.injectActivity(this, this);
        
        url = getIntent().getStringExtra("url");
        titleText.setText( getIntent().getStringExtra("title"));
        rightImage.setVisibility(View.GONE);
        rightText.setVisibility(View.GONE);
        backImage.setOnClickListener( new CommonWebViewCloseClickListener(this));
        configureWebView();
        initLoading();
    }

    private void configureWebView() {
        // JavaScript is enabled for pages that rely on scripts.
        webView.getSettings().setJavaScriptEnabled(true);
        
        webView.setWebViewClient(webViewClient);
        webView.setDownloadListener(new CommonWebViewDownloadListener(this));
    }

    private void reloadWithUser() {
        boolean userLoggedIn = UserSession.getInstance(this).isLoggedIn();
        // Does nothing when no user is logged in, so the current page stays.
        if (userLoggedIn) {
            Map<String, String> params = new HashMap<String, String>();
            params.put("user_id", UserSession.getInstance(getApplicationContext()).loadUser().getUserId());
            params.put("token", UserSession.getInstance(getApplicationContext()).loadUser().getToken());
            // HashMap order is not fixed, so user_id and token may appear in either order.
            String urlParams = buildQuery(params, ENCODING);
            int queryStart = url.indexOf("?");
            // Any existing query is dropped and replaced, so "page?x=1" becomes
            // "page?user_id=U&token=T".
            String baseUrl = queryStart >= 0 ? url.substring(0, queryStart) : url;
            String newUrl = baseUrl + "?" + urlParams;
            webView.loadUrl(newUrl);
            Log.d("AlderS", "reloadWeb url=" + baseUrl);
        }
    }

    private void initLoading() {
        loadingHelper = new LoadingHelper(new CommonWebViewReloadClickListener(this));
        loadingHelper.attach(LayoutInflater.from(this), webView);
    }

    @Override
    @SuppressLint("NewApi")
    protected void onResume() {
        super.onResume();
        try {
            // WebView.onResume is called by reflection; if the lookup or the call fails, the
            // exception is only printed and the activity goes on.
            webView.getClass().getMethod("onResume").invoke(webView,
                    (Object[]) null);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        }
        
        // Runs after the WebView has resumed, so the reload happens on an active view.
        if (needReload) {
            reloadWithUser();
        }
    }

    @Override
    @SuppressLint("NewApi")
    protected void onPause() {
        super.onPause();
        try {
            // Pauses the WebView the same way onResume resumes it, and prints and ignores failures
            // in the same way.
            webView.getClass().getMethod("onPause").invoke(webView,
                    (Object[]) null);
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

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Reset so the next instance starts with no pending reload.
        needReload = false;
    }
    
    public static String buildQuery(Map<String, String> params, String encoding) {
        // A null or empty map gives an empty string.
        if (params == null || params.isEmpty()) {
            return "";
        }

        StringBuilder query = new StringBuilder();
        try {
            int index = 0;
            for (Map.Entry<String, String> entry : params.entrySet()) {
                // An entry with an empty key or value is skipped entirely.
                if (!TextUtils.isEmpty(entry.getKey()) && !TextUtils.isEmpty(entry.getValue())) {
                    query.append(URLEncoder.encode(entry.getKey(), encoding));
                    query.append('=');
                    query.append(URLEncoder.encode(entry.getValue(), encoding));
                    // index counts only the pairs that were appended, and '&' goes between pairs.
                    // Entries a="1" then b="x y" give "a=1&b=x+y", because URLEncoder encodes a
                    // space as '+'.
                    if (index < params.size() - 1) {
                        query.append('&');
                    }
                    index++;
                }
            }
        } catch (UnsupportedEncodingException e) {
            // An unknown encoding name becomes an unchecked exception that carries the name.
            throw new RuntimeException("Encoding not supported: " + encoding, e);
        }

        return query.toString();
    }
}
