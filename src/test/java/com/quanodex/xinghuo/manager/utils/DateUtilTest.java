/*
 * Checks DateUtil on yyyy-MM-dd strings: week bounds, day and month arithmetic, comparing dates
 * and counting days and months between them, and the season of a month.
 */
package com.quanodex.xinghuo.manager.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.List;

import org.junit.Test;

public class DateUtilTest {

    @Test
    public void weeksRunFromMondayToSunday() {
        // 2024-03-06 is a Wednesday; 2024-03-10 a Sunday.
        assertEquals("2024-03-04", DateUtil.findWeekStartDate("2024-03-06"));
        assertEquals("2024-03-10", DateUtil.findWeekEndDate("2024-03-06"));
        // A Sunday belongs to the week that began on the Monday before it.
        assertEquals("2024-03-04", DateUtil.findWeekStartDate("2024-03-10"));
        // getWeekOfDate numbers Sunday 0 and Wednesday 3.
        assertEquals(3, DateUtil.getWeekOfDate("2024-03-06"));
        assertEquals(0, DateUtil.getWeekOfDate("2024-03-10"));
    }

    @Test
    public void dayAndMonthArithmeticCrossesMonthAndYearEnds() {
        assertEquals("2024-03-01", DateUtil.addDay("2024-02-29", 1));
        assertEquals("2023-12-31", DateUtil.addDay("2024-01-01", -1));
        assertEquals("2024-02-29", DateUtil.getLastDayOfMonth(2024, 2));
        // Months are 1-based here, and month 0 rolls back to December of the year before.
        assertEquals("2023-12-01", DateUtil.getFisrtDayOfMonth(2024, 0));
        // Adding a month to March 31 gives April 30 rather than spilling into May.
        assertEquals("2024-04-30", DateUtil.addMonth("2024-03-31", 1));
        List<String> days = DateUtil.getMonthDays("2023-02");
        assertEquals(28, days.size());
        assertEquals("2023-02-28", days.get(27));
    }

    @Test
    public void comparesAndMeasuresDays() {
        assertTrue(DateUtil.compareTo("2024-03-05", "2024-03-06"));
        // compareTo is true only when the first date is strictly earlier, so equal dates give
        // false.
        assertFalse(DateUtil.compareTo("2024-03-06", "2024-03-06"));
        // getMargin counts the first date minus the second, in days: the 31 days of January plus 1
        // gives 32.
        assertEquals(1, DateUtil.getMargin("2024-03-06", "2024-03-05"));
        assertEquals(32, DateUtil.getMargin("2024-02-02", "2024-01-01"));
        // differentMonth ignores argument order and the day of the month. October 30 to January 5
        // is 3 months although only 67 days apart, and dates without leading zeros are accepted.
        assertEquals(3, DateUtil.differentMonth("2024-1-5", "2023-10-30"));
        assertEquals(3, DateUtil.differentMonth("2023-10-30", "2024-1-5"));
    }

    @Test
    public void seasonsCoverTheYearOnce() {
        // Each month must fall in exactly one season, so an overlap or a gap between the four
        // checks fails.
        for (int month = 1; month <= 12; month++) {
            int seasons = (DateUtil.isSpring(month) ? 1 : 0) + (DateUtil.isSummer(month) ? 1 : 0)
                    + (DateUtil.isAutomn(month) ? 1 : 0) + (DateUtil.isWinter(month) ? 1 : 0);
            assertEquals(1, seasons);
        }
        assertEquals("SUMMER", DateUtil.getSeason(7));
        assertEquals("WINTER", DateUtil.getSeason(1));
    }
}
