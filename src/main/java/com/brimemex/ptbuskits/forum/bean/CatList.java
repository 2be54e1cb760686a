/*
 * Gson bean for one category of the forum home data; it has no setters, so it is read-only after
 * parsing.
 */
package com.brimemex.ptbuskits.forum.bean;

import com.google.gson.annotations.Expose;

import java.util.ArrayList;

/**
 * One category of the home "catlist": its name and the fids of its forums (empty when the key is missing).
 */
public class CatList {

    @Expose
    private String name;

    /**
     * Gson sets this field only when the key is present, so without the key this initial list is
     * kept.
     */
    @Expose
    private ArrayList<String> forums = new ArrayList<String>();

    public ArrayList<String> getForums() {
        return forums;
    }

    public String getName() {
        return name;
    }
}
