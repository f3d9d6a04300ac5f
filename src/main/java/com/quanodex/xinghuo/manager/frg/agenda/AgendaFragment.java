/*
 * Shows the personal work schedule in a calendar view and opens the add/edit screen for its
 * entries. onActivityCreated wires the banner buttons and starts loadData. loadData fetches
 * schedules from the first day of the month two months back to one year ahead, maps each entry to
 * a BaseCalendarEvent off the main thread and initialises the calendar on the main thread. Tapping
 * an event or the add button launches AddAgendaFragment for a result, and a result marked as an
 * update triggers a fresh load and a badge event. The subscriber, the subscription and the
 * calendar singleton's events are released when the view is destroyed.
 */
package com.quanodex.xinghuo.manager.frg.agenda;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import androidx.core.content.ContextCompat;
import android.view.View;

import com.github.welsalix.agendacalendarview.CalendarManager;
import com.github.welsalix.agendacalendarview.CalendarPickerController;
import com.github.welsalix.agendacalendarview.models.BaseCalendarEvent;
import com.github.welsalix.agendacalendarview.models.CalendarEvent;
import com.github.welsalix.agendacalendarview.models.DayItem;
import calsadex.app.utils.CollectionUtils;
import calsadex.app.utils.LifeUtils;
import calsadex.app.utils.MyLog;
import calsadex.app.utils.StringUtils;
import com.prileria.android.utils.ToastUtils;
import com.prileria.layouts.BorderRippleViewImageButton;
import com.prileria.layouts.BorderRippleViewTextView;
import com.quanodex.xinghuo.manager.ManagerApplication;
import com.quanodex.xinghuo.manager.R;
import calsadex.mvp.ac.EmptyActivity;
import com.quanodex.entity.AgendaEntity;
import calsadex.mvp.frg.BaseBannerOnePagePresenterFragment;
import com.quanodex.oa.oanetwork.OaApi;
import com.quanodex.xinghuo.manager.oanetwork.OaSubscriber;
import com.quanodex.xinghuo.manager.utils.AgendaHelper;
import com.quanodex.xinghuo.manager.utils.DateUtil;
import com.quanodex.xinghuo.manager.utils.DestoryUtils;
import calsadex.app.utils.IDestroy;
import com.quanodex.xinghuo.manager.utils.ErrorUtils;
import com.quanodex.xinghuo.manager.utils.IconBadgeEvent;
import com.quanodex.xinghuo.manager.utils.XhBusProvider;
import com.quanodex.xinghuo.manager.vu.agenda.AgendaFragmentVu;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import retrofit2.adapter.rxjava.HttpException;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * 日程日历
 */
public class AgendaFragment extends BaseBannerOnePagePresenterFragment<AgendaFragmentVu> {


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The text-view ripple closes the screen, while the image-button ripple below opens the
        // editor in add mode with DateUtil.getDate() as the preset start day.
        vu.BannerOnePageImpl.setOnRippleCompleteListener(new BorderRippleViewTextView.OnRippleCompleteListener() {
            @Override
            public void onComplete(BorderRippleViewTextView rippleView) {
                getActivity().finish();
            }
        });
        vu.BannerOnePageImpl.setOnRippleCompleteListener(new BorderRippleViewImageButton.OnRippleCompleteListener() {
            @Override
            public void onComplete(BorderRippleViewImageButton rippleView) {
                Intent intent = EmptyActivity.newIntent(getActivity(), AddAgendaFragment.class);
                intent.putExtra(AddAgendaFragment.EXTRA_KEY_START_TIME, DateUtil.getDate());
                // Add and edit launches both use request code 460, which onActivityResult checks.
                startActivityForResult(intent, REQUEST_CODE_EDITAGENDAFRAGMENT);
            }
        });
        vu.BannerOnePageImpl.setTitleLable("个人工作日程");

        // The loading state stays until onCompleted switches to content; onError here does not
        // call showContent.
        vu.listener.showLoading();
        loadData();
    }

    private OaSubscriber<List<CalendarEvent>> listDataSubscriber;
    private Subscription listDataSubscription;

    /**
     * Called again on retry and after an update result; each call replaces the subscriber and
     * subscription fields.
     */
    private void loadData() {
        listDataSubscriber = new OaSubscriber<List<CalendarEvent>>(getContext()) {

            @Override
            public void onReLoginCallback() {

            }

            @Override
            public void onNext(List<CalendarEvent> events) {
                super.onNext(events);
                // Skips the view update when LifeUtils reports the fragment or its activity dead,
                // since the response can arrive after leaving.
                if (LifeUtils.isDead(AgendaFragment.this.getActivity(), AgendaFragment.this)) return;

                // The calendar range is rebuilt the same way as the request range. It runs from
                // day 1 of the month two months back to the same moment one year ahead, so any day
                // in month 5 gives a start on day 1 of month 3.
                Calendar minDate = Calendar.getInstance();
                Calendar maxDate = Calendar.getInstance();

                minDate.add(Calendar.MONTH, -2);
                minDate.set(Calendar.DAY_OF_MONTH, 1);
                maxDate.add(Calendar.YEAR, 1);
                // An empty result is replaced by one transparent all-day placeholder event
                // spanning the whole range, so the calendar still initialises. If the fragment has
                // lost its context, the application supplies the color instead.
                if (CollectionUtils.isEmpty(events)) {
                    events = new ArrayList<>();
                    events.add(new BaseCalendarEvent("今天暂无安排", ContextCompat.getColor(AgendaFragment.this.getContext() == null ? ManagerApplication.getInstance() : getCtx(), R.color.transparent), "itemAgendaEntity.getId()",
                            minDate, maxDate, true, 0, ""));
                }
                // calendarPickerController is a field built at construction, so it is ready by the
                // time results arrive.
                vu.agendaCalendarView.init(events, minDate, maxDate, Locale.getDefault(), calendarPickerController);

            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                if (LifeUtils.isDead(AgendaFragment.this.getActivity(), AgendaFragment.this)) return;
                // Only HTTP errors show a snackbar, whose action retries loadData; other errors
                // get no message from this method.
                if (e instanceof HttpException) {
                    ErrorUtils.SnackbarShowError((HttpException) e,vu.getView(),new View.OnClickListener(){
                        @Override
                        public void onClick(View v) {
                            loadData();
                        }
                    });
                }
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
                if (LifeUtils.isDead(AgendaFragment.this.getActivity(), AgendaFragment.this)) return;
                // Guards against the view being torn down before completion.
                if (vu == null || vu.listener == null) return;
                vu.listener.showContent();
            }
        };
        Calendar rangeStart = Calendar.getInstance();
        rangeStart.add(Calendar.MONTH, -2);
        rangeStart.set(Calendar.DAY_OF_MONTH, 1);
        Calendar rangeEnd = Calendar.getInstance();
        rangeEnd.add(Calendar.YEAR, 1);
        // Dates go to the server as yyyy-MM-dd in Locale.US, so the digits don't depend on the
        // device locale.
        SimpleDateFormat rangeFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        listDataSubscription = OaApi.getIns().getPersonWorkSechedules(null, rangeFormat.format(rangeStart.getTime()), rangeFormat.format(rangeEnd.getTime()))
                .map(new Func1<List<AgendaEntity>, List<CalendarEvent>>() {
                    @Override
                    public List<CalendarEvent> call(List<AgendaEntity> agendaEntities) {
                        if (CollectionUtils.isEmpty(agendaEntities)) {
                            agendaEntities = new ArrayList<AgendaEntity>();
                        }

                        List<CalendarEvent> eventList = new ArrayList<>();
                        for (int i = 0; i < agendaEntities.size(); i++) {
                            final AgendaEntity itemAgendaEntity = agendaEntities.get(i);
                            Calendar beginDay = Calendar.getInstance();
                            // A date that fails to parse is ignored, leaving that Calendar at the
                            // current time.
                            try {
                                beginDay.setTime(DateUtil.convertStringToDate("yyyy-MM-dd", itemAgendaEntity.getStartDate()));
                            } catch (ParseException e) {

                            }
                            Calendar endDay = Calendar.getInstance();
                            try {
                                // One day is added to the entry's end date before parsing, so the
                                // event's end day is the day after the stored end date.
                                endDay.setTime(DateUtil.convertStringToDate("yyyy-MM-dd", DateUtil.addDay(itemAgendaEntity.getEndDate(),1)));
                            } catch (ParseException e) {

                            }
                            // The title is the start time, five spaces, then the entry title. The
                            // color comes from the entry's color string via AgendaHelper, all-day
                            // is true only when isDay is "yes", and the list position i is passed
                            // with the id.
                            BaseCalendarEvent event = new BaseCalendarEvent(itemAgendaEntity.getStartTime() + "     " + itemAgendaEntity.getTitle(),
                                    ContextCompat.getColor(ManagerApplication.getInstance(), AgendaHelper.color(agendaEntities.get(i).getColorStr())),
                                    itemAgendaEntity.getId(),
                                    beginDay,
                                    endDay, StringUtils.retIsNotBlank(itemAgendaEntity.getIsDay()).equals("yes"), i, itemAgendaEntity.getId(),
                                    AgendaHelper.WorkPriority.getLable(itemAgendaEntity.getWorkPriority()));
                            event.setAgendaId(itemAgendaEntity.getId());
                            eventList.add(event);
                        }
                        return eventList;
                    }
                })
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(listDataSubscriber);
    }


    @Override
    protected void onDestroyVu() {
        // Stops the pending request before the view goes away. CalendarManager is a process-wide
        // singleton, so its event list is cleared to keep events from carrying over, and any
        // failure is only printed.
        DestoryUtils.onDestroy((IDestroy) listDataSubscriber);
        DestoryUtils.onDestroy(listDataSubscription);
        super.onDestroyVu();
        try {
            CalendarManager.getInstance().getEvents().clear();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static final int REQUEST_CODE_EDITAGENDAFRAGMENT = 460;

    public static final String RETURN_KEY_ADDAGENDA_STYLE = "RETURN_KEY_ADDAGENDA_STYLE";
    /**
     * Value that AddAgendaFragment puts under RETURN_KEY_ADDAGENDA_STYLE after a successful save
     * or delete.
     */
    public static final int RETURN_AGENDA_UPDATE = 2048;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads only for this request code, RESULT_OK and the update marker; a cancelled or
        // unmarked result changes nothing. After reloading it posts an IconBadgeEvent on the
        // TODAYWORK bus.
        if (requestCode == REQUEST_CODE_EDITAGENDAFRAGMENT && resultCode == Activity.RESULT_OK && data != null) {
            if (data.hasExtra(RETURN_KEY_ADDAGENDA_STYLE) && data.getExtras().getInt(RETURN_KEY_ADDAGENDA_STYLE) == RETURN_AGENDA_UPDATE) {
                ToastUtils.show(getContext(), "正在刷新数据");
                loadData();
                XhBusProvider.TODAYWORK.send(new IconBadgeEvent());
            }
        }
    }

    private CalendarPickerController calendarPickerController = new CalendarPickerController() {
        @Override
        public void onDaySelected(DayItem dayItem) {
            // Day selection is only logged.
            MyLog.d("tag", dayItem.toString());
        }

        @Override
        public void onEventSelected(CalendarEvent event) {
            if (event instanceof BaseCalendarEvent) {
                Intent intent = EmptyActivity.newIntent(getContext(), AddAgendaFragment.class);
                intent.putExtra(AddAgendaFragment.EXTRA_KEY_STATUS, AddAgendaFragment.UPDATE);
                // The event's description is passed as the id of the agenda to load in update
                // mode.
                intent.putExtra(AddAgendaFragment.EXTRA_KEY_AGENDA_ID, ((BaseCalendarEvent) event).getDescription());
                // A blank description switches the launch back to add mode, presetting the event's
                // day, formatted with DateUtil.sdf, as the start day.
                if (StringUtils.retIsNotBlank(((BaseCalendarEvent) event).getDescription()).equals("")) {
                    intent.putExtra(AddAgendaFragment.EXTRA_KEY_STATUS, AddAgendaFragment.DEFAULT);
                    intent.putExtra(AddAgendaFragment.EXTRA_KEY_START_TIME, DateUtil.sdf.format(event.getDayReference().getDate()));
                }
                startActivityForResult(intent, REQUEST_CODE_EDITAGENDAFRAGMENT);
            }
        }
    };

    @Override
    protected Class<AgendaFragmentVu> getVuClass() {
        return AgendaFragmentVu.class;
    }
}
