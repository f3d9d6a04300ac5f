package com.quanodex.xinghuo.manager.frg.course.oto;

/**
 * 学管验证
 */
public class SparkOtOStudyManegerVerify extends SprakOtORoleBaseImpl{
}
