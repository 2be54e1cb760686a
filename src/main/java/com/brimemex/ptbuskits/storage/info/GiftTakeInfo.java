/*
 * Read-only Gson record that maps gift_number and gift_password to number and password, both
 * strings.
 */
package com.brimemex.ptbuskits.storage.info;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The code (and password, empty when there is none) handed out by a claim or lucky draw.
 */
public class GiftTakeInfo {

	@Expose
	@SerializedName("gift_number")
	private String number;
	@Expose
	@SerializedName("gift_password")
	private String password;

	public String getNumber() {
		return number;
	}

	public String getPassword() {
		return password;
	}
}
