/*
 * Read-only Gson record of a gift in one game's gift list: avatar, name, type, state code and
 * remaining count, all as strings.
 */
package com.brimemex.ptbuskits.storage.bean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One entry of the "gift_list" array in GameGiftListInfo; type names the platforms, state is a single state code.
 */
public class GameGiftBean {

	@Expose
	@SerializedName("gift_avatar")
	private String avatar;
	@Expose
	@SerializedName("gift_name")
	private String name;
	@Expose
	@SerializedName("gift_type")
	private String type;
	@Expose
	@SerializedName("gift_state")
	private String state;
	/**
	 * Unlike AllGiftBean, this record carries no gift_id, so entries cannot be told apart by id.
	 */
	@Expose
	@SerializedName("gift_left")
	private String left;

	public String getAvatar() {
		return avatar;
	}

	public String getName() {
		return name;
	}

	public String getType() {
		return type;
	}

	public String getState() {
		return state;
	}

	public String getLeft() {
		return left;
	}
}
