/*
 * Finishes registering an account for a user who arrived through a third-party login. The
 * launching intent carries the third-party identity: open id, app name, gender, avatar and a
 * suggested name. The form is filled from it. The register button validates name and password,
 * then starts RegisterTask, which calls ThirdLoginStore.bindThirdAccount on a background thread.
 * Result code 0 saves the returned user in UserSession and closes activities implementing Marker.
 * The other button forwards the same identity to CompleteBindActivity.
 */
package com.brimemex.ptbuskits.ui.register;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.androidplus.ui.ToastManager;
import com.androidplus.util.StringUtil;
import com.brimemex.ptbuskits.R;
import com.brimemex.ptbuskits.app.ActivityStack;
import com.brimemex.ptbuskits.common.ImageDisplayHelper;
import com.brimemex.ptbuskits.common.InputValidator;
import com.brimemex.ptbuskits.common.Marker;
import com.brimemex.ptbuskits.common.UserSession;
import com.brimemex.ptbuskits.network.PTBUSAsyncTask;
import com.brimemex.ptbuskits.network.Result;
import com.brimemex.ptbuskits.storage.info.UserInfo;
import com.brimemex.ptbuskits.storage.store.ThirdLoginStore;
import com.brimemex.ptbuskits.ui.BaseActivity;
import com.brimemex.ptbuskits.util.BindId;
import com.brimemex.ptbuskits.util.ViewInjector;

@BindId(value = R.layout.activity_complete_register)
public class CompleteRegisterActivity extends BaseActivity implements Marker {
    private final String TAG = "CompleteRegisterActivity";

    // UI
    @BindId(value = R.id.user_avator)
    private ImageView avatarImage;
    @BindId(value = R.id.edit_bind_name)
    private EditText nameEdit;
    @BindId(value = R.id.edit_bind_pass)
    private EditText passwordEdit;
    @BindId(value = R.id.button_bind_common)
    private Button commonBindButton;
    @BindId(value = R.id.button_bind_existed)
    private Button existedBindButton;
    @BindId(value = R.id.img_top_back)
    private ImageView backImage;
    @BindId(value = R.id.text_top_title)
    private TextView titleText;
    @BindId(value = R.id.text_top_right)
    private TextView rightText;
    @BindId(value = R.id.img_top_right)
    private ImageView rightImage;

    // Data
    private String username;
    private String password;
    /**
     * Identity fields stay null when the intent lacks the matching extra.
     */
    private String thirdOpenId;
    /**
     * May be rewritten from "m" or "f" to "male" or "female" by doInBackground. Later attempts
     * then send the already mapped value.
     */
    private String userSex;
    private String userImage;
    private String thirdAppName;

    // Input validation status
    private int usernameStatus = 0;
    /**
     * Codes follow checkPassword: 0 empty, 1 valid, 2 sequential digits, 4 too simple.
     */
    private int passwordStatus = 0;
    /**
     * Created in onCreate before any click can start RegisterTask, so doInBackground can use it.
     */
    private ThirdLoginStore thirdLoginStore = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Must run before initViews, which dereferences the view fields.
        ViewInjector.injectActivity(this, this);
        thirdLoginStore = new ThirdLoginStore(this);
        // Runs before initViews because initViews reads userImage and username.
        loadIntentData();
        initViews();
    }

    private void loadIntentData() {
        if (getIntent() != null) {
            username = getIntent().getStringExtra("username");
            thirdOpenId = getIntent().getStringExtra("third_open_id");
            userSex = getIntent().getStringExtra("usersex");
            userImage = getIntent().getStringExtra("userimage");
            thirdAppName = getIntent().getStringExtra("third_app_name");
            Log.d("CompleteRegisterActivity", "CompleteRegisterActivity getData:"
                    + " username=" + username + " open_id=" + thirdOpenId
                    + " user_gender=" + userSex + " user_image=" + userImage
                    + " app_name=" + thirdAppName);
        }
    }

    private void initViews() {
        titleText.setText(R.string.register_complete_btn);
        rightImage.setVisibility(View.GONE);
        rightText.setVisibility(View.GONE);
        backImage.setOnClickListener(new ButtonClickListener());
        commonBindButton.setOnClickListener(new ButtonClickListener());
        // Without an image extra the avatar view keeps whatever the layout gives it.
        if (userImage != null) {
            ImageDisplayHelper.displayRoundedPhoto(userImage, avatarImage, this);
        }
        existedBindButton.setOnClickListener(new ButtonClickListener());
        // Prefills the suggested name; with no extra this sets null text.
        nameEdit.setText(username);
    }

    private void startRegister() {
        new RegisterTask(this).execute();
    }

    private void showToast(int strId) {
        ToastManager.getInstance(this).makeToast(getString(strId), false);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    private boolean checkInput() {
        // The && short-circuits, so a bad username skips the password check. Only one toast
        // appears per attempt.
        return checkUsername() && checkPassword();
    }

    // Status codes: 0 empty, 1 valid, 2 illegal
    private boolean checkUsername() {
        boolean result = false;
        // Overwrites the intent's name with the typed text, which CompleteBindActivity later
        // receives too.
        username = InputValidator.getInputText(nameEdit);
        Log.d(TAG, "username=" + username);
        // Empty input is caught before the validator. The validator's own 0 case covers input it
        // still judges empty.
        if (StringUtil.isNullOrEmpty(username)) {
            usernameStatus = 0;
            showToast(R.string.login_name_empty);
        } else {
            usernameStatus = InputValidator.validateUsername(username);
            switch (usernameStatus) {
                case 0:
                    showToast(R.string.login_name_empty);
                    break;
                case 2:
                    showToast(R.string.login_name_illegal);
                    break;
                case 1:
                    result = true;
                    break;
                // Any other code fails the check without a toast.
                default:
                    break;
            }
        }
        return result;
    }

    // Status codes: 0 empty, 1 valid, 2 sequential digits, 4 too simple
    private boolean checkPassword() {
        password = InputValidator.getInputText(passwordEdit);
        // No separate empty check here; the validator's code 0 reports it.
        passwordStatus = InputValidator.validatePassword(password);
        switch (passwordStatus) {
            case 0:
                showToast(R.string.login_pass_empty);
                break;
            case 4:
                showToast(R.string.login_pass_simple);
                break;
            case 2:
                showToast(R.string.login_pass_seq_num);
                break;
            case 1:
                return true;
            // Unlisted codes, e.g. 3, fail silently with no toast.
            default:
                break;
        }
        return false;
    }

    private class ButtonClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.img_top_back:
                    finish();
                    break;
                case R.id.button_bind_common:
                    if (checkInput()) {
                        startRegister();
                    }
                    break;
                case R.id.button_bind_existed:
                    // Passes the current username field: the intent value until a register attempt
                    // has read the edit box.
                    startActivity(CompleteBindActivity.createIntent(CompleteRegisterActivity.this,
                            username, thirdOpenId, userImage, userSex, thirdAppName));
                    break;
            }
        }
    }

    /**
     * Runs with no parameters; doInBackground ignores its String arguments and reads the activity
     * fields instead.
     */
    private class RegisterTask extends PTBUSAsyncTask<String, Void, Result<UserInfo>> {

        public RegisterTask(Activity activity) {
            super(activity);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Re-reads both boxes on the UI thread just before the background step. The raw
            // getText values replace those checkInput stored through InputValidator.getInputText.
            username = nameEdit.getText().toString();
            password = passwordEdit.getText().toString();
        }

        @Override
        protected Result<UserInfo> doInBackground(String... params) {
            Result<UserInfo> result = null;
            // Only "m" and "f" are mapped; any other value, or null, is sent unchanged.
            if (userSex != null) {
                if ("m".equals(userSex)) {
                    userSex = "male";
                } else if ("f".equals(userSex)) {
                    userSex = "female";
                }
            }
            try {
                result = thirdLoginStore.bindThirdAccount(
                        thirdAppName,
                        thirdOpenId,
                        "0",
                        username,
                        password,
                        userImage,
                        userSex);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return result;
        }

        @Override
        protected void onPostExecute(Result<UserInfo> result) {
            // Routes through onRegisterResult, which also calls the base onPostExecute.
            onRegisterResult(result);
        }

        protected void onRegisterResult(Result<UserInfo> result) {
            super.onPostExecute(result);
            if (result != null) {
                switch (result.getCode()) {
                    // Code 0 is success, 1 shows the generic network-retry tip, and any other code
                    // shows the message carried in the result.
                    case 0:
                        UserSession.getInstance(CompleteRegisterActivity.this).saveUser(result
                                .getResult());
                        // Closes this screen along with any other Marker activities of the login
                        // flow still on the stack.
                        ActivityStack.getInstance().finishActivitiesOf(Marker.class);
                        break;

                    case 1:
                        ToastManager.getInstance(CompleteRegisterActivity.this).makeToast(getString(R.string.net_error_retry_tips), false);
                        break;

                    default:
                        ToastManager.getInstance(CompleteRegisterActivity.this).makeToast(result.getMsg(), false);
                        break;
                }
            }
        }
    }

    /**
     * Extra keys here must match those read in loadIntentData, or the fields arrive null.
     */
    public static Intent createIntent(Context context, String userName, String openId, String image, String userSex, String appName) {
        Intent intent = new Intent(context, CompleteRegisterActivity.class);
        intent.putExtra("username", userName);
        intent.putExtra("third_open_id", openId);
        intent.putExtra("userimage", image);
        intent.putExtra("usersex", userSex);
        intent.putExtra("third_app_name", appName);
        return intent;
    }
}
