/*
 * Drives the QQ login WebView and reads the login result from the address the page redirects to. A
 * page start shows the loading state, a finished page shows the content, and a load error shows
 * the error view, all through the activity's loadingHelper. When a started URL is the bind
 * callback, its query values are copied into fields of QQLoginWebViewActivity. The result code
 * then decides whether the activity completes login, asks for more registration details, or only
 * logs a failure event. Such a URL is never passed on to the base client.
 */
package com.brimemex.ptbuskits.ui.register;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;
import android.webkit.WebView;

import com.brimemex.ptbuskits.common.BaseWebViewClient;
import com.umeng.analytics.MobclickAgent;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

/**
 * qq登录WebViewClient
 */
class QQLoginWebViewClient extends BaseWebViewClient {

    /**
     * Activity whose login fields are filled from the callback URL and whose loading view this
     * client switches.
     */
    final QQLoginWebViewActivity activity;

    QQLoginWebViewClient(QQLoginWebViewActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Logs every navigation request and leaves the decision to BaseWebViewClient.
        Log.d(QQLoginWebViewActivity.logTag, "shouldOverrideUrlLoading url=" + url);
        return super.shouldOverrideUrlLoading(view, url);
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        activity.loadingHelper.showLoading();
        try {
            // The check runs on the raw, still-encoded URL, before decoding and slash trimming
            // change it.
            boolean isBindUrl = url.startsWith("http://i.site.example/qq_bind?");
            // 中文url编码解析
            url = URLDecoder.decode(url, "UTF-8");
            // 去除url最后的/
            if (url.endsWith("/")) {
                // Without this the last parameter's value would keep the slash, so level=3/ would
                // be stored as 3/ instead of 3.
                url = url.subSequence(0, url.length() - 1).toString();
            }
            if (isBindUrl) {
                // Splitting on & gives one name=value piece per parameter. The first piece still
                // carries the address and the '?', but taking the text after its first '=' still
                // yields only the value: a piece ending in qq_bind?code=0 gives 0.
                String[] params = url.split("&");
                for (int i = 0; i < params.length; i++) {
                    // Matching is by substring and the first matching branch wins. A parameter
                    // whose name ends in an earlier key, such as one ending in code= or token=, is
                    // stored under that earlier field. A value that itself contains '=' keeps
                    // everything after the first '='.
                    if (params[i].contains("code=")) {
                        activity.authCode = params[i].substring(params[i].indexOf("=") + 1);
                    } else if (params[i].contains("token=")) {
                        activity.qqToken = params[i].substring(params[i].indexOf("=") + 1);
                    } else if (params[i].contains("openid=")) {
                        activity.openId = params[i].substring(params[i].indexOf("=") + 1);
                    } else if (params[i].contains("msg=")) {
                        activity.message = params[i].substring(params[i].indexOf("=") + 1);
                    } else if (params[i].contains("username=")) {
                        activity.userName = params[i].substring(params[i].indexOf("=") + 1);
                    } else if (params[i].contains("gender=")) {
                        activity.gender = params[i].substring(params[i].indexOf("=") + 1);
                    } else if (params[i].contains("icon=")) {
                        String tmpIcon = params[i].substring(params[i].indexOf("=") + 1);
                        // The icon value gets a second decode pass, after the whole URL was
                        // already decoded above.
                        activity.icon = URLDecoder.decode(tmpIcon, "UTF-8");
                    } else if (params[i].contains("userid=")) {
                        activity.userId = params[i].substring(params[i].indexOf("=") + 1);
                    } else if (params[i].contains("level=")) {
                        activity.level = params[i].substring(params[i].indexOf("=") + 1);
                    } else if (params[i].contains("battery=")) {
                        activity.battery = params[i].substring(params[i].indexOf("=") + 1);
                    } else if (params[i].contains("current_score=")) {
                        activity.currentScore = params[i].substring(params[i].indexOf("=") + 1);
                    } else if (params[i].contains("need_score=")) {
                        activity.needScore = params[i].substring(params[i].indexOf("=") + 1);
                    } else if (params[i].contains("user_group=")) {
                        activity.userGroup = params[i].substring(params[i].indexOf("=") + 1);
                    }
                }
                // An authCode of 0 completes login, 2015 sends the user on to finish registration,
                // and any other value is only reported as an analytics event. If the URL carried
                // no code= piece, the comparison uses whatever value the activity already held.
                if (activity.authCode.equals("0")) {
                    // QQ登录成功
                    Log.d(QQLoginWebViewActivity.logTag, "onPageStarted QQ_LOGIN_SUCCESS=");
                    activity.onLoginSuccess();
                } else if (activity.authCode.equals("2015")) {
                    // 完善个人信息
                    activity.goToCompleteRegister();
                } else {
                    MobclickAgent.onEvent(activity, "action_qq_login_failed");
                }
                // Returning here skips super.onPageStarted for the callback URL.
                return;
            }
        } catch (UnsupportedEncodingException e) {
            // Every Java platform must support UTF-8, so this branch is not expected to run. If it
            // did, the exception is only printed and the base client still receives the URL as far
            // as it had been processed.
            e.printStackTrace();
        }
        super.onPageStarted(view, url, favicon);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        // Runs after the base handling, so the content view appears once the page is done.
        activity.loadingHelper.showContent();
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);
        // Replaces the loading view with the error view whenever a load fails.
        activity.loadingHelper.showError();
    }

    @Override
    public boolean shouldLoadUrl(WebView webview, String url) {
        // Answers false for every URL.
        return false;
    }
}
