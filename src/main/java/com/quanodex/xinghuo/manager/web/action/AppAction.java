package com.quanodex.xinghuo.manager.web.action;

/**
 * 原生 to H5
 */
public class AppAction {
    /**
     * app进入后台
     */
    public static final String ACTION_pagePause = "pagePause";
    /**
     * app进入前台
     */
    public static final String ACTION_pageResume = "pageResume";
}
