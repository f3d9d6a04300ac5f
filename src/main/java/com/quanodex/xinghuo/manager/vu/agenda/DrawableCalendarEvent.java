/*
 * Calendar event that also carries a drawable resource id. copy() goes through the copy
 * constructor, so a copy keeps the id along with the base event fields.
 */
package com.quanodex.xinghuo.manager.vu.agenda;

import com.github.welsalix.agendacalendarview.models.BaseCalendarEvent;
import com.github.welsalix.agendacalendarview.models.CalendarEvent;

/**
 * 带有drawable Id的 CalendarEvent
 */
public class DrawableCalendarEvent extends BaseCalendarEvent {
    private int mDrawableId;

    public DrawableCalendarEvent(DrawableCalendarEvent calendarEvent){
        super(calendarEvent);
        // The base constructor only knows BaseCalendarEvent state, so the id is copied here.
        this.mDrawableId = calendarEvent.getDrawableId();
    }

    public int getDrawableId() {
        return mDrawableId;
    }

    public void setDrawableId(int drawableId) {
        this.mDrawableId = drawableId;
    }

    @Override
    public CalendarEvent copy() {
        return new DrawableCalendarEvent(this);
    }
}
