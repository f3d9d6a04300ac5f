/*
 * Picks the lecture fragment by the lecture's resource type: "video", "article" or "pdf". Any
 * other type returns null, so callers must check the result, and getrType must not be null because
 * equals is called on it.
 */
package cn.quanodex.xinghuo.course.control.lecture;

import cn.quanodex.xinghuo.course.control.lecture.article.ArticleLectureFragment;
import cn.quanodex.xinghuo.course.control.lecture.pdf.PDFFragment;
import cn.quanodex.xinghuo.course.control.lecture.video.VideoLectureFragment;
import cn.quanodex.xinghuo.course.domain.entity.lecture.Lecture;

/**
 * Creates the lecture fragment matching the lecture's resource type
 */
public class LectureFragmentFactory {

    public static BaseLectureFragment createLectureFragment(Lecture lecture, boolean isPreview) {
        BaseLectureFragment fragment = null;
        if(lecture.getrType().equals("video")) {
            fragment = VideoLectureFragment.newInstance(lecture, isPreview);
        } else if(lecture.getrType().equals("article")) {
            fragment = ArticleLectureFragment.newInstance(lecture, isPreview);
        } else if(lecture.getrType().equals("pdf")) {
            fragment = PDFFragment.newInstance(lecture, isPreview);
        }
        return fragment;
    }

}
