/*
 * Binds Course objects to list rows and adds a multi-select mode on top of ActionModeAdapter,
 * whose selection state is keyed by row position. A tap opens the course introduction, or toggles
 * the row while in selection mode; a long press enters selection mode and selects the row. Each
 * row's ViewHolder keeps the same listeners, and only its stored position changes when the row is
 * rebound. Selection and navigation therefore act on the position last passed to getView.
 * getSelectLectureIDs turns the selected positions into course IDs.
 */
package cn.quanodex.xinghuo.course.control.usercourse;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.quanodex.xinghuo.course.R;
import cn.quanodex.xinghuo.course.common.imageloader.ImageSizeLoader;
import cn.quanodex.xinghuo.course.common.widget.actionmode.ActionModeAdapter;
import cn.quanodex.xinghuo.course.common.widget.cover.CoverRatio;
import cn.quanodex.xinghuo.course.control.course.CourseIntroduceActivity;
import cn.quanodex.xinghuo.course.domain.entity.course.Course;
import cn.quanodex.xinghuo.course.util.DateUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Course Adapter
 *
 */
public class UserCourseAdapter extends ActionModeAdapter {
    private static final String TAG = UserCourseAdapter.class.getSimpleName();

    private List<Course> mCourseList;

    /**
     * Only swaps the reference to the caller's list, without copying it or notifying anyone. The
     * list view redraws only after the adapter's data-change notification is sent.
     */
    public void setData(List<Course> data) {
        this.mCourseList = data;
    }

    @Override
    public int getCount() {
        return mCourseList == null ? 0 : mCourseList.size();
    }

    @Override
    public Object getItem(int position) {
        // The position is not range-checked here, so an index past the end throws from the list.
        return mCourseList == null ? null : mCourseList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The ID is the position, so a row's ID changes when rows move.
        return position;
    }

    @Override
    public void startActionMode() {
        super.startActionMode();
    }

    /**
     * Selected positions are read as indices into the current mCourseList, in the order of the
     * selection keys. For example, rows 0 and 3 selected give the IDs of the first and fourth
     * courses. Outside selection mode the result is empty.
     */
    public List<String> getSelectLectureIDs() {
        List<String> lectureIds = new ArrayList<>();
        if (isInActionMode()) {
            for (int i = 0; i < mSelectedState.size(); i++) {
                final int pos = mSelectedState.keyAt(i);
                lectureIds.add(mCourseList.get(pos).getId());
            }
        }
        return lectureIds;
    }

    @Override
    public View getView(int position, View conView, ViewGroup parent) {
        final Course course = mCourseList.get(position);

        ViewHolder viewHolder;
        // A new row gets a ViewHolder stored in its tag. A recycled row reuses its holder, whose
        // click listeners were set once in setRootView.
        if (conView == null) {
            conView = LayoutInflater.from(parent.getContext()).inflate(R.layout.xinghuo_adapter_user_course, parent, false);
            viewHolder = new ViewHolder();
            viewHolder.setRootView(conView);
            conView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) conView.getTag();
        }
        viewHolder.initDataView(course, position);
        // Repainting after initDataView makes the background follow the new position, so a
        // recycled row highlighted for another position turns back to white.
        viewHolder.updateSelectedState(conView);

        return conView;
    }

    @Override
    public int getCheckedCount() {
        return super.getCheckedCount();
    }

    private final class ViewHolder implements View.OnClickListener, View.OnLongClickListener {
        private ImageView mCover;
        private TextView mTitle;
        private TextView mTime;
        private TextView mTeacher;
        private TextView mRequireCourse;
        private TextView mElectiveCourse;
        private TextView mCredit;


        private int mPosition;

        public void setRootView(View view) {
            mCover = (ImageView) view.findViewById(R.id.course_icon);
            mTitle = (TextView) view.findViewById(R.id.course_title);
            mTime = (TextView) view.findViewById(R.id.course_time);
            mTeacher = (TextView) view.findViewById(R.id.course_teacher);
            mRequireCourse = (TextView) view.findViewById(R.id.course_required);
            mElectiveCourse = (TextView) view.findViewById(R.id.course_elective);
            mCredit = (TextView) view.findViewById(R.id.course_credit);

            view.setOnClickListener(this);
            view.setOnLongClickListener(this);

            // Runs while mPosition still holds its default 0. getView repaints the row after the
            // real position is bound.
            updateSelectedState(view);
        }

        public void initDataView(Course course, int position) {
            this.mPosition = position;
            // The cover is requested at the icon width, with the height derived from it by
            // CoverRatio. The background image is used instead when the icon URL is null or empty.
            final int w = mCover.getResources().getDimensionPixelSize(R.dimen.xinghuo_discover_adapter_icon_width);
            final int h = CoverRatio.getCoverHeight(w);
            if (!TextUtils.isEmpty(course.getIconUrl())) {
                ImageSizeLoader.getInstance().displayImage(course.getIconUrl(), mCover, w, h);
            } else {
                ImageSizeLoader.getInstance().displayImage(course.getBgUrl(), mCover, w, h);
            }
            mTitle.setText(course.getTitle());

            // A value of -1 or below means no time. With a begin time the row shows "begin - end";
            // with only an end time, just the end; with neither, nothing.
            if (course.getBeginTime() > -1) {
                String time = DateUtil.toTimeString(course.getBeginTime()) + " - ";
                time += DateUtil.toTimeString(course.getEndTime());
                mTime.setText(time);
            } else if (course.getEndTime() > -1) {
                String time = DateUtil.toTimeString(course.getEndTime());
                mTime.setText(time);
            } else {
                mTime.setText("");
            }

            mTeacher.setText(course.getTeacherName());

            // Any course type other than 1 or 2 hides both labels.
            if (course.getCourseType() == 1) {  //1:选修
                mElectiveCourse.setVisibility(View.VISIBLE);
                mRequireCourse.setVisibility(View.GONE);
            } else if (course.getCourseType() == 2) {  //2:必修
                mElectiveCourse.setVisibility(View.GONE);
                mRequireCourse.setVisibility(View.VISIBLE);
            } else {
                mElectiveCourse.setVisibility(View.GONE);
                mRequireCourse.setVisibility(View.GONE);
            }

            mCredit.setText(mCredit.getResources().getString(R.string.xinghuo_discover_course_n_credit, course.getCredit()));


        }

        @Override
        public void onClick(View v) {
            if (isInActionMode()) {
                toggleCheck(mPosition);
                updateSelectedState(v);
            } else if (mPosition < mCourseList.size()) {
                CourseIntroduceActivity.start(v.getContext(), mCourseList.get(mPosition).getId());
            }
        }

        @Override
        public boolean onLongClick(View v) {
            // The first long press starts selection mode, tells the listener if one is set and
            // selects this row. Later long presses toggle the row like a click. Returning true
            // consumes the press, so no click follows.
            if (!isInActionMode()) {
                startActionMode();
                if (mStartActionModeListener != null) {
                    mStartActionModeListener.onStartActionMode();
                }
                setChecked(mPosition);
                updateSelectedState(v);
            } else {
                toggleCheck(mPosition);
                updateSelectedState(v);
            }
            return true;
        }

        private void updateSelectedState(View view) {
            if (isInActionMode() && isChecked(mPosition)) {
                view.setBackgroundResource(R.color.xinghuo_user_course_select_background);
            } else {
                view.setBackgroundResource(R.color.xinghuo_white);
            }
        }
    }
}
