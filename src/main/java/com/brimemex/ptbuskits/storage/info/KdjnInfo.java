/*
 * Carries one user's profile figures as Gson reads them: gender, battery, level, current and
 * needed score, user group, icon, an s_coin_count number, and sign-in and new-award values. All
 * are Strings except the coin count, which is an int. The getters and setters only read and write
 * these fields.
 */
package com.brimemex.ptbuskits.storage.info;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class KdjnInfo {

    @Expose
    private String gender;
    @Expose
    @SerializedName("battery")
    private String userBattery;
    @Expose
    @SerializedName("level")
    private String userLevel;
    /**
     * Score values arrive as text; nothing here converts current_score or need_score to numbers or
     * compares them.
     */
    @Expose
    @SerializedName("current_score")
    private String userCurrentScore;
    @Expose
    @SerializedName("need_score")
    private String userNeedScore;
    @Expose
    @SerializedName("user_group")
    private String userGroup;
    @Expose
    @SerializedName("icon")
    private String icon;
    /**
     * An int, so a missing s_coin_count reads as 0, and a non-numeric value makes Gson throw while
     * parsing.
     */
    @Expose
    @SerializedName("s_coin_count")
    private int sCoinCount;
    /**
     * is_sign_in and is_new_award are kept as Strings, not booleans, so their values pass through
     * as sent.
     */
    @Expose
    @SerializedName("is_sign_in")
    private String isSignIn;
    @Expose
    @SerializedName("is_new_award")
    private String isHaveNewAward;

    public String getUserLevel() {
        return userLevel;
    }

    public void setUserLevel(String userLevel) {
        this.userLevel = userLevel;
    }

    public String getUserCurrentScore() {
        return userCurrentScore;
    }

    public void setUserCurrentScore(String userCurrentScore) {
        this.userCurrentScore = userCurrentScore;
    }

    public String getUserNeedScore() {
        return userNeedScore;
    }

    public void setUserNeedScore(String userNeedScore) {
        this.userNeedScore = userNeedScore;
    }

    public String getUserBattery() {
        return userBattery;
    }

    public void setUserBattery(String userBattery) {
        this.userBattery = userBattery;
    }

    public String getUserGroup() {
        return userGroup;
    }

    public void setUserGroup(String userGroup) {
        this.userGroup = userGroup;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    /**
     * getsCoinCount keeps the lower-case s from the field name sCoinCount.
     */
    public int getsCoinCount() {
        return sCoinCount;
    }

    public void setsCoinCount(int sCoinCount) {
        this.sCoinCount = sCoinCount;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getIsSignIn() {
        return isSignIn;
    }

    public void setIsSignIn(String isSignIn) {
        this.isSignIn = isSignIn;
    }

    public String getIsHaveNewAward() {
        return isHaveNewAward;
    }

    public void setIsHaveNewAward(String isHaveNewAward) {
        this.isHaveNewAward = isHaveNewAward;
    }
}
