/*
 * Keeps a local ORMLite table of constants in step with a remote source and serves reads from that
 * table. Each read first calls ensureUpdated, which decides under the lock whether a sync is due
 * and sets the shared writing flag. It then asks the subclass for an executor and fetches the
 * data, either through a background task when on the main thread or directly otherwise.
 * rebuildTable swaps the table contents and the version row in one transaction, tells listeners,
 * and always clears the writing flag. Subclasses supply the DAO, the table/constant name and the
 * executor.
 */
package com.quanodex.xinghuo.manager.constants.dao;

import android.os.AsyncTask;
import android.util.Log;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.misc.TransactionManager;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.support.ConnectionSource;
import com.quanodex.xinghuo.manager.constants.DatabaseService;
import com.quanodex.xinghuo.manager.constants.IConstantProvider;
import com.quanodex.xinghuo.manager.constants.SysVersionInfo;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import calsadex.app.oldapp.asynctask.IDataPopulate;
import calsadex.app.oldapp.asynctask.SilentAsyncTaskImpl;
import calsadex.app.oldapp.events.Event;
import calsadex.app.oldapp.events.Listener;
import calsadex.app.oldapp.events.ListenerContext;
import calsadex.app.utils.TaskUtils;
import calsadex.app.utils.jsonclient.ExecuteException;
import calsadex.app.utils.jsonclient.IExecutor;

/**
 * 更新字段的接口
 */
public abstract class SysConstantExecutorProvider<T> implements IConstantProvider<T> {

    private static final String TAG = "SysConstantProvider";
    /**
     * Listeners that receive EventUpdateConstant after each successful rebuild.
     */
    private final ListenerContext listeners;
    /**
     * True while a fetch and rebuild is in flight; read and written only while holding lock, and
     * cleared only by releaseWriteLock.
     */
    private boolean writing;
    protected final Lock lock;
    /**
     * Signalled by releaseWriteLock so threads parked in requestWriteLock can recheck the writing
     * flag.
     */
    private final Condition writingCondition;
    /**
     * Wall-clock time in milliseconds after which a periodic resync is allowed; starting at 0
     * means the first check with a positive interval always syncs.
     */
    private long nextSyncTime = 0;
    private long updateInterval;

    public SysConstantExecutorProvider(long updateInterval) {
        this.updateInterval = updateInterval;
        this.listeners = new ListenerContext();
        this.lock = new ReentrantLock();
        this.writingCondition = lock.newCondition();
    }

    /**
     * Same as the other constructor, but dispatches to a caller-supplied listener context so
     * several providers can share one set of listeners.
     */
    public SysConstantExecutorProvider(long updateInterval, ListenerContext listeners) {
        this.updateInterval = updateInterval;
        this.listeners = listeners;
        this.lock = new ReentrantLock();
        this.writingCondition = lock.newCondition();
    }

    @Override
    public List<T> fetch(Object... args) throws SQLException {
        // The args go to createProvider through ensureUpdated. On the main thread the sync runs in
        // the background, so this can return the rows as they were before the sync.
        ensureUpdated(args);
        return getDao().queryForAll();
    }

    @Override
    public T get(int id) throws SQLException {
        ensureUpdated();
        return getBuffer(id);
    }

    @Override
    public List<T> get(int[] ids) throws SQLException {
        // A null array gives null. Ids that have no row, or whose lookup throws, are left out, so
        // the result can be shorter than ids.
        if (ids != null) {
            List<T> result = new ArrayList<T>();
            for (int id : ids) {
                try {
                    T obj = get(id);
                    if (obj != null) {
                        result.add(obj);
                    }
                } catch (Exception t) {
                    Log.e(TAG, "load SysConstant failure", t);
                }
            }
            return result;
        } else {
            return null;
        }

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
        // A failed count is logged and reported as not empty, because result stays false.
        boolean result = false;
        try {
            long count = getDao().queryRawValue("SELECT COUNT(*) FROM " + getConstantName());
            result = count <= 0;
        } catch (SQLException e) {
            Log.e(TAG, "failure count.", e);
        }
        return result;
    }

    /**
     * 子类决定如何获取到SysConstant实体类对Doa
     *
     * @return dao
     * @throws SQLException
     */
    protected abstract Dao<T, Integer> getDao() throws SQLException;

    protected final T getBuffer(int id) throws SQLException {
        return getDao().queryForId(id);
    }

    protected final boolean isWriting() throws InterruptedException {
        lock.lock();
        try {
            return writing;
        } finally {
            lock.unlock();
        }
    }

    /**
     * Returns at once if a sync is already running, so concurrent readers never start a second one
     * and just read the current table.
     */
    protected final void ensureUpdated(Object... args) throws SQLException {
        lock.lock();
        try {
            if (writing) {
                return;
            }

            boolean needSync = false;
            long currentVersion = currentVersion();
            // A negative version means currentVersion found no version row or failed, so the data
            // is treated as never synced.
            if (currentVersion < 0) {
                needSync = true;
            } else {
                long count = getDao().queryRawValue("SELECT COUNT(*) FROM " + getConstantName());
                if (count > 0) {
                    // With rows present, only the timer can force a sync. For example, with
                    // updateInterval 60000 and the last sync at t, the next sync happens on the
                    // first call after t+60000. An interval of 0 or less turns periodic syncing
                    // off.
                    if (updateInterval > 0 && System.currentTimeMillis() > nextSyncTime) {
                        needSync = true;
                    }
                } else {
                    needSync = true;
                }
            }
            if (needSync) {
                writing = true;
                // The next deadline is set before the fetch starts, so a failed fetch still waits
                // a full interval before the timer triggers again.
                nextSyncTime = System.currentTimeMillis() + updateInterval;
            }
            if (writing) {
                // Runs while still holding the reentrant lock. Off the main thread the whole fetch
                // and rebuild therefore happen inside this call.
                updateDataset(args);
            }
        } finally {
            lock.unlock();
        }
    }

    protected final long currentVersion() {
        // Stays -1 on any failure. A missing row makes queryForFirst return null, and the
        // resulting RuntimeException is caught below.
        long result = -1;
        try {
            QueryBuilder<SysVersionInfo, String> queryBuilder = DatabaseService.INSTANCE.getHelper().getDaoVersionInfo().queryBuilder();
            queryBuilder.where().idEq(getConstantName());
            result = queryBuilder.queryForFirst().getLastUpdateTime();
        } catch (SQLException e) {
            Log.e(TAG, "fetch current version failed. constant name is " + getConstantName());
        } catch (RuntimeException e) {
            Log.e(TAG, "fetch current version failed. constant name is " + getConstantName());
        }
        return result;
    }

    protected abstract IExecutor<List<T>> createProvider(long currentVersion, Object... args);

    private void updateDataset(Object... args) {
        // The executor gets the version read just now, so the subclass can base its request on the
        // last recorded sync.
        final IExecutor<List<T>> provider = createProvider(currentVersion(), args);
        if (TaskUtils.isMainThread()) {
            // On the main thread the fetch runs in a background task. onData then hands the
            // rebuild to a further AsyncTask if it is delivered on the main thread, so database
            // writes stay off the UI thread.
            new SilentAsyncTaskImpl<List<T>>(provider, new IDataPopulate<List<T>>() {
                @Override
                public void onData(IExecutor<List<T>> task, final List<T> data) {
                    if (TaskUtils.isMainThread()) {
                        new RebuildTableAsyncTask(data).execute();
                    } else {
                        rebuildTable(data);
                    }
                }
            }, "SysConstantProvider").execute();
        } else {
            List<T> data = null;
            try {
                data = provider.execute();
            } catch (ExecuteException e) {
                releaseWriteLock();
            }
            rebuildTable(data);
        }

        // Off the main thread, waits here until any write still marked in progress is released,
        // then clears the flag again so the caller returns only after the rebuild.
        if (!TaskUtils.isMainThread()) {
            try {
                requestWriteLock();
                releaseWriteLock();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Runs rebuildTable on a background thread for data delivered on the main thread.
     */
    class RebuildTableAsyncTask extends AsyncTask<Void, Void, Void> {
        private List<T> result;

        public RebuildTableAsyncTask(List<T> data) {
            this.result = data;
        }

        @Override
        protected Void doInBackground(Void... voids) {
            rebuildTable(result);
            return null;
        }

        ;
    }

    ;

    /**
     * Clears the table, inserts every fetched item and upserts the SysVersionInfo row keyed by
     * getConstantName, all in one transaction, so readers never see a half-filled table. Listeners
     * are notified only after the commit.
     */
    protected void rebuildTable(final List<T> result) {
        try {
            ConnectionSource connectionSource = getDao().getConnectionSource();
            boolean isSyncSuccess = false;
            if (result.isEmpty()) {

            }
            isSyncSuccess = TransactionManager.callInTransaction(connectionSource,
                    new Callable<Boolean>() {
                        public Boolean call() throws Exception {
                            Dao<T, Integer> dao = getDao();
                            DeleteBuilder<T, Integer> deleteBuilder = dao.deleteBuilder();
                            deleteBuilder.delete();
                            for (T item : result) {
                                dao.create(item);
                            }
                            Dao<SysVersionInfo, String> daoVersionInfo = DatabaseService.INSTANCE.getHelper().getDaoVersionInfo();
                            int result = daoVersionInfo.createOrUpdate(new SysVersionInfo(SysConstantExecutorProvider.this.getConstantName(), 2)).getNumLinesChanged();
                            Log.d(TAG, "result:" + result);
                            return true;
                        }
                    });
            if (isSyncSuccess) {
                dispatch(EventUpdateConstant.get());
            }
            Log.d(TAG, "rebuild table done " + isSyncSuccess);

        } catch (Exception e) {
            Log.e(TAG, "rebuild table " + getConstantName() + " failue.", e);
        } finally {
            // Runs on success, failure and exception alike, so writing is always cleared and
            // waiters in requestWriteLock wake up.
            releaseWriteLock();
            Log.d(TAG, "rebuild table release lock");
        }
    }

    protected final void dispatch(Event e) {
        listeners.dispatch(e);
    }

    /**
     * Clears the writing flag and wakes one thread waiting in requestWriteLock.
     */
    protected final void releaseWriteLock() {
        lock.lock();
        try {
            writing = false;
            writingCondition.signal();
        } finally {
            lock.unlock();
        }

    }

    /**
     * Blocks until no write is in progress, then marks one as started. await releases the lock
     * while waiting, and the extra signal after each wake passes the wake-up on to the next
     * waiter.
     */
    protected final void requestWriteLock() throws InterruptedException {
        lock.lock();
        try {
            Log.d(TAG, "request write lock");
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

    protected abstract String getConstantName();
}
