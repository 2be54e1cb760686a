/*
 * Lists the signed-in user's notices page by page. A NoticeLoadTask asks PersonCenterStore in the
 * background for the page after lastId. showResult then either resets the adapter (when lastId is
 * empty) or appends to it, and records the next cursor from the response. It also switches between
 * the list, an empty-state image and the LoadingHelper's retry view. lastId links successive
 * loads: it starts empty, so the first load replaces the list contents.
 */
package com.brimemex.ptbuskits.ui.person;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.androidplus.util.StringUtil;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.brimemex.ptbuskits.R;
import com.brimemex.ptbuskits.adapter.MyNoticeAdapter;
import com.brimemex.ptbuskits.common.LoadingHelper;
import com.brimemex.ptbuskits.common.UserSession;
import com.brimemex.ptbuskits.network.Result;
import com.brimemex.ptbuskits.storage.info.MyNoticeInfo;
import com.brimemex.ptbuskits.storage.info.UserInfo;
import com.brimemex.ptbuskits.storage.store.PersonCenterStore;
import com.brimemex.ptbuskits.ui.BaseActivity;
import com.brimemex.ptbuskits.util.BindId;
import com.brimemex.ptbuskits.util.ViewInjector;

import java.io.IOException;
import java.sql.SQLException;

import org.apache.http.HttpException;
import org.json.JSONException;

/**
 *@Class PersonNoticeListActivity 个人中心--我的通知
 */
@BindId(value = R.layout.activity_person_mynotice)
public class PersonNoticeListActivity extends BaseActivity {

    /**
     * Log tag
     */
    private static final String TAG = "PersonNoticeListActivity";


    @BindId(value = R.id.notice_list)
    PullToRefreshListView listView;

    @BindId(value = R.id.image_no_notice)
    private ImageView emptyImage;

    @BindId(value = R.id.img_top_back)
    private ImageView backButton;

    @BindId(value = R.id.text_top_title)
    private TextView titleView;

    @BindId(value = R.id.text_top_right)
    private TextView rightTextView;

    @BindId(value = R.id.img_top_right)
    private ImageView rightImageView;

    /**
     * Context
     */
    Context context;

    private MyNoticeAdapter adapter;

    private PersonCenterStore store;

    /**
     * Empty means the first page. showResult clears the adapter only while this is null or empty,
     * and each successful response replaces it with the server's last_id.
     */
    String lastId = "";

    private LoadingHelper loadingHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ViewInjector.injectActivity(this, this);
        store = new PersonCenterStore(this);
        // The helper is built before initView here; both must be ready before the task's
        // onPreExecute calls showLoading.
        initLoadingHelper();
        initView(this);

        // Passing false shows the loading view, because the task shows it only when its flag is
        // false.
        new NoticeLoadTask(false).execute();
    }

    private void initLoadingHelper() {
        loadingHelper = new LoadingHelper(new NoticeLoadClickListener(this));
        loadingHelper.attach(LayoutInflater.from(this), listView);
    }

    private void initView(Context context) {
        this.context = context;
        titleView.setText(R.string.person_notice);
        backButton.setOnClickListener(new NoticeCloseClickListener(this));
        rightImageView.setVisibility(View.GONE);
        rightTextView.setVisibility(View.GONE);
        emptyImage.setVisibility(View.GONE);
        // BOTH enables pulling from either the top or the bottom of the list.
        listView.setMode(PullToRefreshBase.Mode.BOTH);
        listView.setOnRefreshListener(new NoticeListRefreshListener(this));
        adapter = new MyNoticeAdapter(this.context);
        ListView actualListView = listView.getRefreshableView();
        actualListView.setAdapter(adapter);
        // The click listener goes on the inner ListView returned by getRefreshableView, not on the
        // pull-to-refresh wrapper.
        actualListView.setOnItemClickListener(new NoticeItemClickListener(this));

    }

    /**
     * AsyncTask for loading notices data in server
     */
    class NoticeLoadTask extends AsyncTask<Integer, Integer, Result<MyNoticeInfo>> {

        private boolean showLoading;

        public NoticeLoadTask(boolean showLoading) {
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
        protected Result<MyNoticeInfo> doInBackground(Integer... params) {
            Result<MyNoticeInfo> res = null;
            // The session user supplies both the id and the token sent with the request, which
            // pages from lastId.
            UserInfo userinfo = UserSession.getInstance(context).loadUser();
            try {
                res = store.getNotices(userinfo.getUserId(), lastId, userinfo.getToken());
            } catch (SQLException e) {
                // Checked exceptions are only printed; res stays null, and showResult then shows
                // the retry view.
                e.printStackTrace();
            } catch (HttpException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return res;
        }

        @Override
        protected void onPostExecute(Result<MyNoticeInfo> result) {
            showResult(result);
        }

        protected void showResult(Result<MyNoticeInfo> result) {
            if (listView.isRefreshing()) {
                listView.onRefreshComplete();
            }
            if (result == null) {
                loadingHelper.showRetry();
            } else {

                // The clear runs before the code check, so a first-page load removes the old items
                // even when the server reports a failure.
                if (StringUtil.isNullOrEmpty(lastId)) {
                    adapter.clear();
                }
                // Success needs both code 0 and a non-null payload; anything else shows the retry
                // view with the server's message.
                if (result.getCode() == SUCCESS_CODE && result.getResult() != null) {
                    loadingHelper.showContent();
                    // The cursor advances before the list is checked, so an empty page still moves
                    // lastId to whatever the server returned.
                    lastId = result.getResult().last_id;
                    if (result.getResult().noticelist != null && result.getResult().noticelist.size() > 0) {
                        adapter.addNotices(result.getResult().noticelist);
                        emptyImage.setVisibility(View.GONE);
                        listView.setVisibility(View.VISIBLE);
                    } else if (adapter.getCount() == 0) {
                        emptyImage.setVisibility(View.VISIBLE);
                        listView.setVisibility(View.GONE);
                    }
                } else {
                    loadingHelper.showRetry(result.getMsg());
                }
                super.onPostExecute(result);
            }

        }

    }

    /**
     * Field initializers run at construction, so the handler already exists when onCreate runs.
     */
    Handler handler = new NoticeListHandler(this);

    /**
     * 0 is the result code that showResult treats as success.
     */
    private static final int SUCCESS_CODE = 0;

}
