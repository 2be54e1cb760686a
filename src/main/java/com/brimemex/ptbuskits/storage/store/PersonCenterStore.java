/*
 * Serves the personal-center lists: notices, posts and collections come from the server through
 * PTBusRequest and JsonHelper. Collections can also be read from, saved to and deleted from a
 * local ORMLite table of MyCollectionBean rows. The constructor builds a DatabaseHelper and
 * obtains the collection DAO once, and every database method below uses that DAO. getCollections
 * chooses between the local table and the server by its bLocal flag, while save, delete and the
 * URL lookup catch their own errors and print them rather than rethrowing.
 */
package com.brimemex.ptbuskits.storage.store;

import android.content.Context;
import android.util.Log;

import com.androidplus.net.NetworkUtil;
import com.androidplus.util.StringUtil;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.PreparedQuery;
import com.j256.ormlite.stmt.QueryBuilder;
import com.brimemex.ptbuskits.R;
import com.brimemex.ptbuskits.network.JsonHelper;
import com.brimemex.ptbuskits.network.PTBusRequest;
import com.brimemex.ptbuskits.network.Result;
import com.brimemex.ptbuskits.storage.DatabaseHelper;
import com.brimemex.ptbuskits.storage.bean.MyCollectionBean;
import com.brimemex.ptbuskits.storage.info.MyCollectionInfo;
import com.brimemex.ptbuskits.storage.info.MyNoticeInfo;
import com.brimemex.ptbuskits.storage.info.MyPostInfo;

import java.io.IOException;
import java.sql.SQLException;
import java.util.List;

import org.apache.http.HttpException;
import org.json.JSONException;

public class PersonCenterStore {

    private Context context;
    private DatabaseHelper databaseHelper;
    /**
     * Rows are keyed by String ids; this stays null if initDao failed, and every collection method
     * needs it.
     */
    private Dao<MyCollectionBean, String> collectionDao;

    public PersonCenterStore(Context context) {
        this.context = context;
        databaseHelper = new DatabaseHelper(context);
        // Runs in the constructor so the DAO exists before any collection method is called.
        initDao();
    }

    private void initDao() {
        try {
            collectionDao = databaseHelper.getDao(MyCollectionBean.class);
        } catch (SQLException e) {
            // The error is only printed, so construction succeeds even without a usable DAO.
            e.printStackTrace();
        }
    }

    /**
     * 获取通知列表
     *
     * @param last_id
     * @throws java.sql.SQLException
     * @throws org.apache.http.HttpException
     * @throws java.io.IOException
     * @throws org.json.JSONException
     */
    public Result<MyNoticeInfo> getNotices(String uid, String last_id, String token)
            throws SQLException, HttpException, IOException, JSONException {

        Result<MyNoticeInfo> result = new Result<>(new MyNoticeInfo());

        if (NetworkUtil.getInstance(context).isNetworkOK()) {
            // Offline, this yields code 1 and an empty MyNoticeInfo; online, the server result is
            // returned as parsed.
            result = requestNotices(uid, last_id, token);
        } else {
            result.setCode(1);
            result.setMsg(context.getString(R.string.net_error_retry_tips));
        }

        return result;
    }

    private Result<MyNoticeInfo> requestNotices(String uid, String last_id,
                                                String token) throws SQLException, HttpException, IOException, JSONException {

        Result<MyNoticeInfo> result = new Result<>();

        String url = new PTBusRequest(context).getNotificationRequest(uid, last_id, token);
        // uid, last_id and the full URL are written to the error log under the Network tag on
        // every call.
        Log.e("Network", "uid = " + uid);
        Log.e("Network", "last_id = " + last_id);
        Log.e("Network", url);

        return JsonHelper.getResult(url, new MyNoticeResultType(this));
    }

    /**
     * 获取我的帖子
     *
     * @param lastId
     * @throws java.sql.SQLException
     * @throws org.apache.http.HttpException
     * @throws java.io.IOException
     * @throws org.json.JSONException
     */
    public Result<MyPostInfo> getMyPosts(String uid, String lastId, String token)
            throws SQLException, HttpException, IOException, JSONException {

        Result<MyPostInfo> result = new Result<>();

        // There is no connectivity check here: the URL is built and requested directly, so an
        // offline call ends however JsonHelper.getResult ends it.
        String url = new PTBusRequest(context).getMyPostRequest(uid, lastId, token);
        Log.e("sendPost", "uid = " + uid);
        Log.e("sendPost", "last_id = " + lastId);
        Log.e("sendPost", url);

        return JsonHelper.getResult(url, new PersonPostTypeToken(this));
    }

    /**
     * 获取收藏列表
     *
     * @throws java.sql.SQLException
     * @throws org.apache.http.HttpException
     * @throws java.io.IOException
     * @throws org.json.JSONException
     */
    private Result<MyCollectionInfo> requestCollectList(String uid, String lastId, int pageSize)
            throws SQLException, HttpException, IOException, JSONException {

        // pageSize is forwarded as an int alongside uid and lastId to getCollectListRequest.
        return JsonHelper.getResult(new PTBusRequest(context).getCollectListRequest(uid, lastId, pageSize), new PersonCollectionTypeToken
                (this));
    }

    /**
     * 获取收藏列表
     *
     * @param bLocal        true:从本地db获取，false:从服务器获取
     * @param currentGameId
     * @throws java.sql.SQLException
     * @throws org.apache.http.HttpException
     * @throws java.io.IOException
     * @throws org.json.JSONException
     */
    public Result<MyCollectionInfo> getCollections(boolean bLocal, String uid, String lastId, int pageSize, String currentGameId)
            throws SQLException, HttpException, IOException, JSONException {

        Result<MyCollectionInfo> result = new Result<>(new MyCollectionInfo());

        // On the local path uid, lastId and pageSize are ignored and only currentGameId filters
        // rows; on the server path currentGameId is ignored and the network guard applies.
        if (bLocal) {
            result = loadCollectionsFromDb(currentGameId);
        } else {
            if (NetworkUtil.getInstance(context).isNetworkOK()) {
                result = requestCollectList(uid, lastId, pageSize);
            } else {
                result.setCode(1);
                result.setMsg(context.getString(R.string.net_error_retry_tips));
            }
        }

        return result;
    }

    /**
     * 从db返回收藏
     *
     * @param game_id
     * @return
     * @throws java.sql.SQLException
     */
    private Result<MyCollectionInfo> loadCollectionsFromDb(String game_id) throws SQLException {

        Result<MyCollectionInfo> result = new Result<>(new MyCollectionInfo());
        QueryBuilder<MyCollectionBean, String> queryBuilder = collectionDao.queryBuilder();
        // false makes the order descending, so the newest article_timestamp comes first.
        queryBuilder.orderBy("article_timestamp", false);
        // A null or empty game_id skips the filter and returns every saved collection; for
        // example, game_id "" gives all rows newest first, while "12" gives only rows whose
        // game_id equals "12".
        if (!StringUtil.isNullOrEmpty(game_id)) {
            queryBuilder.where().eq("game_id", game_id);
        }
        PreparedQuery<MyCollectionBean> preparedQuery = queryBuilder.prepare();
        List<MyCollectionBean> collectionsList = collectionDao.query(preparedQuery);
        // A null or empty list is reported as code 1003 with "no data in db", leaving the
        // payload's list unset; any match gives code 0.
        if (null != collectionsList && collectionsList.size() > 0) {
            result.getResult().setCollectionsList(collectionsList);
            result.setCode(0);
            result.setMsg("success");
        } else {
            result.setCode(1003);
            result.setMsg("no data in db");
        }

        return result;
    }

    /**
     * 保存收藏到本地db
     *
     * @throws java.sql.SQLException
     * @throws org.apache.http.HttpException
     * @throws java.io.IOException
     * @throws org.json.JSONException
     */
    public void saveCollection(MyCollectionBean collection) throws SQLException, HttpException, IOException, JSONException {

        try {
            // createOrUpdate inserts the bean when no row has its id and updates that row
            // otherwise, so saving the same collection twice leaves one row.
            collectionDao.createOrUpdate(collection);//保存到db
        } catch (SQLException e) {
            // SQL errors are printed and swallowed, so the caller gets no exception when the save
            // fails.
            e.printStackTrace();
        }

    }

    /**
     * 从database中删除某个收藏
     *
     * @throws java.sql.SQLException
     * @throws org.apache.http.HttpException
     * @throws java.io.IOException
     * @throws org.json.JSONException
     */
    public void deleteCollection(MyCollectionBean collection) throws SQLException, HttpException, IOException, JSONException {

        try {
            // The row is matched by the bean's id, so the passed object needs its id set; a failed
            // delete is only printed.
            collectionDao.delete(collection);//从db删除
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * 从database中通过某url对应的收藏
     *
     * @param url
     * @return
     * @throws java.sql.SQLException
     * @throws org.apache.http.HttpException
     * @throws java.io.IOException
     * @throws org.json.JSONException
     */
    public MyCollectionBean findCollectionByUrl(String url) throws SQLException, HttpException, IOException, JSONException {

        MyCollectionBean collection = null;
        try {
            QueryBuilder<MyCollectionBean, String> queryBuilder = collectionDao.queryBuilder();
            // With an empty or null url no filter is added, so the query covers the whole table
            // and its first row is returned.
            if (!StringUtil.isNullOrEmpty(url)) {
                queryBuilder.where().eq("article_url", url);
            }
            PreparedQuery<MyCollectionBean> preparedQuery = queryBuilder.prepare();
            List<MyCollectionBean> list = collectionDao.query(preparedQuery);
            // A non-empty list yields its first row and an empty one yields null; should this step
            // or the query throw, the catch below leaves collection null.
            collection = (null != list && list.isEmpty()) ? null : list.get(0);

        } catch (Exception e) {
            e.printStackTrace();
        }

        return collection;
    }
}
