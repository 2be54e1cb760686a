/*
 * Reads a list of strategy items and a boolean value, using the field names stratlist and
 * hasupdate as the JSON keys.
 */
package com.brimemex.ptbuskits.storage.info;

import com.google.gson.annotations.Expose;
import com.brimemex.ptbuskits.storage.bean.StratItemBean;

import java.util.List;

public class GameStratInfo {
    @Expose
    public List<StratItemBean> stratlist;
    @Expose
    public boolean hasupdate;
}
