/*
 * Shows the logged-in user's own gifts in a pull-to-refresh list paged by lastId. onCreate injects
 * the @BindId views, creates the GiftStore, sets up the list in initView, attaches the loading
 * helper and then starts the first non-silent PersonGiftListTask. Each task loads the stored user
 * in the background and asks for the page after lastId. Back on the main thread, it either
 * replaces or extends the adapter's rows or shows the retry view. The back button, item clicks,
 * refresh and scroll each go to a separate listener class that holds this activity.
 */
package com.brimemex.ptbuskits.ui.gift;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.androidplus.util.StringUtil;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.brimemex.ptbuskits.R;
import com.brimemex.ptbuskits.adapter.PersonGiftAdapter;
import com.brimemex.ptbuskits.common.LoadingHelper;
import com.brimemex.ptbuskits.common.UserSession;
import com.brimemex.ptbuskits.network.Result;
import com.brimemex.ptbuskits.storage.bean.PersonGiftBean;
import com.brimemex.ptbuskits.storage.info.PersonGiftListInfo;
import com.brimemex.ptbuskits.storage.info.UserInfo;
import com.brimemex.ptbuskits.storage.store.GiftStore;
import com.brimemex.ptbuskits.ui.BaseActivity;
import com.brimemex.ptbuskits.util.BindId;
import com.brimemex.ptbuskits.util.ViewInjector;

import java.io.IOException;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpException;
import org.json.JSONException;

@BindId(R.layout.activity_person_gift_list)
public class PersonGiftListActivity extends BaseActivity {

    @BindId(R.id.person_game_gift_list)
    PullToRefreshListView giftListView;

    @BindId(R.id.person_image_no_gift)
    private ImageView noGiftImage;

    @BindId(R.id.img_top_back)
    private ImageView backButton;

    PersonGiftAdapter adapter;
    Context context;

    private LoadingHelper loadingHelper;
    private GiftStore giftStore;

    /**
     * Paging cursor: null or empty means the first page; otherwise it holds the last_id returned
     * with the previous page.
     */
    String lastId;

    Handler handler = new PersonGiftRefreshHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before initView, which calls methods on giftListView, backButton and noGiftImage.
        ViewInjector.injectActivity(this, this);
        giftStore = new GiftStore(this);
        initView(this);
        // Must come before the task below, since the task's onPreExecute calls
        // loadingHelper.showLoading.
        initLoading();

        new PersonGiftListTask(false).execute();
    }

    /**
     * A plain explicit intent with no extras; the list reads the user it needs from the session.
     */
    public static Intent createIntent(Context context) {
        Intent intent = new Intent(context, PersonGiftListActivity.class);
        return intent;
    }

    private void initLoading() {
        loadingHelper = new LoadingHelper(new PersonGiftRetryClickListener(this));

        loadingHelper.attach(LayoutInflater.from(this), giftListView);
    }

    private void initView(final Context context) {
        this.context = context;

        backButton.setOnClickListener(new PersonGiftBackClickListener(this));

        adapter = new PersonGiftAdapter(this.context);
        giftListView.getRefreshableView().setAdapter(adapter);
        // BOTH enables both pull-down and pull-up, and both gestures go to
        // PersonGiftRefreshListener.
        giftListView.setMode(PullToRefreshBase.Mode.BOTH);
        giftListView.setOnRefreshListener(new PersonGiftRefreshListener(this));
        giftListView.setOnScrollListener(new PersonGiftScrollListener(this));

        giftListView.setOnItemClickListener(new PersonGiftItemClickListener(this));

        noGiftImage.setVisibility(View.GONE);

    }

    private void loadSampleData() {
        List<PersonGiftBean> list = new ArrayList<PersonGiftBean>();

        PersonGiftBean bean1 = new PersonGiftBean();
        bean1.setName("hello hello");
        bean1.setNumber("world world");
        bean1.setPassword("passward");
        list.add(bean1);

        PersonGiftBean bean2 = new PersonGiftBean();
        bean2.setName("hello hello");
        bean2.setNumber("world world");
        bean2.setPassword("passward");
        list.add(bean2);

        PersonGiftBean bean3 = new PersonGiftBean();
        bean3.setName("hello hello");
        bean3.setNumber("world world");
        bean3.setPassword("passward");
        list.add(bean3);

        PersonGiftBean bean4 = new PersonGiftBean();
        bean4.setName("hello hello");
        bean4.setNumber("world world");
        bean4.setPassword("passward");
        list.add(bean4);

        PersonGiftBean bean5 = new PersonGiftBean();
        bean5.setName("hello hello");
        bean5.setNumber("world world");
        bean5.setPassword("passward");
        list.add(bean5);

        PersonGiftBean bean6 = new PersonGiftBean();
        bean6.setName("hello hello");
        bean6.setPassword("passward");
        list.add(bean6);

        PersonGiftBean bean7 = new PersonGiftBean();
        bean7.setName("hello hello");
        bean7.setNumber("world world");
        list.add(bean7);

        adapter.addItems(list);
    }

    /**
     * Loads one page of the user's gifts; silent controls only whether the loading view appears
     * first.
     */
    class PersonGiftListTask extends AsyncTask<Integer, Void, Result<PersonGiftListInfo>>{
        private boolean silent;

        public PersonGiftListTask(boolean silent) {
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
        protected void onPostExecute(Result<PersonGiftListInfo> result) {
            // Closes the refresh header before any outcome is handled, including a null result.
            if (giftListView.isRefreshing()) {
                giftListView.onRefreshComplete();
            }
            // A null result means doInBackground caught one of its exceptions.
            if (result == null) {
                loadingHelper.showRetry();
            } else {
                if (result.getCode() == 0) {
                    loadingHelper.showContent();
                    // A success with no payload shows content and returns with lastId unchanged.
                    if (result.getResult() == null) {
                        return;
                    }

                    // Only the first page clears old rows, so pull-down reloads the list and
                    // pull-up appends. For example, after a first page with last_id "a", the next
                    // load sends "a" and its rows follow the existing ones.
                    if (StringUtil.isNullOrEmpty(lastId)) {
                        adapter.clear();
                    }
                    lastId = result.getResult().last_id;
                    // An empty page shows the retry view with the server message, even if earlier
                    // pages are already listed.
                    if (result.getResult().getPersonGiftBeanList().size() > 0) {
                        adapter.addItems(result.getResult().getPersonGiftBeanList());
                        giftListView.setVisibility(View.VISIBLE);
                    } else {
                        loadingHelper.showRetry(result.getMsg());
                    }
                } else {
                    loadingHelper.showRetry(result.getMsg());
                }

                super.onPostExecute(result);
            }
        }
        @Override
        protected Result<PersonGiftListInfo> doInBackground(Integer... arg0) {
            Result<PersonGiftListInfo> result = null;
            // Only the four checked exceptions below are caught and turned into a null result; an
            // unchecked exception is not caught here.
            try {
                // The user is read from the session on every run, so each request uses the current
                // user id and token.
                UserInfo userInfo = UserSession.getInstance(PersonGiftListActivity.this).loadUser();
                result = giftStore.getPersonGiftList(userInfo.getUserId(), userInfo.getToken(), lastId);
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
    }
}
