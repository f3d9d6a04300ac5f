/*
 * Caches entity rows in a local database through ORMLite DAOs taken from a DatabaseHelper, and
 * keeps an expired flag for each class. The single instance lives in BufServiceSingleTon, and
 * onCreate must run before get, which throws otherwise. onCreate sets each registered class to
 * expired; each successful write marks that class fresh, and expireBuf lets callers change the
 * flag. Reads return null for both an empty result and a failure.
 */
package com.quanodex.xinghuo.manager.constants;

import android.content.Context;
import android.util.Log;

import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.j256.ormlite.dao.CloseableIterator;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.dao.DaoManager;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.Where;
import com.j256.ormlite.table.TableUtils;

import java.sql.SQLException;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import calsadex.app.oldapp.data.IBufService;

public class BufService implements IBufService{
	private static final String TAG = "BufService";

	DatabaseHelper databaseHelper;
	private List<Class> tableClasses;
	
	/**
	 * Holds flags only for classes passed to onCreate, so expireBuf ignores any other class and
	 * isExpireBuf reports false for it.
	 */
	private Map<Class<?>, Boolean> expiredStates = new HashMap<Class<?>, Boolean>();
	
	public static BufService get(){
		// Only onCreate sets the helper, so a null helper means initialisation has not run.
		if(BufServiceSingleTon.INSTANCE.bufService.databaseHelper == null){
			throw new IllegalStateException("not init BufService with onCreate method.");
		}
		return BufServiceSingleTon.INSTANCE.bufService;
	}

	public DatabaseHelper getDataBaseHelper() {
		return databaseHelper;
	}
	
	BufService(){}

	/**
	 * Only the first call takes effect, and later calls keep the first helper and table list even
	 * if they pass different ones. Synchronized so two threads cannot both see a null helper and
	 * acquire it twice.
	 */
	public static synchronized void onCreate(Context context,List<Class> tableClasses) {
		if(BufServiceSingleTon.INSTANCE.bufService.databaseHelper == null){
			BufServiceSingleTon.INSTANCE.bufService.databaseHelper = OpenHelperManager.getHelper(context,DatabaseHelper.class);
			// Gives the helper a back-reference to this singleton.
			BufServiceSingleTon.INSTANCE.bufService.databaseHelper.bufService = BufServiceSingleTon.INSTANCE.bufService;
			BufServiceSingleTon.INSTANCE.bufService.tableClasses = tableClasses;
			for (Class<?> tableClass : tableClasses) {
				// Every registered class starts out expired, so isExpireBuf stays true for it
				// until data is saved.
				BufServiceSingleTon.INSTANCE.bufService.expiredStates.put(tableClass, true);
			}
		}
	}


	@SuppressWarnings("unchecked")
	@Override
	public <T> T bufdata(Class<T> cls) {
		CloseableIterator<T> iterator = null;
		try {
			Dao<T, ?> dao = databaseHelper.getDao(cls);
			iterator = dao.iterator();
			if(iterator.hasNext()){
				return iterator.next();
			}
		} catch (SQLException e) {
			Log.e(TAG, "buf data failure ", e);
		} catch (RuntimeException e) {
			Log.e(TAG, "buf data failure ", e);
		} finally{
			if(iterator != null){
				// Closing in finally releases the cursor even when the first row is returned early
				// or the query throws.
				iterator.closeQuietly();
			}
		}
		return null;
	}

	/**
	 * 按列值查询第一条记录，查询失败或无结果时返回null
	 */
	@Override
	public <T> T bufdataesById(Class<T> cls, String columnName, Object value) {
		try {
			Dao<T, ?> dao = databaseHelper.getDao(cls);
			QueryBuilder<T, ?> queryBuilder = dao.queryBuilder();
			Where<T, ?> where = queryBuilder.where();
			where.eq(columnName, value);
			List<T> list = queryBuilder.query();
			if (list.size() > 0)
				return list.get(0);
		} catch (Exception e) {

		}
		return null;
	}

	@Override
	public <T> List<T> bufdataes(Class<T> cls) {
		try {
			Dao<T, ?> dao = databaseHelper.getDao(cls);
			List<T> dataes = dao.queryForAll();
			// An empty table yields null rather than an empty list, so callers must null-check for
			// both no rows and a failure.
			if(!dataes.isEmpty()){
				return dataes;
			}
		} catch (SQLException e) {
			Log.e(TAG, "buf data failure ", e);
		}
		return null;
	}

	@Override
	public List<Class> tableClasses() {
		return this.tableClasses;
	}

	@Override
	public <T> void bufdata(Class<T> tcls, T data) {
		
		try {
			Dao<T, ?> dao = databaseHelper.getDao(tcls);
			dao.createOrUpdate(data);
			// The class is marked fresh only after the write succeeds, and a failed save leaves
			// the flag as it was.
			expireBuf(tcls, false);
		} catch (SQLException e) {
			Log.e(TAG, "save data failure." ,e);
		}
	}

	@Override
	public <T> void bufdataes(Class<T> tcls, Collection<T> dataes, boolean autoClear) {
		
		try {
			
			Dao<T, ?> dao = databaseHelper.getDao(tcls);
			if(autoClear){
				// Clearing first replaces the whole table with the given collection, while with
				// autoClear false the rows are appended.
				TableUtils.clearTable(databaseHelper.getConnectionSource(), tcls);
			}
			for (T data : dataes) {
				// Rows are created one at a time, so if one fails, the rows already created stay
				// and the flag is not updated.
				dao.create(data);
			}
			
			expireBuf(tcls, false);
		} catch (SQLException e) {
			Log.e(TAG, "save dataes failure." ,e);
		}
	}
	
	@Override
	public <T> boolean isExpireBuf(Class<T> cls) {
		if(expiredStates.containsKey(cls)){
			return expiredStates.get(cls);
		}
		return false;
	}

	@Override
	public <T> void expireBuf(Class<T> cls, boolean expired) {
		if(expiredStates.containsKey(cls)){
			expiredStates.put(cls, expired);
		}
	}

	@SuppressWarnings("unchecked")
	@Override
	public <D, T, ID> D getdao(Class<T> cls) {
		try {
			// Builds the DAO through DaoManager rather than the helper, and returns null after
			// printing the trace on failure.
			return (D) DaoManager.createDao(databaseHelper.getConnectionSource(), cls);
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return null;
	}

	public <T, ID> Dao<T, ID> getDao(Class<T> cls) {
		try {
			// Unlike getdao, a lookup failure here becomes an IllegalStateException instead of a
			// null result.
			return (Dao<T, ID>) databaseHelper.getDao(cls);
		} catch (SQLException e) {
			e.printStackTrace();
			throw new IllegalStateException("Dao is null");
		}
	}

	public void clearTables(Class... cls){
		try {
			// The first failing class ends the loop silently and leaves the later tables
			// uncleared.
			for (Class c : cls) {
				TableUtils.clearTable(databaseHelper.getConnectionSource(),c);
			}
		} catch (SQLException e) {
		}
	}

	@Override
	public <T, ID> List<T> bufdatesForFieldValuesArgs(Class<T> cls, Map<String, Object> filedValues) {
		List<T> result = null;
		Dao<T,ID> dao = getdao(cls);
		try {
			// Matches rows whose columns equal every entry of the map, and result stays null if
			// the query throws.
			result = dao.queryForFieldValues(filedValues);
		} catch (SQLException e) {
		}
		return result;
	}

}
