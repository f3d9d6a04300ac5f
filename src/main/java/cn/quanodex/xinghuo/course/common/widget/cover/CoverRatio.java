/*
 * Converts a width in pixels to a cover height by multiplying it by a fixed ratio and truncating
 * toward zero.
 */
package cn.quanodex.xinghuo.course.common.widget.cover;

public class CoverRatio {
	private static final float RATIO_NEW   = 0.5f;
	private static final float RATIO       = 0.5625f;
	private static final float RATIO_TOPIC = 0.42105263f;

	public static int getCoverHeight(int specSizeWith) {
		// For example, 0.5625 times 1080 is 607.5, which the int cast truncates to 607.
		int targetHeight = (int) (RATIO * specSizeWith);//这个是 1.7777 所以 我需要 是 0.5625
		return targetHeight;
	}

	public static int getNewCoverHeight(int specSizeWith) {
		int targetHeight = (int) (RATIO_NEW * specSizeWith);
		return targetHeight;
	}

	public static int getTopicImageHeight(int specSizeWith) {
		// The same truncation applies here: a width of 1080 gives 454.
		int targetHeight = (int) (RATIO_TOPIC * specSizeWith);
		return targetHeight;
	}
}
