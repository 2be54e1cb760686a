/*
 * Wraps ten server calls, each taking local_game plus call-specific fields: a recruit card list,
 * comrade, invite and account lists, their headers, and three enroll submissions. Every public
 * method first asks NetworkUtil whether the network is usable. If it is, the method delegates to a
 * private request method, which builds a new PTBusRequest, calls the matching request builder and
 * passes its output, with a fresh type token, to JsonHelper.getResult. When offline it instead
 * returns a Result wrapping an empty payload, with code 1 and the net_error_retry_tips message.
 * Failures during the request are not caught here and reach the caller as the declared exceptions.
 */
package com.brimemex.ptbuskits.storage.store;

import android.content.Context;

import com.androidplus.net.NetworkUtil;
import com.brimemex.ptbuskits.R;
import com.brimemex.ptbuskits.network.JsonHelper;
import com.brimemex.ptbuskits.network.PTBusRequest;
import com.brimemex.ptbuskits.network.Result;
import com.brimemex.ptbuskits.storage.info.AccountHeadInfo;
import com.brimemex.ptbuskits.storage.info.AccountItemInfo;
import com.brimemex.ptbuskits.storage.info.ComradeHeadInfo;
import com.brimemex.ptbuskits.storage.info.InviteHeadInfo;
import com.brimemex.ptbuskits.storage.info.InviteItemInfo;
import com.brimemex.ptbuskits.storage.info.RecruitCardInfo;
import com.brimemex.ptbuskits.storage.info.RecruitFriendInfo;

import java.io.IOException;
import java.sql.SQLException;
import java.util.LinkedList;
import java.util.List;

import org.apache.http.HttpException;
import org.json.JSONException;

public class RecruitStore {
	
	/**
	 * Used for the network check, for loading the offline message string and for building each new
	 * PTBusRequest. No other state is kept, so one instance can serve repeated calls.
	 */
	private Context context;
	
	public RecruitStore(Context context){
		this.context = context;
	}

	/**
	 * The default result is built before the network check but is returned only when offline; when
	 * online, the parsed server result is returned and this object is discarded.
	 */
	public Result<RecruitCardInfo> getRecruitList(String local_game) throws SQLException, HttpException, IOException, JSONException{

		Result<RecruitCardInfo> result = new Result<RecruitCardInfo>(new RecruitCardInfo());
		if(NetworkUtil.getInstance(context).isNetworkOK()){
			return requestRecruitList(local_game);
		}else {
			result.setCode(1);
			result.setMsg(context.getString(R.string.net_error_retry_tips));
		}
		return result;
	}
	
	private Result<RecruitCardInfo> requestRecruitList(String local_game) throws SQLException, HttpException, IOException, JSONException{
		
		Result<RecruitCardInfo> result = new Result<RecruitCardInfo>(new RecruitCardInfo());
		// Each call makes a new PTBusRequest and a new RecruitCardTypeToken. The token carries the
		// full generic type Result<RecruitCardInfo>, which JsonHelper.getResult needs to rebuild
		// the payload.
		return JsonHelper.getResult(new PTBusRequest(context).getRecruitListRequest(local_game), new RecruitCardTypeToken(RecruitStore.this));
	}

	/**
	 * page and the three strings are forwarded unchanged; no range or null check is made here, so
	 * page values such as zero or negative numbers go straight to the request builder.
	 */
	public Result<RecruitFriendInfo> getComradeList(String local_game,String gameid,String parttime,int page) throws SQLException, HttpException, IOException, JSONException{
		
		Result<RecruitFriendInfo> result = new Result<RecruitFriendInfo>(new RecruitFriendInfo());
		if(NetworkUtil.getInstance(context).isNetworkOK()){
			return requestComradeList(local_game,gameid,parttime,page);
		}else {
			result.setCode(1);
			result.setMsg(context.getString(R.string.net_error_retry_tips));
		}
		return result;
	}
	
	private Result<RecruitFriendInfo> requestComradeList(String local_game,String gameid,String parttime,int page) throws SQLException, HttpException, IOException, JSONException{
		
		Result<RecruitFriendInfo> result = new Result<RecruitFriendInfo>(new RecruitFriendInfo());
		// Argument order must match the parameters of getComradeListRequest; the three leading
		// Strings can be swapped without a compile error.
		return JsonHelper.getResult(new PTBusRequest(context).getComradeListRequest(local_game,gameid,parttime,page), new RecruitFriendTypeToken(RecruitStore.this));
	}
	
	/**
	 * Same offline guard as the list methods; the fallback payload is an empty ComradeHeadInfo.
	 */
	public Result<ComradeHeadInfo> getComradeHeader(String local_game) throws SQLException, HttpException, IOException, JSONException{
		
		Result<ComradeHeadInfo> result = new Result<ComradeHeadInfo>(new ComradeHeadInfo());
		if(NetworkUtil.getInstance(context).isNetworkOK()){
			return requestComradeHeader(local_game);
		}else {
			result.setCode(1);
			result.setMsg(context.getString(R.string.net_error_retry_tips));
		}
		return result;
	}
	
	private Result<ComradeHeadInfo> requestComradeHeader(String local_game) throws SQLException, HttpException, IOException, JSONException{
		
		return JsonHelper.getResult(new PTBusRequest(context).getComradeHeaderRequest(local_game), new ComradeHeadTypeToken(RecruitStore.this));
	}
	
	/**
	 * The eight String fields are forwarded by position to getComradeEnrollRequest, so reordering
	 * them still compiles but mismatches them. The offline payload is an empty LinkedList rather
	 * than null.
	 */
	public Result<List<String>> getComradeEnroll(String local_game,String id,String qq,String phone,String role,String level,String game_time,String info) throws SQLException, HttpException, IOException, JSONException{
		
		Result<List<String>> result = new Result<List<String>>(new LinkedList<String>());
		if(NetworkUtil.getInstance(context).isNetworkOK()){
			return requestComradeEnroll(local_game,id,qq,phone,role,level,game_time,info);
		}else {
			result.setCode(1);
			result.setMsg(context.getString(R.string.net_error_retry_tips));
		}
		return result;
	}
	
	private Result<List<String>> requestComradeEnroll(String local_game,String id,String qq,String phone,String role,String level,String game_time,String info) throws SQLException, HttpException, IOException, JSONException{
		
		Result<List<String>> result = new Result<List<String>>(new LinkedList<String>());
		// ComradeEnrollTypeToken captures Result<List<String>>, so the parsed payload is whatever
		// List implementation Gson builds, not the LinkedList used for the offline result.
		return JsonHelper.getResult(new PTBusRequest(context).getComradeEnrollRequest(local_game,id,qq,phone,role,level,game_time,info), new ComradeEnrollTypeToken(RecruitStore.this));
	}
	
	/**
	 * When online, the list for local_game and categoty is parsed into a single
	 * Result<InviteItemInfo>; when offline, an empty InviteItemInfo is returned with code 1.
	 */
	public Result<InviteItemInfo> getInviteList(String local_game,String categoty) throws SQLException, HttpException, IOException, JSONException{
		
		Result<InviteItemInfo> result = new Result<InviteItemInfo>(new InviteItemInfo());
		if(NetworkUtil.getInstance(context).isNetworkOK()){
		    return requestInviteList(local_game,categoty);
		}else {
			result.setCode(1);
			result.setMsg(context.getString(R.string.net_error_retry_tips));
		}
		return result;
	}
	
	private Result<InviteItemInfo> requestInviteList(String local_game,String categoty) throws SQLException, HttpException, IOException, JSONException{
		
		return JsonHelper.getResult(new PTBusRequest(context).getInviteListRequest(local_game,categoty), new InviteListTypeToken(RecruitStore.this));
	}
	
	/**
	 * Five Strings are forwarded in the order getInviteEnrollRequest expects; unlike
	 * getComradeEnroll, there is no id parameter.
	 */
	public Result<List<String>> getInviteEnroll(String local_game,String qq,String role,String level,String categoty) throws SQLException, HttpException, IOException, JSONException{
		
		Result<List<String>> result = new Result<List<String>>(new LinkedList<String>());
		if(NetworkUtil.getInstance(context).isNetworkOK()){
		    return requestInviteEnroll(local_game,qq,role,level,categoty);
		}else {
			result.setCode(1);
			result.setMsg(context.getString(R.string.net_error_retry_tips));
		}
		return result;
	}
	
	private Result<List<String>> requestInviteEnroll(String local_game,String qq,String role,String level,String categoty) throws SQLException, HttpException, IOException, JSONException{
		
		// InviteEnrollTypeToken and ComradeEnrollTypeToken capture the same type,
		// Result<List<String>>; each call site uses its own class.
		return JsonHelper.getResult(new PTBusRequest(context).getInviteEnrollRequest(local_game,qq,role,level,categoty), new InviteEnrollTypeToken(RecruitStore.this));
	}	
	
	public Result<InviteHeadInfo> getInviteHeader(String local_game) throws SQLException, HttpException, IOException, JSONException{
		
		Result<InviteHeadInfo> result = new Result<InviteHeadInfo>(new InviteHeadInfo());
		if(NetworkUtil.getInstance(context).isNetworkOK()){
			return requestInviteHeader(local_game);
		}else {
			result.setCode(1);
			result.setMsg(context.getString(R.string.net_error_retry_tips));
		}
		return result;
	}
	
	private Result<InviteHeadInfo> requestInviteHeader(String local_game) throws SQLException, HttpException, IOException, JSONException{
		
		return JsonHelper.getResult(new PTBusRequest(context).getInviteHeaderRequest(local_game), new InviteHeadTypeToken(RecruitStore.this));
	}	
	
	/**
	 * The offline fallback wraps an empty AccountItemInfo; when online, AccountListTypeToken
	 * drives the parsing.
	 */
	public Result<AccountItemInfo> getAccountList(String local_game,String categoty) throws SQLException, HttpException, IOException, JSONException{
		
		Result<AccountItemInfo> result = new Result<AccountItemInfo>(new AccountItemInfo());
		if(NetworkUtil.getInstance(context).isNetworkOK()){
		    return requestAccountList(local_game,categoty);
		}else {
			result.setCode(1);
			result.setMsg(context.getString(R.string.net_error_retry_tips));
		}
		return result;
	}
	
	private Result<AccountItemInfo> requestAccountList(String local_game,String categoty) throws SQLException, HttpException, IOException, JSONException{
		
		return JsonHelper.getResult(new PTBusRequest(context).getAccountListRequest(local_game,categoty), new AccountListTypeToken(RecruitStore.this));
	}
	
	/**
	 * id, price, desc and weixin are forwarded by position; price travels as a String, so no
	 * numeric parsing or checking happens here.
	 */
	public Result<List<String>> getAccountEnroll(String local_game,String id,String price,String desc,String weixin) throws SQLException, HttpException, IOException, JSONException{
		
		Result<List<String>> result = new Result<List<String>>(new LinkedList<String>());
		if(NetworkUtil.getInstance(context).isNetworkOK()){
		    return requestAccountEnroll(local_game,id,price,desc,weixin);
		}else {
			result.setCode(1);
			result.setMsg(context.getString(R.string.net_error_retry_tips));
		}
		return result;
	}
	
	private Result<List<String>> requestAccountEnroll(String local_game,String id,String price,String desc,String weixin) throws SQLException, HttpException, IOException, JSONException{
		
		return JsonHelper.getResult(new PTBusRequest(context).getAccountEnrollRequest(local_game,id,price,desc,weixin), new AccountEnrollTypeToken(RecruitStore.this));
	}	
	
	/**
	 * The offline fallback is an empty AccountHeadInfo with code 1 and the retry message.
	 */
	public Result<AccountHeadInfo> getAccountHeader(String local_game) throws SQLException, HttpException, IOException, JSONException{
		
		Result<AccountHeadInfo> result = new Result<AccountHeadInfo>(new AccountHeadInfo());
		if(NetworkUtil.getInstance(context).isNetworkOK()){
			return requestAccountHeader(local_game);
		}else {
			result.setCode(1);
			result.setMsg(context.getString(R.string.net_error_retry_tips));
		}
		return result;
	}
	
	private Result<AccountHeadInfo> requestAccountHeader(String local_game) throws SQLException, HttpException, IOException, JSONException{
		
		return JsonHelper.getResult(new PTBusRequest(context).getAccountHeaderRequest(local_game), new AccountHeadTypeToken(RecruitStore.this));
	}
}
