/*
 * Manages the current user's game subscriptions against the server and fetches the remind game
 * list. Adding, cancelling and listing read the user id from UserSession; when that id is null or
 * empty, they return an empty default result. Adding and cancelling also return a code 1 result
 * when NetworkUtil reports no network. Each server call builds a new PTBusRequest and parses its
 * output with JsonHelper.getResult and a per-call result type. A successful add also sets
 * local_type to "0" on the caller's bean, and the constructor opens an ORMLite DAO for
 * GameItemBean.
 */
package com.brimemex.ptbuskits.storage.store;

import android.content.Context;
import android.util.Log;

import com.androidplus.net.NetworkUtil;
import com.androidplus.util.StringUtil;
import com.google.gson.JsonObject;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.PreparedQuery;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.Where;
import com.brimemex.ptbuskits.R;
import com.brimemex.ptbuskits.common.UserSession;
import com.brimemex.ptbuskits.network.JsonHelper;
import com.brimemex.ptbuskits.network.PTBusRequest;
import com.brimemex.ptbuskits.network.Result;
import com.brimemex.ptbuskits.storage.DatabaseHelper;
import com.brimemex.ptbuskits.storage.bean.GameItemBean;
import com.brimemex.ptbuskits.storage.info.RemindGameInfo;
import com.brimemex.ptbuskits.storage.info.SubGameInfo;

import java.io.IOException;
import java.sql.SQLException;
import java.util.List;

import org.apache.http.HttpException;
import org.json.JSONException;

public class SubGameStore {

	private DatabaseHelper databaseHelper;
	/**
	 * Opened once by initDao; it is left null if getDao throws, because that exception is only
	 * printed.
	 */
	private Dao<GameItemBean, Integer> gameDao;
	private Context context;
	
	public SubGameStore(Context context){
		databaseHelper = new DatabaseHelper(context);
		this.context = context;
		initDao();
	}
	
	private void initDao(){
		try {
			gameDao = databaseHelper.getDao(GameItemBean.class);
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * A logged-out user gets back the empty default Result, with neither setCode nor setMsg
	 * called, while an offline logged-in user gets code 1. Callers can tell the two cases apart
	 * only by those fields.
	 */
	public Result<JsonObject> addSubGame(GameItemBean bean) throws SQLException, HttpException, IOException, JSONException{
		
		Result<JsonObject> result = new Result<JsonObject>(new JsonObject());
		
		String user_id = UserSession.getInstance(context).loadUser().getUserId();
		if(!StringUtil.isNullOrEmpty(user_id)){
			if(NetworkUtil.getInstance(context).isNetworkOK()){
			    return requestAddSubGame(user_id,bean);
			}else {
			    result.setCode(1);
			    result.setMsg(context.getString(R.string.net_error_retry_tips));
		    }
		}
		return result;
	}
	
	private Result<JsonObject> requestAddSubGame(String user_id,GameItemBean bean) throws IOException, HttpException, SQLException{
		
		Result<JsonObject> result = new Result<JsonObject>(new JsonObject());
		// The empty result built above is replaced by the parsed server reply; exceptions from the
		// request propagate to the caller.
		result = JsonHelper.getResult(new PTBusRequest(context).addSubgames(user_id,bean.game_id), new SubGameJsonResultType(SubGameStore.this));
		if(result.getCode()==0){
			// Marks the caller's bean in memory, and only when the server returns code 0; nothing
			// here writes the bean to the database.
			bean.local_type = "0";
		}
		return result;
	}
	
	/**
	 * Same login and network checks as addSubGame; the bean only supplies its game_id and is left
	 * unchanged.
	 */
	public Result<JsonObject> cancelSubGame(GameItemBean bean) throws SQLException, HttpException, IOException, JSONException{
		
		Result<JsonObject> result = new Result<JsonObject>(new JsonObject());
		String user_id = UserSession.getInstance(context).loadUser().getUserId();
		if(!StringUtil.isNullOrEmpty(user_id)){
			if(NetworkUtil.getInstance(context).isNetworkOK()){
			    return requestCancelSubGame(user_id,bean);
			}else {
			    result.setCode(1);
			    result.setMsg(context.getString(R.string.net_error_retry_tips));
		    }
		}
		return result;
	}
	
	private Result<JsonObject> requestCancelSubGame(String user_id,GameItemBean bean) throws IOException, HttpException, SQLException{
		
		Result<JsonObject> result = new Result<JsonObject>(new JsonObject());
		// Parsed with SubGameJsonResultTypeB; the reply is returned as it is, whatever its code.
		result = JsonHelper.getResult(new PTBusRequest(context).cancelSubgames(user_id,bean.game_id), new SubGameJsonResultTypeB(SubGameStore.this));
		if(result.getCode()==0){
			
		}
		return result;
	}
	
	/**
	 * Unlike add and cancel, there is no network check here. A logged-in user always goes straight
	 * to requestSubGames, and a logged-out user gets an empty SubGameInfo.
	 */
	public Result<SubGameInfo> getSubGames() throws SQLException, HttpException, IOException, JSONException{
		
		Result<SubGameInfo> result = new Result<SubGameInfo>(new SubGameInfo());
		
		String user_id = UserSession.getInstance(context).loadUser().getUserId();
		
		if(!StringUtil.isNullOrEmpty(user_id)){
			result = requestSubGames(user_id);
		}
		return result;
	}

	private Result<SubGameInfo> queryLocalSubGames(String user_id) throws SQLException{
		
		Result<SubGameInfo> result = new Result<SubGameInfo>(new SubGameInfo());
		
		QueryBuilder<GameItemBean, Integer> queryBuilder = gameDao.queryBuilder();
		if(StringUtil.isNullOrEmpty(user_id)){
		    Where<GameItemBean, Integer> where = queryBuilder.where();
		    where.eq("local_type","0");
		}
        PreparedQuery<GameItemBean> preparedQuery = queryBuilder.prepare();
        List<GameItemBean> query_result = gameDao.query(preparedQuery);
		
        if(query_result!=null && query_result.size()>0){
			result.getResult().setSubGameList(query_result);
			result.setCode(0);
			result.setMsg("success");
		}else{
			result.setCode(1003);
			result.setMsg(context.getResources().getString(R.string.no_result_retry_tips));
		}
		
		return result;
	}
	
	private Result<SubGameInfo> requestSubGames(String user_id) throws SQLException, HttpException, IOException, JSONException{
		
		Result<SubGameInfo> result = new Result<SubGameInfo>();
		
		if(StringUtil.isNullOrEmpty(user_id)){
			result = null;
		}else{
		    result = JsonHelper.getResult(new PTBusRequest(context).getsubgames(user_id), new SubGameInfoResultType(SubGameStore.this));
		}
		return result;
	}
	
	/**
	 * With after_sync true and no network, the empty RemindGameInfo is returned with no code or
	 * message set; with after_sync false, the usual code 1 and retry message are set. No login is
	 * required.
	 */
	public Result<RemindGameInfo> getRemindGames2(boolean after_sync) throws SQLException, HttpException, IOException, JSONException{
		
		Result<RemindGameInfo> result = new Result<RemindGameInfo>(new RemindGameInfo());
		if(NetworkUtil.getInstance(context).isNetworkOK()){
			return requestRemindGames();
		}else if(!after_sync){
			result.setCode(1);
			result.setMsg(context.getString(R.string.net_error_retry_tips));
		}
		return result;
	}
	
	private Result<RemindGameInfo> queryLocalRemindGames() throws SQLException{
		
		Result<RemindGameInfo> result = new Result<RemindGameInfo>(new RemindGameInfo());
		
		QueryBuilder<GameItemBean, Integer> queryBuilder = gameDao.queryBuilder();
		Where<GameItemBean, Integer> where = queryBuilder.where();
		where.eq("local_type","1");

        PreparedQuery<GameItemBean> preparedQuery = queryBuilder.prepare();
        List<GameItemBean> query_result = gameDao.query(preparedQuery);
		
        if(query_result!=null && query_result.size()>5){
			result.getResult().setSubGameList(query_result);
			result.setCode(0);
			result.setMsg("success");
		}else{
			result.setCode(1003);
			result.setMsg(context.getString(R.string.no_result_retry_tips));
		}
		
		return result;
	}
	
	private Result<RemindGameInfo> requestRemindGames() throws SQLException, HttpException, IOException, JSONException{
		
		Result<RemindGameInfo> result = new Result<RemindGameInfo>();
		
		String json_str = new PTBusRequest(context).getRemindGames("");
		Log.e("tester","getRemindGameInfoFromNetwork = "+json_str);
		
		// The raw reply string is parsed with RemindGameInfoResultType.
		result = JsonHelper.getResult(json_str, new RemindGameInfoResultType(SubGameStore.this));
		return result;
	}
	
	/**
	 * Takes the user id from the caller instead of UserSession and skips both the login and
	 * network checks, so having no connection is never turned into a code 1 result here. No bean
	 * is updated on success.
	 */
	public Result<JsonObject> addSubGameById(String user_id,String game_id) throws IOException, HttpException, SQLException{
		
		Result<JsonObject> result = new Result<JsonObject>(new JsonObject());
		result = JsonHelper.getResult(new PTBusRequest(context).addSubgames(user_id, game_id), new SubGameJsonResultTypeC(SubGameStore.this));
		return result;
	}
}
