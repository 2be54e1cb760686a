/*
 * Shows the about screen with a fixed title, no right-hand button and the app version. Each text
 * row gets a click listener, and a background check thread starts once the listeners are set. The
 * share image is written to a cache file whose path is kept in a static field that other code can
 * read.
 */
package com.brimemex.ptbuskits.ui.person;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Handler;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.androidplus.ui.ToastManager;
import com.brimemex.ptbuskits.R;
import com.brimemex.ptbuskits.ui.common.ParentActivity;
import com.brimemex.ptbuskits.util.BindId;
import com.brimemex.ptbuskits.util.SharePopup;

import java.io.File;
import java.io.FileOutputStream;

@BindId(value = R.layout.activity_about_us)
public class AboutUsActivity extends ParentActivity {

	/**
	 * The leading slash is needed because the name is appended straight onto the cache directory
	 * path.
	 */
	private static final String SHARE_IMAGE_NAME = "/pt_share.jpg";
	/**
	 * Stays null until the share image is written, and is reset to null when writing fails.
	 */
	public static String sharePicturePath;
	@BindId(value = R.id.layout_main)
    RelativeLayout mainLayout;
	@BindId(value = R.id.tv_website)
	TextView websiteView;
	@BindId(value = R.id.tv_name)
	TextView nameView;
	@BindId(value = R.id.tv_qq)
	TextView qqView;
	@BindId(value = R.id.tv_feedback)
	TextView feedbackView;
	@BindId(value = R.id.tv_invite)
	TextView inviteView;
	SharePopup layoutHelper;

	public static void start(Context context) {
		Intent intent = new Intent(context, AboutUsActivity.class);
		context.startActivity(intent);
	}
	
	@Override
	public void initViews() {
		// The share helper is anchored to the main layout, which the BindId injection must already
		// have filled.
		layoutHelper = new SharePopup(this, mainLayout);
	}
	
	@Override
	public void initData() {
		titleView.setText("关于我们");
        rightView.setVisibility(View.GONE);
		// When the package lookup fails, the version is an empty string, and the format still
		// runs.
		nameView.setText(String.format(getString(R.string.app_version), getAppVersionName(this)));
	}

	/**
	 * Asks the package manager for this app's own package with flags 0, the basic info only; on
	 * NameNotFoundException it logs and returns "".
	 */
	public static String getAppVersionName(Context context) {
		String versionName = "";
		try {
			PackageManager packageManager = context.getPackageManager();
			PackageInfo packageInfo;

			packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
			versionName = packageInfo.versionName;

		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}

		return versionName;
	}

	@Override
	public void initListeners() {
		websiteView.setOnClickListener(new WebsiteLinkClickListener(this));
		qqView.setOnClickListener(new FeedbackShareClickListener(this));
		feedbackView.setOnClickListener(new FeedbackOpenClickListener(this));
		inviteView.setOnClickListener(new AboutUsUpdateClickListener(this));
		// The check thread starts after all click listeners have been attached.
		new AboutUsCheckThread(this).start();
	}

	/**
	 * Built by a field initializer, so the handler exists before any lifecycle method runs.
	 */
	public Handler handler = new ShareErrorHandler(this);
	
	/**
	 * Returns false and shows a toast when no installed app can handle the URI, catching any
	 * exception from startActivity; qqNum is appended as the last query value.
	 */
	public boolean openQQ(String qqNum) {
		boolean enable = true;
		Intent intent = new Intent();
		intent.setData(Uri.parse("mqqopensdkapi://bizAgent/qm/qr?url=http%3A%2F%2Fqm.qq.com%2Fcgi-bin%2Fqm%2Fqr%3Ffrom%3Dapp%26p%3Dandroid%26k%3D"+qqNum));
		try {
		    startActivity(intent);
		} catch (Exception e) {
			ToastManager.getInstance(this).makeToast("未安装手Q或安装的版本不支持", true);
			enable = false;
		}
		return enable;
	}

    /**
     * Writes the bundled share image into the cache only once: an existing file is reused as is.
     * Any Throwable, including a failed bitmap decode, clears sharePicturePath so callers can tell
     * no image is available.
     */
    final void bindTopBar() {
        try {
            sharePicturePath = com.mob.tools.utils.R.getCachePath(this, null) + SHARE_IMAGE_NAME;
            File file = new File(sharePicturePath);
            if (!file.exists()) {
                file.createNewFile();
                Bitmap bg = BitmapFactory.decodeResource(getResources(), R.drawable.share_img);
                FileOutputStream outStream = new FileOutputStream(file);
                // Quality 100 is the highest JPEG quality, so compression loses as little as
                // possible.
                bg.compress(Bitmap.CompressFormat.JPEG, 100, outStream);
                outStream.flush();
                outStream.close();
            }
        } catch (Throwable t) {
            t.printStackTrace();
            sharePicturePath = null;
        }
    }
}
