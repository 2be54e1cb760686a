/*
 * Maps one page of an invite list: the invites, their count, a last_id string and the total page
 * count, each filled from the key in its annotation.
 */
package com.brimemex.ptbuskits.storage.info;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.brimemex.ptbuskits.storage.bean.InviteBean;

import java.util.List;

public class InviteItemInfo {

    // 组队列表
    @Expose
    @SerializedName("invite_list")
    private List<InviteBean> inviteBeanList;
    // 组队数量
    @Expose
    @SerializedName("invite_count")
    private int invite_count;
    /**
     * A String, so the last_id value is kept exactly as sent; it is null when the key is missing.
     */
    @Expose
    @SerializedName("last_id")
    private String lastId;
    // 获取列表总页数
    @Expose
    @SerializedName("total_page")
    private int total_page;

    public List<InviteBean> getInviteBeanList() {
        return inviteBeanList;
    }

    public void setInviteBeanList(List<InviteBean> inviteBeanList) {
        this.inviteBeanList = inviteBeanList;
    }

    public int getInvite_count() {
        return invite_count;
    }

    public void setInvite_count(int invite_count) {
        this.invite_count = invite_count;
    }

    public String getLastId() {
        return lastId;
    }

    public void setLastId(String lastId) {
        this.lastId = lastId;
    }

    /**
     * An int, so a response with no total_page yields 0 here rather than null.
     */
    public int getTotal_page() {
        return total_page;
    }

    public void setTotal_page(int total_page) {
        this.total_page = total_page;
    }
}
