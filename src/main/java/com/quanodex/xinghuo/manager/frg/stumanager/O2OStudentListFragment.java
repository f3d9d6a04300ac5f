/*
 * Shows a paged, searchable and filterable list of one-on-one students, and opens a detail popup
 * when one is tapped. onActivityCreated builds the list delegate, whose callServer reads the
 * current filter object and studentName on each page request. The filter dialog made in onCreate
 * returns new filters through the listener, which swaps the filter, tells the parent whether it
 * now differs from the defaults, and reloads. The parent drives search, the filter dialog and the
 * empty or content views through the notity callbacks; onVpIndex does nothing here. Most callbacks
 * use the delegate or filter built in onActivityCreated, so it must run first.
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
import com.quanodex.entity.O2OStudentEntity;
import com.quanodex.xinghuo.manager.R;
import com.quanodex.xinghuo.manager.network.ManagerApi;
import com.quanodex.xinghuo.manager.utils.IOnParamChangedListener;
import com.quanodex.xinghuo.manager.utils.IRecyclerViewSearchTipsDelegate;
import com.quanodex.xinghuo.manager.vu.stumanager.CommonListSearchTipsFragmentVu;
import com.quanodex.xinghuo.manager.vu.stumanager.O2OCommonListSearchTipsFragmentVu;
import com.quanodex.xinghuo.manager.widget.IStudent;
import com.quanodex.xinghuo.manager.widget.PopupwindowStudentItem;
import com.quanodex.xinghuo.manager.widget.StudentO2OFiltrateDelegate;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import calsadex.mvp.frg.BasePresenterFragment;

import rx.Observable;

public class O2OStudentListFragment extends BasePresenterFragment<O2OCommonListSearchTipsFragmentVu>
        implements StudentManagerFragment.IStudentNotityListener, StudentManagerFragment.IVpIndex {

    /**
     * Null until onActivityCreated, which is why onDestroy checks it.
     */
    private IRecyclerViewSearchTipsDelegate<O2OStudentEntity> recyclerViewDelegate;
    /**
     * Sent as the name argument of every page request; notitySearchStudent sets it and the
     * empty-state retry resets it to "".
     */
    private String studentName = "";
    private PopupwindowStudentItem<O2OStudentEntity> popupwindowStudentItem;
    private IStudent.IStudentItemHandler<O2OStudentEntity> handler;
    /**
     * The new filter is stored before notifying and reloading, so isHaveQueryParam and callServer
     * both see it. For example, choosing a campus sends update(true) to the parent and then
     * refetches with that campus.
     */
    private IOnParamChangedListener<StudentO2OFiltrateDelegate.RequestParam> listener = new IOnParamChangedListener<StudentO2OFiltrateDelegate.RequestParam>() {
        @Override
        public void onParamChanged(StudentO2OFiltrateDelegate.RequestParam param) {
            O2OStudentListFragment.this.requestParam = param;
            if (mISearchEndNotityUpdateFuncListener != null) {
                mISearchEndNotityUpdateFuncListener.update(isHaveQueryParam());
            }
            recyclerViewDelegate.loadDataImpl.reloadData();
        }
    };
    private StudentfiltrateDialogFragment dialog;
    /**
     * Current filter; the listener replaces the whole object, and it is null before
     * onActivityCreated.
     */
    private StudentO2OFiltrateDelegate.RequestParam requestParam;
    /**
     * 第一次创建时保存初始值,用于判断是否有筛选参数
     */
    private StudentO2OFiltrateDelegate.RequestParam mInitRequestParam;

    /**
     * Android uses this constructor when it re-creates the fragment, leaving the parent listener
     * null; onParamChanged checks for that.
     */
    public O2OStudentListFragment() {
    }

    public O2OStudentListFragment(StudentManagerFragment.ISearchEndNotityUpdateFuncListener mISearchEndNotityUpdateFuncListener) {
        this.mISearchEndNotityUpdateFuncListener = mISearchEndNotityUpdateFuncListener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The 0 matches the tab index that notityShowFilterDialog responds to.
        dialog = StudentfiltrateDialogFragment.newInstance(0, listener);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        handler = new IStudent.StudentItemSimmpleHandler<O2OStudentEntity>(getActivity());
        requestParam = new StudentO2OFiltrateDelegate.RequestParam();
        // Baseline snapshot of the defaults, taken before any filter applies, for isHaveQueryParam
        // to compare against.
        mInitRequestParam = (StudentO2OFiltrateDelegate.RequestParam) requestParam.clone();
        vu.getProgressActivity().setSearchTheme(1024);
        recyclerViewDelegate = new IRecyclerViewSearchTipsDelegate<O2OStudentEntity>(vu.getAllData(), vu.getProgressListener(), vu.getSwipeRefreshLayout(), vu.getAdapter(), vu.getmRecyclerView(), getActivity(), this, vu.getAdapter()) {
            @Override
            public Observable<List<O2OStudentEntity>> callServer(int page, int pageSize) {
                // Reads requestParam and studentName at call time, so every page and reload uses
                // the latest values; pageSize comes before page in the argument list.
                return ManagerApi.getIns().getOneOnOneStudentList(pageSize, page, requestParam.getGrade(),
                        requestParam.getStudentOneOnOneStatus(), requestParam.getStudyManager(),
                        requestParam.getCampus(), requestParam.getBeginNum(), requestParam.getEndNum(), studentName);
            }

            @Override
            public boolean loadEndIsClearData() {
                return false;
            }
        };
        // Called without the boolean that MiniClassStudentListFragment passes, and onVpIndex here
        // starts no load.
        recyclerViewDelegate.onActivityCreate();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The delegate is absent if the fragment is destroyed before onActivityCreated.
        if (null != recyclerViewDelegate) {
            recyclerViewDelegate.onDestroy();
        }
    }

    @Override
    protected Class<O2OCommonListSearchTipsFragmentVu> getVuClass() {
        return O2OCommonListSearchTipsFragmentVu.class;
    }

    @Override
    protected void onVuCreate() {
        vu.setListItemClickListener(new CommonListSearchTipsFragmentVu.IItemClickListener<O2OStudentEntity>() {
            @Override
            public void onItemClick(O2OStudentEntity o2OStudentEntity) {
                // Built on the first tap and reused after that, so the handler captured then stays
                // for the popup's lifetime.
                if (popupwindowStudentItem == null) {
                    popupwindowStudentItem = new PopupwindowStudentItem<O2OStudentEntity>(getActivity(), handler);
                }
                // Only the student changes on the shared popup; unlike the mini-class list, no
                // recommended course is set.
                popupwindowStudentItem.setStudent(o2OStudentEntity);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    Rect mDecorRect = new Rect();
                    getActivity().getWindow().getDecorView().getWindowVisibleDisplayFrame(mDecorRect);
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
        // Only index 0 shows this dialog; any other index does nothing.
        switch (currenSelectVpIndex) {
            case 0:
                if (dialog != null) {
                    FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
                    // dialog.show is evaluated first, as an argument, which commits the
                    // transaction; VdsAgent then gets the id it returns.
                    VdsAgent.showDialogFragment(dialog, transaction, "一对一", dialog.show(transaction, "一对一"));
                    // Hands the current filter to the dialog after the show call.
                    dialog.setRequestParam(requestParam);
                }
                break;
        }
    }

    @Override
    public void notitySearchStudent(String searchContent) {
        // The term is kept, so later pages, refreshes and filter changes stay searched; the empty
        // state's retry drops it.
        studentName = searchContent;
        // reloadData goes back through callServer, which now reads the new studentName.
        recyclerViewDelegate.loadDataImpl.reloadData();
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
        // Whether the adapter's backing list is empty decides between the retry screen and the
        // list.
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
                            // Only the search term is cleared; requestParam keeps any filter, so a
                            // retry still fetches filtered data.
                            studentName = "";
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
     * Does nothing for any index; tab changes start no load in this list.
     */
    @Override
    public void onVpIndex(int index) {

    }
}
