/*
 * Keeps one local table of constants in step with a remote source and serves reads from that
 * table. Each read first runs ensureUpdated, which under lock starts a sync when no version row
 * exists, the table is empty, or the update interval has passed. A sync subscribes to the
 * subclass's Observable on io threads. Each emitted list replaces the whole table in one
 * transaction, writes the version row and notifies attached listeners. The writing flag and its
 * condition make the reading thread wait until that rebuild, or an error, clears the flag.
 */
package com.quanodex.xinghuo.manager.constants;

import android.os.AsyncTask;
import android.util.Log;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.misc.TransactionManager;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.support.ConnectionSource;
import com.quanodex.xinghuo.manager.constants.dao.EventUpdateConstant;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import calsadex.app.oldapp.events.Event;
import calsadex.app.oldapp.events.Listener;
import calsadex.app.oldapp.events.ListenerContext;
import calsadex.app.utils.TaskUtils;

import rx.Observable;
import rx.Observer;
import rx.schedulers.Schedulers;

/**
 * <p>
 * description：SysConstants的具体实现<br>
 * 1, 获取当前版本，如果为空则未拉取全部数据<br>
 * 2, 如果数据库当前版本为空，或当前数据库为空则拉取全部数据<br>
 * 3, 同步数据到数据库<br>
 */

public abstract class SysConstantProvider<T> implements IConstantProvider<T> {

    private final static String TAG = "SysConstantProvider";

    /**
     * Milliseconds between timed syncs, compared with System.currentTimeMillis in ensureUpdated.
     * With zero or less, timed syncs are off, so a filled table that has a version row is synced
     * again only when it becomes empty.
     */
    private long updateInterval;

    // 下次同步时间
    private long nextSyncTime = 0;

    /**
     * Guards writing and nextSyncTime. ensureUpdated keeps it held while the sync runs, and the
     * condition's await inside requestWriteLock fully frees it so the io thread can clear the
     * flag.
     */
    protected final Lock lock;
    private final Condition writingCondition;
    /**
     * True from the moment a sync is chosen until rebuildTable or onError clears it; while true,
     * further reads skip the sync check and read the current rows.
     */
    private boolean writing;

    /**
     * Either created here or supplied by the caller; attach, detach and dispatch all work on this
     * one context.
     */
    private final ListenerContext listeners;

    public SysConstantProvider(long updateInterval) {
        this.updateInterval = updateInterval;
        this.listeners = new ListenerContext();
        this.lock = new ReentrantLock();
        writingCondition = lock.newCondition();
    }

    public SysConstantProvider(long updateInterval, ListenerContext listeners) {
        this.updateInterval = updateInterval;
        this.listeners = listeners;
        this.lock = new ReentrantLock();
        writingCondition = lock.newCondition();
    }

    /**
     * The arguments reach createProvider only when this call starts a sync, and in that case the
     * rows are read after the rebuild has ended.
     */
    @Override
    public List<T> fetch(Object... objects) throws SQLException {
        ensureUpdated(objects);
        return getDao().queryForAll();
    }

    @Override
    public T get(int id) throws SQLException {
        ensureUpdated();
        return getBuffer(id);
    }

    /**
     * Each id goes through get, so each may run the sync check. A null array gives null. Ids that
     * throw are logged and skipped, and ids with no row are left out, so for ids {1, 2, 3} with no
     * row for 2 the list holds two items.
     */
    @Override
    public List<T> get(int[] ids) throws SQLException {
        List<T> buffers = null;
        if (ids != null) {
            buffers = new ArrayList<T>();
            for (int id : ids) {
                try {
                    T buffer = get(id);
                    if (buffer != null) {
                        buffers.add(buffer);
                    }
                } catch (Exception e) {
                    Log.e(TAG, "load SysConstant failure", e);
                }
            }
        }

        return buffers;
    }

    @Override
    public boolean attach(Listener listener) {
        return listeners.attach(listener);
    }

    @Override
    public boolean detach(Listener listener) {
        return listeners.detach(listener);
    }

    @Override
    public final boolean isEmpty() throws InterruptedException {
        // Returns false when the count query fails, so a database error reads as not empty.
        boolean empty = false;
        try {
            long count = getDao().queryRawValue("SELECT COUNT(*) FROM " + getConstantName());
            if (count <= 0) {
                empty = true;
            }
        } catch (SQLException e) {
            Log.e(TAG, "failure count.", e);
        }
        return empty;
    }

    /**
     * 从本地数据库获取缓存数据
     *
     * @param id
     * @return
     * @throws SQLException
     */
    protected final T getBuffer(int id) throws SQLException {
        return getDao().queryForId(id);
    }

    /**
     * Reads the flag under the lock so a value written by another thread is seen.
     */
    protected final boolean isWriting() throws InterruptedException {
        lock.lock();
        try {
            return writing;
        } finally {
            lock.unlock();
        }
    }

    /**
     * 确保数据是最新的
     *
     * @throws SQLException
     */
    protected final void ensureUpdated(Object... objects) throws SQLException {
        lock.lock();
        try {

            // Another sync is in progress, so this call returns at once and the caller reads the
            // rows as they are now.
            if (writing)// 正在同步数据
                return;

            // A negative version means currentVersion found no row or failed, and that case always
            // forces a sync.
            long version = currentVersion();
            if (version < 0) {
                writing = true;
            } else {
                String sql = "SELECT COUNT(*) FROM " + getConstantName();
                long recordCount = getDao().queryRawValue(sql);
                if (recordCount > 0) {
                    // Example: with an interval of 60000 and nextSyncTime of 61000, a read at
                    // 50000 uses the table as is, while a read at 70000 syncs. While nextSyncTime
                    // is still 0, the first read with a positive interval syncs.
                    if (updateInterval > 0 && System.currentTimeMillis() > nextSyncTime)
                        writing = true;
                } else {
                    writing = true;
                }
            }

            if (writing) {
                // Set before the download starts, so a failed sync also waits a full interval
                // before the next timed try.
                nextSyncTime = System.currentTimeMillis() + updateInterval;
                updateDataset(objects);
            }
        } finally {
            lock.unlock();
        }
    }


    protected final long currentVersion() {
        try {
            QueryBuilder<SysVersionInfo, String> queryBuilder = DatabaseService.INSTANCE.getHelper().getDaoVersionInfo().queryBuilder();
            queryBuilder.where().idEq(getConstantName());
            // queryForFirst gives null when no row matches, and the resulting NullPointerException
            // is caught below, giving -1.
            return queryBuilder.queryForFirst().getLastUpdateTime();
        } catch (SQLException e) {
            Log.e(TAG, "fetch current version failed. constant name is " + getConstantName());
        } catch (java.lang.RuntimeException e) {
            Log.e(TAG, "fetch current version failed. constant name is " + getConstantName());
        }
        return -1;
    }

    private void updateDataset(Object... objects) {
        // The stored version is passed on, so the subclass can build its request from it.
        Observable<List<T>> createProvider = createProvider(currentVersion(), objects);
        final Observer<List<T>> observer = new Observer<List<T>>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable throwable) {
                // Clears the flag so the thread waiting in requestWriteLock wakes; the table is
                // left as it was.
                releaseWriteLock();
            }

            @Override
            public void onNext(List<T> result) {
                // With observeOn(io) this normally runs on an io thread and rebuilds directly; on
                // the main thread the rebuild is moved to an AsyncTask.
                if (TaskUtils.isMainThread()) {
                    new RebuildTableAsyncTask(result).execute();
                } else {
                    rebuildTable(result);
                }

            }
        };
        createProvider.observeOn(Schedulers.io()).subscribeOn(Schedulers.io())
                .subscribe(observer);
        try {
            // Blocks until rebuildTable or onError clears the flag, then takes the flag and gives
            // it straight back, so ensureUpdated returns only after the sync has ended.
            requestWriteLock();
            releaseWriteLock();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

    }

    /**
     * Runs rebuildTable on the AsyncTask background thread, keeping its database work off the main
     * thread.
     */
    class RebuildTableAsyncTask extends AsyncTask<Void, Void, Void> {
        private List<T> result;

        public RebuildTableAsyncTask(List<T> result) {
            this.result = result;
        }

        @Override
        protected Void doInBackground(Void... params) {
            rebuildTable(result);
            return null;
        }
    }

    /**
     * 重建数据库
     *
     * @param result
     */
    protected void rebuildTable(final List<T> result) {
        try {
            ConnectionSource connectionSource = getDao().getConnectionSource();
            if (result.isEmpty()) {
                //为空也更新！！！
            }
            // The delete, the inserts and the version write run in one transaction, so a failure
            // part way leaves the previous rows and version in place.
            boolean bb = TransactionManager.callInTransaction(connectionSource,
                    new Callable<Boolean>() {
                        @Override
                        public Boolean call() throws Exception {
                            Dao dao = getDao();
                            // Every row is removed first. An empty result therefore leaves the
                            // table empty, and the next read syncs again because the count is
                            // zero.
                            dao.deleteBuilder().delete();
                            for (T item : result) {
                                dao.create(item);
                            }

                            // createOrUpdate adds the row when none exists with this name. r is the
                            // number of rows changed.
                            int r = DatabaseService.INSTANCE.getHelper().getDaoVersionInfo().createOrUpdate(new SysVersionInfo(getConstantName(), 2)).getNumLinesChanged();
                            Log.d(TAG, "result:" + r);
                            return true;
                        }
                    }).booleanValue();
            // Listeners receive EventUpdateConstant only after a committed rebuild.
            if (bb) {
                dispatch(EventUpdateConstant.get());
            }
            Log.d(TAG, "rebuild table done " + bb);
        } catch (Exception e) {
            Log.e(TAG, "rebuild table " + getConstantName() + " failue.", e);
        } finally {
            // Runs on success and on failure, so the thread waiting in requestWriteLock is woken
            // either way.
            releaseWriteLock();
            Log.d(TAG, "rebuild table release lock");
        }
    }

    protected final void dispatch(Event event) {
        listeners.dispatch(event);
    }

    protected final void releaseWriteLock() {
        lock.lock();
        try {
            writing = false;
            // Wakes one waiter; requestWriteLock passes the signal on.
            writingCondition.signal();
        } finally {
            lock.unlock();
        }
    }

    protected final void requestWriteLock() throws InterruptedException {
        lock.lock();
        try {
            Log.d(TAG, "request write lock");
            // A loop rather than an if, because the flag must be checked again after each wake-up.
            while (writing) {
                writingCondition.await();
                // Passes the signal on so another thread waiting on the same condition also
                // rechecks the flag.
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
     * 获取当前供应者
     *
     * @param currentVersion
     * @return
     */
    protected abstract Observable<List<T>> createProvider(long currentVersion, Object... objects);

    /**
     * 获取表名
     *
     * @return
     */
    protected abstract String getConstantName();

    /**
     * Must return the DAO for the table named by getConstantName, because the raw count queries
     * use that name while reads and the rebuild use this DAO.
     */
    protected abstract Dao<T, Integer> getDao() throws SQLException;
}
