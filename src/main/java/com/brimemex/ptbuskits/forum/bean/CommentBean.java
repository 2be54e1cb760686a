/*
 * Gson bean for one floor of a thread, read from the server's key names. Only @Expose fields are
 * filled through JsonHelper. The setters let screens change the message, avatar, like count and
 * floor number after parsing. Because it is Serializable, every field, attachments included, must
 * stay serializable.
 */
package com.brimemex.ptbuskits.forum.bean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * One floor of a thread (floor 0 of page 1 is the thread itself); dateline is unix seconds.
 * Travels in intents.
 */
public class CommentBean implements Serializable {

    @Expose
    private String pid;

    @Expose
    private String message;

    @Expose
    private String author;

    /**
     * Read from the key authorid; it is an int, unlike pid, which is a string.
     */
    @Expose
    @SerializedName("authorid")
    private int authorId;

    @Expose
    private String avatar;

    @Expose
    private String grouptitle;

    /**
     * A string as sent, so any counting needs parsing first.
     */
    @Expose
    @SerializedName("like_num")
    private String likeNum;

    @Expose
    private String number;

    /**
     * Multiply by 1000 before passing it to Date or Calendar.
     */
    @Expose
    private long dateline;

    /**
     * Null when the answer has no attachments key.
     */
    @Expose
    private List<Attachment> attachments;

    public String getPid() {
        return pid;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getAuthor() {
        return author;
    }

    public int getAuthorId() {
        return authorId;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getGrouptitle() {
        return grouptitle;
    }

    public String getLikeNum() {
        return likeNum;
    }

    public void setLikeNum(String likeNum) {
        this.likeNum = likeNum;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public long getDateline() {
        return dateline;
    }

    public List<Attachment> getAttachments() {
        return attachments;
    }
}
