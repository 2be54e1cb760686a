/*
 * Lists the signed-in user's posts page by page, checking connectivity before each request.
 * PostsLoadTask queries PersonCenterStore in the background with the activity's lastId cursor.
 * showResult then clears the adapter on a first-page load, appends new posts and advances lastId.
 * It also chooses between the list, an empty-state image and the LoadingHelper's retry view. When
 * offline, the request is skipped and the task returns code 1 with a retry message. refreshAdapter
 * offers a second path that either builds the adapter from postInfo or notifies it, and can scroll
 * back to the top.
 */
package com.brimemex.ptbuskits.ui.person;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.androidplus.net.NetworkUtil;
import com.androidplus.ui.ToastManager;
import com.androidplus.util.StringUtil;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.brimemex.ptbuskits.R;
import com.brimemex.ptbuskits.adapter.MyPostsAdapter;
import com.brimemex.ptbuskits.common.LoadingHelper;
import com.brimemex.ptbuskits.common.UserSession;
import com.brimemex.ptbuskits.network.Result;
import com.brimemex.ptbuskits.storage.info.MyPostInfo;
import com.brimemex.ptbuskits.storage.info.UserInfo;
import com.brimemex.ptbuskits.storage.store.PersonCenterStore;
import com.brimemex.ptbuskits.ui.BaseActivity;
import com.brimemex.ptbuskits.util.BindId;
import com.brimemex.ptbuskits.util.ViewInjector;

import java.io.IOException;
import java.sql.SQLException;
import java.util.ArrayList;

import org.apache.http.HttpException;
import org.json.JSONException;

/**
 *@Class PersonPostsListActivity 个人中心--我的帖子
 */
@BindId(value = R.layout.activity_person_mypost)
public class PersonPostsListActivity extends BaseActivity  {

    @BindId(value = R.id.myposts_list)
    PullToRefreshListView listView;

    @BindId(value = R.id.image_no_posts)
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

    private MyPostsAdapter adapter;

    private PersonCenterStore store;

    /**
     * An empty post list with a null second argument; only refreshAdapter reads it, when it has to
     * create the adapter.
     */
    MyPostInfo postInfo = new MyPostInfo(new ArrayList<>(), null);

    /**
     * Empty marks the first page. On success showResult clears the adapter while this is null or
     * empty, then replaces it with the response's last id.
     */
    String lastId = "";

    private LoadingHelper loadingHelper;

    /**
     * 用于外部启动
     */
    public static Intent newIntent(Context context, String page, String timeline, String count) {
        // The three values are stored as string extras under page, timeline and count; this class
        // does not read any of them back.
        Intent intent = new Intent();
        intent.setClass(context, PersonPostsListActivity.class);
        intent.putExtra("page", page);
        intent.putExtra("timeline", timeline);
        intent.putExtra("count", count);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ViewInjector.injectActivity(this, this);
        store = new PersonCenterStore(this);
        initLoadingHelper();
        initView(this);
        // Here the flag works the other way from the notice and collection screens: true shows the
        // loading view.
        new PostsLoadTask(null, true).execute();
    }

    private void initLoadingHelper() {
        loadingHelper = new LoadingHelper(new PostsLoadClickListener(this));
        loadingHelper.attach(LayoutInflater.from(this), listView);
    }

    private void initView(Context context) {
        this.context = context;
        titleView.setText(R.string.person_post);
        backButton.setOnClickListener(new PostsCloseClickListener(this));
        rightImageView.setVisibility(View.GONE);
        rightTextView.setVisibility(View.GONE);
        emptyImage.setVisibility(View.GONE);
        listView.setMode(PullToRefreshBase.Mode.BOTH);
        listView.setOnRefreshListener(new PostsRefreshListener(this));
        adapter = new MyPostsAdapter(this);
        listView.getRefreshableView().setAdapter(adapter);
        listView.setOnItemClickListener(new PostsItemClickListener(this));

    }

    /**
     * AsyncTask for loading posts data in server
     */
    class PostsLoadTask extends AsyncTask<Integer, Integer, Result<MyPostInfo>> {

        private String pageCursor;

        private boolean showLoading;

        public PostsLoadTask(String pageCursor, boolean showLoading) {
            this.showLoading = showLoading;
            this.pageCursor = pageCursor;
        }

        @Override
        protected void onPreExecute() {
            if (showLoading) {
                loadingHelper.showLoading();
            }
            super.onPreExecute();
        }

        @Override
        protected Result<MyPostInfo> doInBackground(Integer... params) {
            // res starts as an empty Result rather than null. A caught exception therefore returns
            // that empty object, and the null branch in showResult is reached only when the store
            // itself returns null.
            Result<MyPostInfo> res = new Result<MyPostInfo>();
            UserInfo userinfo = UserSession.getInstance(context).loadUser();
            try {
                // Without a connection no request is made. Code 1 and the retry tip are set
                // instead, so showResult shows the retry view with that text.
                if (NetworkUtil.getInstance(context).isNetworkOK()) {
                    res = store.getMyPosts(userinfo.getUserId(), lastId, userinfo.getToken());
                } else {
                    res.setCode(1);
                    res.setMsg(context.getString(R.string.net_error_retry_tips));
                }
            } catch (SQLException e) {
                // Exceptions are only printed; the method still returns the Result created above.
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
        protected void onPostExecute(Result<MyPostInfo> result) {
            showResult(result);
        }

        protected void showResult(Result<MyPostInfo> result) {
            super.onPostExecute(result);
            if (listView.isRefreshing()) {
                listView.onRefreshComplete();
            }
            if (result == null) {
                loadingHelper.showRetry();
                // A null result shows the retry view and also hides the list.
                listView.setVisibility(View.GONE);
            } else {
                if (result.getCode() == SUCCESS_CODE) {
                    // Unlike the notice screen, the clear happens only after a success code, so a
                    // failed first-page load keeps any posts already shown.
                    if (StringUtil.isNullOrEmpty(lastId)) {
                        adapter.clear();
                    }
                    loadingHelper.showContent();
                    // A null payload stops after showContent and leaves lastId and the views as
                    // they are.
                    if (result.getResult() == null) {
                        return;
                    }
                    // lastId advances even when the returned page is empty.
                    lastId = result.getResult().getLastId();
                    if (result.getResult().getPostsList() != null && result.getResult().getPostsList().size() > 0) {
                        adapter.addPosts(result.getResult().getPostsList());
                        emptyImage.setVisibility(View.GONE);
                        listView.setVisibility(View.VISIBLE);
                    } else if (adapter.getCount() == 0) {
                        // An empty page with no posts already loaded shows the empty image and hides the list.
                        emptyImage.setVisibility(View.VISIBLE);
                        listView.setVisibility(View.GONE);
                    }

                } else if (result.getCode() == 1) {
                    loadingHelper.showRetry(result.getMsg());
                } else {
                    loadingHelper.showRetry(result.getMsg());
                }
            }
        }
    }

    private void showToast(int resid) {
        // The string resource is resolved here, so callers pass only its id.
        ToastManager.getInstance(this).makeToast(getString(resid), false);
    }

    private void refreshAdapter(boolean pullToRefreshed) {

        // initView already creates the adapter, and only this class assigns it, so this branch
        // runs only if initView has not. In that case it builds the adapter over postInfo and
        // installs it on the inner list.
        if (adapter == null) {
            adapter = new MyPostsAdapter(this, postInfo);
            listView.getRefreshableView().setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
            // After a pull refresh the inner list scrolls back to its first row; otherwise the
            // scroll position is kept.
            if (pullToRefreshed) {
                listView.getRefreshableView().setSelection(0);
            }
        }

    }

    /**
     * Created at construction, so the handler exists before onCreate runs.
     */
    Handler handler = new PostsListHandler(this);

    /**
     * 0 is the result code that showResult treats as success.
     */
    private static final int SUCCESS_CODE = 0;

}
