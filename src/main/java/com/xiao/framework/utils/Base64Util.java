package com.xiao.framework.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.Base64;

import java.util.regex.Pattern;

/**
 * Base64 编解码工具类
 */
public class Base64Util {
    /**
     * 对字符串内容进行 base64 编码
     *
     * @param str  字符串
     * @param flag 编码标志
     * @return 返回内容的 base64 编码后的字符串
     */
    public static String encode64(String str, int flag) {
        if (null == str) {
            return null;
        }
        // getBytes and the String constructor in decode64 use the platform default charset, so
        // both ends must share it.
        return encode64(str.getBytes(), flag);
    }

    /**
     * 对数组内容进行 base64 编码
     *
     * @param strBytes byte数组
     * @param flag     编码标志
     * @return 返回内容的 base64 编码后的字符串
     */
    public static String encode64(byte[] strBytes, int flag) {
        if (null == strBytes)
            return null;
        return Base64.encodeToString(strBytes, flag);
    }


    /**
     * 对字符串内容进行 base64 解码
     *
     * @param str  已经经过 base64 编码了的内容
     * @param flag base 64的解密方式
     * @return 返回已经解码了的内容（使用 默认的字符编码方式）
     */
    public static String decode64(String str, int flag) {
        if (null == str)
            return null;
        return decode64(str.getBytes(), flag);
    }

    /**
     * 对数组内容进行 base64 解码
     *
     * @param strBytes 已经经过 base64 编码了的数组
     * @param flag     base 64的解密方式
     * @return 返回已经解码了的数据（使用 默认的字符编码方式）
     */
    public static String decode64(byte[] strBytes, int flag) {
        if (null == strBytes)
            return null;
        return new String(Base64.decode(strBytes, flag));
    }

    /**
     * 将一个 base64 的字符串转换为 Bitmap
     *
     * @param string base64编码字符串，可以包含 "data:image/jpeg;base64," 或 "data:image/png;base64," 这样的类型标志
     * @return 对应的bitmap位图
     */
    public static Bitmap stringToBitmap(String string) {
        // 将字符串转换为Bitmap类型
        Bitmap bitmap = null;
        // Returns null when the input is null, is not valid base64, or is not a decodable image.
        try {
            String base64Data = string;
            if (!TextUtils.isEmpty(base64Data) && base64Data.contains(",")) {
                // Keeps only the text between the first and second comma. For example,
                // "data:image/png;base64,AAAA" becomes "AAAA", so any data-URI prefix is dropped.
                base64Data = base64Data.split(",")[1];
            }
            byte[] bitmapArray = Base64.decode(base64Data, Base64.DEFAULT);
            bitmap = BitmapFactory.decodeByteArray(bitmapArray, 0, bitmapArray.length);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    /**
     * 判断一个字符串是不是 base64 编码
     * @param base64 字符串
     * @return 是否是 base64 编码
     */
    public static boolean isBase64(String base64) {
        // The whole string must match, its length must be a multiple of 4, and padding may only
        // come at the end. The empty string does not match, and no line breaks are allowed, so
        // encode64 output made with Base64.DEFAULT is rejected.
        return Pattern.matches("^([A-Za-z0-9+/]{4})*([A-Za-z0-9+/]{4}|[A-Za-z0-9+/]{3}=|[A-Za-z0-9+/]{2}==)$", base64);
    }
}
