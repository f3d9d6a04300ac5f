/*
 * Generic contract for any type that exposes its contents as a List of T.
 */
package com.quanodex.xinghuo.manager.entity;

import java.util.List;

public interface IEduEntityList<T> {
    List<T> getData();
}
