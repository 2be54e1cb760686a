/*
 * Serializable holder for a game's picture, id and name, one article's id, title, picture and URL,
 * and an enter type and URL; every field is @Expose with its own name as the JSON key.
 */
package com.brimemex.ptbuskits.storage.bean;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

public class GameImageBean implements Serializable {
    @Expose
    public String game_pic;
    @Expose
    public String game_id;
    @Expose
    public String game_name;
    @Expose
    public String article_id;
    @Expose
    public String article_title;
    @Expose
    public String article_pic;
    @Expose
    public String article_url;
    @Expose
    public String enter_type;
    @Expose
    public String enter_url;


}
