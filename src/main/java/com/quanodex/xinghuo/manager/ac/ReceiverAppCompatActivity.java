/*
 * registerReceiver builds an IntentFilter from the given actions and registers one lazily created
 * InternalReceiver with it. Each incoming broadcast passes through VdsAgent and then reaches
 * handleReceiver, which subclasses override. onDestroy unregisters the receiver after the
 * activity's own teardown.
 */
package com.quanodex.xinghuo.manager.ac;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.appcompat.app.AppCompatActivity;

import com.growingio.android.sdk.autoburry.VdsAgent;

/**
 * AppCompat activity that listens to the broadcasts named in registerReceiver and hands each one
 * to handleReceiver, as calsadex.mvp.frg.ReceiverFragment does for fragments.
 */
public class ReceiverAppCompatActivity extends AppCompatActivity {

    private InternalReceiver internalReceiver;

    /**
     * Null actions register nothing; every call shares one receiver instance.
     */
    protected final void registerReceiver(String[] actions) {
        if (actions == null) {
            return;
        }
        IntentFilter filter = new IntentFilter();
        for (String act : actions) {
            filter.addAction(act);
        }

        if (internalReceiver == null) {
            internalReceiver = new InternalReceiver();
        }
        // Calling again registers the same receiver with a second filter, and the single
        // unregisterReceiver call in onDestroy removes it for all of them.
        registerReceiver(internalReceiver, filter);
    }


    /**
     * Runs on the main thread for each broadcast whose action is not null; the default does
     * nothing.
     */
    protected void handleReceiver(Context context, Intent intent) {

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Unregisters only when registerReceiver created the receiver at least once.
        if (internalReceiver != null) {
            unregisterReceiver(internalReceiver);
            internalReceiver = null;
        }
    }

    private class InternalReceiver extends BroadcastReceiver {


        @Override
        public void onReceive(Context context, Intent intent) {
            // VdsAgent is told about every broadcast, including those dropped just below.
            VdsAgent.onBroadcastReceiver(this, context, intent);
            // Intents without an action never reach handleReceiver.
            if (intent == null || intent.getAction() == null) {
                return;
            }
            handleReceiver(context, intent);
        }
    }

}
