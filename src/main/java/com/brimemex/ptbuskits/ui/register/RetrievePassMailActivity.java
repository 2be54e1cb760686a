/*
 * Password-recovery screen that works by email. onCreate hides the right-hand title items.
 * initViews shows the bound address passed in the band_mail extra and wires up the back and send
 * listeners, each of which gets this activity. SendMailTask runs the request in the background. On
 * code 0 it locks the form, hides the input and starts a 60-second countdown. mailEdit and
 * sendButton are package-private, so classes in this package can reach them.
 */
package com.brimemex.ptbuskits.ui.register;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.androidplus.ui.ToastManager;
import com.androidplus.util.StringUtil;
import com.google.gson.JsonObject;
import com.brimemex.ptbuskits.R;
import com.brimemex.ptbuskits.network.PTBUSModalityAsyncTask;
import com.brimemex.ptbuskits.network.Result;
import com.brimemex.ptbuskits.ui.BaseActivity;
import com.brimemex.ptbuskits.common.Marker;
import com.brimemex.ptbuskits.util.BindId;
import com.brimemex.ptbuskits.util.ViewInjector;

/** 密码找回，邮件方式页面  **/
@BindId(value = R.layout.layout_retrieve_pass_mail)
public class RetrievePassMailActivity extends BaseActivity implements Marker {

	private final String logTag = "RetrievePassMailActivity"; // 当前类的类名

	@BindId(value = R.id.text_retrieve_mail_sended)
	private TextView sentTipText; // 邮件已发送的提示文字
	@BindId(value = R.id.text_retrieve_band_mail)
	private TextView bandMailText; // 已绑定邮箱的提示文字
	@BindId(value = R.id.edit_input_mail)
	EditText mailEdit; // 用户的邮箱输入区
	@BindId(value = R.id.button_retrieve_send)
	Button sendButton; // 发送邮件的按钮，点击后进行邮件发送

	@BindId(value = R.id.img_top_back)
	private ImageView backImage; // 标题栏后退
	@BindId(value = R.id.text_top_title)
	private TextView titleText; // 标题栏标题
	@BindId(value = R.id.text_top_right)
	private TextView rightText; // 标题栏右上角文本视图
	@BindId(value = R.id.img_top_right)
	private ImageView rightImage; // 标题栏右上角图标视图

	private String bandMail; // 之前绑定的邮箱

	Context context;

	/*
	 * ============== [Android方法] ===
	 * =========================================
	 * =========================================
	 */
	// activity创建
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		ViewInjector.injectActivity(this, this);

		rightText.setVisibility(View.GONE);
		rightImage.setVisibility(View.GONE);
		context = this;

		initViews();
	}

	/*
	 * ============== [加载视图]===
	 * =========================================
	 * =========================================
	 */
	// 初始化界面
	private void initViews() {

		titleText.setText(R.string.retrieve_pass);
		backImage.setOnClickListener(new RetrievePassMailBackListener(this));

		bandMail = getIntent().getStringExtra("band_mail");
		// The label keeps its layout text unless the extra is present and non-empty, in which case
		// the address is appended to the label string.
		if (!StringUtil.isNullOrEmpty(bandMail)) 
			bandMailText.setText(getString(R.string.retrieve_band_mail) + bandMail);

		sendButton.setOnClickListener(new RetrievePassMailSendListener(this));
	}

	/*
	 * =============== [功 能 函 数] ===
	 * =========================================
	 * =========================================
	 **/
	// 发送邮件
	class SendMailTask extends PTBUSModalityAsyncTask<Void, Void, Result<JsonObject>> {

		final RetrievePassMailActivity activity = RetrievePassMailActivity.this;

		public SendMailTask(Activity activity) {
			super(activity);
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected com.brimemex.ptbuskits.network.Result<JsonObject> doInBackground(Void... params) {
			// The current time in milliseconds, as a decimal string, is the only extra value given
			// to the request helper.
			String userInfo = String.valueOf(System.currentTimeMillis());

			RetrievePassMailRequestHelper requestHelper = new RetrievePassMailRequestHelper(
					this, RetrievePassMailActivity.this, userInfo);
			RetrievePassMailResultType resultType = new RetrievePassMailResultType(
					this);
			return requestHelper.request(resultType);
		}

		@Override
		protected void onPostExecute(Result<JsonObject> result) {
			handleSendResult(result);
		}

		protected void handleSendResult(Result<JsonObject> result) {
			super.onPostExecute(result);
			// A null result skips both the toast and the state change, so the form stays usable.
			if (result != null) {
				// Any non-empty server message is shown whatever the code, including on success.
				if (!StringUtil.isNullOrEmpty(result.getMsg()))
					ToastManager.getInstance(RetrievePassMailActivity.this)
							.makeToast(result.getMsg(), false);

				// 邮件发送成功
				if (result.getCode() == 0) {
					sentTipText.setVisibility(View.VISIBLE);
					// Disabling the button and hiding the input stops the user from sending again.
					// The timer is given this task, with a 60000 ms total and 1000 ms ticks, which
					// makes 60 ticks.
					sendButton.setEnabled(false);
					sendButton.setBackgroundColor(getResources().getColor(
							R.color.color_gray));
					bandMailText.setVisibility(View.GONE);
					mailEdit.setVisibility(View.GONE);
					new RetrievePassMailCountDownTimer(this, 60000L, 1000L)
							.start();
				}
			}
		}
	}
}
