/*
 * First step of password recovery. The user types an account name and CheckNameTask asks the
 * server about it. On success, the username, bound mail and bound phone from the reply are handed
 * to RetrievePassTypeActivity. PreNextListener fills userName and starts the task, and
 * CheckNameRequest reads the name back from the task. The mail and phone extras are added only
 * when non-empty; their presence is what the type screen checks to enable each option.
 */
package com.brimemex.ptbuskits.ui.register;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.androidplus.ui.ToastManager;
import com.androidplus.util.StringUtil;
import com.google.gson.JsonObject;
import com.brimemex.ptbuskits.R;
import com.brimemex.ptbuskits.common.Marker;
import com.brimemex.ptbuskits.network.PTBUSAsyncTask;
import com.brimemex.ptbuskits.network.Result;
import com.brimemex.ptbuskits.ui.BaseActivity;
import com.brimemex.ptbuskits.util.BindId;
import com.brimemex.ptbuskits.util.ViewInjector;

@BindId(value = R.layout.layout_retrieve_pass_pre)
public class RetrievePassPreActivity extends BaseActivity implements Marker {

    // ------------------------------------------------------------
    // 自定义数据
    // ------------------------------------------------------------

    public static final String BAND_MAIL = "band_mail";
    /**
     * Extra keys shared with RetrievePassTypeActivity, which tests for their presence. The mail
     * and phone listeners read the same strings as literals.
     */
    public static final String BAND_PHONE = "band_phone";

    private final String tag = "RetrievePassPreActivity";
    /**
     * Written by PreNextListener from the input field before each check.
     */
    String userName;
    Context context;

    // ------------------------------------------------------------
    // 自定义UI
    // ------------------------------------------------------------

    @BindId(value = R.id.edit_retrieve_user)
    EditText userEdit;
    /**
     * Hidden again at the start of every check by CheckNameTask.onPreExecute.
     */
    @BindId(value = R.id.text_retrieve_error_tips)
    private TextView errorText;
    @BindId(value = R.id.button_retrieve_next)
    private Button nextButton;

    // ------------------------------------------------------------
    // 标准UI
    // ------------------------------------------------------------
    @BindId(value = R.id.img_top_back)
    private ImageView backImage;
    @BindId(value = R.id.text_top_title)
    private TextView titleText;
    @BindId(value = R.id.text_top_right)
    private TextView rightText;
    @BindId(value = R.id.img_top_right)
    private ImageView rightImage;

    // ------------------------------------------------------------
    // 初始化
    // ------------------------------------------------------------

    @Override
    protected void onCreate(Bundle savedInstanceState) {// 初始化所有视图
        super.onCreate(savedInstanceState);
        // Injection must run before the top bar views below are touched.
        ViewInjector.injectActivity(this, this);
        rightText.setVisibility(View.GONE);
        rightImage.setVisibility(View.GONE);
        context = this;
        initViews();
    }

    private void initViews() {
        titleText.setText(R.string.retrieve_pass);

        backImage.setOnClickListener(new PreBackListener(this));
        nextButton.setOnClickListener(new PreNextListener(this));
    }

    // ------------------------------------------------------------
    // 自定义方法
    // ------------------------------------------------------------


    private void showError(int resId) {
        errorText.setVisibility(View.VISIBLE);
        errorText.setText(resId);
    }

    private void showError(String error) {
        errorText.setText(error);
    }

    // ------------------------------------------------------------
    // NetAsyncTask
    // ------------------------------------------------------------
    class CheckNameTask extends PTBUSAsyncTask<Void, Void, Result<JsonObject>> {

        // 供请求类访问所属页面
        final RetrievePassPreActivity activity = RetrievePassPreActivity.this;

        /**
         * Copy of the name taken at construction; this is the value CheckNameRequest sends.
         */
        String userName;

        public CheckNameTask(String userName, Activity activity) {
            super(activity);
            this.userName = userName;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            errorText.setVisibility(View.GONE);
        }

        @Override
        protected Result<JsonObject> doInBackground(Void... params) {
            return requestCheckName(params);
        }

        @Override
        protected void onPostExecute(Result<JsonObject> result) {
            handleResult(result);
        }

        protected Result<JsonObject> requestCheckName(Void... params) {
            // The request id is the current time in milliseconds as text.
            String requestId = String.valueOf(System.currentTimeMillis());
            CheckNameRequest requestHelper = new CheckNameRequest(this, RetrievePassPreActivity.this, requestId);
            Result<JsonObject> result = requestHelper.request(new CheckNameType(this));
            return result;
        }

        protected void handleResult(Result<JsonObject> result) {
            // The base post-execute step runs before branching on the result code.
            super.onPostExecute(result);
            int code = result.getCode();
            switch (code) {
                // Unlike the phone and reset screens, both error codes here show the server's
                // message rather than a fixed string.
                case 1003:// 第三方异常
                    ToastManager.getInstance(RetrievePassPreActivity.this).makeToast(result.getMsg(), false);
                    break;
                case 1:// 网络异常
                    ToastManager.getInstance(RetrievePassPreActivity.this).makeToast(result.getMsg(), false);
                    break;
                case 0:
                    // The info object is expected to carry username, email and phone. A JSON null
                    // in any of them becomes an empty string.
                    JsonObject model = result.getResult().getAsJsonObject("info");
                    // The username forwarded comes from the reply, not from the text the user
                    // typed.
                    String username = model.get("username").isJsonNull() ? "" : model.get("username").getAsString();
                    String band_mail = model.get("email").isJsonNull() ? "" : model.get("email").getAsString();
                    String band_phone = model.get("phone").isJsonNull() ? "" : model.get("phone").getAsString();


                    Intent intent = new Intent();
                    intent.setClass(RetrievePassPreActivity.this, RetrievePassTypeActivity.class);
                    intent.putExtra("username", username);
                    // Empty values are left out so the key is absent. For example, a null email
                    // with a non-empty phone yields only BAND_PHONE, and the type screen then
                    // enables just the phone button.
                    if (!StringUtil.isNullOrEmpty(band_mail)) {
                        intent.putExtra(BAND_MAIL, band_mail);
                    }

                    if (!StringUtil.isNullOrEmpty(band_phone)) {
                        intent.putExtra(BAND_PHONE, band_phone);
                    }

                    startActivity(intent);
                    break;
                // Other codes show the server message and stay on this screen.
                default:
                    ToastManager.getInstance(RetrievePassPreActivity.this).makeToast(result.getMsg(), false);
                    break;
            }
        }
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }
}
