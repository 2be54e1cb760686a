/*
 * Carries one advertisement's pid, hit URL, show URL, image URL and type, mapped by Gson to JSON
 * keys of the same names.
 */
package com.brimemex.ptbuskits.storage.bean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AdvertisementBean {

    @SerializedName("pid")
    @Expose
    private String pid;

    @SerializedName("hiturl")
    @Expose
    private String hiturl;

    @SerializedName("showurl")
    @Expose
    private String showurl;

    @SerializedName("imgurl")
    @Expose
    private String imgurl;

    @SerializedName("type")
    @Expose
    private String type;

    /**
     * Sets all five fields at once. With no no-argument constructor, Gson creates instances
     * without running any constructor and then fills the fields.
     */
    public AdvertisementBean(String pid, String hiturl,String showurl, String imgurl,String type) {
        this.pid = pid;
        this.hiturl = hiturl;
        this.showurl = showurl;
        this.imgurl = imgurl;
        this.type = type;
    }

    public void setPid(String pid){
        this.pid = pid;
    }

    public void setHiturl(String hiturl){
        this.hiturl = hiturl;
    }

    public void setShowurl(String showurl){
        this.showurl = showurl;
    }

    public void setImgurl(String imgurl){
        this.imgurl = imgurl;
    }


    public String getPid() {
        return this.pid;
    }

    public String getHiturl() {
        return this.hiturl;
    }

    public String getShowurl() {
        return this.showurl;
    }

    public String getImgurl() {
        return this.imgurl;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

}
