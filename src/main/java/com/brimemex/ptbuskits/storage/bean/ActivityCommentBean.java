/*
 * Read-only holder for one comment on an activity: user name, id and avatar, comment id, text,
 * floor and a numeric time. The fields are package-private with getters only, so values are set by
 * reflection or by code in this package.
 */
package com.brimemex.ptbuskits.storage.bean;

public class ActivityCommentBean {
	
	String user_name;
	String user_id;
	String user_avatar;
	String comment_id;
	String comment_content;
	String comment_floor;
	long comment_time;
	
	public String getUser_name() {
		return user_name;
	}
	public String getUser_id() {
		return user_id;
	}
	public String getUser_avatar() {
		return user_avatar;
	}
	public String getComment_id() {
		return comment_id;
	}
	public String getComment_content() {
		return comment_content;
	}
	public String getComment_floor() {
		return comment_floor;
	}
	public long getComment_time() {
		return comment_time;
	}

}
