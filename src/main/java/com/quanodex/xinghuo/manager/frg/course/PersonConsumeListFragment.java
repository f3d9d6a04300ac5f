/*
 * Lists course grade analytics for the current user between startDate and endDate and shows three
 * totals summed from the loaded rows. IRecyclerViewDelegate drives loading and refresh through
 * callServer, and its data callback recomputes the totals after each change.
 * SelectDateTipsFragment calls onDateChanged, which stores the new range and reloads the list.
 */
package com.quanodex.xinghuo.manager.frg.course;

import android.os.Bundle;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.quanodex.entity.CourseGradeAnalyze;
import com.quanodex.xinghuo.manager.network.ManagerApi;
import com.quanodex.xinghuo.manager.utils.AppHelper;
import com.quanodex.xinghuo.manager.utils.IOnListDataChangedListener;
import com.quanodex.xinghuo.manager.utils.IRecyclerViewDelegate;
import com.quanodex.xinghuo.manager.vu.course.PersonConsumeListFragmentVu;

import java.util.List;

import calsadex.app.utils.LifeUtils;
import calsadex.app.utils.StringUtils;
import calsadex.mvp.frg.BasePresenterFragment;

import rx.Observable;

/**
 * 二级菜单 -- 个人课程统计列表
 */

public class PersonConsumeListFragment extends BasePresenterFragment<PersonConsumeListFragmentVu> implements SelectDateTipsFragment.IDateParamChangeListener {

    private IRecyclerViewDelegate<CourseGradeAnalyze> recyclerViewDelegate;
    /**
     * Both dates start empty, and callServer sends them as they are until onDateChanged supplies a
     * range.
     */
    private String startDate = "";
    private String endDate = "" ;
    private int consumeAdapterStyle;

    /**
     * The no-argument constructor uses 1, the value of PersonConsumeFragment.PercentageStyle.
     */
    public PersonConsumeListFragment(){
        this(1);
    }
    public PersonConsumeListFragment(int style){
        this.consumeAdapterStyle = style;
    }
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        recyclerViewDelegate = new IRecyclerViewDelegate<CourseGradeAnalyze>(vu.getDatas(),vu.progressListener,vu.commonSwipeRefresh,vu.getAdapter(),vu.commonRecyclerView,getActivity(),this,vu.getAdapter()) {


            @Override
            public Observable<List<CourseGradeAnalyze>> callServer(int start, int maxRows) {
                return ManagerApi.getIns().getTeacherCourseGrade(StringUtils.retIsNotBlank(AppHelper.getIUser().getToken()),AppHelper.getIUser().getUserId(),startDate,endDate);
            }


            @Override
            public boolean loadEndIsClearData() {
                return false;
            }
        };
        recyclerViewDelegate.setListDataChangedCallback(new IOnListDataChangedListener<List<CourseGradeAnalyze>>() {
            @Override
            public void onDataChanged(List<CourseGradeAnalyze> data) {

                // Skips the update once the activity or this fragment is dead, because the views
                // may already be gone.
                if (LifeUtils.isDead(getActivity(),PersonConsumeListFragment.this)){
                    return;
                }
                float allConsume_f = 0;
                float noConsume_f = 0;
                float endConsume_f = 0;
                // Example: rows with charges 2 and 3.5 give endConsume "5.5". Float concatenation
                // shows a whole sum such as 5 as "5.0".
                for (int i = 0;i < data.size();i++){
                    endConsume_f += data.get(i).getNatureCharges();
                    noConsume_f += data.get(i).getNatureUncharges();
                    allConsume_f += data.get(i).getNatureTotal();
                }
                vu.allConsume.setText(allConsume_f+"");
                vu.noConsume.setText(noConsume_f+"");
                vu.endConsume.setText(endConsume_f+"");
                YoYo.with(Techniques.DropOut).duration(1000).playOn(vu.allConsume);
                YoYo.with(Techniques.DropOut).duration(1000).playOn(vu.noConsume);
                YoYo.with(Techniques.DropOut).duration(1000).playOn(vu.endConsume);
            }
        });
        recyclerViewDelegate.onActivityCreateInit(false);
    }

    @Override
    protected Class<PersonConsumeListFragmentVu> getVuClass() {
        return PersonConsumeListFragmentVu.class;
    }

    @Override
    protected void onVuCreate() {
        // Passes the style chosen at construction to the view's adapter.
        vu.setAdapterStyle(consumeAdapterStyle);

    }

    @Override
    public void onDateChanged(String searchStartDate, String searchEndDate,int style) {
        startDate = searchStartDate;
        endDate = searchEndDate;
        // Without a view the dates are only stored, and the next callServer picks them up.
        if (null != vu){
            vu.progressListener.showLoading();
            recyclerViewDelegate.loadDataImpl.reloadData();
        }
    }
    @Override
    public void onDestroy() {
        // The delegate is null when onActivityCreated never ran, so there is nothing to release.
        if (null != recyclerViewDelegate) {
            recyclerViewDelegate.onDestroy();
        }
        super.onDestroy();
    }
}
