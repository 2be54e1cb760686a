/*
 * Carries a list of posts plus last_id and count strings. Gson fills them from forum_threadlist,
 * last_id and count, or the two-argument constructor fills the first two.
 */
package com.brimemex.ptbuskits.storage.info;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.brimemex.ptbuskits.storage.bean.MyPostsBean;

import java.util.List;

public class MyPostInfo {
	
	/**
	 * There is no no-argument constructor, so Gson builds the object without calling this one when
	 * it parses. When the object is made here, count stays null.
	 */
	public MyPostInfo(List<MyPostsBean> postsList, String lastId) {
		this.postsList = postsList;
		this.lastId = lastId;
	}

	@SerializedName("forum_threadlist")
	@Expose
	public List<MyPostsBean> postsList;
	
	@Expose
	@SerializedName("last_id")
	private String lastId;

	public String getLastId() {
		return lastId;
	}

	public void setLastId(String lastId) {
		this.lastId = lastId;
	}

	public List<MyPostsBean> getPostsList() {
		return postsList;
	}

	public void setPostsList(List<MyPostsBean> postsList) {
		this.postsList = postsList;
	}
	
	/**
	 * count is a String, so a numeric JSON value is kept as its text.
	 */
	@Expose
	public String count;
}
