/*
 * Runs the game hall list: a pull-to-refresh ListView whose header holds an auto-scrolling banner
 * of top games, activity and subject buttons and an optional advertisement image. LoadHallTask
 * fetches one page from HallGameStore using the lastId cursor. When lastId is empty the list is
 * cleared first, and each result stores the next cursor, so a load that starts with a cursor
 * appends rows. A REFRESH_HALL_SUB event from EventBus resets the cursor and reloads from the
 * start. The first Android advertisement is kept so that onResume can request its show URL again.
 */
package com.brimemex.ptbuskits.ui;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.androidplus.util.LogUtils;
import com.androidplus.util.StringUtil;
import com.bumptech.glide.Glide;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.brimemex.ptbuskits.R;
import com.brimemex.ptbuskits.adapter.GalleryImageAdapter;
import com.brimemex.ptbuskits.adapter.HallGameListAdapter;
import com.brimemex.ptbuskits.common.LoadingHelper;
import com.brimemex.ptbuskits.eventbus.EventMessage;
import com.brimemex.ptbuskits.eventbus.EventType;
import com.brimemex.ptbuskits.network.AdvertisementAsyncTask;
import com.brimemex.ptbuskits.network.Result;
import com.brimemex.ptbuskits.storage.bean.AdvertisementBean;
import com.brimemex.ptbuskits.storage.bean.GameImageBean;
import com.brimemex.ptbuskits.storage.bean.GameItemBean;
import com.brimemex.ptbuskits.storage.info.HallGameInfo;
import com.brimemex.ptbuskits.storage.store.HallGameStore;
import com.brimemex.ptbuskits.util.BindId;
import com.brimemex.ptbuskits.util.ViewInjector;
import com.brimemex.ptbuskits.widget.DynamicImageView;
import com.brimemex.ptbuskits.widget.GalleryFocusStateBar;
import com.brimemex.ptbuskits.widget.HorViewGroup;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

import java.io.IOException;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpException;
import org.json.JSONException;

@SuppressWarnings("unchecked")
public class HallFragment extends BaseFragment {
    /**
     * Used both as the analytics page name and as the tag passed to the banner adapter.
     */
    public static final String PAGE_NAME = "HallFragment";
    Context context;
    AdvertisementBean advertisement = null;
    private HallGameStore gameStore;
    private HallGameListAdapter gameListAdapter;
    private LoadingHelper loadingHelper;
    /**
     * Paging cursor. Null or empty means the first page; it is set from last_id after each result
     * that carries a game list.
     */
    String lastId;
    @BindId(value = R.id.game_list)
    PullToRefreshListView listView;
    private View headerView;
    private HorViewGroup focusGroup;
    GalleryFocusStateBar focusStateBar ;
    private ImageView[] indicators;
    private View activityButton;
    private View subjectButton;
    private DynamicImageView adImage;

    /**
     * Zero means the width has not been measured yet. initBannerSize fills this field and
     * bannerHeight once.
     */
    private int screenWidth = 0;
    private int bannerHeight = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // All setup, including the first load, starts here. The header is in place before the task
        // runs, and the task's results arrive on the main thread after this method has returned.
        View view = inflater.inflate(R.layout.fragment_hall, container, false);
        ViewInjector.injectViews(this, view);
        context = getActivity();
        gameStore = new HallGameStore(context);
        initBannerSize();
        initLoading();
        initHeader();
        // initLoading must run first, because onPreExecute calls loadingHelper.showLoading()
        // synchronously inside execute().
        new LoadHallTask(false).execute(new Integer[0]);

        return view;
    }

    private void initBannerSize(){
        if (screenWidth == 0){
            // Width in pixels, with a 360:144 banner ratio. For example, a width of 720 gives 720
            // * 144 / 360 = 288.
            screenWidth = ((Activity) context).getWindowManager().getDefaultDisplay().getWidth();
            bannerHeight = screenWidth * 144 / 360;
        }
    }



    Handler handler = new HallHandler(this);

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    private void initLoading() {
        loadingHelper = new LoadingHelper(new HallRefreshClickListener(this));
        // Attached to the pull-to-refresh list, so the loading and retry states cover the list
        // area.
        loadingHelper.attach(LayoutInflater.from(getActivity()), listView);
    }

    private void initHeader() {
        // BOTH enables pulling down from the top and pulling up from the bottom. HallPullListener
        // receives both gestures.
        listView.setMode(PullToRefreshBase.Mode.BOTH);
        listView.setOnRefreshListener(new HallPullListener(this));

        ListView lv = listView.getRefreshableView();
        // Inflating with lv as the parent but without attaching gives the header ListView layout
        // params.
        headerView = getActivity().getLayoutInflater().inflate(R.layout.headview_hall, lv, false);
        focusGroup = (HorViewGroup) headerView.findViewById(R.id.FocusGroup);
        focusStateBar = (GalleryFocusStateBar) headerView.findViewById(R.id.FocusGroupState);
        //启用定时功能
        focusGroup.setAutoScrollNext(5000L);
        // The header is added before setAdapter, which older Android versions require for ListView
        // headers.
        lv.addHeaderView(headerView);

        gameListAdapter = new HallGameListAdapter(context);
        lv.setAdapter(gameListAdapter);
        // Positions passed to this listener count the header row added above, so they are offset
        // from the adapter's indexes.
        listView.setOnItemClickListener(new HallItemClickListener(this));

        activityButton = headerView.findViewById(R.id.game_activity_btn);
        subjectButton = headerView.findViewById(R.id.game_subject_btn);
        activityButton.setOnClickListener(new HallActivityClickListener(this));
        subjectButton.setOnClickListener(new HallSubjectClickListener(this));

        adImage = (DynamicImageView) headerView.findViewById(R.id.advertisement_image);
        // This listener is replaced by HallAdClickListener in showAdBanner once an ad image is
        // shown.
        adImage.setOnClickListener(new HallAdvertClickListener(this));
    }

    /**
     * Raw AsyncTask: the result travels as Object and is cast back in onPostExecute.
     */
    class LoadHallTask extends AsyncTask {
        private boolean showLoading;

        public LoadHallTask(boolean showLoading) {
            this.showLoading = showLoading;
        }

        @Override
        protected void onPreExecute() {
            if (!showLoading){
                loadingHelper.showLoading();
            }

            super.onPreExecute();
        }

        @Override
        protected Object doInBackground(Object[] objects) {
            // fetchHall is called with no arguments; the cursor comes from the lastId field.
            return fetchHall();
        }

        @Override
        protected void onPostExecute(Object object) {
            Result<HallGameInfo> result = (Result<HallGameInfo>) object;
            applyResult(result);
        }

        /**
         * Runs off the main thread and reads lastId there. The four checked exception types are
         * logged and yield null, which applyResult turns into a retry. Unchecked exceptions are
         * not caught here.
         */
        protected Result<HallGameInfo> fetchHall(Integer... params) {
            Result<HallGameInfo> result = null;
            try {
                result = gameStore.getHallGames(lastId);
            } catch (SQLException e) {
                e.printStackTrace();
            } catch (HttpException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return result;
        }

        protected void applyResult(Result<HallGameInfo> result) {
            // The refresh is completed before anything else, so the pull indicator stops even when
            // the load failed.
            if (listView.isRefreshing()) {
                listView.onRefreshComplete();
            }

            if (result == null) {
                loadingHelper.showRetry();
            } else {
                if (result.getCode() == 0) {
                    loadingHelper.showContent();
                    LogUtils.e("", "");
                    if (result.getResult() != null && result.getResult().getTopGameList() != null) {
                        // Builds a GameItemBean that holds only the name and id of each top game,
                        // in the same order as the top game list.
                        List<GameItemBean> list=new ArrayList<>();
                        for (int i=0;i<result.getResult().getTopGameList().size();i++){
                            GameItemBean gameItemBean=new GameItemBean();
                            gameItemBean.setGame_name(result.getResult().getTopGameList().get(i).game_name);
                            gameItemBean.setGame_id(result.getResult().getTopGameList().get(i).game_id);
                            list.add(gameItemBean);
                        }
                        bindTopGames(result.getResult().getTopGameList(), list);
                    }
                    if (result.getResult() != null && result.getResult().getGameList() != null) {
                        // An empty cursor marks the first page, so the old rows are dropped. After
                        // a REFRESH_HALL_SUB reset, for example, the list is replaced; a load that
                        // starts with a cursor appends instead.
                        if (TextUtils.isEmpty(lastId)) {
                            gameListAdapter.clear();
                        }
                        gameListAdapter.addGames(result.getResult().getGameList());
                        // The new cursor is saved only when a game list arrived; a null list keeps
                        // the old cursor.
                        lastId = result.getResult().last_id;
                    }

                    // Only the first entry of the Android ad list is used. Without one, the
                    // previous advertisement and the image's visibility are left unchanged.
                    if (result.getResult() != null && result.getResult().getAdBean() != null && result.getResult().getAdBean().getAndroid() != null && result.getResult().getAdBean().getAndroid().size() > 0) {
                        advertisement = result.getResult().getAdBean().getAndroid().get(0);
                        showAdBanner();
                    }
                } else {
                    loadingHelper.showRetry(result.getMsg());
                }
                super.onPostExecute(result);
            }
        }
    }


    private void highlightIndicator(int position) {
        for (int i = 0; i < indicators.length; i++) {
            if (i == position) {
                indicators[i].setBackgroundResource(R.drawable.page_indicator_focused);
            } else {
                indicators[i].setBackgroundResource(R.drawable.page_indicator_unfocused);
            }
        }
    }

    /**
     * The cast requires focusGroup's parent to be a RelativeLayout. Each call creates a new
     * adapter and page callback, and the state bar is sized from adapter.getCount() after the
     * images are set, with the first dot selected.
     */
    private void bindTopGames(List<GameImageBean> list,List<GameItemBean> list2) {

        RelativeLayout.LayoutParams  fgp = (RelativeLayout.LayoutParams)focusGroup.getLayoutParams();
        fgp.height = bannerHeight;
        fgp.width = screenWidth;
        focusGroup.setLayoutParams(fgp);

        GalleryImageAdapter adapter = new GalleryImageAdapter(context,new HallImageClickListener(this),PAGE_NAME);
        focusGroup.setNotifyCallBack(new HallPageListener(this, adapter));
        focusGroup.setBaseAdapter(adapter);
        focusGroup.autoScrollNext(false);
        adapter.setImages(list);
        focusStateBar.setCount(adapter.getCount());
        focusStateBar.setPosition(0);

    }


    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(PAGE_NAME);
        // Sends the show URL again on every resume once an ad is held. Before the first load finds
        // one, this returns without doing anything.
        showAdvertisement();
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(PAGE_NAME);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    public void onEventMainThread(EventMessage event) {
        // Delivered on the main thread, which is where the AsyncTask must be started. Resetting
        // lastId makes the next applyResult clear the list before adding rows.
        if (event.getType() == EventType.REFRESH_HALL_SUB) {
            Log.d("Rowan", "REFRESH_HALL_SUB=");
            lastId = null;
            new LoadHallTask(false).execute(new Integer[0]);
        }
    }

    /**
     * Hides the image when there is no usable image URL. Otherwise it loads the image with Glide,
     * shows it, replaces the click listener and sends the show URL.
     */
    private void showAdBanner() {
        if (advertisement == null || StringUtil.isNullOrEmpty(advertisement.getImgurl())) {
            adImage.setVisibility(View.GONE);
            return;
        }
        Glide.with(context).load(advertisement.getImgurl()).into(adImage);
        adImage.setVisibility(View.VISIBLE);
        adImage.setOnClickListener(new HallAdClickListener(this));
        showAdvertisement();
    }

    /**
     * Sends the show URL on a parallel task; it returns early while there is no ad or no show URL.
     */
    private void showAdvertisement() {
        if (advertisement == null || StringUtil.isNullOrEmpty(advertisement.getShowurl())) {
            return;
        }
        new AdvertisementAsyncTask(getActivity(), advertisement.getShowurl()).parallelExecute();
    }
}
