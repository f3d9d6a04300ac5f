/*
 * Contract for a type that exposes its full set of IEnum entries.
 */
package com.quanodex.xinghuo.manager.utils;

public interface IEnumValues {

    IEnum[] getIEnums();
}
