/*
 * Holds app-wide signal events: the network switching to mobile or Wi-Fi, a message size change,
 * an expired token, and a double-tap on a user course action that carries a hash code string.
 */
package cn.quanodex.xinghuo.course.control.event;

public class Event {

    public static class ChangeToMobileNetworkEvent {

    }

    public static class ChangeToWifiNetworkEvent {

    }

    public static class MessageSizeChangeEvent {

    }

    public static class OnUserCourseActionDoubleTap {
        public OnUserCourseActionDoubleTap(String hashCode) {
            mHashCode = hashCode;
        }

        public String mHashCode;
    }

    public static class TokenOutOfDateEvent {

    }
}
