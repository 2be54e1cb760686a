/*
 * Mutable record of the logged-in user, filled by Gson from several answers and kept current
 * through its setters. It is Serializable, so the object received through an intent is a separate
 * instance. Changes made to that instance do not reach the sender's object.
 */
package com.brimemex.ptbuskits.storage.info;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * The logged-in user, parsed from the login, register and third-party answers and passed in
 * intents.
 */
public class UserInfo implements Serializable {

	/**
	 * The JSON keys userid and username carry no underscore, unlike most other keys here.
	 */
	@Expose
	@SerializedName("userid")
	private String userId;
	@Expose
	@SerializedName("username")
	private String userName;
	@Expose
	private String token;
	@Expose
	private String gender;
	@Expose
	private String icon;
	@Expose
	private String level;
	@Expose
	private String battery;
	/**
	 * current_score and need_score keep their JSON key names as field names and hold strings, not
	 * numbers.
	 */
	@Expose
	private String current_score;
	@Expose
	private String need_score;
	@Expose
	private String user_group;
	/**
	 * The only int field, so a missing key leaves 0 rather than null.
	 */
	@Expose
	@SerializedName("s_coin_count")
	private int sCoinCount;
	/**
	 * Flags such as is_sign_in and is_new_award are kept as strings, not booleans, exactly as
	 * sent.
	 */
	@Expose
	@SerializedName("is_sign_in")
	private String isSignIn;
	/**
	 * isNewAward has a setter but no getter, so a value set here cannot be read back through this
	 * class.
	 */
	@Expose
	@SerializedName("is_new_award")
	private String isNewAward;

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public String getGender() {
		return gender;
	}

	public void setGender(String gender) {
		this.gender = gender;
	}

	public String getIcon() {
		return icon;
	}

	public void setIcon(String icon) {
		this.icon = icon;
	}

	public String getLevel() {
		return level;
	}

	public void setLevel(String level) {
		this.level = level;
	}

	public String getBattery() {
		return battery;
	}

	public void setBattery(String battery) {
		this.battery = battery;
	}

	public String getCurrent_score() {
		return current_score;
	}

	public void setCurrent_score(String current_score) {
		this.current_score = current_score;
	}

	public String getNeed_score() {
		return need_score;
	}

	public void setNeed_score(String need_score) {
		this.need_score = need_score;
	}

	public String getUser_group() {
		return user_group;
	}

	public void setUser_group(String user_group) {
		this.user_group = user_group;
	}

	/**
	 * The getter name follows the field sCoinCount, giving getsCoinCount rather than
	 * getSCoinCount.
	 */
	public int getsCoinCount() {
		return sCoinCount;
	}

	public void setsCoinCount(int sCoinCount) {
		this.sCoinCount = sCoinCount;
	}

	public String getIsSignIn() {
		return isSignIn;
	}

	public void setIsSignIn(String isSignIn) {
		this.isSignIn = isSignIn;
	}

	public void setIsNewAward(String isNewAward) {
		this.isNewAward = isNewAward;
	}
}
