/*
 * Generic callback that hands over the single entity whose selection changed.
 */
package com.quanodex.entity;

public interface IMessageSelectChangedListener<T> {
     void onSelected(T entity);
}
