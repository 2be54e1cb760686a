package com.brimemex.ptbuskits.storage.bean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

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

	public String getName() {
		return name;
	}

	public String getUrl() {
		return url;
	}
}
