/*
 * Pairs each system message sign with the fragment that opens for it. getValue gives the sign to
 * compare with a message's appLinkSign, and getClassName gives the fully qualified name of the
 * fragment to show.
 */
package com.quanodex.xinghuo.manager.push;

import com.quanodex.xinghuo.manager.frg.appraise.StudentPaperWithPaperPartsRoughFragment;
import com.quanodex.xinghuo.manager.frg.course.doubleteacher.DoubleTCourseDetailFragment;
import com.quanodex.xinghuo.manager.frg.course.mini.MiniClassCourseDetailFragment;
import com.quanodex.xinghuo.manager.frg.course.otm.OtmCourseDetailFragment;
import com.quanodex.xinghuo.manager.frg.course.oto.OneToOneCourseDetailFragment;

/**
 * The kinds of system message that open a screen of the app: the message's sign (appLinkSign)
 * and the fragment that EmptyActivity shows for it.
 */
public enum SysMsgType {
    ONE_ON_ONE_COURSE("XHBOSS_ONE_ON_ONE_WASH_COURSE", OneToOneCourseDetailFragment.class),
    MINI_CLASS("XHBOSS_MINI_CLASS_WASH_COURSE", MiniClassCourseDetailFragment.class),
    OTM_CLASS("XHBOSS_ONE_TO_MANY_WASH_COURSE", OtmCourseDetailFragment.class),
    DT_CLASS("SSBOSS_CLASS_ROOM_CHANGE", DoubleTCourseDetailFragment.class),
    ONLINE_EXAM("XHBOSS_ONLINE_EXAM", StudentPaperWithPaperPartsRoughFragment.class);

    private final String value;
    /**
     * Kept as a Class rather than as a string, so the mapping follows the fragment if it is
     * renamed or moved; getName turns it into the full class name.
     */
    private final Class<?> fragment;

    SysMsgType(String value, Class<?> fragment) {
        this.value = value;
        this.fragment = fragment;
    }

    /** The message's appLinkSign of this kind. */
    public String getValue() {
        return value;
    }

    /** The class name of the fragment that shows it. */
    public String getClassName() {
        return fragment.getName();
    }
}
