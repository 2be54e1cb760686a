/*
 * Carries a list of gift items from gift_list and a last_id string, both parsed by Gson.
 */
package com.brimemex.ptbuskits.storage.info;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.brimemex.ptbuskits.storage.bean.AllGiftBean;

import java.util.List;

public class AllGiftListInfo {

    @Expose
    @SerializedName("gift_list")
    private List<AllGiftBean> allGiftBeanList;

    @Expose
    public String last_id;

    public String getLast_id() {
        return last_id;
    }

    public void setLast_id(String last_id) {
        this.last_id = last_id;
    }

    public List<AllGiftBean> getAllGiftBeanList() {
        return allGiftBeanList;
    }

    public void setAllGiftBeanList(List<AllGiftBean> allGiftBeanList) {
        this.allGiftBeanList = allGiftBeanList;
    }
}
