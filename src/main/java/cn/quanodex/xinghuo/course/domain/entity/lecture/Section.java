/*
 * One titled section of a course catalogue, holding its lectures in list order.
 */
package cn.quanodex.xinghuo.course.domain.entity.lecture;

import java.util.ArrayList;
import java.util.List;

/**
 * One section of a course catalogue and its lectures.
 */
public class Section {

    private String id;
    private String title;
    /**
     * Starts as an empty list, so getLectureList is not null on a new section; setLectureList can
     * replace it with any list, null included.
     */
    private List<Lecture> lectureList = new ArrayList<>();

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public List<Lecture> getLectureList() {
        return lectureList;
    }

    public void setLectureList(List<Lecture> lectureList) {
        this.lectureList = lectureList;
    }
}
