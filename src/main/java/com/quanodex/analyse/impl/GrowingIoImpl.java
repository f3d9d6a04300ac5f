/*
 * Analytics worker whose SDK start-up hook does nothing. Its event calls only write a debug line
 * through KLog, and only while isEnable() is true. The three logEvent forms differ only in what
 * they put on the line: the description, the key and description, or the key and map.
 */
package com.quanodex.analyse.impl;

import android.content.Context;

import com.xiao.framework.log.KLog;

import java.util.Map;

import calsadex.app.analyse.base.AnalyseImpl;
import calsadex.app.analyse.base.AnalyseProxyConfig;

/**
 * The GrowingIO worker of the AnalyseManager. The SDK itself is started by the application
 * (GrowingIO.startWithConfiguration) and tracks the pages on its own; the app's own events are
 * written to the log while the worker is enabled.
 */
public class GrowingIoImpl extends AnalyseImpl {

    private static final String TAG = "GrowingIoImpl";

    public GrowingIoImpl(AnalyseProxyConfig config) {
        super(config);
    }

    @Override
    public void initAnalyseSdk(Context con) {
    }

    @Override
    public void logEvent(Context context, String eventDes) {
        if (isEnable()) {
            KLog.d(TAG, "event " + eventDes);
        }
    }

    @Override
    public void logEvent(Context context, String eventKey, String eventDes) {
        if (isEnable()) {
            KLog.d(TAG, "event " + eventKey + " " + eventDes);
        }
    }

    @Override
    public void logEvent(Context context, String eventKey, Map<String, String> datas) {
        if (isEnable()) {
            KLog.d(TAG, "event " + eventKey + " " + datas);
        }
    }
}
