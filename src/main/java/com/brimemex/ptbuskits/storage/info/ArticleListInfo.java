/*
 * Wraps a list of articles read from article_list together with a last_id string, and can also be
 * built directly in code through its two-argument constructor.
 */
package com.brimemex.ptbuskits.storage.info;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.brimemex.ptbuskits.storage.bean.ArticleBean;

import java.util.List;

public class ArticleListInfo {

    @Expose
    public String last_id;

    // 动态列表
    @Expose
    @SerializedName("article_list")
    private List<ArticleBean> articleBeanList;

    /**
     * Gson finds no no-arg constructor here, so parsing creates the object without running this;
     * it is for building one by hand.
     */
    public ArticleListInfo(String last_id, List<ArticleBean> articleBeanList) {
        this.last_id = last_id;
        this.articleBeanList = articleBeanList;
    }

    public List<ArticleBean> getArticleBeanList() {
        return articleBeanList;
    }

    public void setArticleBeanList(List<ArticleBean> articleBeanList) {
        this.articleBeanList = articleBeanList;
    }

    public String getLast_id() {
        return last_id;
    }

    public void setLast_id(String last_id) {
        this.last_id = last_id;
    }
}
