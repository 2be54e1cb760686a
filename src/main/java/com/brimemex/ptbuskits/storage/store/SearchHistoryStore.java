/*
 * Persists search history entries with ORMLite. Saving inserts or updates a SearchHistoryBean,
 * deleting removes one, and queries filter by history_game, order by history_time and cap the
 * result at ten rows. The DAO is fetched once in the constructor and shared by every method.
 */
package com.brimemex.ptbuskits.storage.store;

import android.content.Context;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.PreparedQuery;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.Where;
import com.brimemex.ptbuskits.storage.DatabaseHelper;
import com.brimemex.ptbuskits.storage.bean.SearchHistoryBean;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class SearchHistoryStore {

	private DatabaseHelper databaseHelper;
	private Dao<SearchHistoryBean, Integer> historyDao;
	private Context context;
	
	public SearchHistoryStore(Context context){
		databaseHelper = new DatabaseHelper(context);
		this.context = context;
		initDao();
	}
	
	/**
	 * If getDao throws, the stack trace is printed and construction still finishes, leaving
	 * historyDao null for the later calls.
	 */
	private void initDao(){
		try {
			historyDao = databaseHelper.getDao(SearchHistoryBean.class);
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}
	
	public void saveHistory(SearchHistoryBean bean) throws SQLException{
		
		// createOrUpdate matches on the bean's id, so saving an entry that already has an id
		// updates that row instead of adding a duplicate.
		historyDao.createOrUpdate(bean);
	}
	
	public void deleteHistory(SearchHistoryBean bean) throws SQLException{
		
		historyDao.delete(bean);
	}
	
    // Latest 10 history entries of the given game, newest first.
    public List<SearchHistoryBean> queryHistory(String local_game) throws SQLException{
    	
    	List<SearchHistoryBean> result_list = new ArrayList<SearchHistoryBean>(); 
    	
    	QueryBuilder<SearchHistoryBean, Integer> queryBuilder = historyDao.queryBuilder();
    	Where<SearchHistoryBean, Integer> where = queryBuilder.where();
        where.eq("history_game", local_game);
        queryBuilder.limit(10L);
        queryBuilder.orderBy("history_time", false);
        PreparedQuery<SearchHistoryBean> preparedQuery = queryBuilder.prepare();
    	List<SearchHistoryBean> query_result = historyDao.query(preparedQuery);

        return query_result;
    }
}
