/*
 * Shows a pull-to-refresh list of articles with an auto-scrolling image banner at the top, and
 * fills both from one server request. onCreateView injects the views, builds the store, sizes the
 * banner, attaches the loading overlay and the header, then starts an ArticleLoadTask. The task
 * fetches in the background using lastId and pageNumber, and handleResult then updates the
 * overlay, the banner and the adapter on the UI thread. lastId works as a paging cursor: when it
 * is empty the response replaces the list, and otherwise its rows are appended.
 */
package com.brimemex.ptbuskits.ui;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.brimemex.ptbuskits.R;
import com.brimemex.ptbuskits.adapter.GalleryImageAdapter;
import com.brimemex.ptbuskits.adapter.HomeArticleListAdapter;
import com.brimemex.ptbuskits.common.LoadingHelper;
import com.brimemex.ptbuskits.network.Result;
import com.brimemex.ptbuskits.storage.bean.GameImageBean;
import com.brimemex.ptbuskits.storage.info.HomeArticleInfo;
import com.brimemex.ptbuskits.storage.store.HallGameStore;
import com.brimemex.ptbuskits.util.BindId;
import com.brimemex.ptbuskits.util.ViewInjector;
import com.brimemex.ptbuskits.widget.GalleryFocusStateBar;
import com.brimemex.ptbuskits.widget.HorViewGroup;
import com.umeng.analytics.MobclickAgent;

import java.io.IOException;
import java.util.List;

import org.apache.http.HttpException;

public class ArticleFragment extends BaseFragment {
    public static final String TAG = "ArticleFragment";

    /**
     * First page number; pageNumber starts from this value.
     */
    private static final int INITIAL_PAGE = 1;

    @BindId(R.id.game_list)
    PullToRefreshListView listView;

    Context context;
    private LoadingHelper loadingHelper;
    HomeArticleListAdapter adapter;
    /**
     * Cursor taken from the last response's last_id; when it is empty or null, handleResult clears
     * the adapter before adding rows.
     */
    String lastId;
    private View headerView;
    private HorViewGroup focusGroup;
    GalleryFocusStateBar focusStateBar;

    private HallGameStore gameStore;
    /**
     * Sent as text with each request, so 1 becomes "1".
     */
    int pageNumber = INITIAL_PAGE;
    Handler handler = new ArticleHandler(this);
    /**
     * Zero means the screen is not measured yet; initBannerSize fills this and bannerHeight once.
     */
    private int screenWidth = 0;
    private int bannerHeight = 0;

    private ImageView[] indicators;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_article, container, false);
        // Injection must run before any of the init methods below touch listView.
        ViewInjector.injectViews(this, rootView);

        context = getActivity();
        gameStore = new HallGameStore(context);

        initBannerSize();
        initLoading();
        initHeader();

        new ArticleLoadTask(false).execute();

        return rootView;
    }

    private void initBannerSize() {
        // Measured only once; later calls keep the cached size.
        if (screenWidth == 0) {
            screenWidth = ((Activity) context).getWindowManager().getDefaultDisplay().getWidth();
            // Keeps a 360:144 aspect ratio. A 1080-pixel-wide screen gives 1080 * 144 / 360 = 432
            // pixels; multiplying first avoids losing precision in integer division.
            bannerHeight = screenWidth * 144 / 360;
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    private void initLoading() {
        loadingHelper = new LoadingHelper(new ArticleRetryClickListener(this));
        // The overlay is attached over listView, which initHeader then configures.
        loadingHelper.attach(LayoutInflater.from(getActivity()), listView);
    }

    private void initHeader() {
        // BOTH lets the user pull down and pull up, and both gestures go to
        // ArticleRefreshListener.
        listView.setMode(PullToRefreshBase.Mode.BOTH);
        listView.setOnRefreshListener(new ArticleRefreshListener(this));

        ListView actualListView = listView.getRefreshableView();
        // Inflated against the inner ListView with attach set to false, so it gets that parent's
        // layout params without being added twice.
        headerView = getActivity().getLayoutInflater().inflate(
                R.layout.headview_article,
                actualListView,
                false);
        focusGroup = (HorViewGroup) headerView.findViewById(R.id.FocusGroup);
        focusStateBar = (GalleryFocusStateBar) headerView.findViewById(R.id.FocusGroupState);
        // The banner advances by itself at an interval of 5000.
        focusGroup.setAutoScrollNext(5000);
        // The header is added before setAdapter, which older ListView versions require.
        actualListView.addHeaderView(headerView);

        adapter = new HomeArticleListAdapter(context);
        actualListView.setAdapter(adapter);

        listView.setOnItemClickListener(new ArticleItemClickListener(this));
    }

    private void updateIndicator(int currentIndex) {
        
        for (int i = 0; i < indicators.length; i++) {
            if (i == currentIndex) {
                indicators[i].setBackgroundResource(R.drawable.page_indicator_focused);
            } else {
                indicators[i].setBackgroundResource(R.drawable.page_indicator_unfocused);
            }
        }
    }

    private void showBanner(final List<GameImageBean> images) {
        // The cast requires the banner's parent to be a RelativeLayout; the banner is resized to
        // the full screen width and the computed height.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) focusGroup.getLayoutParams();
        params.height = bannerHeight;
        params.width = screenWidth;

        focusGroup.setLayoutParams(params);

        GalleryImageAdapter adapter = new GalleryImageAdapter(
                context, new ArticleBannerClickListener(this), ArticleFragment.TAG);
        // A new adapter replaces the previous one on every successful load, and the position
        // listener is bound to that same adapter.
        focusGroup.setNotifyCallBack(new ArticlePositionListener(this, adapter));
        focusGroup.setBaseAdapter(adapter);
        focusGroup.autoScrollNext(false);
        adapter.setImages(images);
        // Read after setImages, so the state bar shows one mark per image, starting at the first.
        focusStateBar.setCount(adapter.getCount());
        focusStateBar.setPosition(0);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with onPageEnd in onPause, so the analytics page time covers only the time the
        // fragment is visible.
        MobclickAgent.onPageStart("HallFragment"); // 统计页面
    }
    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("HallFragment");
    }

    class ArticleLoadTask extends AsyncTask<Integer, String, Result<HomeArticleInfo>> {
        /**
         * The overlay is shown only when this is false; the initial load passes false, so the
         * loading view appears.
         */
        private boolean showLoading = false;
        public ArticleLoadTask(boolean showLoading) {
            super();
            this.showLoading = showLoading;
        }

        @Override
        protected void onPreExecute() {
            if (!showLoading) {
                loadingHelper.showLoading();
            }
            super.onPreExecute();
        }

        @Override
        protected Result<HomeArticleInfo> doInBackground(Integer... params) {
            Result<HomeArticleInfo> result = null;

            try {
                // Runs off the UI thread; an IO or HTTP failure is printed and leaves result null.
                result = gameStore.getHomeArticles(lastId, pageNumber + "");
            } catch (IOException e1) {
                e1.printStackTrace();
            } catch (HttpException e1) {
                e1.printStackTrace();
            }

            return result;
        }

        @Override
        protected void onPostExecute(Result<HomeArticleInfo> result) {
            handleResult(result);
        }

        protected void handleResult(Result<HomeArticleInfo> result) {

            // The pull indicator is stopped first, so it never keeps spinning whatever the
            // outcome.
            if (listView.isRefreshing()) {
                listView.onRefreshComplete();
            }

            // Null means the request threw, so the retry view is offered.
            if (result == null) {
                loadingHelper.showRetry();
            } else {
                // Only code 0 counts as success; any other code shows the server's message with
                // the retry view.
                if (result.getCode() == 0) {
                    loadingHelper.showContent();
                    // The banner is rebuilt only for a non-empty image list, so an empty list
                    // leaves the current banner in place.
                    if (result.getResult() != null
                            && result.getResult().getImage_list() != null
                            && result.getResult().getImage_list().size() != 0) {
                        showBanner(result.getResult().getImage_list());
                    }
                    if (result.getResult() != null && result.getResult().getArticle_list() != null) {
                        // Example: on the first load lastId is null, so the adapter is cleared,
                        // rows are added and lastId takes the response's last_id. The next request
                        // sends that value and its rows are appended.
                        if (TextUtils.isEmpty(lastId)) {
                            // real refresh data
                            adapter.clear();
                        }

                        adapter.addArticles(result.getResult().getArticle_list());
                        lastId = result.getResult().last_id;
                    }
                } else {
                    loadingHelper.showRetry(result.getMsg());
                }

                // Reached only when a result arrived.
                super.onPostExecute(result);
            }
        }
    }
}
