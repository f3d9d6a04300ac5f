/*
 * Single-method callback contract for giving an implementer a value of type T.
 */
package com.quanodex.xinghuo.manager.utils;

public interface ISetEntity<T>  {
    void setEntity(T t);
}
