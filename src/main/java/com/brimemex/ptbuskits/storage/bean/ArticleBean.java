/*
 * Read-only Gson record for one article. Field and getter names match the JSON keys exactly, so no
 * @SerializedName is needed.
 */
package com.brimemex.ptbuskits.storage.bean;

import com.google.gson.annotations.Expose;

/**
 * One entry of the "article_list" array in ArticleListInfo and HomeArticleInfo.
 */
public class ArticleBean {

	@Expose
	private String article_title;
	@Expose
	private String article_pic;
	/**
	 * A string here, unlike GameArticleBean, which parses its time as a long.
	 */
	@Expose
	private String article_time;
	@Expose
	private String article_url;
	@Expose
	private String article_category_pic;

	public String getArticle_title() {
		return article_title;
	}

	public String getArticle_pic() {
		return article_pic;
	}

	public String getArticle_time() {
		return article_time;
	}

	public String getArticle_url() {
		return article_url;
	}

	public String getArticle_category_pic() {
		return article_category_pic;
	}
}
