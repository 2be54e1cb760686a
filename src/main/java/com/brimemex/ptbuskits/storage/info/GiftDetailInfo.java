/*
 * Describes one gift as Gson reads it: name, avatar, remaining amount, cost and cost type, hint,
 * validity, message, start time, reserved and taken values, a state-change time, a goweb value and
 * the game id, plus a list of state strings. Every scalar comes in as a String, so numbers and
 * times arrive as the server wrote them, with no conversion in this class. A missing key leaves
 * its field null.
 */
package com.brimemex.ptbuskits.storage.info;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GiftDetailInfo {

    @Expose
    @SerializedName("gift_name")
    private String giftName;
    @Expose
    @SerializedName("gift_avatar")
    private String giftAvatar;
    @Expose// 剩余量
    @SerializedName("gift_left")
    private String giftLeft;
    /**
     * Kept as a String like every other scalar here, so no numeric check happens during parsing; a
     * value such as 10 stays the text "10".
     */
    @Expose
    @SerializedName("gift_cost")
    private String giftCost;
    @Expose
    @SerializedName("gift_cost_type")
    private String giftCostType;
    @Expose
    @SerializedName("gift_hint")
    private String giftHint;
    @Expose
    @SerializedName("gift_valid")
    private String giftValid;
    @Expose
    @SerializedName("gift_msg")
    private String giftMsg;
    @Expose
    @SerializedName("gift_start_time")
    private String giftStartTime;
    /**
     * The gift_state key holds an array of strings, not a single value; this field is public and
     * also has a getter and setter.
     */
    @Expose
    @SerializedName("gift_state")
    public List<String> giftStateList;
    @Expose
    @SerializedName("gift_reserved")
    private String giftReserved;
    /**
     * Read from gift_taked; like gift_reserved, it is a String with no parsing here.
     */
    @Expose
    @SerializedName("gift_taked")
    private String giftTaked;
    /**
     * Kept as raw text; this class does no date parsing on it or on gift_start_time.
     */
    @Expose
    @SerializedName("gift_state_change_time")
    private String giftStateChangeTime;
    @Expose
    @SerializedName("gift_goweb")
    private String giftGoweb;

    /**
     * Links the gift to a game through the game_id key, kept as a String.
     */
    @Expose
    @SerializedName("game_id")
    private String gameId;

    public String getGiftName() {
        return giftName;
    }

    public void setGiftName(String giftName) {
        this.giftName = giftName;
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

    public String getGiftCost() {
        return giftCost;
    }

    public void setGiftCost(String giftCost) {
        this.giftCost = giftCost;
    }

    public String getGiftCostType() {
        return giftCostType;
    }

    public void setGiftCostType(String giftCostType) {
        this.giftCostType = giftCostType;
    }

    public String getGiftValid() {
        return giftValid;
    }

    public void setGiftValid(String giftValid) {
        this.giftValid = giftValid;
    }

    public String getGiftHint() {
        return giftHint;
    }

    public void setGiftHint(String giftHint) {
        this.giftHint = giftHint;
    }

    public String getGiftMsg() {
        return giftMsg;
    }

    public void setGiftMsg(String giftMsg) {
        this.giftMsg = giftMsg;
    }

    /**
     * Returns the parsed list itself, so changes a caller makes to it show up in this object.
     */
    public List<String> getGiftStateList() {
        return giftStateList;
    }

    public void setGiftStateList(List<String> giftStateList) {
        this.giftStateList = giftStateList;
    }

    public String getGiftStartTime() {
        return giftStartTime;
    }

    public void setGiftStartTime(String giftStartTime) {
        this.giftStartTime = giftStartTime;
    }

    public String getGiftReserved() {
        return giftReserved;
    }

    public void setGiftReserved(String giftReserved) {
        this.giftReserved = giftReserved;
    }

    public String getGiftTaked() {
        return giftTaked;
    }

    public void setGiftTaked(String giftTaked) {
        this.giftTaked = giftTaked;
    }

    public String getGiftStateChangeTime() {
        return giftStateChangeTime;
    }

    public void setGiftStateChangeTime(String giftStateChangeTime) {
        this.giftStateChangeTime = giftStateChangeTime;
    }

    public String getGiftGoweb() {
        return giftGoweb;
    }

    public void setGiftGoweb(String giftGoweb) {
        this.giftGoweb = giftGoweb;
    }

    public String getGameId() {
        return gameId;
    }

    public void setGameId(String gameId) {
        this.gameId = gameId;
    }
}
