/*
 * Exercises DatePickerFragment hosted in EmptyActivity. open passes the selected date in the
 * CUR_SELEC_DATE extra and returns the attached fragment, tap sends a down and up pair to the
 * MonthDateView, and confirm presses the title button and returns the result Intent. One test taps
 * a grid cell and checks the year, month and day returned. The other steps months across a year
 * end and checks that the day is capped at the month's length.
 */
package com.quanodex.xinghuo.manager.frg.course;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.quanodex.xinghuo.manager.R;
import com.quanodex.xinghuo.manager.widget.MonthDateView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.Calendar;

import calsadex.mvp.ac.EmptyActivity;

/** The month picker of a student's course list: pick a day of a month, confirm, get it back. */
@RunWith(RobolectricTestRunner.class)
public class DatePickerFragmentTest {

    private static DatePickerFragment open(int year, int month, int day) {
        Calendar date = Calendar.getInstance();
        // clear() drops the current time and every field, so the Calendar holds only the given
        // date. month is 0-based, as the Calendar constants are.
        date.clear();
        date.set(year, month, day);
        Intent intent = EmptyActivity.newIntent(RuntimeEnvironment.getApplication(), DatePickerFragment.class);
        intent.putExtra(DatePickerFragment.CUR_SELEC_DATE, date);
        ActivityController<EmptyActivity> controller = Robolectric.buildActivity(EmptyActivity.class, intent).setup().visible();
        // Runs pending work so the fragment is attached and laid out, giving the month view the
        // width and height the tap coordinates are computed from.
        ShadowLooper.idleMainLooper();
        FragmentActivity activity = controller.get();
        for (androidx.fragment.app.Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof DatePickerFragment) {
                return (DatePickerFragment) f;
            }
        }
        // Reached only when no fragment of that type was added to the activity.
        throw new AssertionError("DatePickerFragment not shown");
    }

    private static Intent confirm(DatePickerFragment fragment) {
        fragment.getActivity().findViewById(R.id.ctb_btn_func).performClick();
        // Two seconds of looper time let a delayed finish run before isFinishing is checked.
        ShadowLooper.idleMainLooper(2, java.util.concurrent.TimeUnit.SECONDS);
        assertTrue(fragment.getActivity().isFinishing());
        // The result code and Intent are read from the shadow, since no caller is there to receive
        // them.
        assertEquals(Activity.RESULT_OK, org.robolectric.Shadows.shadowOf(fragment.getActivity()).getResultCode());
        return org.robolectric.Shadows.shadowOf(fragment.getActivity()).getResultIntent();
    }

    @Test
    public void aTappedDayOfTheShownMonthIsReturned() {
        DatePickerFragment fragment = open(2026, Calendar.DECEMBER, 14);
        MonthDateView month = fragment.getCurMonthDateView();
        assertEquals(2026, month.getmSelYear());
        assertEquals(Calendar.DECEMBER, month.getmSelMonth());
        // December 2026 starts on a Tuesday: the 24th is in the fourth row, fifth column
        float x = month.getWidth() / 7f * 4.5f;
        float y = month.getHeight() / 6f * 3.5f;
        tap(month, x, y);
        Intent result = confirm(fragment);
        assertEquals(2026, result.getIntExtra(DatePickerFragment.DATE_YEAR, 0));
        assertEquals(Calendar.DECEMBER, result.getIntExtra(DatePickerFragment.DATE_MONTH, -1));
        assertEquals(24, result.getIntExtra(DatePickerFragment.DATE_DAY, 0));
    }

    @Test
    public void monthsRollOverTheYearAndKeepTheDayInTheMonth() {
        DatePickerFragment fragment = open(2026, Calendar.DECEMBER, 31);
        MonthDateView month = fragment.getCurMonthDateView();
        // Stepping right from the last month must roll the year forward. The next step lands in a
        // 28-day February, so the selected 31 is capped to 28.
        month.onRightClick(true);
        assertEquals(2027, month.getmSelYear());
        assertEquals(Calendar.JANUARY, month.getmSelMonth());
        month.onRightClick(true);
        assertEquals(Calendar.FEBRUARY, month.getmSelMonth());
        assertEquals(28, month.getmSelDay());
        // Two steps left go back through January to December of the earlier year.
        month.onLeftClick(true);
        month.onLeftClick(true);
        assertEquals(2026, month.getmSelYear());
        assertEquals(Calendar.DECEMBER, month.getmSelMonth());
    }

    private static void tap(View view, float x, float y) {
        // Both events share the same down time and the up comes 50 ms later, well under the
        // long-press timeout, so the view sees a tap.
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
    }
}
