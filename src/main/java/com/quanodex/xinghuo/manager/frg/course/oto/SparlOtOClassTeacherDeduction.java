package com.quanodex.xinghuo.manager.frg.course.oto;

/**
 * 班主任扣费
 */
public class SparlOtOClassTeacherDeduction extends SprakOtORoleBaseImpl {
}
