/*
 * Read-only Gson record of one activity: id, name, avatar, URL and three int codes for status, how
 * it opens and what its page receives.
 */
package com.brimemex.ptbuskits.storage.info;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One entry of the "activity_list" array in TabActListInfo.
 */
public class TabActBean {

	@Expose
	@SerializedName("activity_id")
	private String activityId;
	@Expose
	@SerializedName("activity_name")
	private String activityName;
	@Expose
	@SerializedName("activity_avator")
	private String activityAvator;
	@Expose
	private String activity_url;
	/** 0 about to start, 1 running, 2 ended. */
	@Expose
	@SerializedName("activity_status")
	private int activityStatus;
	/** 1 opens the in-app activity screen. */
	@Expose
	@SerializedName("activity_temper")
	private int activityTemper;
	/** 1 plain web page, else the page gets user_id and token. */
	@Expose
	@SerializedName("activity_type")
	private int activityType;

	public String getActivityId() {
		return activityId;
	}

	public String getActivityName() {
		return activityName;
	}

	public String getActivityAvator() {
		return activityAvator;
	}

	public String getActivity_url() {
		return activity_url;
	}

	/**
	 * Returns the raw int. A missing key gives 0, which reads as about to start.
	 */
	public int getActivityStatus() {
		return activityStatus;
	}

	/**
	 * A missing key gives 0, so such an entry does not open the in-app screen.
	 */
	public int getActivityTemper() {
		return activityTemper;
	}

	/**
	 * Any value other than 1, including a missing key's 0, means the page gets user_id and token.
	 */
	public int getActivityType() {
		return activityType;
	}
}
