/*
 * Shows a list of meetings in a RecyclerView, giving each row the meeting title, the room name and
 * a time range built from the entry's start and end values; tapping a row opens the entry's detail
 * link as an in-app web page. The list is replaced as a whole through setData or setDataAndNotify.
 * Each ViewHolder remembers the entity it last bound, so its click handler knows which link to
 * open. The web view setting for that jump comes from HomeMeetingView's static field, so rows use
 * whatever value the view's latest refresh stored.
 */
package com.quanodex.xinghuo.manager.frg.newhome.meeting;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.xiao.framework.log.KLog;
import com.xiao.framework.utils.OnSingleClickListener;
import com.quanodex.xinghuo.manager.R;
import com.quanodex.xinghuo.manager.frg.newhome.menu.MenuActionHelper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import calsadex.app.server.bean.response.oa.meeting.HomeMeetingEntity;

public class HomeMeetingAdapter extends RecyclerView.Adapter<HomeMeetingAdapter.ViewHolder> {

    private static final String TAG = "HomeMeetingAdapter";

    /**
     * Never null after construction, because setData swaps a null argument for an empty list, so
     * getItemCount and onBindViewHolder need no null check.
     */
    private ArrayList<HomeMeetingEntity> mMeetingList = new ArrayList<>();

    public HomeMeetingAdapter(Context mContext, ArrayList<HomeMeetingEntity> mMeetingList) {
        setData(mMeetingList);
    }

    /**
     * Keeps the caller's list by reference instead of copying it, so later edits to that list
     * appear on the next bind. It does not notify the RecyclerView, so updates made after the
     * adapter is attached must go through setDataAndNotify.
     */
    public void setData(ArrayList<HomeMeetingEntity> mMeetingList) {
        this.mMeetingList = mMeetingList;
        if (this.mMeetingList == null) {
            this.mMeetingList = new ArrayList<>();
        }
    }

    public void setDataAndNotify(ArrayList<HomeMeetingEntity> mMeetingList) {
        setData(mMeetingList);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.home_meeting_list_item, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, int i) {
        viewHolder.setViewsContent(mMeetingList.get(i));
    }

    @Override
    public int getItemCount() {
        return mMeetingList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        private TextView mMeetingTitleTv;
        private TextView mMeetingLocationTv;
        private TextView mMeetingTimeTv;
        private HomeMeetingEntity mHomeMeetingEntity;

        ViewHolder(@NonNull View itemView) {
            super(itemView);
            mMeetingTitleTv = itemView.findViewById(R.id.mMeetingTitleTv);
            mMeetingLocationTv = itemView.findViewById(R.id.mMeetingLocationTv);
            mMeetingTimeTv = itemView.findViewById(R.id.mMeetingTimeTv);
            itemView.setOnClickListener(mOnSingleClickListener);
        }

        void setViewsContent(HomeMeetingEntity mHomeMeetingEntity) {
            this.mHomeMeetingEntity = mHomeMeetingEntity;
            mMeetingTitleTv.setText(mHomeMeetingEntity.getTitle());
            mMeetingLocationTv.setText(mHomeMeetingEntity.getMeetingRoomDetailedName());
            // Start and end are treated as seconds since the epoch and scaled to milliseconds: a
            // value of 90 becomes 90000 ms, and the cast truncates the product to a whole
            // millisecond.
            Date startDate = new Date((long) (mHomeMeetingEntity.getStartAt() * 1000.0));
            Date endDate = new Date((long) (mHomeMeetingEntity.getEndAt() * 1000.0));
            Calendar mCalendar = Calendar.getInstance();
            mCalendar.setTime(startDate);
            String startDateStr = new SimpleDateFormat("yyyy-MM-dd").format(startDate);
            String weekName = getWeekDay(mCalendar);
            String startTimeStr = new SimpleDateFormat("HH:mm").format(startDate);
            String endTimeStr = new SimpleDateFormat("HH:mm").format(endDate);
            // The text reads as date, weekday, then start~end clock time, for example a Tuesday
            // meeting from 09:00 to 10:30 shows the date, 周二, then 09:00~10:30. The end date is
            // not shown, so a meeting that crosses midnight shows only its clock times.
            mMeetingTimeTv.setText(startDateStr + " " + weekName + " " + startTimeStr + "~" + endTimeStr);
        }

        /**
         * Created once per holder and attached in the constructor, so it reads whichever entity
         * setViewsContent stored last. A null or empty detail link is logged with the entity id
         * and the tap is ignored.
         */
        private OnSingleClickListener mOnSingleClickListener = new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                Context mContext = v.getContext();
                String jumpUrl = mHomeMeetingEntity.getDetailLink();
                if (TextUtils.isEmpty(jumpUrl)) {
                    KLog.w(TAG, "url null " + mHomeMeetingEntity.getId());
                    return;
                }
                MenuActionHelper.jumpH5(mContext, jumpUrl, HomeMeetingView.sAndroidWebView, null);
            }
        };

        /**
         * Calendar.DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so case 1 maps to the
         * Sunday label and case 7 to the Saturday label; any other value is shown as its number.
         */
        private String getWeekDay(Calendar mCalendar) {
            int nameInt = mCalendar.get(Calendar.DAY_OF_WEEK);
            switch (nameInt) {
                case 1:
                    return "周日";
                case 2:
                    return "周一";
                case 3:
                    return "周二";
                case 4:
                    return "周三";
                case 5:
                    return "周四";
                case 6:
                    return "周五";
                case 7:
                    return "周六";
                default:
                    return String.valueOf(nameInt);
            }
        }
    }
}
