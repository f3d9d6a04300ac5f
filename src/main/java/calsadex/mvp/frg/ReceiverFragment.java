/*
 * Fragment base that registers a BroadcastReceiver on the host Activity for the given actions.
 * Each received Intent that has a non-null action is routed to handleReceiver. The receiver is
 * created lazily on the first registration and unregistered in onDestroy.
 */
package calsadex.mvp.frg;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.growingio.android.sdk.autoburry.VdsAgent;

import calsadex.mvp.frg.base.BaseFrg;

public class ReceiverFragment extends BaseFrg {

    private InternalReceiver internalReceiver;

    protected final void registerReceiver(String[] actions) {
        // A null array registers nothing and creates no receiver.
        if (actions == null) {
            return;
        }
        IntentFilter filter = new IntentFilter();
        for (String act : actions) {
            filter.addAction(act);
        }

        // Repeated calls reuse the same receiver instance and register it again with the new
        // filter.
        if (internalReceiver == null) {
            internalReceiver = new InternalReceiver();
        }

        final Activity activity = getActivity();
        activity.registerReceiver(internalReceiver, filter);
    }


    protected void handleReceiver(Context context, Intent intent) {

    }


    @Override
    public void onDestroy() {
        super.onDestroy();

        if (internalReceiver != null) {
            final Activity activity = getActivity();
            activity.unregisterReceiver(internalReceiver);
        }
    }

    private class InternalReceiver extends BroadcastReceiver {


        @Override
        public void onReceive(Context context, Intent intent) {
            // Forwards the broadcast to VdsAgent before the null checks.
            VdsAgent.onBroadcastReceiver(this, context, intent);
            if (intent == null || intent.getAction() == null) {
                return;
            }
            handleReceiver(context, intent);
        }
    }

}
