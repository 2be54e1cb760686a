/*
 * Builds the gift home screen: a pull-to-refresh scroll view that holds an auto-scrolling banner
 * of hot gifts, a horizontal strip of hot games, a stack of gift category views and an optional
 * advertisement image. onCreateView inflates and injects the views and creates the GiftStore.
 * onViewCreated then wires the widgets in order and starts a LoadHomeTask. That task reads the
 * stored user, fetches the home data off the main thread and, back on it, binds each section or
 * shows a retry state through LoadingHelper. The advertisement from the last load is kept in a
 * field so that onResume can request its show URL again. Clicks are handled by listener classes
 * that receive this fragment.
 */
package com.brimemex.ptbuskits.ui;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.androidplus.util.StringUtil;
import com.bumptech.glide.Glide;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.brimemex.ptbuskits.R;
import com.brimemex.ptbuskits.adapter.GiftHotAdapter;
import com.brimemex.ptbuskits.common.BaseListAdapter;
import com.brimemex.ptbuskits.common.ImageDisplayHelper;
import com.brimemex.ptbuskits.common.LoadingHelper;
import com.brimemex.ptbuskits.common.UserSession;
import com.brimemex.ptbuskits.eventbus.EventMessage;
import com.brimemex.ptbuskits.network.AdvertisementAsyncTask;
import com.brimemex.ptbuskits.network.Result;
import com.brimemex.ptbuskits.storage.bean.AdvertisementBean;
import com.brimemex.ptbuskits.storage.bean.CategoryGiftBean;
import com.brimemex.ptbuskits.storage.bean.GameItemBean;
import com.brimemex.ptbuskits.storage.info.GiftHomeBean;
import com.brimemex.ptbuskits.storage.info.GiftHotBean;
import com.brimemex.ptbuskits.storage.info.UserInfo;
import com.brimemex.ptbuskits.storage.store.GiftStore;
import com.brimemex.ptbuskits.ui.gift.GiftCategoryView;
import com.brimemex.ptbuskits.util.BindId;
import com.brimemex.ptbuskits.util.ViewInjector;
import com.brimemex.ptbuskits.widget.DynamicImageView;
import com.brimemex.ptbuskits.widget.GalleryFocusStateBar;
import com.brimemex.ptbuskits.widget.HorViewGroup;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

import java.util.List;

@SuppressWarnings("unchecked")
public class GiftNewFragment extends BaseFragment {
    /**
     * Set from getActivity() in onCreateView. initBanner later casts it to Activity, so the
     * fragment must be attached to an activity when its view is created.
     */
    Context context;
    /**
     * Holds the first Android advertisement from the last successful load. While it is null,
     * showAdvertisement hides the image and showAdvertisementShow does nothing.
     */
    AdvertisementBean advertisement = null;

    private GiftStore giftStore;

    /**
     * This field and loadingView are bound to the same layout_main view. One drives
     * pull-to-refresh; the other is the view that LoadingHelper attaches to.
     */
    @BindId(value = R.id.layout_main)
    PullToRefreshScrollView pullRefreshScroll;

    @BindId(value = R.id.layout_main)
    View loadingView;

    @BindId(value = R.id.recyclerView)
    RecyclerView recyclerView;

    @BindId(value = R.id.layout_category)
    LinearLayout categoryLayout;
    private LoadingHelper loadingHelper;
    GameListAdapter gameAdapter;
    @BindId(value = R.id.layout_all_gift_search)
    private RelativeLayout searchLayout;
    @BindId(value = R.id.all_gift_search_edit)
    private EditText searchEdit;
    private InputMethodManager inputMethodManager;
    @BindId(value = R.id.advertisement_image)
    private DynamicImageView adImage;

    private boolean loadingFlag = false;
    private boolean pausedFlag = false;
    /**
     * Zero means the width has not been measured yet. initBanner fills this field and bannerHeight
     * once, from the display width.
     */
    private int screenWidth = 0;
    private int bannerHeight = 0;

    private  HorViewGroup focusGroup ;
    GalleryFocusStateBar focusStateBar ;
    /**
     * Only inflates, injects and creates the store. Widget setup waits for onViewCreated because
     * the init helpers look views up through getView(), which stays null until this method
     * returns.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_gift_home, container, false);
        ViewInjector.injectViews(this, view);
        context = getActivity();
        inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        giftStore = new GiftStore(context);
        return view;
    }

    @Override
    public void onViewCreated(View view, @android.support.annotation.Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // PULL_FROM_START allows only pulling down from the top of the scroll view.
        pullRefreshScroll.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        pullRefreshScroll.setOnRefreshListener(new GiftNewPullListener(this));

        // initLoading must run before the task starts, because LoadHomeTask.onPreExecute calls
        // loadingHelper.showLoading() synchronously inside execute().
        initRecyclerView();
        initBanner();
        initLoading();
        initSearch();

        // doInBackground later casts this empty Integer array back to Integer[]. Passing false
        // makes onPreExecute show the loading state.
        new LoadHomeTask(false).execute(new Integer[0]);
    }

    private void initRecyclerView() {

        // Re-reads the view through getView(), which is non-null here because onViewCreated runs
        // after onCreateView has returned the view.
        recyclerView= (RecyclerView) getView().findViewById(R.id.recyclerView);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        // Tells RecyclerView that adapter changes do not change its own size, so it can skip a
        // full relayout when items change.
        recyclerView.setHasFixedSize(true);

        gameAdapter = new GameListAdapter();
        gameAdapter.setListener(new GiftNewHotGameListener(this));
        recyclerView.setAdapter(gameAdapter);
    }

    private void initBanner(){
        if (screenWidth == 0){
            // Display.getWidth() gives the width in pixels, and the banner keeps a 360:144 ratio.
            // For example, a width of 1080 gives 1080 * 144 / 360 = 432. Multiplying before
            // dividing keeps the integer result exact for such widths.
            screenWidth = ((Activity) context).getWindowManager().getDefaultDisplay().getWidth();
            bannerHeight = screenWidth * 144 / 360;
        }

        // These two widgets have no BindId fields, so they are looked up through getView().
        focusGroup = (HorViewGroup)getView().findViewById(R.id.FocusGroup);
        focusStateBar = (GalleryFocusStateBar)getView().findViewById(R.id.FocusGroupState);
        //启用定时功能
        focusGroup.setAutoScrollNext(5000L);

    }


    private void initSearch() {
        searchEdit.setOnClickListener(new GiftNewSearchClickListener(this));
    }

    private void initLoading() {
        loadingHelper = new LoadingHelper(new GiftNewLoadMoreClickListener(this));
        // loadingView is the same view as pullRefreshScroll, so the loading, retry and content
        // states are shown over the scroll view.
        loadingHelper.attach(LayoutInflater.from(context), loadingView);
    }

    private void bindHotGifts(List<GiftHotBean> list){
        // The cast requires focusGroup's parent to be a RelativeLayout. The banner is sized to the
        // full screen width and to the 360:144 height computed in initBanner.
        RelativeLayout.LayoutParams  fgp = (RelativeLayout.LayoutParams)focusGroup.getLayoutParams();
        fgp.height = bannerHeight;
        fgp.width = screenWidth;
        focusGroup.setLayoutParams(fgp);

        // Each load creates a new adapter and page callback, so a refresh replaces the previous
        // banner adapter instead of changing it.
        GiftHotAdapter adapter = new GiftHotAdapter(context,new GiftNewImageClickListener(this), GiftNewFragment.class.getName());
        focusGroup.setNotifyCallBack(new GiftPageListener(this, adapter));
        focusGroup.setBaseAdapter(adapter);


        focusGroup.autoScrollNext(false);
        // The data is set after the adapter is attached. The state bar is then sized from
        // adapter.getCount(), so the dots match the pages, with the first one selected.
        adapter.setData(list);
        focusStateBar.setCount(adapter.getCount());
        focusStateBar.setPosition(0);
    }

    private void bindHotGames(List<GameItemBean> list){
        // Replaces the strip's contents on every load instead of appending: clear, add, then
        // notify.
        gameAdapter.clearItems();
        gameAdapter.addItems(list);
        gameAdapter.notifyDataChanged();
    }

    private void bindCategories(List<CategoryGiftBean> list){
        // Old category views are removed first so that reloads do not duplicate them. The for-each
        // loop needs a non-null list. Null entries and categories with a null or empty gift list
        // are skipped, so categories with 2, 0 and 5 gifts produce two views.
        categoryLayout.removeAllViews();
        for(CategoryGiftBean info : list){
            if (info != null && info.getGiftList() != null && info.getGiftList().size() > 0) {
                GiftCategoryView categoryView = new GiftCategoryView(getActivity());
                categoryView.setData(info);
                categoryLayout.addView(categoryView);
            }
        }
    }

    /**
     * Raw AsyncTask: the parameters and the result travel as Object and are cast back in
     * doInBackground and onPostExecute. As an inner class it reads the fragment's fields directly.
     */
    class LoadHomeTask extends AsyncTask {
        private boolean showLoading;

        public LoadHomeTask(boolean showLoading) {
            this.showLoading = showLoading;
        }



        @Override
        protected void onPreExecute() {
            // The loading state appears only when the task was built with showLoading false. With
            // true, the current view is left as it is.
            if (!showLoading){
                loadingHelper.showLoading();
            }

            super.onPreExecute();
        }

        @Override
        protected Object doInBackground(Object[] objects) {
            // The cast succeeds because execute received an Integer[] as its varargs array.
            // fetchHome does not read the values.
            return fetchHome((Integer[]) objects);
        }

        @Override
        protected void onPostExecute(Object object) {
            Result<GiftHomeBean> result = (Result<GiftHomeBean>) object;
            applyResult(result);
        }

        /**
         * Runs on the background thread. Any exception, including one raised while loading the
         * user, is logged and turns into a null result, which applyResult shows as a retry.
         */
        protected Result<GiftHomeBean> fetchHome(Integer... params) {
            Result<GiftHomeBean> result = null;
            try {
                UserInfo user = UserSession.getInstance(getActivity()).loadUser();
                result = giftStore.getGiftHome(user.getUserId(),
                        user.getToken());
            } catch (Exception e) {
                e.printStackTrace();
            }

            return result;
        }

        /**
         * Runs on the main thread. A null result shows the retry state without ending the
         * pull-to-refresh animation. Otherwise the refresh is completed first; code 0 then binds
         * content, and any other code shows the server message as the retry text.
         */
        protected void applyResult(Result<GiftHomeBean> result) {
            if (result == null) {
                loadingHelper.showRetry();
            } else {
                if (pullRefreshScroll.isRefreshing()) {
                    pullRefreshScroll.onRefreshComplete();
                }

                if (result.getCode() == 0) {
                    loadingHelper.showContent();

                    // A success code with a null body shows the content state but binds nothing.
                    if (result.getResult() != null) {
                        bindHotGifts(result.getResult().getHotGiftList());
                        bindHotGames(result.getResult().getHotGameList());
                        bindCategories(result.getResult().getCategoryList());
                    }

                    // Only the first entry of the Android ad list is used. Without one, the
                    // previous advertisement and the image's current visibility stay as they were.
                    if (result.getResult() != null && result.getResult().getAdBean() != null && result.getResult().getAdBean().getAndroid() != null && result.getResult().getAdBean().getAndroid().size() > 0) {
                        advertisement = result.getResult().getAdBean().getAndroid().get(0);
                        showAdvertisement();
                    }
                } else {
                    loadingHelper.showRetry(result.getMsg());
                }
                super.onPostExecute(result);
            }
        }
    }

    /**
     * Hides the image when there is no usable image URL. Otherwise it loads the image with Glide,
     * shows it, sets the click listener and then sends the show URL.
     */
    private void showAdvertisement() {
        if (advertisement == null || StringUtil.isNullOrEmpty(advertisement.getImgurl())) {
            adImage.setVisibility(View.GONE);
            return;
        }
        Glide.with(context).load(advertisement.getImgurl()).into(adImage);
        adImage.setVisibility(View.VISIBLE);
        adImage.setOnClickListener(new GiftAdClickListener(this));
        showAdvertisementShow();
    }

    /**
     * Sends the show URL on a parallel task. It is called after each successful load that finds an
     * ad, and again from every onResume, so each return to this fragment requests the URL once
     * more while an ad is held.
     */
    private void showAdvertisementShow() {
        if (advertisement == null || StringUtil.isNullOrEmpty(advertisement.getShowurl())) {
            return;
        }
        new AdvertisementAsyncTask(getActivity(), advertisement.getShowurl()).parallelExecute();
    }


    /**
     * Caches the icon and name views of one game item so that binding does not repeat
     * findViewById.
     */
    public static class GameViewHolder extends RecyclerView.ViewHolder {
        public ImageView image;
        public TextView nameText;
        public GameViewHolder(View itemView) {
            super(itemView);
            image = (ImageView) itemView.findViewById(R.id.mImageView);
            nameText = (TextView)itemView.findViewById(R.id.tv_name);
        }
    }
    public interface OnGameClickListener {
        void onGameClick(GameItemBean gameItemBean);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with unregister in onDestroy, so the bus keeps a reference to this fragment only
        // between these two calls.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * An empty handler. EventBus rejects registering a class that has no onEvent methods, so this
     * method keeps the register call in onCreate from failing.
     */
    public void onEventMainThread(EventMessage event){
    }


    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("GiftFragment");
        // advertisement is still null on the first resume, before any load has finished, so this
        // only sends a request once a load has found an ad.
        showAdvertisementShow();
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("GiftFragment"); // 保证 onPageEnd 在onPause
    }

    /**
     * An inner class, so it can read the fragment's context field when loading icons.
     */
    public class GameListAdapter extends BaseListAdapter {

        OnGameClickListener listener;

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            GameViewHolder viewHolder;
            // viewType is not used; every item is inflated from the same layout.
            viewHolder = inflateViewHolder(parent, viewType);
            return viewHolder;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            GameViewHolder viewHolder = (GameViewHolder) holder;
            bindGameItem(viewHolder,position);
        }

        public void setListener(OnGameClickListener listener) {
            this.listener = listener;
        }

        public GameViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
            LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
            View view = layoutInflater.inflate(R.layout.layout_gift_game_list_item, parent, false);
            return new GameViewHolder(view);
        }

        public void bindGameItem(GameViewHolder holder, int position){
            // getItem returns Object, which is cast to GameItemBean. position must fall within the
            // items added by bindHotGames.
            final GameItemBean gameItemBean = (GameItemBean) getItem(position);
            holder.nameText.setText(gameItemBean.game_name);

            ImageDisplayHelper.displayIcon(gameItemBean.game_pic,holder.image,context);
            // Each bind creates a new listener. It receives this adapter, which holds the
            // OnGameClickListener from setListener, together with the bound item.
            holder.image.setOnClickListener(new GiftItemClickListener(this, gameItemBean));

        }


    }

}
