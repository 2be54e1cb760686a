/*
 * Gson target that pairs two lists from one response: serverlist fills serverList and cardlist
 * fills cardList. Both are private and reached only through their getters and setters.
 */
package com.brimemex.ptbuskits.storage.info;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.brimemex.ptbuskits.storage.bean.CardItemBean;
import com.brimemex.ptbuskits.storage.bean.ServerItemBean;

import java.util.List;

public class RecruitCardInfo {

	/**
	 * Each list stays null if its key is missing from the JSON, so callers should check for null
	 * before iterating.
	 */
	@Expose
	@SerializedName("serverlist")
	private List<ServerItemBean> serverList;
	
	@Expose
	@SerializedName("cardlist")
	private List<CardItemBean> cardList;

	public List<ServerItemBean> getServerList() {
		return serverList;
	}

	public void setServerList(List<ServerItemBean> serverList) {
		this.serverList = serverList;
	}

	public List<CardItemBean> getCardList() {
		return cardList;
	}

	public void setCardList(List<CardItemBean> cardList) {
		this.cardList = cardList;
	}


}
