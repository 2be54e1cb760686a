/*
 * Gson target for search detail with three public lists: instancelist, cardlist and stratlist.
 * Each is mapped from the JSON key of the same name and is left null when that key is missing.
 */
package com.brimemex.ptbuskits.storage.info;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.brimemex.ptbuskits.storage.bean.CardItemBean;
import com.brimemex.ptbuskits.storage.bean.InstanceItemBean;
import com.brimemex.ptbuskits.storage.bean.SearchStratBean;

import java.util.List;

public class SearchDetailInfo {

    @Expose
    @SerializedName("instancelist")
    public List<InstanceItemBean> instancelist;

    @Expose
    @SerializedName("cardlist")
    public List<CardItemBean> cardlist;

    @Expose
    @SerializedName("stratlist")
    public List<SearchStratBean> stratlist;
}
