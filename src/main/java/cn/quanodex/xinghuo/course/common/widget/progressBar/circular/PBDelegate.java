/*
 * Contract for a drawing strategy: draw onto a canvas with a paint, start, stop, or stop
 * progressively and report the end to a CircularProgressDrawable.OnEndListener.
 */
package cn.quanodex.xinghuo.course.common.widget.progressBar.circular;

import android.graphics.Canvas;
import android.graphics.Paint;

interface PBDelegate {

    void draw(Canvas canvas, Paint paint);

    void progressiveStop(CircularProgressDrawable.OnEndListener listener);

    void start();

    void stop();
}
