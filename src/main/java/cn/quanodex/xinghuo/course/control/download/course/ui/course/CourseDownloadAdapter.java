/*
 * Lists downloaded courses as rows showing title, icon, lecture count and a downloading marker,
 * and layers the inherited selection (action) mode on top. The caller supplies the course list
 * through setData and per-course running-download counts through setDownloadCourse, and getView
 * reads both. Tapping a row opens its lectures, or toggles its selection while action mode is on;
 * a long press starts action mode and checks that row. The bulk delete methods edit the same list
 * object passed to setData, while pause and continue act on every download the event engine
 * reports.
 */
package cn.quanodex.xinghuo.course.control.download.course.ui.course;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.quanodex.xinghuo.course.R;
import cn.quanodex.xinghuo.course.common.imageloader.ImageSizeLoader;
import cn.quanodex.xinghuo.course.common.widget.actionmode.ActionModeAdapter;
import cn.quanodex.xinghuo.course.control.download.core.Downloads;
import cn.quanodex.xinghuo.course.control.download.course.CourseDownloadManager;
import cn.quanodex.xinghuo.course.control.download.course.database.CourseDownloadEntity;
import cn.quanodex.xinghuo.course.control.download.course.ui.lecture.LectureDownloadActivity;
import cn.quanodex.xinghuo.course.control.download.event.DownloadBasicInfo;
import cn.quanodex.xinghuo.course.control.download.event.DownloadDataEventEngine;
import cn.quanodex.xinghuo.course.util.DownloadUtil;
import cn.quanodex.xinghuo.course.util.TypeUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CourseDownloadAdapter extends ActionModeAdapter {
    /**
     * Held by reference, so deleteAll and deleteSeletedAll remove entries from the caller's own
     * list.
     */
    private List<CourseDownloadEntity> mData;
    /**
     * Maps a course id to its number of running downloads; an id with no entry counts as not
     * downloading.
     */
    private Map<String, Integer> mDownloadRunningCourse = new HashMap<>();

    public void setData(List<CourseDownloadEntity> data) {
        this.mData = data;
    }

    public void setDownloadCourse(Map<String, Integer> downloadRunningCourse) {
        this.mDownloadRunningCourse = downloadRunningCourse;
    }

    @Override
    public int getCount() {
        // A null list yields zero rows, so getView is never asked for a row.
        return mData == null ? 0 : mData.size();
    }

    @Override
    public Object getItem(int position) {
        return mData == null ? null : mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids are just positions, so they change when rows above are deleted.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {
        ViewHolder holder;
        // A recycled row reuses the holder stored in its tag, so the view lookups run only when a
        // row is inflated.
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.xinghuo_adapter_course_download, parent, false);
            holder = new ViewHolder();
            convertView.setTag(holder);
            holder.mCourseTitle = (TextView) convertView.findViewById(R.id.courseTitle);
            holder.mIcon = (ImageView) convertView.findViewById(R.id.imageView);
            holder.mLectures = (TextView) convertView.findViewById(R.id.lectures);
            holder.mDownloading = convertView.findViewById(R.id.downloading_image);
            holder.mBackground = convertView.findViewById(R.id.background);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Assumes mData is non-null, which getCount guarantees whenever a row is requested.
        final CourseDownloadEntity entity = mData.get(position);
        holder.mCourseTitle.setText(entity.getCourseTitle());

        ImageSizeLoader.getInstance().displayImage(entity.getIconUrl(), holder.mIcon,parent.getResources().getDimensionPixelSize(R.dimen.download_course_icon_width) );
        holder.mLectures.setText(String.valueOf(entity.getTotalDownloadLecture()));
        // Compares the count only after the null check to avoid unboxing a missing entry; e.g. a
        // count of 2 shows the marker and 0 hides it.
        if (mDownloadRunningCourse.get(entity.getCourseId()) != null
                && mDownloadRunningCourse.get(entity.getCourseId()) > 0) {
            // 正在下载中
            holder.mDownloading.setVisibility(View.VISIBLE);
        } else {
            // Must hide explicitly, because a recycled row may still show the marker from the
            // course it displayed before.
            holder.mDownloading.setVisibility(View.GONE);
        }
        // Position and background view are copied into finals so the listeners below can capture
        // them.
        final int pos = position;

        final View backgroundView = holder.mBackground;
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // In action mode a tap flips the row's check and repaints its background at once
                // instead of opening the course.
                if (CourseDownloadAdapter.this.isInActionMode()) {
                    toggleCheck(pos);
                    updateSeletedState(backgroundView, pos);
                } else {
                    LectureDownloadActivity.start(v.getContext(), entity);
                }
            }
        });

        convertView.setOnLongClickListener(new View.OnLongClickListener() {

            @Override
            public boolean onLongClick(View v) {

                // Returning true consumes the long press, so no click follows, even when action
                // mode is already on and nothing else happens.
                if (!CourseDownloadAdapter.this.isInActionMode()) {
                    startActionMode();
                    if (mStartActionModeListener != null) {
                        mStartActionModeListener.onStartActionMode();
                    }
                    setChecked(pos);
                    updateSeletedState(backgroundView, pos);
                }
                return true;
            }
        });

        // Repaints on every bind so a recycled row shows its current position's selection rather
        // than the previous one's.
        updateSeletedState(backgroundView, pos);

        return convertView;
    }

    /**
     * Ids are in list order, one per row.
     */
    private String[] getCourseIds() {
        String[] courseIds = new String[mData.size()];
        for (int i = 0; i < mData.size(); i++) {
            courseIds[i] = mData.get(i).getCourseId();
        }
        return courseIds;
    }

    /**
     * Deletes every listed course through the manager, then empties the local list; mData must be
     * non-null here.
     */
    public void deleteAll(Context mContext) {
        String[] courseIds = getCourseIds();
        CourseDownloadManager.deleteCourseDownload(mContext, courseIds);
        mData.clear();
    }

    /**
     * Paused downloads are resumed and failed ones restarted; any other status is left alone.
     */
    public void continueAll(Context mContext) {
        Map<String, DownloadBasicInfo> downloads = DownloadDataEventEngine.getInstance().getAllDownloadInfo();
        List<Long> resumelist = new ArrayList<>();
        List<Long> restartlist = new ArrayList<Long>();
        for (DownloadBasicInfo downloadBasicInfo : downloads.values()) {
            if (downloadBasicInfo != null) {
                if (Downloads.isStatusPaused(downloadBasicInfo.mStatus)) {
                    resumelist.add(downloadBasicInfo.mId);
                } else if (Downloads.isStatusError(downloadBasicInfo.mStatus)) {
                    restartlist.add(downloadBasicInfo.mId);
                }
            }
        }
        DownloadUtil.getInstance(mContext).restartDownload(TypeUtils.tolongArray(restartlist));
        DownloadUtil.getInstance(mContext).resumeDownload(TypeUtils.tolongArray(resumelist));
    }

    /**
     * Only downloads whose status allows an app-side pause are collected.
     */
    public void pauseAll(Context mContext) {
        List<Long> pauseAlllist = new ArrayList<>();
        Map<String, DownloadBasicInfo> downloads = DownloadDataEventEngine.getInstance().getAllDownloadInfo();
        for (DownloadBasicInfo downloadBasicInfo : downloads.values()) {
            if (downloadBasicInfo != null) {
                if (Downloads.isStatusCanAppPause(downloadBasicInfo.mStatus)) {
                    pauseAlllist.add(downloadBasicInfo.mId);
                }
            }
        }
        DownloadUtil.getInstance(mContext).pauseDownload(TypeUtils.tolongArray(pauseAlllist));
    }

    /**
     * Ids are gathered from the selected positions before anything is removed, since removal
     * shifts later positions.
     */
    public void deleteSeletedAll(Context mContext) {
        List<String> courseIds = new ArrayList<>();

        for (int i = 0; i < mSelectedState.size(); i++) {
            int pos = mSelectedState.keyAt(i);
            courseIds.add(mData.get(pos).getCourseId());
        }
        CourseDownloadManager.deleteCourseDownload(mContext, TypeUtils.list2Array(courseIds));
        // Passes the id list to deleteCourseIds, which removes each id from it as the id is
        // matched.
        deleteCourseIds(courseIds);
        unCheckAll();
    }

    /**
     * Decrementing i after a removal revisits the slot the next entry slid into; e.g. rows [A,B,C]
     * with ids [A,B]: A is removed at 0, i returns to 0, B is removed there, C stays.
     */
    private void deleteCourseIds(List<String> courseIds) {
        if (courseIds != null) {
            for (int i = 0; i < mData.size(); i++) {
                String courseId = mData.get(i).getCourseId();

                if (deleteCourseIfExist(courseIds, courseId)) {
                    mData.remove(i);
                    i--;
                }
            }
        }
    }

    /**
     * Returns true on the first match and drops that id from the list, so each id removes at most
     * one row.
     */
    private boolean deleteCourseIfExist(List<String> courseIds, String cuourseId) {
        String id;
        for (int i = 0; i < courseIds.size(); i++) {
            id = courseIds.get(i);
            if (id.equals(cuourseId)) {
                courseIds.remove(i);
                return true;
            }
        }
        return false;
    }

    /**
     * Only a checked row in action mode gets the highlight drawable; all others get the default
     * shadow.
     */
    private void updateSeletedState(View view, int position) {
        if (isInActionMode() && isChecked(position)) {
            view.setBackgroundResource(R.drawable.xinghuo_action_mode_background);
        } else {
            view.setBackgroundResource(R.drawable.xinghuo_course_shadow_s);
        }
    }

    private class ViewHolder {
        // 课程标题
        TextView mCourseTitle;
        // 课程图标
        ImageView mIcon;
        // 课程讲义个数
        TextView mLectures;
        // 下载中标志
        View mDownloading;

        /**
         * Background view repainted to show whether the row is selected.
         */
        View mBackground;


    }
}
