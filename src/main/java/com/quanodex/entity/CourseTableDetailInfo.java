package com.quanodex.entity;

import java.io.Serializable;

/**
 * Record of the eduboss API as the screens read it (fields named as in the JSON): one entry of
 * getCourseDetails.do, the course of a timetable cell and any course that clashes with it, with the
 * same fields as the cell itself.
 */
public class CourseTableDetailInfo extends CourseTableInfo implements Serializable {

}
