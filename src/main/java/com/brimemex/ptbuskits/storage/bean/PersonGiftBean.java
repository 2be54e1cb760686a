/*
 * Gson record of a gift the user holds. Unlike the other gift records, name, number and password
 * have setters, so an instance can be changed after parsing.
 */
package com.brimemex.ptbuskits.storage.bean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One entry of the "gift_list" array in PersonGiftListInfo: a gift the user holds, with its code.
 */
public class PersonGiftBean {

	@Expose
	@SerializedName("gift_id")
	private String id;
	@Expose
	@SerializedName("gift_name")
	private String name;
	@Expose
	@SerializedName("gift_avatar")
	private String avatar;
	@Expose
	@SerializedName("gift_number")
	private String number;
	@Expose
	@SerializedName("gift_password")
	private String password;

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getAvatar() {
		return avatar;
	}

	public String getNumber() {
		return number;
	}

	/**
	 * Setters change only this in-memory object; nothing here sends the change back to the server.
	 */
	public void setNumber(String number) {
		this.number = number;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}
}
