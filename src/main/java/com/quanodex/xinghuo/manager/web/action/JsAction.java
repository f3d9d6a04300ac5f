package com.quanodex.xinghuo.manager.web.action;

/**
 * H5调用原生Js方法名称
 */
public class JsAction {
    //相机拍照上传
    public static final String ACTION_takePhotoUpload = "takePhotoUpload";
    //相机拍照裁剪上传
    public static final String ACTION_takePhotoCrop = "takePhotoCrop";
    //从相册选择图片上传
    public static final String ACTION_takeAlbum = "takeAlbum";
    //调起扫一扫
    public static final String ACTION_invokeScanner = "invokeScanner";
    //发送数据到原生
    public static final String ACTION_h5Data = "h5Data";
    //分享
    public static final String ACTION_share = "share";
    //获取token等信息
    public static final String ACTION_getToken = "getToken";
    //获取平台信息
    public static final String ACTION_getPlatformInfo = "getPlatformInfo";
    //H5进入原生二级页面
    public static final String ACTION_navigateTo = "navigateTo";
    //H5返回原生页面
    public static final String ACTION_navigateBack = "navigateBack";
    //语音输入录音开始
    public static final String ACTION_recordStart = "recordStart";
    //语音输入录音结束
    public static final String ACTION_recordEnd = "recordEnd";
    //获取用户位置信息
    public static final String ACTION_getLocation = "getLocation";
    //开启系统权限
    public static final String ACTION_getPermission = "getPermission";
    //跳转到授权设置页面
    public static final String ACTION_goSetting = "goSetting";
    //H5图片预览
    public static final String ACTION_nativePreview = "nativePreview";
    //H5页面跳转混合应用到原生页面
    public static final String ACTION_nativeToSubApp = "nativeToSubApp";

    /**
     * 设置状态栏颜色
     */
    public static final String ACTION_setStatusBarBgColor = "setStatusBarBgColor";
    /**
     * 设置导航栏
     */
    public static final String ACTION_setNavigationBar = "setNavigationBar";
    /**
     * 设置导航栏返回按钮
     */
    public static final String ACTION_setNavigateBackButton = "setNavigateBackButton";
    /**
     * 设置标题栏右侧文字按钮
     */
    public static final String ACTION_setRightTextButton = "setRightTextButton";
    /**
     * 设置标题栏右侧图片按钮
     */
    public static final String ACTION_setRightImageButton = "setRightImageButton";
    /**
     * 监听软键盘
     */
    public static final String ACTION_listenToSoftKeyboard = "listenToSoftKeyboard";
    /**
     * 保存图片到相册
     */
    public static final String ACTION_downloadImageToPhotosAlbum = "downloadImageToPhotosAlbum";
}
