/*
 * Shows a paged, searchable list of one-to-many students, fetching each page from ManagerApi with
 * the current filter parameters and the typed student name. The parent fragment drives it through
 * the listener methods: onVpIndex starts the first load, notityShowFilterDialog opens the filter
 * dialog, and notitySearchStudent sets the name and reloads. When the dialog reports new
 * parameters, the change listener stores them, tells the parent whether they differ from the
 * starting defaults, and reloads. requestParam and mInitRequestParam are only created in
 * onActivityCreated, so isHaveQueryParam and the filter callbacks need that step to have run.
 * Tapping a row shows that student in one popup that is reused for later taps.
 */
package com.quanodex.xinghuo.manager.frg.stumanager;

import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.view.View;

import androidx.fragment.app.FragmentTransaction;

import com.quanodex.entity.OtmStudentEntity;
import com.quanodex.xinghuo.manager.R;
import com.quanodex.xinghuo.manager.network.ManagerApi;
import com.quanodex.xinghuo.manager.utils.AppHelper;
import com.quanodex.xinghuo.manager.utils.IOnParamChangedListener;
import com.quanodex.xinghuo.manager.utils.IRecyclerViewSearchTipsDelegate;
import com.quanodex.xinghuo.manager.vu.stumanager.CommonListSearchTipsFragmentVu;
import com.quanodex.xinghuo.manager.vu.stumanager.OtmCommonListSearchTipsFragmentVu;
import com.quanodex.xinghuo.manager.widget.IStudent;
import com.quanodex.xinghuo.manager.widget.PopupwindowStudentItem;
import com.quanodex.xinghuo.manager.widget.StudentOtmFiltrateDelegate;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import calsadex.mvp.frg.BasePresenterFragment;

import rx.Observable;

/**
 * 在读学员列表
 *
 */
public class OtmStudentListFragment  extends BasePresenterFragment<OtmCommonListSearchTipsFragmentVu> implements  StudentManagerFragment.IStudentNotityListener, StudentManagerFragment.IVpIndex{
    /**
     * Created on the first item tap and reused afterwards, with the tapped entity set on it before
     * each show.
     */
    private PopupwindowStudentItem<OtmStudentEntity> popupwindowStudentItem;
    private IStudent.IStudentItemHandler<OtmStudentEntity> handler;

    private IRecyclerViewSearchTipsDelegate<OtmStudentEntity> recyclerViewDelegate;

    /**
     * Built once in onCreate around the change listener and shown again on every filter request,
     * so its state lasts for the life of this fragment.
     */
    private StudentfiltrateDialogFragment dialog;
    /**
     * Read by callServer on every page request; set by notitySearchStudent and cleared by the
     * empty-view retry.
     */
    private String studentName = "";
    /**
     * Set only by the one-argument constructor; with the no-argument constructor it stays null and
     * the change callback skips it.
     */
    private StudentManagerFragment.ISearchEndNotityUpdateFuncListener mISearchEndNotityUpdateFuncListener;
    private IOnParamChangedListener<StudentOtmFiltrateDelegate.RequestParam> mOnParamChanagedlistener = new IOnParamChangedListener<StudentOtmFiltrateDelegate.RequestParam>() {
        @Override
        public void onParamChanged(StudentOtmFiltrateDelegate.RequestParam requestParam) {
            // Stored before the parent is told and the list reloads, so both isHaveQueryParam and
            // callServer see the new values.
            OtmStudentListFragment.this.requestParam = requestParam;
            if (mISearchEndNotityUpdateFuncListener != null){
                mISearchEndNotityUpdateFuncListener.update(isHaveQueryParam());
            }
            recyclerViewDelegate.loadDataImpl.reloadData();

        }
    };

    /**
     * The live filter that callServer reads on each request and that the dialog receives when it
     * opens.
     */
    private StudentOtmFiltrateDelegate.RequestParam requestParam;
    /**
     * A clone taken right after the default parameters are built, kept as the baseline for
     * deciding whether any filter is active.
     */
    private StudentOtmFiltrateDelegate.RequestParam mInitRequestParam;

    @Override
    public boolean isHaveQueryParam() {
        // A non-zero compare result means the current parameters differ from the starting clone,
        // so the parent hears true; once the dialog hands back values equal to the defaults, it
        // hears false.
        return requestParam.compare(requestParam,mInitRequestParam) != 0 ;
    }

    public OtmStudentListFragment() {
    }
    public OtmStudentListFragment(StudentManagerFragment.ISearchEndNotityUpdateFuncListener listener){
        this.mISearchEndNotityUpdateFuncListener = listener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        dialog = StudentfiltrateDialogFragment.newInstance(1,mOnParamChanagedlistener);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        handler = new IStudent.StudentItemSimmpleHandler<>(getActivity());
        requestParam = new StudentOtmFiltrateDelegate.RequestParam();
        // Cloning makes the baseline a separate object from the requestParam instance later handed
        // to the dialog.
        mInitRequestParam = (StudentOtmFiltrateDelegate.RequestParam) requestParam.clone();
        vu.getProgressActivity().setSearchTheme(1024);
        // The delegate handles paging; callServer reads the token, requestParam and studentName at
        // call time, so a change takes effect on the next reload. Here pageSize is passed before
        // pageNo, the reverse of the callServer parameter order.
        recyclerViewDelegate = new IRecyclerViewSearchTipsDelegate<OtmStudentEntity>(vu.getAllData(), vu.getProgressListener(), vu.getSwipeRefreshLayout(), vu.getAdapter(), vu.getmRecyclerView(), getActivity(), this, vu.getAdapter()) {
            @Override
            public Observable<List<OtmStudentEntity>> callServer(int pageNo, int pageSize) {
                    return ManagerApi.getIns().getOtmStudentList(AppHelper.getIUser().getToken(), pageSize, pageNo,
                            requestParam.getGrade(),requestParam.getStudentOnetoManyStatus()
                            ,requestParam.getStudyManager(),requestParam.getCampus(),
                            requestParam.getBeginNum(), requestParam.getEndNum(),
                            studentName);
            }

            @Override
            public boolean loadEndIsClearData() {
                return false;
            }
        };
        // The first fetch is issued later, from onVpIndex through loadData.
        recyclerViewDelegate.onActivityCreate(false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The delegate exists only after onActivityCreated, so it can still be null if the
        // fragment is destroyed first.
        if (recyclerViewDelegate != null){
            recyclerViewDelegate.onDestroy();
        }
    }

    @Override
    protected Class<OtmCommonListSearchTipsFragmentVu> getVuClass() {
        return OtmCommonListSearchTipsFragmentVu.class;
    }

    @Override
    protected void onVuCreate() {
        vu.setListItemClickListener(new CommonListSearchTipsFragmentVu.IItemClickListener<OtmStudentEntity>() {
            @Override
            public void onItemClick(OtmStudentEntity entity) {
                //弹框显示信息

                if (popupwindowStudentItem == null){
                    popupwindowStudentItem = new PopupwindowStudentItem<OtmStudentEntity>(OtmStudentListFragment.this.getActivity(), handler);
                }
                popupwindowStudentItem.setStudent(entity);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    Rect frame = new Rect();
                    OtmStudentListFragment.this.getActivity().getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
                    popupwindowStudentItem.show();
                } else {
                    popupwindowStudentItem.show();
                }
            }
        });
    }

    @Override
    public void notityShowFilterDialog(int vpIndex) {
        if (1 == vpIndex) {
            if (dialog != null) {
                FragmentTransaction beginTransaction = getChildFragmentManager().beginTransaction();
                // The live requestParam is handed over after show so the dialog displays the
                // filter currently in effect.
                dialog.show(beginTransaction, "一对多");
                dialog.setRequestParam(requestParam);
            }
        }
    }

    @Override
    public void notitySearchStudent(String studentNamestr) {
        // The name is kept, so later pages, refreshes and filter changes send it; retry drops it.
        studentName = studentNamestr;
        recyclerViewDelegate.loadDataImpl.reloadData();
    }

    @Override
    public void notityShowSearchUi() {
        vu.getProgressListener().showSearchTips(Collections.<Integer>emptyList());
    }

    @Override
    public void notityShowContentUi() {
        // With no rows, the empty view offers a retry that shows loading, clears the name search
        // and reloads; the filter parameters stay as they are.
        if (vu.getAllData().isEmpty()) {
            Drawable drawable = getContext().getResources().getDrawable(R.drawable.no_class);
            List<Integer> count = new ArrayList<>();
            vu.getProgressListener().showEmpty(drawable, "数据列表为空", Html.fromHtml("没有数据哦,<br>点击重试"), count, "获取所有数据", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    vu.getProgressListener().showLoading();
                    studentName = "";
                    recyclerViewDelegate.loadDataImpl.reloadData();
                }
            });
        } else {
            vu.getProgressListener().showContent();
        }
    }

    /**
     * 首次进入这个fragment会加载数据
     */
    protected boolean isFirstFlag = true;
    @Override
    public void onVpIndex(int vpIndex) {
        // The flag makes only the first call load; later calls keep the rows already loaded.
        if (isFirstFlag){
            recyclerViewDelegate.loadDataImpl.loadData();
            isFirstFlag = false;
        }
    }
}
