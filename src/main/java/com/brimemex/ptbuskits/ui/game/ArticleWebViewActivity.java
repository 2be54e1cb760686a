/*
 * Shows an article in a WebView with previous and next buttons, plus a top-bar text that adds the
 * article to or removes it from a locally stored collection. onCreate reads the extras, wires the
 * views, starts QueryCollectTask to look up the url's saved state and then loads the url. Page
 * events go to ArticleWebViewClient, and a JavaScript bridge named local_parser hands page source
 * to parseImages. QueryCollectTask and CollectTask share isCollected and collection; CollectTask
 * flips isCollected when its result is null and posts COLLECT_LIST_REFRESH on the default
 * EventBus.
 */
package com.brimemex.ptbuskits.ui.game;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.androidplus.ui.ToastManager;
import com.brimemex.ptbuskits.R;
import com.brimemex.ptbuskits.common.LoadingHelper;
import com.brimemex.ptbuskits.eventbus.EventMessage;
import com.brimemex.ptbuskits.eventbus.EventType;
import com.brimemex.ptbuskits.network.PTBUSAsyncTask;
import com.brimemex.ptbuskits.network.Result;
import com.brimemex.ptbuskits.storage.bean.MyCollectionBean;
import com.brimemex.ptbuskits.storage.info.MyCollectionInfo;
import com.brimemex.ptbuskits.storage.store.PersonCenterStore;
import com.brimemex.ptbuskits.ui.BaseActivity;
import com.brimemex.ptbuskits.util.BindId;
import com.brimemex.ptbuskits.util.ViewInjector;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 文章内容WebView界面，提供添加收藏功能
 */
@BindId(value=R.layout.layout_article_webview)
public class ArticleWebViewActivity extends BaseActivity {
    public static String TAG = "CommonWebViewActivity";
    public static String IMG_SCHEME = "kdjn://img";
    /**
     * Extra key for the flag that shows or hides the collect text. createIntent writes it, and
     * readIntentExtras reads it with false as the default.
     */
    public static String NEED_COLLECT = "need_collect";

    private PersonCenterStore collectStore;
    
    @BindId(value=R.id.text_top_right)
    private TextView collectText;
    @BindId(value=R.id.text_top_title)
    private TextView titleText;
    @BindId(value=R.id.img_top_back)
    private ImageView backButton;
    
    @BindId(value=R.id.webview_common)
    WebView webView;
    @BindId(value=R.id.webview_pre_image)
    private ImageView preButton;
    @BindId(value=R.id.webview_next_image)
    private ImageView nextButton;
    
    LoadingHelper loadingHelper;
    
    String url;
    private String gameId;
    private String articleTitle;
    private boolean isCollected = false;

    /**
     * Never changed in this class, so initViews always starts a QueryCollectTask.
     */
    private boolean shouldCheckCollect = true;
    /**
     * Starts as true but is overwritten in readIntentExtras, where a missing extra gives false.
     */
    private boolean needCollect = true;

    /**
     * Set by QueryCollectTask from the store, and by CollectTask when it saves. CollectTask
     * deletes this same object when isCollected is true.
     */
    private MyCollectionBean collection = null;
    
    /**
     * Created during field initialisation, before onCreate runs, with this activity passed as both
     * arguments.
     */
    private WebViewClient webViewClient = new ArticleWebViewClient(this, this);
    Context context;
    /**
     * Filled by parseImages, which only appends to it.
     */
    List<String> imageUrls = new ArrayList<String>();

    /**
     * Builds the launching intent. Its keys are the ones readIntentExtras reads, so renaming a key
     * means changing both places.
     */
    public static Intent createIntent(Context context, String url,
            String gameId, String articleTitle, boolean needCollect) {
        Intent intent = new Intent();
        intent.setClass(context, ArticleWebViewActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("gameid", gameId);
        intent.putExtra("article_title", articleTitle);
        intent.putExtra(NEED_COLLECT, needCollect);

        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ViewInjector.injectActivity(this, this);
        this.collectStore = new PersonCenterStore(this);
        this.context = this;
        
        // Extras must be read before initViews, which uses needCollect for the collect text's
        // visibility and whose query task looks up url.
        readIntentExtras();
        initViews();

        // The page loads last, so the settings, client, bridge and loading helper are already in
        // place.
        webView.loadUrl(this.url);
    }

    private void readIntentExtras() {
        this.needCollect = this.getIntent().getBooleanExtra(NEED_COLLECT, false);
        this.url = this.getIntent().getStringExtra("url");
        this.gameId = this.getIntent().getStringExtra("gameid");
        this.articleTitle = this.getIntent().getStringExtra("article_title");
    }

    private void initViews() {
        titleText.setVisibility(View.GONE);
        if (needCollect) {
            collectText.setVisibility(View.VISIBLE);
        }
        else {
            collectText.setVisibility(View.GONE);
        }
        backButton.setOnClickListener(new ArticleBackClickListener(this));

        // The query runs asynchronously, so the collect text keeps its layout text until
        // updateCollectButton sets it.
        if (shouldCheckCollect) {
            new QueryCollectTask(this).execute(new String[0]);
        }

        collectText.setOnClickListener(new ArticleWebCollectClickListener(this));

        // refreshHistoryBar switches whether these previous and next buttons are clickable.
        preButton.setOnClickListener(new ArticleWebBackClickListener(this));

        nextButton.setOnClickListener(new ArticleWebForwardClickListener(this));

        initWebView();
        initLoadingHelper();
    }

    private void initWebView() {
        applyWebSettings();

        // JavaScript is enabled before the bridge is added, so page scripts can call
        // local_parser.getSource.
        webView.getSettings().setJavaScriptEnabled(true);
        addJsBridge();

        webView.getSettings().setRenderPriority(
                WebSettings.RenderPriority.HIGH);
        webView.setWebViewClient(webViewClient);
    }
    
    private void addJsBridge() {
        // Page scripts see InJavaScriptLocalParser under the name local_parser. On API 17 and
        // later, only its methods annotated with JavascriptInterface can be called from scripts.
        webView.addJavascriptInterface(new InJavaScriptLocalParser(), "local_parser");
    }
    
    
    /**
     * WebView calls getSource on a background thread rather than the main thread; parseImages only
     * logs and appends to imageUrls.
     */
    final class InJavaScriptLocalParser{
        @JavascriptInterface
        public void getSource(String source) {
            parseImages(source);
        }
    }


    @SuppressLint("NewApi")
    private void applyWebSettings() {
        WebSettings settings = webView.getSettings();
        settings.setSupportZoom(true);
        settings.setBuiltInZoomControls(true);
        settings.setLoadWithOverviewMode(true);
        settings.setUseWideViewPort(true);

        // setDisplayZoomControls exists only from API 11, so older devices keep their default zoom
        // controls; the NewApi lint warning is suppressed on this method.
        if (Build.VERSION.SDK_INT >= 11) {
            settings.setDisplayZoomControls(false);
        }
    }

    private void initLoadingHelper() {
        // ArticleWebReloadClickListener is the click handler given to the helper, which is then
        // attached to the webView.
        loadingHelper = new LoadingHelper(new ArticleWebReloadClickListener(this));
        loadingHelper.attach(LayoutInflater.from(this), webView);
    }

    /**
     * Matches each history button to the WebView. When the WebView can move in that direction, the
     * button is clickable with its normal image; otherwise it is unclickable with its _h image.
     */
    final void refreshHistoryBar() {
        if (webView.canGoBack()) {
            Log.d("ZipengS", "refreshHistoryBar canGoBack true");
            preButton.setClickable(true);
            preButton.setImageResource(R.drawable.webview_pre_but);
        }
        else {
            Log.d("ZipengS", "refreshHistoryBar canGoBack false");
            preButton.setClickable(false);
            preButton.setImageResource(R.drawable.webview_pre_but_h);
        }

        if (webView.canGoForward()) {
            Log.d("ZipengS", "refreshHistoryBar canGoForward true");
            nextButton.setClickable(true);
            nextButton.setImageResource(R.drawable.webview_next_but);
        }
        else {
            Log.d("ZipengS", "refreshHistoryBar canGoForward false");
            nextButton.setClickable(false);
            nextButton.setImageResource(R.drawable.webview_next_but_h);
        }
    }

    /**
     * Toggles the collection off the main thread. With collect true, it saves or deletes the local
     * record depending on isCollected; with collect false, it sends the request through
     * CollectArticleRequestHelper. doInBackground and onPostExecute forward to the typed methods.
     */
    class CollectTask extends PTBUSAsyncTask {
        final ArticleWebViewActivity activity = ArticleWebViewActivity.this;
        private boolean collect;

        public CollectTask(Activity activity, boolean collect) {
            super(activity);
            this.collect = collect;
        }

        protected Result<MyCollectionInfo> collectInBackground(String... params) {
            if (collect) {
                try {
                    // isCollected decides the direction: true removes the record held in
                    // collection, false builds and saves a new one.
                    if (isCollected) {
                        collectStore.deleteCollection(collection);
                    }
                    else {
                        // The record id is the text after the first &arc_id= in url, up to the end
                        // of the url. For example, a url ending in &arc_id=42 gives 42, and
                        // anything after 42 stays in the id.
                        collection = new MyCollectionBean(
                                url.substring(url.indexOf("&arc_id=")
                                        + "&arc_id=".length()), gameId,
                                articleTitle, url,
                                Long.toString(System.currentTimeMillis()));
                        collectStore.saveCollection(collection);
                    }
                }
                catch (Exception e) {
                }
                // The local branch always returns null, and onCollectFinished treats null as the
                // success path.
                return null;
            }
            else {
                CollectArticleRequestHelper helper = new CollectArticleRequestHelper(
                        this, ArticleWebViewActivity.this, params);
                // The helper gets this task, the activity and the execute params, and its result
                // is returned as is.
                return helper.request(new CollectResultType(this));
            }
        }

        /**
         * A null result flips the label and shows a toast, both chosen from the state before the
         * flip, then toggles isCollected and posts COLLECT_LIST_REFRESH. A non-null result only
         * shows a toast: the message alone for code 0, otherwise the code, two spaces and the
         * message.
         */
        protected void onCollectFinished(Result<MyCollectionInfo> result) {
            super.onPostExecute(result);
            // 成功，后续操作
            if (result == null) {
                if (isCollected) {
                    collectText.setText(R.string.collect);
                    Toast.makeText(
                            ArticleWebViewActivity.this,
                            R.string.article_has_collected,
                            Toast.LENGTH_SHORT).show();
                }
                else {
                    collectText.setText(R.string.collect_cancel);
                    Toast.makeText(
                            ArticleWebViewActivity.this,
                            R.string.article_collect_success,
                            Toast.LENGTH_SHORT).show();
                }
                // isCollected is flipped only after the label and toast are chosen, because both
                // branches above read its old value.
                isCollected = !isCollected;

                EventBus.getDefault().post(new EventMessage<Object>(EventType.COLLECT_LIST_REFRESH));
            }
            else {
                switch (result.getCode()) {
                case 0:
                    ToastManager.getInstance(ArticleWebViewActivity.this).makeToast(result.getMsg(), false);
                    break;
                default:
                    ToastManager.getInstance(ArticleWebViewActivity.this).makeToast(
                            result.getCode() + "  "
                                    + result.getMsg(), false);
                }
            }
        }

        @Override
        protected void onPostExecute(Object data) {
            // This is an unchecked cast, so a result of another type throws ClassCastException
            // here.
            onCollectFinished((Result<MyCollectionInfo>) data);
        }

        @Override
        protected Object doInBackground(Object[] params) {
            return collectInBackground((String[]) params);
        }

    }
    
    /**
     * A case-insensitive regex takes the double-quoted src value of each img tag and appends it to
     * imageUrls. For example, <IMG class=x SRC="a.png"> adds a.png. Single-quoted or unquoted src
     * values are not matched.
     */
    private void parseImages(String html) {
        // Only the first 200 characters are logged; Math.min keeps substring within shorter
        // sources.
        Log.d("ZipengS", "Begin parse " + html.substring(0, Math.min(200, html.length())));
        Pattern p_image;  
        Matcher m_image;  
        String regEx_img = "<img[^>]*src=\"([^\"]*)"; //图片链接地址  
        p_image = Pattern.compile
                (regEx_img, Pattern.CASE_INSENSITIVE);  
        m_image = p_image.matcher(html);  
        while(m_image.find()) {  
            String imgUrl = (m_image.group(1)).toString() ;   //得到图片URL
            Log.d("ZipengS", "img src=" + imgUrl);
            imageUrls.add(imgUrl);
        } 
        if (imageUrls != null) {
            Log.d("ZipengS", "Images count=" + imageUrls.size());
        }
    } 

    /**
     * Looks up a stored collection for url off the main thread, sets collection and isCollected,
     * and then labels the collect text collect_cancel or collect.
     */
    private class QueryCollectTask extends PTBUSAsyncTask {
        public QueryCollectTask(Activity activity) {
            super(activity);
        }

        protected Boolean queryCollectState(String... params) {
            try {
                collection = collectStore.findCollectionByUrl(url);
                // If the lookup throws, collection and isCollected keep their earlier values, and
                // that earlier isCollected is returned.
                if (collection == null) {
                    isCollected = false;
                }else{
                    isCollected = true;
                }
            }
            catch (Exception e) {
                e.printStackTrace();
            }
            return isCollected;
        }

        protected void updateCollectButton(Boolean collected) {
            // The label is chosen from the field isCollected, which is the value queryCollectState
            // returned.
            if (isCollected) {
                collectText.setText(R.string.collect_cancel);
            }
            else {
                collectText.setText(R.string.collect);
            }
            super.onPostExecute(collected);
        }

        @Override
        protected void onPostExecute(Object data) {
            updateCollectButton((Boolean) data);
        }

        @Override
        protected Object doInBackground(Object[] params) {
            return queryCollectState((String[]) params);
        }
    }
}
