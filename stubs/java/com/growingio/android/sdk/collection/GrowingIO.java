// Stand-in for the GrowingIO analytics entry point (com.growingio.android.sdk.collection.GrowingIO),
// a vendor SDK that no registry serves. Start, user id and people variables are accepted and
// dropped: nothing is collected or sent.
package com.growingio.android.sdk.collection;

import android.app.Application;

public class GrowingIO {

    private static final GrowingIO INSTANCE = new GrowingIO();

    private GrowingIO() {
    }

    public static GrowingIO startWithConfiguration(Application application, Configuration configuration) {
        return INSTANCE;
    }

    public static GrowingIO getInstance() {
        return INSTANCE;
    }

    public GrowingIO setUserId(String userId) {
        return this;
    }

    public GrowingIO clearUserId() {
        return this;
    }

    public GrowingIO setPeopleVariable(String key, String value) {
        return this;
    }
}
