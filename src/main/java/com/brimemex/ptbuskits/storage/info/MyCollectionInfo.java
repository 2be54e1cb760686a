/*
 * Gson target for a collection list: the collect_list array becomes collectionsList, and a last_id
 * string is kept beside it.
 */
package com.brimemex.ptbuskits.storage.info;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.brimemex.ptbuskits.storage.bean.MyCollectionBean;

import java.util.List;

public class MyCollectionInfo {

	/**
	 * This field is public and also has accessors, so callers can reach it either way.
	 */
	@SerializedName("collect_list")
	@Expose
	public List<MyCollectionBean> collectionsList;
	
	/**
	 * last_id has no accessor, so callers read the public field.
	 */
	@Expose
	public String last_id;
	
	public List<MyCollectionBean> getCollectionsList() {
		return collectionsList;
	}

	public void setCollectionsList(List<MyCollectionBean> collectionsList) {
		this.collectionsList = collectionsList;
	}
}
