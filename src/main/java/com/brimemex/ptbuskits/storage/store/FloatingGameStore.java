/*
 * Stores FloatItemBean records in SQLite through an ORMLite DAO taken from DatabaseHelper. The
 * constructor builds the helper and the DAO once, and every later method goes through that one
 * DAO. Saves use createOrUpdate and deletes remove the given entity. Lookups use a LIKE match on
 * the packagename column, and SQLExceptions from these calls pass to the caller.
 */
package com.brimemex.ptbuskits.storage.store;

import android.content.Context;
import android.util.Log;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.Where;
import com.brimemex.ptbuskits.storage.DatabaseHelper;
import com.brimemex.ptbuskits.storage.bean.FloatItemBean;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 浮游炮-游戏的sqlite数据库存储
 */
public class FloatingGameStore{
    private DatabaseHelper databaseHelper;
    private Dao<FloatItemBean, Integer> itemDao;
    private Context context;

    /**
     * initDao must run here, before any other method, because every other method reads itemDao.
     */
    public FloatingGameStore(Context context) {
        this.databaseHelper = new DatabaseHelper(context);
        this.context = context;
        initDao();
    }

    private void initDao() {
        try {
            itemDao = databaseHelper.getDao(FloatItemBean.class);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public void saveItem(FloatItemBean item) throws SQLException {
        // createOrUpdate inserts when no row has this item's id and updates that row otherwise, so
        // saving the same item twice does not add a second row.
        itemDao.createOrUpdate(item);
    }

    public void deleteItem(FloatItemBean item) throws SQLException {
        itemDao.delete(item);
    }

    public List<FloatItemBean> getAllItems() throws SQLException {
        List<FloatItemBean> gameReminderItemBeans = new ArrayList<FloatItemBean>();
        QueryBuilder<FloatItemBean, Integer> queryBuilder = itemDao.queryBuilder();
        // The query builder has no where clause, so this returns every stored row.
        return itemDao.query(queryBuilder.prepare());
    }

    @SuppressWarnings({ "rawtypes", "unchecked" })
	public FloatItemBean findItemByPackage(String packagename) throws SQLException{
        FloatItemBean item = null;
        QueryBuilder<FloatItemBean, Integer> queryBuilder = itemDao.queryBuilder();
        Where<FloatItemBean, Integer> where = queryBuilder.where();
        where.like("packagename", "%" + packagename + "%"); 
        List itemList = itemDao.query(queryBuilder.prepare());
        if(itemList != null && itemList.size() > 0){
        	Iterator iterator = itemList.iterator();
        	// Logs each matching package name only; the loop does not choose the returned item.
        	while(iterator.hasNext()){
        		item = (FloatItemBean) iterator.next();
        		Log.d("DevLog","saved packagename="+item.packagename+"\n");
        	}
        	// Returns the first row in query order. When nothing matches, item is still null and
        	// null is returned.
        	item = (FloatItemBean) itemList.get(0);
        }
        return item;
    }
    
    @SuppressWarnings({ "rawtypes", "unchecked" })
	public boolean hasItemForPackage(String packagename) throws SQLException{
        QueryBuilder<FloatItemBean, Integer> queryBuilder = itemDao.queryBuilder();
        Where<FloatItemBean, Integer> where = queryBuilder.where();
        where.like("packagename", "%" + packagename + "%"); 
        List itemList = itemDao.query(queryBuilder.prepare());
        if(itemList != null && itemList.size() > 0){
        	return true;
        } else {
        	return false;
        }
    }
}
