/*
 * A game record that Gson parses from JSON and ORMLite stores in the "gameitem" table, keyed by
 * game_id. Fields marked @Expose come from JSON. When Gson requires @Expose, user_id, local_type,
 * need_download, option_2 and option_3 are local-only columns.
 */
package com.brimemex.ptbuskits.storage.bean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

@DatabaseTable(tableName = "gameitem")
public class GameItemBean implements Serializable {
    @Expose
    @DatabaseField(id = true)
    public String game_id;
    @Expose
    @DatabaseField
    public String game_name;
    @Expose
    @DatabaseField
    public String game_url;
    @Expose
    @DatabaseField
    public String game_icon;
    @Expose
    @DatabaseField
    public String game_pic;
    @Expose
    @DatabaseField
    public String game_type;
    @Expose
    @DatabaseField
    public String game_rate;
    @Expose
    @DatabaseField
    public String appid;
    @DatabaseField
    public String user_id;

    @DatabaseField
    public String local_type;

    /**
     * The "0" defaults here and on the option fields apply when a row or JSON object leaves them
     * out, because both ORMLite and Gson build instances through the no-argument constructor.
     */
    @DatabaseField
    public String need_download = "0";

    /**
     * Read from the JSON key game_subed but stored in the column option_1.
     */
    @Expose
    @SerializedName("game_subed")
    @DatabaseField
    public String option_1 = "0";

    @DatabaseField
    public String option_2 = "0";

    @DatabaseField
    public String option_3 = "0";

    /**
     * Needed by ORMLite, which creates rows through a no-argument constructor.
     */
    public GameItemBean() {

    }

    public GameItemBean(String game_id, String game_name) {
        this.game_id = game_id;
        this.game_name = game_name;
    }

    public void setGame_id(String game_id) {
        this.game_id = game_id;
    }

    public void setGame_name(String game_name) {
        this.game_name = game_name;
    }

    public void setGame_icon(String game_icon) {
        this.game_icon = game_icon;
    }

    public void setGame_type(String game_type) {
        this.game_type = game_type;
    }

    public void setGame_rate(String game_rate) {
        this.game_rate = game_rate;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public void setLocal_type(String local_type) {
        this.local_type = local_type;
    }
}
