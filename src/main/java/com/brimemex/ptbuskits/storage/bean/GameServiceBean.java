/*
 * Read-only Gson record of one service link on the game home screen: a display name, a target URL
 * and an optional nested list of recruit boards.
 */
package com.brimemex.ptbuskits.storage.bean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * One entry of the "service" array in GameHomeInfo.
 */
public class GameServiceBean {

	@Expose
	@SerializedName("service_name")
	private String name;

	@Expose
	@SerializedName("service_url")
	private String url;

	/**
	 * The game's recruit boards; only the 招募 service carries them.
	 */
	@Expose
	@SerializedName("recruit_list")
	private List<RecruitBean> recruitList;

	public String getName() {
		return name;
	}

	public String getUrl() {
		return url;
	}

	/**
	 * Null for services whose JSON has no recruit_list, so check for null before iterating.
	 */
	public List<RecruitBean> getRecruitList() {
		return recruitList;
	}
}
