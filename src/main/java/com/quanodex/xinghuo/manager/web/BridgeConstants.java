/*
 * Image compression limits: at most 1 MiB, that is 1,048,576 bytes, and 3000 pixels per side.
 */
package com.quanodex.xinghuo.manager.web;

public class BridgeConstants {

    /**
     * 照片压缩
     */
    public static final int IMAGE_COMPRESS_MAX_BYTES = 1 * 1024 * 1024;// 1M = 1*1024*1024
    public static final int IMAGE_MAX_WIDTH = 3000;
    public static final int IMAGE_MAX_HEIGHT = IMAGE_MAX_WIDTH;
}
