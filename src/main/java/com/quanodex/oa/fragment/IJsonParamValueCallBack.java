/*
 * Callback through which one string of data is delivered to the implementer.
 */
package com.quanodex.oa.fragment;

public interface IJsonParamValueCallBack
{
    void onFetchData(String data);
}
