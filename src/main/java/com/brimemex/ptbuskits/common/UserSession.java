/*
 * Moves the signed-in user between a UserInfo and the user keys of SharedPreferencesUtil; being
 * logged in means only that a token is stored. getInstance returns a new wrapper on each call, and
 * the wrapper holds no state of its own, so all instances see the same stored values. logout works
 * by saving an empty UserInfo over the stored one.
 */
package com.brimemex.ptbuskits.common;

import android.content.Context;
import android.text.TextUtils;

import com.brimemex.ptbuskits.storage.SharedPreferencesUtil;
import com.brimemex.ptbuskits.storage.info.UserInfo;

/**
 * The signed-in user, kept in the user keys of SharedPreferencesUtil.
 */
public class UserSession {
	private final SharedPreferencesUtil prefs;

	private UserSession(Context context) {
		prefs = SharedPreferencesUtil.getInstance(context);
	}

	public static UserSession getInstance(Context context) {
		// Not a singleton: each call builds a new, cheap wrapper.
		return new UserSession(context);
	}

	public boolean isLoggedIn() {
		// A stored empty token also counts as logged out.
		return !TextUtils.isEmpty(prefs.getToken());
	}

	/**
	 * Never null: when logged out the user's fields are empty.
	 */
	public UserInfo loadUser() {
		UserInfo user = new UserInfo();
		user.setUserId(prefs.getUserId());
		user.setUserName(prefs.getUserName());
		user.setToken(prefs.getToken());
		user.setIcon(prefs.getUserIcon());
		user.setGender(prefs.getGender());
		user.setLevel(prefs.getUserLevel());
		user.setCurrent_score(prefs.getUserCurrentScore());
		user.setNeed_score(prefs.getUserNeedScore());
		user.setBattery(prefs.getUserBattery());
		user.setUser_group(prefs.getUserGroup());
		user.setsCoinCount(prefs.getUserSCoinCount());
		user.setIsSignIn(prefs.getUserSignFlag());
		return user;
	}

	/**
	 * A null field removes its key.
	 */
	public void saveUser(UserInfo user) {
		prefs.setUserId(user.getUserId());
		prefs.setUserName(user.getUserName());
		prefs.setToken(user.getToken());
		prefs.setUserIcon(user.getIcon());
		prefs.setGender(user.getGender());
		prefs.setUserLevel(user.getLevel());
		prefs.setUserCurrentScore(user.getCurrent_score());
		prefs.setUserNeedScore(user.getNeed_score());
		prefs.setUserBattery(user.getBattery());
		prefs.setUserGroup(user.getUser_group());
		prefs.setUserSCoinCount(user.getsCoinCount());
		// All twelve fields are written; a new user field needs a line both here and in loadUser.
		prefs.setUserSignFlag(user.getIsSignIn());
	}

	/**
	 * Removes the user keys only; first use, search history and the other settings stay.
	 */
	public void logout() {
		// Writes a fresh UserInfo over all twelve user keys, so isLoggedIn turning false depends
		// on that object's token being empty.
		saveUser(new UserInfo());
	}
}
