/*
 * Shows one course's details in a dialog, either straight from the CourseTableInfo it is built
 * with or from a list fetched through ManagerApi. When the passed crash indicator is "0", the
 * constructor fills the first block of rows from that info. For any other indicator it subscribes
 * the shared observer, whose onNext stores the list and, while the dialog is showing, puts entry 0
 * in the first block and, if a second entry exists, entry 1 in a second block under a
 * time-conflict title. Rows are ViewStubs inflated into InfoItemDelegate wrappers, and each
 * product type picks its own row titles and values.
 */
package com.quanodex.xinghuo.manager.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewStub;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.quanodex.entity.CourseTableDetailInfo;
import com.quanodex.entity.CourseTableInfo;
import com.quanodex.xinghuo.manager.R;
import com.quanodex.xinghuo.manager.adapter.CourseTableAdapter;
import com.quanodex.xinghuo.manager.network.ManagerApi;
import com.quanodex.xinghuo.manager.utils.AppHelper;
import com.quanodex.xinghuo.manager.utils.ObserverImpl;

import java.util.List;

import calsadex.app.utils.StringUtils;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class StuManagerCourseDetailDialog extends Dialog {

	/**
	 * Rows of the first block, which describe the first course; initView inflates all of them
	 * except vs_course_subject, which otmAndMiniInflate creates only for the small-class and
	 * one-to-many layouts.
	 */
	private InfoItemDelegate<TextView> vs_course_time;
	private InfoItemDelegate<TextView> vs_course_name;
	private InfoItemDelegate<TextView> vs_course_teacher;
	private InfoItemDelegate<TextView> vs_course_schoolarea;
	private InfoItemDelegate<TextView> vs_course_coursestatus;
    private InfoItemDelegate<TextView> vs_course_subject;
	private InfoItemDelegate<TextView> vs_course_studymanager;

	/**
	 * Rows of the second block, used only when the fetched list has more than one entry; they stay
	 * null until initConflicView runs, and vs_course_subject2 stays null until setMiniClassDetail2
	 * runs.
	 */
	private InfoItemDelegate<TextView> vs_course_time2;
	private InfoItemDelegate<TextView> vs_course_name2;
	private InfoItemDelegate<TextView> vs_course_teacher2;
	private InfoItemDelegate<TextView> vs_course_schoolarea2;
	private InfoItemDelegate<TextView> vs_course_coursestatus2;
	private InfoItemDelegate<TextView> vs_course_studymanager2;
	private InfoItemDelegate<TextView> vs_course_subject2;

	/**
	 * Product-type labels for the first and second blocks, set in Chinese to one-on-one, small
	 * class or one-to-many.
	 */
	private TextView tv_course_type;
	private TextView tv_course_type2;

	private TextView tv_dialog_title;
	/**
	 * Holds the second block; it is hidden whenever only one course is shown.
	 */
	private LinearLayout ll_conflic_container;

	/**
	 * The course passed to the constructor; its crash indicator picks the display path, and its
	 * course id and product type are the request parameters.
	 */
	private CourseTableInfo info;

	/**
	 * Server result; it stays null until onNext runs, so only methods reached from onNext read it.
	 */
	private List<CourseTableDetailInfo> courseTableDetailInfo;

	/**
	 * Scratch reference reused for each stub lookup; it holds whichever stub was looked up last
	 * and carries nothing between calls.
	 */
	private ViewStub stub;

	/**
	 * One observer is shared by the first request and every retry.
	 */
	ObserverImpl<List<CourseTableDetailInfo>> obsevable = new ObserverImpl<List<CourseTableDetailInfo>>() {
		@Override
		public void onReLoginCallback() {
			// Sends the same request again after a re-login, reading the token that AppHelper
			// holds at that moment.
			setRequest();
		}

		@Override
		public void onNext(List<CourseTableDetailInfo> courseTableDetailInfo) {
			super.onNext(courseTableDetailInfo);
			StuManagerCourseDetailDialog.this.courseTableDetailInfo = courseTableDetailInfo;
			// The list is kept even when the dialog is not showing, but the views are filled only
			// if it is showing when the data arrives.
			if (isShowing()) {
				setView();

			}
		}

		@Override
		public void onCompleted() {
			super.onCompleted();
		}
	};

	/**
	 * courseTableInfo must not be null. setContentView and initView must run before either branch
	 * below, because both branches write into the inflated rows.
	 */
	public StuManagerCourseDetailDialog(Context context, CourseTableInfo courseTableInfo) {
		super(context, R.style.dialog3);
		info = courseTableInfo;
		setContentView(R.layout.stu_course_detail_dialog);
		initView();
		if (courseTableInfo.getCrashInd().equals("0")) {
			setViewDefalut();
		} else {
			setRequest();
		}
	}

	private void setRequest() {
		// Subscribes on the io scheduler and delivers on the main thread, so onNext may touch
		// views; the token, course id and product type form the request.
		ManagerApi.getIns()
				.getCourseDetails(StringUtils.retIsNotBlank(AppHelper.getIUser().getToken()), info.getCourseId(), info.getProductType())
				.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(obsevable);
	}

	/**
	 * Inflates the six rows common to every layout in the first block, and the subject row is left
	 * out. ViewStub.inflate replaces the stub in the hierarchy, so a second findViewById for the
	 * same id finds no stub; this method runs once, from the constructor.
	 */
	private void initView() {
		ll_conflic_container = (LinearLayout) findViewById(R.id.ll_conflic_container);

		tv_course_type = (TextView) findViewById(R.id.tv_course_type);
		tv_course_type2 = (TextView) findViewById(R.id.tv_course_type2);
		tv_dialog_title = (TextView) findViewById(R.id.tv_dialog_title);

		stub = (ViewStub) findViewById(R.id.vs_course_time);
		stub.setLayoutResource(R.layout.info_item_layout_11);
		vs_course_time = new InfoItemDelegate<TextView>(stub.inflate());

		stub = (ViewStub) findViewById(R.id.vs_course_name);
		stub.setLayoutResource(R.layout.info_item_layout_11);
		vs_course_name = new InfoItemDelegate<TextView>(stub.inflate());

		stub = (ViewStub) findViewById(R.id.vs_course_teacher);
		stub.setLayoutResource(R.layout.info_item_layout_11);
		vs_course_teacher = new InfoItemDelegate<TextView>(stub.inflate());
		// The teacher and study-manager values use tabIndicatorColor in both blocks, which sets
		// them apart from the other rows.
		vs_course_teacher.valueView().setTextColor(getContext().getResources().getColor(R.color.tabIndicatorColor));

		stub = (ViewStub) findViewById(R.id.vs_course_studymanager);
		stub.setLayoutResource(R.layout.info_item_layout_11);
		vs_course_studymanager = new InfoItemDelegate<TextView>(stub.inflate());
		vs_course_studymanager.valueView().setTextColor(getContext().getResources().getColor(R.color.tabIndicatorColor));

		stub = (ViewStub) findViewById(R.id.vs_course_schoolarea);
		stub.setLayoutResource(R.layout.info_item_layout_11);
		vs_course_schoolarea = new InfoItemDelegate<TextView>(stub.inflate());

		stub = (ViewStub) findViewById(R.id.vs_course_coursestatus);
		stub.setLayoutResource(R.layout.info_item_layout_11);
		vs_course_coursestatus = new InfoItemDelegate<TextView>(stub.inflate());

		vs_course_coursestatus.parentView.setBackgroundDrawable(getContext().getResources().getDrawable(R.drawable.roundconner_white_shape));

		setCanceledOnTouchOutside(true);

	}

	/**
	 * Mirrors initView for the second block; setView calls it only when the list has two or more
	 * entries, before any second-block row is written.
	 */
	public void initConflicView() {
		stub = (ViewStub) findViewById(R.id.vs_course_time2);
		stub.setLayoutResource(R.layout.info_item_layout_11);
		vs_course_time2 = new InfoItemDelegate<TextView>(stub.inflate());

		stub = (ViewStub) findViewById(R.id.vs_course_name2);
		stub.setLayoutResource(R.layout.info_item_layout_11);
		vs_course_name2 = new InfoItemDelegate<TextView>(stub.inflate());

		stub = (ViewStub) findViewById(R.id.vs_course_teacher2);
		stub.setLayoutResource(R.layout.info_item_layout_11);
		vs_course_teacher2 = new InfoItemDelegate<TextView>(stub.inflate());
		vs_course_teacher2.valueView().setTextColor(getContext().getResources().getColor(R.color.tabIndicatorColor));

		stub = (ViewStub) findViewById(R.id.vs_course_studymanager2);
		stub.setLayoutResource(R.layout.info_item_layout_11);
		vs_course_studymanager2 = new InfoItemDelegate<TextView>(stub.inflate());
		vs_course_studymanager2.valueView().setTextColor(getContext().getResources().getColor(R.color.tabIndicatorColor));
		stub = (ViewStub) findViewById(R.id.vs_course_schoolarea2);
		stub.setLayoutResource(R.layout.info_item_layout_11);
		vs_course_schoolarea2 = new InfoItemDelegate<TextView>(stub.inflate());

		stub = (ViewStub) findViewById(R.id.vs_course_coursestatus2);
		stub.setLayoutResource(R.layout.info_item_layout_11);
		vs_course_coursestatus2 = new InfoItemDelegate<TextView>(stub.inflate());

		vs_course_coursestatus2.parentView.setBackgroundDrawable(getContext().getResources().getDrawable(R.drawable.roundconner_white_shape));
	}

	/**
	 * 具体的课程详情布局显示
	 */
	private void setViewDefalut() {
		// Three-way choice on product type: one-on-one, small class, and any other value, which
		// falls to the one-to-many layout.
		if (info.getProductType().equals(CourseTableAdapter.ProductType.ONE_ON_ONE_COURSE.value)) {
			tv_course_type.setText("一对一");
			setOne2OneDetail();
		} else if (info.getProductType().equals(CourseTableAdapter.ProductType.SMALL_CLASS.value)) {
			tv_course_type.setText("小班");
			setMiniClassDetail();
		} else {
			tv_course_type.setText("一对多");
			setOne2ManyDetail();
		}
		// The constructor reaches this method only for indicator "0", so on that path the plain
		// course-details title is always set and the second block is hidden.
		if (info.getCrashInd().equals("0")) {
			tv_dialog_title.setText("课程详情");
			ll_conflic_container.setVisibility(View.GONE);
			// Reports the visibility change to the GrowingIO agent alongside the real call above;
			// the same pairing follows every visibility change in setView.
			VdsAgent.onSetViewVisibility(ll_conflic_container, View.GONE);
		}
	}

    /**
     * Inflates the first block's subject row, used only by the small-class and one-to-many
     * layouts. A stub inflates once, so a second call keeps the row.
     */
    private void otmAndMiniInflate(){
        if (vs_course_subject != null) return;
        stub = (ViewStub) findViewById(R.id.vs_course_subject);
        stub.setLayoutResource(R.layout.info_item_layout_11);
        vs_course_subject = new InfoItemDelegate<TextView>(stub.inflate());
    }

	private void setOne2OneDetail() {
		// Sets every title before any value; in this layout the area row shows the campus name
		// alone.
		vs_course_time.title(R.string.time_colons);
		vs_course_name.title(R.string.coursename_colons);
		vs_course_teacher.title(R.string.teacher_colons);
		vs_course_studymanager.title(R.string.stu_manager_colons);
		vs_course_schoolarea.title(R.string.schoolarea_colons);
		vs_course_coursestatus.title(R.string.status_colons);

		// Date and time range: a date text D with begin "08:00" and end "09:30" gives "D
		// 08:00-09:30", with two spaces after the date.
		vs_course_time.value(info.getCourseDate() + "  " + info.getCourseBeginTime() + "-" + info.getCourseEndTime());
		// Grade and subject are joined by a dot, so "G7" and "Math" give "G7.Math".
		vs_course_name.value(info.getGrade() + "." + info.getSubject());
		vs_course_teacher.value(info.getTeacherName());
		vs_course_studymanager.value(info.getStudyManagerName());
		vs_course_schoolarea.value(info.getCampusName());
		vs_course_coursestatus.value(info.getCourseStatusName());
	}

	private void setOne2ManyDetail() {
        // Must come before vs_course_subject is used below, since that field stays null until this
        // call inflates its stub.
        otmAndMiniInflate();

		vs_course_time.title(R.string.time_colons);
        vs_course_subject.title(R.string.coursename_colons);
		vs_course_teacher.title(R.string.teacher_colons);
		vs_course_studymanager.title(R.string.stu_manager_colons);
		vs_course_schoolarea.title(R.string.classroom_colons);
		vs_course_coursestatus.title(R.string.status_colons);

        vs_course_subject.value(info.getGrade() + "." + info.getSubject());
		// The name row holds the class name here, while the grade and subject go to the subject
		// row; no title is set on the name row in this layout.
		vs_course_name.value(info.getClassName());
		vs_course_time.value(info.getCourseDate() + "  " + info.getCourseBeginTime() + "-" + info.getCourseEndTime());
		vs_course_teacher.value(info.getTeacherName());
		vs_course_studymanager.value(info.getStudyManagerName());
		// Campus and classroom are joined by a dot, so campus "North" with classroom "201" gives
		// "North.201".
		vs_course_schoolarea.value(info.getCampusName() + "." + StringUtils.retIsNotBlank(info.getClassroom()));
		vs_course_coursestatus.value(info.getCourseStatusName());

		// The cast requires the value view's layout params to be RelativeLayout.LayoutParams; any
		// other parent layout throws ClassCastException.
		RelativeLayout.LayoutParams params = RelativeLayout.LayoutParams.class.cast(vs_course_name.valueView().getLayoutParams());
		params.leftMargin = 0;
		vs_course_name.valueView().setLayoutParams(params);
	}

	/**
	 * Same rows as setOne2ManyDetail(), but the subject row uses the subject_name title and the
	 * study-manager row uses the banzhuren title.
	 */
	private void setMiniClassDetail() {
		otmAndMiniInflate();
		vs_course_time.title(R.string.time_colons);
		vs_course_time.value(info.getCourseDate() + "  " + info.getCourseBeginTime() + "-" + info.getCourseEndTime());

		vs_course_subject.title(R.string.subject_name);
		vs_course_subject.value(info.getGrade() + "." + info.getSubject());

		vs_course_teacher.title(R.string.teacher_colons);
		vs_course_teacher.value(info.getTeacherName());

		vs_course_studymanager.title(R.string.banzhuren_colons);
		vs_course_studymanager.value(info.getStudyManagerName());

		vs_course_schoolarea.title(R.string.classroom_colons);
		vs_course_schoolarea.value(info.getCampusName() + "." + StringUtils.retIsNotBlank(info.getClassroom()));

		vs_course_coursestatus.title(R.string.status_colons);
		vs_course_coursestatus.value(info.getCourseStatusName());

		vs_course_name.value(info.getClassName());

		RelativeLayout.LayoutParams params = RelativeLayout.LayoutParams.class.cast(vs_course_name.valueView().getLayoutParams());
		params.leftMargin = 0;
		vs_course_name.valueView().setLayoutParams(params);

	}

	/**
	 * Renders the fetched list. Entry 0 always fills the first block and entry 1 fills the second
	 * when two or more entries exist; entries past index 1 are not shown. The list must hold at
	 * least one entry, because index 0 is read first.
	 */
	private void setView() {

		if (courseTableDetailInfo.get(0).getProductType().equals(CourseTableAdapter.ProductType.ONE_ON_ONE_COURSE.value)) {
			tv_course_type.setText("一对一");
			setOne2OneDetail(0);
		} else if (courseTableDetailInfo.get(0).getProductType().equals(CourseTableAdapter.ProductType.SMALL_CLASS.value)) {
			tv_course_type.setText("小班");
			setMiniClassDetail(0);
		} else {
			tv_course_type.setText("一对多");
			setOne2ManyDetail(0);
		}
		// A list with a single entry means no clash, so the plain title is set and the conflict
		// block is hidden.
		if (courseTableDetailInfo.size() <= 1) {
			tv_dialog_title.setText("课程详情");
			ll_conflic_container.setVisibility(View.GONE);
			VdsAgent.onSetViewVisibility(ll_conflic_container, View.GONE);
		} else {
			ll_conflic_container.setVisibility(View.VISIBLE);
			VdsAgent.onSetViewVisibility(ll_conflic_container, View.VISIBLE);
			// Must run before the colouring below, because vs_course_time2 is null until this call
			// inflates its stub.
			initConflicView();
			// Both time rows turn AnezRed to mark the clash, and the title then changes to the
			// class-time-conflict text.
			vs_course_time.valueView().setTextColor(getContext().getResources().getColor(R.color.AnezRed));
			vs_course_time2.valueView().setTextColor(getContext().getResources().getColor(R.color.AnezRed));
			tv_dialog_title.setText("上课时间有冲突");
			// Any type other than one-on-one or small class uses the one-to-one rows, as setOne2ManyDetail(int) does.
			if (courseTableDetailInfo.get(1).getProductType().equals(CourseTableAdapter.ProductType.ONE_ON_ONE_COURSE.value)) {
				tv_course_type2.setText("一对一");
				setOne2OneDetail2(1);
			} else if (courseTableDetailInfo.get(1).getProductType().equals(CourseTableAdapter.ProductType.SMALL_CLASS.value)) {
				tv_course_type2.setText("小班");
				setMiniClassDetail2(1);
			} else {
				tv_course_type2.setText("一对多");
				setOne2OneDetail2(1);
			}
		}
	}

	/**
	 * Fills the same rows and titles as setOne2OneDetail(), but reads them from the list entry at
	 * position rather than from info.
	 */
	private void setOne2OneDetail(int position) {

		vs_course_time.title(R.string.time_colons);
		vs_course_name.title(R.string.coursename_colons);
		vs_course_teacher.title(R.string.teacher_colons);
		vs_course_studymanager.title(R.string.stu_manager_colons);
		vs_course_schoolarea.title(R.string.schoolarea_colons);
		vs_course_coursestatus.title(R.string.status_colons);

		vs_course_time.value(
				courseTableDetailInfo.get(position).getCourseDate() + "  " + courseTableDetailInfo.get(position).getCourseBeginTime() + "-"
						+ courseTableDetailInfo.get(position).getCourseEndTime());
		vs_course_name.value(courseTableDetailInfo.get(position).getGrade() + "." + courseTableDetailInfo.get(position).getSubject());
		vs_course_teacher.value(courseTableDetailInfo.get(position).getTeacherName());
		vs_course_studymanager.value(courseTableDetailInfo.get(position).getStudyManagerName());
		vs_course_schoolarea.value(courseTableDetailInfo.get(position).getCampusName());
		vs_course_coursestatus.value(courseTableDetailInfo.get(position).getCourseStatusName());
	}

	/**
	 * Calls otmAndMiniInflate, which inflates the subject stub on its first call only.
	 */
	private void setMiniClassDetail(int position) {

		otmAndMiniInflate();

		vs_course_time.title(R.string.time_colons);
		vs_course_teacher.title(R.string.teacher_colons);
		vs_course_studymanager.title(R.string.banzhuren_colons);
		vs_course_schoolarea.title(R.string.classroom_colons);
		vs_course_coursestatus.title(R.string.status_colons);
        vs_course_subject.title(R.string.subject_name);

        // Unlike the other layouts, no dot joins grade and subject here, so "G7" and "Math" give
        // "G7Math".
        vs_course_subject.value(courseTableDetailInfo.get(position).getGrade() + courseTableDetailInfo.get(position).getSubject());
		vs_course_time.value(
				courseTableDetailInfo.get(position).getCourseDate() + "  " + courseTableDetailInfo.get(position).getCourseBeginTime() + "-"
						+ courseTableDetailInfo.get(position).getCourseEndTime());
		vs_course_name.value(courseTableDetailInfo.get(position).getClassName());

		// Same margin reset and cast rule as in setMiniClassDetail().
		RelativeLayout.LayoutParams params = RelativeLayout.LayoutParams.class.cast(vs_course_name.valueView().getLayoutParams());
		params.leftMargin = 0;
		vs_course_name.valueView().setLayoutParams(params);

		vs_course_teacher.value(courseTableDetailInfo.get(position).getTeacherName());
		vs_course_studymanager.value(courseTableDetailInfo.get(position).getStudyManagerName());
		// Shows campus and classroom joined by a dot, as the local small-class layout does.
		vs_course_schoolarea.value(courseTableDetailInfo.get(position).getCampusName() + "." + courseTableDetailInfo.get(position).getClassroom());
		vs_course_coursestatus.value(courseTableDetailInfo.get(position).getCourseStatusName());

	}

	/**
	 * Second-block counterpart of setOne2OneDetail(int); setView also uses it for one-to-many
	 * entries at index 1.
	 */
	private void setOne2OneDetail2(int position) {

		vs_course_time2.title(R.string.time_colons);
		vs_course_name2.title(R.string.coursename_colons);
		vs_course_teacher2.title(R.string.teacher_colons);
		vs_course_studymanager2.title(R.string.stu_manager_colons);
		vs_course_schoolarea2.title(R.string.schoolarea_colons);
		vs_course_coursestatus2.title(R.string.status_colons);

		vs_course_time2.value(
				courseTableDetailInfo.get(position).getCourseDate() + "  " + courseTableDetailInfo.get(position).getCourseBeginTime() + "-"
						+ courseTableDetailInfo.get(position).getCourseEndTime());
		vs_course_name2.value(courseTableDetailInfo.get(position).getGrade() + "." + courseTableDetailInfo.get(position).getSubject());
		vs_course_teacher2.value(courseTableDetailInfo.get(position).getTeacherName());
		vs_course_studymanager2.value(courseTableDetailInfo.get(position).getStudyManagerName());
		vs_course_schoolarea2.value(courseTableDetailInfo.get(position).getCampusName());
		vs_course_coursestatus2.value(courseTableDetailInfo.get(position).getCourseStatusName());
	}

	/**
	 * Second-block small-class layout. It inflates the second block's own subject row, so the
	 * first block's rows keep the first course.
	 */
	private void setMiniClassDetail2(int position) {
		// The second block's subject stub is inflated here rather than in initConflicView, so only
		// a small-class second entry gets that row.
		stub = (ViewStub) findViewById(R.id.vs_course_subject2);
		stub.setLayoutResource(R.layout.info_item_layout_11);
		vs_course_subject2 = new InfoItemDelegate<TextView>(stub.inflate());
        vs_course_subject2.title(R.string.subject_name);
        vs_course_subject2.value(courseTableDetailInfo.get(position).getGrade() + "." + courseTableDetailInfo.get(position).getSubject());

		vs_course_time2.title(R.string.time_colons);
		vs_course_teacher2.title(R.string.teacher_colons);
		vs_course_name2.title(R.string.coursename_colons);
		vs_course_studymanager2.title(R.string.banzhuren_colons);
		vs_course_schoolarea2.title(R.string.classroom_colons);
		vs_course_coursestatus2.title(R.string.status_colons);

		vs_course_time2.value(
				courseTableDetailInfo.get(position).getCourseDate() + "  " + courseTableDetailInfo.get(position).getCourseBeginTime() + "-"
						+ courseTableDetailInfo.get(position).getCourseEndTime());
		vs_course_name2.value(courseTableDetailInfo.get(position).getClassName());

		// The cast needs RelativeLayout.LayoutParams, as in the first block.
		RelativeLayout.LayoutParams params = RelativeLayout.LayoutParams.class.cast(vs_course_name2.valueView().getLayoutParams());
		params.leftMargin = 0;
		vs_course_name2.valueView().setLayoutParams(params);

		vs_course_teacher2.value(courseTableDetailInfo.get(position).getTeacherName());
		vs_course_studymanager2.value(courseTableDetailInfo.get(position).getStudyManagerName());
		// In this layout the area row shows the classroom alone, with no campus, unlike the first
		// block's small-class layout.
		vs_course_schoolarea2.value(courseTableDetailInfo.get(position).getClassroom());
		vs_course_coursestatus2.value(courseTableDetailInfo.get(position).getCourseStatusName());
	}

	/**
	 * Although it is reached for one-to-many entries, this fills the first block with the same
	 * titles and values as setOne2OneDetail(int) and does not use the subject row.
	 */
	private void setOne2ManyDetail(int position) {
		vs_course_time.title(R.string.time_colons);
        vs_course_name.title(R.string.coursename_colons);
		vs_course_teacher.title(R.string.teacher_colons);
		vs_course_studymanager.title(R.string.stu_manager_colons);
		vs_course_schoolarea.title(R.string.schoolarea_colons);
		vs_course_coursestatus.title(R.string.status_colons);

        vs_course_time.value(
                courseTableDetailInfo.get(position).getCourseDate() + "  " + courseTableDetailInfo.get(position).getCourseBeginTime() + "-"
                        + courseTableDetailInfo.get(position).getCourseEndTime());
        vs_course_name.value(courseTableDetailInfo.get(position).getGrade() + "." + courseTableDetailInfo.get(position).getSubject());
		vs_course_teacher.value(courseTableDetailInfo.get(position).getTeacherName());
		vs_course_studymanager.value(courseTableDetailInfo.get(position).getStudyManagerName());
		vs_course_schoolarea.value(courseTableDetailInfo.get(position).getCampusName());
		vs_course_coursestatus.value(courseTableDetailInfo.get(position).getCourseStatusName());
	}

	@Override
	public void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// Once the superclass detach has run, passes the shared observer its onDestroy call, the
		// same observer any pending request delivers to.
		obsevable.onDestroy();
	}

}
