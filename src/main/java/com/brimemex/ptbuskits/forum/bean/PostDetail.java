/*
 * Gson model of one thread page. It holds the comments from postlist, the subject, the id of the
 * last comment, the reply count and the thread type. The comment list starts empty and every
 * String starts null until Gson fills it from its mapped key.
 */
package com.brimemex.ptbuskits.forum.bean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class PostDetail {

    /**
     * 当前坛子下的评论列表
     */
    @SerializedName("postlist")
    @Expose
    private List<CommentBean> commentList = new ArrayList<CommentBean>();

    /**
     * 标题
     */
    @SerializedName("subject")
    @Expose
    private String postTitle;

    /**
     * 当前坛子最后一个评论的ID
     */
    @SerializedName("last_id")
    @Expose
    private String lastId;

    /**
     * The reply count is kept as the server's string, not as a number.
     */
    @SerializedName("replies")
    @Expose
    private String replies;

    /**
     * Has no setter, so only Gson deserialization assigns it.
     */
    @SerializedName("thread_type")
    @Expose
    private String thread_type;

    /**
     * Returns the live list, not a copy.
     */
    public List<CommentBean> getCommentList() {
        return commentList;
    }

    public void setCommentList(List<CommentBean> commentList) {
        this.commentList = commentList;
    }

    public String getPostTitle() {
        return postTitle;
    }

    public void setPostTitle(String postTitle) {
        this.postTitle = postTitle;
    }

    public String getLastId() {
        return lastId;
    }

    public void setLastId(String lastId) {
        this.lastId = lastId;
    }

    public String getReplies() {
        return replies;
    }

    public void setReplies(String replies) {
        this.replies = replies;
    }

    public String getThreadType() {
        return thread_type;
    }

    /**
     * Leaves out replies and thread_type.
     */
    @Override
    public String toString() {
        return "PostDetail{" +
                "commentList=" + commentList +
                ", postTitle='" + postTitle + '\'' +
                ", lastId='" + lastId + '\'' +
                '}';
    }
}
