/*
 * Shows a titled one-page list of templates that can be added, fed from a fixed in-memory sample
 * instead of a server. onActivityCreated sets the banner title and back action, then builds a
 * paging delegate wired to the view's data list, progress listener, swipe-refresh layout, adapter
 * and recycler view. The delegate asks callServer for each page, and callServer always returns the
 * same single-item list from testData whatever the page number or size.
 */
package com.quanodex.xinghuo.manager.frg.oa;

import com.quanodex.oa.fragment.ITemplate;
import android.os.Bundle;

import com.prileria.layouts.BorderRippleViewTextView;
import calsadex.mvp.frg.BaseBannerOnePagePresenterFragment;
import com.quanodex.xinghuo.manager.utils.IRecyclerViewDelegate;
import com.quanodex.xinghuo.manager.vu.oa.AddFuncListFragmentVu;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;

public class AddFuncListFragment extends BaseBannerOnePagePresenterFragment<AddFuncListFragmentVu> {
    public static final int REQUEST_ADD_FUNC_CODE = 1024;
    private IRecyclerViewDelegate<ITemplate> recyclerViewDelegate;  @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        vu.BannerOnePageImpl.setTitleLable("添加新的模板");
        vu.BannerOnePageImpl.setOnRippleCompleteListener(new BorderRippleViewTextView.OnRippleCompleteListener() {
            @Override
            public void onComplete(BorderRippleViewTextView rippleView) {
                // Finishing the host activity is how the banner's back control leaves this screen.
                getActivity().finish();
            }
        });
        // The view's adapter fills two of the delegate's constructor slots.
        recyclerViewDelegate = new IRecyclerViewDelegate<ITemplate>(vu.getAllData(), vu.getProgressListener(), vu.getSwipeRefreshLayout()
                , vu.getAdapter(), vu.getmRecyclerView(), getActivity(), this, vu.getAdapter()) {
            @Override
            public Observable<List<ITemplate>> callServer(int pageNo, int pageSize) {
                return testData();
            }

            @Override
            public boolean loadEndIsClearData() {
                return false;
            }
        };
        // The delegate is started only after every view part it was given has been fetched from vu
        // above.
        recyclerViewDelegate.onActivityCreate(false, true, true, false);
    }

    /**
     * Builds one template entry with no icon and not marked as added. Observable.just emits that
     * list once and then completes, which matches the Observable that callServer must return.
     */
    private Observable<List<ITemplate>> testData(){
        List<ITemplate> datas = new ArrayList<>();
        datas.add(new ITemplate() {
            @Override
            public String getName() {
                return "报销";
            }

            @Override
            public String getRemark() {
                return "添加工作流";
            }

            @Override
            public String getIcon() {
                return null;
            }

            @Override
            public boolean isAdded() {
                return false;
            }
        });

        return Observable.just(datas);
    }
    @Override
    protected Class<AddFuncListFragmentVu> getVuClass() {
        return AddFuncListFragmentVu.class;
    }

}
