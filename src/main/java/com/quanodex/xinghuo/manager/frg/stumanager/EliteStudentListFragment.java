/*
 * Shows a paged list of elite-class students, fetched through ManagerApi.getPromiseStudentList
 * with the filter dialog's parameters and the parent's search text. The parent
 * StudentManagerFragment drives it through IStudentNotityListener, which opens the filter dialog,
 * runs a search and switches between search and content UI. It also calls IVpIndex, and the first
 * data load waits for that call. The filter dialog reports new parameters to listener, which
 * replaces requestParam, tells the parent whether filters differ from the defaults, and reloads.
 * Tapping a row opens a popup for that student.
 */
package com.quanodex.xinghuo.manager.frg.stumanager;

import android.app.Dialog;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.view.View;

import androidx.fragment.app.FragmentTransaction;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.quanodex.entity.EliteClassStudentEntity;
import com.quanodex.xinghuo.manager.R;
import com.quanodex.xinghuo.manager.network.ManagerApi;
import com.quanodex.xinghuo.manager.utils.IOnParamChangedListener;
import com.quanodex.xinghuo.manager.utils.IRecyclerViewSearchTipsDelegate;
import com.quanodex.xinghuo.manager.vu.stumanager.CommonListSearchTipsFragmentVu;
import com.quanodex.xinghuo.manager.vu.stumanager.EliteClassCommonListSearchTipsFragmentVu;
import com.quanodex.xinghuo.manager.widget.IStudent;
import com.quanodex.xinghuo.manager.widget.PopupwindowStudentItem;
import com.quanodex.xinghuo.manager.widget.StudentEliteClassFiltrateDelegate;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import calsadex.mvp.frg.BasePresenterFragment;

import rx.Observable;

public class EliteStudentListFragment extends BasePresenterFragment<EliteClassCommonListSearchTipsFragmentVu>
        implements StudentManagerFragment.IStudentNotityListener, StudentManagerFragment.IVpIndex{
    /**
     * 搜索名字
     */
    private String studentName = "";
    /**
     * 3查询对话框
     */
    private StudentfiltrateDialogFragment dialog;

    private IStudent.IStudentItemHandler<EliteClassStudentEntity> handler;

    /**
     * Snapshot of the default parameters, the baseline for isHaveQueryParam.
     */
    private StudentEliteClassFiltrateDelegate.RequestParam mInitRequestParam;
    /**
     * Current filters; the dialog listener replaces the whole object instead of editing fields.
     */
    private StudentEliteClassFiltrateDelegate.RequestParam requestParam;

    /**
     * Created on the first row tap and reused afterwards; each tap only swaps the student shown.
     */
    private PopupwindowStudentItem<EliteClassStudentEntity> popupwindowStudentItem;
    private IRecyclerViewSearchTipsDelegate<EliteClassStudentEntity> recyclerViewDelegate;
    /**
     * 学生管理主页面查询参数
     */
    private String stuNameGrade = "";
    /**
     * Null when the no-argument constructor is used, so the listener checks it before calling.
     */
    private StudentManagerFragment.ISearchEndNotityUpdateFuncListener mISearchEndNotityUpdateFuncListener;
    public EliteStudentListFragment() {
    }

    public EliteStudentListFragment(StudentManagerFragment.ISearchEndNotityUpdateFuncListener listener) {
        super();
        mISearchEndNotityUpdateFuncListener = listener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        dialog = StudentfiltrateDialogFragment.newInstance(3, listener);
    }

    @Override
    protected Class<EliteClassCommonListSearchTipsFragmentVu> getVuClass() {
        return EliteClassCommonListSearchTipsFragmentVu.class;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        handler = new IStudent.StudentItemSimmpleHandler<>(getActivity());

        this.requestParam =  new StudentEliteClassFiltrateDelegate.RequestParam();
        // Cloned before any filter change, so compare returns 0 until the dialog supplies
        // different values.
        this.mInitRequestParam = (StudentEliteClassFiltrateDelegate.RequestParam) requestParam.clone();

        vu.getProgressActivity().setSearchTheme(1024);

        recyclerViewDelegate = new IRecyclerViewSearchTipsDelegate<EliteClassStudentEntity>(vu.getAllData(),vu.getProgressListener(),vu.getSwipeRefreshLayout(),vu.getAdapter(),vu.getmRecyclerView(),getActivity(),this,vu.getAdapter()) {

            @Override
            public boolean loadEndIsClearData() {
                return false;
            }

            @Override
            public Observable<List<EliteClassStudentEntity>> callServer(int offset, int pageSize) {
                return ManagerApi.getIns().getPromiseStudentList(pageSize,offset,studentName,
                        requestParam.getGrade(), requestParam.getCampus(), requestParam.getStudentStatus(), requestParam.getYear(), requestParam.getQuarter(),
                        requestParam.getStudyManager(), requestParam.getCourseEndStatus(),stuNameGrade);
            }
        };
        recyclerViewDelegate.onActivityCreate(false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The delegate exists only after onActivityCreated, so a destroy before that step skips
        // the cleanup.
        if (recyclerViewDelegate != null) {
            recyclerViewDelegate.onDestroy();
        }
    }

    @Override
    protected void onVuCreate() {
        vu.setListItemClickListener(new CommonListSearchTipsFragmentVu.IItemClickListener<EliteClassStudentEntity>() {
            @Override
            public void onItemClick(EliteClassStudentEntity eliteClassStudentEntity) {
                if (popupwindowStudentItem == null) {
                    popupwindowStudentItem = new PopupwindowStudentItem<>(getActivity(), handler);
                }
                popupwindowStudentItem.setStudent(eliteClassStudentEntity);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    Rect r = new Rect();
                    getActivity().getWindow().getDecorView().getWindowVisibleDisplayFrame(r);
                    int statusBarHeight = r.top;
                    popupwindowStudentItem.show();
                    VdsAgent.showDialog((Dialog) popupwindowStudentItem);
                } else {
                    popupwindowStudentItem.show();
                    VdsAgent.showDialog((Dialog) popupwindowStudentItem);
                }
            }
        });
    }

    @Override
    public void notityShowFilterDialog(int i) {
        if (3 == i) {
            if (dialog != null) {
                FragmentTransaction ft = getChildFragmentManager().beginTransaction();
                // show(ft, tag) commits the transaction and returns its id, which VdsAgent
                // receives together with the dialog and tag.
                VdsAgent.showDialogFragment(dialog, ft, "目标班", dialog.show(ft, "目标班"));
                // Hands the current filters to the dialog each time it is shown.
                dialog.setRequestParam(requestParam);
            }
        }

    }

    @Override
    public void notitySearchStudent(String searchParam) {
        // The search text is kept, so later pages, refreshes and filter changes send it; the empty
        // state's retry drops it.
        stuNameGrade = searchParam;
        recyclerViewDelegate.loadDataImpl.reloadData();
    }

    @Override
    public void notityShowSearchUi() {
        // No search tip ids are passed, so the list given is empty.
        vu.getProgressListener().showSearchTips(Collections.<Integer>emptyList());
    }

    @Override
    public void notityShowContentUi() {
        // An empty list shows a retry view. Tapping it shows loading and reloads with the current
        // filters and no search text. The id list passed is empty.
        if (vu.getAllData().isEmpty()) {
            Drawable drawableEmpty = getContext().getResources().getDrawable(R.drawable.no_class);
            ArrayList<Integer> ids = new ArrayList<Integer>();
            vu.getProgressListener().showEmpty(drawableEmpty, "数据列表为空", Html.fromHtml("没有数据哦,<br>点击重试"),
                    ids, "获取所有数据",new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            VdsAgent.onClick(this, v);
                            vu.getProgressListener().showLoading();
                            stuNameGrade = "";
                            recyclerViewDelegate.loadDataImpl.reloadData();
                        }
                    });
        } else {
            vu.getProgressListener().showContent();
        }
    }

    @Override
    public boolean isHaveQueryParam(){
        // Any non-zero result means at least one filter differs from the defaults.
        return requestParam.compare(requestParam,mInitRequestParam)!=0;
    }

    private IOnParamChangedListener<StudentEliteClassFiltrateDelegate.RequestParam> listener = new IOnParamChangedListener<StudentEliteClassFiltrateDelegate.RequestParam>() {
        @Override
        public void onParamChanged(StudentEliteClassFiltrateDelegate.RequestParam requestParam) {

            // The dialog's object becomes the current parameters; the defaults snapshot stays
            // unchanged.
            EliteStudentListFragment.this.requestParam = requestParam;
            if(null!=mISearchEndNotityUpdateFuncListener){
                // The parent is told whether filters are active before the reload starts.
                mISearchEndNotityUpdateFuncListener.update(isHaveQueryParam());
            }
            recyclerViewDelegate.loadDataImpl.reloadData();
        }
    };

    /**
     * Makes sure the first onVpIndex call triggers loadData only once; later refreshes go through
     * reloadData.
     */
    protected boolean isFirstFlag = true;
    @Override
    public void onVpIndex(int index) {
        // The index is ignored, so the first call for any tab position starts the load.
        if (isFirstFlag) {
            recyclerViewDelegate.loadDataImpl.loadData();
            isFirstFlag = false;
        }
    }

}
