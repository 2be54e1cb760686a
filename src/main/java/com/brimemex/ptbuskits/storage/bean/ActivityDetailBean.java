/*
 * Read-only holder for an activity's id, title, info text, picture, numeric time, award text and
 * its list of ActivityCommentBean comments. Having no setters, it is filled by field name through
 * reflection or by code in this package; the comment list stays null when never set.
 */
package com.brimemex.ptbuskits.storage.bean;

import java.util.List;

public class ActivityDetailBean {
	String activity_id;
	String activity_title;
	String activity_info;
	String activity_pic;
	long activity_time;
	String activity_award;
	List<ActivityCommentBean> activity_comments;

	public String getActivity_id() {
		return activity_id;
	}

	public String getActivity_title() {
		return activity_title;
	}

	public String getActivity_info() {
		return activity_info;
	}

	public String getActivity_pic() {
		return activity_pic;
	}

	public long getActivity_time() {
		return activity_time;
	}

	public String getActivity_award() {
		return activity_award;
	}

	public List<ActivityCommentBean> getActivity_comments() {
		return activity_comments;
	}

}
