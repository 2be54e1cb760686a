/*
 * Holds one page of gift packages parsed by Gson: the gift_list array fills moreGiftBeanList, and
 * a last_id string sits beside it.
 */
package com.brimemex.ptbuskits.storage.info;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.brimemex.ptbuskits.storage.bean.MoreGiftBean;

import java.util.List;

/**
 * 所有——礼包
 */
@Deprecated
public class MoreGiftListInfo {

    /**
     * The list stays null when gift_list is absent, because Gson leaves fields at their default
     * when no key matches.
     */
    @SerializedName("gift_list")
    @Expose
    private List<MoreGiftBean> moreGiftBeanList;

    @Expose
    public String last_id;

    public String getLast_id() {
        return last_id;
    }

    public void setLast_id(String last_id) {
        this.last_id = last_id;
    }

    public List<MoreGiftBean> getMoreGiftBeanList() {
        return moreGiftBeanList;
    }

    public void setMoreGiftBeanList(List<MoreGiftBean> moreGiftBeanList) {
        this.moreGiftBeanList = moreGiftBeanList;
    }
}
