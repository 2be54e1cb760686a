/*
 * Shows a card profile page in a WebView, with either a back image or a close text depending on
 * the float extra, plus a right-hand image button. onCreate calls initViews, which injects views
 * and reads the extras, and then loads url, with CardProfileWebViewClient handling the page.
 * openCardProfile opens another profile screen, and openRecruitLink passes a link's query values
 * to RecruitFriendActivity.
 */
package com.brimemex.ptbuskits.ui.game;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.brimemex.ptbuskits.R;
import com.brimemex.ptbuskits.common.LoadingHelper;
import com.brimemex.ptbuskits.ui.BaseActivity;
import com.brimemex.ptbuskits.ui.recruit.RecruitFriendActivity;
import com.brimemex.ptbuskits.util.BindId;
import com.brimemex.ptbuskits.util.ViewInjector;

@BindId(value=R.layout.layout_card_profile_webview)
public class CardProfileWebViewActivity extends BaseActivity {
    private final static String CARD_LIST_KEY = "card_list";
    private final static String CARD_INFO_KEY = "card_info";
    final static String RECRUIT_SCHEME = "jnrecruit://re.cruit";

    @BindId(value=R.id.img_top_back)
    private ImageView backButton;
    @BindId(value=R.id.text_top_right)
    private TextView closeText;
    @BindId(value=R.id.img_top_right)
    private ImageView rightButton;
    @BindId(value=R.id.webview_card_profile)
    WebView webView;
    
    LoadingHelper loadingHelper;
    String url;
    private String title;
    String gameId;
    private String articleTitle;
    private String recruitUrl;
    private String recruitGameId;
    private String recruitArticleTitle;
    private String recruitRoleId;
    private boolean isFloat = false;
    /**
     * Read from the start_from_card_list extra; openCardProfile always sets it to true for the
     * screen it opens.
     */
    boolean startFromCardList = false;
    
    /**
     * Created during field initialisation, before onCreate runs, with this activity passed as both
     * arguments.
     */
    private WebViewClient webViewClient = new CardProfileWebViewClient(this, this);

    public static Intent createIntent(Context context, String url,
            String title, String gameId, String articleTitle, boolean isFloat,
            boolean startFromCardList) {
        Intent intent = new Intent();
        intent.setClass(context, CardProfileWebViewActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        intent.putExtra("gameid", gameId);
        intent.putExtra("article_title", articleTitle);
        intent.putExtra("float", isFloat);
        intent.putExtra("start_from_card_list", startFromCardList);
        
        // FLAG_ACTIVITY_NEW_TASK lets the intent be started from a context that is not an
        // activity. The same float value later decides whether initViews shows back or close.
        if (isFloat) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }

        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initViews injects the views and reads url, so it must run before loadUrl.
        initViews();
        webView.loadUrl(this.url);
    }

    private void initViews() {
        // Injection has to come first here, because the visibility and listener calls below use
        // the injected views.
        ViewInjector.injectActivity(this, this);
        this.url = this.getIntent().getStringExtra("url");
        this.title = this.getIntent().getStringExtra("title");
        this.gameId = this.getIntent().getStringExtra("gameid");
        this.articleTitle = this.getIntent().getStringExtra("article_title");
        this.isFloat = this.getIntent().getBooleanExtra("float", false);
        this.startFromCardList = this.getIntent().getBooleanExtra("start_from_card_list", false);
        
        // A floating screen hides the back image and shows a close text instead; otherwise the
        // back image shows and the text is hidden.
        if (isFloat) {
            backButton.setVisibility(View.GONE);
            closeText.setVisibility(View.VISIBLE);
            closeText.setText(R.string.close);
        } else {
            backButton.setVisibility(View.VISIBLE);
            closeText.setVisibility(View.GONE);
        }
        // Both listeners are attached even when their view is hidden.
        backButton.setOnClickListener(new CardProfileBackClickListener(this));
        closeText.setOnClickListener(new CardProfileTopRightClickListener(this));
        
        // The right image is always shown and opens CardProfileSearchClickListener's action.
        rightButton.setVisibility(View.VISIBLE);
        rightButton.setOnClickListener(new CardProfileSearchClickListener(this));

        initWebView();
        initLoadingHelper();
    }

    private void initWebView() {
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(webViewClient);
    }

    private void initLoadingHelper() {
        loadingHelper = new LoadingHelper(new CardProfileReloadClickListener(this));
        loadingHelper.attach(LayoutInflater.from(this), webView);
    }

    /**
     * Opens a new profile screen for url, reusing this screen's title, gameId and articleTitle,
     * never floating and always marked as started from the card list.
     */
    final void openCardProfile(String url) {
        startActivity(createIntent(this, url, title, gameId,
                articleTitle, false, true));
    }

    /**
     * A recruit link carries the card as query parameters: cardid, recruit_num, cardpic, cardname.
     */
    final void openRecruitLink(String link) {
        // Each absent query parameter comes back as null and is passed on unchanged. The values
        // are stored in order: cardid into recruitUrl, recruit_num into recruitRoleId, cardpic
        // into recruitArticleTitle and cardname into recruitGameId.
        Uri uri = Uri.parse(link);
        recruitUrl = uri.getQueryParameter("cardid");
        recruitRoleId = uri.getQueryParameter("recruit_num");
        recruitArticleTitle = uri.getQueryParameter("cardpic");
        recruitGameId = uri.getQueryParameter("cardname");
        openRecruitFriend();
    }

    /**
     * Passes the four recruit values, then this screen's gameId, then null as the last argument to
     * RecruitFriendActivity.createIntent.
     */
    private void openRecruitFriend() {
        startActivity(RecruitFriendActivity.createIntent(this,
                recruitUrl, recruitRoleId, recruitArticleTitle, recruitGameId,
                gameId, null));
    }
}
