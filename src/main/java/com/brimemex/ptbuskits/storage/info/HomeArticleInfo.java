/*
 * Combines an article list, an image list and a last_id string, which Gson reads from
 * article_list, image_list and last_id.
 */
package com.brimemex.ptbuskits.storage.info;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.brimemex.ptbuskits.storage.bean.ArticleBean;
import com.brimemex.ptbuskits.storage.bean.GameImageBean;

import java.util.List;

public class HomeArticleInfo {
    // 动态列表
    @Expose
    @SerializedName("article_list")
    private List<ArticleBean> article_list;
    // 图像列表
    @Expose
    @SerializedName("image_list")
    private List<GameImageBean> image_list;
    /**
     * Public and also wrapped by a getter and setter; either path reads and writes the same value.
     */
    @Expose
    @SerializedName("last_id")
    public String last_id;

    public String getLast_id() {
        return last_id;
    }

    public void setLast_id(String last_id) {
        this.last_id = last_id;
    }

    /**
     * Returns the list Gson built, or null when article_list was absent; the list is not copied.
     */
    public List<ArticleBean> getArticle_list() {
        return article_list;
    }

    public void setArticle_list(List<ArticleBean> article_list) {
        this.article_list = article_list;
    }

    public List<GameImageBean> getImage_list() {
        return image_list;
    }

    public void setImage_list(List<GameImageBean> image_list) {
        this.image_list = image_list;
    }
}
