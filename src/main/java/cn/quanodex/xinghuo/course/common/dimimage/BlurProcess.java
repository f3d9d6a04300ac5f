/*
 * Contract for turning a source bitmap into a blurred one by radius.
 */
package cn.quanodex.xinghuo.course.common.dimimage;

import android.graphics.Bitmap;

interface BlurProcess {

    Bitmap blur(Bitmap source, float radius);
}
