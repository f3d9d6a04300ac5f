/*
 * Callback interface with one no-argument method, onSrcollEnd.
 */
package com.quanodex.xinghuo.manager.frg.course;

public interface IVpCallback {

    void onSrcollEnd();

}
