/*
 * Read-only Gson record of a gift in a gift home category. Unlike the other gift records, it also
 * names its game and receives gift_state as a JSON array.
 */
package com.brimemex.ptbuskits.storage.bean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * One gift of a CategoryGiftBean; the first state code is shown.
 */
public class HomeGiftBean {

	@Expose
	@SerializedName("gift_id")
	private String id;
	@Expose
	@SerializedName("gift_avatar")
	private String avatar;
	@Expose
	@SerializedName("gift_name")
	private String name;
	@Expose
	@SerializedName("game_name")
	private String gamename;
	/**
	 * Declared as List<String>, so the JSON value must be an array. An empty or missing array
	 * leaves no first code to read.
	 */
	@Expose
	@SerializedName("gift_state")
	private List<String> giftStateList;
	@Expose
	@SerializedName("gift_left")
	private String left;

	public String getId() {
		return id;
	}

	public String getAvatar() {
		return avatar;
	}

	public String getName() {
		return name;
	}

	public String getGamename() {
		return gamename;
	}

	public List<String> getGiftStateList() {
		return giftStateList;
	}

	public String getLeft() {
		return left;
	}
}
