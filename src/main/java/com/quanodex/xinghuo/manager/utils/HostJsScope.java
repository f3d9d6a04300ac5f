/*
 * Declares no methods and cannot be instantiated, since its only constructor is private.
 */
package com.quanodex.xinghuo.manager.utils;

/**
 * What the web pages opened in SafeJsWebViewFragment may call on the app, under the name
 * "HostApp": every public static method here whose first parameter is the WebView. None of the
 * app's pages calls one yet, so the object the pages see has no functions.
 */
public final class HostJsScope {

    private HostJsScope() {
    }
}
