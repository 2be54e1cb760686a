/*
 * Same shape as RemindGameInfo, but the GameItemBean list is read from the JSON key sub_list. It
 * is private and reached through getSubGameList and setSubGameList.
 */
package com.brimemex.ptbuskits.storage.info;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.brimemex.ptbuskits.storage.bean.GameItemBean;

import java.util.List;

public class SubGameInfo {

	@SerializedName("sub_list")
	@Expose
	private List<GameItemBean> gamelist;// 攻略的游戏列表
	
	public List<GameItemBean> getSubGameList() {
		return gamelist;
	}

	public void setSubGameList(List<GameItemBean> gamelist) {
		this.gamelist = gamelist;
	}
	
}
