/*
 * Last step of password recovery. The user types a new password, validatePassword checks its
 * strength, and ResetPassTask sends the reset. On success, it shows the server message and calls
 * ActivityStack.finishAll with Marker, the interface every screen of this flow implements, and
 * then opens LoginActivity. username and bandPhone arrive as extras from
 * RetrievePassPhoneActivity.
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
import android.widget.TextView;

import com.androidplus.ui.ToastManager;
import com.google.gson.JsonObject;
import com.brimemex.ptbuskits.R;
import com.brimemex.ptbuskits.app.ActivityStack;
import com.brimemex.ptbuskits.common.InputValidator;
import com.brimemex.ptbuskits.common.Marker;
import com.brimemex.ptbuskits.network.PTBUSAsyncTask;
import com.brimemex.ptbuskits.network.Result;
import com.brimemex.ptbuskits.ui.BaseActivity;
import com.brimemex.ptbuskits.util.BindId;
import com.brimemex.ptbuskits.util.ViewInjector;

@BindId(value = R.layout.layout_retrieve_pass_reset)
public class RetrieveResetPassActivity extends BaseActivity implements Marker {

    // ------------------------------------------------------------
    // 自定义数据
    // ------------------------------------------------------------

    private final String TAG = "RetrieveResetPassActivity";

    Context context;

    /**
     * password is overwritten on every validatePassword call, even when the check fails.
     */
    String username, bandPhone, password;

    // ------------------------------------------------------------
    // 自定义UI
    // ------------------------------------------------------------
    @BindId(value = R.id.edit_retrieve_reset)
    private EditText passwordEdit;
    @BindId(value = R.id.button_retrieve_confirm)
    private Button confirmButton;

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
        ViewInjector.injectActivity(this, this);
        rightText.setVisibility(View.GONE);
        rightImage.setVisibility(View.GONE);
        context = this;
        initViews();
    }

    private void initViews() {
        titleText.setText(R.string.retrieve_pass);

        // These keys match the ones VerifyCodeTask puts in RetrievePassPhoneActivity. A missing
        // extra leaves the field null.
        username = getIntent().getStringExtra("username");
        bandPhone = getIntent().getStringExtra("band_phone");

        backImage.setOnClickListener(new ResetPassBackListener(this));
        confirmButton.setOnClickListener(new ResetPassSubmitListener(this));
    }

    /**
     * Holds its own username, password and verifyCode, taken at construction, so later
     * reassignment of the activity's fields does not change them.
     */
    class ResetPassTask extends PTBUSAsyncTask<Void, Void, Result<JsonObject>> {

        final RetrieveResetPassActivity activity = RetrieveResetPassActivity.this;

        private String username;

        private String password;

        private String verifyCode;

        public ResetPassTask(String username, String password, String verifyCode, Activity activity) {
            super(activity);

            this.username = username;
            this.password = password;
            this.verifyCode = verifyCode;
        }

        @Override
        protected Result<JsonObject> doInBackground(Void... params) {
            return requestReset(params);
        }

        @Override
        protected void onPostExecute(Result<JsonObject> result) {
            handleResult(result);
        }

        protected Result<JsonObject> requestReset(Void... params) {
            // The request id is the current time in milliseconds as text.
            String requestId = String.valueOf(System.currentTimeMillis());
            ResetPassRequestHelper requestHelper = new ResetPassRequestHelper(this, RetrieveResetPassActivity.this, requestId);
            Result<JsonObject> result = requestHelper.request(new ResetPassResultType(this));
            return result;
        }

        protected void handleResult(Result<JsonObject> result) {
            // The base post-execute step runs before the result code is examined.
            super.onPostExecute(result);
            int code = result.getCode();
            switch (code) {
                case 1003:// 第三方异常
                    ToastManager.getInstance(RetrieveResetPassActivity.this)
                            .makeToast(getString(R.string.no_result_retry_tips), false);
                    break;
                case 1:// 网络异常
                    ToastManager.getInstance(RetrieveResetPassActivity.this).makeToast(getString(R.string.net_error_retry_tips), false);
                    break;
                // Success: the toast is shown first, then finishAll is called with Marker.class,
                // and only after that is LoginActivity started.
                case 0:
                    ToastManager.getInstance(RetrieveResetPassActivity.this).makeToast(result.getMsg(), false);
                    ActivityStack.getInstance().finishAll(Marker.class);
                    Intent intent = new Intent();
                    intent.setClass(RetrieveResetPassActivity.this, LoginActivity.class);
                    startActivity(intent);
                    break;
                // Other codes show the server message. As the last case, it needs no break.
                default:
                    ToastManager.getInstance(RetrieveResetPassActivity.this).makeToast(result.getMsg(), false);
            }
        }

    }

    // 验证输入框是否有内容
    final boolean validatePassword() {
        boolean result = false;
        // Reads the input into the password field before checking it, so the field is updated even
        // when the check fails.
        password = InputValidator.getInputText(passwordEdit);
        // Status 0 shows the empty message, 4 the login_pass_simple message, 2 the
        // login_pass_seq_num message, and 1 means accepted.
        int ret = InputValidator.checkPasswordStrength(password);
        switch (ret) {
            case 0:
                ToastManager.getInstance(this).makeToast(getString(R.string.login_pass_empty), false);
                break;
            case 4:
                ToastManager.getInstance(this).makeToast(getString(R.string.login_pass_simple), false);
                break;
            case 2:
                ToastManager.getInstance(this).makeToast(getString(R.string.login_pass_seq_num), false);
                break;
            case 1:
                result = true;
                break;
            // Any other status, such as 3, returns false without a message.
            default:
                break;
        }
        return result;
    }

}
