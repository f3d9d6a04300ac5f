/*
 * Contract for sources of constant records: fetch by arguments or by ids, check emptiness, and
 * attach or detach Listener objects.
 */
package com.quanodex.xinghuo.manager.constants;

import java.sql.SQLException;
import java.util.List;

import calsadex.app.oldapp.events.Listener;

public interface IConstantProvider<T> {
	List<T> fetch(Object... args) throws SQLException;
	T get(int id) throws SQLException;
	List<T> get(int[] ids) throws SQLException;
	boolean attach(Listener listener);
	boolean detach(Listener listener);
	boolean isEmpty() throws InterruptedException;
}
