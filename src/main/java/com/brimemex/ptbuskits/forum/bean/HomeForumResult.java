/*
 * Gson model of the forum home response: form hash, post-size limits, forum id, member email and
 * credits, a closed-site setting, and the category and forum lists. @SerializedName maps each JSON
 * key, and @Expose marks the fields used when Gson is set to require it. Every String field except
 * mVisitTime starts as "" and both lists start empty, so a key missing from the JSON leaves those
 * defaults rather than null.
 */
package com.brimemex.ptbuskits.forum.bean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class HomeForumResult {

    /**
     * Has no initializer, so it stays null when the key is absent.
     */
    @SerializedName(value = "visittime")
    @Expose
    private String mVisitTime;

    @SerializedName(value = "formhash")
    @Expose
    private String mFormHash = "";

    /**
     * The post-size limits are kept as the raw strings, so the caller must parse them into
     * numbers.
     */
    @SerializedName(value = "minpostsize")
    @Expose
    private String mMinPostSize = "";

    @SerializedName(value = "maxpostsize")
    @Expose
    private String mMaxPostSize = "";

    @SerializedName(value = "appfid")
    @Expose
    private String mAppFid = "";

    @SerializedName(value = "member_email")
    @Expose
    private String mMemberEmail = "";

    @SerializedName(value = "member_credits")
    @Expose
    private String mMemberCredits = "";

    /**
     * Kept as the raw server string, not as a boolean.
     */
    @SerializedName(value = "setting_bbclosed")
    @Expose
    private String mSettingBbClosed = "";

    /**
     * The getter returns this live list, and the setter replaces the reference rather than
     * copying.
     */
    @SerializedName(value = "catlist")
    @Expose
    private ArrayList<CatList> mCatArray = new ArrayList<CatList>();

    @SerializedName(value = "forumlist")
    @Expose
    private ArrayList<Forum> mForumArray = new ArrayList<Forum>();

    /**
     * The accessor names keep the field's m prefix, as in getmFormHash and setmFormHash.
     */
    public String getmFormHash() {
        return mFormHash;
    }

    public void setmFormHash(String formHash) {
        this.mFormHash = formHash;
    }

    public String getmMinPostSize() {
        return mMinPostSize;
    }

    public void setmMinPostSize(String minPostSize) {
        this.mMinPostSize = minPostSize;
    }

    public String getmMaxPostSize() {
        return mMaxPostSize;
    }

    public void setmMaxPostSize(String maxPostSize) {
        this.mMaxPostSize = maxPostSize;
    }

    public String getmAppFid() {
        return mAppFid;
    }

    public void setmAppFid(String appFid) {
        this.mAppFid = appFid;
    }

    public String getmMemberEmail() {
        return mMemberEmail;
    }

    public void setmMemberEmail(String memberEmail) {
        this.mMemberEmail = memberEmail;
    }

    public String getmMemberCredits() {
        return mMemberCredits;
    }

    public void setmMemberCredits(String memberCredits) {
        this.mMemberCredits = memberCredits;
    }

    public String getmSettingBbClosed() {
        return mSettingBbClosed;
    }

    public void setmSettingBbClosed(String settingBbClosed) {
        this.mSettingBbClosed = settingBbClosed;
    }

    public ArrayList<CatList> getmCatArray() {
        return mCatArray;
    }

    public void setmCatArray(ArrayList<CatList> mCatArray) {
        this.mCatArray = mCatArray;
    }

    public ArrayList<Forum> getmForumArray() {
        return mForumArray;
    }

    public void setmForumArray(ArrayList<Forum> mForumArray) {
        this.mForumArray = mForumArray;
    }

    public String getmVisitTime() {
        return mVisitTime;
    }

    public void setmVisitTime(String mVisitTime) {
        this.mVisitTime = mVisitTime;
    }
}
