/*
 * Null-tolerant teardown helpers: they unsubscribe an RxJava Subscription only while it is still
 * active, and call onDestroy on an IDestroy when one is given.
 */
package com.quanodex.xinghuo.manager.utils;

import calsadex.app.utils.IDestroy;

import rx.Subscription;

/**
 * 对象的销毁工具类
 */

public class DestoryUtils {
    /**
     * 销毁
     *
     * @param obj 当前对象
     */
    public static void onDestroy(Subscription obj) {
        if (obj != null && !obj.isUnsubscribed()) {
            obj.unsubscribe();
        }
    }

    /**
     * 销毁
     *
     * @param obj 当前对象
     */
    public static void onDestroy(IDestroy obj) {
        if (obj != null) {
            obj.onDestroy();
        }
    }
}
