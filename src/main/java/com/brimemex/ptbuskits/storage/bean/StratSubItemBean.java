/*
 * Holds one child entry's id, name, URL, type and time string, each @Expose and read from the JSON
 * key of the same name.
 */
package com.brimemex.ptbuskits.storage.bean;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

public class StratSubItemBean implements Serializable {
    @Expose
    public String sub_id;
    @Expose
    public String sub_name;
    @Expose
    public String sub_url;
    @Expose
    public String sub_type;
    @Expose
    public String time;
}
