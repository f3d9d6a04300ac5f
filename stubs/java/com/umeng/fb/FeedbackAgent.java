// Stand-in for the old Umeng feedback SDK's agent (com.umeng.fb.FeedbackAgent), a discontinued
// vendor SDK that no registry serves. There is no feedback service: startFeedbackActivity opens
// nothing and logs that.
package com.umeng.fb;

import android.content.Context;
import android.util.Log;

public class FeedbackAgent {

    private final Context context;

    public FeedbackAgent(Context context) {
        this.context = context;
    }

    public void startFeedbackActivity() {
        Log.i("FeedbackAgent", "feedback screen not opened: no feedback service on this device");
    }
}
