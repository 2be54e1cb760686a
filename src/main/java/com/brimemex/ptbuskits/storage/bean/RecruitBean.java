package com.brimemex.ptbuskits.storage.bean;

import java.io.Serializable;

/**
 * One recruit board passed in the "recruit_list" intent extra; type is "1" card, "2" invite or "3" account.
 */
public class RecruitBean implements Serializable {

	private String name;
	private String type;

	public String getName() {
		return name;
	}

	public String getType() {
		return type;
	}
}
