/*
 * Gson target for a subject tab page: subject_list becomes a list of TabSubBean entries and
 * last_id a string, the same shape as TabActListInfo.
 */
package com.brimemex.ptbuskits.storage.info;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class TabSubInfo {

	@Expose
	@SerializedName("last_id")
	private String lastId;
	
	/**
	 * Stays null when subject_list is absent, so callers should check before iterating.
	 */
	@Expose
	@SerializedName("subject_list")
	private List<TabSubBean> subjectList;

	public String getLastId() {
		return lastId;
	}

	public void setLastId(String lastId) {
		this.lastId = lastId;
	}

	public List<TabSubBean> getSubjectList() {
		return subjectList;
	}

	public void setSubjectList(List<TabSubBean> subjectList) {
		this.subjectList = subjectList;
	}
}
