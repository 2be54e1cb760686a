/*
 * Gson bean pairing an emoji code with an image name, read from the code and image_name keys.
 */
package com.brimemex.ptbuskits.forum.bean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One emoji of the editor: its ":name:" code and the drawable it shows.
 */
public class Emotion {

    @Expose
    private String code;

    /**
     * This is text; turning it into a drawable is left to the caller.
     */
    @Expose
    @SerializedName("image_name")
    private String imageName;

    public String getCode() {
        return code;
    }

    public String getImageName() {
        return imageName;
    }
}
