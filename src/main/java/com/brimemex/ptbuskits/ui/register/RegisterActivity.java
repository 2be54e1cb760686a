/*
 * Registration screen: it reads the phone, name, password and SMS code inputs, checks them
 * locally, and runs background tasks to request a code and to register. A click on the send-code
 * button validates only the phone and then starts SendIdCodeTask. A click on register validates
 * all four inputs in order and starts RegisterTask with the values those checks stored in fields.
 * Each task's onPostExecute switches on the result code. A successful registration saves the user
 * in UserSession and finishes with RESULT_OK; back or cancel finishes with RESULT_CANCELED, and a
 * successful code request greys out the send button and starts a 60-second countdown.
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
import com.google.gson.JsonObject;
import com.brimemex.ptbuskits.R;
import com.brimemex.ptbuskits.common.InputValidator;
import com.brimemex.ptbuskits.common.Marker;
import com.brimemex.ptbuskits.util.KeyboardUtil;
import com.brimemex.ptbuskits.common.UserSession;
import com.brimemex.ptbuskits.network.PTBUSAsyncTask;
import com.brimemex.ptbuskits.network.Result;
import com.brimemex.ptbuskits.storage.info.UserInfo;
import com.brimemex.ptbuskits.ui.BaseActivity;
import com.brimemex.ptbuskits.util.BindId;
import com.brimemex.ptbuskits.util.ViewInjector;
import com.umeng.analytics.MobclickAgent;

/** 注册页面 **/
@BindId(value = R.layout.layout_register)
public class RegisterActivity extends BaseActivity implements
		Marker {

	private static final String RESULT_ZERO = "0";
	private static final String RESULT_ONE = "1";
	private static final String RESULT_TWO = "2";


	@BindId(value = R.id.text_register_tips)
	private TextView tipsText; // 注册的提示文本视图
	@BindId(value = R.id.edit_register_name)
	private EditText nameEdit; // 用户名输入区
	@BindId(value = R.id.edit_register_pass)
	private EditText passEdit; // 密码输入区
	@BindId(value = R.id.edit_register_phone)
	private EditText phoneEdit; // 用户手机号输入区
	@BindId(value = R.id.edit_register_phone_idcode)
	private EditText idCodeEdit; // 用户手机获得的验证码输入区
	@BindId(value = R.id.button_register_common)
	private Button registerButton; // 注册按钮
	@BindId(value = R.id.button_register_send_idcode)
	Button sendIdCodeButton; // 发送手机验证码按钮


	@BindId(value = R.id.img_top_back)
	private ImageView backImage; // 标题栏返回
	@BindId(value = R.id.text_top_title)
	private TextView titleText; // 标题栏标题
	@BindId(value = R.id.text_top_right)
	private TextView rightText; // 标题栏右上角文本提示

	Context context; // 上下文
	private final String logTag = "RegisterActivity"; // 当前类的类名

	// 手机用户注册时,输入手机号,用户名,密码及所对应的结果码。
	String phone;
	/**
	 * These are filled by the validate methods from the edit texts and then read by submitRegister
	 * and sendIdCode, so they hold the text from the last validation, not the live input.
	 */
	private String name;
	private String password;
	private String idCode;
	/**
	 * Each holds the last code returned by the matching InputValidator check and is overwritten by
	 * its validate method; in every switch below, 1 means valid.
	 */
	private int nameResult = 0;
	private int passResult = 0;
	private int phoneResult = 0;
	private int idCodeResult = 0;

	/**
	 * 此处创建一个分开并发异步任务类：RegisterTask用于请求服务器 为用户注册；
	 * SendIdCodeTask用于发送短信到手机上以确定电话号码的有效性
	 * **/

	public static Intent newIntent(Context ctx) {
		// Explicit intent for this screen, which reports back through setResult: RESULT_OK with a
		// username extra, or RESULT_CANCELED.
		Intent intent = new Intent(ctx, RegisterActivity.class);
		return intent;
	}

	// 创建
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// initViews dereferences the @BindId fields, and nothing else here assigns them, so the
		// injection must run first.
		ViewInjector.injectActivity(this, this);

		context = this;

		initViews();
	}

	// 初始化界面
	private void initViews() {

		titleText.setText(R.string.register_title);// 标题栏标题
		rightText.setText("");// 标题栏右上角文本视图

		// The back arrow uses the package-level RegisterClickListener built with this activity,
		// not the inner class below.
		backImage.setOnClickListener(new com.brimemex.ptbuskits.ui.register.RegisterClickListener(this));// 标题栏后退设置
		// Both buttons use the inner listener, which dispatches on the clicked view id.
		registerButton.setOnClickListener(new RegisterClickListener());// 注册按钮点击后事件
		sendIdCodeButton.setOnClickListener(new RegisterClickListener());// 获得验证码按钮点击后事件
	}

	// 提交注册信息
	private void submitRegister() {
		// Reads the fields set by validateAll, so it must only run after that returned true;
		// otherwise the values could be stale or still null.
		RegisterTask registerTask = new RegisterTask(phone, idCode, name, 
				password, this);
		registerTask.execute();
	}

	// 取消注册
	final void cancelRegister() {

		setResult(Activity.RESULT_CANCELED);
		finish();
	}

	// 注册成功
	private void onRegisterSuccess(UserInfo userInfo) {

		// Reuses the intent that launched this screen as the result data and adds the entered name
		// under username; the user is saved before finish() closes the screen.
		Intent intent = getIntent();
		intent.putExtra("username", name);
		UserSession.getInstance(this).saveUser(userInfo);
		setResult(Activity.RESULT_OK, intent);
		finish();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key becomes cancelRegister, so the result is RESULT_CANCELED; other keys get
		// the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			cancelRegister();
			return false;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	/**
	 * === 注 册 信 息 验 证 ====util === 部 分 ==
	 * ==========================================
	 * ==========================================
	 **/
	// 验证所有信息
	private boolean validateAll() {
		// && short-circuits, so the checks run phone, name, password, code and stop at the first
		// failure; only one toast shows, and the later fields keep their previous values.
		return validatePhone() && validateName() && validatePassword()
				&& validateIdCode();
	}

	// 验证手机
	private boolean validatePhone() {
		phone = InputValidator.getText(phoneEdit);
		// Example: code 2 shows the format error and 0 the empty warning; any other code besides 1
		// returns false without a toast.
		phoneResult = InputValidator.checkPhone(phone);

		switch (phoneResult) {
		case 1:
			return true;

		case 2:
			showToast(R.string.register_phone_error);
			break;

		case 0:
			showToast(R.string.register_phone_empty);
			break;

		default:
			break;
		}

		return false;
	}

	// 验证用户信息
	private boolean validateName() {
		name = InputValidator.getText(nameEdit);
		nameResult = InputValidator.checkName(name);

		switch (nameResult) {
		case 1:
			return true;

		case 0:
			showToast(R.string.login_name_empty);
			break;
		case 2:
			showToast(R.string.login_name_illegal);
			break;

		default:
			break;
		}

		return false;
	}

	// 验证密码
	private boolean validatePassword() {
		password = InputValidator.getText(passEdit);
		// Codes 0, 2, 3 and 4 each have their own toast; any other code besides 1 fails silently.
		passResult = InputValidator.checkPassword(password);

		switch (passResult) {
		case 1:
			return true;
		case 0:
			showToast(R.string.login_pass_empty);
			break;
		case 2:
			showToast(R.string.login_pass_seq_num);
			break;
		case 3:
			showToast(R.string.login_pass_lesss_three);
			break;
		case 4:
			showToast(R.string.login_pass_simple);
			break;
		default:
			break;
		}

		return false;
	}

	// 验证验证码
	private boolean validateIdCode() {
		idCode = InputValidator.getText(idCodeEdit);
		// Only the empty case (0) gets a message; other codes besides 1 fail silently.
		idCodeResult = InputValidator.checkIdCode(idCode);

		switch (idCodeResult) {
		case 1:
			return true;
		case 0:
			showToast(R.string.register_idcode_empty);
			break;
		default:
			break;
		}

		return false;
	}

	// 发送验证码.
	private void sendIdCode() {
		// phone comes from the validatePhone call in onClick, and it is passed both to the
		// constructor and to execute.
		SendIdCodeTask sendIdCodeTask = new SendIdCodeTask(RegisterActivity.this, phone);
		sendIdCodeTask.execute(phone);
	}

	// 显示提示
	private void showToast(int str) {
		ToastManager.getInstance(this).makeToast(getString(str), false);
	}

	/* +++++++++++++++++++Android内部类++++++++++++++++++++++++ */

	/** 注册点击事件 **/
	private class RegisterClickListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {

			// Dispatches on the id of the clicked view, since one listener class serves both
			// buttons.
			switch (v.getId()) {

			case R.id.button_register_send_idcode:
				if( validatePhone() ){
					sendIdCode();	
				}				
				break;

			// 点击进行注册
			case R.id.button_register_common:

				if (validateAll()) {
					// The keyboard is hidden before the request starts.
					KeyboardUtil.hideKeyboard(RegisterActivity.this);
					submitRegister();
				}
				break;
			default:
				break;
			}
		}
	}


	/**
	 * =========================================
	 * 注册Http请求服务器返回后,对返回值进行处理的异步任务:RegisterTask
	 * =========================================
	 * =========================================
	 **/
	/** 注册task **/
	class RegisterTask extends PTBUSAsyncTask<String, Void, Result<UserInfo>> {

		final RegisterActivity activity = RegisterActivity.this;

		String phone;
		String idCode;
		String name;
		String password;

		public RegisterTask(String userPhone, String userIdCode, String userName,
				String userPassword,Activity activity) {
			super(activity);
			// The values are copied when the task is built, so edits made after submitting do not
			// change this request.
			this.phone = userPhone;
			this.idCode = userIdCode;
			this.name = userName;
			this.password = userPassword;
		}

		@Override
		protected com.brimemex.ptbuskits.network.Result<UserInfo> doInBackground(String... params) {
			// Builds the request helper and result parser around this task and the activity;
			// execute() is called with no arguments, and params is not read.
			RegisterRequestHelper requestHelper = new RegisterRequestHelper(this,
					RegisterActivity.this);
			RegisterUserInfoType resultType = new RegisterUserInfoType(this);
			return requestHelper.request(resultType);
		}

		@Override
		protected void onPostExecute(Result<UserInfo> result) {
			// Delegates to handleRegisterResult, which calls the base onPostExecute itself.
			handleRegisterResult(result);
		}

		/** 注册结果统一处理 **/
		protected void handleRegisterResult(
				com.brimemex.ptbuskits.network.Result<UserInfo> result) {
			// The base post-processing runs first, before any branch.
			super.onPostExecute(result);
			// Code 0 logs success, toasts the server message and finishes with the returned
			// UserInfo. Code 1 shows the network retry tip, 1003 shows the no-result tip, and any
			// other code shows the server message. Every non-zero code logs
			// action_register_failed.
			switch (result.getCode()) {
			case 0:
				MobclickAgent.onEvent(RegisterActivity.this, "action_register_success");
				ToastManager.getInstance(RegisterActivity.this).makeToast(result.getMsg(),
						false);
				onRegisterSuccess(result.getResult());
				break;
			case 1:
				MobclickAgent.onEvent(RegisterActivity.this, "action_register_failed");
				ToastManager.getInstance(RegisterActivity.this).makeToast(
						getString(R.string.net_error_retry_tips), false);
				break;
			case 1003:
				MobclickAgent.onEvent(RegisterActivity.this, "action_register_failed");
				ToastManager.getInstance(RegisterActivity.this).makeToast(
						getString(R.string.no_result_retry_tips), false);
				break;
			default:
				MobclickAgent.onEvent(RegisterActivity.this, "action_register_failed");
				ToastManager.getInstance(RegisterActivity.this).makeToast(result.getMsg(),
						false);
				break;
			}
		}
	}

	/**
	 * =========================================
	 * 发送验证码：Http请求服务器返回后,对返回值进行处理的异步任务:SendIdCodeTask
	 * =========================================
	 * =========================================
	 **/
	/*** 发送验证码Task **/
	class SendIdCodeTask extends PTBUSAsyncTask<String, Void, Result<JsonObject>> {

		final RegisterActivity activity = RegisterActivity.this;

		private String phone;

		public SendIdCodeTask(Activity activity, String phone) {
			super(activity);
			// The loading text is set when the task is built, before execute runs.
			ld.setLoadingText(getString(R.string.sending_id_code));
			this.phone = phone;
		}

		@Override
		protected Result<JsonObject> doInBackground(String... params) {
			RegisterIdCodeRequestHelper requestHelper = new RegisterIdCodeRequestHelper(
					this, RegisterActivity.this);
			RegisterIdCodeResultType resultType = new RegisterIdCodeResultType(
					this);
			return requestHelper.request(resultType);
		}

		@Override
		protected void onPostExecute(Result<JsonObject> result) {
			handleIdCodeResult(result);
		}

		/**
		 * 验证码发送结果处理
		 **/
		protected void handleIdCodeResult(Result<JsonObject> result) {
			// The base post-processing runs before the result code is checked.
			super.onPostExecute(result);

			switch (result.getCode()) {
			case 0:
				// On code 0 the button is disabled and greyed, so another code cannot be requested
				// right away.
				sendIdCodeButton.setEnabled(false);
				sendIdCodeButton.setTextColor(getResources().getColor(
						R.color.color_gray));
				// 60000 ms in 1000 ms steps gives 60 one-second ticks.
				RegisterIdCodeCountDownTimer mCountDownTimer = new RegisterIdCodeCountDownTimer(
						this, 60000L, 1000L);
				mCountDownTimer.start();
				break;
			default:
				// Any non-zero code only shows the server message, and the button stays enabled.
				ToastManager.getInstance(RegisterActivity.this).makeToast(
						result.getMsg(), false);
				break;
			}
		}
	}
	
}
