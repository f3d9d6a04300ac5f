/*
 * Shows a paged, searchable and filterable list of mini-class students, and opens a detail popup
 * when one is tapped. onActivityCreated builds the list delegate, whose callServer reads the
 * current filter object and the search term on each page request. The filter dialog made in
 * onCreate returns new filters through the listener, which swaps the filter, tells the parent
 * whether it now differs from the defaults, and reloads. The parent drives search, the filter
 * dialog and the empty or content views through the notity callbacks, and onVpIndex starts the
 * first load only once. Most callbacks use the delegate or filter that onActivityCreated builds,
 * so it must run before them.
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
import com.quanodex.entity.MiniClassStudentEntity;
import com.quanodex.xinghuo.manager.R;
import com.quanodex.xinghuo.manager.network.ManagerApi;
import com.quanodex.xinghuo.manager.utils.IOnParamChangedListener;
import com.quanodex.xinghuo.manager.utils.IRecyclerViewSearchTipsDelegate;
import com.quanodex.xinghuo.manager.vu.stumanager.CommonListSearchTipsFragmentVu;
import com.quanodex.xinghuo.manager.vu.stumanager.MiniClassCommonListSearchTipsFragmentVu;
import com.quanodex.xinghuo.manager.widget.IStudent;
import com.quanodex.xinghuo.manager.widget.PopupwindowStudentItem;
import com.quanodex.xinghuo.manager.widget.StudentMiniClassFiltrateDelegate;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import calsadex.mvp.frg.BasePresenterFragment;

import rx.Observable;

public class MiniClassStudentListFragment extends BasePresenterFragment<MiniClassCommonListSearchTipsFragmentVu>
        implements StudentManagerFragment.IStudentNotityListener, StudentManagerFragment.IVpIndex {

    /**
     * Built in onActivityCreated and null until then, which is why onDestroy checks it.
     */
    private IRecyclerViewSearchTipsDelegate<MiniClassStudentEntity> recyclerViewDelegate;
    /**
     * Never reassigned in this class, so the server always gets an empty name here; the search box
     * text goes out as stuNameGrade instead.
     */
    private String studentName = "";
    private PopupwindowStudentItem<MiniClassStudentEntity> popupwindowStudentItem;
    private IStudent.IStudentItemHandler<MiniClassStudentEntity> handler;
    private StudentfiltrateDialogFragment dialog;
    /**
     * Search term sent with every page request; notitySearchStudent sets it and the empty-state
     * retry resets it to "".
     */
    private String stuNameGrade = "";
    /**
     * Current filter; the dialog listener replaces the whole object and it is never edited in
     * place here.
     */
    private StudentMiniClassFiltrateDelegate.RequestParam requestParam;

    /**
     * 第一次创建时保存初始值,用于判断是否有筛选参数
     */
    private StudentMiniClassFiltrateDelegate.RequestParam mInitRequestParam;

    /**
     * The new filter is stored first so that both isHaveQueryParam and the reload's callServer see
     * it. For example, after the user picks a grade, update(true) goes to the parent and the list
     * is then refetched with that grade.
     */
    private IOnParamChangedListener<StudentMiniClassFiltrateDelegate.RequestParam> listener = new IOnParamChangedListener<StudentMiniClassFiltrateDelegate.RequestParam>() {
        @Override
        public void onParamChanged(StudentMiniClassFiltrateDelegate.RequestParam param) {
            MiniClassStudentListFragment.this.requestParam = param;
            if (mISearchEndNotityUpdateFuncListener != null) {
                mISearchEndNotityUpdateFuncListener.update(isHaveQueryParam());
            }
            recyclerViewDelegate.loadDataImpl.reloadData();
        }
    };

    /**
     * Android uses this constructor when it re-creates the fragment, so the parent listener is
     * null then; onParamChanged checks for that.
     */
    public MiniClassStudentListFragment() {
    }

    public MiniClassStudentListFragment(StudentManagerFragment.ISearchEndNotityUpdateFuncListener mISearchEndNotityUpdateFuncListener) {
        this.mISearchEndNotityUpdateFuncListener = mISearchEndNotityUpdateFuncListener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The 2 is the same tab index that notityShowFilterDialog reacts to; the dialog reports
        // new filters through listener.
        dialog = StudentfiltrateDialogFragment.newInstance(2, listener);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        handler = new IStudent.StudentItemSimmpleHandler<MiniClassStudentEntity>(getActivity());
        requestParam = new StudentMiniClassFiltrateDelegate.RequestParam();
        // Baseline snapshot of the defaults, taken before any filter applies; isHaveQueryParam
        // compares against it.
        mInitRequestParam = (StudentMiniClassFiltrateDelegate.RequestParam) requestParam.clone();
        vu.getProgressActivity().setSearchTheme(1024);

        recyclerViewDelegate = new IRecyclerViewSearchTipsDelegate<MiniClassStudentEntity>(vu.getAllData(), vu.getProgressListener(), vu.getSwipeRefreshLayout(), vu.getAdapter(), vu.getmRecyclerView(), getActivity(), this, vu.getAdapter()) {


            @Override
            public Observable<List<MiniClassStudentEntity>> callServer(int page, int pageSize) {
                // Runs once per page and reads the live fields, so a reload after requestParam or
                // stuNameGrade changes picks up the new values; pageSize comes before page in the
                // argument list.
                return ManagerApi.getIns().getSmallStudentList(pageSize, page, studentName, requestParam.getGrade(), requestParam.getCampus(), requestParam.getMiniclassStudentStatus(), requestParam.getYear(), requestParam.getQuarter(), requestParam.getTeacher(), requestParam.getStudyManager(), stuNameGrade);
            }

            @Override
            public boolean loadEndIsClearData() {
                return false;
            }
        };
        // The only explicit loadData call in this class is in onVpIndex, which makes the first
        // load.
        recyclerViewDelegate.onActivityCreate(false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Covers a fragment destroyed before onActivityCreated built the delegate.
        if (null != recyclerViewDelegate) {
            recyclerViewDelegate.onDestroy();
        }
    }

    @Override
    protected Class<MiniClassCommonListSearchTipsFragmentVu> getVuClass() {
        return MiniClassCommonListSearchTipsFragmentVu.class;
    }

    @Override
    protected void onVuCreate() {
        vu.setListItemClickListener(new CommonListSearchTipsFragmentVu.IItemClickListener<MiniClassStudentEntity>() {
            @Override
            public void onItemClick(MiniClassStudentEntity MiniClassStudentEntity) {
                // Built on the first tap and reused after that, so the handler captured then stays
                // for every later tap.
                if (popupwindowStudentItem == null) {
                    popupwindowStudentItem = new PopupwindowStudentItem<MiniClassStudentEntity>(getActivity(), handler);
                }
                // Each tap only changes the student shown on the shared popup and refreshes its
                // recommended course.
                popupwindowStudentItem.setStudent(MiniClassStudentEntity);
                popupwindowStudentItem.setRecommendCourse();
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    Rect mDecorRect = new Rect();
                    getActivity().getWindow().getDecorView().getWindowVisibleDisplayFrame(mDecorRect);
                    int statusBarHeight = mDecorRect.top; // status bar height
                    popupwindowStudentItem.show();
                    // The cast needs the popup to be a Dialog at runtime, otherwise it throws
                    // ClassCastException.
                    VdsAgent.showDialog((Dialog) popupwindowStudentItem);
                } else {
                    popupwindowStudentItem.show();
                    VdsAgent.showDialog((Dialog) popupwindowStudentItem);
                }
            }
        });
    }

    @Override
    public void notityShowFilterDialog(int currenSelectVpIndex) {
        // Only index 2 opens this list's filter dialog; any other index does nothing here.
        switch (currenSelectVpIndex) {
            case 2:
                if (dialog != null) {
                    FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
                    // dialog.show runs first, as an argument, which commits the transaction;
                    // VdsAgent then gets the id it returns.
                    VdsAgent.showDialogFragment(dialog, transaction, "小班", dialog.show(transaction, "小班"));
                    // Hands the current filter to the dialog after the show call.
                    dialog.setRequestParam(requestParam);
                }
                break;
        }
    }

    @Override
    public void notitySearchStudent(String searchContent) {
        stuNameGrade = searchContent;
        // reloadData goes back through callServer, which now reads the new stuNameGrade.
        recyclerViewDelegate.loadDataImpl.reloadData();
        // The term is kept, so later pages, refreshes and filter changes stay searched; the empty
        // state's retry drops it.
    }

    /**
     * 显示搜索 tips 界面
     */
    @Override
    public void notityShowSearchUi() {
        vu.getProgressListener().showSearchTips(Collections.<Integer>emptyList());
    }

    @Override
    public void notityShowContentUi() {
        // Whether the adapter's backing list is empty decides between the empty screen with retry
        // and the list itself.
        if (vu.getAllData().isEmpty()) {
            Drawable errorDraw = getContext().getResources().getDrawable(R.drawable.no_class);
            ArrayList<Integer> ids = new ArrayList<Integer>();
            vu.getProgressListener().showEmpty(
                    errorDraw,
                    "数据列表为空",
                    Html.fromHtml("没有数据哦,<br>点击重试"),
                    ids,
                    "获取所有数据",
                    new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            VdsAgent.onClick(this, v);
                            vu.getProgressListener().showLoading();
                            // requestParam is left as it is, so a retry still fetches with any
                            // active filter.
                            stuNameGrade = "";
                            // 重新开始请求
                            recyclerViewDelegate.loadDataImpl.reloadData();
                        }

                    });
        } else {
            vu.getProgressListener().showContent();
        }
    }

    private StudentManagerFragment.ISearchEndNotityUpdateFuncListener mISearchEndNotityUpdateFuncListener;

    @Override
    public boolean isHaveQueryParam() {
        // Needs onActivityCreated to have run, because requestParam is null before that; it is
        // true when compare finds that the live filter differs from the snapshot.
        return requestParam.compare(requestParam, mInitRequestParam) != 0;
    }

    /**
     * Makes only the first onVpIndex call start loading; later visits to the tab keep the list
     * already loaded.
     */
    protected boolean isFirstFlag = true;

    @Override
    public void onVpIndex(int index) {
        // Case 2 falls through to default, so every index takes the same path.
        switch (index) {
            case 2:
            default:
                if (isFirstFlag) {
                    recyclerViewDelegate.loadDataImpl.loadData();
                    isFirstFlag = false;
                }
                break;
        }
    }
}
