/*
 * One subject entry parsed by Gson: subject_name, subject_avator and subject_url map onto three
 * private strings, reached only through getters and setters. TabSubInfo holds a list of these.
 */
package com.brimemex.ptbuskits.storage.info;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class TabSubBean {

	@Expose
	@SerializedName("subject_name")
	private String subjectName;
	
	/**
	 * This key must match the JSON exactly. Renaming the Java field is harmless, but changing this
	 * string would leave the field null.
	 */
	@Expose
	@SerializedName("subject_avator")
	private String subjectAvator;
	
	@Expose
	@SerializedName("subject_url")
	private String subjectUrl;

	public String getSubjectName() {
		return subjectName;
	}

	public void setSubjectName(String subjectName) {
		this.subjectName = subjectName;
	}

	public String getSubjectAvator() {
		return subjectAvator;
	}

	public void setSubjectAvator(String subjectAvator) {
		this.subjectAvator = subjectAvator;
	}

	public String getSubjectUrl() {
		return subjectUrl;
	}

	public void setSubjectUrl(String subjectUrl) {
		this.subjectUrl = subjectUrl;
	}
}
