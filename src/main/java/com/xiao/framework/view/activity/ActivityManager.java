/*
 * Keeps one process-wide stack of activities, filled by push and emptied by remove or clearAll,
 * plus a static field for the latest top BaseActivity. The single instance is created lazily
 * through the holder-class idiom.
 */
package com.xiao.framework.view.activity;

import android.app.Activity;

import java.util.Stack;

/**
 * 管理全局Activity列表
 */

public class ActivityManager {

    private Stack<Activity> mStack = new Stack<>();
    public static BaseActivity mTopActivity;

    public static ActivityManager getInstance() {
        return SingletonHolder.INSTANCE;
    }

    private static class SingletonHolder {
        private static final ActivityManager INSTANCE = new ActivityManager();
    }

    public Stack<Activity> getStack() {
        return mStack;
    }

    public void push(Activity activity) {
        mStack.push(activity);
    }

    public void remove(Activity activity) {
        mStack.remove(activity);
    }

    /**
     * Pops and finishes until the stack is empty.
     */
    public void clearAll() {
        while (!mStack.isEmpty()) {
            mStack.pop().finish();
        }
    }

}
