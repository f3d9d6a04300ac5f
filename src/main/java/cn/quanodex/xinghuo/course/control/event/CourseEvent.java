/*
 * Groups data-carrying classes for course events: deletion, enrollment, study progress,
 * completion, section list updates and download record changes. Each nested class only holds what
 * its sender passes in. Several hold nothing, so their type alone is the message. Being static
 * nested classes, they can be created without an outer CourseEvent instance.
 */
package cn.quanodex.xinghuo.course.control.event;

import cn.quanodex.xinghuo.course.control.download.course.database.CourseDownloadEntity;
import cn.quanodex.xinghuo.course.domain.entity.course.Course;
import cn.quanodex.xinghuo.course.domain.entity.lecture.Section;

import java.util.List;

public class CourseEvent {

    public static class DeleteCourseEvent {

        private Course course;

        public DeleteCourseEvent(Course course) {
            this.course = course;
        }

        public Course getCourse() {
            return course;
        }

        public void setCourse(Course course) {
            this.course = course;
        }

    }

    /**
     * Has no fields; receivers can tell it apart only by its type.
     */
    public static class EnrollOrEnterCourseEvent {
    }

    public static class EnrollCourseSuccessEvent {
        private Course course;

        public EnrollCourseSuccessEvent(Course course) {
            this.course = course;
        }

        public Course getCourse() {
            return course;
        }

        public void setCourse(Course course) {
            this.course = course;
        }
    }

    public static class CourseStudyProgressChangedEvent {

        /**
         * Stored as the sender gives it; no range is checked here.
         */
        private double newStudyProgress;
        private String courseId;

        public CourseStudyProgressChangedEvent(double newStudyProgress, String courseId) {
            this.newStudyProgress = newStudyProgress;
            this.courseId = courseId;
        }

        public double getNewStudyProgress() {
            return newStudyProgress;
        }

        public void setNewStudyProgress(double newStudyProgress) {
            this.newStudyProgress = newStudyProgress;
        }

        public String getCourseId() {
            return courseId;
        }

        public void setCourseId(String courseId) {
            this.courseId = courseId;
        }

    }

    public static class CourseCompleteEvent {
        private Course course;

        /**
         * Builds a bare Course that holds only the id, so any other field read from getCourse()
         * has the default value of a new Course.
         */
        public CourseCompleteEvent(String courseId) {
            this.course = new Course();
            course.setId(courseId);
        }

        public CourseCompleteEvent(Course course) {
            this.course = course;
        }

        public Course getCourse() {
            return course;
        }

        public void setCourse(Course course) {
            this.course = course;
        }

    }

    public static class ShowAllCourseChangeEvent {
    }

    public static class CourseDataDataChangeEvent {
    }

    public static class UpdateSectionListEvent {
        /**
         * Holds the list reference as passed; it stays null if the constructor is given null.
         */
        private List<Section> mSectionList = null;

        public UpdateSectionListEvent(List<Section> sections) {
            mSectionList = sections;
        }

        public List<Section> getSectionList() {
            return mSectionList;
        }
    }

    public static class UpdateCourseDownloadEvent {
        /**
         * There is no getter; receivers read the public mEntity field directly.
         */
        public UpdateCourseDownloadEvent(CourseDownloadEntity entity) {
            mEntity = entity;
        }

        public CourseDownloadEntity mEntity;
    }

    public static class DeleteDownloadCourseEvent {
        /**
         * The parameter has the same name as the field, so the this. prefix is needed for the
         * assignment.
         */
        public DeleteDownloadCourseEvent(String mCourseId) {
            this.mCourseId = mCourseId;
        }

        public String mCourseId;
    }
}
