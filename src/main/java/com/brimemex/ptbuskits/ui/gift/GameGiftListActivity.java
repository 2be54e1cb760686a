/*
 * Lists the gifts of a single game, identified by the "gameid" extra that createIntent adds. The
 * list supports pull-to-refresh and has a loading and retry overlay. onCreate injects the views,
 * creates the GiftStore, wires the top bar and the list, attaches the loading helper and starts
 * the first GameGiftLoadTask. Each task reads the game id and the current user in the background
 * and asks GiftStore for the page after cursor, with an empty category. On the main thread it
 * updates the adapter and the cursor that the next task pages from.
 */
package com.brimemex.ptbuskits.ui.gift;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.androidplus.util.StringUtil;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.brimemex.ptbuskits.R;
import com.brimemex.ptbuskits.adapter.GiftNewListAdapter;
import com.brimemex.ptbuskits.common.LoadingHelper;
import com.brimemex.ptbuskits.common.UserSession;
import com.brimemex.ptbuskits.network.Result;
import com.brimemex.ptbuskits.storage.info.UserInfo;
import com.brimemex.ptbuskits.storage.store.GiftStore;
import com.brimemex.ptbuskits.ui.BaseActivity;
import com.brimemex.ptbuskits.util.BindId;
import com.brimemex.ptbuskits.util.ViewInjector;

import java.io.IOException;
import java.sql.SQLException;

import org.apache.http.HttpException;
import org.json.JSONException;

@BindId(R.layout.activity_gift_list)
public class GameGiftListActivity extends BaseActivity {
    Context context;
    @BindId(R.id.game_gift_list)
    PullToRefreshListView listView;
    GiftNewListAdapter adapter;
    @BindId(R.id.img_top_back)
    private ImageView backButton;
    @BindId(R.id.text_top_title)
    private TextView titleText;
    @BindId(R.id.img_top_right)
    private Button rightButton;
    private String gameId;
    Handler handler = new GameGiftRefreshHandler(this);
    @BindId(R.id.image_no_gift)
    private ImageView noGiftImage;
    private static final int INITIAL_PAGE = 0;

    private LoadingHelper loadingHelper;

    private GiftStore giftStore;

    /**
     * Last gift id returned by the server. An empty value means the next result is treated as the
     * first page and clears the adapter.
     */
    String cursor;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initViews and initLoading dereference the @BindId fields, so they run only after
        // injection.
        ViewInjector.injectActivity(this, this);
        giftStore = new GiftStore(this);
        initViews(this);
        initLoading();
        // The first load is not silent, so the loading view shows until the result is handled.
        new GameGiftLoadTask(false).execute();
    }

    public static Intent createIntent(Context context, String gameId) {
        Intent intent = new Intent(context, GameGiftListActivity.class);
        intent.putExtra("gameid", gameId);
        return intent;
    }

    private void initLoading() {
        // The retry view is attached over listView, so listView must already be injected and set
        // up by initViews.
        loadingHelper = new LoadingHelper(new GameGiftRetryClickListener(this));
        loadingHelper.attach(LayoutInflater.from(this), listView);
    }

    private void initViews(Context context) {
        this.context = context;
        titleText.setText(R.string.game_gift);
        backButton.setOnClickListener(new GameGiftBackClickListener(this));
        rightButton.setVisibility(View.VISIBLE);
        rightButton.setOnClickListener(new GameGiftMyGiftClickListener(this));
        adapter = new GiftNewListAdapter(this.context);
        listView.getRefreshableView().setAdapter(adapter);
        listView.setMode(PullToRefreshBase.Mode.BOTH);
        listView.setOnRefreshListener(new GameGiftRefreshListener(this));
        listView.setOnScrollListener(new GameGiftScrollListener(this));
        listView.setOnItemClickListener(new GameGiftItemClickListener(this));
        noGiftImage.setVisibility(View.GONE);
    }

    class GameGiftLoadTask extends AsyncTask<Integer, Void, Result<GiftListPage>> {

        private boolean silent;

        public GameGiftLoadTask(boolean silent) {
            this.silent = silent;
        }

        @Override
        protected void onPreExecute() {
            if (!silent) {
                loadingHelper.showLoading();
            }
            super.onPreExecute();
        }

        @Override
        protected Result<GiftListPage> doInBackground(final Integer... pageNums) {
            Result<GiftListPage> retVal = null;
            try {
                // The game id is reread from the intent on every load, on the background thread,
                // and kept in the gameId field.
                gameId = getIntent().getStringExtra("gameid");
                UserInfo user = UserSession.getInstance(GameGiftListActivity.this).loadUser();
                // Passes the game id with an empty category, the reverse of the category list. If
                // one of the four caught exceptions is thrown, retVal stays null and the retry
                // view appears.
                retVal = giftStore.getGameGifts(gameId, cursor, "", user.getUserId(), user.getToken());
            } catch (SQLException e) {
                e.printStackTrace();
            } catch (HttpException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return retVal;
        }

        @Override
        protected void onPostExecute(Result<GiftListPage> result) {
            showResult(result);
        }

        protected void showResult(Result<GiftListPage> result) {
            // Stops the refresh indicator first, whatever the result turns out to be.
            if (listView.isRefreshing()) {
                listView.onRefreshComplete();
            }
            if (result == null) {
                loadingHelper.showRetry();
            } else {
                if (result.getCode() == 0) {
                    loadingHelper.showContent();
                    // A code of 0 with no page body shows the content view and keeps the rows and
                    // the cursor as they are.
                    if (result.getResult() == null) {
                        return;
                    }
                    if (StringUtil.isNullOrEmpty(cursor)) {
                        adapter.clear();
                    }
                    // The cursor advances to the page's last id before the emptiness check, so an
                    // empty page still moves it.
                    cursor = result.getResult().getLastId();
                    if (result.getResult().getGiftList().size() > 0) {
                        adapter.addGifts(result.getResult().getGiftList());
                        listView.setVisibility(View.VISIBLE);
                    } else {
                        loadingHelper.showRetry(result.getMsg());
                    }
                } else {
                    loadingHelper.showRetry(result.getMsg());
                }
                super.onPostExecute(result);
            }
        }


    }


}
