/*
 * Read-only Gson record for a gift in the all-gifts list, mapping gift_-prefixed JSON keys to
 * short field names.
 */
package com.brimemex.ptbuskits.storage.bean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One entry of the "gift_list" array in AllGiftListInfo; state is a single state code.
 */
public class AllGiftBean {

	@Expose
	@SerializedName("gift_id")
	private String id;
	@Expose
	@SerializedName("gift_avatar")
	private String avatar;
	@Expose
	@SerializedName("gift_name")
	private String name;
	/**
	 * Kept as the raw string the server sends, not parsed into a number.
	 */
	@Expose
	@SerializedName("gift_state")
	private String state;
	/**
	 * The remaining count is a string too; nothing here checks that it is numeric.
	 */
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

	public String getState() {
		return state;
	}

	public String getLeft() {
		return left;
	}
}
