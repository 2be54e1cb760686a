/*
 * Opens the app's SQLite database through ORMLite and keeps four bean tables in it. onCreate
 * builds the gameitem, mycollection, floatgame and searchhistory tables, and onUpgrade drops all
 * four and then calls onCreate again. The schema version given to the helper is the installed
 * app's versionCode, so any change in that code sends the next open through onUpgrade, which
 * discards every stored row.
 */
package com.brimemex.ptbuskits.storage;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;
import com.brimemex.ptbuskits.storage.bean.FloatItemBean;
import com.brimemex.ptbuskits.storage.bean.GameItemBean;
import com.brimemex.ptbuskits.storage.bean.MyCollectionBean;
import com.brimemex.ptbuskits.storage.bean.SearchHistoryBean;

public class DatabaseHelper extends OrmLiteSqliteOpenHelper {
    private static final String DATABASE_NAME = "ptbuskits.db";

    public DatabaseHelper(Context context) {
        // The schema version comes from getAppVersionCode rather than a fixed constant, so it
        // moves with every app build.
        super(context, DATABASE_NAME, null, getAppVersionCode(context));
    }

    @Override
    public void onCreate(SQLiteDatabase database, ConnectionSource connectionSource) {
        // Tables are created in this order. An exception is logged and not rethrown, so tables
        // after the failing one are not created and the caller is not told.
        try {
            Log.e(DatabaseHelper.class.getName(), "开始创建数据库");
            TableUtils.createTable(connectionSource, GameItemBean.class);
            TableUtils.createTable(connectionSource, MyCollectionBean.class);
            TableUtils.createTable(connectionSource, FloatItemBean.class);
            TableUtils.createTable(connectionSource, SearchHistoryBean.class);
            Log.e(DatabaseHelper.class.getName(), "创建数据库成功");
        } catch (Exception e) {
            Log.e(DatabaseHelper.class.getName(), "创建数据库失败", e);
            e.printStackTrace();
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase database,
                          ConnectionSource connectionSource, int oldVersion, int newVersion) {
        try {
            // The true flag tells ORMLite to ignore errors, so a table that does not exist yet
            // does not abort the upgrade.
            TableUtils.dropTable(connectionSource, GameItemBean.class, true);
            TableUtils.dropTable(connectionSource, MyCollectionBean.class, true);
            TableUtils.dropTable(connectionSource, FloatItemBean.class, true);
            TableUtils.dropTable(connectionSource, SearchHistoryBean.class, true);
            // Recreating through onCreate keeps a single table list for both paths; rows from the
            // dropped tables are not carried over.
            onCreate(database, connectionSource);
            Log.e(DatabaseHelper.class.getName(), "更新数据库成功");
        } catch (Exception e) {
            Log.e(DatabaseHelper.class.getName(), "更新数据库失败", e);
            e.printStackTrace();
        }
    }

    @Override
    public void close() {
        super.close();
    }

    public static int getAppVersionCode(Context context) {
        // This value is returned unchanged if the package lookup throws.
        int versionCode = 999;
        try {
            versionCode = context.getApplicationContext().getPackageManager().getPackageInfo(context.getApplicationContext().getPackageName(), 0).versionCode;
        } catch (Exception e) {
            Log.e("AppLog", "VersionInfo Exception", e);
        }
        Log.d("AppLog", "versionCode=" + versionCode);
        return versionCode;
    }
}
