/*
 * Three priority levels handed to job Params, with MID halfway between LOW and HIGHT.
 */
package cn.quanodex.xinghuo.course.control.job;

/**
 * 任务权重
 * Priority levels. 0 - 1000
 */
public class Priority {

    public final static int LOW = 0;
    public final static int MID = 500;
    public final static int HIGHT = 1000;

}
