/*
 * Groups events for the user's course list: deleting a set of course ids, signals for deletion and
 * action mode, and changing the list's sort filter to a given Style.
 */
package cn.quanodex.xinghuo.course.control.event;

import java.util.HashSet;
import java.util.Set;

public class UserCourseEvent {

    public static class DeleteCoursesList {

        public DeleteCoursesList(Set<String> data) {
            this.mCourseSet = data;
        }

        /**
         * The constructor replaces this empty HashSet with its argument, so passing null leaves
         * the field null.
         */
        public Set<String> mCourseSet = new HashSet<String>();
    }

    public static class DeleteCourseEvent {
    }

    public static class HideDeleteButtonEvent {
    }

    public static class StartActionModeEvent {

    }

    public static class ChangeSortModeEvent {

        public ChangeSortModeEvent(Style style) {
            mStyle = style;
        }

        public Style getStyle() {
            return mStyle;
        }

        /**
         * The UNKNOWN default is always overwritten by the constructor, including with null.
         */
        private Style mStyle = Style.UNKNOWN;

        public enum Style {
            UNKNOWN, ALL, REQUIRED, ELECTIVE
        }
    }
}
