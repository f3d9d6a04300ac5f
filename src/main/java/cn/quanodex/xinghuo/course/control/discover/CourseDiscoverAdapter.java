/*
 * Fills a list with course rows, each showing a cover image, title, time range, teacher, a
 * required or elective badge and the credit, and a click on a row opens that course's introduction
 * screen. getView inflates a row once, keeps a ViewHolder in the view's tag and reuses it for
 * recycled rows. On every call it stores the new position in the holder and redraws the row from
 * the shared mDatas list. The holder reads mDatas again when clicked, so a click acts on whatever
 * course sits at that position in the current list. setData only swaps the list reference and does
 * not notify the list view.
 */
package cn.quanodex.xinghuo.course.control.discover;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.quanodex.xinghuo.course.R;
import cn.quanodex.xinghuo.course.common.imageloader.ImageSizeLoader;
import cn.quanodex.xinghuo.course.common.widget.cover.CoverRatio;
import cn.quanodex.xinghuo.course.control.course.CourseIntroduceActivity;
import cn.quanodex.xinghuo.course.control.course.CourseSource;
import cn.quanodex.xinghuo.course.domain.entity.course.Course;
import cn.quanodex.xinghuo.course.util.DateUtil;

import java.util.List;

public class CourseDiscoverAdapter extends BaseAdapter {

    /**
     * Shared by the adapter and every holder. It may be null, in which case getCount reports no
     * rows.
     */
    private List<Course> mDatas;

    public void setData(List<Course> data) {
        this.mDatas = data;
    }

    @Override
    public int getCount() {
        return mDatas == null ? 0 : mDatas.size();
    }

    @Override
    public Object getItem(int position) {
        return mDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position doubles as the id, so ids follow list order rather than any course
        // identity.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // A null convertView means there is no row to recycle: inflate one, bind its child views
        // once and park the holder in the tag so later recycled calls skip the lookups.
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.xinghuo_discover_adapter_course_basic, parent, false);
            viewHolder = new ViewHolder();
            viewHolder.findViews(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // The position must be set before redrawing, because the holder reads its course from
        // mDatas by this index and a recycled holder still carries the previous row's index.
        viewHolder.setPosition(position);
        viewHolder.setContentView();
        return convertView;
    }

    /**
     * Caches one row's child views and its current index, and doubles as the row's click listener.
     */
    private final class ViewHolder implements View.OnClickListener {

        private int mPosition;

        private ImageView mCover;
        private TextView mTitle;
        private TextView mTime;
        private TextView mTeacher;
        private TextView mRequireCourse;
        private TextView mElectiveCourse;
        private TextView mCredit;

        public void setPosition(int position) {
            this.mPosition = position;
        }

        public void findViews(View view) {
            mCover = ((ImageView) view.findViewById(R.id.course_icon));
            mTitle = ((TextView) view.findViewById(R.id.course_title));
            mTime = ((TextView) view.findViewById(R.id.course_time));
            mTeacher = ((TextView) view.findViewById(R.id.course_teacher));
            mRequireCourse = ((TextView) view.findViewById(R.id.course_required));
            mElectiveCourse = ((TextView) view.findViewById(R.id.course_elective));
            mCredit = ((TextView) view.findViewById(R.id.course_credit));

            // The listener is the row itself, attached once per inflated row, so it survives
            // recycling and uses the holder's latest mPosition.
            view.setOnClickListener(this);
        }

        public void setContentView() {
            // An index at or past the current list size leaves the row's old contents in place
            // instead of reading out of range.
            if (mPosition < getCount()) {
                Course course = mDatas.get(mPosition);

                // The cover is requested at the icon dimension's width and a height CoverRatio
                // derives from that width, so loading matches the slot size.
                int w = mCover.getContext().getResources().getDimensionPixelSize(R.dimen.xinghuo_discover_adapter_icon_width);
                int h = CoverRatio.getCoverHeight(w);


                // The icon URL is used first, and an empty or null one falls back to the
                // background URL.
                if (!TextUtils.isEmpty(course.getIconUrl())) {
                    ImageSizeLoader.getInstance().displayImage(course.getIconUrl(), mCover, w, h);
                } else {
                    ImageSizeLoader.getInstance().displayImage(course.getBgUrl(), mCover, w, h);
                }
                mTitle.setText(course.getTitle());

                // A begin time of -1 or lower clears the time text.
                if (course.getBeginTime() > -1) {
                    // Start and end are formatted separately and joined with " - " into one range
                    // text.
                    String beginTime = DateUtil.toTimeString(course.getBeginTime()) + " - ";
                    String time = beginTime + DateUtil.toTimeString(course.getEndTime());
                    mTime.setText(time);
                } else {
                    mTime.setText("");
                }

                mTeacher.setText(course.getTeacherName());

                // Type 1 shows only the elective badge, type 2 only the required badge, and any
                // other value hides both. Both visibilities are set every time because a recycled
                // row keeps its previous state.
                if (course.getCourseType() == 1) {
                    mElectiveCourse.setVisibility(View.VISIBLE);
                    mRequireCourse.setVisibility(View.GONE);
                } else if (course.getCourseType() == 2) {
                    mElectiveCourse.setVisibility(View.GONE);
                    mRequireCourse.setVisibility(View.VISIBLE);
                } else {
                    mElectiveCourse.setVisibility(View.GONE);
                    mRequireCourse.setVisibility(View.GONE);
                }

                // The credit is passed as the argument of a formatted string resource.
                mCredit.setText(mCredit.getResources().getString(R.string.xinghuo_discover_course_n_credit, course.getCredit()));
            }
        }

        @Override
        public void onClick(View v) {
            // Looks the course up at click time, so it follows the list as it is now.
            Course course = mDatas.get(mPosition);
            // Clicks from any view other than mTeacher open the course introduction with the
            // course id, tagged with the category source.
            if (v != mTeacher) {
                // 课程详情
             CourseIntroduceActivity.start(v.getContext(),course.getId(), CourseSource.SOURCE_CATEGORY);
            }
        }
    }
}
