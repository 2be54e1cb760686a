/*
 * Read-only Gson record for a gift category: its id, its display name and the nested HomeGiftBean
 * list parsed from gift_list.
 */
package com.brimemex.ptbuskits.storage.bean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * One gift category of the gift home "category" list; id "1" is the guess-you-like list.
 */
public class CategoryGiftBean {

	@Expose
	@SerializedName("category_id")
	private String id;
	@Expose
	@SerializedName("category_name")
	private String name;
	@Expose
	@SerializedName("gift_list")
	private List<HomeGiftBean> giftList;

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	/**
	 * Null when the JSON has no gift_list key, because Gson leaves absent fields at their default.
	 */
	public List<HomeGiftBean> getGiftList() {
		return giftList;
	}
}
