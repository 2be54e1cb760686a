/*
 * Read-only Gson record of one account listing. Fields keep the server's JSON key names, including
 * the spelling avator.
 */
package com.brimemex.ptbuskits.storage.bean;

import com.google.gson.annotations.Expose;

/**
 * One entry of the "account_list" array in AccountItemInfo.
 */
public class AccountBean {

	@Expose
	private String id;
	@Expose
	private String avator;
	@Expose
	private String server;
	@Expose
	private String option;

	public String getId() {
		return id;
	}

	public String getAvator() {
		return avator;
	}

	public String getServer() {
		return server;
	}

	public String getOption() {
		return option;
	}
}
