/*
 * The methods an activity exposes to reach its SwipeBackLayout, turn swiping on or off, and scroll
 * away to finish.
 */
package lib.app;

import lib.SwipeBackLayout;

public interface SwipeBackActivityBase {
	SwipeBackLayout getSwipeBackLayout();
	void setSwipeBackEnable(boolean enable);
	void scrollToFinishActivity();
	void setFullPageSwipeEnable(boolean enable);
}
