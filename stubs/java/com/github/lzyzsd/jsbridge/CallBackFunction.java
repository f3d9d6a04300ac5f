// Stand-in for JsBridge (com.github.lzyzsd.jsbridge): answers a bridge call with a string.
package com.github.lzyzsd.jsbridge;

public interface CallBackFunction {
    void onCallBack(String data);
}
