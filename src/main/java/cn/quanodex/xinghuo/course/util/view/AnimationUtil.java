/*
 * Animates a view's height in 50-pixel steps every 10 ms. A background thread loops on the
 * measured height and posts each layout-height change to the view's own thread.
 */
package cn.quanodex.xinghuo.course.util.view;

import android.view.View;
import android.view.ViewGroup;

public class AnimationUtil {
    /**
     * 步距
     */
    private static final int ANIMATION_STEP = 50;
    /**
     * 间隔睡眠的时间
     */
    private static final int SLEEP_INTERVAL = 10;

    /**
     * Makes the view visible first. The height only grows in whole steps, so going from 0 toward a
     * target of 120 ends at 150 or more, because several steps may be posted before the measured
     * height catches up.
     */
    public static void show(final View view, final int targetHeight) {
        if (view.getVisibility() != View.VISIBLE) {
            view.setVisibility(View.VISIBLE);
        }
        new Thread() {
            public void run() {
                // getHeight only updates after a layout pass, so the loop keeps posting steps
                // until the measured height reaches the target.
                while (view.getHeight() < targetHeight) {
                    view.post(new Runnable() {

                        @Override
                        public void run() {
                            ViewGroup.LayoutParams lp = view.getLayoutParams();
                            lp.height += ANIMATION_STEP;
                            view.setLayoutParams(lp);
                        }
                    });

                    try {
                        Thread.sleep(SLEEP_INTERVAL);
                    } catch (Exception e) {
                        e.printStackTrace();

                    }
                }
            }
        }.start();
    }

    /**
     * Leaves visibility unchanged; 120 shrinks to 70, then 20, then 0, and the loop stops once the
     * measured height is 0.
     */
    public static void dismiss(final View view) {
        new Thread() {
            public void run() {
                while (view.getHeight() > 0) {
                    view.post(new Runnable() {

                        @Override
                        public void run() {
                            ViewGroup.LayoutParams lp = view.getLayoutParams();
                            // Clamped at zero, so extra posted steps never make the height
                            // negative.
                            lp.height = Math.max(0, lp.height - ANIMATION_STEP);
                            view.setLayoutParams(lp);
                        }
                    });

                    try {
                        Thread.sleep(SLEEP_INTERVAL);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }.start();
    }
}
