/*
 * Gson model for one gift entry in a server response. Each field is bound to a snake_case JSON key
 * through @SerializedName, and @Expose keeps it included when Gson is set to skip unannotated
 * fields. The getters and setters read and write the fields directly with no conversion or checks,
 * so a key absent from the JSON stays null. GiftListPage holds a list of these beans.
 */
package com.brimemex.ptbuskits.ui.gift;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GiftBean {
	
	@SerializedName("gift_id")
	@Expose
	private String giftId;

	@SerializedName("gift_name")
	@Expose
	private String giftName;

	@SerializedName("gift_type")
	@Expose
	private String giftType;

	@SerializedName("gift_avatar")
	@Expose
	private String giftAvatar;

	/**
	 * Kept as the raw JSON string, so any numeric use needs parsing by the caller.
	 */
	@SerializedName("gift_left")
	@Expose
	private String giftLeft;

	/**
	 * The only multi-valued field and the only public one, so callers can read or replace it
	 * without the accessors below.
	 */
	@SerializedName("gift_state")
	@Expose
	public List<String> giftStates;

	@SerializedName("gift_date")
	@Expose
	private String giftDate;

	@SerializedName("gift_msg")
	@Expose
	private String giftMessage;

	@SerializedName("gift_content")
	@Expose
	private String giftContent;
	
	@SerializedName("game_name")
	@Expose
	private String gameName;

	public String getGiftId() {
		return giftId;
	}

	public void setGiftId(String giftId) {
		this.giftId = giftId;
	}

	public String getGiftName() {
		return giftName;
	}

	public void setGiftName(String giftName) {
		this.giftName = giftName;
	}

	public String getGiftType() {
		return giftType;
	}

	public void setGiftType(String giftType) {
		this.giftType = giftType;
	}

	public String getGiftAvatar() {
		return giftAvatar;
	}

	public void setGiftAvatar(String giftAvatar) {
		this.giftAvatar = giftAvatar;
	}

	public String getGiftLeft() {
		return giftLeft;
	}

	public void setGiftLeft(String giftLeft) {
		this.giftLeft = giftLeft;
	}

	public List<String> getGiftStates() {
		return giftStates;
	}

	public void setGiftStates(List<String> giftStates) {
		this.giftStates = giftStates;
	}

	public String getGiftDate() {
		return giftDate;
	}

	public void setGiftDate(String giftDate) {
		this.giftDate = giftDate;
	}

	public String getGiftMessage() {
		return giftMessage;
	}

	public void setGiftMessage(String giftMessage) {
		this.giftMessage = giftMessage;
	}

	public String getGiftContent() {
		return giftContent;
	}

	public void setGiftContent(String giftContent) {
		this.giftContent = giftContent;
	}

	public String getGameName() {
		return gameName;
	}

	public void setGameName(String gameName) {
		this.gameName = gameName;
	}

}
