/*
 * Lets a one-to-one course role receive an action handler through Accept, in visitor style.
 */
package com.quanodex.xinghuo.manager.frg.course.oto;

/**
 * oto课程中处理动作的入口
 */
public interface SparkOtORoleI {
    void Accept(OtOCourseActionI visitor);
}
