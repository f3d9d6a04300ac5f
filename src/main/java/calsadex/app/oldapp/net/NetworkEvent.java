/*
 * Network change event whose latest state alone matters: any NetworkEvent supersedes any queued
 * NetworkEvent, whatever its flags.
 */
package calsadex.app.oldapp.net;

import calsadex.app.oldapp.events.Event;

/**
 * Sent to the listeners of {@link NetworkHelper} when the wifi state changes, with the new state
 * flags (NetworkHelper.NET_*).
 */
public class NetworkEvent extends Event {

    /**
     * A set of NetworkHelper.NET_* flags.
     */
    private final short netState;

    public NetworkEvent(short netState) {
        this.netState = netState;
    }

    public short getNetState() {
        return netState;
    }

    /** A newer state makes a queued older one pointless. */
    @Override
    public boolean supersedes(Event other) {
        return other instanceof NetworkEvent;
    }
}
