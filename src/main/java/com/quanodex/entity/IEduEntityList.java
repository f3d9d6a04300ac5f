/*
 * Generic contract for any type that exposes its items as a list.
 */
package com.quanodex.entity;

import java.util.List;

public interface IEduEntityList<T> {
     List<T> getData();
}
