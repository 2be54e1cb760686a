/*
 * Builds a bottom share panel for AboutUsActivity and reacts to its buttons. checkUpdate inflates
 * the panel and shows it; a button tap dismisses it, creates the chosen ShareSDK platform and
 * shares a fixed invitation. This object is also the platform's result listener, so failures come
 * back here.
 */
package com.brimemex.ptbuskits.util;

import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.brimemex.ptbuskits.R;
import com.brimemex.ptbuskits.ui.person.AboutUsActivity;

import java.util.HashMap;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

/**
 * About screen's invite entry: opens a panel at the bottom of root to share the app to WeChat,
 * WeChat moments or QQ. A failed share goes to AboutUsActivity.handler as a Throwable.
 */
public class SharePopup implements View.OnClickListener, PlatformActionListener {

	private final AboutUsActivity activity;
	private final RelativeLayout root;
	/**
	 * This stays null until checkUpdate runs. onClick dismisses it, so clicks must only come from
	 * the panel's own buttons.
	 */
	private PopupWindow popup;

	public SharePopup(AboutUsActivity activity, RelativeLayout root) {
		this.activity = activity;
		this.root = root;
	}

	/**
	 * Each call inflates and shows a new panel and replaces the popup reference.
	 */
	public void checkUpdate() {
		View panel = LayoutInflater.from(activity).inflate(R.layout.popup_share, null);
		panel.findViewById(R.id.share_wechat).setOnClickListener(this);
		panel.findViewById(R.id.share_moments).setOnClickListener(this);
		panel.findViewById(R.id.share_qq).setOnClickListener(this);
		panel.findViewById(R.id.share_cancel).setOnClickListener(this);
		// A focusable popup takes key input, so the back key closes it.
		popup = new PopupWindow(panel, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
		popup.showAtLocation(root, Gravity.BOTTOM, 0, 0);
	}

	@Override
	public void onClick(View v) {
		// The panel closes on every button, cancel included, before any share begins.
		popup.dismiss();
		Platform platform;
		if (v.getId() == R.id.share_wechat) {
			platform = new Wechat(activity);
		} else if (v.getId() == R.id.share_moments) {
			platform = new WechatMoments(activity);
		} else if (v.getId() == R.id.share_qq) {
			platform = new QQ(activity);
		} else {
			// Cancel, or any other id, ends here with the panel already closed.
			return;
		}
		// The SDK is initialised right before each share, not at startup.
		ShareSDK.initSDK(activity);
		Platform.ShareParams params = new Platform.ShareParams();
		params.setTitle(activity.getString(R.string.app_name));
		params.setText(activity.getString(R.string.share_invite_text));
		// This static path is read at tap time, so the picture must already exist there.
		params.setImagePath(AboutUsActivity.sharePicturePath);
		params.setUrl(activity.getString(R.string.share_invite_url));
		// Registering this object routes the platform's results to onComplete, onError and
		// onCancel.
		platform.setPlatformActionListener(this);
		platform.share(params);
	}

	@Override
	public void onComplete(Platform platform, int action, HashMap<String, Object> res) {
	}

	@Override
	public void onError(Platform platform, int action, Throwable t) {
		// The Throwable is handed over as msg.obj and is handled on the thread of the activity's
		// handler, not inside the SDK callback.
		Message msg = activity.handler.obtainMessage();
		msg.obj = t;
		msg.sendToTarget();
	}

	@Override
	public void onCancel(Platform platform, int action) {
	}
}
