/*
 * Caches lists of rows that share one column value and downloads them from a remote source when
 * none are stored. fetch queries rows whose getFieldKey column equals getFiledValue of the
 * arguments. When there are none, it subscribes to the subclass's Observable on io threads and
 * returns the null or empty result, waiting only if an earlier download still holds the writing
 * flag. Each emitted list replaces the rows for that value in a transaction after updateList has
 * passed over every item, and then an EventUpdateConstant is dispatched.
 */
package com.quanodex.xinghuo.manager.constants;

import android.util.Log;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.misc.TransactionManager;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.SelectArg;
import com.j256.ormlite.support.ConnectionSource;
import com.quanodex.ecdemo.common.utils.LogUtil;
import com.quanodex.xinghuo.manager.constants.dao.EventUpdateConstant;

import java.sql.SQLException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import calsadex.app.oldapp.events.Event;
import calsadex.app.oldapp.events.ListenerContext;

import rx.Observable;
import rx.Observer;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public abstract class SysListProvider<T> {
    private final static String TAG = "SysListProvider";
    /**
     * Created here and used only by dispatch; nothing in this class adds listeners to it.
     */
    private final ListenerContext listeners;

    private final Condition writingCondition;
    private boolean writing;

    /**
     * Held around each query in getBuffData and around every change to writing.
     */
    protected final Lock lock;

    public SysListProvider() {
        listeners = new ListenerContext();
        //再同步中是否加锁列表不让其他获取相同列表
        lock = new ReentrantLock();
        writingCondition = lock.newCondition();
    }

    /**
     * A null or empty result starts a download and is returned as is; the new rows appear in the
     * table later.
     */
    public List<T> fetch(Object... objects) throws SQLException {
        List<T> data = getBuffData(objects);
        if(data == null || data.isEmpty()) {
            updateDataset(objects);
        }else{
            // Rows exist, so they are queried a second time and that result is returned.
            data =getBuffData(objects);
        }
        return data;
    }

    private void updateDataset(final Object... objects) {
        Observable<List<T>> createProvider = createProvider(objects);
        final Observer<List<T>> observer = new Observer<List<T>>() {

            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable throwable) {
                releaseWriteLock();
            }

            @Override
            public void onNext(final List<T> result) {
                // Moves rebuildTable onto an io thread; the mapped value is null and the inner
                // observer only logs.
                Observable.just(result).map(new Func1<List<T>, String>() {

                    @Override
                    public String call(List<T> ts) {
                        rebuildTable(ts, objects);
                        return null;
                    }
                }).subscribeOn(Schedulers.io()).observeOn(Schedulers.io()).subscribe(
                        new Observer<String>() {
                            @Override
                            public void onCompleted() {
                                LogUtil.d("onCompleted");
                            }

                            @Override
                            public void onError(Throwable throwable) {
                                LogUtil.d("onError");
                            }

                            @Override
                            public void onNext(String s) {
                                LogUtil.d("s");

                            }
                        });
            }
        };
        // Both scheduler calls use io, so the download does not block the calling thread.
        createProvider.observeOn(Schedulers.io()).subscribeOn(Schedulers.io())
                .subscribe(observer);
        try {
            // Sets writing for this download. If an earlier download still holds the flag, this
            // waits until that download's rebuildTable or onError clears it.
            requestWriteLock();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }


    /**
     * Builds a single-entry map so queryForFieldValues returns only rows whose key column equals
     * the value. On SQLException the result is null, which fetch treats as no data.
     */
    public List<T> getBuffData(Object... objects) {
        List<T> data = null;
        lock.lock();
        try {
            Map<String, Object> fieldmap = new HashMap<String, Object>();
            fieldmap.put(getFieldKey(), getFiledValue(objects));
            data = getDao().queryForFieldValues(fieldmap);
        } catch (SQLException e) {
            e.printStackTrace();
        } finally {
            lock.unlock();
        }
        return data;
    }


    protected final void releaseWriteLock() {
        lock.lock();
        try {
            writing = false;
            // Wakes one thread blocked in requestWriteLock.
            writingCondition.signal();
        } finally {
            lock.unlock();
        }
    }

    protected final void requestWriteLock() throws InterruptedException {
        lock.lock();
        try {
            Log.d(TAG, "request write lock");
            // Rechecks the flag after each wake-up; the signal after await hands the wake-up on to
            // another waiter.
            while (writing) {
                writingCondition.await();
                writingCondition.signal();
            }
            Log.d(TAG, "request write lock success");
            writing = true;
        } finally {
            lock.unlock();
            Log.d(TAG, "request write lock unlock");
        }
    }

    /**
     * 操作逻辑： 标志位，需要同步， 1： 获取锁 2： 拉取全部实体，如果出错则直接调用解锁 3： 删除该字段值对应的实体， 4： 逐条插入，
     * 5： 释放锁
     *
     * @param result
     * @param obj
     */
    protected void rebuildTable(final List<T> result, final Object... obj) {
        try {
            ConnectionSource connectionSource = getDao().getConnectionSource();

            // The delete and all inserts commit together or not at all.
            boolean bb = TransactionManager.callInTransaction(connectionSource,
                    new Callable<Boolean>() {
                        @Override
                        public Boolean call() throws Exception {
                            Dao dao = getDao();
                            // Removes only the rows stored for this field value, before
                            // inserting this list.
                            DeleteBuilder deleteBuilder = dao.deleteBuilder();
                            // SelectArg passes the value as a bound argument rather than as text
                            // in the SQL.
                            deleteBuilder.where().eq(getFieldKey(), new SelectArg(getFiledValue(obj)));
                            deleteBuilder.delete();
                            for (T item : result) {
                                // Each item passes through updateList with the same arguments, and
                                // the object it returns is what gets stored.
                                dao.create(updateList(item, obj));
                            }
                            return true;
                        }
                    }).booleanValue();
            // Listeners are notified only when the transaction returns true.
            if (bb) {
                dispatch(EventUpdateConstant.get());
            }
            Log.d(TAG, "rebuild table done " + bb);
        } catch (Exception e) {
        } finally {

            // Failures are dropped without logging, but this finally still clears writing so a
            // later download can proceed.
            releaseWriteLock();
            Log.d(TAG, "rebuild table release lock");
        }

    }

    protected final void dispatch(Event event) {
        listeners.dispatch(event);
    }

    /**
     * Must emit the list for the given arguments; each emitted list is written by rebuildTable.
     */
    protected abstract Observable<List<T>> createProvider(Object... objects);

    /**
     * DAO of the cached table; the column named by getFieldKey must exist in it.
     */
    protected abstract Dao<T, Integer> getDao() throws SQLException;

    /**
     * 增加外键
     */
    public abstract T updateList(T t, Object... object);

    /**
     * 获取查询字段对应的值
     */
    protected abstract Object getFiledValue(Object... object);

    /**
     * 获取SysConstant数据库域的WCHERE字段中的key
     *
     * @return
     * @throws NullPointerException
     */
    protected abstract String getFieldKey() throws NullPointerException;


}
