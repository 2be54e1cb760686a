/*
 * Read-only Gson record with just a board name and its type code, both kept as strings.
 */
package com.brimemex.ptbuskits.storage.bean;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

/**
 * One recruit board of the game home's 招募 service, passed on in the "recruit_list" intent extra;
 * type is "1" card, "2" invite or "3" account.
 */
public class RecruitBean implements Serializable {

	@Expose
	private String name;
	@Expose
	private String type;

	public String getName() {
		return name;
	}

	public String getType() {
		return type;
	}
}
