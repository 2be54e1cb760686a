/*
 * Holds a search strat entry's id, title and URL, each @Expose and named as its JSON key.
 */
package com.brimemex.ptbuskits.storage.bean;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

public class SearchStratBean implements Serializable {
    @Expose
    public String strat_id;
    @Expose
    public String strat_title;
    @Expose
    public String strat_url;
}
