/*
 * Declares one method, getPicUrl, that implementing types fill in with a string.
 */
package com.quanodex.entity;

/**
 * 图书的接口
 */
public interface SparkBookstoreI {
    String getPicUrl();
}
