/*
 * Maps one page of an account list response: the accounts, their count, a last_id string and a
 * total page count. Gson fills each field from the key named in its annotation.
 */
package com.brimemex.ptbuskits.storage.info;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.brimemex.ptbuskits.storage.bean.AccountBean;

import java.util.List;

public class AccountItemInfo {

    // 账号列表
    @Expose
    @SerializedName("account_list")
    private List<AccountBean> accountBeanList;
    // 账号数量
    @Expose
    @SerializedName("account_count")
    private int account_count;
    /**
     * Kept as a String, so the value passes through exactly as the server wrote it, and it stays
     * null if the key is absent.
     */
    @Expose
    @SerializedName("last_id")
    private String lastId;
    // 获取列表总页数
    @Expose
    @SerializedName("total_page")
    private int total_page;

    public List<AccountBean> getAccountBeanList() {
        return accountBeanList;
    }

    public void setAccountBeanList(List<AccountBean> accountBeanList) {
        this.accountBeanList = accountBeanList;
    }

    /**
     * Returns 0 when account_count was missing from the JSON, because an int field keeps its
     * default.
     */
    public int getAccount_count() {
        return account_count;
    }

    public void setAccount_count(int account_count) {
        this.account_count = account_count;
    }

    public String getLastId() {
        return lastId;
    }

    public void setLastId(String lastId) {
        this.lastId = lastId;
    }

    public int getTotal_page() {
        return total_page;
    }

    public void setTotal_page(int total_page) {
        this.total_page = total_page;
    }
}
