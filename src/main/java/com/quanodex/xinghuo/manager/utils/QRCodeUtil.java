/*
 * Builds black-on-white ARGB_8888 bitmaps from text with ZXing. creatBarcode draws a CODE_128
 * barcode through encodeAsBitmap, and creatQrBar draws a UTF-8 QR code. getTransparentBitmap
 * copies a bitmap with one alpha value for every pixel. An encoding failure is printed and returns
 * null, so callers must check the result.
 */
package com.quanodex.xinghuo.manager.utils;

import android.content.Context;
import android.graphics.Bitmap;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.util.Hashtable;

/**
 *
 * 生成条形码和二维码
 */
public class QRCodeUtil {

    private static final int BLACK = 0xFF000000;

    public static Bitmap creatBarcode(Context context, String contents, int desiredWidth, int desiredHeight) {
        Bitmap ruseltBitmap = null;
        // 生成一维条码,编码时指定大小
        ruseltBitmap = encodeAsBitmap(contents,
                BarcodeFormat.CODE_128, desiredWidth, desiredHeight);
        return ruseltBitmap;
    }

    /**
     * 用于生成条形码
     *
     * @param contents
     * @param format
     * @param desiredWidth
     * @param desiredHeight
     * @return
     */
    protected static Bitmap encodeAsBitmap(String contents,
                                           BarcodeFormat format, int desiredWidth, int desiredHeight) {

        final int WHITE = 0xFFFFFFFF;

        MultiFormatWriter writer = new MultiFormatWriter();
        BitMatrix result = null;
        try {
            // No hints are passed, so ZXing's defaults apply. The loops below use the matrix's own
            // width and height, which can differ from the requested size.
            result = writer.encode(contents, format, desiredWidth,
                    desiredHeight, null);
        } catch (WriterException e) {

            e.printStackTrace();
            return null;
        }
        int width = result.getWidth();
        int height = result.getHeight();
        int[] pixels = new int[width * height];
        for (int y = 0; y < height; y++) {
            // Row-major layout puts pixel (x, y) at y*width+x, which matches setPixels with a
            // stride of width.
            int offset = y * width;
            for (int x = 0; x < width; x++) {
                pixels[offset + x] = result.get(x, y) ? BLACK : WHITE;
            }
        }

        Bitmap bitmap = Bitmap.createBitmap(width, height,
                Bitmap.Config.ARGB_8888);
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        return bitmap;
    }

    /**
     * 用于生成二维码的图片
     *
     * @param content
     * @param widthAndHeight
     * @return Bitmap
     */
    public static Bitmap creatQrBar(String content, int widthAndHeight) {
        Bitmap qrcodeBitmap = null;

        Hashtable<EncodeHintType, String> hints = new Hashtable<>();
        // Sets the character set so that non-ASCII content is encoded as UTF-8 bytes.
        hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
        // 图像数据转换，使用了矩阵转换
        BitMatrix bitMatrix = null;
        try {
            bitMatrix = new QRCodeWriter().encode(content,
                    BarcodeFormat.QR_CODE, widthAndHeight, widthAndHeight,
                    hints);
        } catch (WriterException e) {
            e.printStackTrace();
            return null;
        }
        // The array and loops are sized by widthAndHeight, and each module set in the matrix
        // becomes an opaque black pixel, otherwise opaque white.
        int[] pixels = new int[widthAndHeight * widthAndHeight];
        // 下面这里按照二维码的算法，逐个生成二维码的图片，
        // 两个for循环是图片横列扫描的结果
        for (int y = 0; y < widthAndHeight; y++) {
            for (int x = 0; x < widthAndHeight; x++) {
                if (bitMatrix.get(x, y)) {
                    pixels[y * widthAndHeight + x] = 0xff000000;
                } else {
                    pixels[y * widthAndHeight + x] = 0xffffffff;
                }
            }
        }
        qrcodeBitmap = Bitmap.createBitmap(widthAndHeight, widthAndHeight,
                Bitmap.Config.ARGB_8888);
        // 通过像素数组生成bitmap
        qrcodeBitmap.setPixels(pixels, 0, widthAndHeight, 0, 0, widthAndHeight,
                widthAndHeight);
        return qrcodeBitmap;
    }

    public static Bitmap getTransparentBitmap(Bitmap sourceImg, int number) {
        int[] argb = new int[sourceImg.getWidth() * sourceImg.getHeight()];
        sourceImg.getPixels(argb, 0, sourceImg.getWidth(), 0, 0,
                sourceImg.getWidth(), sourceImg.getHeight());// 获得图片的ARGB值
        // Turns a 0 to 100 percentage into an alpha byte with integer division: 50 gives
        // 50*255/100 = 127, and 100 gives 255.
        number = number * 255 / 100;
        for (int i = 0; i < argb.length; i++) {
            // Keeps the RGB bits and replaces the alpha, so pixels that were transparent also take
            // this alpha.
            argb[i] = (number << 24) | (argb[i] & 0xFFFFFF);// 修改透明度
        }
        // Returns a new bitmap and leaves the source bitmap unchanged.
        sourceImg = Bitmap.createBitmap(argb, sourceImg.getWidth(),
                sourceImg.getHeight(), Bitmap.Config.ARGB_8888);
        return sourceImg;
    }

}
