// Stand-in for AgendaCalendarView (relocated to com.github.welsalix.agendacalendarview): holds the
// days of the agenda and, per day, the copies of the events that cover it.
package com.github.welsalix.agendacalendarview;

import com.github.welsalix.agendacalendarview.models.CalendarEvent;
import com.github.welsalix.agendacalendarview.models.DayItem;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class CalendarManager {
    private static CalendarManager sInstance;

    private final List<DayItem> mDays = new ArrayList<>();
    private final List<CalendarEvent> mEvents = new ArrayList<>();

    public static synchronized CalendarManager getInstance() {
        if (sInstance == null) {
            sInstance = new CalendarManager();
        }
        return sInstance;
    }

    public List<CalendarEvent> getEvents() {
        return mEvents;
    }

    List<DayItem> getDays() {
        return mDays;
    }

    /** Builds the days from minDate to maxDate and the day-bound copies of the events. */
    void build(List<CalendarEvent> events, Calendar minDate, Calendar maxDate) {
        mDays.clear();
        mEvents.clear();
        Calendar day = startOfDay(minDate);
        Calendar last = startOfDay(maxDate);
        while (!day.after(last)) {
            DayItem item = new DayItem(day.getTime());
            mDays.add(item);
            Calendar next = (Calendar) day.clone();
            next.add(Calendar.DAY_OF_MONTH, 1);
            for (CalendarEvent event : events) {
                Calendar start = event.getStartTime();
                Calendar end = event.getEndTime();
                boolean covers = start != null && start.before(next)
                        && (end == null || end.after(day) || startOfDay(start).equals(day));
                // A day that no event covers gets no event row here, where the library adds a
                // placeholder "no events" entry for that day.
                if (covers) {
                    CalendarEvent copy = event.copy();
                    copy.setDayReference(item);
                    mEvents.add(copy);
                }
            }
            day = next;
        }
    }

    static Calendar startOfDay(Calendar calendar) {
        Calendar c = (Calendar) calendar.clone();
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c;
    }
}
