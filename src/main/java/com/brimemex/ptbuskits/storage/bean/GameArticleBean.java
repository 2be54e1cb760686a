/*
 * Read-only Gson record for an article on the game home screen, mapping article_-prefixed keys to
 * short field names.
 */
package com.brimemex.ptbuskits.storage.bean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One entry of the "article" and "hot_article" arrays in GameHomeInfo; time is in unix seconds.
 */
public class GameArticleBean {

	@Expose
	@SerializedName("article_id")
	private String id;
	@Expose
	@SerializedName("article_title")
	private String title;
	@Expose
	@SerializedName("article_info")
	private String info;
	/**
	 * A long, so a missing key leaves 0. java.util.Date expects milliseconds, so multiply first;
	 * for example, 60 s becomes 60000 ms.
	 */
	@Expose
	@SerializedName("article_time")
	private long time;
	@Expose
	@SerializedName("article_pic")
	private String pic;
	@Expose
	@SerializedName("article_url")
	private String url;

	public String getId() {
		return id;
	}

	public String getTitle() {
		return title;
	}

	public String getInfo() {
		return info;
	}

	public long getTime() {
		return time;
	}

	public String getPic() {
		return pic;
	}

	public String getUrl() {
		return url;
	}
}
