/*
 * Extends the constant provider with tree navigation over SysConstant records: fetching the root
 * entries, the entries for a given id, and the parents of an id. The throws clauses make every
 * caller of these lookups handle database, IO, JSON, key store, certificate, reflection-access and
 * interrupt exceptions. ensureChildren returns nothing, so any effect lands on the given list or
 * its elements.
 */
package com.quanodex.xinghuo.manager.constants;

import java.io.IOException;
import java.security.KeyManagementException;
import java.security.KeyStoreException;
import java.security.UnrecoverableKeyException;
import java.security.cert.CertificateException;
import java.sql.SQLException;
import java.util.List;

import org.json.JSONException;

/**
 * 获取层次式数据的接口定义
 * @param <T>
 */
public interface IHierarchyDataProvider<T extends SysConstant> extends IConstantProvider<T> {

	List<T> fetch(int id) throws SQLException, IllegalAccessException,
			IOException, JSONException, KeyManagementException,
			UnrecoverableKeyException, KeyStoreException, CertificateException, InterruptedException;
	
	List<T> fetchRoot() throws SQLException, IllegalAccessException,
			IOException, JSONException, KeyManagementException,
			UnrecoverableKeyException, KeyStoreException, CertificateException, InterruptedException;
	
	void ensureChildren(List<T> constants);
	
	List<T> parents(int kid) throws KeyManagementException, UnrecoverableKeyException, IllegalAccessException, KeyStoreException, CertificateException, SQLException, IOException, JSONException, InterruptedException;

}
