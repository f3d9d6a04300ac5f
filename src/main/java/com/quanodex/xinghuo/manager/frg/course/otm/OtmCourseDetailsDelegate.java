/*
 * Binds a course-details screen whose rows are inflated on demand from ViewStubs. The constructor
 * stores the root view and Activity, caches every stub and control through findView, and then asks
 * the subclass for its detail handler. Subclasses then call the chainable init methods; each one
 * inflates one stub into a titled, bordered row and skips any stub that is missing from the
 * layout. The attendance block built by initsdxs holds six counters, which setSdxs fills from a
 * course and updateRealStuNum fills from an attendance result Intent, so that block must be built
 * before either method is called. onFinish and onKeyDown share one allowBack flag and one lazily
 * created confirmation dialog.
 */
package com.quanodex.xinghuo.manager.frg.course.otm;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.prileria.layouts.BorderRelativeLayout;
import com.vlonjatg.progressactivity.ProgressActivity;
import com.xiao.framework.utils.OnSingleClickListener;
import com.quanodex.entity.OtmClassCourse;
import com.quanodex.entity.OtmClassStudentAttendanceParam;
import com.quanodex.xinghuo.manager.R;
import com.quanodex.xinghuo.manager.utils.CommonUtil;
import com.quanodex.xinghuo.manager.utils.MiniClassCourseHelper;
import com.quanodex.xinghuo.manager.widget.BackWithoutAttenDialog;
import com.quanodex.xinghuo.manager.widget.IMiniCourseDetailHandler;
import com.quanodex.xinghuo.manager.widget.InfoItemDelegate;
import com.quanodex.xinghuo.manager.widget.InfoItemViewDelegate;
import com.quanodex.xinghuo.manager.widget.RealStudentNumDelegate;

import java.util.ArrayList;

import calsadex.mvp.vu.IProgressListener;

/**
 * T is the item type handed to the detail handler; subclasses supply that handler and choose which
 * rows to build.
 */
public abstract class OtmCourseDetailsDelegate<T> {
    /**
     * Callbacks to the hosting screen; within this class only onDZQMClick is fired, from the row
     * built by initDZQM.
     */
    public static interface IVuViewListener<T> {
        public abstract void onPzqmItemClickListener(T picobject);
        public abstract void isLoadedImage(boolean isloaded);
        public abstract void onDZQMClick();
    }
    /**
     * Raw-typed listener that is read at click time, so it can be set before or after initDZQM;
     * while it is null, taps on that row do nothing.
     */
    protected IVuViewListener ivuViewListener;
    /**
     * Created by initDetailHandlerImpl during construction, after findView has cached the stubs.
     */
    protected IMiniCourseDetailHandler<T> handlerImpl;

    /**
     * Each row delegate stays null until its init method runs, and stays null if the layout has no
     * matching stub.
     */
    protected InfoItemDelegate<TextView> skrq;
    protected InfoItemDelegate<TextView> sksj;
    protected InfoItemDelegate<TextView> km;
    protected InfoItemDelegate<TextView> nj;
    protected InfoItemDelegate<TextView> ls;
    protected InfoItemDelegate<TextView> xg;
    protected InfoItemDelegate<TextView> xq;
    protected InfoItemDelegate<TextView> kczt;
    protected InfoItemDelegate<TextView> jhks;
    protected InfoItemDelegate<TextView> sjks;
    protected InfoItemViewDelegate<TextView> washRemark;
    protected InfoItemViewDelegate<TextView> dzqmInfoItemViewDelegate;

    /**
     * Chainable: returns this whether or not a row was built, so a layout without this stub simply
     * skips the row. Call it once per instance, because the stub field keeps its reference after
     * inflating and a second inflate on a used ViewStub throws IllegalStateException.
     */
    public OtmCourseDetailsDelegate initskrq() {
        if(coursedetailsSkrq == null){
            return this;
        }
        // The inflated row replaces the stub in the hierarchy; colors are read from the resources
        // of the root view.
        skrq = new InfoItemDelegate<>(itemView(coursedetailsSkrq));
        skrq.title(R.string.course_date);
        skrq.color(view.getContext().getResources().getColor(R.color.text_color_purple));
        skrq.setBorders(12, 2, view.getResources().getColor(R.color.com_border));
        return this;
    }

    public OtmCourseDetailsDelegate initsksj() {
        if(coursedetailsSksj == null){
            return this;
        }
        sksj = new InfoItemDelegate<>(itemView(coursedetailsSksj));
        sksj.title(R.string.course_time);
        sksj.color(view.getContext().getResources().getColor(R.color.text_color_purple));
        sksj.setBorders(12, 2, view.getResources().getColor(R.color.com_border));
        return this;
    }

    public OtmCourseDetailsDelegate initKm() {
        if(coursedetailsKm == null){
            return this;
        }
        km = new InfoItemDelegate<>(itemView(coursedetailsKm));
        km.title(R.string.course_name);
        km.color(view.getContext().getResources().getColor(R.color.text_color_purple));
        km.setBorders(12, 2, view.getResources().getColor(R.color.com_border));
        return this;
    }

    public OtmCourseDetailsDelegate initNj() {
        if(coursedetailsNj == null){
            return this;
        }
        nj = new InfoItemDelegate<>(itemView(coursedetailsNj));
        nj.title(R.string.STUDENT_GRADE);
        nj.color(view.getContext().getResources().getColor(R.color.text_color_purple));
        nj.setBorders(12, 2, view.getResources().getColor(R.color.com_border));
        return this;
    }

    public OtmCourseDetailsDelegate initls() {
        if(coursedetailsLs == null){
            return this;
        }
        ls = new InfoItemDelegate<>(itemView(coursedetailsLs));
        ls.title(R.string.teacher);
        ls.color(view.getContext().getResources().getColor(R.color.text_color_purple));
        ls.setBorders(8, 2, view.getResources().getColor(R.color.com_border));
        // Besides the shared title color, the value text is set to tab_indicator_color; initxg
        // does the same for its row.
        ls.valueView().setTextColor(view.getResources().getColor(R.color.tab_indicator_color));
        return this;
    }

    public OtmCourseDetailsDelegate initxg() {
        if(coursedetailsXg == null){
            return this;
        }
        xg = new InfoItemDelegate<>(itemView(coursedetailsXg));
        xg.title(R.string.student_manager3);
        xg.color(view.getContext().getResources().getColor(R.color.text_color_purple));
        xg.setBorders(8, 2, view.getResources().getColor(R.color.com_border));
        xg.valueView().setTextColor(view.getResources().getColor(R.color.tab_indicator_color));
        return this;
    }

    public OtmCourseDetailsDelegate initxq() {
        if(coursedetailsXq == null){
            return this;
        }
        xq = new InfoItemDelegate<>(itemView(coursedetailsXq));
        xq.title(R.string.campus);
        xq.color(view.getContext().getResources().getColor(R.color.text_color_purple));
        xq.setBorders(8, 2, view.getResources().getColor(R.color.com_border));
        return this;
    }

    public OtmCourseDetailsDelegate initkczt() {
        if(coursedetailsKczt == null){
            return this;
        }
        kczt = new InfoItemDelegate<>(itemView(coursedetailsKczt));
        kczt.title(R.string.course_status);
        kczt.color(view.getContext().getResources().getColor(R.color.text_color_purple));
        kczt.setBorders(8, 2, view.getResources().getColor(R.color.com_border));
        // Fixes the status row at 53dp high with an 18dp bottom margin, with both converted to
        // pixels using the value view's context.
        LinearLayout.LayoutParams lp=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, CommonUtil.dip2px(kczt.valueView().getContext(), 53));
        lp.bottomMargin= CommonUtil.dip2px(kczt.valueView().getContext(),18);
        kczt.setLayoutParams(lp);
        return this;
    }

    public OtmCourseDetailsDelegate initjhks() {
        if(coursedetailsJhks == null){
            return this;
        }
        jhks = new InfoItemDelegate<>(itemView(coursedetailsJhks));
        jhks.title(R.string.plan_hour);
        jhks.color(view.getContext().getResources().getColor(R.color.text_color_purple));
        jhks.setBorders(12, 2, view.getResources().getColor(R.color.com_border));
        return this;
    }

    public OtmCourseDetailsDelegate initsjks() {
        if(coursedetailsSjks == null){
            return this;
        }
        sjks = new InfoItemDelegate<>(itemView(coursedetailsSjks));
        sjks.title(R.string.real_hour);
        sjks.color(view.getContext().getResources().getColor(R.color.text_color_purple));
        sjks.setBorders(8, 2, view.getResources().getColor(R.color.com_border));
        return this;
    }

    protected View sdxsView;
    protected OtmCourseDetailsDelegate initsdxs() {
        if(coursedetailsSdxs == null){
            return this;
        }
        // Uses info_item_layout_3 instead of the shared item layout; its root must be a
        // BorderRelativeLayout, or the casts below throw ClassCastException.
        coursedetailsSdxs.setLayoutResource(R.layout.info_item_layout_3);
        sdxsView = coursedetailsSdxs.inflate();
        ((BorderRelativeLayout) sdxsView).setBorders(8);
        ((BorderRelativeLayout) sdxsView).setBorderWidth(2);
        ((BorderRelativeLayout) sdxsView).setBorderColor(view.getResources().getColor(R.color.com_border));
        TextView tvtitle=(TextView)sdxsView.findViewById(R.id.tv_real_student_num);
        tvtitle.setText(R.string.real_studentNum);
        // Must follow inflation, since the six counter stubs live inside sdxsView; until this
        // runs, setSdxs, updateRealStuNum and setsdxsClickListener work on null fields.
        initsdxsNum(sdxsView);
        return this;
    }
    protected OtmCourseDetailsDelegate initWashRemark() {
        if(coursedetailsWashRemark == null){
            return this;
        }
        coursedetailsWashRemark.setLayoutResource(R.layout.info_item_layout_14);
        // The title is passed as a literal string, unlike the resource ids used by the other rows.
        washRemark = (InfoItemViewDelegate<TextView>)InfoItemViewDelegate.newInfoItemViewDelegate(coursedetailsWashRemark.inflate(),"审批备注");
        // The height wraps the remark text, and 18dp margins above and below separate the row from
        // its neighbours.
        LinearLayout.LayoutParams lp=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        lp.bottomMargin=CommonUtil.dip2px(washRemark.valueView().getContext(),18);
        lp.topMargin=CommonUtil.dip2px(washRemark.valueView().getContext(),18);
        washRemark.setLayoutParams(lp);
        return this;
    }
    protected OtmCourseDetailsDelegate initDZQM() {
        if(coursedetailsDZQM == null){
            return this;
        }
        coursedetailsDZQM.setLayoutResource(R.layout.info_item_layout_dzqm);
        dzqmInfoItemViewDelegate= (InfoItemViewDelegate<TextView>)InfoItemViewDelegate.newInfoItemViewDelegate(coursedetailsDZQM.inflate(),"电子签名");
        LinearLayout.LayoutParams lp=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        lp.bottomMargin=CommonUtil.dip2px(dzqmInfoItemViewDelegate.valueView().getContext(),18);
        dzqmInfoItemViewDelegate.setLayoutParams(lp);
        // The callback checks ivuViewListener on each tap rather than capturing it, so a listener
        // set later still receives clicks.
        dzqmInfoItemViewDelegate.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                if(ivuViewListener!=null){
                    ivuViewListener.onDZQMClick();
                }
            }
        });
        return this;
    }

    /**
     * Root passed to the constructor; it supplies resources and is where initpzqz looks up the
     * photo row stub.
     */
    private View view;
    /**
     * Activity that the back handling finishes and that serves as the dialog's context.
     */
    protected Activity ac;

    TextView  coursedetailsName;
    Button    coursedetailsBtn;
    Button    coursedetailsBtnReset;
    RelativeLayout coursedetailsBtnLayout;
    ProgressActivity progressActivity;


    /**
     * Each stub is null when the layout lacks that id, which turns the matching init method into a
     * no-op.
     */
    ViewStub coursedetailsSkrq;
    ViewStub coursedetailsSksj;
    ViewStub coursedetailsKm;
    ViewStub coursedetailsNj;
    ViewStub coursedetailsLs;
    ViewStub coursedetailsXg;
    ViewStub coursedetailsXq;
    ViewStub coursedetailsKczt;
    ViewStub coursedetailsJhks;
    ViewStub coursedetailsSjks;
    ViewStub coursedetailsSdxs;
    /**
     * Cached here, but initpzqz looks up the same id again from view instead of reading this
     * field.
     */
    ViewStub coursedetailsPzqm;
    ViewStub coursedetailsWashRemark;
    ViewStub coursedetailsDZQM;
    SwipeRefreshLayout commonSwipeRefresh;


    /**
     * Lookups go by id only; a view of the wrong type fails here with ClassCastException, while a
     * missing id leaves the field null.
     */
    protected void findView(View view){
        coursedetailsName=(TextView)view.findViewById(com.quanodex.xinghuo.manager.R.id.coursedetails_name);
        coursedetailsBtn=(Button)view.findViewById(com.quanodex.xinghuo.manager.R.id.coursedetails_btn);
        coursedetailsBtnReset=(Button)view.findViewById(com.quanodex.xinghuo.manager.R.id.coursedetails_btn_reset);
        coursedetailsBtnLayout=(RelativeLayout)view.findViewById(com.quanodex.xinghuo.manager.R.id.coursedetails_btn_layout);

        commonSwipeRefresh=(SwipeRefreshLayout)view.findViewById(com.quanodex.xinghuo.manager.R.id.common_swipe_refresh);
        progressActivity=(ProgressActivity)view.findViewById(com.quanodex.xinghuo.manager.R.id.progressActivity);


        coursedetailsSkrq=(ViewStub)view.findViewById(com.quanodex.xinghuo.manager.R.id.coursedetails_skrq);
        coursedetailsSksj=(ViewStub)view.findViewById(com.quanodex.xinghuo.manager.R.id.coursedetails_sksj);
        coursedetailsKm=(ViewStub)view.findViewById(com.quanodex.xinghuo.manager.R.id.coursedetails_km);
        coursedetailsNj=(ViewStub)view.findViewById(com.quanodex.xinghuo.manager.R.id.coursedetails_nj);
        coursedetailsLs=(ViewStub)view.findViewById(com.quanodex.xinghuo.manager.R.id.coursedetails_ls);
        coursedetailsXg=(ViewStub)view.findViewById(com.quanodex.xinghuo.manager.R.id.coursedetails_xg);
        coursedetailsXq=(ViewStub)view.findViewById(com.quanodex.xinghuo.manager.R.id.coursedetails_xq);
        coursedetailsKczt=(ViewStub)view.findViewById(com.quanodex.xinghuo.manager.R.id.coursedetails_kczt);
        coursedetailsJhks=(ViewStub)view.findViewById(com.quanodex.xinghuo.manager.R.id.coursedetails_jhks);
        coursedetailsSjks=(ViewStub)view.findViewById(com.quanodex.xinghuo.manager.R.id.coursedetails_sjks);
        coursedetailsSdxs=(ViewStub)view.findViewById(com.quanodex.xinghuo.manager.R.id.coursedetails_sdxs);
        coursedetailsPzqm=(ViewStub)view.findViewById(com.quanodex.xinghuo.manager.R.id.coursedetails_pzqm);
        coursedetailsWashRemark=(ViewStub)view.findViewById(com.quanodex.xinghuo.manager.R.id.coursedetails_washRemark);
        coursedetailsDZQM=(ViewStub)view.findViewById(com.quanodex.xinghuo.manager.R.id.coursedetails_dzqm);
    }

    /**
     * Defaults to false, so until setAllowBack(true) is called both back paths show the
     * confirmation dialog instead of finishing.
     */
    private boolean allowBack;

    public void setAllowBack(boolean allowBack) {
        this.allowBack = allowBack;
    }

    public boolean isAllowBack() {
        return allowBack;
    }

    private BackWithoutAttenDialog backDialog;
    /**
     * 返回
     */
    public void onFinish() {
        // Same decision as in onKeyDown, so both exits behave alike.
        if (isAllowBack()) {
            ac.finish();
        } else {
            BackWithoutAttenDialog backDialog = getBackDialog();
            backDialog.show();
            // Reports the shown dialog to the GrowingIO VdsAgent after show has been called.
            VdsAgent.showDialog((Dialog) backDialog);
        }
    }
    public void onDestory(){

    }
    /**
     * Returns nothing, so the caller decides whether the event counts as consumed; any key other
     * than BACK is ignored.
     */
    public void onKeyDown(int keyCode, KeyEvent event) {
        //按下的如果是BACK
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (isAllowBack()) {
                ac.finish();
            } else {
                BackWithoutAttenDialog backDialog = getBackDialog();
                backDialog.show();
                VdsAgent.showDialog((Dialog) backDialog);
            }
        }
    }
    /**
     * Creates one dialog per delegate on first use and reuses it afterwards, so repeated back
     * presses show the same instance.
     */
    public BackWithoutAttenDialog getBackDialog(){
        if(backDialog==null){
            backDialog=new BackWithoutAttenDialog(ac);
        }
        return backDialog;
    }
    /**
     * Called from the base constructor before any subclass field initializers or constructor body
     * have run, so implementations must not rely on subclass fields.
     */
    abstract IMiniCourseDetailHandler<T> initDetailHandlerImpl();
    private RealStudentNumDelegate totalNum;
    private  RealStudentNumDelegate completelNum;
    private  RealStudentNumDelegate leaveNum;
    private  RealStudentNumDelegate absentNum;
    private  RealStudentNumDelegate vsVacateNum;
    private RealStudentNumDelegate deductionNum;
    /**
     * Each of the six stubs inside the attendance block is inflated with real_student_grid_item
     * and wrapped. If an id is missing, ViewStub.class.cast returns null and the following
     * setLayoutResource throws NullPointerException.
     */
    private void initsdxsNum(View parentView){
        ViewStub viewstub = ViewStub.class.cast(parentView.findViewById(R.id.vs_total));
        viewstub.setLayoutResource(R.layout.real_student_grid_item);
        totalNum =new RealStudentNumDelegate(viewstub.inflate());
        ViewStub viewstub1 = ViewStub.class.cast(parentView.findViewById(R.id.vs_complete));
        viewstub1.setLayoutResource(R.layout.real_student_grid_item);
        completelNum =new RealStudentNumDelegate(viewstub1.inflate());
        ViewStub viewstub2= ViewStub.class.cast(parentView.findViewById(R.id.vs_Leave));
        viewstub2.setLayoutResource(R.layout.real_student_grid_item);
        leaveNum =new RealStudentNumDelegate(viewstub2.inflate());
        ViewStub viewstub3= ViewStub.class.cast(parentView.findViewById(R.id.vs_Absent));
        viewstub3.setLayoutResource(R.layout.real_student_grid_item);
        absentNum =new RealStudentNumDelegate(viewstub3.inflate());

        ViewStub viewst4= ViewStub.class.cast(parentView.findViewById(R.id.vs_vacate));
        viewst4.setLayoutResource(R.layout.real_student_grid_item);
        vsVacateNum =new RealStudentNumDelegate(viewst4.inflate());

        ViewStub viewstub5= ViewStub.class.cast(parentView.findViewById(R.id.vs_Deduction));
        viewstub5.setLayoutResource(R.layout.real_student_grid_item);
        deductionNum =new RealStudentNumDelegate(viewstub5.inflate());
    }

    //添加图片资源
    protected InfoItemViewDelegate<ImageView> pzqm;
    /**
     * Null until initpzqz has run.
     */
    public InfoItemViewDelegate<ImageView> getPzqm() {
        return pzqm;
    }

    /**
     * Requires initpzqz to have run first; before that, pzqm is null.
     */
    public void setPzqmClickListener(View.OnClickListener pzqmImgClickListener){
        pzqm.setOnClickListener(pzqmImgClickListener);
    }

    /**
     * Unlike the other init methods this has no null check: the layout must contain a
     * coursedetails_pzqm stub that has not yet been inflated, or this call throws.
     */
    public void initpzqz() {
        ViewStub viewstub = ViewStub.class.cast(view.findViewById(R.id.coursedetails_pzqm));
        viewstub.setLayoutResource(R.layout.info_item_layout_2);
        pzqm=new InfoItemViewDelegate<>(viewstub.inflate());
        pzqm.title(R.string.take_photo);
        pzqm.color(view.getContext().getResources().getColor(R.color.text_color_purple));
        pzqm.setBorders(8, 2, view.getResources().getColor(R.color.com_border));
        pzqm.valueView().setImageResource(R.drawable.tianjiaxiangpian);
    }
    /**
     * Returns the attendance list from the result Intent. It returns null both when data is null
     * and when the Intent lacks attendance_result; only the null-data case refreshes the counters
     * from the course.
     */
    public ArrayList<OtmClassStudentAttendanceParam> updateRealStuNum(OtmClassCourse mOtmClassCourse, Intent data){
        if(data==null){
            setSdxs(mOtmClassCourse);
            return null;
        }
        // Example: the types COMPLETE, COMPLETE, LEAVE, ABSENT plus one entry matching no key give
        // 2 complete, 1 leave, 1 absent and 0 vacate. The unmatched entry is not counted, and
        // totalNum and deductionNum keep their old values.
        if(data.hasExtra("attendance_result")){
            ArrayList<OtmClassStudentAttendanceParam> studentAttendanceParams =data.getParcelableArrayListExtra("attendance_result");
            int completeCount=0;
            int leaveCount=0;
            int absentCount=0;
            int vacateCount=0;
            for(OtmClassStudentAttendanceParam studentAttendanceParam:studentAttendanceParams){
                // Each entry's attendance type must be non-null, since equals is called on it.
                if(studentAttendanceParam.getAttendanceType().equals(MiniClassCourseHelper.StuStatus.COMPLETE.getKey())){//出勤
                    completeCount++;
                }else if(studentAttendanceParam.getAttendanceType().equals(MiniClassCourseHelper.StuStatus.LEAVE.getKey())){
                    leaveCount++;
                }else if(studentAttendanceParam.getAttendanceType().equals(MiniClassCourseHelper.StuStatus.VACATE.getKey())){
                    vacateCount++;
                }else if(studentAttendanceParam.getAttendanceType().equals(MiniClassCourseHelper.StuStatus.ABSENT.getKey())){
                    absentCount++;
                }
            }
            // Counters are written only after the loop finishes, so an exception partway through
            // the list leaves the previous values on screen.
            completelNum.setText(String.valueOf(completeCount));
            leaveNum.setText(String.valueOf(leaveCount));
            absentNum.setText(String.valueOf(absentCount));
            vsVacateNum.setText(String.valueOf(vacateCount));
            return studentAttendanceParams;
        }

        return null;
    }

    public IVuViewListener getIvuViewListener() {
        return ivuViewListener;
    }

    public void setIvuViewListener(IVuViewListener ivuViewListener) {
        this.ivuViewListener = ivuViewListener;
    }

    /**
     * Requires initsdxs to have run, because all six counters are dereferenced here.
     */
    public void setSdxs(OtmClassCourse miniClassCourse){
        totalNum.setImageResourse(R.drawable.xiaoban_yin);
        totalNum.setText(String.valueOf(miniClassCourse.getStudentCount()));
        // The attended counter shows the complete count minus the leave count; for example, 10
        // complete and 2 on leave display 8.
        completelNum.setText(String.valueOf(miniClassCourse.getCompleteClassPeopleNum().subtract(miniClassCourse.getLeaveClassPeopleNum())));
        completelNum.setImageResourse(R.drawable.xiaoban_shang);
        leaveNum.setText(String.valueOf(miniClassCourse.getLeaveClassPeopleNum()));
        leaveNum.setImageResourse(R.drawable.xiaoban_jia);
        absentNum.setText(String.valueOf(miniClassCourse.getAbsentClassPeopleNum()));
        absentNum.setImageResourse(R.drawable.xiaoban_que);
        vsVacateNum.setText(String.valueOf(miniClassCourse.getVacatePeopleNum()));
        vsVacateNum.setImageResourse(R.drawable.qing);
        deductionNum.setText(String.valueOf(miniClassCourse.getDeductionCount()));
        deductionNum.setImageResourse(R.drawable.xiaoban_kou);
    }

    public void setsdxsClickListener(View.OnClickListener listener){
        // sdxsView is set only by initsdxs, so that method must run before this one.
        sdxsView.setOnClickListener(listener);
    }

    public IProgressListener getIProgressListener() {
        // Builds a new wrapper around the same ProgressActivity on each call.
        return new IProgressListener(progressActivity);
    }

    /**
     * Order matters: the stubs are cached before initDetailHandlerImpl runs. No rows are built
     * here; they appear only once the init methods are called.
     */
    public OtmCourseDetailsDelegate(View view,Activity ac) {
        this.view=view;
        this.ac=ac;
        findView(view);
        handlerImpl=initDetailHandlerImpl();
    }

    /**
     * Shared by the ten plain rows: it sets info_item_layout_1 and returns the inflated root,
     * which takes the stub's place in its parent.
     */
    public View itemView(ViewStub viewStub){
        viewStub.setLayoutResource(R.layout.info_item_layout_1);
        return viewStub.inflate();
    }
}
