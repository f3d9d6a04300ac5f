/*
 * ORMLite DAO subclass adding a create method that inserts a whole collection over one read-write
 * connection instead of taking a connection for each row. The three constructors pass straight
 * through to BaseDaoImpl.
 */
package com.quanodex.xinghuo.manager.constants;

import com.j256.ormlite.dao.BaseDaoImpl;
import com.j256.ormlite.misc.BaseDaoEnabled;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.support.DatabaseConnection;
import com.j256.ormlite.table.DatabaseTableConfig;

import java.sql.SQLException;
import java.util.Collection;

public class OrmDeptJsonStringDao<T, ID> extends BaseDaoImpl<T, ID> {

	public OrmDeptJsonStringDao(Class<T> dataClass) throws SQLException {
		super(dataClass);
	}

	public OrmDeptJsonStringDao(ConnectionSource connectionSource,
			Class<T> dataClass) throws SQLException {
		super(connectionSource, dataClass);
	}

	public OrmDeptJsonStringDao(ConnectionSource connectionSource,
			DatabaseTableConfig<T> tableConfig) throws SQLException {
		super(connectionSource, tableConfig);
	}

	public int create(Collection<T> datas) throws SQLException {
		// Throws if the DAO was never initialised with a connection source.
		checkForInitialized(); 
		DatabaseConnection connection = connectionSource
				.getReadWriteConnection(getTableName());
		boolean queryId = false;
		int numVal = 0;
		try {
			queryId = connectionSource.saveSpecialConnection(connection);
			for (T data : datas) {
				if (data instanceof BaseDaoEnabled) {
					((BaseDaoEnabled) data).setDao(this);
				}
				// Adds the row count each create reports, normally one per object; an exception
				// stops the loop, and the rows already inserted stay.
				numVal += this.statementExecutor.create(connection, data,
						getObjectCache());
			}
		} finally {

			if (!queryId) {
				connectionSource.clearSpecialConnection(connection);
			}

			// Released in finally, so the connection goes back to the source even when an insert
			// throws.
			connectionSource.releaseConnection(connection);
		}
		return numVal;
	}
}
