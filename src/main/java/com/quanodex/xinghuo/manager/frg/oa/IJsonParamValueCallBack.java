/*
 * Callback receiving collected parameter values as a single string.
 */
package com.quanodex.xinghuo.manager.frg.oa;

/**
 * jsonParamValue回调
 *
 */

public interface IJsonParamValueCallBack {
    void onFetchData(String jsonParamValues);
}
