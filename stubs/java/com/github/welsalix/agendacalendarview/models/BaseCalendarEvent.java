// Stand-in for AgendaCalendarView (relocated to com.github.welsalix.agendacalendarview, in the
// project's customised form): an event with a title, colour, location, start and end (the end day
// itself is not covered), all-day flag, id, description, an optional label and the project's
// agenda id.
package com.github.welsalix.agendacalendarview.models;

import java.util.Calendar;

public class BaseCalendarEvent implements CalendarEvent {
    private final String title;
    private final int color;
    private final String location;
    private final Calendar startTime;
    private final Calendar endTime;
    private final boolean allDay;
    private final long id;
    private final String description;
    private final String label;
    private String agendaId;
    private DayItem dayReference;

    public BaseCalendarEvent(String title, int color, String location, Calendar startTime, Calendar endTime,
                             boolean allDay, long id, String description) {
        this(title, color, location, startTime, endTime, allDay, id, description, null);
    }

    public BaseCalendarEvent(String title, int color, String location, Calendar startTime, Calendar endTime,
                             boolean allDay, long id, String description, String label) {
        this.title = title;
        this.color = color;
        this.location = location;
        this.startTime = startTime;
        this.endTime = endTime;
        this.allDay = allDay;
        this.id = id;
        this.description = description;
        this.label = label;
    }

    public BaseCalendarEvent(BaseCalendarEvent other) {
        this(other.title, other.color, other.location, other.startTime, other.endTime, other.allDay, other.id,
                other.description, other.label);
        this.agendaId = other.agendaId;
        this.dayReference = other.dayReference;
    }

    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public int getColor() {
        return color;
    }

    @Override
    public Calendar getStartTime() {
        return startTime;
    }

    @Override
    public Calendar getEndTime() {
        return endTime;
    }

    public String getDescription() {
        return description;
    }

    public String getLabel() {
        return label;
    }

    public void setAgendaId(String agendaId) {
        this.agendaId = agendaId;
    }

    @Override
    public DayItem getDayReference() {
        return dayReference;
    }

    @Override
    public void setDayReference(DayItem dayItem) {
        this.dayReference = dayItem;
    }

    @Override
    public CalendarEvent copy() {
        return new BaseCalendarEvent(this);
    }
}
