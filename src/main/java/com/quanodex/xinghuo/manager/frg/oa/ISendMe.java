/*
 * Copied-to-me entry exposing icon, name and time as strings.
 */
package com.quanodex.xinghuo.manager.frg.oa;

/**
 * 抄送给我
 */

public interface ISendMe {
    String getIcon();
    String getName();
    String getTime();
}
