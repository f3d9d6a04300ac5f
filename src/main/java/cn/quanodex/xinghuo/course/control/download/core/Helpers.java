package cn.quanodex.xinghuo.course.control.download.core;

import java.util.Random;

/**
 * Shared helpers of the download service.
 */
public class Helpers {

    /** Spreads retries of several downloads over time. */
    public static final Random sRandom = new Random(System.currentTimeMillis());

    private Helpers() {
    }
}
