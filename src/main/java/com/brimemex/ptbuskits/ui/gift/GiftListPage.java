/*
 * One page of a gift list response: the gifts plus the last_id paging cursor. MoreGiftListActivity
 * reads the cursor through the public field and passes it back to fetch the following page.
 */
package com.brimemex.ptbuskits.ui.gift;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GiftListPage {

	@SerializedName("last_id")
	@Expose
	public String last_id;
	
	@SerializedName("gift_list")
	@Expose
	private List<GiftBean> giftList;
	
	public String getLastId() {
		return last_id;
	}

	public void setLastId(String lastId) {
		this.last_id = lastId;
	}

	public List<GiftBean> getGiftList() {
		return giftList;
	}

	public void setGiftList(List<GiftBean> mGiftList) {
		this.giftList = mGiftList;
	}
}
