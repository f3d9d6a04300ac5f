/*
 * Process-wide singleton that writes each log line to the Android log. It also keeps a bounded
 * queue of entries for a transport to take with drain(). keep() and drain() share the queue under
 * the instance lock, so lines may be added from any thread while another thread drains.
 */
package com.quanodex.analyse.impl;

import android.util.Log;

import com.google.gson.JsonObject;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;

/**
 * Collects the app's log lines and API request records for the remote log service. The lines go
 * to the device log at once and are kept, newest last, up to {@link #MAX_ENTRIES}, until a
 * transport takes them ({@link #drain()}); lines marked local stay on the device.
 */
public class AliLogSdk {

    public enum LogType {
        /**
         * ALARM has no Android level of its own and logs at ERROR.
         */
        DEBUG(Log.DEBUG), INFO(Log.INFO), WARN(Log.WARN), ERROR(Log.ERROR), ALARM(Log.ERROR);

        final int priority;

        LogType(int priority) {
            this.priority = priority;
        }
    }

    /** One kept entry. */
    public static final class Entry {
        public final LogType type;
        public final String tag;
        public final String text;

        Entry(LogType type, String tag, String text) {
            this.type = type;
            this.tag = tag;
            this.text = text;
        }
    }

    public static final int MAX_ENTRIES = 500;
    private static final String API_TAG = "ApiRequest";

    private static final AliLogSdk INSTANCE = new AliLogSdk();

    private final Deque<Entry> pending = new ArrayDeque<>();

    private AliLogSdk() {
    }

    public static AliLogSdk getInstance() {
        return INSTANCE;
    }

    public void uploadAndroidLog(LogType type, String tag, String text) {
        uploadAndroidLog(type, tag, text, false);
    }

    /**
     * @param local true to write the line to the device log only
     */
    public void uploadAndroidLog(LogType type, String tag, String text, boolean local) {
        // A null tag or text becomes an empty string before it is logged and kept.
        String safeTag = tag == null ? "" : tag;
        String safeText = text == null ? "" : text;
        Log.println(type.priority, safeTag, safeText);
        if (!local) {
            keep(new Entry(type, safeTag, safeText));
        }
    }

    /** Keeps the record of one API request (url, headers, status, time...). */
    public void uploadApiRequest(JsonObject requestData) {
        if (requestData == null) {
            return;
        }
        // API records are kept under the ApiRequest tag at INFO level but are never written to the
        // device log.
        keep(new Entry(LogType.INFO, API_TAG, requestData.toString()));
    }

    private synchronized void keep(Entry entry) {
        // Drops the oldest entry when the queue is full, so the 501st line pushes out the first.
        if (pending.size() >= MAX_ENTRIES) {
            pending.pollFirst();
        }
        pending.addLast(entry);
    }

    /** Takes the kept entries, oldest first, for sending. */
    public synchronized List<Entry> drain() {
        // Copies and then clears under the same lock, so no entry is lost or handed out twice
        // between the two steps.
        List<Entry> out = new ArrayList<>(pending);
        pending.clear();
        return out;
    }
}
