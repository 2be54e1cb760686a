/*
 * Gson target holding the game_list array of GameItemBean. The accessors are named getSubGameList
 * and setSubGameList, although the JSON key is game_list.
 */
package com.brimemex.ptbuskits.storage.info;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.brimemex.ptbuskits.storage.bean.GameItemBean;

import java.util.List;

public class RemindGameInfo {

	@SerializedName("game_list")
	@Expose
	private List<GameItemBean> gamelist;
	
	public List<GameItemBean> getSubGameList() {
		return gamelist;
	}

	public void setSubGameList(List<GameItemBean> gamelist) {
		this.gamelist = gamelist;
	}
	
}
