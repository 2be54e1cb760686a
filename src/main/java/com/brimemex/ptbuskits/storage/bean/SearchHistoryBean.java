/*
 * ORMLite row for the "searchhistory" table, keyed by history_key, with a game string and a boxed
 * Long time that can be null.
 */
package com.brimemex.ptbuskits.storage.bean;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

@DatabaseTable(tableName = "searchhistory")
public class SearchHistoryBean implements Serializable{

    @DatabaseField(id = true)
    public String history_key;
    @DatabaseField
    public String history_game;
    @DatabaseField
    public Long history_time;
}
