/*
 * Gson model of a thread list page: pinned posts in toplist, ordinary posts in postlist, the total
 * page count and the last id. Fields with no @SerializedName use their own names as JSON keys.
 */
package com.brimemex.ptbuskits.forum.bean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PostList {

    /**
     * Has no initializer, so it is null when the key is absent.
     */
    @Expose
    private List<PostBean> toplist;

    @Expose
    private List<PostBean> postlist;

    /**
     * A primitive int, so it stays 0 when total_page is missing.
     */
    @Expose
    @SerializedName("total_page")
    private int pageSum;

    @Expose
    @SerializedName("last_id")
    private String lastId;

    public PostList() {
    }

    /**
     * Builds a page locally, leaving pageSum at 0 and lastId null.
     */
    public PostList(List<PostBean> toplist, List<PostBean> postlist) {
        this.toplist = toplist;
        this.postlist = postlist;
    }

    public List<PostBean> getToplist() {
        return toplist;
    }

    public void setToplist(List<PostBean> toplist) {
        this.toplist = toplist;
    }

    public List<PostBean> getPostlist() {
        return postlist;
    }

    public void setPostlist(List<PostBean> postlist) {
        this.postlist = postlist;
    }

    public int getPageSum() {
        return pageSum;
    }

    public void setPageSum(int pageSum) {
        this.pageSum = pageSum;
    }

    public String getLastId() {
        return lastId;
    }

    public void setLastId(String lastId) {
        this.lastId = lastId;
    }
}
