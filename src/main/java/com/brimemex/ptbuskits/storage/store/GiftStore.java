/*
 * Wraps each gift and award server call in the same guard: a public method first asks NetworkUtil
 * whether the network is usable, and only then calls its private request helper. That helper
 * builds the URL with a fresh PTBusRequest and hands it, together with a type token bound to this
 * store, to JsonHelper.getResult. Offline, no request is made and the caller gets a Result holding
 * an empty payload, code 1 and the localized net_error_retry_tips message. Online, the parsed
 * Result replaces that default entirely, and any SQL, HTTP, IO or JSON exception from the request
 * goes straight to the caller.
 */
package com.brimemex.ptbuskits.storage.store;

import android.content.Context;

import com.androidplus.net.NetworkUtil;
import com.brimemex.ptbuskits.R;
import com.brimemex.ptbuskits.network.JsonHelper;
import com.brimemex.ptbuskits.network.PTBusRequest;
import com.brimemex.ptbuskits.network.Result;
import com.brimemex.ptbuskits.storage.bean.MyAwardInfo;
import com.brimemex.ptbuskits.storage.info.AllGiftListInfo;
import com.brimemex.ptbuskits.storage.info.GiftDetailInfo;
import com.brimemex.ptbuskits.storage.info.GiftHomeBean;
import com.brimemex.ptbuskits.storage.info.GiftTakeInfo;
import com.brimemex.ptbuskits.storage.info.PersonGiftListInfo;
import com.brimemex.ptbuskits.ui.gift.GiftListPage;

import java.io.IOException;
import java.sql.SQLException;

import org.apache.http.HttpException;
import org.json.JSONException;

/**
 * 奖励相关的请求
 */
public class GiftStore {
    /**
     * Context used for the connectivity check, for building every request and for loading the
     * offline message string, so every method here needs it to be non-null.
     */
    private Context context;

    public GiftStore(Context context) {
        this.context = context;
    }

    /**
     * @param uid
     * @param lastId
     * @param token
     * @param gameId
     * @param fetchDirection
     * @throws java.sql.SQLException
     * @throws org.apache.http.HttpException
     * @throws java.io.IOException
     * @throws org.json.JSONException
     */
    public Result<GiftListPage> getGameGifts(String uid, String lastId, String token, String gameId, String fetchDirection)
            throws SQLException, HttpException, IOException, JSONException {
        // Returned only when offline; the online branch discards it for the parsed result, so this
        // empty GiftListPage never reaches the caller after a request.
        Result<GiftListPage> result = new Result<GiftListPage>(new GiftListPage());

        // The check comes before any request is built, so the offline branch cannot throw any of
        // the declared request exceptions.
        if (NetworkUtil.getInstance(context).isNetworkOK()) {
            result = requestGameGifts(uid, lastId, token, gameId, fetchDirection);
        } else {
            // Code 1 with the net_error_retry_tips text is how every guarded method in these
            // stores reports being offline.
            result.setCode(1);
            result.setMsg(context.getString(R.string.net_error_retry_tips));
        }

        return result;
    }

    private Result<GiftListPage> requestGameGifts(String uid, String lastId, String token, String gameId, String fetchDirection)
            throws SQLException, HttpException, IOException, JSONException {
        // lastId and fetchDirection pass unchanged into the URL built by PTBusRequest, and
        // JsonHelper.getResult receives that URL with a GameGiftListTypeToken bound to this store.
        return JsonHelper.getResult(new PTBusRequest(context).getGameGiftListRequest(uid, lastId, token, gameId, fetchDirection), new
                GameGiftListTypeToken(this));
    }


    /**
     * 获取我的礼包
     *
     * @throws java.sql.SQLException
     * @throws org.apache.http.HttpException
     * @throws java.io.IOException
     * @throws org.json.JSONException
     */
    @SuppressWarnings("unchecked")
    public Result<PersonGiftListInfo> getPersonGiftList(String uid, String lId, String token)
            throws SQLException, HttpException, IOException, JSONException {
        // Offline, this yields code 1 and an empty PersonGiftListInfo; online, the requested
        // result is returned whatever its code.
        Result<PersonGiftListInfo> result = new Result<PersonGiftListInfo>(new PersonGiftListInfo());

        if (NetworkUtil.getInstance(context).isNetworkOK()) {
            result = requestPersonGiftList(uid, lId, token);
        } else {
            result.setCode(1);
            result.setMsg(context.getString(R.string.net_error_retry_tips));
        }

        return result;
    }

    private Result<PersonGiftListInfo> requestPersonGiftList(String uid, String lId,
                                                             String token) throws SQLException, HttpException, IOException, JSONException {
        // lId is forwarded as-is to getMyGiftListRequest; uid, lId and token are not checked here.
        return JsonHelper.getResult(new PTBusRequest(context).getMyGiftListRequest(uid, lId, token), new PersonGiftListTypeToken(this));
    }

    public Result<MyAwardInfo> getMyAwards(String uid, String lId, String token) throws SQLException, HttpException, IOException, JSONException {

        // The payload type is MyAwardInfo from the bean package rather than an info class, but the
        // offline handling is identical.
        Result<MyAwardInfo> result = new Result<MyAwardInfo>(new MyAwardInfo());

        if (NetworkUtil.getInstance(context).isNetworkOK()) {
            result = requestMyAwards(uid, lId, token);
        } else {
            result.setCode(1);
            result.setMsg(context.getString(R.string.net_error_retry_tips));
        }

        return result;
    }

    private Result<MyAwardInfo> requestMyAwards(String uid, String lId, String token)
            throws SQLException, HttpException, IOException, JSONException {
        // The URL comes from getMyAwardListRequest, and the parsed result is returned without
        // inspecting its code.
        return JsonHelper.getResult(new PTBusRequest(context).getMyAwardListRequest(uid, lId, token), new MyAwardTypeToken(this));
    }

    /**
     * 获取奖励详情
     *
     * @throws java.sql.SQLException
     * @throws org.apache.http.HttpException
     * @throws java.io.IOException
     * @throws org.json.JSONException
     */
    public Result<GiftDetailInfo> getGiftDetail(String uid, String token, String giftId) throws SQLException, HttpException, IOException, JSONException {
        Result<GiftDetailInfo> result = new Result<>(new GiftDetailInfo());

        if (NetworkUtil.getInstance(context).isNetworkOK()) {
            result = requestGiftDetail(uid, token, giftId);
        } else {
            result.setCode(1);
            result.setMsg(context.getString(R.string.net_error_retry_tips));
        }

        return result;
    }

    private Result<GiftDetailInfo> requestGiftDetail(String uid, String token, String giftId) throws SQLException, HttpException, IOException, JSONException {
        // giftId is the last URL argument here, after token, whereas reserveGift and takeGift pass
        // lId and token first.
        return JsonHelper.getResult(new PTBusRequest(context).getGiftDetailRequest(uid, token, giftId),
                new GiftDetailTypeToken(this));
    }

    public Result<Object> reserveGift(String uid, String lId, String token, String giftId, String gameId) throws SQLException, HttpException, IOException, JSONException {

        // The payload is a plain Object, so the offline result carries only its code and message;
        // online, whatever JsonHelper builds for ReserveGiftTypeToken is returned.
        Result<Object> result = new Result<>(new Object());

        if (NetworkUtil.getInstance(context).isNetworkOK()) {
            result = requestReserveGift(uid, lId, token, giftId, gameId);
        } else {
            result.setCode(1);
            result.setMsg(context.getString(R.string.net_error_retry_tips));
        }

        return result;
    }

    private Result<Object> requestReserveGift(String uid, String lId, String token, String giftId, String gameId) throws SQLException, HttpException, IOException, JSONException {
        return JsonHelper.getResult(new PTBusRequest(context).getReserveGiftRequest(uid, lId, token, giftId, gameId), new ReserveGiftTypeToken(this));
    }

    public Result<GiftTakeInfo> takeGift(String uid, String lId, String token, String giftId) throws SQLException, HttpException, IOException, JSONException {

        Result<GiftTakeInfo> result = new Result<>(new GiftTakeInfo());

        if (NetworkUtil.getInstance(context).isNetworkOK()) {
            // giftId goes into requestTakeGift's parameter named code and is forwarded to
            // getTakeGiftRequest in that position.
            result = requestTakeGift(uid, lId, token, giftId);
        } else {
            result.setCode(1);
            result.setMsg(context.getString(R.string.net_error_retry_tips));
        }

        return result;
    }

    private Result<GiftTakeInfo> requestTakeGift(String uid, String lId, String token, String code) throws SQLException, HttpException, IOException, JSONException {
        return JsonHelper.getResult(new PTBusRequest(context).getTakeGiftRequest(uid, lId, token, code), new TakeGiftTypeToken(this));
    }

    /**
     * Only the token is sent, with no uid or list position, and the payload shares the
     * GiftTakeInfo type with takeGift.
     */
    public Result<GiftTakeInfo> getLuckGift(String token) throws SQLException, HttpException, IOException, JSONException {
        Result<GiftTakeInfo> result = new Result<>(new GiftTakeInfo());

        if (NetworkUtil.getInstance(context).isNetworkOK()) {
            result = requestLuckGift(token);
        } else {
            result.setCode(1);
            result.setMsg(context.getString(R.string.net_error_retry_tips));
        }

        return result;
    }

    private Result<GiftTakeInfo> requestLuckGift(String token) throws SQLException, HttpException, IOException, JSONException {
        return JsonHelper.getResult(new PTBusRequest(context).getLuckGiftRequest(token), new LuckGiftTypeToken(this));
    }

    public Result<AllGiftListInfo> getAllGifts(String uid, String lId, String token) throws SQLException, HttpException, IOException, JSONException {
        Result<AllGiftListInfo> result = new Result<>(new AllGiftListInfo());

        if (NetworkUtil.getInstance(context).isNetworkOK()) {
            result = requestAllGifts(uid, lId, token);
        } else {
            result.setCode(1);
            result.setMsg(context.getString(R.string.net_error_retry_tips));
        }

        return result;
    }

    private Result<AllGiftListInfo> requestAllGifts(String uid, String lId, String token) throws SQLException, HttpException, IOException, JSONException {

        // lId is the paging argument passed unchanged to getAllGiftListRequest.
        return JsonHelper.getResult(new PTBusRequest(context).getAllGiftListRequest(uid, lId, token), new AllGiftListTypeToken(this));
    }

    /**
     * Takes no paging argument; uid and token alone form the request.
     */
    public Result<GiftHomeBean> getGiftHome(String uid, String token) throws SQLException, HttpException, IOException, JSONException {
        Result<GiftHomeBean> result = new Result<>(new GiftHomeBean());

        if (NetworkUtil.getInstance(context).isNetworkOK()) {
            result = requestGiftHome(uid, token);
        } else {
            result.setCode(1);
            result.setMsg(context.getString(R.string.net_error_retry_tips));
        }

        return result;
    }

    private Result<GiftHomeBean> requestGiftHome(String uid, String token) throws SQLException, HttpException, IOException, JSONException {
        return JsonHelper.getResult(new PTBusRequest(context).getGiftHomeRequest(uid, token), new GiftHomeTypeToken(this));
    }

    /**
     * @param uid
     * @param lId
     * @param token
     * @throws java.sql.SQLException
     * @throws org.apache.http.HttpException
     * @throws java.io.IOException
     * @throws org.json.JSONException
     */
    public Result<GiftListPage> getMoreGameGifts(String uid, String lId, String token) throws SQLException, HttpException, IOException, JSONException {
        // Fills the same GiftListPage type as getGameGifts, but without gameId or fetchDirection,
        // through a different request URL and GameMoreGiftListTypeToken.
        Result<GiftListPage> result = new Result<>(new GiftListPage());

        if (NetworkUtil.getInstance(context).isNetworkOK()) {
            result = requestMoreGameGifts(uid, lId, token);
        } else {
            result.setCode(1);
            result.setMsg(context.getString(R.string.net_error_retry_tips));
        }

        return result;
    }

    private Result<GiftListPage> requestMoreGameGifts(String uid, String lId, String token) throws SQLException, HttpException,
                                                                                                IOException, JSONException {
        return JsonHelper.getResult(new PTBusRequest(context).getGameMoreGiftListRequest(uid, lId, token), new GameMoreGiftListTypeToken(this));
    }
}
