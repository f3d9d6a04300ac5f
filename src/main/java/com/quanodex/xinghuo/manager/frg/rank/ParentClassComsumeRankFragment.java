/*
 * Hosts the class-consumption ranking as a two-page, non-swiping pager (teacher page, then
 * study-manager-teacher page) and relays events between the outer ranking screen and those pages.
 * The outer screen switches pages by calling onRadioButtonChecked. Each page change is reported
 * back through the IRankFragment callback and passed to every child page. Parameter changes arrive
 * in onParamChanged and are forwarded to every child page, together with the remembered page
 * index. Both pages get the same organization id, which is empty in group mode, and the optional
 * date range stored in the arguments.
 */
package com.quanodex.xinghuo.manager.frg.rank;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.quanodex.xinghuo.manager.adapter.StandarFragmentPagerAdapter;
import com.quanodex.xinghuo.manager.utils.AppHelper;
import com.quanodex.xinghuo.manager.utils.IOnParamChangedListener;
import com.quanodex.xinghuo.manager.vu.OViewPagerNoScrollFragmentVu;

import java.util.List;

import calsadex.app.utils.CollectionUtils;
import calsadex.mvp.frg.BasePresenterFragment;

/**
 * 消课排名
 */
public class ParentClassComsumeRankFragment extends BasePresenterFragment<OViewPagerNoScrollFragmentVu>implements IChildRankFragment,IOnParamChangedListener<RankHelper.RankParamQuest>{
    /**
     * Last page the pager reported as selected. onParamChanged hands it to the children after a
     * parameter change.
     */
    private int currentVpIndex 					= 0;       //默认是0 （老师）
    /**
     * Set only through setIrankFragment or newInstance. The page listener skips the callback while
     * it is null.
     */
    private IRankFragment                       irankFragment;
    /**
     * True only when the activity's intent carries EXTRA_KEY_FROM_FLAG equal to 1. Otherwise it
     * stays false, and onActivityCreated then uses the signed-in user's organization id.
     */
    private boolean                             isGroup;
    public void setIrankFragment(IRankFragment irankFragment) {
        this.irankFragment = irankFragment;
    }

    /**
     * Passes null dates, so both child pages start without a date range.
     */
    public static ParentClassComsumeRankFragment newInstance(IRankFragment irankFragment){
         return newInstance(irankFragment,null,null);
    }
    public static ParentClassComsumeRankFragment newInstance(IRankFragment irankFragment, String searchStartDate, String searchEndDate) {
        // The dates go into the arguments bundle, which the framework keeps across recreation. The
        // callback is only held in a plain field.
        final Bundle args = new Bundle();
        args.putString("EXTRA_KEY_STARTDATE", searchStartDate);
        args.putString("EXTRA_KEY_ENDDATE", searchEndDate);
        final ParentClassComsumeRankFragment fragment = new ParentClassComsumeRankFragment();
        fragment.setIrankFragment(irankFragment);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final Intent intent = getActivity().getIntent();
        if (intent != null && intent.hasExtra("EXTRA_KEY_FROM_FLAG")) {
            isGroup = intent.getIntExtra("EXTRA_KEY_FROM_FLAG", 1) == 1;
        }

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Group mode passes an empty organization id to both pages. Otherwise the signed-in user's
        // organization id is passed.
        final String orgId = isGroup?"":(AppHelper.getIUser().getOrganizationId());
        StandarFragmentPagerAdapter adapter 					= new StandarFragmentPagerAdapter(getChildFragmentManager());
        String    searchStartDate = null,searchEndDate = null;
        if(getArguments()!=null)searchStartDate = getArguments().getString("EXTRA_KEY_STARTDATE");
        if(getArguments()!=null)searchEndDate = getArguments().getString("EXTRA_KEY_ENDDATE");
        // The string argument differs per page: "2" for the teacher page and "1" for the
        // study-manager-teacher page. The final int is the page's position, matching the 0 and 1
        // used by onRadioButtonChecked and onPageSelected.
        adapter.addFragment(ChildNewClassComsumeRankManageFragment.newInstance("2",orgId,searchStartDate,searchEndDate,0), "老师");
        adapter.addFragment(ChildNewClassComsumeRankManageFragment.newInstance("1",orgId,searchStartDate,searchEndDate,1), "学管师");
        vu.viewpager.setAdapter(adapter);
        vu.viewpager.addOnPageChangeListener(simpleOnPageChangeListener);
    }
    @Override
    protected void onDestroyVu() {
        vu.onDestory();
        super.onDestroyVu();
    }
    @Override
	public void onRadioButtonChecked(String onlyValue) {
		try {
			// Maps the value sent by RankFragment to a page: "teacher" selects page 0 and
			// "StudyManagerTeacher" selects page 1. Any other value, such as the "2" sent for the
			// achievement tabs, leaves the page unchanged. A null value throws and is caught
			// below.
			if(onlyValue.equals("teacher")) {
	        	vu.viewpager.setCurrentItem(0);
	        }else if(onlyValue.equals("StudyManagerTeacher")) {
	        	vu.viewpager.setCurrentItem(1);
	        }
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
//同步viewpager radiobutton
 private ViewPager.SimpleOnPageChangeListener                simpleOnPageChangeListener 				= new ViewPager.SimpleOnPageChangeListener() {
     // Runs on each page change. It stores the index, then reports it to the outer screen with the
     // "ClassComsume" style so that screen checks the matching radio button. Finally it passes the
     // index to each child implementing IRankViewPagerCallBack.
     public void onPageSelected(int position) {
         currentVpIndex 	= position;
         if(irankFragment!=null){
             irankFragment.onCurrentVpIndex("ClassComsume", position);
         }
         List<Fragment> fragments 	= getChildFragmentManager().getFragments();
         if(CollectionUtils.isEmpty(fragments))return;
         for(Fragment fragment:fragments){
             if(fragment instanceof IRankViewPagerCallBack){
                 IRankViewPagerCallBack rankViewPagerCallBack = (IRankViewPagerCallBack)fragment;
                 rankViewPagerCallBack.onVpIndex(position);
             }
         }
     };
 };
    @Override
    protected Class<OViewPagerNoScrollFragmentVu> getVuClass() {
        return OViewPagerNoScrollFragmentVu.class;
    }





    @Override
    public void onParamChanged(RankHelper.RankParamQuest rankParamQuest) {
        try {
            // Each child page first receives the new parameters and then the stored page index.
            // Children that implement neither interface are skipped.
            List<Fragment> fragments 	= getChildFragmentManager().getFragments();
            if(CollectionUtils.isEmpty(fragments))return;
            for(Fragment fragment:fragments){
                if(fragment instanceof IOnParamChangedListener){
                    IOnParamChangedListener  listener = (IOnParamChangedListener)fragment;
                    listener.onParamChanged(rankParamQuest);
                }
                if(fragment instanceof IRankViewPagerCallBack){
                    IRankViewPagerCallBack rankViewPagerCallBack = (IRankViewPagerCallBack)fragment;
                    rankViewPagerCallBack.updateCurrentVpIndexOnDateChanged(currentVpIndex);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }



 }
