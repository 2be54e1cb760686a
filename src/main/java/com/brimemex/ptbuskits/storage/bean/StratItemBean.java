/*
 * Holds a strat entry's id, name, title and type, plus a list of StratSubItemBean children; all
 * fields are @Expose and keyed by their field name.
 */
package com.brimemex.ptbuskits.storage.bean;

import com.google.gson.annotations.Expose;

import java.io.Serializable;
import java.util.List;

public class StratItemBean implements Serializable {
	@Expose
	public String strat_id;
	@Expose
	public String strat_name;
	@Expose
	public String strat_title;
	@Expose
	public String strat_type;
	@Expose
	public List<StratSubItemBean> sublist;
}
