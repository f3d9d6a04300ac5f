/*
 * Hosts the "my requisitions" screen: a banner titled with a back ripple that finishes the
 * activity, and a ViewPager with tabs over three RequisitionListFragment pages (Ing at 0, End at
 * 1, Drafts at 2). When the fragment is attached to an EmptyActivity, it registers a result
 * delegate that passes activity results on to visible children implementing
 * IFragmentOnActivityResult. Each page selection is sent to every child implementing IVpIndex, and
 * the child compares the position with its own index. The page listener is removed in onDestroyVu.
 */
package com.quanodex.xinghuo.manager.frg.oa;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import calsadex.app.utils.CollectionUtils;
import calsadex.app.utils.IFragmentOnActivityResult;
import com.prileria.layouts.BorderRippleViewTextView;
import calsadex.mvp.ac.EmptyActivity;
import calsadex.mvp.ac.IActivityResultDelegate;
import com.quanodex.xinghuo.manager.adapter.StandarFragmentPagerAdapter;
import calsadex.mvp.frg.BaseBannerOnePagePresenterFragment;
import com.quanodex.xinghuo.manager.vu.oa.RequisitionManagerFragmentVu;
import com.quanodex.xinghuo.manager.vu.oa.RequisitionType;

import java.util.List;

public class RequisitionManagerFragment extends BaseBannerOnePagePresenterFragment<RequisitionManagerFragmentVu> {
     private BorderRippleViewTextView.OnRippleCompleteListener backListener=new BorderRippleViewTextView.OnRippleCompleteListener() {
        @Override
        public void onComplete(BorderRippleViewTextView rippleView) {
            //Finish the activity
            getActivity().finish();
        }
    };

    @Override
    protected Class<RequisitionManagerFragmentVu> getVuClass() {

        return RequisitionManagerFragmentVu.class;
    }



    /**
     * Both flags are private and never changed after this, so the XOR in onActivityCreated is
     * always true and the pager is built on each call.
     */
    private boolean defaultNoData=true;
    private boolean isLoadUI=false;
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if( context instanceof EmptyActivity ){
            ((EmptyActivity)context).setActivityResultDelegate(new IActivityResultDelegate() {
                @Override
                public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
                    // Null entries, non-visible fragments and children without the result
                    // interface are skipped.
                    for( Fragment fg:getChildFragmentManager().getFragments()){
                        if( fg !=null && fg.isVisible() && fg instanceof IFragmentOnActivityResult ){
                            ((IFragmentOnActivityResult)fg).onFragmentActivityResult( requestCode,resultCode,data);
                        }
                    }
                    // Returns false whatever the children did with the result.
                    return false;
                }
            });
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        vu.BannerOnePageImpl.setOnRippleCompleteListener(backListener);
        vu.BannerOnePageImpl.setTitleLable("我的申请");
        if ( defaultNoData ^ isLoadUI  ) {
            StandarFragmentPagerAdapter adapter = new StandarFragmentPagerAdapter(getChildFragmentManager());
            // 加载子fragment
            adapter.addFragment(new RequisitionListFragment(RequisitionType.Ing,0),"审批中");
            adapter.addFragment(new RequisitionListFragment(RequisitionType.End,1),"审批结束");
            adapter.addFragment(new RequisitionListFragment(RequisitionType.Drafts,2),"待发事项");
            vu.viewpager.setAdapter( adapter);
            // A limit of 4 is more than the three pages, so every page stays created and receives
            // onVpIndex on each selection.
            vu.viewpager.setOffscreenPageLimit(4);
            vu.tabs.setupWithViewPager(vu.viewpager);
            // The listener is added after setup, so the initial page 0 gets no onPageSelected
            // call; this is why the Ing page loads on its own.
            vu.viewpager.addOnPageChangeListener(simpleOnPageChangeListener);
        }
    }

    @Override
    protected void onDestroyVu() {
        // Listeners are cleared while the Vu's pager still exists, before the base class destroys
        // the Vu.
        vu.viewpager.clearOnPageChangeListeners();
        super.onDestroyVu();
    }

    /**
     * Called with the newly selected pager position.
     */
    public interface IVpIndex {
        void onVpIndex(int index);
    }
    private ViewPager.SimpleOnPageChangeListener simpleOnPageChangeListener=new ViewPager.SimpleOnPageChangeListener() {
        @Override
        public void onPageSelected(int position) {
            super.onPageSelected(position);
            List<Fragment> list = getChildFragmentManager().getFragments();
            // With no child fragments there is nothing to notify.
            if(CollectionUtils.isEmpty(list)){
                return;
            }
            for ( Fragment frg:list ){
                if( frg instanceof IVpIndex){
                    ((IVpIndex)frg).onVpIndex(position);
                }
            }

        }
    };


}
