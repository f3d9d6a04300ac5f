/*
 * Hosts the achievement ranking as a three-page pager (consultant, study manager, staff) and keeps
 * it in step with the outer ranking screen, a date picker and the user's organization list. The
 * outer screen calls onRadioButtonChecked to switch pages, and each page change is reported back
 * through IRankFragment and to every child page. A SelectDateTipsFragment placed in this view
 * reports date ranges to tipsListener. tipsListener stores each range and forwards it through
 * onParamChanged, together with the current page index, to the children. Outside group mode the
 * user's organizations are fetched once. The list and its first entry's id are then sent to each
 * child page that accepts them.
 */
package com.quanodex.xinghuo.manager.frg.rank;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.quanodex.entity.UserOrganizationEntity;
import com.quanodex.xinghuo.manager.R;
import com.quanodex.xinghuo.manager.adapter.StandarFragmentPagerAdapter;
import com.quanodex.xinghuo.manager.frg.course.SelectDateTipsFragment;
import com.quanodex.xinghuo.manager.utils.AppHelper;
import com.quanodex.xinghuo.manager.utils.IOnParamChangedListener;
import com.quanodex.xinghuo.manager.vu.rank.ParentOutstandingAchievementRankFragmentVu;

import java.util.List;

import calsadex.app.utils.CollectionUtils;
import calsadex.app.utils.StringUtils;
import calsadex.mvp.frg.BasePresenterFragment;

import rx.Observer;

public class ParentOutstandingAchievementRankFragment extends BasePresenterFragment<ParentOutstandingAchievementRankFragmentVu>implements IChildRankFragment,IOnParamChangedListener<RankHelper.RankParamQuest>{
    /**
     * Either injected by newInstance or, if still null in onCreate, taken from the parent fragment
     * or the activity.
     */
    private IRankFragment                       irankFragment;
    public void setIrankFragment(IRankFragment irankFragment) {
        this.irankFragment = irankFragment;
    }

    private boolean                             isGroup;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A fragment the system rebuilds after recreation is created with the no-argument
        // constructor, so the injected callback is lost. Looking first at the parent fragment and
        // then at the activity restores it.
        if (irankFragment == null) {
            if (getParentFragment() instanceof IRankFragment) {
                irankFragment = (IRankFragment) getParentFragment();
            } else if (getActivity() instanceof IRankFragment) {
                irankFragment = (IRankFragment) getActivity();
            }
        }
        final Intent intent = getActivity().getIntent();
        // Same group rule as RankFragment: true only when EXTRA_KEY_FROM_FLAG is present and
        // equals 1.
        if (intent != null && intent.hasExtra("EXTRA_KEY_FROM_FLAG")) {
            isGroup = intent.getIntExtra("EXTRA_KEY_FROM_FLAG", 1) == 1;
        }

    }


    /**
     * The arguments bundle is left empty. Dates arrive later from the date picker, not at
     * creation.
     */
    public static ParentOutstandingAchievementRankFragment newInstance(IRankFragment irankFragment) {
        final Bundle args = new Bundle();
        final ParentOutstandingAchievementRankFragment fragment = new ParentOutstandingAchievementRankFragment();
        fragment.setIrankFragment(irankFragment);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Empty in group mode. That also skips the organization-list request further down.
        final String orgId = isGroup?"":(AppHelper.getIUser().getOrganizationId());
        StandarFragmentPagerAdapter adapter 					= new StandarFragmentPagerAdapter(getChildFragmentManager());

        // The string given to each page matches the value RankFragment sends for its radio button
        // ("2", "3", "1"). The final int is the page position that onRadioButtonChecked selects.
        adapter.addFragment(ChildNewOutstandingAchievementRankListFragment.newInstance("2", orgId, 0), "咨询师");
        adapter.addFragment(ChildNewOutstandingAchievementRankListFragment.newInstance("3", orgId, 1), "学管");
        adapter.addFragment(ChildNewOutstandingAchievementRankListFragment.newInstance("1", orgId, 2), "员工");
        vu.viewpager.setAdapter(adapter);
        // A limit of 4 is more than the three pages, so every page stays attached and receives the
        // broadcasts sent through getChildFragmentManager().getFragments().
        vu.viewpager.setOffscreenPageLimit(4);
        vu.viewpager.addOnPageChangeListener(simpleOnPageChangeListener);
        //加载用户组织列表并分发给子页面
        if(!StringUtils.isBlank(orgId)){
            // Completion and errors are ignored, so a failed request leaves the pages without an
            // organization list.
            RankHelper.getUserOrganizationList(this, new Observer<UserOrganizationEntity[]>() {
                @Override
                public void onCompleted() {
                }

                @Override
                public void onError(Throwable e) {

                }

                @Override
                public void onNext(UserOrganizationEntity[] userOrganizationEntities) {
                    try {
                        List<Fragment> fragments 	= getChildFragmentManager().getFragments();
                        if(CollectionUtils.isEmpty(fragments))return;
                        for(Fragment fragment:fragments){
                            if(fragment instanceof RankHelper.UserOrganizationListI){
                                RankHelper.UserOrganizationListI userOrganizationListI = (RankHelper.UserOrganizationListI)fragment;
                                // Each accepting page gets the whole array plus the id of its
                                // first entry. With an empty array the index access throws. The
                                // catch swallows it, so no page is told.
                                userOrganizationListI.onNextData(userOrganizationEntities,userOrganizationEntities[0].getOrgId());
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }


      // Places the date picker in emptyContent_1, wired to tipsListener. Because this is a
      // replace, any fragment already in that container is swapped out.
      selectDateTipsFragment = new SelectDateTipsFragment(1,tipsListener, 2048);
        getChildFragmentManager().beginTransaction().replace(R.id.emptyContent_1, selectDateTipsFragment).commit();
    }
    private SelectDateTipsFragment selectDateTipsFragment;
    /**
     * Latest range reported by the date picker. Written only by tipsListener.
     */
    private String                 searchStartDate,searchEndDate;
    private SelectDateTipsFragment.IDateParamChangeListener tipsListener 		= new SelectDateTipsFragment.IDateParamChangeListener() {

        // Saves the range first and returns early if no child fragment exists yet. Otherwise it
        // wraps the two dates in a RankParamQuest and sends it through onParamChanged.
        @Override
        public void onDateChanged(String searchStartDate, String searchEndDate, int fromFlag) {
            try {
                ParentOutstandingAchievementRankFragment.this.searchStartDate 		= searchStartDate;
                ParentOutstandingAchievementRankFragment.this.searchEndDate 			= searchEndDate;
                //同步时间参数到页面中去
                List<Fragment> fragments 	= getChildFragmentManager().getFragments();
                if(CollectionUtils.isEmpty(fragments))return;
                onParamChanged(new RankHelper.RankParamQuest(searchStartDate,searchEndDate));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };
    @Override
    protected void onDestroyVu() {
        vu.onDestory();
        super.onDestroyVu();
    }
    @Override
    protected Class<ParentOutstandingAchievementRankFragmentVu> getVuClass() {
        return ParentOutstandingAchievementRankFragmentVu.class;
    }
    @Override
    public void onRadioButtonChecked(String onlyValue) {
        try {
            // Values come from RankFragment's radio listener: "2" selects page 0, "3" selects page
            // 1 and "1" selects page 2. Class-consumption values such as "teacher" match nothing
            // and leave the page as it is.
            if(onlyValue.equals("2")) {
                vu.viewpager.setCurrentItem(0);
            }else if(onlyValue.equals("3")) {
                vu.viewpager.setCurrentItem(1);
            }else if(onlyValue.equals("1")) {
                vu.viewpager.setCurrentItem(2);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //同步viewpager radiobutton
    private ViewPager.SimpleOnPageChangeListener                simpleOnPageChangeListener 				= new ViewPager.SimpleOnPageChangeListener() {
        // Stores the new index and tells the outer screen, with the "OutstandingAchievement"
        // style, so it checks the matching radio button. It then passes the index to each child
        // implementing IRankViewPagerCallBack.
        public void onPageSelected(int position) {
            currentVpIndex 	= position;
            if(irankFragment!=null){
                irankFragment.onCurrentVpIndex("OutstandingAchievement", position);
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
    //当前viewpager的index
    private int currentVpIndex 					= 0;       //默认是0，为了同步viewpager position
    @Override
    public void onParamChanged(RankHelper.RankParamQuest rankParamQuest) {
        try {
            // Each child first receives the new parameters and then the current page index. The
            // date picker is also a child, so it too is reached only if it implements one of these
            // interfaces.
            List<Fragment> fragments 	= getChildFragmentManager().getFragments();
            if(CollectionUtils.isEmpty(fragments))return;
            for(Fragment fragment:fragments){
                if(fragment instanceof IOnParamChangedListener){
                    IOnParamChangedListener listener = (IOnParamChangedListener)fragment;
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
