/*
 * A saved article that Gson parses and ORMLite stores in the "mycollection" table.
 */
package com.brimemex.ptbuskits.storage.bean;

import com.google.gson.annotations.Expose;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

@DatabaseTable(tableName = "mycollection")
public class MyCollectionBean implements Serializable {
    @Expose
    @DatabaseField
    public String article_id;
    @Expose
    @DatabaseField
    public String game_id;
    @Expose
    @DatabaseField
    public String article_title;
    /**
     * article_url is the primary key, not article_id, so each URL can occupy only one row.
     */
    @Expose
    @DatabaseField(id = true)
    public String article_url;
    @Expose
    @DatabaseField
    public String article_timestamp;
    /**
     * Empty-string defaults keep these columns non-null when a constructor call or JSON object
     * leaves them out.
     */
    @Expose
    @DatabaseField
    public String article_avator = "";
    @Expose
    @DatabaseField
    public String article_post_time = "";
    @Expose
    @DatabaseField
    public String article_full_title = "";
    @DatabaseField
    public String option_1 = "0";

    @DatabaseField
    public String option_2 = "0";

    @DatabaseField
    public String option_3 = "0";


    /**
     * ORMLite builds rows through this no-argument constructor.
     */
    public MyCollectionBean() {

    }

    /**
     * Fills the five core fields; all the others keep their declared defaults.
     */
    public MyCollectionBean(String article_id, String game_id,
                            String article_title, String article_url, String article_timestamp) {
        this.article_id = article_id;
        this.game_id = game_id;
        this.article_title = article_title;
        this.article_url = article_url;
        this.article_timestamp = article_timestamp;

    }
}
