/*
 * Hosts a swipeable set of income report pages plus a date-selection strip, all as child
 * fragments. onCreate reads the arguments and builds one date listener. onActivityCreated picks
 * the page set from reportStyle, type and UserService.isSSUrl, installs the date strip, then wires
 * up the pager. When the strip reports a new range, the listener sends a DateRequestParam to each
 * child that implements IOnParamChangedListener and the current page index to each IVpIndex child.
 * Page changes update currentVpIndex and UserService's current item, and notify visible IVpIndex
 * children.
 */
package com.quanodex.xinghuo.manager.frg.report;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;

import com.quavono.xiaoapp.baseservices.userCenter.UserService;
import com.quanodex.entity.entityhelper.ReportIncomeHelper;
import com.quanodex.xinghuo.manager.R;
import com.quanodex.xinghuo.manager.adapter.StandarFragmentPagerAdapter;
import com.quanodex.xinghuo.manager.frg.course.SelectDateTipsFragment;
import com.quanodex.xinghuo.manager.utils.IOnParamChangedListener;
import com.quanodex.xinghuo.manager.vu.report.ReportIncomeFragmentVu;

import java.util.List;

import calsadex.app.utils.CollectionUtils;
import calsadex.mvp.frg.BasePresenterFragment;

import org.apache.commons.lang.StringUtils;

public class ReportIncomeFragment extends BasePresenterFragment<ReportIncomeFragmentVu> {

    private String reportStyle;/*BRENCH 从门店进入  GROUNP  从集团进入*/
    private String blCampusId;
    /**
     * Style code for the date strip. Zero means none was passed, and then onActivityCreated
     * ignores any passed dates.
     */
    private int selectDateTipstyle;
    private String startDate;
    private String endDate;
    private SelectDateTipsFragment selectDateTipsFragment;
    /**
     * Index of the selected pager page. It is updated on each page change and handed to IVpIndex
     * children after a date change; it starts at 1.
     */
    public int currentVpIndex = 1;
    /**
     * Created once by initListener in onCreate and handed to whichever SelectDateTipsFragment
     * onActivityCreated builds.
     */
    private SelectDateTipsFragment.IDateParamChangeListener tipsListener;
    /**
     * Defaults to "CRASH". It is only read for the single-page layout, where "CRASH" picks the
     * cash-flow page and any other value picks the recruitment page.
     */
    private String type;

    /**
     * Puts no dates in the arguments, so onActivityCreated takes the path with the default date
     * strip and undated pages.
     */
    public static ReportIncomeFragment newInstance(String pReportStyle, String pblCampusId, String pType) {
        Bundle bundle = new Bundle();
        bundle.putString("EXTRA_KEY_REPORTSTYLE", pReportStyle);
        bundle.putString("EXTRA_KEY_blCampusId", pblCampusId);
        bundle.putString("EXTRA_KEY_TYPE", pType);
        ReportIncomeFragment fragment = new ReportIncomeFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Non-blank dates plus a nonzero style make onActivityCreated build the date strip, and every
     * page except ReadingFragment, with this range.
     */
    public static ReportIncomeFragment newInstance(String pReportStyle, String pblCampusId, String startDate, String endDate, int selectDateTipstyle, String pType) {
        Bundle bundle = new Bundle();
        bundle.putString("EXTRA_KEY_REPORTSTYLE", pReportStyle);
        bundle.putString("EXTRA_KEY_blCampusId", pblCampusId);
        bundle.putString("EXTRA_KEY_START_DATE", startDate);
        bundle.putString("EXTRA_KEY_ENDDATE", endDate);
        bundle.putInt("EXTRA_KEY_SELECTDATETIPSFRAGMENT_STYLETHEME", selectDateTipstyle);
        bundle.putString("EXTRA_KEY_TYPE", pType);
        ReportIncomeFragment fragment = new ReportIncomeFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected Class<ReportIncomeFragmentVu> getVuClass() {
        return ReportIncomeFragmentVu.class;
    }

    @Override
    protected void onDestroyVu() {
        vu.onDestory();
        super.onDestroyVu();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        // Every argument has a fallback. A fragment with no arguments still gets style "BRENCH",
        // type "CRASH", an empty campus id, empty dates and a date-strip style of 0.
        reportStyle = arguments != null ? arguments.getString("EXTRA_KEY_REPORTSTYLE", "BRENCH") : "BRENCH";
        blCampusId = arguments != null ? arguments.getString("EXTRA_KEY_blCampusId", "") : "";
        startDate = arguments != null ? arguments.getString("EXTRA_KEY_START_DATE", "") : "";
        endDate = arguments != null ? arguments.getString("EXTRA_KEY_ENDDATE", "") : "";
        type = arguments != null ? arguments.getString("EXTRA_KEY_TYPE", "CRASH") : "CRASH";
        selectDateTipstyle = arguments != null ? arguments.getInt("EXTRA_KEY_SELECTDATETIPSFRAGMENT_STYLETHEME", 0) : 0;
        // Must run before onActivityCreated, which passes tipsListener into the date strip;
        // building it later would hand the strip null.
        initListener();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Uses the child fragment manager, so the pages belong to this fragment and are found
        // later through getChildFragmentManager().getFragments().
        StandarFragmentPagerAdapter adapter = new StandarFragmentPagerAdapter((getChildFragmentManager()));
        // All three values are needed. For example, set dates with style 0 still fall through to
        // the default strip and undated pages.
        if (StringUtils.isNotBlank(startDate) && StringUtils.isNotBlank(endDate) && selectDateTipstyle != 0) {
            selectDateTipsFragment = new SelectDateTipsFragment(1, tipsListener, selectDateTipstyle, startDate, endDate);
            // Only the exact string "CAMPUS" selects the single-page layout. The "BRENCH" and
            // "GROUNP" styles both go to the multi-page branch.
            if (reportStyle.equals("CAMPUS")) {//门店
                // The int after the campus id is 2 or 1 here. In the multi-page sets below it
                // equals the page's position in the adapter, from 0 to 5 or 0 to 3.
                if (UserService.getIns().isSSUrl()) {
                    if (type.equals("CRASH")) {
                        adapter.addFragment(new CashFlowFragment(reportStyle, blCampusId, 2, startDate, endDate)
                                , "现金流");
                    } else {
                        adapter.addFragment(new RecruitFragment(reportStyle, blCampusId, 1, startDate, endDate)
                                , "招生科次");
                    }
                } else {
                    adapter.addFragment(new CashFlowFragment(reportStyle, blCampusId, 1, startDate, endDate)
                            , "现金流");
                }
                // With only one page there is nothing to switch between, so the tab strip is
                // hidden.
                vu.tabs.setVisibility(View.GONE);
            } else {//其他情况
                if (UserService.getIns().isSSUrl()) {
                    adapter.addFragment(new AllReportFragment(reportStyle, blCampusId, 0, startDate, endDate)
                            , "总览");
                    adapter.addFragment(new RecruitFragment(reportStyle, blCampusId, 1, startDate, endDate)
                            , "招生科次");
                    // ReadingFragment gets no dates, even on this dated path.
                    adapter.addFragment(new ReadingFragment(reportStyle, blCampusId, 2)
                            , "在读科次");
                    adapter.addFragment(new CashFlowFragment(reportStyle, blCampusId, 3, startDate, endDate)
                            , "现金流");
                    adapter.addFragment(new TurnoverFragment(reportStyle, blCampusId, 4, startDate, endDate)
                            , "营收");
                    adapter.addFragment(new MarketFragment(reportStyle, blCampusId, 5, startDate, endDate)
                            , "市场");
                    // The limit of 7 covers all six pages, so swiping does not tear down any
                    // page's view.
                    vu.viewpager.setOffscreenPageLimit(7);
                } else {
                    adapter.addFragment(new AllReportFragment(reportStyle, blCampusId, 0, startDate, endDate)
                            , "总览");
                    adapter.addFragment(new CashFlowFragment(reportStyle, blCampusId, 1, startDate, endDate)
                            , "现金流");
                    adapter.addFragment(new TurnoverFragment(reportStyle, blCampusId, 2, startDate, endDate)
                            , "营收");
                    adapter.addFragment(new MarketFragment(reportStyle, blCampusId, 3, startDate, endDate)
                            , "市场");
                    vu.viewpager.setOffscreenPageLimit(5);
                }
            }
        } else {
            // No usable range was passed, so the strip is built with the fixed style 2048 and no
            // dates.
            selectDateTipsFragment = new SelectDateTipsFragment(1, tipsListener, 2048);
            if (reportStyle.equals("CAMPUS")) {//门店
                if (UserService.getIns().isSSUrl()) {
                    if (type.equals("CRASH")) {
                        adapter.addFragment(new CashFlowFragment(reportStyle, blCampusId, 2)
                                , "现金流");
                    } else {
                        adapter.addFragment(new RecruitFragment(reportStyle, blCampusId, 1)
                                , "招生科次");
                    }
                } else {
                    adapter.addFragment(new CashFlowFragment(reportStyle, blCampusId, 1)
                            , "现金流");
                }
                vu.tabs.setVisibility(View.GONE);
            } else {//其他情况
                if (UserService.getIns().isSSUrl()) {
                    adapter.addFragment(new AllReportFragment(reportStyle, blCampusId, 0)
                            , "总览");
                    adapter.addFragment(new RecruitFragment(reportStyle, blCampusId, 1)
                            , "招生科次");
                    adapter.addFragment(new ReadingFragment(reportStyle, blCampusId, 2)
                            , "在读科次");
                    adapter.addFragment(new CashFlowFragment(reportStyle, blCampusId, 3)
                            , "现金流");
                    adapter.addFragment(new TurnoverFragment(reportStyle, blCampusId, 4)
                            , "营收");
                    adapter.addFragment(new MarketFragment(reportStyle, blCampusId, 5)
                            , "市场");
                    vu.viewpager.setOffscreenPageLimit(7);
                } else {
                    adapter.addFragment(new AllReportFragment(reportStyle, blCampusId, 0)
                            , "总览");
                    adapter.addFragment(new CashFlowFragment(reportStyle, blCampusId, 1)
                            , "现金流");
                    adapter.addFragment(new TurnoverFragment(reportStyle, blCampusId, 2)
                            , "营收");
                    adapter.addFragment(new MarketFragment(reportStyle, blCampusId, 3)
                            , "市场");
                    vu.viewpager.setOffscreenPageLimit(5);
                }

            }
        }

        // Runs after both branches, so selectDateTipsFragment is always set. Replace swaps out any
        // strip already in the container.
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        transaction.replace(R.id.selectCountTips, selectDateTipsFragment);
        transaction.commit();

        vu.viewpager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Kept so that a later date change can tell IVpIndex children which page is
                // selected.
                currentVpIndex = position;
                if (UserService.getIns().isSSUrl()) {
                    // In the six-page set, page 2 is ReadingFragment, which takes no dates, so the
                    // date strip container is hidden there.
                    vu.selectCountLLt.setVisibility(position == 2 ? View.GONE : View.VISIBLE);
                }
                // Handed to UserService, whose getCurrentItem picks the starting page when the
                // six-page set is built.
                UserService.getIns().setCurrentItem(getContext(), position);
                List<Fragment> fragments = getChildFragmentManager().getFragments();
                if (CollectionUtils.isEmpty(fragments)) {
                    return;
                }
                // Only visible IVpIndex children get onVpIndex. Every IVpIndex child gets the
                // index later through the date listener.
                for (Fragment fragment : fragments) {
                    if (fragment instanceof IVpIndex && fragment.isVisible()) {
                        ((IVpIndex) fragment).onVpIndex(position);
                    }
                }

            }
        });
        vu.viewpager.setAdapter(adapter);
        vu.tabs.setupWithViewPager(vu.viewpager);
        // The starting page is restored only for the full multi-page set: 6 pages with isSSUrl, 4
        // without. A single-page layout stays on page 0.
        if (UserService.getIns().isSSUrl()) {
            if (adapter.getCount() == 6) {
                vu.viewpager.setCurrentItem(UserService.getIns().getCurrentItem(getContext()));
            }
        } else {
            if (adapter.getCount() == 4) {
                // currentVpIndex is still its initial 1 here, so the four-page set opens on the
                // cash-flow page.
                vu.viewpager.setCurrentItem(currentVpIndex);
            }
        }
    }

    /**
     * The null check keeps a single listener even if this runs more than once on the same
     * instance.
     */
    private void initListener() {
        if (tipsListener == null) {
            tipsListener = new SelectDateTipsFragment.IDateParamChangeListener() {
                @Override
                public void onDateChanged(String startDate, String endDate, int style) {
                    // Any exception while dispatching is printed and swallowed. A failing child
                    // stops delivery to the children after it but does not crash the screen.
                    try {
                        List<Fragment> fragments = getChildFragmentManager().getFragments();
                        if (CollectionUtils.isEmpty(fragments)) {
                            return;
                        }
                        for (Fragment fragment : fragments) {
                            // A child that implements both interfaces gets the new range before
                            // the index, in the order IVpIndex expects.
                            if (fragment instanceof IOnParamChangedListener) {
                                ((IOnParamChangedListener) fragment).onParamChanged(new ReportIncomeHelper.DateRequestParam(startDate, endDate, style));
                            }
                            if (fragment instanceof IVpIndex) {
                                ((IVpIndex) fragment).updateCurrentVpIndexOnDateChanged(currentVpIndex);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            };
        }
    }

    /**
     * Implemented by pages that need the pager's selected index: onVpIndex on page changes while
     * visible, and updateCurrentVpIndexOnDateChanged after each date change.
     */
    public interface IVpIndex {
        void onVpIndex(int index);

        void updateCurrentVpIndexOnDateChanged(int currentVpIndex);//调用时机,在onDateChanged后

    }
}
