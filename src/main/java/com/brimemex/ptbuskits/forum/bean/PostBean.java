/*
 * Gson bean for one row of a post list, read from post_-prefixed keys into shorter field names.
 * The setters let screens build or adjust a row locally. Because it is Serializable, every field
 * must stay serializable.
 */
package com.brimemex.ptbuskits.forum.bean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One thread of a forum's post list; times are unix seconds. Travels in intents.
 */
public class PostBean implements Serializable {

    @Expose
    @SerializedName("post_id")
    private String id;

    @Expose
    @SerializedName("post_title")
    private String title;

    /**
     * Multiply by 1000 before passing it to Date or Calendar.
     */
    @Expose
    @SerializedName("post_dateline")
    private long time;

    @Expose
    @SerializedName("post_author")
    private String author;

    /**
     * like and reply are strings as sent, so counting needs parsing first.
     */
    @Expose
    @SerializedName("post_like")
    private String like;

    @Expose
    @SerializedName("post_reply")
    private String reply;

    @Expose
    @SerializedName("post_summary")
    private String summary;

    /**
     * Time of the latest reply, separate from the post's own time.
     */
    @Expose
    @SerializedName("post_lastpost")
    private long lastPostTime;

    @Expose
    private String post_authoravatar;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public long getTime() {
        return time;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public String getLike() {
        return like;
    }

    public String getReply() {
        return reply;
    }

    public void setReply(String reply) {
        this.reply = reply;
    }

    public String getSummary() {
        return summary;
    }

    public long getLastPostTime() {
        return lastPostTime;
    }

    public String getPost_authoravatar() {
        return post_authoravatar;
    }
}
