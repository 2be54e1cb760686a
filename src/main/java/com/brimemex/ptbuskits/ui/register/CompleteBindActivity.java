/*
 * Screen that links a third-party login to an account. It reads the third-party identity from
 * Intent extras written by createIntent, prefills the username and checks the entered name and
 * password with InputValidator. A valid form starts BindTask, which calls
 * ThirdLoginStore.bindThirdAccount in doInBackground. On code 0 the returned user is saved to
 * UserSession and ActivityStack is asked to finish activities by the Marker type, which this
 * activity implements; other results show a toast and leave the screen open.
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

@BindId(value = R.layout.activity_complete_bind)
public class CompleteBindActivity extends BaseActivity implements Marker {
    private final String logTag = "DevLog";

    @BindId(value = R.id.edit_bind_name)
    private EditText bindNameEdit;

    @BindId(value = R.id.edit_bind_pass)
    private EditText bindPassEdit;

    @BindId(value = R.id.button_bind_existed)
    private Button bindExistedButton;

    // top
    @BindId(value = R.id.img_top_back)
    private ImageView topBackImage;
    @BindId(value = R.id.text_top_title)
    private TextView topTitleText;
    @BindId(value = R.id.text_top_right)
    private TextView topRightText;
    @BindId(value = R.id.img_top_right)
    private ImageView topRightImage;

    /**
     * username and password are refilled by checkUsername and checkPassword, and again by
     * BindTask.onPreExecute from the edits.
     */
    private String username;
    private String password;
    private String thirdOpenId;
    private String userSex;
    private String userImage;
    private String thirdAppName;
    
    /**
     * Last InputValidator code: 1 is valid, 0 is empty, and other handled codes each have their
     * own toast.
     */
    private int nameCheckResult = 0;
    private int passCheckResult = 0;

    private ThirdLoginStore thirdLoginStore = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views are injected first because initViews uses them, and readIntentData must run before
        // initViews fills the name field.
        ViewInjector.injectActivity(this, this);
        thirdLoginStore = new ThirdLoginStore(this);
        readIntentData();
        initViews();
    }

    /**
     * Keys match createIntent; a missing extra leaves its field null.
     */
    private void readIntentData() {
        if (getIntent() != null) {
            username = getIntent().getStringExtra("username");
            thirdOpenId = getIntent().getStringExtra("third_open_id");
            userSex = getIntent().getStringExtra("usersex");
            userImage = getIntent().getStringExtra("userimage");
            thirdAppName = getIntent().getStringExtra("third_app_name");
            Log.d(logTag, "CompleteBindActivity getData: " + "username=" + username + " open_id=" + thirdOpenId
                    + " user_gender=" + userSex + " user_image="
                    + userImage + " app_name=" + thirdAppName);
        }
    }

    private void initViews() {
        // top
        topTitleText.setText(R.string.bind_complete_user);
        topRightImage.setVisibility(View.GONE);
        topRightText.setVisibility(View.GONE);

        topBackImage.setOnClickListener(new ClickHandler());

        bindExistedButton.setOnClickListener(
                new CompleteBindClickListener(this));
        // Prefills the name from the third-party profile; the password field is left for the user.
        bindNameEdit.setText(username);
    }

    /**
     * Package-private so other classes in this package can start a bind; each call runs a new
     * task.
     */
    final void startBind() {
        new BindTask(this).execute(new String[0]);
    }

    private void showToast(int resId) {
        ToastManager.getInstance(this).makeToast(getString(resId), false);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    boolean checkInputs() {
        // Short-circuits, so the password is not checked and only one toast appears when the name
        // fails.
        return checkUsername() && checkPassword();
    }

    /**
     * An empty name is caught before the validator runs. Code 1 passes, 0 and 2 show their toasts,
     * and any other code fails without a message.
     */
    private boolean checkUsername() {
        // check username
        username = InputValidator.getInputText(bindNameEdit);
        Log.d(logTag, "username=" + username);
        if (StringUtil.isNullOrEmpty(username)) {
            nameCheckResult = 0;
            showToast(R.string.login_name_empty);
            return false;
        }

        nameCheckResult = InputValidator.validateUsername(username);

        switch (nameCheckResult) {
            case 0:
                showToast(R.string.login_name_empty);
                return false;

            case 1:
                return true;

            case 2:
                showToast(R.string.login_name_illegal);
                return false;

            default:
                break;
        }

        return false;
    }

    /**
     * Code 1 passes; 0, 2 and 4 show their toasts; any other code, such as 3, fails without a
     * message.
     */
    private boolean checkPassword() {
        // check password
        password = InputValidator.getInputText(bindPassEdit);
        passCheckResult = InputValidator.validatePassword(password);

        switch (passCheckResult) {
            case 0:
                showToast(R.string.login_pass_empty);
                return false;

            case 1:
                return true;

            case 2:
                showToast(R.string.login_pass_seq_num);
                return false;

            case 4:
                showToast(R.string.login_pass_simple);
                return false;

            default:
                break;
        }

        return false;
    }

    /**
     * Closes the screen when the back image is clicked.
     */
    private class ClickHandler implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
            // top
                case R.id.img_top_back:
                    finish();
                    break;
                case R.id.button_bind_common:
                    if (checkInputs()) {
                        startBind();
                    }
                    break;
                default:
                    break;
            }
        }
    }

    private class BindTask extends PTBUSAsyncTask {
        public BindTask(Activity activity) {
            super(activity);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Rereads both edits just before the background work, so the bind uses the text
            // present when the task starts.
            username = bindNameEdit.getText().toString();
            password = bindPassEdit.getText().toString();
        }

        /**
         * Maps "m" and "f" to "male" and "female", and other values pass unchanged; the field
         * itself is rewritten, so a later attempt keeps "male". Any exception is printed and
         * yields null, which onBindResult reports with the retry tip.
         */
        protected Result<UserInfo> doBind(String... params) {
            Result<UserInfo> sciResultBase = null;
            if (userSex != null) {
                if ("m".equals(userSex)) {
                    userSex = "male";
                } else if ("f".equals(userSex)) {
                    userSex = "female";
                }
            }
            try {
                sciResultBase = thirdLoginStore.bindThirdAccount(thirdAppName,
                        thirdOpenId, "1", username, password, userImage, userSex);
            } catch (Exception e) {
                e.printStackTrace();
            }

            return sciResultBase;
        }

        @Override
        protected Object doInBackground(Object[] params) {
            return doBind((String[]) params);
        }

        @Override
        protected void onPostExecute(Object result) {
            onBindResult((Result<UserInfo>) result);

        }

        protected void onBindResult(Result<UserInfo> mResultBase) {
            // Runs the base class's post-execute handling before the result is read.
            super.onPostExecute(mResultBase);
            if (mResultBase == null) {
                ToastManager.getInstance(CompleteBindActivity.this).makeToast(
                        getString(R.string.net_error_retry_tips), false);
                return;
            }
            // Code 0 saves the user and closes the Marker activities, 1 shows the retry tip, and
            // any other code shows the server's message.
            switch (mResultBase.getCode()) {
                case 0:
                    UserSession.getInstance(CompleteBindActivity.this)
                            .saveUser(mResultBase.getResult());
                    ActivityStack.getInstance().finishActivities(Marker.class);
                    break;

                case 1:
                    ToastManager.getInstance(CompleteBindActivity.this).makeToast(
                            getString(R.string.net_error_retry_tips), false);
                    break;

                default:
                    ToastManager.getInstance(CompleteBindActivity.this)
                            .makeToast(mResultBase.getMsg(), false);
                    break;
            }
        }
    }
    
    /**
     * Builds the launch Intent with the keys readIntentData reads; the icon comes before the
     * gender in the parameters.
     */
    public static Intent createIntent(Context context, String userName, String openId, String userIcon, String userGender,
            String app_name) {
    	Intent mIntent = new Intent(context, CompleteBindActivity.class);
        mIntent.putExtra("username", userName);
        mIntent.putExtra("third_open_id", openId);
        mIntent.putExtra("userimage", userIcon);
        mIntent.putExtra("usersex", userGender);
        mIntent.putExtra("third_app_name", app_name);

        return mIntent;
    }
}
