/*
 * Reads a single icon string from the JSON key icon; getIcon and setIcon work on the field
 * iconStr.
 */
package com.brimemex.ptbuskits.storage.info;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AvatorInfo {
    @Expose
    @SerializedName("icon")
    private String iconStr;

    public String getIcon() {
        return iconStr;
    }

    public void setIcon(String icon) {
        this.iconStr = icon;
    }
}
