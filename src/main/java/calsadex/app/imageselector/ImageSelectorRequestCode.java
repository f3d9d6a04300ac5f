package calsadex.app.imageselector;

/**
 * 请求码
 */
public class ImageSelectorRequestCode {

    /** 跳转到文件夹列表activity的请求码 */
    public static final int REQUEST_CODE_ALBUM_FOLDER = 2356;
    /** 跳转到图片预览的请求码 */
    public static final int REQUEST_CODE_PREVIEW_ALBUM = 2357;

    /** 相册权限请求码 */
    public static final int PERMISSION_CODE_ALBUM = 2400;
}
