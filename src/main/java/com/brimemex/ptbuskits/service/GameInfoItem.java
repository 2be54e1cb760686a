/*
 * Plain serializable record of a game's listing data: download, version, icon, counts, push data
 * and display text. Cone builds a field-by-field copy.
 */
package com.brimemex.ptbuskits.service;

import java.io.Serializable;

/**
 * This class represents a game information item.
 */
public class GameInfoItem implements Serializable {

    public String gameid = null;
    public String gamename = null;
    public String downurl = null;
    public String version = null;
    public String iconurl = null;
    public int filesize = 0;
    public int downcount = 0;
    public String update = null;
    public String description = null;
    public String type = null;

    public String appname = null;

    public String star = "";
    public int state = 0;

    public String pushData = null;

    public String classType = null;

    public String title = null;

    public GameInfoItem() {

    }

    /**
     * Copies every field except star and state, which stay at their defaults of "" and 0 in the
     * copy. Fields are only reassigned, so the copy shares the same String objects.
     */
    public GameInfoItem Cone() {
        GameInfoItem info = new GameInfoItem();
        info.appname = this.appname;
        info.gameid = this.gameid;
        info.gamename = this.gamename;
        info.downurl = this.downurl;
        info.version = this.version;
        info.iconurl = this.iconurl;
        info.filesize = this.filesize;
        info.downcount = this.downcount;
        info.update = this.update;
        info.description = this.description;
        info.type = this.type;
        info.pushData = this.pushData;
        info.classType = this.classType;
        info.title = this.title;
        return info;
    }

}
