/*
 * Plain holder of the object key and the returned URL of one upload.
 */
package com.quanodex.doubletech;

/**
 * What an H5 page gets back after a photo upload: the object key and the URL the OSS callback gave.
 */
public class MyOSSResult {
    public String filePath;
    public String url;
}
