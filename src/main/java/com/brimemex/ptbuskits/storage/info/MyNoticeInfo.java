/*
 * Plain Gson target with two public fields: the JSON key notelist fills noticelist, and last_id
 * maps by its own field name.
 */
package com.brimemex.ptbuskits.storage.info;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.brimemex.ptbuskits.storage.bean.MyNoticeBean;

import java.util.List;

public class MyNoticeInfo {
	
	@SerializedName("notelist")
	@Expose
	public List<MyNoticeBean> noticelist;
	
	@Expose
	public String last_id;

}
