/*
 * Gson model of a posted reply: thread and post ids, the reply count as a string, and the new
 * comment read from the postlist key as a single CommentBean.
 */
package com.brimemex.ptbuskits.forum.bean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ReplyDetail {

    @Expose
    public String tid;
    @Expose
    public String pid;
    @Expose
    public String threadreplies;
    @Expose
    @SerializedName("postlist")
    public CommentBean comment;

}
