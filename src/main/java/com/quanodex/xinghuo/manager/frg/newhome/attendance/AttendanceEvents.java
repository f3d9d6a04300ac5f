/*
 * Event types posted on RxBus: one carries the ticked server time in milliseconds, and the other,
 * which has no fields, marks a completed punch.
 */
package com.quanodex.xinghuo.manager.frg.newhome.attendance;

public class AttendanceEvents {

    public static class ServerTimeEvent {
        private long mServerTimeMs;

        public ServerTimeEvent(long serverTimeMs) {
            this.mServerTimeMs = serverTimeMs;
        }

        public long getServerTimeMs() {
            return mServerTimeMs;
        }
    }

    public static class AttendanceSuccessEvent {
    }

}
