/*
 * Gson maps the JSON key last_id to lastId and award_list to a list of MyAwardListBean entries;
 * the list stays null if that key is absent.
 */
package com.brimemex.ptbuskits.storage.bean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class MyAwardInfo implements Serializable {
    @Expose
    @SerializedName("last_id")
    private String lastId;
    @Expose
    @SerializedName("award_list")
    private ArrayList<MyAwardListBean> awardList;

    public String getLastId() {
        return lastId;
    }

    public void setLastId(String lastId) {
        this.lastId = lastId;
    }

    public ArrayList<MyAwardListBean> getAwardList() {
        return awardList;
    }

    public void setAwardList(ArrayList<MyAwardListBean> awardList) {
        this.awardList = awardList;
    }
}
