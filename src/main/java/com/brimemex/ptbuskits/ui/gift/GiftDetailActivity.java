/*
 * Shows one gift's detail screen and runs the actions offered on it. initViews loads the stored
 * user and reads the gift id from the intent. Each onResume reloads the user and starts
 * GiftDetailTask in the background. A successful result is stored in giftDetail, fills the header,
 * cost, validity, hint and message views, and sets the four state buttons. Only after giftDetail
 * is set does it start MoreGiftTask and HeadBlurTask, which both read it. The reserve, present and
 * tao actions go through network and login checks into modal tasks. Their results update the
 * buttons, the shared reserved flag or a result dialog.
 */
package com.brimemex.ptbuskits.ui.gift;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.androidplus.net.NetworkUtil;
import com.androidplus.ui.ToastManager;
import com.androidplus.util.StringUtil;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.brimemex.ptbuskits.R;
import com.brimemex.ptbuskits.adapter.MoreGiftAdapter;
import com.brimemex.ptbuskits.common.ImageDisplayHelper;
import com.brimemex.ptbuskits.common.LoadingHelper;
import com.brimemex.ptbuskits.common.UserSession;
import com.brimemex.ptbuskits.network.PTBUSModalityAsyncTask;
import com.brimemex.ptbuskits.network.ParallelAsyncTask;
import com.brimemex.ptbuskits.network.Result;
import com.brimemex.ptbuskits.storage.info.GiftDetailInfo;
import com.brimemex.ptbuskits.storage.info.GiftTakeInfo;
import com.brimemex.ptbuskits.storage.info.UserInfo;
import com.brimemex.ptbuskits.storage.store.GiftStore;
import com.brimemex.ptbuskits.ui.common.ParentActivity;
import com.brimemex.ptbuskits.ui.register.LoginActivity;
import com.brimemex.ptbuskits.util.BindId;
import com.brimemex.ptbuskits.util.BitmapBlur;
import com.brimemex.ptbuskits.widget.ScrollListView;

import java.util.ArrayList;
import java.util.List;

@BindId(value = R.layout.activity_gift_detail)
public class GiftDetailActivity extends ParentActivity {

	/**
	 * Gift id read from the "giftid" extra; getExtra turns a missing extra into an empty string.
	 * Every store call in this class sends it.
	 */
	String giftId;
	/**
	 * Credentials are copied from UserSession in initViews and onResume, and again before a
	 * reserve or present when userId is empty. GiftDetailTask takes its own copies at
	 * construction, so a later change here does not affect a fetch already running.
	 */
	String userId, token;
	String userName;
	/**
	 * Assigned only by startDetailTask; onResume starts its own task without storing it here.
	 */
	GiftDetailTask detailTask;
	/**
	 * Null until the first successful detail fetch. MoreGiftTask and HeadBlurTask read it on
	 * background threads and are started only after it is assigned.
	 */
	GiftDetailInfo giftDetail;
	/**
	 * Target size of the blurred header, filled by HeadBlurTask. It falls back to estimates when
	 * the layout has not been measured yet.
	 */
	int headWidth, headHeight;

	/**
	 * Pull-to-refresh container; handleDetailResult ends its refresh state and scrolls its content
	 * back to the top.
	 */
	@BindId(value = R.id.gift_detail_refresh_view)
	PullToRefreshScrollView refreshView;

	@BindId(value = R.id.layout_main)
	View mainLayout;

	@BindId(value = R.id.gift_detail_text)
	private TextView detailText;

	@BindId(value = R.id.layout_hit_group)
	private View hitGroupLayout;

	@BindId(value = R.id.gift_state_btn_reserve)
	private TextView reserveButton;

	@BindId(value = R.id.gift_state_btn_present)
	private TextView presentButton;

	@BindId(value = R.id.gift_state_btn_tao)
	private TextView taoButton;

	@BindId(value = R.id.gift_state_btn_end)
	private TextView endButton;

	@BindId(value = R.id.gift_more_text)
	private TextView moreText;

	@BindId(value = R.id.gift_more_more)
	private ImageView moreArrow;

	@BindId(value = R.id.layout_gift_more)
	private View moreLayout;

	@BindId(value = R.id.gift_more_list)
	private ScrollListView moreListView;

	/**
	 * HeadBlurTask reads this layout's width and height to choose the crop ratio of the blurred
	 * background.
	 */
	@BindId(value = R.id.gift_head_background_layout)
	RelativeLayout headBackgroundLayout;

	@BindId(value = R.id.gift_detail_back_img)
	private ImageView backImage;

	@BindId(value = R.id.gift_avatar)
	private ImageView avatarImage;

	@BindId(value = R.id.gift_name_text)
	private TextView nameText;

	@BindId(value = R.id.gift_left_text)
	private TextView leftText;

	@BindId(value = R.id.gift_left_progress)
	private ProgressBar leftProgress;

	@BindId(value = R.id.gift_left_layout)
	private LinearLayout leftLayout;

	@BindId(value = R.id.gift_cost_text)
	private TextView costText;

	@BindId(value = R.id.gift_valid_text)
	private TextView validText;

	@BindId(value = R.id.gift_start_time_text)
	private TextView startTimeText;

	@BindId(value = R.id.gift_detail_get_text)
	private TextView hintText;

	@BindId(value = R.id.more_gift_layout)
	private LinearLayout moreGiftLayout;

	@BindId(value = R.id.btn_gl)
	private TextView glButton;

	private LoadingHelper loadingHelper;

	/**
	 * Starts true and decides what ReserveTask sends: true sends "0", false sends "1". Set by
	 * state 2 in updateStateButtons and flipped after each successful reserve call.
	 */
	private boolean reserved = true;

	/**
	 * The default "1" is replaced in initViews by the "gift_detail_from" extra.
	 * Intent.getStringExtra returns null when that extra is missing, so the field can end up null.
	 */
	String fromSource = "1";

	private GiftStore giftStore;

	Context context;

	/**
	 * Views of the result dialog; showResultDialog looks them up again for every new dialog it
	 * creates.
	 */
	private TextView dialogTitle, dialogNumber;
	private TextView dialogPassword, dialogCopyNumber, dialogCopyPassword,
			dialogRetry, dialogCancel;

	MoreGiftAdapter moreGiftAdapter;

	/**
	 * Intent carrying only the gift id; fromSource then becomes null in initViews because the
	 * "gift_detail_from" extra is absent.
	 */
	public static Intent newIntent(Context context, String giftId) {
		Intent intent = new Intent(context, GiftDetailActivity.class);
		intent.putExtra("giftid", giftId);
		return intent;
	}

	/**
	 * Same as newIntent, plus the source string that initViews stores in fromSource.
	 */
	public static Intent newIntentFrom(Context context, String giftId,
			String from) {
		Intent intent = new Intent(context, GiftDetailActivity.class);
		intent.putExtra("gift_detail_from", from);
		intent.putExtra("giftid", giftId);
		return intent;
	}

	@Override
	public void initViews() {
		// The store is created before anything else so that every task started later has it.
		giftStore = new GiftStore(this);
		// The loading helper attaches to mainLayout, so this needs the bound layout view.
		initLoading();

		UserSession session = UserSession.getInstance(this);
		UserInfo user = session.loadUser();
		userId = user.getUserId();
		token = user.getToken();
		userName = user.getUserName();

		// Both extras are read only when an intent exists; otherwise giftId stays null and
		// fromSource keeps "1".
		if (getIntent() != null) {
			fromSource = getIntent().getStringExtra("gift_detail_from");
			giftId = getExtra("giftid");
		}
	}

	@Override
	public void initData() {
		context = this;

		// rightView comes from ParentActivity and is shown and wired here.
		rightView.setVisibility(View.VISIBLE);
		rightView.setOnClickListener(new PersonGiftClickListener(this));

		// All four state buttons share one listener created in a field initializer, so it already
		// exists when initData runs.
		reserveButton.setOnClickListener(buttonClickListener);
		presentButton.setOnClickListener(buttonClickListener);
		taoButton.setOnClickListener(buttonClickListener);
		endButton.setOnClickListener(buttonClickListener);

		// Only pulling from the top triggers a refresh.
		refreshView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		refreshView.setOnRefreshListener(new PullRefreshListener(this));
		moreGiftAdapter = new MoreGiftAdapter(context);
		moreListView.setAdapter(moreGiftAdapter);
		moreListView.setOnItemClickListener(new GiftItemClickListener(this));
		// Keeps the embedded list from taking focus inside the scroll view.
		moreListView.setFocusable(false);

	}

	@Override
	public void initListeners() {
		glButton.setOnClickListener(new GameHomeClickListener(this));
		moreLayout.setOnClickListener(new MoreGiftClickListener(this));

	}

	@Override
	protected void onResume() {
		super.onResume();
		UserInfo user = UserSession.getInstance(this).loadUser();
		userId = user.getUserId();
		token = user.getToken();
		userName = user.getUserName();
		new GiftDetailTask(userId, token, true).parallelExecute();
	}

	/**
	 * Reserve action. With no network it only shows a toast. A logged-in user gets ReserveTask
	 * with the current reserved flag. Otherwise a toast is shown and LoginActivity opens with "0";
	 * when the user comes back, onResume refetches with the new credentials.
	 */
	final void bindTopBar() {
		if (!NetworkUtil.getInstance(this).isNetworkOK()) {
			ToastManager.getInstance(this).makeToast(
					getResources().getString(R.string.net_error_retry_tips),
					false);
		} else {
			if (UserSession.getInstance(context).isLoggedIn()) {
				if (StringUtil.isNullOrEmpty(userId)) {
					// reload the user from the local session
					UserInfo user = UserSession.getInstance(this).loadUser();
					userId = user.getUserId();
					token = user.getToken();
					userName = user.getUserName();
				}
				new ReserveTask(this, reserved).execute();
			} else {
				ToastManager.getInstance(context).makeToast(
						getString(R.string.login_to_retry), true);
				// go to Login
				startActivity(LoginActivity.createIntent(this, "0"));
			}
		}
	}

	/**
	 * Present action with the same network and login checks as bindTopBar, running
	 * PresentGiftTask.
	 */
	final void presentGift() {
		if (!NetworkUtil.getInstance(this).isNetworkOK()) {
			ToastManager.getInstance(this).makeToast(
					getResources().getString(R.string.net_error_retry_tips),
					false);
		} else {
			if (UserSession.getInstance(context).isLoggedIn()) {
				if (StringUtil.isNullOrEmpty(userId)) {
					// reload the user from the local session
					UserInfo user = UserSession.getInstance(this).loadUser();
					userId = user.getUserId();
					token = user.getToken();
					userName = user.getUserName();
				}
				new PresentGiftTask(this).execute();
			} else {
				ToastManager.getInstance(context).makeToast(
						getString(R.string.login_to_retry), true);
				// go to Login
				startActivity(LoginActivity.createIntent(this, "0"));
			}
		}
	}

	/**
	 * The tao action checks only the network, not the login. TakeGiftTask sends only giftId.
	 */
	final void takeGift() {
		if (!NetworkUtil.getInstance(this).isNetworkOK()) {
			ToastManager.getInstance(this).makeToast(
					getResources().getString(R.string.net_error_retry_tips),
					false);
		} else {
			new TakeGiftTask(this).execute();
		}
	}

	private void initLoading() {
		loadingHelper = new LoadingHelper(new GiftDetailNoopClickListener(this));
		loadingHelper.attach(LayoutInflater.from(this), mainLayout);
	}

	/**
	 * Returns "" rather than null for a missing extra.
	 */
	private String getExtra(String key) {
		return getIntent().hasExtra(key) ? getIntent().getStringExtra(key) : "";
	}

	/**
	 * Cancels a task that is still marked as not cancelled before starting a new one, so only the
	 * newest fetch updates the screen. For a finished task, cancel does nothing. This path uses
	 * execute, while onResume uses parallelExecute.
	 */
	private void startDetailTask(String userId, String token,
			boolean showProgress) {
		if (detailTask != null && !detailTask.isCancelled()) {
			detailTask.cancel(true);
			detailTask = null;
		}
		detailTask = new GiftDetailTask(userId, token, showProgress);
		detailTask.execute();
	}

	class GiftDetailTask extends ParallelAsyncTask {
		private String userId, token;
		private boolean showProgress;

		public GiftDetailTask(String userId, String token, boolean showProgress) {
			this.userId = userId;
			this.token = token;
			this.showProgress = showProgress;

		}

		/**
		 * Any exception from the store is printed and turned into a null result, which
		 * handleDetailResult shows as the retry view.
		 */
		protected Result<GiftDetailInfo> fetchGiftDetail(Object... params) {
			Result<GiftDetailInfo> result = null;

			try {
				result = giftStore.getGiftDetail(userId, token, giftId);
			} catch (Exception e) {
				e.printStackTrace();
			}

			return result;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// Loading is shown only when asked for, so a refresh that does not request it keeps
			// the current content on screen.
			if (showProgress) {
				loadingHelper.showLoading();
			}
		}

		@Override
		protected Object doInBackground(Object[] params) {
			return fetchGiftDetail(params);
		}

		/**
		 * Runs on the UI thread with the fetch result. It always ends a running pull-refresh and
		 * resets the scroll position before looking at the result.
		 */
		protected void handleDetailResult(Result<GiftDetailInfo> result) {
			super.onPostExecute(result);

			if (refreshView.isRefreshing()) {
				refreshView.onRefreshComplete();
			}
			refreshView.getRefreshableView().scrollTo(0, 0);

			// A null result, which the fetch returns on any exception, shows the retry view.
			if (result == null) {
				loadingHelper.showRetry();
			} else {
				// Code 0 is success. Any other code shows the server message as a toast and on the
				// retry view.
				switch (result.getCode()) {
				case 0:
					giftDetail = result.getResult();
					loadingHelper.showContent();
					// Started only now, because MoreGiftTask reads giftDetail.getGameId().
					new MoreGiftTask(true).execute(new Integer[0]);

					ImageDisplayHelper.displayVignette(
							giftDetail.getGiftAvatar(), avatarImage, context);

					// Also depends on giftDetail, for the avatar url.
					new HeadBlurTask().parallelExecute();

					nameText.setText(giftDetail.getGiftName());
					leftLayout.setVisibility(View.VISIBLE);
					// The remaining text is shown as is, and the progress gets its leading
					// integer. Example "45.5%": cut at "%" gives "45.5", cut at "." gives "45", so
					// the progress is 45. An empty value sets progress 0 and leaves leftText
					// unchanged.
					if (StringUtil.isNullOrEmpty(giftDetail.getGiftLeft())) {
						leftProgress.setProgress(0);
					} else {
						String left = giftDetail.getGiftLeft();
						leftText.setText(left);

						if (left.contains("%")) {
							left = left.substring(0, left.indexOf("%"));
						}

						if (left.contains(".")) {
							left = left.substring(0, left.indexOf("."));
						}
						leftProgress.setProgress(Integer.parseInt(left));
					}

					costText.setVisibility(View.VISIBLE);
					// The cost is built as HTML so the amount can be colored. Example: cost "10"
					// with type "1" gives the cost label, then an orange "10 ", then the battery
					// label. Type "2" uses the coin label, and any other type adds no unit. An
					// empty cost shows the fixed orange literal instead of an amount.
					StringBuilder builder = new StringBuilder();
					builder.append(getString(R.string.gift_cost) + " ");
					if (StringUtil.isNullOrEmpty(giftDetail.getGiftCost())) {
						builder.append("<font color='#ff6700'>");
						builder.append("免费");
						builder.append("</font>");
					} else {
						builder.append("<font color='#ff6700'>");
						builder.append(giftDetail.getGiftCost() + " ");
						builder.append("</font>");
						if ("1".equals(giftDetail.getGiftCostType())) {
							builder.append(getString(R.string.gift_cost_battery));
						} else if ("2".equals(giftDetail.getGiftCostType())) {
							builder.append(getString(R.string.gift_cost_s_coin));
						}
					}
					costText.setText(Html.fromHtml(builder.toString()));

					// The validity text goes into startTimeText, which is hidden when the value is
					// empty.
					if (StringUtil.isNullOrEmpty(giftDetail.getGiftValid())) {
						startTimeText.setVisibility(View.GONE);
					} else {
						startTimeText.setText(giftDetail.getGiftValid());
						startTimeText.setVisibility(View.VISIBLE);
					}

					// An empty hint hides both the hint and its group layout. A non-empty hint
					// only shows hintText and does not change the group's visibility.
					if (StringUtil.isNullOrEmpty(giftDetail.getGiftHint())) {
						hintText.setVisibility(View.GONE);
						hitGroupLayout.setVisibility(View.GONE);
					} else {
						hintText.setText(giftDetail.getGiftHint());
						hintText.setVisibility(View.VISIBLE);
					}

					// The state list, reserve, taked and goWeb flags together decide the buttons,
					// and the state 2 branch also sets the reserved flag.
					updateStateButtons(giftDetail.giftStateList,
							giftDetail.getGiftReserved(),
							giftDetail.getGiftTaked(),
							giftDetail.getGiftGoweb());
					setMessage(giftDetail.getGiftMsg());

					break;
				default:
					ToastManager.getInstance(context).makeToast(
							result.getMsg(), false);
					loadingHelper.showRetry(result.getMsg());
					break;
				}
			}
		}

		@Override
		protected void onPostExecute(Object result) {
			handleDetailResult((Result<GiftDetailInfo>) result);
		}

	}

	/**
	 * Turns state codes into the text, background, clickability and visibility of the reserve,
	 * present, tao and end buttons. A null or empty list leaves all four buttons as they were.
	 * Otherwise any button whose states do not appear ends up GONE. When several codes touch the
	 * same button, the last one in the list wins. It always returns 0.
	 */
	private int updateStateButtons(java.util.List<String> gStateList,
			String reserve, String taked, String goWeb) {
		if (gStateList != null && gStateList.size() > 0) {
			boolean visible1 = false, visible2 = false, visible3 = false, visible4 = false;
			boolean enable1 = false, enable2 = false, enable3 = false;

			int background1 = R.drawable.gift_detail_begin_bg;
			int background2 = R.drawable.gift_detail_begin_bg;
			int background3 = R.drawable.gift_detail_begin_bg;

			int text1 = R.string.gift_in_begin;
			int text2 = R.string.gift_in_begin;
			int text3 = R.string.gift_in_begin;
			int text4 = R.string.gift_in_begin;
			// states 1-2 drive the reserve button, 3-4 the present button,
			// 5-6 the tao button and 7 the end button
			for (String gState : gStateList) {

				Log.d("GiftDetailLog", "gState=" + gState);

				// Empty entries are skipped. An unparseable entry stays 0 and falls into default,
				// so it is ignored.
				if (StringUtil.isNullOrEmpty(gState)) {
					continue;
				}

				int state = 0;
				try {
					state = Integer.parseInt(gState);
				} catch (NumberFormatException e) {
				}

				switch (state) {
				case 1:
					visible1 = true;
					text1 = R.string.gift_in_begin;
					enable1 = false;
					background1 = R.drawable.gift_detail_begin_bg;
					break;

				// "0" gives the reserved text, clickable, reserved=false. "1" gives the
				// in-reservation text, the selector background, reserved=true. Any other number
				// keeps the defaults, so the button is visible but not clickable. The local name
				// shadows the field, hence this.reserved.
				case 2:
					visible1 = true;
					if (!StringUtil.isNullOrEmpty(reserve)) {
						int reserved = 0;
						try {
							reserved = Integer.parseInt(reserve);
						} catch (NumberFormatException e) {
						}
						if (reserved == 0) {
							text1 = R.string.gift_detail_has_reserved;
							enable1 = true;
							background1 = R.drawable.gift_detail_begin_bg;
							this.reserved = false;
						} else if (reserved == 1) {
							text1 = R.string.gift_detail_in_reservation;
							enable1 = true;
							background1 = R.drawable.gift_detail_reserve_bg_selector;
							this.reserved = true;
						}
					} else {
						text1 = R.string.gift_detail_has_reserved;
						enable1 = false;
						background1 = R.drawable.gift_detail_begin_bg;
					}
					break;

				case 3:
					visible2 = true;
					text2 = R.string.gift_in_begin;
					enable2 = false;
					background2 = R.drawable.gift_detail_begin_bg;
					break;

				// Also forces the remaining-count layout visible. Taked "0" or empty gives a
				// disabled has-presented button. With "1", an empty goWeb enables the present
				// button at once (the break leaves the switch). goWeb "0" shows the disabled
				// go-web text, and "1" or an unparseable value (need stays 1) enables presenting.
				case 4:
					visible2 = true;
					leftLayout.setVisibility(View.VISIBLE);
					if (!StringUtil.isNullOrEmpty(taked)) {
						int hasTaked = 0;
						try {
							hasTaked = Integer.parseInt(taked);
						} catch (NumberFormatException e) {
						}
						if (hasTaked == 0) {
							text2 = R.string.gift_detail_has_presented;
							enable2 = false;
							background2 = R.drawable.gift_detail_begin_bg;
						} else if (hasTaked == 1) {
							if (StringUtil.isNullOrEmpty(goWeb)) {
								text2 = R.string.gift_detail_in_present;
								enable2 = true;
								background2 = R.drawable.gift_detail_present_bg_selector;
								break;
							}

							int need = 1;
							try {
								need = Integer.parseInt(goWeb);
							} catch (NumberFormatException e) {
							}
							if (need == 0) {
								text2 = R.string.gift_detail_go_web;
								enable2 = false;
								background2 = R.drawable.gift_detail_begin_bg;
							} else if (need == 1) {
								text2 = R.string.gift_detail_in_present;
								enable2 = true;
								background2 = R.drawable.gift_detail_present_bg_selector;
							}
						}
					} else {
						text2 = R.string.gift_detail_has_presented;
						enable2 = false;
						background2 = R.drawable.gift_detail_begin_bg;
					}
					break;

				case 5:
					visible3 = true;
					text3 = R.string.gift_in_ready;
					enable3 = false;
					background3 = R.drawable.gift_detail_begin_bg;
					break;

				case 6:
					visible3 = true;
					text3 = R.string.gift_detail_in_tao;
					enable3 = true;
					background3 = R.drawable.gift_detail_tao_bg_selector;
					break;

				// Only the end button's visibility and text change; its background and
				// clickability are fixed below.
				case 7:
					visible4 = true;
					text4 = R.string.gift_detail_out_date;
					break;

				default:
					break;
				}
			}

			// Example: states ["2","4"], reserve "1", taked "1", goWeb "". The reserve button
			// shows the in-reservation text and is clickable. The present button is enabled. The
			// tao and end buttons are GONE.
			reserveButton.setText(text1);
			presentButton.setText(text2);
			taoButton.setText(text3);
			endButton.setText(text4);

			reserveButton.setBackgroundResource(background1);
			presentButton.setBackgroundResource(background2);
			taoButton.setBackgroundResource(background3);
			endButton.setBackgroundResource(R.drawable.gift_detail_begin_bg);

			reserveButton.setClickable(enable1);
			presentButton.setClickable(enable2);
			taoButton.setClickable(enable3);
			endButton.setClickable(false);

			reserveButton.setVisibility(visible1 ? View.VISIBLE : View.GONE);
			presentButton.setVisibility(visible2 ? View.VISIBLE : View.GONE);
			taoButton.setVisibility(visible3 ? View.VISIBLE : View.GONE);
			endButton.setVisibility(visible4 ? View.VISIBLE : View.GONE);
		}

		return 0;
	}

	/**
	 * Appends the value after the view's current text with one space between them. An empty value
	 * hides the view instead.
	 */
	private void appendText(TextView textView, String textValue) {
		if (StringUtil.isNullOrEmpty(textValue)) {
			textView.setVisibility(View.GONE);
		} else {
			String preText = textView.getText().toString();
			textView.setText(preText + " " + textValue);
			textView.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Sends a reserve request whose value comes from the flag captured at creation. On success it
	 * flips the shared reserved field and redraws only the reserve button.
	 */
	private class ReserveTask extends PTBUSModalityAsyncTask {
		private boolean reserveFlag = false;

		private ReserveTask(Activity activity, boolean reserveFlag) {
			super(activity);
			this.reserveFlag = reserveFlag;
		}

		protected Result<Object> fetchReserve(Object... params) {
			Result<Object> result;

			try {

				// A reserved gift (true) sends "0" and an unreserved one sends "1".
				String reserve = reserveFlag ? "0" : "1";

				result = giftStore.reserveGift(userId, userName, token, giftId,
						reserve);
			} catch (Exception e) {
				e.printStackTrace();
				result = null;
			}

			return result;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected Object doInBackground(Object[] params) {
			return fetchReserve(params);
		}

		protected void handleReserveResult(Result<Object> result) {
			super.onPostExecute(result);

			// A null result, from any exception in the fetch, shows no message here.
			if (result != null) {
				switch (result.getCode()) {
				case 0:
					ToastManager.getInstance(context).makeToast(
							result.getMsg(), false);

					// Both branches keep the button clickable, so the user can switch again. Each
					// tap sends the opposite value of the last success.
					reserved = !reserved;
					reserveButton.setVisibility(View.VISIBLE);
					if (reserved) {
						reserveButton
								.setBackgroundResource(R.drawable.gift_detail_reserve_bg);
						reserveButton
								.setText(R.string.gift_detail_in_reservation);
						reserveButton.setClickable(true);
					} else {
						reserveButton
								.setBackgroundResource(R.drawable.gift_detail_begin_bg);
						reserveButton
								.setText(R.string.gift_detail_has_reserved);
						reserveButton.setClickable(true);
					}

					break;
				default:
					ToastManager.getInstance(context).makeToast(
							result.getMsg(), false);

					break;
				}
			}
		}

		@Override
		protected void onPostExecute(Object result) {
			handleReserveResult((Result<Object>) result);
		}

	}

	/**
	 * The message is treated as HTML; an empty message hides the view.
	 */
	private void setMessage(String message) {
		if (StringUtil.isNullOrEmpty(message)) {
			detailText.setVisibility(View.GONE);
		} else {
			detailText.setText(Html.fromHtml(message));
			detailText.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Present request with the user's id, name and token. A success that carries take info opens
	 * the result dialog in state 4 and locks the present button as already presented.
	 */
	private class PresentGiftTask extends PTBUSModalityAsyncTask {
		private PresentGiftTask(Activity activity) {
			super(activity);
		}

		protected Result<GiftTakeInfo> fetchPresentGift(Object... params) {
			Result<GiftTakeInfo> result = null;

			try {
				result = giftStore.takeGift(userId, userName, token, giftId);
			} catch (Exception e) {
				e.printStackTrace();
			}

			return result;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected Object doInBackground(Object[] params) {
			return fetchPresentGift(params);
		}

		@Override
		protected void onPostExecute(Object result) {
			handlePresentResult((Result<GiftTakeInfo>) result);
		}

		protected void handlePresentResult(Result<GiftTakeInfo> result) {
			super.onPostExecute(result);

			if (result != null) {
				switch (result.getCode()) {
				case 0:

					GiftTakeInfo info = result.getResult();
					// A success without take info changes nothing on screen.
					if (info != null) {
						showResultDialog(4,
								info.getNumber(), info.getPassword());
						presentButton.setClickable(false);
						presentButton
								.setBackgroundResource(R.drawable.gift_detail_begin_bg);
						presentButton
								.setText(R.string.gift_detail_has_presented);
						presentButton.setVisibility(View.VISIBLE);
					}

					break;
				default:
					ToastManager.getInstance(context).makeToast(
							result.getMsg(), false);

					break;
				}
			}
		}

	}

	/**
	 * The tao request sends only giftId. A success with take info opens the result dialog in state
	 * 6, and no button is changed.
	 */
	private class TakeGiftTask extends PTBUSModalityAsyncTask {
		private TakeGiftTask(Activity activity) {
			super(activity);
		}

		protected Result<GiftTakeInfo> fetchTakeGift(Object... params) {
			Result<GiftTakeInfo> result = null;

			try {
				result = giftStore.getLuckGift(giftId);
			} catch (Exception e) {
				e.printStackTrace();
			}

			return result;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected Object doInBackground(Object[] params) {
			return fetchTakeGift(params);
		}

		@Override
		protected void onPostExecute(Object result) {
			handleTakeResult((Result<GiftTakeInfo>) result);
		}

		protected void handleTakeResult(Result<GiftTakeInfo> result) {
			super.onPostExecute(result);

			if (result != null) {
				switch (result.getCode()) {
				case 0:

					GiftTakeInfo info = result.getResult();
					if (info != null) {
						showResultDialog(6,
								info.getNumber(), info.getPassword());
					}

					break;
				default:
					ToastManager.getInstance(context).makeToast(
							result.getMsg(), false);
					break;
				}
			}
		}

	}

	/**
	 * Replaced on every showResultDialog call; a new dialog is built each time.
	 */
	Dialog resultDialog;

	/**
	 * Fills a new dialog with the code and optional password. The state picks the title and retry
	 * text: 4 and any unlisted value use the present-success pair, and 6 uses the tao pair.
	 */
	private void showResultDialog(int state, String number, String password) {
		String copy = getString(R.string.gift_copy);
		String copyNumber = getString(R.string.gift_copy_number);
		String copyPassword = getString(R.string.gift_copy_password);
		String cance = getString(R.string.cancel);
		String taoSuccess = getString(R.string.gift_tao_success);
		String exchangeSuccess = getString(R.string.gift_present_success);
		String goCardBox = getString(R.string.gift_go_card_box);
		String taoAgain = getString(R.string.gift_tao_again);

		Log.d("GiftDetailLog", "showResultDialog");

		resultDialog = new Dialog(this, R.style.GiftControlDialog);
		resultDialog.setContentView(R.layout.dialog_gift_success);

		dialogTitle = (TextView) resultDialog
				.findViewById(R.id.dialog_gift_title);
		dialogNumber = (TextView) resultDialog
				.findViewById(R.id.dialog_gift_number);
		dialogPassword = (TextView) resultDialog
				.findViewById(R.id.dialog_gift_password);
		dialogCopyNumber = (TextView) resultDialog
				.findViewById(R.id.dialog_gift_copy_number);
		dialogCopyPassword = (TextView) resultDialog
				.findViewById(R.id.dialog_gift_copy_password);
		dialogRetry = (TextView) resultDialog
				.findViewById(R.id.dialog_gift_retry);
		dialogCancel = (TextView) resultDialog
				.findViewById(R.id.dialog_gift_cancel);

		dialogCancel.setText(cance);

		// Without a password, the number gets the generic copy label and the password row and its
		// copy button are hidden. With one, each value gets its own copy label.
		if (StringUtil.isNullOrEmpty(password)) {
			dialogNumber.setText(number);
			dialogCopyNumber.setText(copy);

			dialogPassword.setVisibility(View.GONE);
			dialogCopyPassword.setVisibility(View.GONE);
		} else {
			dialogNumber.setText(number);
			dialogCopyNumber.setText(copyNumber);

			dialogPassword.setText(password);
			dialogCopyPassword.setText(copyPassword);
		}

		switch (state) {
		case 4:
			dialogTitle.setText(exchangeSuccess);
			dialogRetry.setText(goCardBox);
			break;

		case 6:
			dialogTitle.setText(taoSuccess);
			dialogRetry.setText(taoAgain);
			break;

		default:
			dialogTitle.setText(exchangeSuccess);
			dialogRetry.setText(goCardBox);
			break;
		}

		bindDialogListeners(state, number, password);

		resultDialog.show();
	}

	/**
	 * Listeners are bound after the views are filled. The retry listener gets the state so it can
	 * tell which action to repeat, and each copy listener gets the text it copies.
	 */
	private void bindDialogListeners(int state, String number,
			String password) {
		dialogCancel.setOnClickListener(new DismissPopupClickListener(this));
		dialogRetry.setOnClickListener(new GiftDetailActionClickListener(this,
				state));
		dialogCopyNumber.setOnClickListener(new CopyTextListener(this, number));
		dialogCopyPassword.setOnClickListener(new CopyTextListenerAlt(this,
				password));
	}

	private View.OnClickListener buttonClickListener = new GiftStateButtonListener(
			this);

	/**
	 * 头部背景图片模糊异步任务
	 * 
	 */
	class HeadBlurTask extends ParallelAsyncTask {
		/**
		 * Outer activity reference kept for listeners created inside the task, such as the layout
		 * listener below.
		 */
		final GiftDetailActivity activity = GiftDetailActivity.this;

		private HeadBlurTask() {
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		/**
		 * 解码头部背景图片
		 */
		protected Bitmap decodeHeadBitmap(Object... params) {
			try {
				long start = System.currentTimeMillis();
				Bitmap bmp = ImageDisplayHelper.loadBitmapSync(
						giftDetail.getGiftAvatar(), GiftDetailActivity.this);
				long downloadCost = System.currentTimeMillis();

				if (bmp != null) {

					Log.d("GiftDetailLog", "mGiftBackgroundLayout width="
							+ headBackgroundLayout.getWidth() + " height="
							+ headBackgroundLayout.getHeight()
							+ " measuredHeight="
							+ headBackgroundLayout.getMeasuredHeight()
							+ " measuredWidth="
							+ headBackgroundLayout.getMeasuredWidth());

					headWidth = headBackgroundLayout.getWidth();
					headHeight = headBackgroundLayout.getHeight();
					ViewTreeObserver viewTreeObserver = headBackgroundLayout
							.getViewTreeObserver();
					// A new global-layout listener is added on every run of this task.
					viewTreeObserver
							.addOnGlobalLayoutListener(new GiftDetailLayoutListener(
									this));

					// layout未加载完毕，预估值
					if (headWidth == 0) {
						headWidth = getResources().getDisplayMetrics().widthPixels;
					}

					if (headHeight == 0) {
						headHeight = (int) (headWidth * 0.43);
					}

					float scale = (float) headHeight / headWidth;

					Log.d("GiftDetailLog", "scale = " + scale + " targetH="
							+ headHeight + " targetW=" + headWidth);

					int width = bmp.getWidth();
					int height = bmp.getHeight();

					int maxSize = 114;
					// Only images wider than the header are shrunk, to width 114 with the same
					// aspect. Example: 1200x1200 becomes 114x114. A 200x200 image on a 1080-wide
					// header is kept.
					if (width > headWidth) {
						int scaledHeight = (int) ((float) height / width * maxSize);
						bmp = Bitmap.createScaledBitmap(bmp, maxSize,
								scaledHeight, true);
					}

					width = bmp.getWidth();
					height = bmp.getHeight();

					// Takes a band centered vertically that has the header's ratio. For 114x114 at
					// scale 0.4296, targetHeight is 48 and offset is (int)(64.98/2)=32, so rows 32
					// to 79 are kept. For 200x200, targetHeight is 85 and offset is 57.
					int targetHeight = (int) (height * scale);
					int offset = (int) ((height - height * scale) / 2.0F);

					Bitmap cropped = Bitmap.createBitmap(bmp, 0, offset, width,
							targetHeight);

					long cropCost = System.currentTimeMillis();

					Log.d("GiftDetailLog",
							"currentTimeMillis = "
									+ ("resizeBmp: " + cropped.getWidth() + " "
											+ cropped.getHeight()));

					int radius = 8;

					Bitmap dstBitmap = BitmapBlur.blurBitmap(
							GiftDetailActivity.this, cropped, radius);

					long end = System.currentTimeMillis();
					Log.d("GiftDetailLog",
							"Head "
									+ "Total cost: "
									+ (end - start)
									+ " ms\nDownload cost: "
									+ (downloadCost - start)
									+ " ms\nScale cost: "
									+ (cropCost - downloadCost)
									+ " ms\nBlur cost: " + (end - cropCost)
									+ " ms\n");

					return dstBitmap;
				}

			} catch (Exception e) {
				e.printStackTrace();
			}
			return null;
		}

		/**
		 * 显示模糊之后的头部图片
		 * 
		 * @param bmp
		 */
		protected void showHeadBitmap(Bitmap bmp) {
			super.onPostExecute(bmp);
			if (bmp != null) {
				Log.d("GiftDetailLog", "BlurGiftHeadAsyncTask onPostExecute");
				backImage.setImageBitmap(bmp);
			}
		}

		@Override
		protected Object doInBackground(Object[] params) {
			return decodeHeadBitmap(params);
		}

		@Override
		protected void onPostExecute(Object result) {
			showHeadBitmap((Bitmap) result);
		}

	}

	/**
	 * Loads other gifts for the same game, using giftDetail's game id and the current gift id. It
	 * fills the adapter with at most five of them, or hides the section.
	 */
	private class MoreGiftTask extends AsyncTask {
		private boolean showProgress;

		public MoreGiftTask(boolean showProgress) {
			this.showProgress = showProgress;
		}

		protected Result<GiftListPage> requestMoreGifts(Integer... params) {
			Result<GiftListPage> result = null;

			try {
				result = giftStore.getMoreGameGifts(giftDetail.getGameId(),
						giftId, "");
			} catch (Exception e) {
				e.printStackTrace();
			}

			return result;
		}

		@Override
		protected void onPreExecute() {
			// The base onPreExecute is called only when progress is requested.
			if (showProgress) {
				super.onPreExecute();
			}
		}

		@Override
		protected Object doInBackground(Object[] params) {
			return requestMoreGifts((Integer[]) params);
		}

		protected void showMoreGifts(Result<GiftListPage> result) {

			// A null result (any fetch exception) hides the section and does not call the base
			// onPostExecute.
			if (result == null) {
				moreGiftLayout.setVisibility(View.GONE);
			} else {
				switch (result.getCode()) {
				case 0:

					// A success without a page hides the section and returns before the adapter is
					// cleared or the base onPostExecute runs.
					if (result.getResult() == null) {
						moreGiftLayout.setVisibility(View.GONE);
						return;
					}

					// Cleared before adding, so a later refetch replaces the list rather than
					// appending to it.
					moreGiftAdapter.clear();

					if (result.getResult() == null
							|| result.getResult().getGiftList() == null
							|| result.getResult().getGiftList().size() <= 0) {
						// 无更多礼包
						moreGiftLayout.setVisibility(View.GONE);
					} else if (result.getResult().getGiftList().size() > 5) {
						List<GiftBean> moreGifts = new ArrayList<GiftBean>();
						int index = 0;
						for (GiftBean countGift : result.getResult().getGiftList()) {
							if (index > 4) {
								break;
							}

							moreGifts.add(countGift);
							index++;
						}
						moreGiftAdapter.addGifts(moreGifts);
						moreGiftLayout.setVisibility(View.VISIBLE);
					} else {
						moreGiftAdapter
								.addGifts(result.getResult().getGiftList());
						moreGiftLayout.setVisibility(View.VISIBLE);
					}

					break;
				default:
					// Any non-zero code hides the section.
					moreGiftLayout.setVisibility(View.GONE);

					break;
				}
				super.onPostExecute(result);
			}
		}

		@Override
		protected void onPostExecute(Object result) {
			showMoreGifts((Result<GiftListPage>) result);
		}

	}
}
