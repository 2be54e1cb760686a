/*
 * Holds the aid returned for an uploaded image. Being Serializable, it can be put into Intents or
 * Bundles.
 */
package com.brimemex.ptbuskits.forum.bean;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

public class UploadImageBean implements Serializable {

    @Expose
    public String aid;
}
