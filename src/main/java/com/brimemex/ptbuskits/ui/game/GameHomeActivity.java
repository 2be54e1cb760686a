/*
 * Shows one game's home screen: a header with banner, icon, rating, size, version and a subscribe
 * button, a grid of services, and a refreshable list. The game id comes from the "gameid" extra
 * or, failing that, from a serialized GameItemBean. HomeLoadTask fetches a GameHomeInfo off the UI
 * thread. applyHomeInfo then stores lastId, fid and the subscription flag, builds floatItem, fills
 * the header through applyGameDetail and the lists through showList. SubscribeTask adds or cancels
 * the subscription through SubGameStore and posts EventBus refresh events, and SaveFloatingTask
 * stores floatItem when its package has no entry yet. The subscribed flag is read on background
 * threads and written on the UI thread.
 */
package com.brimemex.ptbuskits.ui.game;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.androidplus.net.NetworkUtil;
import com.androidplus.ui.ToastManager;
import com.androidplus.util.LayoutUtil;
import com.androidplus.util.StringUtil;
import com.google.gson.JsonObject;
import com.brimemex.ptbuskits.R;
import com.brimemex.ptbuskits.adapter.GameArticleAdapter;
import com.brimemex.ptbuskits.adapter.GameHomeAdapter;
import com.brimemex.ptbuskits.adapter.GameServiceAdapter;
import com.brimemex.ptbuskits.common.ImageDisplayHelper;
import com.brimemex.ptbuskits.common.LoadingHelper;
import com.brimemex.ptbuskits.common.UserSession;
import com.brimemex.ptbuskits.eventbus.EventMessage;
import com.brimemex.ptbuskits.eventbus.EventType;
import com.brimemex.ptbuskits.network.Result;
import com.brimemex.ptbuskits.storage.SharedPreferencesUtil;
import com.brimemex.ptbuskits.storage.bean.FloatItemBean;
import com.brimemex.ptbuskits.storage.bean.GameArticleBean;
import com.brimemex.ptbuskits.storage.bean.GameDetailBean;
import com.brimemex.ptbuskits.storage.bean.GameItemBean;
import com.brimemex.ptbuskits.storage.bean.GameServiceBean;
import com.brimemex.ptbuskits.storage.info.GameHomeInfo;
import com.brimemex.ptbuskits.storage.store.FloatingGameStore;
import com.brimemex.ptbuskits.storage.store.SubGameStore;
import com.brimemex.ptbuskits.ui.BaseActivity;
import com.brimemex.ptbuskits.ui.refresh.GameRefreshListView;
import com.brimemex.ptbuskits.ui.refresh.RefreshHeaderFactory;
import com.brimemex.ptbuskits.ui.register.LoginActivity;
import com.brimemex.ptbuskits.util.BindId;
import com.brimemex.ptbuskits.util.ViewInjector;
import com.brimemex.ptbuskits.widget.ScrollGridView;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

import java.io.IOException;
import java.lang.reflect.Constructor;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpException;
import org.json.JSONException;

public class GameHomeActivity extends BaseActivity  {
    private final String TAG = "GameHomeActivity";

    private static final String GAME_BEAN_KEY = "game_bean";
    private static final int REFRESH_OFFSET = -30;
    private static final int PAGE_SIZE = 20;
    private static final int TYPE_SUB = 0;
    private static final int TYPE_UNSUB = 1;

    @BindId(value = R.id.text_top_right)
    private TextView topRightText;
    @BindId(value = R.id.img_top_right)
    private ImageView topRightImage;
    @BindId(value = R.id.text_top_title)
    private TextView titleText;
    @BindId(value = R.id.img_top_back)
    private ImageView backImage;

    @BindId(value = R.id.game_head_image)
    private ImageView headImage;
    @BindId(value = R.id.head_game_info)
    private RelativeLayout headInfoLayout;
    @BindId(value = R.id.game_head_icon)
    private ImageView headIcon;
    @BindId(value = R.id.text_game_name)
    private TextView gameNameText;
    @BindId(value = R.id.game_rate)
    private RatingBar rateBar;
    @BindId(value = R.id.game_type)
    private TextView typeText;
    @BindId(value = R.id.button_game_sub)
    private TextView subButton;
    @BindId(value = R.id.game_home_search_text)
    private TextView	searchText;

    private GameRefreshListView refreshListView;
    private ScrollGridView gridView;
    private GameServiceAdapter serviceAdapter;
    private GameArticleAdapter articleAdapter;
    private LoadingHelper loadingHelper;
    private ViewGroup.MarginLayoutParams headParams;

    /**
     * Mirrors the server's "1"/"0" subscription value or the bean's option_1, and is flipped after
     * a successful subscribe or cancel.
     */
    private boolean subscribed = false;
    private boolean hasPicture = false;
    private boolean fromCache;
    private boolean initialLoad = true;
    /**
     * True while a pull-refresh HomeLoadTask is in flight: set in onPreExecute and cleared in
     * onPostExecute.
     */
    private boolean listLoaded = false;
    GameHomeInfo homeInfo;

    private List<GameServiceBean> serviceList = new ArrayList<GameServiceBean>(8);
    private List<GameArticleBean> articleList = new ArrayList<GameArticleBean>(60);
    private GameItemBean gameItem;
    private FloatItemBean floatItem;
    private String sourceId;
    /**
     * Replaced by the last id of each loaded GameHomeInfo.
     */
    private String lastId = "-1";
    private String gameName;
    Context context;
    String gameId;
    private String fid;
    String packageName;
    /**
     * Cached header height for the no-picture layout; 0 means it has not been computed yet.
     */
    private int secondPicHeight = 0;


    public static Intent createIntentFromItem(Context context, GameItemBean game) {
        Intent intent = new Intent(context, GameHomeActivity.class);

        Bundle bundle = new Bundle();
        // readGameIdExtra falls back to this bean only when no "gameid" extra is present.
        bundle.putSerializable(GAME_BEAN_KEY, game);
        intent.putExtras(bundle);

        return intent;
    }

    public static Intent createIntentFromId(Context context, String gameId) {
        Intent intent = new Intent(context, GameHomeActivity.class);

        intent.putExtra("gameid", gameId);

        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before setup because setup calls updateSubButton(subscribed), and readGameItemExtra
        // may already have set subscribed.
        readGameIdExtra();
        // setup sets the content view and injects views, which initLoading (the list's parent) and
        // bindButtons (subButton) depend on.
        setup(this);
        initLoading();
        bindButtons();
        // First load is a non-refresh load, so the full loading overlay is shown instead of the
        // header spinner.
        new HomeLoadTask(false, gameId, "" , false).execute();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Any RESULT_OK reloads the screen, for example after returning from LoginActivity, so the
        // subscription state matches the user who just logged in.
        if (resultCode == RESULT_OK) {
            new HomeLoadTask(false, gameId, "" , false).execute();
        }
    }

    private void readGameIdExtra() {
        if (getIntent() != null) {
            gameId = getIntent().getStringExtra("gameid");
            if (gameId == null && getIntent().getSerializableExtra(GAME_BEAN_KEY) != null) {
                readGameItemExtra();
            }
        }
    }

    private void setup(Context context) {
        this.context = context;
        initRefreshList();
        // Views are injected from the root of the layout that initRefreshList has just set.
        ViewInjector.injectViews(this, refreshListView.getRootView());
        topRightText.setVisibility(View.GONE);
        topRightImage.setVisibility(View.GONE);
        topRightImage.setOnClickListener(new GameHomeSearchClickListener(this));
        searchText.setOnClickListener(new GameHomeSearchButtonClickListener(this));
        updateSubButton(subscribed);
    }

    private void initRefreshList() {
        setContentView(R.layout.layout_game_home_new);


        refreshListView = (GameRefreshListView) this.findViewById(R.id.refresh_game_home_list);
        refreshListView.setRefreshPull(
                RefreshHeaderFactory.createRefreshHeader(R.layout.fragment_game_listview_header, R.layout.game_listview_refresh_imageview,
                        this.findViewById(R.id.img_refresh_game_home)),
                new GameHomeLoadMoreListener(this));
        refreshListView.setNoMore(true);
        gridView = (ScrollGridView) findViewById(R.id.grid_game_service);
        gridView.setOnItemClickListener(new GameServiceClickListener(this));

        View downloadButton = findViewById(R.id.btn_download);
        downloadButton.setOnClickListener(new GameHomeDownloadClickListener(this));

    }

    private void readGameItemExtra() {
        gameItem = (GameItemBean)this.getIntent().getSerializableExtra(GAME_BEAN_KEY);
        gameId = gameItem.game_id;
        // "1" means subscribed and "0" not. Any other value leaves the default false.
        if (gameItem.option_1.equals("1")) {
            subscribed = true;
        } else if (gameItem.option_1.equals("0")){
            subscribed = false;
        }
    }

    private void initLoading() {
        loadingHelper = new LoadingHelper(new GameHomeRefreshListener(this));
        // Attached to the list's parent, so the overlay covers the whole list area.
        View parentView = (View)refreshListView.getParent();
        loadingHelper.attach(LayoutInflater.from(this), parentView);
    }

    /**
     * Show self-defined info and pictures
     * @return false if data not valid.
     */
    private boolean applyHomeInfo(GameHomeInfo home, String lastId, boolean isAppend) {
        boolean success = false;

        homeInfo = home;
        if (null != homeInfo) {
            // lastId and fid are overwritten even if the detail check below later fails.
            this.lastId = homeInfo.getLastId();
            this.fid = homeInfo.getfId();

            if("1".equals(home.getSubed())) {
                subscribed = true;
            }else if("0".equals(home.getSubed())) {
                subscribed = false;
            }
            updateSubButton(subscribed);

            // floatItem is built here for SaveFloatingTask: same id and name as gameItem, plus the
            // forum id, package name, service names and card url.
            floatItem = new FloatItemBean();
            if (home.getGameDetail() != null) {
                gameItem = new GameItemBean(home.getGameDetail().getId(), home.getGameDetail().getName());
            }
            // With no detail and no intent bean, the id falls back to gameId and the name to
            // gameName, which only applyGameDetail sets.
            floatItem.id = gameItem == null ? gameId : gameItem.game_id;
            floatItem.name = gameItem == null ? gameName : gameItem.game_name;
            floatItem.fid = fid;
            floatItem.packagename = homeInfo.getPackageName();
            floatItem.service = "";
            if (homeInfo.getServiceList() != null) for (GameServiceBean service : homeInfo.getServiceList()) {
                // Each name is followed by a comma, so services "A" and "B" give "A,B,". cardurl
                // comes from the service with that exact name, and the last match wins.
                floatItem.service += service.getName() + ",";
                if ("卡牌资料".equals(service.getName())) floatItem.cardurl = service.getUrl();
            }
            Log.d("GameHomeDebug", "Save packagename=" + floatItem.packagename);
            // Every shown caller passes cancelIfBusy false as isAppend, so success then requires a
            // non-null detail.
            if (isAppend || applyGameDetail(homeInfo.getGameDetail())) {
                showList(homeInfo, lastId, isAppend);
                success = true;
            }
        }

        return success;
    }

    private void showNoPicHeader(){
        headImage.setImageResource(R.drawable.forumlist_refresh);
        headImage.setScaleType(ImageView.ScaleType.CENTER);
        headImage.setBackgroundColor(getResources().getColor(android.R.color.transparent));

        //Shrink the header image height
		android.view.ViewGroup.LayoutParams thisParams = headImage.getLayoutParams();

        Log.d("GameHomeDebug", "showWithoutBigPic secondPicHeight=" + secondPicHeight + " thisParams height=" + thisParams.height +
        		" width=" + thisParams.width);

		if(secondPicHeight == 0){	//only need resize for the first time
			// Keeps 20/71 of the layout height: a 284 px header becomes (int)(284 × 0.2817) = 80
			// px. A negative height constant such as WRAP_CONTENT truncates to 0, so the cache
			// stays unset.
			secondPicHeight = (int) (thisParams.height * 0.28169014084507044);
		}
    	thisParams.height = secondPicHeight;
    	headImage.setLayoutParams(thisParams);

		// When headParams is null, setTopMargin builds params of the parent's own LayoutParams
		// class before zeroing the top margin.
		setTopMargin(headParams, 0, headInfoLayout);
    }

    /**
     * Show game icon, banner, rating and other info in custom views
     * @return false if detail is null
     */
    private boolean applyGameDetail(GameDetailBean detail) {
        boolean success = false;
        if (null != detail) {
        	// A non-empty picture URL shows the banner; otherwise the compact header with the
        	// refresh icon is shown.
        	if(!StringUtil.isNullOrEmpty(detail.getPic())) {
	        	hasPicture = true;
	            ImageDisplayHelper.displayImage(detail.getPic(), headImage, this, ImageDisplayHelper.getIconOptions());
        	}else{
        		hasPicture = false;
        		showNoPicHeader();
			}

			ImageDisplayHelper.displayIcon(detail.getIcon(), headIcon, this);
            gameName = detail.getName();
            gameNameText.setText(detail.getName());
            titleText.setText(detail.getName());
            packageName = detail.getPackageName();
            rateBar.setRating(detail.getRate());
            // Size "12M" and version "1.2" display as "12M | v1.2".
            typeText.setText(detail.getSize() + " | v" + detail.getVersion());
            // applyHomeInfo has already updated the button unconditionally; this repeat happens
            // only for logged-in users.
            if (isLoggedIn()) {
                updateSubButton(subscribed);
            }

            success = true;
        }
        return success;
    }

    private void showList(GameHomeInfo info, String lastId, boolean append) {
        if(info!=null){
            // A null service list keeps the previous list rather than clearing the grid.
            if (info.getServiceList() != null) serviceList = info.getServiceList();
            serviceAdapter = new GameServiceAdapter(this, serviceList);
            gridView.setAdapter(serviceAdapter);
            // Each call builds fresh adapters, so the list is fully replaced rather than appended
            // to.
            GameHomeAdapter gameHomeAdapter= new GameHomeAdapter(info);
            refreshListView.setAdapter(gameHomeAdapter);
            gameHomeAdapter.notifyDataSetChanged();
            findViewById(R.id.btn_download).setVisibility(View.VISIBLE);
        }

    }

    private void bindButtons() {
        subButton.setOnClickListener(new ClickHandler());
        backImage.setOnClickListener(new ClickHandler());
        findViewById(R.id.img_refresh_game_home).setOnClickListener(new ClickHandler());
    }

    /**
     * Determine if a package is installed in device.
     * @return true if package is installed
     */
    boolean isPackageInstalled(Context context, String packageName) {
        // Flag 0 lists all installed packages without extra info. The lookup is a linear contains
        // over their names.
        List<PackageInfo> packages = context.getPackageManager().getInstalledPackages(0);
        List<String> packageNames = new ArrayList<String>();

        if (null != packages) {
            for (int i = 0; i < packages.size(); ++i) {
                String packageString = packages.get(i).packageName;
                packageNames.add(packageString);
            }
        }

        return packageNames.contains(packageName);
    }

    private boolean isLoggedIn() {
        UserSession userSession = UserSession.getInstance(this);
        return userSession.isLoggedIn();
    }

    private void updateSubButton(boolean subscribed) {
        if (subscribed) {
            subButton.setText(R.string.cancel_subscription);
        } else {
            subButton.setText(R.string.subscription);
        }
    }

    class HomeLoadTask extends AsyncTask<Void, Integer, Result<GameHomeInfo>> {
        final GameHomeActivity activity = GameHomeActivity.this;
        String lastId;
        String gameId;
        private boolean refresh;
        private boolean cancelIfBusy;

        public HomeLoadTask(boolean isRefresh, String gameId, String lastId, boolean cancelIfBusy) {
            this.refresh = isRefresh;
            this.lastId = lastId;
            this.gameId = gameId;
            this.cancelIfBusy = cancelIfBusy;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // A second refresh while one is in flight either cancels itself or resets the list's
            // refresh indicator. The header icon spins only in the no-picture layout, where it is
            // the refresh icon.
            if (refresh) {
                if (listLoaded) {
                    if (cancelIfBusy) {
                        cancel(true);
                    } else {
                        refreshListView.refreshComplete();
                    }
                }
                listLoaded = true;
                if (!hasPicture) {
                    headImage.startAnimation(RefreshHeaderFactory.createInfiniteRotation());
                }
            } else {
                loadingHelper.showLoading();
            }
        }

        @Override
        protected void onPostExecute(Result<GameHomeInfo> result) {
            // A null result shows retry. Code 0 with data shows content if applyHomeInfo succeeds.
            // Otherwise a refresh shows the fixed refresh_fail text and a first load shows the
            // server message.
            if (null == result) {
                loadingHelper.showRetry();
            } else {
                if (null != result.getResult() && 0 == result.getCode()) {
                    if (applyHomeInfo(result.getResult(), lastId, cancelIfBusy)) {
                        loadingHelper.showContent();
                    } else {
                        loadingHelper.showRetry();
                    }
                } else if (refresh) {
					loadingHelper.showRetry(R.string.refresh_fail);
                } else {
                    loadingHelper.showRetry(result.getMsg());
                }
                // This cleanup runs only for non-null results, so a null result leaves the spinner
                // and listLoaded as they were.
                if (refresh) {
                    headImage.clearAnimation();
                    listLoaded = false;
                    refreshListView.refreshComplete();
                }
            }
        }

        protected Result<GameHomeInfo> fetchHome(Void... params) {
            GameDetailRequest request = new GameDetailRequest(this, GameHomeActivity.this);
            Result<GameHomeInfo> result = request.request(new GameHomeResultType(this));

            // Delay the result by 500 ms
            try {
                Thread.sleep(500);
            } catch (Exception e){}

            return result;
        }

        @Override
        protected Result<GameHomeInfo> doInBackground(Void... params) {
            return fetchHome(params);
        }
    }

    private class SubscribeTask extends AsyncTask<Void, Integer, Result<JsonObject>> {

        public SubscribeTask(String sourceId, String game_id) {
        }

        @Override
        protected void onPostExecute(Result<JsonObject> result) {
            handleSubResult(result);
        }

        protected Result<JsonObject> requestSubscribe(Void... params) {
            Result<JsonObject> result = null;
		    try {
				// subscribed is read on the background thread: true cancels the subscription and
				// false adds it, both for gameItem.
				if (subscribed) {
					SubGameStore store = new SubGameStore(context);
					result = store.cancelSubGame(gameItem);
				} else {
					SubGameStore store = new SubGameStore(context);
					result = store.addSubGame(gameItem);
				}
			} catch (SQLException e) {
				// Any of the four caught exceptions leaves result null, so handleSubResult only
				// re-enables the button without a toast.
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

        protected void handleSubResult(Result<JsonObject> result) {
        	if(result != null && result.getCode() == 0) {	// succeed
        		// Local state flips only on code 0. The two events let other screens reload their
        		// subscription lists.
        		subscribed = !subscribed;
                updateSubButton(subscribed);
                ToastManager.getInstance(context).makeToast(result.getMsg(), false);
                EventBus.getDefault().post(new EventMessage<>(EventType.REFRESH_MY_SUB));
                EventBus.getDefault().post(new EventMessage<>(EventType.REFRESH_HALL_SUB));
        	} else if (result != null) {	//failed
            	ToastManager.getInstance(context).makeToast(result.getMsg(), false);
        	}
        	// Re-enabled on every outcome, pairing with setClickable(false) in ClickHandler.
        	subButton.setClickable(true);
        }


        @Override
        protected Result<JsonObject> doInBackground(Void[] params) {
            return requestSubscribe(params);
        }
    }

    class SaveFloatingTask extends AsyncTask<String, Integer, Boolean> {
        @Override
        protected Boolean doInBackground(String[] params) {
            return saveFloatingItem(params);
        }

        @Override
        protected void onPostExecute(Boolean result) {
            handleSaved(result);
        }

        protected Boolean saveFloatingItem(String... params) {
            boolean alreadyInstalled = false;
            //add to db
            try {
				// The package name is the duplicate key. A new item is saved and the preference
				// keyed by gameId is set to false, and the return value reports whether an entry
				// already existed.
				alreadyInstalled = (new FloatingGameStore(context)).hasItemForPackage(floatItem.packagename);
	            if(!alreadyInstalled) {
	            	new FloatingGameStore(context).saveItem(floatItem);
            		SharedPreferencesUtil.getInstance(context).setBoolean(gameId, false);
	            }
			} catch (SQLException e) {
				e.printStackTrace();
			}

            return alreadyInstalled;
        }

        protected void handleSaved(Boolean readd) {
            super.onPostExecute(readd);
        }
    }

    private class ClickHandler implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.button_game_sub) {
            	MobclickAgent.onEvent(GameHomeActivity.this, "action_game_subscribe");
                if (!NetworkUtil.getInstance(context).isNetworkOK()) {
                    ToastManager.getInstance(context).makeToast(getResources().getString(R.string.net_error_retry_tips), false);
                } else {
                    // go to login activity if not logged in
                    subButton.setClickable(false);
                    if (UserSession.getInstance(context).isLoggedIn()) {
                        SubscribeTask task = new SubscribeTask(sourceId, gameId);
                        task.execute();
                    } else {
                        subButton.setClickable(true);
                        Intent intent = new Intent(context, LoginActivity.class);
                        // onActivityResult ignores this request code and reloads on any RESULT_OK.
                        startActivityForResult(intent, 1);
                    }
                }
            } else if (v.getId() == R.id.img_top_back) {
                finish();
            } else if (v.getId() == R.id.img_refresh_game_home) {
                // Pull-style reload: keeps the current content and spins the header icon instead
                // of showing the overlay.
                new HomeLoadTask(true, gameId, "", false).execute();
            }
        }
    }


    private  <T extends ViewGroup.MarginLayoutParams> void setTopMargin(ViewGroup.MarginLayoutParams params, int top, View container) {
    	try {
    		ViewGroup.MarginLayoutParams thisParams;
    		// Without params, builds the parent's nested LayoutParams class by name, e.g. a
    		// RelativeLayout parent gives RelativeLayout$LayoutParams, copied from the container's
    		// current params through its ViewGroup.LayoutParams constructor.
    		if(params == null){
    	        // Get the actual layout parameters class from the subclass
    	        Class<?> layoutParamsClass = Class.forName(container.getParent().getClass().getName() + "$" + "LayoutParams");
    	        // Instantiate an object of this class, passing the current layout parameter to its constructor
    			Class<?>[] pTypes = { ViewGroup.LayoutParams.class };
    			Object[] arglist = { container.getLayoutParams() };
    			Constructor<?> constructor = layoutParamsClass.getConstructor(pTypes);
    			thisParams = (ViewGroup.MarginLayoutParams) constructor.newInstance(arglist);
    		}else{
    			thisParams = params;
    		}

			// Copies the current margins so only the top changes. top is given in dp and converted
			// to pixels.
			ViewGroup.MarginLayoutParams oldParams = new ViewGroup.MarginLayoutParams(container.getLayoutParams());
			thisParams.setMargins(oldParams.leftMargin, LayoutUtil.GetPixelByDIP(this, top), oldParams.rightMargin, oldParams.bottomMargin);
			container.setLayoutParams(thisParams);
		} catch (Exception e) {
			// A parent without a matching nested LayoutParams class or constructor ends here,
			// leaving the margin unchanged.
			e.printStackTrace();
		}
    }

}
