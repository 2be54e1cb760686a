/*
 * Second step of password retrieval by phone: it reads the username and bound phone passed in the
 * Intent, shows the phone, and wires the back, send and next buttons to listener classes.
 * SendCodeTask asks for a verification code. On success it reveals the sent panel, enables the
 * next button, greys out the send button and starts a 60-second countdown. VerifyCodeTask submits
 * the code and, on success, opens RetrieveResetPassActivity with the same username and phone.
 * Because next starts disabled and is enabled only by a successful send, verification cannot be
 * submitted before a code has been sent.
 */
package com.brimemex.ptbuskits.ui.register;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.androidplus.ui.ToastManager;
import com.androidplus.util.StringUtil;
import com.google.gson.JsonObject;
import com.brimemex.ptbuskits.R;
import com.brimemex.ptbuskits.common.InputValidator;
import com.brimemex.ptbuskits.common.Marker;
import com.brimemex.ptbuskits.network.PTBUSAsyncTask;
import com.brimemex.ptbuskits.network.Result;
import com.brimemex.ptbuskits.ui.BaseActivity;
import com.brimemex.ptbuskits.util.BindId;
import com.brimemex.ptbuskits.util.ViewInjector;

/**
 * The annotated fields below are used in onCreate without ever being assigned, so they stay null
 * until ViewInjector.injectActivity has run.
 */
@BindId(value = R.layout.layout_retrieve_pass_phone)
public class RetrievePassPhoneActivity extends BaseActivity implements Marker {

    // ------------------------------------------------------------
    // 自定义数据
    // ------------------------------------------------------------

    private final String TAG = "RetrievePassPhoneActivity";

    /**
     * Set to this in onCreate, before initViews.
     */
    Context context;


    /**
     * Copied from the "username" extra and forwarded unchanged to the reset screen; null if the
     * caller omitted it.
     */
    private String username;

    /**
     * bandPhone comes from the "band_phone" extra and is both displayed and forwarded on
     * successful verification.
     */
    String bandPhone, pendingValue;

    // ------------------------------------------------------------
    // 自定义UI
    // ------------------------------------------------------------
    @BindId(value = R.id.edit_input_phone)
    EditText phoneEdit;
    /**
     * Disabled and painted gray after a successful send, for the duration the countdown timer
     * handles.
     */
    @BindId(value = R.id.button_retrieve_msg_send)
    Button sendMsgButton;
    @BindId(value = R.id.edit_retrieve_idcode)
    EditText idCodeEdit;
    /**
     * Made visible only when the send request returns code 0.
     */
    @BindId(value = R.id.layout_retrieve_phone_sended)
    private RelativeLayout sentLayout;
    /**
     * Disabled in initViews and enabled only on a successful send.
     */
    @BindId(value = R.id.button_retrieve_phone_next)
    private Button nextButton;
    @BindId(value = R.id.text_retrieve_band_phone)
    private TextView bandPhoneText;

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
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before any view field is touched; the two setVisibility calls that follow would
        // throw on null fields otherwise.
        ViewInjector.injectActivity(this, this);
        // The shared top bar's right-hand text and image are not used on this screen.
        rightText.setVisibility(View.GONE);
        rightImage.setVisibility(View.GONE);
        context = this;
        initViews();
    }

    private void initViews() {
        titleText.setText(R.string.retrieve_pass);

        backImage.setOnClickListener(new RetrievePassPhoneBackListener(this));

        // getStringExtra returns null when the extra is absent.
        username = getIntent().getStringExtra("username");
        bandPhone = getIntent().getStringExtra("band_phone");
        // With no bound phone the label keeps whatever text the layout gives it.
        if (!StringUtil.isNullOrEmpty(bandPhone)) {
            // The label is the resource prefix followed directly by the phone digits, with no
            // separator added here.
            bandPhoneText.setText(getString(R.string.retrieve_band_phone) + bandPhone);
        }

        sendMsgButton.setOnClickListener(new RetrievePassPhoneNextListener(this));
        // Blocks verification until SendCodeTask succeeds.
        nextButton.setEnabled(false);
        nextButton.setOnClickListener(new RetrievePassPhoneSubmitListener(this));
    }

    /**
     * Runs the send-code request off the UI thread and updates the screen from the result code.
     */
    class SendCodeTask extends PTBUSAsyncTask<Void, Void, Result<JsonObject>> {

        // 供倒计时器访问所属页面
        final RetrievePassPhoneActivity activity = RetrievePassPhoneActivity.this;

        private String phone;

        /**
         * The activity argument goes to the base task; the phone is kept on the task.
         */
        public SendCodeTask(String phone, Activity activity) {
            super(activity);
            this.phone = phone;
        }

        @Override
        protected Result<JsonObject> doInBackground(Void... params) {
            return requestSendCode(params);
        }

        @Override
        protected void onPostExecute(Result<JsonObject> result) {
            handleResult(result);
        }

        protected Result<JsonObject> requestSendCode(Void... params) {
            // The helper receives both this task and the activity, so it can read request data
            // from either.
            RetrievePassPhoneIdCodeRequestHelper requestHelper = new RetrievePassPhoneIdCodeRequestHelper(this, RetrievePassPhoneActivity.this);
            Result<JsonObject> result = requestHelper.request(new RetrievePassPhoneIdCodeResultType(this));
            return result;
        }

        protected void handleResult(Result<JsonObject> result) {
            // The base class's post-execute handling runs first, before any UI change below.
            super.onPostExecute(result);
            int code = result.getCode();
            // Code 1003 and code 1 show fixed retry tips, 0 means sent, and any other code shows
            // the server's own message.
            switch (code) {
                case 1003:// 第三方异常
                    ToastManager.getInstance(RetrievePassPhoneActivity.this)
                            .makeToast(getString(R.string.no_result_retry_tips), false);
                    break;
                case 1:// 网络异常
                    ToastManager.getInstance(RetrievePassPhoneActivity.this)
                            .makeToast(getString(R.string.net_error_retry_tips), false);
                    break;
                case 0:
                    sentLayout.setVisibility(View.VISIBLE);
                    ToastManager.getInstance(RetrievePassPhoneActivity.this).makeToast(result.getMsg(), false);
                    nextButton.setEnabled(true);
                    sendMsgButton.setEnabled(false);
                    sendMsgButton.setBackgroundColor(getResources().getColor(R.color.color_gray));

                    // 60000 ms total with 1000 ms ticks gives 60 ticks; the timer receives this
                    // task, whose activity field lets it reach the page.
                    new PhoneCountDownTimer(this, 60000, 1000).start();

                    break;
                default:
                    ToastManager.getInstance(RetrievePassPhoneActivity.this).makeToast(result.getMsg(), false);
                    break;
            }
        }
    }

    /**
     * Runs the verification request off the UI thread and moves to the reset screen on success.
     */
    class VerifyCodeTask extends PTBUSAsyncTask<Void, Void, Result<JsonObject>> {

        final RetrievePassPhoneActivity activity = RetrievePassPhoneActivity.this;

        public VerifyCodeTask(Activity activity) {
            super(activity);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Result<JsonObject> doInBackground(Void... params) {
            return requestVerifyCode(params);
        }

        @Override
        protected void onPostExecute(Result<JsonObject> result) {
            handleResult(result);
        }

        protected Result<JsonObject> requestVerifyCode(Void... params) {
            // A fresh id is made on each call from the current epoch milliseconds, e.g. 12345 ms
            // gives "12345".
            String requestId = String.valueOf(System.currentTimeMillis());
            RetrievePassPhoneRequestHelper requestHelper = new RetrievePassPhoneRequestHelper(this, RetrievePassPhoneActivity.this, requestId);
            Result<JsonObject> result = requestHelper.request(new RetrievePassPhoneResultType(this));
            return result;
        }

        protected void handleResult(Result<JsonObject> result) {
            super.onPostExecute(result);
            int code = result.getCode();
            switch (code) {
                case 1003:// 第三方异常
                    ToastManager.getInstance(RetrievePassPhoneActivity.this)
                            .makeToast(getString(R.string.no_result_retry_tips), false);
                    break;
                case 1:// 网络异常
                    ToastManager.getInstance(RetrievePassPhoneActivity.this)
                            .makeToast(getString(R.string.net_error_retry_tips), false);
                    break;
                // On success the reset screen gets the same two extras; this activity is not
                // finished here, so it stays on the back stack.
                case 0:
                    Intent intent = new Intent();
                    intent.setClass(RetrievePassPhoneActivity.this, RetrieveResetPassActivity.class);
                    intent.putExtra("username", username);
                    intent.putExtra("band_phone", bandPhone);
                    startActivity(intent);
                    break;
                default:
                    ToastManager.getInstance(RetrievePassPhoneActivity.this).makeToast(result.getMsg(), false);
                    break;
            }
        }

    }

    // 验证输入框是否有内容
    final boolean validateIdCode(String idcode) {
        boolean result = false;
        int ret = InputValidator.checkIdCode(idcode);
        switch (ret) {
            case 0:
                ToastManager.getInstance(this).makeToast(getString(R.string.register_idcode_empty), false);
                break;
            case 1:
                result = true;
                break;
            default:
                break;
        }
        return result;
    }

}
