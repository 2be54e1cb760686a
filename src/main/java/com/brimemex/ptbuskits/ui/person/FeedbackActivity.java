/*
 * Collects written feedback, shows a live character counter, and sends the text with the user's
 * contact field to the server. The submit button is set up in initData. The text watcher drives
 * updateCounter, and the background task reads the stored user and the contact and content fields.
 * A reply with code 0 clears the inputs and closes the screen.
 */
package com.brimemex.ptbuskits.ui.person;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.androidplus.ui.ToastManager;
import com.brimemex.ptbuskits.R;
import com.brimemex.ptbuskits.common.UserSession;
import com.brimemex.ptbuskits.network.JsonHelper;
import com.brimemex.ptbuskits.network.PTBUSModalityAsyncTask;
import com.brimemex.ptbuskits.network.PTBusRequest;
import com.brimemex.ptbuskits.network.Result;
import com.brimemex.ptbuskits.storage.info.UserInfo;
import com.brimemex.ptbuskits.ui.common.ParentActivity;
import com.brimemex.ptbuskits.util.BindId;

@BindId(value = R.layout.activity_feedback)
public class FeedbackActivity extends ParentActivity {

	/**
	 * The counter limit: counts above it turn red and set overLimit.
	 */
	private static final int MAX_LENGTH = 200;
	@BindId(value = R.id.et_phone)
    EditText phoneEdit;
	@BindId(value = R.id.et_content)
    EditText contentEdit;
	@BindId(value = R.id.tv_num)
    TextView countView;
	
	/**
	 * Holds this activity so the inner task can use it as a context and a toast owner.
	 */
	Activity activity;
	/**
	 * Read by the task in the background, so it and feedbackContent must be filled before the task
	 * runs.
	 */
	String contact;
	String feedbackContent;
	
	/**
	 * Set only by updateCounter; true means the last count passed MAX_LENGTH.
	 */
	boolean overLimit = false;
	
	public static void start(Context context) {
		Intent intent = new Intent(context, FeedbackActivity.class);
		context.startActivity(intent);
	}
	
	@Override
	public void initViews() {
	}

	@Override
	public void initData() {
		activity = this;
		titleView.setText("意见反馈");
		rightView.setVisibility(View.VISIBLE);
		rightView.setBackground(null);
		rightView.setText("提交");
		rightView.setOnClickListener(new FeedbackSubmitClickListener(this));
		// The counter starts at 0 of 200, in grey.
		updateCounter(0);
	}

	@Override
	public void initListeners() {
		contentEdit.addTextChangedListener(new FeedbackTextWatcher(this));
	}
	
	/**
	 * Builds HTML for the counter: the count turns red past the limit, and the "/200" part stays
	 * grey. For example, 215 gives a red "215" and a grey "/200"; exactly 200 is still grey.
	 */
	void updateCounter(int total) {
		StringBuilder countText = new StringBuilder();
		if (total <= MAX_LENGTH) {
			countText.append("<font color=#cccccc>");
			overLimit = false;
		} else {
			countText.append("<font color=#ff4c4c>");
			overLimit = true;
		}

		countText.append(total).append("</font>");
		countText.append("<font color=#cccccc>");
		countText.append("/").append(MAX_LENGTH).append("</font>");
		countView.setText(Html.fromHtml(countText.toString()));
	}
	
	class FeedbackSubmitTask extends PTBUSModalityAsyncTask {

		FeedbackSubmitTask(Activity activity) {
			super(activity);
		}

		@Override
		protected Object doInBackground(Object[] params) {
			// The raw params are passed through unchanged, but submitFeedback does not read them.
			return submitFeedback(params);
		}

		@Override
		protected void onPostExecute(Object result) {
			// Delegates to handleResult, which itself calls the base onPostExecute before reading
			// the reply.
			handleResult((Result) result);
		}

		protected Result<Object> submitFeedback(Object... params) {
			// Stays null if loading the user, the request or the parsing throws, and handleResult
			// then shows no toast.
			Result<Object> result = null;
			try {
				UserInfo history = UserSession.getInstance(activity).loadUser();
				result = JsonHelper.getResult(new PTBusRequest(activity).feedback(history.getUserId(), 
						history.getUserName(), contact, feedbackContent), new FeedbackResultTypeToken(this));
			} catch (Exception e) {
				e.printStackTrace();
			}
			return result;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		protected void handleResult(Result<Object> result) {
			// Base-class post-execute work runs first, before the reply code is checked.
			super.onPostExecute(result);
			if (result != null) {
				switch (result.getCode()) {
				// Code 0 is success: the inputs are cleared and the screen closes. Any other code
				// shows a failure toast and keeps what the user typed.
				case 0:
					ToastManager.getInstance(activity).makeToast("发送成功", false);
					phoneEdit.setText("");
					contentEdit.setText("");
					finish();
					break;
				default:
					ToastManager.getInstance(activity).makeToast("发送失败", false);
				}
			}
		}
	}
}
