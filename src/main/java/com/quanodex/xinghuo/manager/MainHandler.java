/*
 * Lazily creates one Handler bound to the main looper, so messages and runnables posted through it
 * from any thread run on the UI thread. A volatile field with double-checked locking keeps
 * creation to a single instance.
 */
package com.quanodex.xinghuo.manager;

import android.os.Handler;
import android.os.Looper;

/**
 * One Handler on the main looper for the whole app.
 */
public class MainHandler extends Handler {

    private static volatile MainHandler instance;

    private MainHandler() {
        super(Looper.getMainLooper());
    }

    public static MainHandler getInstance() {
        if (instance == null) {
            synchronized (MainHandler.class) {
                if (instance == null) {
                    instance = new MainHandler();
                }
            }
        }
        return instance;
    }
}
