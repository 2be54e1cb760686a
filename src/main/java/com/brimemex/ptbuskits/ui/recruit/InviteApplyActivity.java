/*
 * Collects a user id, a server and, when the server asks for it, one extra option, and submits
 * them as an invite enrollment for the game id taken from the launching intent. onCreate reads
 * that id, injects the views, attaches the loading overlay and starts LoadInfoTask. LoadInfoTask
 * fetches header info that may reveal the option field and supply a server list. SubmitTask copies
 * the field texts on the UI thread, sends them with the logged-in user's id, and on code 0 posts
 * INVITE_ENROLL and closes the screen. Back, confirm and server-field clicks all go to one shared
 * listener.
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
import com.brimemex.ptbuskits.storage.info.InviteHeadInfo;
import com.brimemex.ptbuskits.storage.store.RecruitStore;
import com.brimemex.ptbuskits.ui.BaseActivity;
import com.brimemex.ptbuskits.util.BindId;
import com.brimemex.ptbuskits.util.ViewInjector;

import de.greenrobot.event.EventBus;

import java.util.LinkedList;
import java.util.List;

/**
 * 邀请码申请界面
 *
 */
@BindId(R.layout.layout_invite_apply)
public class InviteApplyActivity extends BaseActivity {

    /**
     * These fields are first dereferenced in setListeners and initViews, which run only after
     * ViewInjector.injectActivity in initViews.
     */
    @BindId(R.id.img_top_back)
    private ImageView backButton;
    @BindId(R.id.text_top_title)
    private TextView titleView;
    @BindId(R.id.layout_apply_main_content)
    private LinearLayout contentLayout;

    @BindId(R.id.edit_apply_user_id)
    private EditText userIdEdit;
    @BindId(R.id.edit_apply_server)
    EditText serverEdit;
    @BindId(R.id.button_apply_confirm)
    private Button confirmButton;
    @BindId(R.id.edit_apply_option)
    private EditText optionEdit;

    /**
     * userId, serverId and option are copied from the views in SubmitTask.onPreExecute, so the
     * background submit reads plain strings instead of views.
     */
    private String userId;
    private String serverId;
    private String option;
    /**
     * Starts as an empty LinkedList in onCreate and is replaced only by a non-empty server list
     * from the header, so it is not null after onCreate.
     */
    List<ServerItemBean> serverList;

    private LoadingHelper loadingHelper;

    //field
    private RecruitStore recruitStore = null;
    /**
     * Holds "" rather than null when the intent lacks "gameid", because getIntentString
     * substitutes an empty string.
     */
    String gameId = null;
    ServerSelectorAdapter adapter = null;

    AlertDialog dialog = null;

    //listener
    private View.OnClickListener clickListener = new InviteApplyClickListener(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The store must exist before either task runs, since both call it from doInBackground.
        recruitStore = new RecruitStore(this);
        serverList = new LinkedList<>();
        initViews();
        setListeners();
        // Runs after initViews, so the task is built with the gameId just read from the intent and
        // can use loadingHelper in onPreExecute.
        new LoadInfoTask(gameId).parallelExecute();
    }

    private void initViews() {
        gameId = getIntentString("gameid");
        ViewInjector.injectActivity(this, this);
        titleView.setText(getString(R.string.default_card_name));
        initLoading();
    }

    private void setListeners() {
        backButton.setOnClickListener(clickListener);
        confirmButton.setOnClickListener(clickListener);
        serverEdit.setOnClickListener(clickListener);
    }

    private String getIntentString(String key) {
        // A missing key yields "", so callers get null only if the extra is present but is not a
        // String.
        return getIntent().hasExtra(key) ? getIntent().getStringExtra(key) : "";
    }

    private void showToast(int resId) {
        ToastManager.getInstance(this).makeToast(getString(resId), false);
    }

    private void showToastMessage(String msg) {
        ToastManager.getInstance(this).makeToast(msg, false);
    }

    private void initLoading() {
        // The overlay is attached over contentLayout; LoadInfoTask switches it with showLoading,
        // showContent and showRetry.
        loadingHelper = new LoadingHelper(new InviteApplySubmitListener(this));
        loadingHelper.attach(LayoutInflater.from(this), contentLayout);
    }

    class LoadInfoTask extends ParallelAsyncTask {
        /**
         * A copy fixed at construction; it shadows the activity's gameId field.
         */
        private String gameId;

        public LoadInfoTask(String gameId) {
            this.gameId = gameId;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            loadingHelper.showLoading();
        }

        @Override
        protected Object doInBackground(Object[] params) {
            return fetchInfo(params);
        }

        protected Result<InviteHeadInfo> fetchInfo(Object... params) {
            Result<InviteHeadInfo> result = null;
            // Any exception is printed and turned into a null result, which handleResult treats
            // like a failed response.
            try {
                result = recruitStore.getInviteHeader(gameId);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return result;
        }

        @Override
        protected void onPostExecute(Object obj) {
            Result<InviteHeadInfo> result = (Result<InviteHeadInfo>) obj;
            handleResult(result);
        }

        protected void handleResult(Result<InviteHeadInfo> result) {
            // The task's own super.onPostExecute is called here with the already cast result.
            super.onPostExecute(result);
            // All three checks must pass before content is shown; a null result, a code such as 1,
            // or a null payload shows the retry view instead.
            if (result != null && result.getCode() == 0 && result.getResult() != null) {
                InviteHeadInfo headInfo = result.getResult();
                // Only the first option string is used, as the hint, and it is used only when the
                // list has at least one entry. Making the field visible is what makes validateForm
                // require it and SubmitTask send its text.
                if (headInfo != null && headInfo.getOptionList() != null && headInfo.getOptionList().size() > 0) {
                    optionEdit.setVisibility(View.VISIBLE);
                    optionEdit.setHint(headInfo.getOptionList().get(0));
                }
                if (headInfo != null && headInfo.getServerItemBeanList() != null
                        && headInfo.getServerItemBeanList().size() > 0) {
                    // A null or empty server list keeps the list already held.
                    serverList = headInfo.getServerItemBeanList();
                }
                loadingHelper.showContent();
            } else {
                loadingHelper.showRetry();
            }
        }
    }

    class SubmitTask extends ParallelAsyncTask {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            userId = userIdEdit.getText().toString();
            serverId = serverEdit.getText().toString();
            // option is null when the field is not visible, so no option text is sent for games
            // whose header had no options.
            option = optionEdit.getVisibility() == View.VISIBLE ? optionEdit.getText().toString() : null;
        }

        @Override
        protected Object doInBackground(Object[] params) {
            return submit(params);
        }

        protected Result<List<String>> submit(Object... params) {
            Result<List<String>> result = null;
            try {
                // The enrolling account comes from UserSession's stored user, and the entered user
                // id, server and option come from the copies taken in onPreExecute.
                result = recruitStore.getInviteEnroll(UserSession.getInstance(InviteApplyActivity.this).loadUser()
                        .getUserId(), gameId, userId, serverId, option);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return result;
        }

        @Override
        protected void onPostExecute(Object obj) {
            Result<List<String>> result = (Result<List<String>>) obj;
            handleResult(result);
        }

        protected void handleResult(Result<List<String>> result) {
            super.onPostExecute(result);
            // A null result, which is what an exception produces, ends silently with no toast and
            // the screen stays open.
            if (result == null) {
                return;
            }
            switch (result.getCode()) {
                // On success the server message is shown, INVITE_ENROLL is posted so a registered
                // InviteListFragment reloads from its first page, and the activity closes.
                case 0:
                    showToastMessage(result.getMsg());
                    EventBus.getDefault().post(new EventMessage(EventType.INVITE_ENROLL));
                    finish();
                    break;
                // Any other code shows the server's message and keeps the form open so the user
                // can correct it.
                default:
                    showToastMessage(result.getMsg());
                    break;
            }
        }
    }

    private boolean validateNotEmpty(TextView editText, int strId) {
        boolean isValid = false;
        // Only a visible, empty field fails. A hidden optionEdit with empty text returns true, so
        // the option is skipped when the header supplied no options.
        if (editText.getVisibility() == View.VISIBLE && StringUtil.isNullOrEmpty(editText.getText().toString())) {
            showToast(strId);
        } else {
            isValid = true;
        }
        return isValid;
    }

    final boolean validateForm() {
        // The && chain stops at the first empty field, so at most one toast is shown per check.
        return validateNotEmpty(userIdEdit, R.string.edit_not_empty)
                && validateNotEmpty(serverEdit, R.string.edit_not_empty)
                && validateNotEmpty(optionEdit, R.string.edit_not_empty);
    }

}
