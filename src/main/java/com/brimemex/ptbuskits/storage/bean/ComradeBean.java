/*
 * Read-only Gson record of one user on a recruit-friend board: avator, server, level, skill_cd and
 * eggs, all as strings.
 */
package com.brimemex.ptbuskits.storage.bean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One entry of the "user_list" array in RecruitFriendInfo.
 */
public class ComradeBean {

	@Expose
	private String id;
	@Expose
	private String avator;
	@Expose
	private String server;
	@Expose
	private String level;
	/**
	 * The only renamed field; the JSON key skill_cd maps to skillCd.
	 */
	@Expose
	@SerializedName("skill_cd")
	private String skillCd;
	@Expose
	private String eggs;

	public String getId() {
		return id;
	}

	public String getAvator() {
		return avator;
	}

	public String getServer() {
		return server;
	}

	public String getLevel() {
		return level;
	}

	public String getSkillCd() {
		return skillCd;
	}

	public String getEggs() {
		return eggs;
	}
}
