/*
 * Wraps one SharedPreferences file named "ptbuskits" behind a process-wide singleton, with typed
 * getters and setters for user profile fields, the login token, search history, a package list and
 * update timestamps. The SharedPreferences and its Editor are static and are set by the first
 * getInstance call that passes a non-null Context. Every accessor uses them directly, so
 * getInstance must be called with a Context before any other method. Each setter calls commit,
 * which writes to disk synchronously on the calling thread.
 */
package com.brimemex.ptbuskits.storage;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.androidplus.util.StringUtil;

public class SharedPreferencesUtil {

	private static Context context;

	private static SharedPreferences preferences;

	private static SharedPreferences.Editor editor;

	/**
	 * This instance is built during class loading while context is still null, so its constructor
	 * leaves preferences unset and getInstance fills them in later.
	 */
	private static SharedPreferencesUtil instance = new SharedPreferencesUtil();

	private static final String TAG = "SharedPreferencesUtil";

	private SharedPreferencesUtil() {
		if (context != null) {
			preferences = context.getSharedPreferences("ptbuskits", Context.MODE_PRIVATE);
			editor = preferences.edit();
		}
	}

	public static SharedPreferencesUtil getInstance(Context context) {
		// The static context is overwritten on every call, but preferences are opened only once,
		// by the first call with a non-null context.
		SharedPreferencesUtil.context = context;
		if (preferences == null && SharedPreferencesUtil.context != null) {
			preferences = SharedPreferencesUtil.context.getSharedPreferences("ptbuskits",
					Context.MODE_PRIVATE);
			editor = preferences.edit();
		}
		return instance;
	}
	
	public void setBoolean(String key, boolean value) {
		editor.putBoolean(key, value);
		editor.commit();
	}
	
	public boolean getBoolean(String key) {
		// Returns true for a key that was never written.
		return preferences.getBoolean(key, true);
	}
	
	/**
	 * Returns an empty string, not null, for a missing key.
	 */
	protected String getString(String key) {
		return preferences.getString(key, "");
	}

	/**
	 * These key strings are what gets persisted, so changing any of them orphans values already
	 * saved under the old text.
	 */
	private final String firstUseKey = "first_use";

	public void setFirstUse(boolean value) {
		editor.putBoolean(firstUseKey, value);
		editor.commit();
	}

	public boolean isFirstUse() {
		return preferences.getBoolean(firstUseKey, true);
	}

	private final String userNameKey = "userName";

	public void setUserName(String value) {
		editor.putString(userNameKey, value);
		editor.commit();
	}

	public String getUserName() {
		return preferences.getString(userNameKey, "");
	}

	private final String shortcutVersionKey = "shortcut_version";

	public void setShortcutVersion(int value) {
		editor.putInt(shortcutVersionKey, value);
		editor.commit();
	}

	public int getShortcutVersion() {
		// Returns 0 until a shortcut version has been stored.
		return preferences.getInt(shortcutVersionKey, 0);
	}

	private final String passwordKey = "password";

	public void removePassword() {
		editor.remove(passwordKey);
		editor.commit();
	}

	/**
	 * Removes every key in the file, including the token and user fields; does nothing if the
	 * preferences were never opened.
	 */
	public void clear() {
		if (editor != null) {
			editor.clear().commit();
		}
	}

	private final String tokenKey = "token";

	public void setToken(String token) {
		editor.putString(tokenKey, token);
		editor.commit();
	}

	public String getToken() {
		// Token, icon, user id, gender and package lookups return null when unset, while the
		// level, score, battery, group and sign-flag getters return an empty string.
		return preferences.getString(tokenKey, null);
	}

	public void removeToken() {
		editor.remove(tokenKey);
		editor.commit();
	}

	private final String userIconKey = "user_icon";

	public void setUserIcon(String url) {
		editor.putString(userIconKey, url);
		editor.commit();
	}

	public String getUserIcon() {
		return preferences.getString(userIconKey, null);
	}

	private final String userIdKey = "user_id";

	public void setUserId(String user_id) {
		editor.putString(userIdKey, user_id);
		editor.commit();
	}

	public String getUserId() {
		return preferences.getString(userIdKey, null);
	}
	
	private final String genderKey = "gender";
	
	public void setGender(String gender) {
		editor.putString(genderKey, gender);
		editor.commit();
	}
	
	public String getGender() {
		return preferences.getString(genderKey, null);
	}

	private final String mailKey = "mail";

	private final String phoneKey = "phone";

	private final String packageKey = "package";

	private final String searchHistoryKey = "searchHistory";
	
	private final String userLevelKey = "userLevel";
	
	private final String userCurrentScoreKey = "userCurrentScore";
	
	private final String userNeedScoreKey = "userNeedScore";
	
	private final String userBatteryKey = "userBattery";
	
	private final String userGroupKey = "userGroup";
	
	private final String userSCoinCountKey = "userSCoinCount";
	
	private final String userSignFlagKey = "userSignFlag";

	public void setUserSCoinCount(int SCoinCount) {
		editor.putInt(userSCoinCountKey, SCoinCount);
		editor.commit();
	}

	public int getUserSCoinCount() {
		return preferences.getInt(userSCoinCountKey, 0);
	}

	/**
	 * Keeps up to ten searches as one string joined by "##", newest first. For example, with
	 * "b##a" stored, adding "c" gives "c##b##a", while adding "b" again leaves "b##a" as it is
	 * instead of moving it to the front.
	 */
	public void addSearchHistory(String value) {
		String result = preferences.getString(searchHistoryKey, "");
		if (!StringUtil.isNullOrEmpty(result)) {
			String[] strs = result.split("##");
			if (strs != null && strs.length > 0) {
				boolean isHas = false;
				for (String str : strs) {
					// Matching is exact and case-sensitive against each stored entry.
					if (value.equals(str)) {
						isHas = true;
						break;
					}
				}
				if (!isHas) {
					value = value + "##" + result;
				} else {
					value = result;
				}
			} else {
				value = value + "##" + result;
			}
		}
		String[] strs = value.split("##");
		// Only the part after the last "##", the oldest entry, is cut; with eleven entries this
		// leaves ten.
		if (strs.length > 10) {
			value = value.substring(0, value.lastIndexOf("##"));
		}
		editor.putString(searchHistoryKey, value);
		editor.commit();
	}

	public String getSearchHistory() {
		return preferences.getString(searchHistoryKey, "");
	}

	/**
	 * Appends to a "##"-joined list of package names, oldest first. A name is skipped when its
	 * text already appears anywhere in the stored string, so a name that is a substring of a
	 * stored one counts as present. For example, with "x.y" stored, adding "x.z" stores
	 * "x.y##x.z".
	 */
	public void addPackage(String packagename) {
		String result = getPackage();
		if (!StringUtil.isNullOrEmpty(result)) {
			if (result.contains(packagename)) {
				packagename = result;
			} else {
				packagename = result + "##" + packagename;
			}
		}
		editor.putString(packageKey, packagename);
		editor.commit();
	}

	public String getPackage() {
		return preferences.getString(packageKey, null);
	}

    public void setUserLevel(String userLevel) {
        editor.putString(userLevelKey, userLevel);
        editor.commit();
    }

    public String getUserLevel() {
        return preferences.getString(userLevelKey, "");
    }

    public void setUserCurrentScore(String userCurrentScore) {
        editor.putString(userCurrentScoreKey, userCurrentScore);
        editor.commit();
    }

    public String getUserCurrentScore() {
        return preferences.getString(userCurrentScoreKey, "");
    }

    public void setUserNeedScore(String userNeedScore) {
        editor.putString(userNeedScoreKey, userNeedScore);
        editor.commit();
    }

    public String getUserNeedScore() {
        return preferences.getString(userNeedScoreKey, "");
    }

    public void setUserBattery(String battery) {
        editor.putString(userBatteryKey, battery);
        editor.commit();
    }

    public String getUserBattery() {
        return preferences.getString(userBatteryKey, "");
    }

    public void setUserGroup(String group) {
        editor.putString(userGroupKey, group);
        editor.commit();
    }

    public String getUserGroup() {
        return preferences.getString(userGroupKey, "");
    }

	//自动更新  上次检测时间
	private final String autoUpdateKey = "autoUpdate";

	public void setAutoUpdateTime(long currentTime){
		Log.d("AppLog","saveAutoUpdateTime currentTime="+currentTime);
		editor.putLong(autoUpdateKey,currentTime);
		editor.commit();
	}

	public long getAutoUpdateTime(){
		// With no saved time the current time is returned, so a caller measuring time since the
		// last check sees zero elapsed until setAutoUpdateTime has been called once.
		long currentTime = preferences.getLong(autoUpdateKey,System.currentTimeMillis());
		Log.d("AppLog","getAutoUpdateTime LastTime="+currentTime);
		return currentTime;
	}

	private final String topShowKey = "top_show";

	public void setTopShow(boolean  show) {
		editor.putBoolean(topShowKey, show);
		editor.commit();
	}

	public boolean isTopShow() {
		return preferences.getBoolean(topShowKey, true);
	}

	private final String pushDateKey = "push_daate";

	public void setPushDate(long date) {
		editor.putLong(pushDateKey, date);
		editor.commit();
	}

	public long getPushDate() {
		// Returns 0 until setPushDate has stored a value.
		return preferences.getLong(pushDateKey, 0);
	}
	
	public void setUserSignFlag(String flag) {
		editor.putString(userSignFlagKey, flag);
		editor.commit();
	}
	
	public String getUserSignFlag() {
		return preferences.getString(userSignFlagKey, "");
	}
}
