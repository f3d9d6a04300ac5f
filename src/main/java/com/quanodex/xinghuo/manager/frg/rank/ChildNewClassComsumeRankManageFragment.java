/*
 * Hosts four class-consumption ranking tabs, one per product type, and a date selector, and relays
 * events to its child fragments. Arguments give role, organization ids and page index;
 * onActivityCreated builds the pager, tabs and the SelectDateTipsFragment. Date changes, page
 * swipes and the organization list all reach children by walking
 * getChildFragmentManager().getFragments() and calling whichever interface each child implements,
 * so a child takes part only by implementing IOnParamChangedListener, IRankViewPagerCallBack or
 * RankHelper.UserOrganizationListI. Fragments that implement none, such as the date selector, are
 * skipped by the instanceof checks.
 */
package com.quanodex.xinghuo.manager.frg.rank;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.quanodex.entity.UserOrganizationEntity;
import com.quanodex.xinghuo.manager.R;
import com.quanodex.xinghuo.manager.adapter.StandarFragmentPagerAdapter;
import com.quanodex.xinghuo.manager.frg.course.SelectDateTipsFragment;
import com.quanodex.xinghuo.manager.utils.IOnParamChangedListener;
import com.quanodex.xinghuo.manager.vu.rank.ChildNewClassComsumeRankManageFragmentVu;

import java.util.List;

import calsadex.app.utils.CollectionUtils;
import calsadex.app.utils.StringUtils;
import calsadex.mvp.frg.BasePresenterFragment;

import rx.Observer;

public class ChildNewClassComsumeRankManageFragment extends BasePresenterFragment<ChildNewClassComsumeRankManageFragmentVu> implements IChildRankFragment, IOnParamChangedListener<RankHelper.RankParamQuest> {
    /**
     * 根据身份 orgIds 获取排名.
     */
    public static final String EXTRA_KEY_ROLE = "extra_key_ROLE";
    private String orgIds;
    private String role;
    /**
     * Only tipsListener's onDateChanged assigns the search dates, so on first creation the pages
     * built in onActivityCreated receive null dates.
     */
    private String searchStartDate;
    private String searchEndDate;
    private SelectDateTipsFragment selectDateTipsFragment;
    private int mVpIndex;

    @Override
    public void onRadioButtonChecked(String onlyValue) {

    }

    public static ChildNewClassComsumeRankManageFragment newInstance(String role, String orgIds, String startDate, String endDate, int vpIndex) {
        Bundle bundle = new Bundle();
        ChildNewClassComsumeRankManageFragment childNewClassComsumeRankManageFragment = new ChildNewClassComsumeRankManageFragment();
        bundle.putString(EXTRA_KEY_ROLE, role);
        // The literal keys match the list fragments' EXTRA_KEY_ORGIDS and EXTRA_KEY_INDEX values.
        bundle.putString("extra_key_ORGIDS", orgIds);
        bundle.putInt("EXTRA_KEY_INDEX", vpIndex);
        childNewClassComsumeRankManageFragment.setArguments(bundle);
        return childNewClassComsumeRankManageFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            role = bundle.getString(EXTRA_KEY_ROLE);
            orgIds = bundle.getString("extra_key_ORGIDS");
            mVpIndex = bundle.getInt("EXTRA_KEY_INDEX", 0);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        StandarFragmentPagerAdapter adapter = new StandarFragmentPagerAdapter(getChildFragmentManager());
        // Each page's index argument equals its pager position, which is what the children compare
        // against in onVpIndex and updateCurrentVpIndexOnDateChanged.
        adapter.addFragment(ChildNewClassComsumeRankListFragment.newInstance(role, orgIds, searchStartDate, searchEndDate, 0, ChildNewClassComsumeRankListFragment.PRODUCT_TOTAL), "总课消");
        adapter.addFragment(ChildNewClassComsumeRankListFragment.newInstance(role, orgIds, searchStartDate, searchEndDate, 1, ChildNewClassComsumeRankListFragment.PRODUCT_ONE_ON_ONE_COURSE), "1对1");
        adapter.addFragment(ChildNewClassComsumeRankListFragment.newInstance(role, orgIds, searchStartDate, searchEndDate, 2, ChildNewClassComsumeRankListFragment.PRODUCT_SMALL_CLASS), "小班");
        adapter.addFragment(ChildNewClassComsumeRankListFragment.newInstance(role, orgIds, searchStartDate, searchEndDate, 3, ChildNewClassComsumeRankListFragment.PRODUCT_OTHERS), "其他");
        // The listener is added before setAdapter so the page-change relay is registered before
        // the pages exist.
        vu.viewpager.addOnPageChangeListener(simpleOnPageChangeListener);
        vu.viewpager.setAdapter(adapter);
        // With four pages a limit of 4 keeps every page alive, so all of them stay in getFragments
        // and receive relayed events.
        vu.viewpager.setOffscreenPageLimit(4);
        vu.tabs.setupWithViewPager(vu.viewpager);


        // The date selector is placed in R.id.emptyContent_1; the replace is also reported to
        // VdsAgent before commit.
        selectDateTipsFragment = new SelectDateTipsFragment(1, tipsListener, 2048);
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        FragmentTransaction replaceTransaction = transaction.replace(R.id.emptyContent_1, selectDateTipsFragment);
        VdsAgent.onFragmentTransactionReplace(transaction, R.id.emptyContent_1, selectDateTipsFragment, replaceTransaction);
        replaceTransaction.commit();

        // The organization list is requested only when organization ids were given; its completion
        // and errors are ignored.
        if (!StringUtils.isBlank(orgIds)) {
            RankHelper.getUserOrganizationList(this, new Observer<UserOrganizationEntity[]>() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {

                }

                @Override
                public void onNext(UserOrganizationEntity[] userOrganizationEntities) {
                    // Every child implementing UserOrganizationListI gets the full array and the
                    // first entry's orgId as the default. An empty array throws at index 0, the
                    // catch prints it, and no child is updated.
                    try {
                        List<Fragment> fragments = getChildFragmentManager().getFragments();
                        if (CollectionUtils.isEmpty(fragments)) {
                            return;
                        }
                        for (Fragment f : fragments) {
                            if (f instanceof RankHelper.UserOrganizationListI) {
                                ((RankHelper.UserOrganizationListI) f).onNextData(userOrganizationEntities, userOrganizationEntities[0].getOrgId());  // 默认第一个
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }

    }

    @Override
    protected Class<ChildNewClassComsumeRankManageFragmentVu> getVuClass() {
        return ChildNewClassComsumeRankManageFragmentVu.class;
    }

    private SelectDateTipsFragment.IDateParamChangeListener tipsListener = new SelectDateTipsFragment.IDateParamChangeListener() {
        @Override
        public void onDateChanged(String searchStartDate, String searchEndDate, int style) {
            try {
                ChildNewClassComsumeRankManageFragment.this.searchStartDate = searchStartDate;
                ChildNewClassComsumeRankManageFragment.this.searchEndDate = searchEndDate;

                List<Fragment> fragments = getChildFragmentManager().getFragments();
                if (CollectionUtils.isEmpty(fragments)) {
                    return;
                }
                // Saves the dates, then relays them to the pages through onParamChanged; with no
                // child fragments yet it stops after saving.
                onParamChanged(new RankHelper.RankParamQuest(searchStartDate, searchEndDate));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    private ViewPager.SimpleOnPageChangeListener simpleOnPageChangeListener = new ViewPager.SimpleOnPageChangeListener() {
        @Override
        public void onPageSelected(int position) {
            // Forwards the new position to every page; each page compares it with its own index.
            List<Fragment> fragments = getChildFragmentManager().getFragments();
            if (CollectionUtils.isEmpty(fragments)) {
                return;
            }

            for (Fragment f : fragments) {
                if (f instanceof IRankViewPagerCallBack) {
                    ((IRankViewPagerCallBack) f).onVpIndex(position);
                }
            }
        }
    };

    @Override
    public void onParamChanged(RankHelper.RankParamQuest param) {
        try {
            // For each child the new parameters are delivered first, then
            // updateCurrentVpIndexOnDateChanged with the selected tab, so a page that reloads
            // already holds the new dates. BaseRankListFragment's version reloads only the page at
            // that index and only when its isNeedUpdate is set. The raw cast passes param
            // unchecked.
            List<Fragment> fragments = getChildFragmentManager().getFragments();
            if (CollectionUtils.isEmpty(fragments)) {
                return;
            }
            for (Fragment f : fragments) {
                if (f instanceof IOnParamChangedListener) {
                    ((IOnParamChangedListener) f).onParamChanged(param);
                }
                if (f instanceof IRankViewPagerCallBack) {
                    ((IRankViewPagerCallBack) f).updateCurrentVpIndexOnDateChanged(vu.tabs.getSelectedTabPosition());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
