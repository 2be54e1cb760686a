/*
 * Gson target for a person's gift page: gift_list fills a list of PersonGiftBean, and last_id maps
 * by its field name.
 */
package com.brimemex.ptbuskits.storage.info;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.brimemex.ptbuskits.storage.bean.PersonGiftBean;

import java.util.List;

public class PersonGiftListInfo {

	@SerializedName("gift_list")
	@Expose
	public List<PersonGiftBean> personGiftBeanList;
	
	/**
	 * last_id has no getter or setter, so callers read this public field.
	 */
	@Expose
	public String last_id;

	public List<PersonGiftBean> getPersonGiftBeanList() {
		return personGiftBeanList;
	}

	public void setPersonGiftBeanList(List<PersonGiftBean> personGiftBeanList) {
		this.personGiftBeanList = personGiftBeanList;
	}
	
}
