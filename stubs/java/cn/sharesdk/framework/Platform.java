// Stand-in for ShareSDK's cn.sharesdk.framework.Platform (SDK not served by any package
// registry). No platform client is installed here: showUser and share answer onError with the
// platform's "client not installed" error, unless a test has called setAuthorizedUser; then
// showUser answers onComplete with that user and share answers onComplete.
package cn.sharesdk.framework;

import android.content.Context;
import android.text.TextUtils;

import java.util.HashMap;

public abstract class Platform {
	public static final int ACTION_USER_INFOR = 8;
	public static final int ACTION_SHARE = 9;

	private static PlatformDb authorizedUser;

	private PlatformDb db = new PlatformDb(null, null, null, null);
	private PlatformActionListener listener;

	/** For tests: the user every platform signs in from now on; a null id means none again. */
	public static void setAuthorizedUser(String userId, String userName, String userIcon, String userGender) {
		authorizedUser = userId == null ? null : new PlatformDb(userId, userName, userIcon, userGender);
	}

	public Platform(Context context) {
	}

	/** The error this platform reports when its client app is missing. */
	protected Throwable clientMissing() {
		return new IllegalStateException("client not installed");
	}

	public void removeAccount() {
		db = new PlatformDb(null, null, null, null);
	}

	public boolean isValid() {
		return !TextUtils.isEmpty(db.getUserId());
	}

	public PlatformDb getDb() {
		return db;
	}

	public void setPlatformActionListener(PlatformActionListener listener) {
		this.listener = listener;
	}

	/**
	 * Ignored here; in ShareSDK it turns client sign-in off.
	 */
	public void SSOSetting(boolean disabled) {
	}

	public void showUser(String account) {
		if (authorizedUser == null) {
			listener.onError(this, ACTION_USER_INFOR, clientMissing());
			return;
		}
		db = authorizedUser;
		// Answers at once on the calling thread with an empty map; ShareSDK answers from its own
		// thread with the user's profile fields.
		listener.onComplete(this, ACTION_USER_INFOR, new HashMap<String, Object>());
	}

	public void share(ShareParams params) {
		if (authorizedUser == null) {
			listener.onError(this, ACTION_SHARE, clientMissing());
			return;
		}
		listener.onComplete(this, ACTION_SHARE, new HashMap<String, Object>());
	}

	/** What to share; dropped, as nothing is sent anywhere. */
	public static class ShareParams {
		public void setTitle(String title) {
		}

		public void setText(String text) {
		}

		public void setImagePath(String imagePath) {
		}

		public void setUrl(String url) {
		}
	}
}
