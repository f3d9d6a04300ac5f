/*
 * Holds integer codes for the web screens: permission requests in the 5000s, screen and chooser
 * results in the 4000s, and easyImage types in the 6000s. Each group keeps to its own range, so no
 * two constants share a value.
 */
package com.quanodex.xinghuo.manager.web;

/**
 * Only the storage and bridge permission codes are public and reachable from any package. The
 * protected ones are visible only within this package and to subclasses.
 */
public class WebRequestCode {
    /**
     * 定位权限请求码
     */
    protected static final int PERMISSION_CODE_LOCATION = 5000;
    /**
     * 存储权限请求码
     */
    public static final int PERMISSION_CODE_STORAGE = 5001;
    /**
     * 相机拍照上传权限请求码
     */
    protected static final int PERMISSION_CODE_CAMERA_TAKE_PHOTO_UPLOAD = 5002;
    /**
     * 获取权限桥接请求码
     */
    public static final int PERMISSION_CODE_BRIDGE_GET_PERMISSION = 5003;
    /**
     * 相机拍照裁剪上传权限请求码
     */
    protected static final int PERMISSION_CODE_CAMERA_TAKE_PHOTO_CROP = 5004;

    /**
     * H5页面跳转原生二级页面请求码
     */
    protected static final int REQUEST_CODE_H5_SECOND_PAGE = 4000;
    /**
     * H5页面文件上传时数据库存储请求的存储请求码code, 所有图片文件(图片/相机)
     */
    protected static final int REQUEST_CODE_FILE_CHOOSER = 4001;
    /**
     * H5页面文件上传时数据库存储请求的存储请求码code, 只有视频
     */
    protected static final int REQUEST_CODE_VIDEO_CHOOSER = 4002;
    /**
     * 调用扫一扫的请求码
     */
    protected static final int REQUEST_CODE_INVOKE_SCANNER = 4003;
    /**
     * 相机拍照裁剪的请求码code
     */
    protected static final int REQUEST_CODE_TAKE_PHOTO_CROP = 4004;
    /**
     * 相册选取图片的请求码code
     */
    protected static final int REQUEST_CODE_TAKE_ALBUM = 4005;

    /**
     * easyImage 拍照上传
     */
    protected static final int EASY_IMAGE_TYPE_TAKE_PHOTO_UPLOAD = 6000;
    /**
     * easyImage 拍照裁剪上传
     */
    protected static final int EASY_IMAGE_TYPE_TAKE_PHOTO_CROP = 6001;
}
