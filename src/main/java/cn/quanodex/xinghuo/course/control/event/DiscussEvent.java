package cn.quanodex.xinghuo.course.control.event;

import cn.quanodex.xinghuo.course.domain.entity.discusss.DiscussEntity;

/**
 * 关于评论的各个Event
 */
public class DiscussEvent {

    /**
     * Carries only the id of the discussion to remove.
     */
    public static class DeleteDiscussEvent {
        public String mDiscussId;

        public DeleteDiscussEvent(String discussId) {
            mDiscussId = discussId;
        }
    }

    public static class OnDiscussDetailDialogDismiss {
    }

    public static class OnDiscussDetailDialogShow {
    }

    /**
     * Wraps the given entity as is; receivers get that same object.
     */
    public static class AddFakeDiscussEvent {
        public AddFakeDiscussEvent(DiscussEntity entity) {
            mEntity = entity;
        }

        public DiscussEntity mEntity;
    }

    public static class DisDetailDestroyEvent {

    }

    public static class AddDiscussEvent {
        /**
         * The one-argument form sets mLectureId to an empty string, never null.
         */
        public AddDiscussEvent(String courseId) {
            mCourseId = courseId;
            mLectureId = "";
        }

        public AddDiscussEvent(String courseId, String lectureId) {
            mCourseId = courseId;
            mLectureId = lectureId;
        }

        public String mCourseId;
        public String mLectureId;
    }

    public static class HideDiscussEvent {
    }

}
