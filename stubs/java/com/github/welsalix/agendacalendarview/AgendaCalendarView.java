// Stand-in for AgendaCalendarView (relocated to com.github.welsalix.agendacalendarview): an agenda
// list of the days from the first to the last date, each day's header followed by the events that
// cover it, scrolled to today. Tapping a day header or an event tells the CalendarPickerController.
package com.github.welsalix.agendacalendarview;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.github.welsalix.agendacalendarview.models.BaseCalendarEvent;
import com.github.welsalix.agendacalendarview.models.CalendarEvent;
import com.github.welsalix.agendacalendarview.models.DayItem;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * Shows only a plain list of day header rows and event rows, where the library also draws a week
 * calendar above the agenda and keeps the day headers sticky.
 */
public class AgendaCalendarView extends FrameLayout {
    private final ListView mList;
    private final List<Object> mRows = new ArrayList<>();
    private SimpleDateFormat mDayFormat = new SimpleDateFormat("yyyy-MM-dd EEEE", Locale.getDefault());
    private CalendarPickerController mController;

    public AgendaCalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mList = new ListView(context);
        addView(mList, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mList.setAdapter(new RowsAdapter());
        mList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (mController == null) {
                    return;
                }
                Object row = mRows.get(position);
                if (row instanceof DayItem) {
                    mController.onDaySelected((DayItem) row);
                } else {
                    mController.onEventSelected((CalendarEvent) row);
                }
            }
        });
    }

    public void init(List<CalendarEvent> eventList, Calendar minDate, Calendar maxDate, Locale locale,
                     CalendarPickerController calendarPickerController) {
        mController = calendarPickerController;
        mDayFormat = new SimpleDateFormat("yyyy-MM-dd EEEE", locale);
        CalendarManager manager = CalendarManager.getInstance();
        manager.build(eventList, minDate, maxDate);
        mRows.clear();
        int todayRow = 0;
        Calendar today = CalendarManager.startOfDay(Calendar.getInstance());
        int e = 0;
        List<CalendarEvent> events = manager.getEvents();
        for (DayItem day : manager.getDays()) {
            if (day.getDate().getTime() == today.getTimeInMillis()) {
                todayRow = mRows.size();
            }
            mRows.add(day);
            while (e < events.size() && events.get(e).getDayReference() == day) {
                mRows.add(events.get(e++));
            }
        }
        ((BaseAdapter) mList.getAdapter()).notifyDataSetChanged();
        mList.setSelection(todayRow);
    }

    private class RowsAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return mRows.size();
        }

        @Override
        public Object getItem(int position) {
            return mRows.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public int getViewTypeCount() {
            return 2;
        }

        @Override
        public int getItemViewType(int position) {
            return mRows.get(position) instanceof DayItem ? 0 : 1;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            TextView view = convertView instanceof TextView ? (TextView) convertView : new TextView(parent.getContext());
            float density = parent.getResources().getDisplayMetrics().density;
            int pad = (int) (12 * density);
            Object row = mRows.get(position);
            if (row instanceof DayItem) {
                view.setText(mDayFormat.format(((DayItem) row).getDate()));
                view.setTypeface(Typeface.DEFAULT_BOLD);
                view.setBackgroundColor(0xFFF2F2F2);
                view.setTextColor(0xFF333333);
                view.setPadding(pad, pad / 2, pad, pad / 2);
            } else {
                CalendarEvent event = (CalendarEvent) row;
                String label = event instanceof BaseCalendarEvent ? ((BaseCalendarEvent) event).getLabel() : null;
                view.setText(label == null || label.isEmpty() ? event.getTitle() : event.getTitle() + "  " + label);
                view.setTypeface(Typeface.DEFAULT);
                view.setBackgroundColor(event.getColor());
                view.setTextColor(0xFF000000);
                view.setPadding(pad * 2, pad, pad, pad);
            }
            return view;
        }
    }
}
