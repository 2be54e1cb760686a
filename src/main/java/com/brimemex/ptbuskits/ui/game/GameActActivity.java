/*
 * Shows a game activity's web page in a WebView, with a comment bar underneath. onCreate injects
 * the views, reads the url and activity id that createIntent put into the intent, then sets up the
 * top bar, the loading overlay, the WebView and the comment controls before loading the page. The
 * comment bar switches between a tappable placeholder and a real input with a send button through
 * setCommentVisible, and setSendEnabled greys out or enables the send button. CommentTask posts
 * the trimmed comment with the stored user's id and token on a background thread, then toasts the
 * outcome and collapses the input on success.
 */
package com.brimemex.ptbuskits.ui.game;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.androidplus.ui.ToastManager;
import com.brimemex.ptbuskits.R;
import com.brimemex.ptbuskits.common.LoadingHelper;
import com.brimemex.ptbuskits.common.UserSession;
import com.brimemex.ptbuskits.network.JsonHelper;
import com.brimemex.ptbuskits.network.PTBUSModalityAsyncTask;
import com.brimemex.ptbuskits.network.PTBusRequest;
import com.brimemex.ptbuskits.network.Result;
import com.brimemex.ptbuskits.storage.info.UserInfo;
import com.brimemex.ptbuskits.ui.BaseActivity;
import com.brimemex.ptbuskits.util.BindId;
import com.brimemex.ptbuskits.util.ViewInjector;

@BindId(value = R.layout.activity_game_act)
public class GameActActivity extends BaseActivity {

    @BindId(value = R.id.img_top_back)
    private ImageView backButton;
    @BindId(value = R.id.text_top_title)
    private TextView titleText;
    @BindId(value = R.id.text_top_right)
    private TextView topRightText;

    @BindId(value = R.id.webview_common)
    private WebView webView;
    @BindId(value = R.id.edit_act_comment)
    EditText commentInput;
    @BindId(value = R.id.edit_act_comment_click)
    private EditText commentClickView;
    @BindId(value = R.id.tv_act_comment_send)
    View sendButton;

    private String url;
    private String activityId;
    LoadingHelper loadingHelper;
    /**
     * Built during field initialisation, so its constructor receives the activity before onCreate
     * has injected any views.
     */
    private WebViewClient webViewClient = new GameActWebViewClient(this, this);
    Activity activity;
    static final String ACTIVITY_INPUT_URL = "http://portal.example/webview/activity/input";

    /**
     * The extra keys "url" and "activity_id" must match the keys onCreate reads back.
     */
    public static Intent createIntent(Context context, String url, String id) {
        Intent intent = new Intent();
        intent.setClass(context, GameActActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("activity_id", id);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before initViews, because every init method dereferences the injected view
        // fields.
        ViewInjector.injectActivity(this,this);
        // Kept so CommentTask and the helper listeners can use the activity as a Context.
        activity = this;
        url = getIntent().getStringExtra("url");
        activityId = getIntent().getStringExtra("activity_id");

        // Views, client and loading overlay are set up before loadUrl, so the first page load
        // already goes through the custom WebViewClient and overlay.
        initViews();
        loadUrl();
    }

    final void loadUrl(){
        webView.loadUrl(url);
    }

    private void initViews(){
        initTopBar();
        initLoading();
        initWebView();
        initCommentViews();
    }

    private void initTopBar(){
        titleText.setText(getString(R.string.game_activity));
        titleText.setVisibility(View.VISIBLE);
        topRightText.setVisibility(View.GONE);
        backButton.setOnClickListener(new GameActBackClickListener(this));
        backButton.setVisibility(View.VISIBLE);
    }

    private void initWebView(){
        configureWebSettings();
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
        webView.setWebViewClient(webViewClient);
        webView.setOnTouchListener(new GameActTouchListener(this));
    }

    private void initLoading(){
        loadingHelper = new LoadingHelper(new GameActActionClickListener(this));
        loadingHelper.attach(LayoutInflater.from(this), webView);
    }

    @SuppressLint("NewApi")
	private void configureWebSettings(){
        WebSettings webSettings = webView.getSettings();
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setUseWideViewPort(true);
        // setDisplayZoomControls exists only from API 11, so older devices keep the default
        // on-screen zoom buttons while pinch zoom stays enabled.
        if (Build.VERSION.SDK_INT >= 11) {
            webSettings.setDisplayZoomControls(false);
        }
    }

    private void initCommentViews(){
        // Starting state shows only the placeholder, with send disabled until something re-enables
        // it.
        setCommentVisible(false);
        setSendEnabled(false);
        commentClickView.setOnClickListener(new GameActInputClickListener(this));
        commentInput.setOnFocusChangeListener(new GameActFocusChangeListener(this));
        sendButton.setOnClickListener(new GameActSubmitCommentListener(this));
        commentInput.addTextChangedListener(new GameActTextWatcher(this));
    }

    /**
     * Exactly one of the two inputs is visible: true shows the real input and send button and
     * hides the placeholder, and false does the reverse.
     */
    final void setCommentVisible(boolean visible){
        sendButton.setVisibility(visible? View.VISIBLE:View.GONE);
        commentInput.setVisibility(visible?View.VISIBLE:View.GONE);
        commentClickView.setVisibility(visible?View.GONE:View.VISIBLE);
    }

    final void setSendEnabled(boolean enabled){
        sendButton.setBackgroundColor(enabled?getResources().getColor(R.color.divider_color_tab):getResources().getColor(R.color.gray_b2));
        sendButton.setEnabled(enabled);
    }


    class CommentTask extends PTBUSModalityAsyncTask {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @SuppressWarnings("unchecked")
		protected void handleSendResult(Result<Object> result) {
            // This class routes onPostExecute here, so the base class's onPostExecute is called
            // explicitly first.
            super.onPostExecute(result);
            // A null result, which sendComment returns after any exception, produces no toast.
            // Code 0 clears and collapses the input, and any other code only shows the failure
            // toast.
            if(result != null){
                switch(result.getCode()){
                    case 0:
                        ToastManager.getInstance(GameActActivity.this.activity).makeToast("发送成功", false);
                        setCommentVisible(false);
                        commentInput.setText("");
                        commentInput.clearFocus();
                        break;
                    default:
                        ToastManager.getInstance(GameActActivity.this.activity).makeToast("发送失败", false);
                        break;
                }
            }



        }


        CommentTask (Activity activity) {
            super(activity);
        }

        protected Result<Object> sendComment(Object... args) {
            Result<Object> result = null;
            try {
            		UserSession userSession = UserSession.getInstance(GameActActivity.this.activity);
            		UserInfo userInfo = userSession.loadUser();
                PTBusRequest requester = new PTBusRequest(GameActActivity.this.activity);
                // The user id and token come from the stored user, the text is trimmed, and
                // activityId comes from the intent. Any exception, including a missing user,
                // leaves the result null.
                result = JsonHelper.getResult(requester.postCommentRequest(userInfo.getUserId(), userInfo.getToken(), commentInput.getText().toString().trim(), activityId), new GameActResultType(this));

            } catch (Exception e) {
                e.printStackTrace();
            }
            return result;
        }

        @SuppressWarnings("unchecked")
		@Override
        protected Object doInBackground(Object[] params) {
            return sendComment(params);
        }

		@SuppressWarnings({ "unchecked", "rawtypes" })
		@Override
		protected void onPostExecute(Object res) {
			// Raw cast, because the base task is untyped and passes Object.
			handleSendResult((Result) res);
		}

    }

}
