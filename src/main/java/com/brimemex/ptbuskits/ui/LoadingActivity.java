/*
 * Full-screen splash screen that picks one of two layouts by screen size, waits two seconds, then
 * moves on. showSplash schedules a MSG_SWITCH message on LoadingActivityHandler. goToMain forwards
 * the launching intent to GuideActivity on first use and to MainTabActivity otherwise. onDestroy
 * removes any MSG_SWITCH still pending.
 */
package com.brimemex.ptbuskits.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.brimemex.ptbuskits.R;
import com.brimemex.ptbuskits.storage.SharedPreferencesUtil;
import com.brimemex.ptbuskits.util.BindId;
import com.brimemex.ptbuskits.util.ViewInjector;

@BindId(value = R.layout.activity_loading)
public class LoadingActivity extends Activity {

	private static final String TAG = "StartActivity";

	private Context context;

	@BindId(value = R.id.loading_bg)
	private RelativeLayout loadingBg;
	@BindId(value = R.id.loading_icon)
	private ImageView loadingIcon;
	@BindId(value = R.id.loading_title)
	private ImageView loadingTitle;
	@BindId(value = R.id.loading_right)
	private ImageView loadingRight;
	
	private Handler handler = new LoadingActivityHandler(this);

	static final int MSG_SWITCH = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 去掉窗口标题
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// The no-title feature and these flags come ahead of the view injection because window
		// features must be requested before any content is set.
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		ViewInjector.injectActivity(this, this);
		showSplash(this);

	}

	private void showSplash(Context context) {
		this.context = context;
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		// Pixel counts are multiplied by density: a 320x480 screen at density 1.0 gives 320 by 480
		// and takes the small branch, while 480x800 at density 1.5 gives 720 by 1200 and takes the
		// full layout.
		float width = dm.widthPixels * dm.density;
		float height = dm.heightPixels * dm.density;
		if (width <= 320 && height <= 480) {
			// Small screens use one combined background image and hide the three separate images.
			loadingBg.setBackgroundResource(R.drawable.loading_all);
			loadingIcon.setVisibility(View.GONE);
			loadingTitle.setVisibility(View.GONE);
			loadingRight.setVisibility(View.GONE);
		} else {
			loadingBg.setBackgroundResource(R.drawable.loading_bg);
			loadingIcon.setVisibility(View.VISIBLE);
			loadingTitle.setVisibility(View.VISIBLE);
			loadingRight.setVisibility(View.VISIBLE);
		}
		// The switch message is delivered after 2000 ms.
		handler.sendEmptyMessageDelayed(MSG_SWITCH, 2000L);
	}

	final void goToMain() {
		Intent intent = getIntent();
		// Reusing the launching intent keeps its extras and flags and changes only the target
		// class.
		intent.setClass(this, SharedPreferencesUtil.getInstance(this).isFirstUse() ? GuideActivity.class : MainTabActivity.class);
		startActivity(intent);
		// Finishing takes the splash off the back stack, so Back does not return to it.
		finish();
	}

	@Override
	protected void onDestroy() {
		// Dropping the pending message stops a delayed switch from firing after the activity is
		// destroyed.
		handler.removeMessages(MSG_SWITCH);
		super.onDestroy();
	}
}
