/*
 * Holds one of the user's posts as parsed by Gson, with renamed JSON keys: post_title to subject,
 * post_author to author, post_dateline to dateline, post_reply to replies, post_like to likes and
 * post_id to tid.
 */
package com.brimemex.ptbuskits.storage.bean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class MyPostsBean implements Serializable {

	@Expose
	@SerializedName("post_title")
	public String subject;
	@Expose
	@SerializedName("post_author")
	public String author;
	@Expose
	@SerializedName("post_dateline")
	public String dateline;
	@Expose
	@SerializedName("post_reply")
	public String replies;
	@Expose
	@SerializedName("post_like")
	public String likes;
	@Expose
	@SerializedName("post_id")
	public String tid;

}
