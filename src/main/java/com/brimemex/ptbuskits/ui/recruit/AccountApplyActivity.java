/*
 * Shows an account enrollment form for one game. onCreate injects the bound views, attaches a
 * loading overlay over the form and starts LoadHeadTask with the game id from the intent. The
 * header result decides whether the option field appears, using the first option as its hint, and
 * replaces serverList when it carries servers. SubmitApplyTask reads the form on the main thread
 * and sends it with the logged-in user's id. On code 0 it posts INVITE_ENROLL on the EventBus,
 * which AccountListFragment answers by reloading, and then closes the screen.
 */
package com.brimemex.ptbuskits.ui.recruit;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.androidplus.ui.ToastManager;
import com.androidplus.util.StringUtil;
import com.brimemex.ptbuskits.R;
import com.brimemex.ptbuskits.adapter.ServerSelectorAdapter;
import com.brimemex.ptbuskits.common.LoadingHelper;
import com.brimemex.ptbuskits.common.UserSession;
import com.brimemex.ptbuskits.eventbus.EventMessage;
import com.brimemex.ptbuskits.eventbus.EventType;
import com.brimemex.ptbuskits.network.ParallelAsyncTask;
import com.brimemex.ptbuskits.network.Result;
import com.brimemex.ptbuskits.storage.bean.ServerItemBean;
import com.brimemex.ptbuskits.storage.info.AccountHeadInfo;
import com.brimemex.ptbuskits.storage.store.RecruitStore;
import com.brimemex.ptbuskits.ui.BaseActivity;
import com.brimemex.ptbuskits.util.BindId;
import com.brimemex.ptbuskits.util.ViewInjector;

import java.util.LinkedList;
import java.util.List;

import de.greenrobot.event.EventBus;

@BindId(value = R.layout.layout_account_apply)
public class AccountApplyActivity extends BaseActivity {

    @BindId(value = R.id.img_top_back)
    private ImageView backButton;

    @BindId(value = R.id.text_top_title)
    private TextView titleText;

    @BindId(value = R.id.layout_apply_main_content)
    private LinearLayout contentLayout;

    @BindId(value = R.id.edit_apply_user_id)
    private EditText userIdEdit;

    @BindId(value = R.id.edit_apply_server)
    EditText serverEdit;

    @BindId(value = R.id.button_apply_confirm)
    private Button confirmButton;

    @BindId(value = R.id.edit_apply_option)
    private EditText optionEdit;

    private LoadingHelper loadingHelper;
    /**
     * These three hold a copy of the form taken in SubmitApplyTask.onPreExecute, so doInBackground
     * never touches a view. optionValue stays null while the option field is hidden.
     */
    private String userIdValue;
    private String serverValue;
    private String optionValue;

    /**
     * Starts as an empty list so it is not null before the header arrives. LoadHeadTask replaces
     * it only when the header carries at least one server.
     */
    List<ServerItemBean> serverList;

    private RecruitStore recruitStore = null;

    /**
     * Set from the "gameid" extra. It is an empty string rather than null when the intent lacks
     * that key.
     */
    String gameId = null;

    ServerSelectorAdapter adapter = null;

    AlertDialog dialog = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        recruitStore = new RecruitStore(this);
        serverList = new LinkedList<ServerItemBean>();

        // Order matters: recruitStore must exist before the task runs, and initData injects the
        // views that bindClicks and initLoading use. Swapping these calls would dereference null
        // views.
        initData();
        bindClicks();
        // The task copies gameId in its constructor, so initData must have set it first.
        new LoadHeadTask(gameId).parallelExecute();
    }

    private void initData() {
        gameId = getExtra("gameid");
        // Every bound field is null until this call, so titleText and the rest can be used only
        // after it.
        ViewInjector.injectActivity(this, this);
        titleText.setText(getString(R.string.default_card_name));
        initLoading();
    }

    private void bindClicks() {
        backButton.setOnClickListener(clickListener);
        confirmButton.setOnClickListener(clickListener);
        serverEdit.setOnClickListener(clickListener);
    }


    /**
     * Returns "" instead of null for an absent key. A key holding a non-string value still yields
     * null from getStringExtra.
     */
    private String getExtra(String key) {
        return getIntent().hasExtra(key)
                ? getIntent().getStringExtra(key)
                : "";
    }

    private void showToastRes(int msgId) {
        ToastManager.getInstance(this).makeToast(getString(msgId), false);
    }

    private void showToast(String msg) {
        ToastManager.getInstance(this).makeToast(msg, false);
    }

    private void initLoading() {
        // Called from initData after injection, because contentLayout must already be bound for
        // attach.
        loadingHelper = new LoadingHelper(new ApplyTaskStarter(this));
        loadingHelper.attach(LayoutInflater.from(this), contentLayout);
    }

    /**
     * Field initializers run before onCreate, so this listener already exists when bindClicks
     * attaches it to the back, confirm and server views.
     */
    private View.OnClickListener clickListener = new AccountApplyClickListener(this);

    /**
     * A field that is not VISIBLE passes even when empty. Only a visible, empty field shows the
     * toast and returns false.
     */
    private boolean checkNotEmpty(TextView view, int msgId) {
        if ((view.getVisibility() == View.VISIBLE) && StringUtil.isNullOrEmpty(view.getText().toString())) {
            showToastRes(msgId);
            return false;
        }

        return true;
    }

    /**
     * The && chain stops at the first failure, so at most one toast appears, for the first empty
     * visible field in the order user id, server, option.
     */
    final boolean validateInput() {
        // 验证必填内容
        return checkNotEmpty(userIdEdit, R.string.edit_not_empty)
                && checkNotEmpty(serverEdit, R.string.edit_not_empty)
                && checkNotEmpty(optionEdit, R.string.edit_not_empty);
    }

    /**
     * Loads the per-game header that configures the form. Its own gameId field, copied at
     * construction, shadows the activity's field.
     */
    class LoadHeadTask extends ParallelAsyncTask<Object, Void, Result<AccountHeadInfo>> {
        private String gameId;

        public LoadHeadTask(String gameId) {
            this.gameId = gameId;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            loadingHelper.showLoading();
        }

        @Override
        protected Result<AccountHeadInfo> doInBackground(Object... input) {
            Result<AccountHeadInfo> data = null;
            try {
                // Any exception is printed and leaves data null, which handleResult treats the
                // same as a server failure.
                data = recruitStore.getAccountHeader(gameId);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return data;
        }

        @Override
        protected void onPostExecute(Result<AccountHeadInfo> result) {
            handleResult(result);
        }

        protected void handleResult(Result<AccountHeadInfo> result) {
            super.onPostExecute(result);

            // All three must hold: a result, code 0 and a payload. A swallowed exception or any
            // non-zero code shows the retry view instead.
            if ((result != null) && (result.getCode() == 0)
                    && (result.getResult() != null)) {
                AccountHeadInfo data = result.getResult();

                // The option field becomes visible only with a non-empty option list. Only the
                // first option is used, as the hint.
                if ((data != null) && (data.getOptionList() != null) && (data.getOptionList().size() > 0)) {
                    optionEdit.setVisibility(View.VISIBLE);
                    optionEdit.setHint(data.getOptionList().get(0));
                }

                if ((data != null) && (data.getServerItemBeanList() != null)
                        && (data.getServerItemBeanList().size() > 0)) {
                    // An empty or missing server list keeps the current list rather than clearing
                    // it.
                    serverList = data.getServerItemBeanList();
                }
                loadingHelper.showContent();
            } else {
                loadingHelper.showRetry();
            }
        }
    }


    /**
     * Sends the enrollment. View text is read in onPreExecute on the main thread, and the network
     * call runs in doInBackground.
     */
    class SubmitApplyTask extends ParallelAsyncTask<Object, Void, Result<List<String>>> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            userIdValue = userIdEdit.getText().toString();
            serverValue = serverEdit.getText().toString();

            // A hidden option field sends null rather than its text.
            optionValue = (optionEdit.getVisibility() == View.VISIBLE) ? optionEdit.getText().toString() : null;
        }

        @Override
        protected Result<List<String>> doInBackground(Object... input) {
            Result<List<String>> data = null;
            try {
                // loadUser() is dereferenced directly. With no stored user, the resulting
                // exception is caught here and the task returns null.
                data = recruitStore.getAccountEnroll(UserSession.getInstance(AccountApplyActivity.this).loadUser().getUserId(),
                        gameId,
                        userIdValue,
                        serverValue,
                        optionValue);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return data;
        }

        @Override
        protected void onPostExecute(Result<List<String>> result) {
            handleResult(result);
        }

        protected void handleResult(Result<List<String>> result) {
            super.onPostExecute(result);

            // A null result returns silently: no toast appears and the screen stays open.
            if (result == null) {
                return;
            }

            switch (result.getCode()) {
                case 0:
                    showToast(result.getMsg());
                    // The event is posted before finish so that subscribers such as
                    // AccountListFragment can restart their list from the first page.
                    EventBus.getDefault().post(new EventMessage<>(EventType.INVITE_ENROLL));
                    finish();
                    break;
                default:
                    showToast(result.getMsg());
                    break;
            }
        }
    }
}
