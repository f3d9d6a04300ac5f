/*
 * Groups classes for discussion-comment events: deleting a comment, the detail dialog's show,
 * dismiss and destroy signals, adding a comment, and hiding. ofMyPost assembles a local
 * DiscussEntity for the logged-in user's new comment. It takes the author fields from
 * AccountManager's login user info and the ids and content from its arguments.
 */
package cn.quanodex.xinghuo.course.control.event;

import cn.quanodex.xinghuo.course.control.account.AccountManager;
import cn.quanodex.xinghuo.course.domain.entity.discusss.DiscussEntity;
import cn.quanodex.xinghuo.course.domain.entity.user.UserInfoEntity;

/**
 * 关于评论的各个Event
 */
public class DiscussEvent {

    public static class DeleteDiscussEvent {
        /**
         * Public field, set by the constructor and read directly by receivers.
         */
        public String mDiscussId;

        public DeleteDiscussEvent(String discussId) {
            mDiscussId = discussId;
        }
    }

    public static class OnDiscussDetailDialogDismiss {
    }

    public static class OnDiscussDetailDialogShow {
    }

    public static class AddFakeDiscussEvent {
        public AddFakeDiscussEvent(DiscussEntity entity) {
            mEntity = entity;
        }

        public DiscussEntity mEntity;

        /**
         * The logged-in user's post that the server took under the given id, built locally so a list
         * can show it without reloading (the course and lecture screens' send).
         */
        public static AddFakeDiscussEvent ofMyPost(String courseId, String lectureId, String id, String content) {
            // The timestamp comes from the device clock when the entity is built, not from the
            // server.
            DiscussEntity discussEntity = new DiscussEntity();
            discussEntity.setTime(System.currentTimeMillis());
            discussEntity.setCourseId(courseId);
            discussEntity.setLectureId(lectureId);
            discussEntity.setId(id);

            // Assumes getLoginUserInfo returns a user, since its id, name and avatar URL are read
            // directly to fill in the author.
            UserInfoEntity user = AccountManager.getInstance().getLoginUserInfo();
            discussEntity.setUserId(user.getId());
            discussEntity.setUserName(user.getName());
            discussEntity.setUserIconUrl(user.getAvatarUrl());

            discussEntity.setDiscussContent(content);
            return new AddFakeDiscussEvent(discussEntity);
        }
    }

    public static class DisDetailDestroyEvent {

    }

    public static class AddDiscussEvent {
        /**
         * For a course-level comment, the lecture id is set to the empty string, not null.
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
