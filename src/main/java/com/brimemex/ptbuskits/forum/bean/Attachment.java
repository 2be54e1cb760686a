/*
 * Gson bean for one file attached to a forum floor, filled from the aid, isimage, url and filename
 * keys. It has no setters and is Serializable, so it travels inside CommentBean.
 */
package com.brimemex.ptbuskits.forum.bean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A file attached to a floor; isImage 1 or -1 marks a picture.
 */
public class Attachment implements Serializable {

    @Expose
    @SerializedName("aid")
    private int id;

    /**
     * Values other than 1 and -1 mean a file that is not a picture.
     */
    @Expose
    @SerializedName("isimage")
    private int isImage;

    @Expose
    private String url;

    @Expose
    @SerializedName("filename")
    private String name;

    public int getId() {
        return id;
    }

    public int getIsImage() {
        return isImage;
    }

    public String getUrl() {
        return url;
    }

    public String getName() {
        return name;
    }
}
