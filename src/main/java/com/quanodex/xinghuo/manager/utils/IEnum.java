/*
 * Contract for a named value: a display name and its string value.
 */
package com.quanodex.xinghuo.manager.utils;

public interface IEnum {

    String getName();
    String getValue();
}
