// Stand-in for GrowingIO's start configuration (com.growingio.android.sdk.collection.Configuration),
// a vendor SDK that no registry serves: keeps the settings that the app makes.
package com.growingio.android.sdk.collection;

public class Configuration {

    boolean trackAllFragments;
    boolean hashTagEnable;
    String channel;

    public Configuration trackAllFragments() {
        trackAllFragments = true;
        return this;
    }

    public Configuration setHashTagEnable(boolean enable) {
        hashTagEnable = enable;
        return this;
    }

    public Configuration setChannel(String channel) {
        this.channel = channel;
        return this;
    }
}
