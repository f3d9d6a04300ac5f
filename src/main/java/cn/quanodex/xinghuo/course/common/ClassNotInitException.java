/*
 * Unchecked exception raised when a class is used before it is initialized; its message is a fixed
 * prefix plus the class name.
 */
package cn.quanodex.xinghuo.course.common;

/**
 * 类<code>ClassNotInitException</code> 描述：类未初始化时抛出的异常
 */
public class ClassNotInitException extends RuntimeException {
    private static final long serialVersionUID = 1L;


    public ClassNotInitException(String className) {
        super("ClassNotInitException: " + className);
    }
}
