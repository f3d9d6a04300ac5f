// Stand-in for AgendaCalendarView (relocated to com.github.welsalix.agendacalendarview): one day of the agenda.
package com.github.welsalix.agendacalendarview.models;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DayItem {
    private final Date date;

    public DayItem(Date date) {
        this.date = date;
    }

    public Date getDate() {
        return date;
    }

    @Override
    public String toString() {
        return "DayItem{date=" + new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(date) + "}";
    }
}
