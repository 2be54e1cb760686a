/*
 * Holds an instance's numeric id, name, picture and URL, read from the JSON keys instance_id,
 * instance_name, instance_pic and instance_url.
 */
package com.brimemex.ptbuskits.storage.bean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class InstanceItemBean {
    @Expose
    @SerializedName("instance_id")
    public int id;
    @Expose
    @SerializedName("instance_name")
    public String name;
    @Expose
    @SerializedName("instance_pic")
    public String pic;
    @Expose
    @SerializedName("instance_url")
    public String url;
}
