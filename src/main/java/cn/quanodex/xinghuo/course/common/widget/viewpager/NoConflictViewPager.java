/*
 * A ViewPager that records where each touch starts and keeps its parent from intercepting touches
 * until the finger has moved more than 80 pixels vertically from that start, then lets the parent
 * take over.
 */
package cn.quanodex.xinghuo.course.common.widget.viewpager;

import android.content.Context;
import android.graphics.PointF;
import androidx.viewpager.widget.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/***
 * 解决viewpager与父控件之间的滑动冲突问题
 * <p/>
 * 解决办法:
 * 计算出手指上下移动的距离,如果超过一定距离就允许父控件拦截事件,否则就禁止父控件拦截事件
 *
 */
public class NoConflictViewPager extends ViewPager {
	private static final String TAG = NoConflictViewPager.class.getSimpleName();
	private static final int BOUNDER = 80;
	PointF TouchdownPointF = new PointF();
	PointF TouchcurPointF = new PointF();
	public NoConflictViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public NoConflictViewPager(Context context) {
		super(context);
	}


	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		boolean ret = super.onInterceptTouchEvent(ev);
		TouchcurPointF.x = ev.getX();
		TouchcurPointF.y = ev.getY();
		// The start point is set only on touch-down; later moves are measured against it.
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			TouchdownPointF.x = ev.getX();
			TouchdownPointF.y = ev.getY();
		}
		// Only vertical distance counts: a touch-down at y=100 and a move to y=185 gives 85 > 80,
		// so the pager stops intercepting. Any other event re-forbids the parent.
		if (ev.getAction() == MotionEvent.ACTION_MOVE && Math.abs(TouchcurPointF.y - TouchdownPointF.y) > BOUNDER) {
			getParent().requestDisallowInterceptTouchEvent(false);
			ret = false;
		} else
			getParent().requestDisallowInterceptTouchEvent(true);
		return ret;
	}
	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		boolean ret = false;
		// Exceptions from the base touch handling are dropped, and the event is reported as not
		// consumed.
		try {
			ret = super.onTouchEvent(ev);
		} catch (Exception e) {
		}
		return ret;
	}
}
