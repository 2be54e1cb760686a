/*
 * ORMLite row for the "floatgame" table, keyed by id. Its columns take the field names
 * packagename, fid, name, service and cardurl, and DatabaseHelper creates and drops the table.
 */
package com.brimemex.ptbuskits.storage.bean;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

@DatabaseTable(tableName = "floatgame")
public class FloatItemBean implements Serializable {
    @DatabaseField(id = true)
    public String id;
    @DatabaseField
    public String packagename;
    @DatabaseField
    public String fid;
    @DatabaseField
    public String name;
    @DatabaseField
    public String service;
    @DatabaseField
    public String cardurl;
}
