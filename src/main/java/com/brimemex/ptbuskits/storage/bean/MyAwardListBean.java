/*
 * Read-only Gson record of one award, mapping award_-prefixed keys to short names. It is
 * Serializable, so an entry can be put in an intent extra.
 */
package com.brimemex.ptbuskits.storage.bean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One entry of the "award_list" array in MyAwardInfo.
 */
public class MyAwardListBean implements Serializable {

	@Expose
	@SerializedName("award_id")
	private String id;
	@Expose
	@SerializedName("award_title")
	private String title;
	@Expose
	@SerializedName("award_content")
	private String content;
	/**
	 * The server's time string is kept as sent, not parsed.
	 */
	@Expose
	@SerializedName("award_time")
	private String time;

	public String getId() {
		return id;
	}

	public String getTitle() {
		return title;
	}

	public String getContent() {
		return content;
	}

	public String getTime() {
		return time;
	}
}
