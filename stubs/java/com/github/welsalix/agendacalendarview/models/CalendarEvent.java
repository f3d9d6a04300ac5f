// Stand-in for AgendaCalendarView (relocated to com.github.welsalix.agendacalendarview): an event
// as the agenda shows it; each day an event covers gets its own copy bound to that day.
package com.github.welsalix.agendacalendarview.models;

import java.util.Calendar;

public interface CalendarEvent {
    String getTitle();

    int getColor();

    Calendar getStartTime();

    Calendar getEndTime();

    DayItem getDayReference();

    void setDayReference(DayItem dayItem);

    CalendarEvent copy();
}
