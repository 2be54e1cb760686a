/*
 * Gson bean for one forum of the home data: fid, name, icon and today's post count, all kept as
 * strings and never set after parsing.
 */
package com.brimemex.ptbuskits.forum.bean;

import com.google.gson.annotations.Expose;

/**
 * One forum of the home "forumlist"; a blank instance (no fid) pads the grid.
 */
public class Forum {

    @Expose
    private String fid;

    @Expose
    private String name;

    @Expose
    private String icon;

    /**
     * A string as parsed, so any counting needs parsing first.
     */
    @Expose
    private String todayposts;

    public String getFid() {
        return fid;
    }

    public String getName() {
        return name;
    }

    public String getIcon() {
        return icon;
    }

    public String getTodayposts() {
        return todayposts;
    }
}
