/*
 * Holds one notice entry parsed by Gson: post title, tid, from_num, the user's avatar and name,
 * and reply time, all as strings. The JSON keys user_avatar and username map to the fields
 * user_avator and user_name.
 */
package com.brimemex.ptbuskits.storage.bean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class MyNoticeBean implements Serializable{

	@Expose
	@SerializedName("post_title")
	public String post_title;
	@Expose
	@SerializedName("tid")
	public String tid;
	@Expose
	@SerializedName("from_num")
	public String from_num;
	@Expose
	@SerializedName("user_avatar")
	public String user_avator;
	@Expose
	@SerializedName("username")
	public String user_name;
	@Expose
	@SerializedName("reply_time")
	public String reply_time;
	
}
