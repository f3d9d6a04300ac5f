/*
 * Shows two tabs of SendMeFragment children under a banner whose back ripple finishes the host
 * activity: a pending-review list (NotifyTask) and a reviewed list (ViewedNotifyTask).
 * onActivityCreated sets the title and hides the owner-operation and function controls. It builds
 * the pager only when defaultNoData XOR isLoadUI is true. Each page change is passed on to every
 * child fragment that implements IVpIndex. When the host is an EmptyActivity, its activity results
 * are handed to all child fragments through IFragmentOnActivityResultDelegate.
 */
package com.quanodex.xinghuo.manager.frg.oa;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;
import android.view.View;

import calsadex.app.utils.CollectionUtils;
import com.prileria.layouts.BorderRippleViewTextView;
import calsadex.mvp.ac.EmptyActivity;
import calsadex.mvp.ac.IActivityResultDelegate;
import com.quanodex.xinghuo.manager.adapter.StandarFragmentPagerAdapter;
import com.quanodex.xinghuo.manager.frg.IFragmentOnActivityResultDelegate;
import calsadex.mvp.frg.BaseBannerOnePagePresenterFragment;
import com.quanodex.xinghuo.manager.vu.oa.ExamineManagerFragmentVu;

import java.util.List;

/**
 * 知会我的
 */
public class SendMeManagerFragment extends BaseBannerOnePagePresenterFragment<ExamineManagerFragmentVu> {
    /**
     * Together with isLoadUI this gates the pager setup by XOR; with the initial values true and
     * false the tabs are built, and if the two ever hold the same value no adapter is set.
     */
    private boolean defaultNoData=true;
    public SendMeManagerFragment() {
    }
    private TaskStyle taskStyle;

    private boolean isLoadUI=false;
    /**
     * Chooses which list a SendMeFragment child loads: NotifyTask backs the 待审阅 tab and
     * ViewedNotifyTask backs the 已审阅 tab.
     */
    public enum TaskStyle {
        NotifyTask, ViewedNotifyTask
    }

    /**
     * Implemented by child fragments that need the selected pager position;
     * simpleOnPageChangeListener calls onVpIndex on each of them with the new index.
     */
    public interface IVpIndex {
        public void onVpIndex(int index);

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Banner failures are printed and swallowed so that the pager setup in the next block
        // still runs.
        try {
            vu.BannerOnePageImpl.setOnRippleCompleteListener(new BorderRippleViewTextView.OnRippleCompleteListener() {
                @Override
                public void onComplete(BorderRippleViewTextView view) {
                    getActivity().finish();
                }
            });
            vu.BannerOnePageImpl.setTitleLable("知会我的");
            vu.setOwerToOperationVisiblity(false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // true ^ false is true with the initial field values, so both tabs are added in order:
            // index 0 is pending and index 1 is reviewed.
            if(defaultNoData^isLoadUI) {
                final StandarFragmentPagerAdapter adpter = new StandarFragmentPagerAdapter(getChildFragmentManager());
                adpter.addFragment(new SendMeFragment(TaskStyle.NotifyTask), "待审阅");
                adpter.addFragment(new SendMeFragment(TaskStyle.ViewedNotifyTask), "已审阅");
                vu.viewpager.setAdapter(adpter);
                vu.tabs.setupWithViewPager(vu.viewpager);
                // Registered after the tabs are linked, so page selections made by tapping a tab
                // or by swiping both reach the children.
                vu.viewpager.addOnPageChangeListener(simpleOnPageChangeListener);
            }
            // Hidden whatever the gate decides; any exception in this block is dropped without
            // logging.
            vu.ctbBtnFunc.setVisibility(View.INVISIBLE);
        } catch (Exception e) {
        }
    }

    @Override
    protected Class<ExamineManagerFragmentVu> getVuClass() {
        return ExamineManagerFragmentVu.class;
    }
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The delegate is installed only for an EmptyActivity host; other hosts never forward
        // results to the children.
        if (context instanceof EmptyActivity) {
            ((EmptyActivity) context).setActivityResultDelegate(new IActivityResultDelegate() {
                @Override
                public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
                    // Each result goes to every fragment that the child manager currently holds,
                    // not only the visible tab.
                    new IFragmentOnActivityResultDelegate(requestCode, resultCode, data).invoke(getChildFragmentManager().getFragments());
                    return false;
                }
            });
        }
    }
    private ViewPager.SimpleOnPageChangeListener simpleOnPageChangeListener = new ViewPager.SimpleOnPageChangeListener() {
        @Override
        public void onPageSelected(int position) {
            // No dispatch happens once isDead() reports true, so no child calls are made after
            // that point.
            if (!isDead()) {
                try {
                    final List<Fragment> fragments = getChildFragmentManager().getFragments();
                    if (!CollectionUtils.isEmpty(fragments)) {
                        for (Fragment frg : fragments) {
                            if (frg instanceof SendMeManagerFragment.IVpIndex) {
                                ((SendMeManagerFragment.IVpIndex) frg).onVpIndex(position);
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    };
}
