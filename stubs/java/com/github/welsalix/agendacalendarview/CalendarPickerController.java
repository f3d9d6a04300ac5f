// Stand-in for AgendaCalendarView (relocated to com.github.welsalix.agendacalendarview): told which day or event was tapped.
package com.github.welsalix.agendacalendarview;

import com.github.welsalix.agendacalendarview.models.CalendarEvent;
import com.github.welsalix.agendacalendarview.models.DayItem;

/**
 * The library's controller also has onScrollToDate, which this stub lacks and never calls.
 */
public interface CalendarPickerController {
    void onDaySelected(DayItem dayItem);

    void onEventSelected(CalendarEvent event);
}
