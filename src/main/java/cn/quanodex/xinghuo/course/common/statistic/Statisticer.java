/*
 * Counts events per id in a static map, and writes every event, page start and end, and activity
 * resume and pause to MLog. init clears the counts, so numbering restarts after it.
 */
package cn.quanodex.xinghuo.course.common.statistic;

import android.app.Activity;
import android.content.Context;

import cn.quanodex.xinghuo.course.util.MLog;

import java.util.HashMap;
import java.util.Map;

/**
 * Usage statistics of the course module: events and page visits, counted here and written to the
 * log.
 */
public class Statisticer {

    private static final String TAG = "Statisticer";
    private static final Map<String, Integer> sEventCounts = new HashMap<>();

    public static void init() {
        synchronized (sEventCounts) {
            sEventCounts.clear();
        }
    }

    public static void postEvent(Context context, String eventId) {
        int count;
        // The read, increment and write happen under one lock, so two threads posting the same id
        // cannot both store the same count. The third post of an id logs #3.
        synchronized (sEventCounts) {
            Integer old = sEventCounts.get(eventId);
            count = old == null ? 1 : old + 1;
            sEventCounts.put(eventId, count);
        }
        MLog.d(TAG, "event " + eventId + " #" + count);
    }

    public static void onPageStart(String page) {
        MLog.d(TAG, "page start " + page);
    }

    public static void onPageEnd(String page) {
        MLog.d(TAG, "page end " + page);
    }

    public static void onResume(Activity activity) {
        MLog.d(TAG, "resume " + activity.getClass().getSimpleName());
    }

    public static void onPause(Activity activity) {
        MLog.d(TAG, "pause " + activity.getClass().getSimpleName());
    }
}
