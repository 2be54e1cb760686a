/*
 * Gson target for a page of recruited users. total_page and total_recruit arrive as ints, last_id
 * as a string, and user_list as a list of ComradeBean, each behind a getter and setter pair.
 */
package com.brimemex.ptbuskits.storage.info;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.brimemex.ptbuskits.storage.bean.ComradeBean;

import java.util.List;

public class RecruitFriendInfo {

	/**
	 * These are primitive ints, so a missing total_page or total_recruit key leaves 0, and 0 then
	 * can't be told apart from an absent value.
	 */
	@SerializedName("total_page")
	@Expose
	private int totalPage;
	
	@SerializedName("last_id")
	@Expose
	private String lastId;
	
	@SerializedName("total_recruit")
	@Expose
	private int total_recruit;
	
	@Expose
	@SerializedName("user_list")
	private List<ComradeBean> userList;
	
	public List<ComradeBean> getUserList() {
		return userList;
	}
	
	public void setUserList(List<ComradeBean> userList) {
		this.userList = userList;
	}

	public int getTotalPage() {
		return totalPage;
	}

	public void setTotalPage(int totalPage) {
		this.totalPage = totalPage;
	}

	public String getLastId() {
		return lastId;
	}

	public void setLastId(String lastId) {
		this.lastId = lastId;
	}

	/**
	 * These accessors keep the underscore name of the field, unlike the camelCase accessors around
	 * them.
	 */
	public int getTotal_recruit() {
		return total_recruit;
	}

	public void setTotal_recruit(int total_recruit) {
		this.total_recruit = total_recruit;
	}
}
