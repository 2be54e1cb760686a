/*
 * Gson target for an activity tab page: activity_list fills a private list of TabActBean, and
 * last_id a private string. TabActBean resolves from this same package, since it is not imported.
 */
package com.brimemex.ptbuskits.storage.info;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class TabActListInfo {

	@Expose
	@SerializedName("last_id")
	private String lastId;
	
	@Expose
	@SerializedName("activity_list")
	private List<TabActBean> activityList;
	
	public String getLastId() {
		return lastId;
	}

	public void setLastId(String lastId) {
		this.lastId = lastId;
	}

	public List<TabActBean> getActivityList() {
		return activityList;
	}

	public void setActivityList(List<TabActBean> activityList) {
		this.activityList = activityList;
	}
	
}
