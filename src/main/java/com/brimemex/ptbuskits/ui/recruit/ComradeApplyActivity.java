/*
 * Shows an enrollment form for one card in a game, with up to three extra inputs. The card id,
 * card name, game id and a serializable server list come from the intent. LoadComradeHeadTask then
 * fetches the game's header, replaces serverList and reveals one extra input per skill label,
 * using the label as its hint. SubmitComradeTask reads the user id, the server and the visible
 * extra inputs and sends them with the card id and the logged-in user's id. On code 0 it sets
 * RESULT_OK and finishes. Both tasks use plain AsyncTask.execute, so they run on AsyncTask's
 * default serial executor.
 */
package com.brimemex.ptbuskits.ui.recruit;

import android.app.AlertDialog;
import android.os.AsyncTask;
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
import com.brimemex.ptbuskits.network.Result;
import com.brimemex.ptbuskits.storage.bean.ServerItemBean;
import com.brimemex.ptbuskits.storage.info.ComradeHeadInfo;
import com.brimemex.ptbuskits.storage.store.RecruitStore;
import com.brimemex.ptbuskits.ui.BaseActivity;
import com.brimemex.ptbuskits.util.BindId;
import com.brimemex.ptbuskits.util.ViewInjector;

import java.util.LinkedList;
import java.util.List;

@BindId(value = R.layout.layout_comrade_apply)
public class ComradeApplyActivity extends BaseActivity {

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

    private LoadingHelper loadingHelper;
    /**
     * Filled from the views in SubmitComradeTask.onPreExecute for the background call. The level,
     * eggs and skill CD values stay null when their input is hidden.
     */
    private String cardId;
    private String userIdValue;
    private String cardName;
    private String serverValue;
    private String levelValue;
    private String eggsValue;
    private String skillCdValue;

    /**
     * Set empty in onCreate, then overwritten by the "server_list" extra, which is null when
     * absent, and again by the header result.
     */
    List<ServerItemBean> serverList;

    /**
     * Entry i fills inputs[i]. This order is also the order in which header skill labels are
     * applied and values are submitted.
     */
    private final int[] fieldIds = {
            R.id.edit_apply_level,
            R.id.edit_apply_eggs,
            R.id.edit_apply_skill_CD
    };

    private EditText[] inputs = new EditText[3];

    private RecruitStore recruitStore = null;

    private String gameId = null;

    ServerSelectorAdapter adapter = null;

    AlertDialog dialog = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        recruitStore = new RecruitStore(this);
        serverList = new LinkedList<ServerItemBean>();

        initData();
        bindClicks();
        // The empty array passes no arguments, and doInBackground does not read any.
        new LoadComradeHeadTask().execute(new Void[0]);
    }

    private void initData() {
        cardId = getExtra("cardid");
        cardName = getExtra("cardname");
        gameId = getExtra("gameid");
        // Unchecked cast of the serializable extra. It is replaced again once the header loads.
        serverList = (List<ServerItemBean>) getIntent().getSerializableExtra("server_list");

        ViewInjector.injectActivity(this, this);

        // Fills the three inputs in the same order as fieldIds.
        for (int i = 0; i < fieldIds.length; i++) {
            inputs[i] = (EditText) findViewById(fieldIds[i]);
        }

        // Falls back to the default title when the "cardname" extra is absent or empty.
        titleText.setText(StringUtil.isNullOrEmpty(cardName) ? getString(R.string.default_card_name) : cardName);
        initLoading();
    }

    private void bindClicks() {
        backButton.setOnClickListener(clickListener);
        confirmButton.setOnClickListener(clickListener);
        serverEdit.setOnClickListener(clickListener);
    }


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
        loadingHelper = new LoadingHelper(new ComradeApplySubmitListener(this));
        loadingHelper.attach(LayoutInflater.from(this), contentLayout);
    }

    private View.OnClickListener clickListener = new ComradeApplyClickListener(this);

    private boolean checkNotEmpty(TextView view, int msgId) {
        if ((view.getVisibility() == View.VISIBLE) && StringUtil.isNullOrEmpty(view.getText().toString())) {
            showToastRes(msgId);
            return false;
        }

        return true;
    }

    /**
     * All five checks apply only to visible fields, so an extra input that the header never
     * revealed does not block submission.
     */
    final boolean validateInput() {
        // 验证必填内容
        return checkNotEmpty(userIdEdit, R.string.edit_not_empty)
                && checkNotEmpty(serverEdit, R.string.edit_not_empty)
                && checkNotEmpty(inputs[0], R.string.edit_not_empty)
                && checkNotEmpty(inputs[1], R.string.edit_not_empty)
                && checkNotEmpty(inputs[2], R.string.edit_not_empty);
    }

    class LoadComradeHeadTask extends AsyncTask<Void, Void, Result<ComradeHeadInfo>> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            loadingHelper.showLoading();
        }

        @Override
        protected Result<ComradeHeadInfo> doInBackground(Void... input) {
            Result<ComradeHeadInfo> data = null;
            try {
                data = recruitStore.getComradeHeader(gameId);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return data;
        }

        @Override
        protected void onPostExecute(Result<ComradeHeadInfo> result) {
            handleResult(result);
        }

        protected void handleResult(Result<ComradeHeadInfo> result) {
            super.onPostExecute(result);

            // The same three conditions as the account form: a result, code 0 and a payload.
            // Anything else shows the retry view.
            if ((result != null) && (result.getCode() == 0) && (result.getResult() != null)) {
                ComradeHeadInfo data = result.getResult();

                List<String> skillList = data.getSkillList();
                // Unlike the account form, this replaces the list unconditionally, even when the
                // header's list is empty or null.
                serverList = data.getServerItemBeanList();
                int index = 0;

                // Labels are applied in order. For example, two labels reveal level and eggs, and
                // skill CD stays as the layout set it.
                for (String item : skillList) {
                    inputs[index].setVisibility(View.VISIBLE);
                    inputs[index++].setHint(item);
                }
                loadingHelper.showContent();
            } else {
                loadingHelper.showRetry();
            }
        }
    }


    class SubmitComradeTask extends AsyncTask<Void, Void, Result<List<String>>> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            // View text is copied here on the main thread because doInBackground must not touch
            // views.
            userIdValue = userIdEdit.getText().toString();
            serverValue = serverEdit.getText().toString();

            // A hidden input sends null rather than its text.
            levelValue = (inputs[0].getVisibility() == View.VISIBLE) ? inputs[0].getText().toString() : null;
            eggsValue = (inputs[1].getVisibility() == View.VISIBLE) ? inputs[1].getText().toString() : null;
            skillCdValue = (inputs[2].getVisibility() == View.VISIBLE) ? inputs[2].getText().toString() : null;
        }

        @Override
        protected Result<List<String>> doInBackground(Void... input) {
            Result<List<String>> data = null;
            try {
                // loadUser() is dereferenced directly. A missing user ends in a caught exception
                // and a null result.
                data = recruitStore.getComradeEnroll(UserSession.getInstance(ComradeApplyActivity.this).loadUser().getUserId(),
                        gameId,
                        cardId,
                        userIdValue,
                        serverValue,
                        levelValue,
                        eggsValue,
                        skillCdValue);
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

            // A null result returns without a toast, and the form stays open for another attempt.
            if (result == null) {
                return;
            }

            switch (result.getCode()) {
                case 0:
                    showToast(result.getMsg());
                    // The result code reaches only a caller that opened this screen with
                    // startActivityForResult.
                    setResult(RESULT_OK);
                    finish();
                    break;
                default:
                    showToast(result.getMsg());
                    break;
            }
        }
    }
}
