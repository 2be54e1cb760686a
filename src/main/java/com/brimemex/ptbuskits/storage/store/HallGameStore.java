/*
 * Fetches game hall, search, activity, section and article data, each public method checking
 * NetworkUtil first and answering code 1 with net_error_retry_tips when offline. Failures are
 * handled in two ways: getHallGames, getSubList and getHomeArticles let request exceptions reach
 * the caller, while searchGames and getActivityList catch every exception and return code 1003
 * with no_result_retry_tips instead. getHallGames also reads the logged-in user from UserSession
 * on each call to add the user id and token to its request.
 */
package com.brimemex.ptbuskits.storage.store;

import android.content.Context;

import com.androidplus.net.NetworkUtil;
import com.brimemex.ptbuskits.R;
import com.brimemex.ptbuskits.common.UserSession;
import com.brimemex.ptbuskits.network.JsonHelper;
import com.brimemex.ptbuskits.network.PTBusRequest;
import com.brimemex.ptbuskits.network.Result;
import com.brimemex.ptbuskits.storage.info.HallGameInfo;
import com.brimemex.ptbuskits.storage.info.HomeArticleInfo;
import com.brimemex.ptbuskits.storage.info.TabActListInfo;
import com.brimemex.ptbuskits.storage.info.TabSubInfo;
import com.brimemex.ptbuskits.storage.info.UserInfo;

import java.io.IOException;
import java.sql.SQLException;

import org.apache.http.HttpException;
import org.json.JSONException;

public class HallGameStore {
    private Context context;

    public HallGameStore(Context context) {
        this.context = context;
    }

    public Result<HallGameInfo> getHallGames(String homeBannerLang) throws SQLException, HttpException, IOException, JSONException {
        Result<HallGameInfo> result = new Result<HallGameInfo>(new HallGameInfo());

        if (NetworkUtil.getInstance(context).isNetworkOK()) {
            result = requestHallGames(homeBannerLang);
        } else {
            result.setCode(1);
            result.setMsg(context.getString(R.string.net_error_retry_tips));
        }

        return result;
    }

    private Result<HallGameInfo> requestHallGames(String homeBannerLang) throws SQLException, HttpException, IOException, JSONException {
        // loadUser runs on every call, and its UserInfo supplies the user id and token, so it must
        // be non-null here.
        UserInfo user = UserSession.getInstance(context).loadUser();

        return JsonHelper.getResult(new PTBusRequest(context).getAllGames(homeBannerLang, user.getUserId(), user.getToken()), new
                HallGameInfoResultType(this));
    }

    /**
     * 搜索游戏
     *
     * @param keyword 关键字
     * @return
     */
    public Result<HallGameInfo> searchGames(String keyword) throws SQLException, HttpException, IOException, JSONException {

        // Built with the no-argument constructor, unlike getHallGames, so the payload is whatever
        // that constructor leaves; codes 1 and 1003 are set on this object directly.
        Result<HallGameInfo> result = new Result<>();

        if (NetworkUtil.getInstance(context).isNetworkOK()) {
            try {
                // Any exception from building, sending or parsing the search request, checked or
                // not, is caught below, so none of the declared checked exceptions leave this
                // block.
                result = JsonHelper.getResult(new PTBusRequest(context).getSearchGames(keyword), new HallGameInfoResultTypeB(this));
            } catch (Exception e) {
                // Code 1003 separates a failed or unparsable search from the offline code 1.
                result.setCode(1003);
                result.setMsg(context.getString(R.string.no_result_retry_tips));
            }
        } else {
            result.setCode(1);
            result.setMsg(context.getString(R.string.net_error_retry_tips));
        }

        return result;
    }

    /**
     * 获取游戏Tab活动图
     *
     * @param banner_lang
     * @throws java.io.IOException
     * @throws org.apache.http.HttpException
     */
    public Result<TabActListInfo> getActivityList(String banner_lang) throws IOException, HttpException {

        Result<TabActListInfo> result = new Result<>();

        if (NetworkUtil.getInstance(context).isNetworkOK()) {
            try {
                // Same catch-all as searchGames: any failure becomes code 1003 instead of
                // propagating.
                result = JsonHelper.getResult(new PTBusRequest(context).getHomeActList(banner_lang), new TabActListResultType(this));
            } catch (Exception e) {
                result.setCode(1003);
                result.setMsg(context.getString(R.string.no_result_retry_tips));
            }
        } else {
            result.setCode(1);
            result.setMsg(context.getString(R.string.net_error_retry_tips));
        }

        return result;
    }

    /**
     * 获取分区列表
     *
     * @param banner_lang
     * @return
     * @throws java.io.IOException
     * @throws org.apache.http.HttpException
     */
    public Result<TabSubInfo> getSubList(String banner_lang) throws IOException, HttpException {
        Result<TabSubInfo> result = new Result<>();

        if (NetworkUtil.getInstance(context).isNetworkOK()) {
            // No try block here, so a failure in getResult propagates to the caller instead of
            // becoming code 1003.
            result = JsonHelper.getResult(new PTBusRequest(context).getHomeSubList(banner_lang), new TabSubResultType(this));
        } else {
            result.setCode(1);
            result.setMsg(context.getString(R.string.net_error_retry_tips));
        }

        return result;
    }

    /**
     * 获取文章列表
     *
     * @param type
     * @param banner_lang
     * @return
     * @throws java.io.IOException
     * @throws org.apache.http.HttpException
     */
    public Result<HomeArticleInfo> getHomeArticles(String type, String banner_lang) throws IOException, HttpException {

        // Unlike getSubList, the default holds an empty HomeArticleInfo, so the offline result has
        // a payload object.
        Result<HomeArticleInfo> result = new Result<>(new HomeArticleInfo());

        if (NetworkUtil.getInstance(context).isNetworkOK()) {
            // type and banner_lang go straight into the URL, and exceptions propagate as in
            // getSubList.
            result = JsonHelper.getResult(new PTBusRequest(context).getHomeArticle(type, banner_lang), new HomeArticleResultType(this));
        } else {
            result.setCode(1);
            result.setMsg(context.getString(R.string.net_error_retry_tips));
        }
        return result;
    }

}
