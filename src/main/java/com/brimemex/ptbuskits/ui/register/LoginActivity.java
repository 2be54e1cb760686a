/*
 * Signs a user in either with a typed name and password or through a third-party account, then
 * stores the returned user in the session and closes the activities flagged with Marker. One click
 * listener routes every button: the login button validates the form, which sets username, password
 * and loginType as side effects, and then starts a password login task; the Sina button
 * initializes the sharing SDK and the third-party store on first use and asks the platform for the
 * user's profile. Platform callbacks are posted as messages to a Handler built with the activity,
 * and handleMessage starts the third-party login task from the bundled profile fields. Both login
 * tasks treat result code 0 as success.
 */
package com.brimemex.ptbuskits.ui.register;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;

import com.androidplus.net.NetworkUtil;
import com.androidplus.ui.ToastManager;
import com.androidplus.util.StringUtil;
import com.google.gson.JsonObject;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.PreparedQuery;
import com.j256.ormlite.stmt.QueryBuilder;
import com.brimemex.ptbuskits.R;
import com.brimemex.ptbuskits.app.ActivityStack;
import com.brimemex.ptbuskits.common.DataParseUtil;
import com.brimemex.ptbuskits.common.InputValidator;
import com.brimemex.ptbuskits.common.LoadingHelper;
import com.brimemex.ptbuskits.common.Marker;
import com.brimemex.ptbuskits.common.UserSession;
import com.brimemex.ptbuskits.network.PTBUSAsyncTask;
import com.brimemex.ptbuskits.network.Result;
import com.brimemex.ptbuskits.storage.DatabaseHelper;
import com.brimemex.ptbuskits.storage.bean.GameItemBean;
import com.brimemex.ptbuskits.storage.info.UserInfo;
import com.brimemex.ptbuskits.storage.store.SubGameStore;
import com.brimemex.ptbuskits.storage.store.ThirdLoginStore;
import com.brimemex.ptbuskits.ui.BaseActivity;
import com.brimemex.ptbuskits.util.BindId;
import com.brimemex.ptbuskits.util.ViewInjector;
import com.umeng.analytics.MobclickAgent;

import java.sql.SQLException;
import java.util.HashMap;
import java.util.List;

/**
 * The views that these annotations name are used in initViews, which onCreate calls only after
 * ViewInjector.injectActivity has run.
 */
@BindId(value = R.layout.layout_login)
public class LoginActivity extends BaseActivity implements Handler.Callback, PlatformActionListener, Marker {
	/** <p>Sent when the platform is already authorized.</p> */
	private static final int MSG_AUTH_STARTED = 1;

	/** <p>Carries the stored user information of an already authorized platform.</p> */
	private static final int MSG_USER_INFO = 2;

	/** <p>The user information request of the platform was cancelled.</p> */
	private static final int MSG_CANCELLED = 3;

	/** <p>The platform {@link cn.sharesdk.framework.Platform} reported an error.</p> */
	private static final int MSG_ERROR = 4;

	/** <p>The user's information has been fetched from the platform.</p> */
	private static final int MSG_COMPLETE = 5;

	/**
	 * Default loginType; startPasswordLogin starts nothing while the type is still NONE.
	 */
	private static final int LOGIN_TYPE_NONE = 0;

	/**
	 * Chosen by validateName when InputValidator.checkName returns 1 for input that is neither a
	 * phone number nor an email.
	 */
	private static final int LOGIN_TYPE_NAME = 1;

	/**
	 * Chosen when InputValidator.isPhone accepts the input; phone is tested before email, so input
	 * that passes both counts as a phone.
	 */
	private static final int LOGIN_TYPE_PHONE = 2;

	/**
	 * Chosen when DataParseUtil.isEmail accepts input that isPhone rejected.
	 */
	private static final int LOGIN_TYPE_EMAIL = 3;

	/**
	 * Set by the Sina button; loginByThirdParty maps it to the platform name "weibo".
	 */
	private static final int LOGIN_TYPE_SINA = 4;

	/**
	 * Set by the QQ button before the web login opens; loginByThirdParty maps it to "qq".
	 */
	private static final int LOGIN_TYPE_QQ = 5;

	Context context;

	@BindId(value = R.id.text_login_tips)
	private TextView loginTipsView;

	@BindId(value = R.id.edit_login_name)
	private EditText nameInput;

	@BindId(value = R.id.edit_login_pass)
	private EditText passwordInput;

	@BindId(value = R.id.button_login_common)
	private Button loginButton;

	@BindId(value = R.id.text_login_miss_pass)
	private TextView forgotPasswordView;

	@BindId(value = R.id.button_login_sina)
	private Button sinaButton;

	@BindId(value = R.id.button_login_qq)
	private Button qqButton;

	@BindId(value = R.id.img_top_back)
	private ImageView backImage;

	@BindId(value = R.id.text_top_title)
	private TextView titleView;

	@BindId(value = R.id.text_top_right)
	private TextView rightTextView;

	/**
	 * Filled by validateName as a side effect and then passed to startPasswordLogin; it keeps its
	 * old value until the next validation.
	 */
	private String username;

	private String password;

	/**
	 * Shared by both login paths: validation sets one of the password types, the Sina and QQ
	 * buttons overwrite it, and loginByThirdParty reads it later on the task's background thread
	 * to pick the platform name.
	 */
	private int loginType = LOGIN_TYPE_NONE;

	/**
	 * Last code from InputValidator.checkName; reset to 0 for empty input and left unchanged for
	 * phone or email input.
	 */
	private int nameCheckResult = 0;


	/**
	 * Last code from InputValidator.checkPassword; validatePassword accepts only 1.
	 */
	private int passwordCheckResult = 0;

	/**
	 * Limits ShareSDK.initSDK and ThirdLoginStore creation to the first Sina click, and tells
	 * onDestroy whether stopSDK is needed.
	 */
	private boolean sdkInitialized = false;

	/**
	 * Loading 提示辅助类。
	 */
	private LoadingHelper loadingHelper;

	/**
	 * 第三方登录时从服务器获取用户信息的类。
	 */
	private ThirdLoginStore thirdLoginStore = null;

	/**
	 * Origin tag; the value "0" makes the register and login buttons log extra analytics events.
	 * onCreate replaces this default with the intent extra, which is null when the intent has no
	 * such extra.
	 */
	private String loginFrom = "1";

	/**
	 * 处理第三方登录的结果回调。
	 */
	Handler handler = new Handler(this);

	/**
	 * Stores the origin tag under "login_from", the key that onCreate reads back into loginFrom.
	 */
	public static Intent createIntent(Context context, String loginFrom) {
		Intent intent = new Intent();
		intent.setClass(context, LoginActivity.class);
		intent.putExtra("login_from", loginFrom);
		return intent;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// initViews and initLoading use the annotated view fields, so injection runs before them.
		ViewInjector.injectActivity(this, this);
		context = this;

		initViews();

		// Loading 状态
		initLoading();
		if (getIntent() != null) {
			loginFrom = getIntent().getStringExtra("login_from");
		}
	}

	@Override
	protected void onDestroy() {
		// stopSDK pairs with the initSDK call made on the first Sina click; if no Sina login was
		// tried, the SDK was never started.
		if (sdkInitialized) {
			ShareSDK.stopSDK(this);
		}
		super.onDestroy();
	}

	private void initViews() {
		titleView.setText(R.string.login_title);
		rightTextView.setVisibility(View.VISIBLE);
		rightTextView.setText(R.string.register);

		// Each view gets its own ClickHandler; the handler holds no state, so every click goes
		// through the same switch on the view id.
		rightTextView.setOnClickListener(new ClickHandler());
		backImage.setOnClickListener(new ClickHandler());
		forgotPasswordView.setOnClickListener(new ClickHandler());
		loginButton.setOnClickListener(new ClickHandler());
		sinaButton.setOnClickListener(new ClickHandler());
		qqButton.setOnClickListener(new ClickHandler());
	}

	/*
		 * 初始化 Loading 视图。
		 */
	private void initLoading() {
		// The loading overlay is attached at nameInput; showContent keeps the form visible until a
		// third-party login calls showLoading.
		loadingHelper = new LoadingHelper(new LoginEmptyClickListener(this));
		loadingHelper.attach(LayoutInflater.from(this), nameInput);
		loadingHelper.showContent();
	}

	/**
	 * 清除会话 Cookie。
	 */
	private void clearCookies() {
		// createInstance comes before getInstance so the sync manager exists on first use;
		// removing session cookies lets the QQ web login start without an earlier WebView session.
		CookieSyncManager.createInstance(this);
		CookieSyncManager.getInstance().startSync();
		CookieManager cookieManager = CookieManager.getInstance();
		cookieManager.removeSessionCookie();
	}

	private void saveUserId(String userId) {
	}

	/**
	 * Starts a {@link PasswordLoginTask} to perform password login.
	 * 
	 * @param name 用户名、手机、邮箱
	 * @param password 密码
	 * @param type 登录类型
	 */
	private void startPasswordLogin(String name, String password, int type) {
		// A NONE type means validation never chose one, so no task is started.
		if (type != LOGIN_TYPE_NONE) {
			new PasswordLoginTask(name, password, type, this).execute();
		}
	}

	/**
	 * Returns the launching intent itself as result data, with the username added, only when the
	 * session reports a logged-in user; otherwise it reports RESULT_CANCELED. In both cases the
	 * activity then finishes.
	 */
	private void finishWithUsername(String username) {

		if (UserSession.getInstance(this).isLoggedIn()) {
			Intent data = getIntent();
			data.putExtra("username", username);
			setResult(RESULT_OK, data);
		} else {
			setResult( RESULT_CANCELED );
		}
		finish();
	}

	private void showToast(int resId) {
		ToastManager.getInstance(this).makeToast(getString(resId), false);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		// Request code 2 is the one the register button passes to startActivityForResult; results
		// that are not OK and any other request code are ignored.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
				// 从注册页面返回
				case 2:
					finishWithUsername(data.getStringExtra("username"));
					break;

			}
		}
	}

    /*
        * 校验表单填写的有效性。
        */


	private boolean validateForm() {
		// The && short-circuits, so a bad name shows only the name toast, and the password field
		// is neither read nor checked.
		boolean valid = validateName();
		valid = valid && validatePassword();
		return valid;
	}

    /*
	 * 校验用户名的填写的有效性。
	 */


	private boolean validateName() {
		boolean valid = false;

		username = InputValidator.getText(nameInput);

		// Empty input stops here with a toast; loginType keeps its previous value, but the false
		// result keeps the login from starting.
		if (StringUtil.isNullOrEmpty(username)) {

			nameCheckResult = 0;
			showToast(R.string.login_name_empty);
		} else if (InputValidator.isPhone(username)) {
			valid = true;
			loginType = LOGIN_TYPE_PHONE;
		} else if (DataParseUtil.isEmail(username)) {
			valid = true;
			loginType = LOGIN_TYPE_EMAIL;
		} else {
			nameCheckResult = InputValidator.checkName(username);

			// Only code 1 is accepted; 0 and 2 show toasts, and any other code shows nothing and
			// returns false.
			switch (nameCheckResult) {
			case 0:
				showToast(R.string.login_name_empty);
				break;

			case 1:
				loginType = LOGIN_TYPE_NAME;
				valid = true;
				break;

			case 2:
				showToast(R.string.login_name_illegal);
				break;
			}
		}

		return valid;
	}

    /*
	 * 校验密码的填写的有效性。
	 */


	private boolean validatePassword() {
		boolean valid = false;

		password = InputValidator.getText(passwordInput);
		passwordCheckResult = InputValidator.checkPassword(password);

		// Only code 1 passes; codes 0, 2 and 4 each show their own toast, and any other code, 3
		// included, returns false without a message.
		switch (passwordCheckResult) {
		case 0:
			showToast(R.string.login_pass_empty);
			break;

		case 1:
			valid = true;
			break;

		case 2:
			showToast(R.string.login_pass_seq_num);
			break;

		case 4:
			showToast(R.string.login_pass_simple);
			break;

		}

		return valid;
	}

	/**
	 * Creates an Intent that starts LoginActivity.
	 * 
	 * @param context
	 *            A context that can be used to create the intent
	 * 
	 */
	public static Intent createIntent(Context context) {
		// Adds no login_from extra, so onCreate sets loginFrom to null and no gift analytics
		// events fire.
		Intent intent = new Intent(context, LoginActivity.class);

		return intent;
	}
	
	/**
	 * Uses the specified platform to login.
	 * 
	 * @param plat
	 *            The specified platform
	 */
	public void loginWithPlatform(Platform plat) {
		if (plat == null) {
			Toast.makeText(this, "The Platform is not supported", Toast.LENGTH_SHORT).show();
		} else {
			// 移除已保存的授权信息
			plat.removeAccount();
			// The first branch reuses the platform's stored profile: it sends MSG_AUTH_STARTED,
			// which handleMessage has no case for, and then MSG_USER_INFO with the stored fields.
			if (plat.isValid() && !TextUtils.isEmpty(plat.getDb().getUserId())) {
				handler.sendEmptyMessage(MSG_AUTH_STARTED);
				// 已经授权，直接使用已有的用户信息
				sendUserMessage(plat.getDb().getUserName(), plat.getDb().getUserId(), plat.getDb().getUserIcon(), plat.getDb().getUserGender());
			} else {
				// Registering this activity as the listener routes the platform's answers to
				// onComplete, onError and onCancel below.
				plat.setPlatformActionListener(this);
				// 关闭SSO授权
				plat.SSOSetting(true);
				// The loading view is cleared by MSG_CANCELLED, by MSG_ERROR, or by
				// handleThirdLoginResult when the login task finishes.
				loadingHelper.showLoading();
				// The profile request's answer comes back through onComplete with the user-info
				// action.
				plat.showUser(null);
			}
		}
	}

	/**
	 * Send user's information to handler.
	 */
	private void sendUserMessage(String username, String userId, String userImage, String userSex) {
		// The four fields travel in a Bundle under keys that handleMessage reads back, so the key
		// spellings must match on both sides.
		Message msg = new Message();
		msg.what = MSG_USER_INFO;
		Bundle bundle = new Bundle(); // 存放数据
		bundle.putString("username", username);
		bundle.putString("userid", userId);
		bundle.putString("userimage", userImage);
		bundle.putString("usersex", userSex);
		msg.obj = bundle;
		handler.sendMessage(msg);
	}

	// implement PlatformActionListner
	@Override
	public void onComplete(Platform platform, int action, HashMap<String, Object> res) {
		// Only the user-info action leads to a login, and other completed actions are ignored; the
		// fields are read from the platform's db, not from res.
		if (action == Platform.ACTION_USER_INFOR) {
			Message msg = new Message();
			msg.what = MSG_COMPLETE;

			Bundle bundle = new Bundle(); // 存放数据
			bundle.putString("username", platform.getDb().getUserName());
			bundle.putString("userid", platform.getDb().getUserId());
			bundle.putString("userimage", platform.getDb().getUserIcon());
			bundle.putString("usersex", platform.getDb().getUserGender());
			msg.obj = bundle;
			handler.sendMessage(msg);
		}

	}

	@Override
	public void onError(Platform platform, int action, Throwable t) {
		// Errors from any action reach MSG_ERROR, while onCancel only reacts to the user-info
		// action.
		handler.sendEmptyMessage(MSG_ERROR);
		t.printStackTrace();
	}

	@Override
	public void onCancel(Platform platform, int action) {
		if (action == Platform.ACTION_USER_INFOR) {
			handler.sendEmptyMessage(MSG_CANCELLED);
		}
	}

	@Override
	public boolean handleMessage(Message msg) {
		// MSG_USER_INFO and MSG_COMPLETE both start a ThirdPartyLoginTask from the same four
		// bundle fields. Returning false lets the Handler also run its own handleMessage.
		switch (msg.what) {
		case MSG_USER_INFO:
			Bundle bundle = (Bundle) msg.obj;
			new ThirdPartyLoginTask(this, bundle.getString("username"), bundle.getString("userid"), bundle.getString("userimage"),
					bundle.getString("usersex")).execute();
			break;
		case MSG_CANCELLED:
			loadingHelper.showContent();
			break;
		case MSG_ERROR:
			loadingHelper.showContent();
			Toast.makeText(this, R.string.auth_error, Toast.LENGTH_SHORT).show();
			break;
		case MSG_COMPLETE:
			Bundle bu = (Bundle) msg.obj;
			new ThirdPartyLoginTask(this, bu.getString("username"), bu.getString("userid"), bu.getString("userimage"), bu.getString("usersex"))
					.execute();
			break;
			
		}
		return false;
	}

	/**
	 * Reads the locally stored games, joins their ids, and sends them with the filter type to
	 * SubGameStore.addSubGameById, showing the server message when that request fails.
	 */
	private class SubGameLoadTask extends AsyncTask<Void, Void, Result<JsonObject>> {
		private String filterType;
		/**
		 * Set to true only once addSubGameById has returned without throwing; when the table is
		 * empty or the query fails, showFailure shows nothing.
		 */
		private boolean gamesLoaded = false;

		public SubGameLoadTask(String filterType) {
			this.filterType = filterType;
		}

		@Override
		protected Result<JsonObject> doInBackground(Void... params) {
			Result<JsonObject> result = null;
			
			List<GameItemBean> myGams = null;
			try {
				Dao<GameItemBean, String> dao = new DatabaseHelper(LoginActivity.this).getDao(GameItemBean.class);
				QueryBuilder<GameItemBean, String> queryBuilder = dao.queryBuilder();
				//我的游戏的查询
				if (!StringUtil.isNullOrEmpty(filterType)) {
					queryBuilder.where().eq("local_type", "0");
				}

				PreparedQuery<GameItemBean> preparedQuery = queryBuilder.prepare();
				myGams = dao.query(preparedQuery);
			} catch (SQLException e) {
				e.printStackTrace();
			}
			
			// Example: ids 12 and 34 build "12,34," and the substring drops the trailing comma,
			// giving "12,34". The size check ensures the string is not empty before it is trimmed.
			if (myGams != null && myGams.size() > 0 ) {
				String gameid = "";
				for (GameItemBean myGam : myGams) {
					gameid += myGam.game_id;
					gameid += ",";
				}
				gameid = gameid.substring(0, (gameid.length() - 1));
				try {
					SubGameStore subGameStore = new SubGameStore(LoginActivity.this);
					result = subGameStore.addSubGameById(filterType, gameid);
					gamesLoaded = true;
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			
			return result;
		}

		@Override
		protected void onPostExecute(Result<JsonObject> result) {
			showFailure(result);
		}

		protected void showFailure(Result<JsonObject> result) {
			if (gamesLoaded && (result == null || result.getCode() != 0)) {
				ToastManager.getInstance(LoginActivity.this).makeToast(result.getMsg(), false);
			}
		}
	}

	/**
	 * Asynchronous task to login with thirdparty account.
	 */
	private class ThirdPartyLoginTask extends PTBUSAsyncTask<String, Integer, Result<UserInfo>> {

		/**
		 * The profile is kept here so that a 2015 result can pass it on to
		 * CompleteRegisterActivity; the task is started with no execute parameters.
		 */
		private String username;
		private String userId;
		private String userImage;
		private String userSex;

		public ThirdPartyLoginTask(Activity context, String username, String userId, String userImage, String userSex) {
			super(context);
			this.username = username;
			this.userId = userId;
			this.userImage = userImage;
			this.userSex = userSex;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected Result<UserInfo> doInBackground(String... params) {
			return loginByThirdParty(params);
		}

		@Override
		protected void onPostExecute(Result<UserInfo> result) {
			handleThirdLoginResult(result);
		}

		/**
		 * Login by thirdparty userId.
		 */
		protected Result<UserInfo> loginByThirdParty(String... params) {
			Result<UserInfo> result = null;
			try {
				// The platform name comes from the activity's loginType at the time the task runs,
				// not when it was created: Sina gives "weibo", QQ gives "qq", and anything else
				// gives an empty string.
				String platformName = LoginActivity.this.loginType == LOGIN_TYPE_SINA ? "weibo"
						: LoginActivity.this.loginType == LOGIN_TYPE_QQ ? "qq" : "";
				// Any exception here leaves result null, which handleThirdLoginResult reports with
				// the network retry message.
				result = thirdLoginStore.loginThird(platformName, userId);
				if (result.getCode() == 0) {
					saveUserId(result.getResult().getUserId());
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			return result;
		}

		protected void handleThirdLoginResult(Result<UserInfo> result) {
			// Calls the base onPostExecute directly, because the override above replaces it with
			// this method.
			super.onPostExecute(result);

			// The loading view is hidden for every result. A null result shows the network error
			// toast and skips every branch below.
			loadingHelper.showContent();
			if (result == null) {
				ToastManager.getInstance(LoginActivity.this).makeToast(getString(R.string.net_error_retry_tips), false);
			} else {
				switch (result.getCode()) {
				case 0:
					MobclickAgent.onEvent(LoginActivity.this, "action_sina_login_success");
					// Login successfully.
					UserSession.getInstance(LoginActivity.this).saveUser(result.getResult());

					// ActivityStack is given the Marker type, which this activity implements; no
					// activity result is set on this path.
					ActivityStack.getInstance().finishActivity(Marker.class);

					break;

				case 1:

					MobclickAgent.onEvent(LoginActivity.this, "action_sina_login_failed");

					ToastManager.getInstance(LoginActivity.this).makeToast(getString(R.string.net_error_retry_tips), false);
					break;

				case 1003:

					MobclickAgent.onEvent(LoginActivity.this, "action_sina_login_failed");

					ToastManager.getInstance(LoginActivity.this).makeToast(getString(R.string.no_result_retry_tips), false);
					break;

				// Code 2015 shows the server message and opens CompleteRegisterActivity with the
				// stored profile and the fixed platform name "weibo".
				case 2015:
					ToastManager.getInstance(LoginActivity.this).makeToast(result.getMsg(), false);
					LoginActivity.this.startActivity(CompleteRegisterActivity.createIntent(LoginActivity.this, username,userId,userImage,userSex,"weibo"));
					break;
				default:

					MobclickAgent.onEvent(LoginActivity.this, "action_sina_login_failed");

					ToastManager.getInstance(LoginActivity.this).makeToast(result.getMsg(), false);
					break;
				}

			}

		}

	}

	/**
	 * Asynchronous task to login with password.
	 */
	class PasswordLoginTask extends PTBUSAsyncTask<String, Integer, Result<UserInfo>> {

		final LoginActivity activity = LoginActivity.this;

		String username;
		String password;
		/**
		 * These hold the values captured at click time; loginWithPassword hands this task to
		 * LoginRequestHelper and LoginUserInfoType.
		 */
		int loginType;

		public PasswordLoginTask(String username, String password, int loginType, Activity context) {
			super(context);
			this.username = username;
			this.password = password;
			this.loginType = loginType;
		}

		@Override
		protected Result<UserInfo> doInBackground(String... params) {
			return loginWithPassword(params);
		}

		@Override
		protected void onPostExecute(Result<UserInfo> result) {
			handlePasswordLoginResult(result);
		}

		/**
		 * Login with name, password and type.
		 */
		protected Result<UserInfo> loginWithPassword(String... params) {

			// The request helper receives this task and the activity; a code of 0 marks success,
			// and only then is the user id passed to saveUserId.
			Result result = new LoginRequestHelper(this, LoginActivity.this).request(new LoginUserInfoType(this));
			if (result.getCode() == 0) {
				saveUserId(((UserInfo) result.getResult()).getUserId());
			}
			return result;

		}

		/**
		 * Handles the password login result.
		 * @param result
		 */
		protected void handlePasswordLoginResult(Result<UserInfo> result) {
			super.onPostExecute(result);


			// Codes 1 and 1003 map to local retry messages; code 0 and any other code show the
			// server's message.
			switch (result.getCode()) {
			case 0:

				MobclickAgent.onEvent(LoginActivity.this, "action_login_success");

				UserSession.getInstance(LoginActivity.this).saveUser(result.getResult());

				ToastManager.getInstance(LoginActivity.this).makeToast(result.getMsg(), false);
				// Sets RESULT_OK without data, while finishWithUsername also adds the username.
				LoginActivity.this.setResult(RESULT_OK);
				ActivityStack.getInstance().finishActivity(Marker.class);

				break;

			case 1:
				ToastManager.getInstance(LoginActivity.this).makeToast(getString(R.string.net_error_retry_tips), false);
				break;

			case 1003:
				ToastManager.getInstance(LoginActivity.this).makeToast(getString(R.string.no_result_retry_tips), false);
				break;

			default:
				ToastManager.getInstance(LoginActivity.this).makeToast(result.getMsg(), false);
				break;
			}

		}

	}

	private class ClickHandler implements View.OnClickListener {

		@Override
		public void onClick(View view) {
			switch (view.getId()) {
			case R.id.img_top_back:

				LoginActivity.this.finish();

				break;

			case R.id.text_top_right:

				// Only a launch tagged "0" logs the gift-specific register event.
				if ("0".equals(loginFrom)) {
					MobclickAgent.onEvent(LoginActivity.this, "action_gift_register");
				}

				Intent intent = new Intent();
				intent.setClass(LoginActivity.this, RegisterActivity.class);
				// Request code 2 is matched in onActivityResult, which finishes this screen with
				// the registered username.
				startActivityForResult(intent, 2);

				break;

			case R.id.button_login_common:

				if ("0".equals(loginFrom)) {
					MobclickAgent.onEvent(LoginActivity.this, "action_gift_login");
				}

				// validateForm sets username, password and loginType, so it must run before they
				// are read here.
				if (validateForm()) {
					startPasswordLogin(username, password, loginType);
				}
				break;

			case R.id.text_login_miss_pass:

				MobclickAgent.onEvent(LoginActivity.this, "action_login_findpwd");

				Intent findPwdpreintent = new Intent();
				findPwdpreintent.setClass(LoginActivity.this, RetrievePassPreActivity.class);
				startActivity(findPwdpreintent);
				break;

			case R.id.button_login_sina:

				if ("0".equals(loginFrom)) {
					MobclickAgent.onEvent(LoginActivity.this, "action_gift_login");
				}

				// Without a network the Sina flow stops before loginType or the SDK is touched.
				if (!NetworkUtil.getInstance(LoginActivity.this).isNetworkOK()) {
					ToastManager.getInstance(LoginActivity.this).makeToast(getResources().getString(R.string.net_error_retry_tips), false);
				} else {
					loginType = LOGIN_TYPE_SINA;
					// Runs on the first click only; later clicks reuse the SDK and the
					// ThirdLoginStore that ThirdPartyLoginTask calls.
					if(!sdkInitialized){
						// 初始化第三方登录SDK
						ShareSDK.initSDK(LoginActivity.this);
						thirdLoginStore = new ThirdLoginStore(LoginActivity.this);
						sdkInitialized = true;
					}
					loginWithPlatform(new SinaWeibo(LoginActivity.this));
				}
				break;

			case R.id.button_login_qq:

				if ("0".equals(loginFrom)) {
					MobclickAgent.onEvent(LoginActivity.this, "action_gift_login");
				}

				if (!NetworkUtil.getInstance(LoginActivity.this).isNetworkOK()) {
					ToastManager.getInstance(LoginActivity.this).makeToast(getResources().getString(R.string.net_error_retry_tips), false);

				} else {
					// 登录前清除 cookie
					clearCookies();
					// This activity only records the type here; the sign-in itself continues in
					// QQLoginWebViewActivity.
					loginType = LOGIN_TYPE_QQ;
					startActivity(QQLoginWebViewActivity.newIntent(LoginActivity.this, getResources().getString(R.string.login_title)));
				}

				break;

			default:
				break;
			}
		}

	}
}
