/*
 * Read-only Gson record of a hot gift entry: the gift id and its avatar image, from gift_id and
 * gift_avatar.
 */
package com.brimemex.ptbuskits.storage.info;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One banner entry of the gift home "hot_gift" list.
 */
public class GiftHotBean {

	@Expose
	@SerializedName("gift_id")
	private String id;
	@Expose
	@SerializedName("gift_avatar")
	private String avatar;

	public String getId() {
		return id;
	}

	public String getAvatar() {
		return avatar;
	}
}
