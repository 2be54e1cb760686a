/*
 * Payload of a push message read by Gson: id, numeric type, title, des, icon, and an article URL
 * read from the key article_url.
 */
package com.brimemex.ptbuskits.storage.bean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class PushDataBean implements Serializable {

    /**
     * These are the three type codes. A payload with no type field leaves type at 0, which matches
     * none of them.
     */
    public static final int GIFT_TYPE = 1 ;
    public static final int ARTICLE_TYPE = 2 ;
    public static final int GAME_TYPE = 3 ;


    @Expose
    public String id;
    @Expose
    public int type;
    @Expose
    public String title;
    @Expose
    public String des;
    @Expose
    public String icon;
    @Expose
    @SerializedName("article_url")
    public String articleUrl;

    @Override
    public String toString() {
        // articleUrl is left out of this text.
        return "PushDataBean{" +
                "id='" + id + '\'' +
                ", title='" + title + '\'' +
                ", des='" + des + '\'' +
                ", icon='" + icon + '\'' +
                ", type='" + type + '\'' +
                '}';
    }
}
