/*
 * Keeps a server-based clock. startExecutor stores a server time, and a single-thread scheduler
 * adds 1000 ms to it every second and posts each new value as a ServerTimeEvent on RxBus.
 * getServerTime returns the current count; restarting replaces the old scheduler, and stopping
 * freezes the value.
 */
package com.quanodex.xinghuo.manager.frg.newhome.attendance;

import com.xiao.framework.bus.RxBus;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

class HomeAttendanceTimerHelper {

    private static final String TAG = "HomeAttendanceTimerHelper";

    private long mServerTime;

    private ScheduledExecutorService mExecutorService;

    private Runnable mExecutorRunnable;

    private static class SingletonHolder {
        private static final HomeAttendanceTimerHelper INSTANCE = new HomeAttendanceTimerHelper();
    }

    public static HomeAttendanceTimerHelper getInstance() {
        return HomeAttendanceTimerHelper.SingletonHolder.INSTANCE;
    }

    /**
     * Stops any earlier scheduler first, so only the newest runnable advances mServerTime. The
     * first tick comes one second after the call, so starting at 5,000 reads 5,000 until then and
     * 6,000 after.
     */
    public void startExecutor(long serverTime) {
        stopExecutor();

        mServerTime = serverTime;

        mExecutorService = Executors.newSingleThreadScheduledExecutor();
        if (mExecutorService != null) {
            mExecutorRunnable = new Runnable() {
                @Override
                public void run() {
                    // a stopped or replaced runnable no longer ticks
                    if (this != mExecutorRunnable) {
                        return;
                    }
                    mServerTime += 1000L;
                    RxBus.getInstance().post(new AttendanceEvents.ServerTimeEvent(mServerTime));
                }
            };
            mExecutorService.scheduleAtFixedRate(mExecutorRunnable, 1, 1, TimeUnit.SECONDS);
        }
    }

    /**
     * Shuts the scheduler down and clears the runnable reference, so a tick that has not yet
     * passed its identity check returns without changing the time; mServerTime keeps its last
     * value.
     */
    public void stopExecutor() {
        if (mExecutorService != null) {
            mExecutorService.shutdownNow();
        }
        mExecutorService = null;
        mExecutorRunnable = null;
    }

    public long getServerTime() {
        return mServerTime;
    }


}
