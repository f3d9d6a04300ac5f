/*
 * Hosts a two-page pager of ExaminedFragment children, pending (ING) and done (END), under a
 * banner whose back, filter and owner-to-operation buttons act on whichever child is on screen.
 * The selected page is kept in vpIndex and used as a position into the child fragment manager's
 * list to find that child. Filter options come from the launching Intent in onCreate or later from
 * the OADATA bus, and setFilterOperation turns them into the filter button. Lifecycle order
 * matters: onAttach installs activity-result forwarding, onCreate reads extras, onActivityCreated
 * builds the views and the subscription, and onDestroyVu tears the subscription and delegate down.
 */
package com.quanodex.xinghuo.manager.frg.oa;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;
import android.view.KeyEvent;

import calsadex.app.utils.CollectionUtils;
import com.prileria.android.utils.ToastUtils;
import com.prileria.layouts.BorderRippleViewTextView;
import com.orhanobut.logger.Logger;
import com.quanodex.ecdemo.common.utils.CommomUtil;
import com.quanodex.xinghuo.manager.R;
import calsadex.mvp.ac.EmptyActivity;
import calsadex.mvp.ac.IActivityResultDelegate;
import com.quanodex.xinghuo.manager.adapter.StandarFragmentPagerAdapter;
import com.quanodex.entity.NotBlankDetailEntity;
import com.quanodex.entity.OaTaskEntity;
import com.quanodex.xinghuo.manager.frg.IFragmentOnActivityResultDelegate;
import calsadex.mvp.frg.BaseBannerOnePagePresenterFragment;
import com.quanodex.xinghuo.manager.utils.XhBusProvider;
import com.quanodex.xinghuo.manager.vu.oa.ExamineManagerFragmentVu;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class ExamineManagerFragment extends BaseBannerOnePagePresenterFragment<ExamineManagerFragmentVu> implements EmptyActivity.IFragmentOnKeyDownHandler {
    /**
     * Index of the selected pager page, starting at 0 (the pending tab) and changed only by
     * simpleOnPageChangeListener; click handlers use it as a position into
     * getChildFragmentManager().getFragments(), which relies on that list following page order.
     */
    private int vpIndex = 0;
    public static final String EXTRA_DATAS = "EXTRA_DATAS";
    private boolean defaultNoData = true;
    private boolean isLoadUI = false;

    /**
     * Implemented by child fragments that need to know the selected page;
     * simpleOnPageChangeListener calls onVpIndex on every such child at each page change.
     */
    public interface IVpIndex {
        void onVpIndex(int index);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Only an EmptyActivity host gets the delegate; each activity result it receives is handed
        // to IFragmentOnActivityResultDelegate together with all current child fragments, so
        // results reach the pager's pages.
        if (context instanceof EmptyActivity) {
            final EmptyActivity activity = (EmptyActivity) context;
            activity.setActivityResultDelegate(new IActivityResultDelegate() {
                @Override
                public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
                    new IFragmentOnActivityResultDelegate(requestCode, resultCode, data).invoke(getChildFragmentManager().getFragments());
                    return false;
                }
            });
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // If the extra is absent the list stays null, and setFilterOperation does nothing until
        // the OADATA bus supplies a list.
        final Intent intent = getActivity().getIntent();
        if (intent.hasExtra(EXTRA_DATAS)) {
            notBlankDetailEntities = intent.getParcelableArrayListExtra(EXTRA_DATAS);
        }
    }

    /**
     * Filter options behind the filter button; replaced wholesale by a
     * NotitycationListNotBlankEvent and changed in place by setFilterOperation.
     */
    private ArrayList<NotBlankDetailEntity> notBlankDetailEntities;

    /**
     * Returns early when the fragment is dead or the list is null or empty, so in those cases no
     * button label or listener is set.
     */
    private void setFilterOperation() {
        if (isDead() || CollectionUtils.isEmpty(notBlankDetailEntities)) {
            return;
        }
        vu.BannerOnePageImpl.setFuncBtnLable("筛选");
        // Prepends a preselected 全部 entry with an empty id; each call inserts one at index 0 of
        // the current list, so the list handed to filterData starts with it.
        final NotBlankDetailEntity allNotBlank = new NotBlankDetailEntity();
        allNotBlank.setName("全部");
        allNotBlank.setId("");
        allNotBlank.setSelected(true);
        notBlankDetailEntities.add(0, allNotBlank);
        vu.BannerOnePageImpl.setOnRippleCompleteListener2(new BorderRippleViewTextView.OnRippleCompleteListener() {
            @Override
            public void onComplete(BorderRippleViewTextView rippleView) {
                final List<Fragment> fragments = getChildFragmentManager().getFragments();
                if (CollectionUtils.isEmpty(fragments)) {
                    return;
                }
                // A vpIndex beyond the list, or any failure inside the child, is caught and logged
                // instead of crashing the click.
                try {
                    final Fragment currentFragment = fragments.get(vpIndex);
                    // A child whose getDatas list is empty only gets a toast saying there is no
                    // data to filter; otherwise a child implementing IExaminedFragmentCallBack
                    // receives the whole option list, including 全部, and a child implementing
                    // neither is ignored.
                    if (currentFragment instanceof IExaminedFragmentNewCallBack&&CollectionUtils.isEmpty(((IExaminedFragmentNewCallBack)currentFragment).getDatas())){
                        ToastUtils.show(getContext(),"暂无数据可供筛选");
                    }else if (currentFragment instanceof IExaminedFragmentCallBack) {
                        ((IExaminedFragmentCallBack) currentFragment).filterData(notBlankDetailEntities);
                    }

                } catch (Exception e) {
                    Logger.e(e, "examinedCallbackPageChangeListener");
                }
            }
        });
    }

    private IOwnerToOperation mHandleOwnerToOperationDelegate;
    private Subscription mOaDataSubscription;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Must exist before the owner-to-operation button can be clicked, because that listener
        // calls startOperation on it.
        mHandleOwnerToOperationDelegate = new DelegateDatasBeanByNetDelegate(this);
        // Events arrive on the main thread: a notification-list event replaces the filter options
        // and re-runs setFilterOperation, while an OwnerToOperationEvent only refreshes the banner
        // buttons for the current page and its list is not read here.
        mOaDataSubscription = XhBusProvider.OADATA.toObserverable().observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<Object>() {
            @Override
            public void call(Object o) {
                if (o instanceof OAFragment.NotitycationListNotBlankEvent) {
                    notBlankDetailEntities = ((OAFragment.NotitycationListNotBlankEvent) o).getDatas();
                    setFilterOperation();
                } else if (o instanceof OwnerToOperationEvent) {
                    if (vu == null) {
                        Logger.e("vu==null");
                    } else {
                        funcButtonOperation(vpIndex);
                    }
                }
            }
        });
        // The left banner button closes the host activity.
        vu.BannerOnePageImpl.setOnRippleCompleteListener(new BorderRippleViewTextView.OnRippleCompleteListener() {
            @Override
            public void onComplete(BorderRippleViewTextView rippleView) {
                getActivity().finish();
            }
        });
        // Owner-to-operation button: when the current child shows that function and reports an
        // empty getOwerDatas list, a toast says there is nothing to authorise and the click stops;
        // in every other case, including a caught exception, startOperation runs.
        vu.BannerOnePageImpl.setOnRippleCompleteListener3(new BorderRippleViewTextView.OnRippleCompleteListener() {
            @Override
            public void onComplete(BorderRippleViewTextView rippleView) {
                final List<Fragment> fragments = getChildFragmentManager().getFragments();
                if (CollectionUtils.isEmpty(fragments)) {
                    return;
                }
                try {
                    final Fragment currentFragment = fragments.get(vpIndex);
                    if (currentFragment instanceof IExaminedFragmentCallBack) {
                        if (((IExaminedFragmentCallBack) currentFragment).isShowOwertToOperationFunction()) {
                            // 判断待办事项是否有可授权的
                            if (currentFragment instanceof IExaminedFragmentNewCallBack) {
                                if (CollectionUtils.isEmpty(((IExaminedFragmentNewCallBack) currentFragment).getOwerDatas())) {
                                    ToastUtils.show(getContext(), "暂无可授权事项");
                                    return;
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    Logger.e(e, "examinedCallbackPageChangeListener");
                }
                mHandleOwnerToOperationDelegate.startOperation();
            }
        });
        vu.BannerOnePageImpl.setTitleLable("我的事项");
        try {
            // defaultNoData is true and isLoadUI false and neither is reassigned, so this XOR is
            // true and the pager is set up.
            if (defaultNoData ^ isLoadUI) {
                StandarFragmentPagerAdapter pagerAdapter = new StandarFragmentPagerAdapter(getChildFragmentManager());
                // Both pages share this callback; either notification re-evaluates the banner
                // buttons for vpIndex, the page currently selected.
                ExaminedFragment.IExamniedManagerCallback pIExamniedCallback = new ExaminedFragment.IExamniedManagerCallback() {
                    @Override
                    public void notityValidateFilter() {
                        funcButtonOperation(vpIndex);
                    }

                    @Override
                    public void notityValidateOwnerOperation() {
                        funcButtonOperation(vpIndex);
                    }
                };
                // Insertion order fixes the page indices: 0 is pending (ING), 1 is done (END).
                pagerAdapter.addFragment(new ExaminedFragment(ExamineTyle.ING, pIExamniedCallback), "待办事项");
                pagerAdapter.addFragment(new ExaminedFragment(ExamineTyle.END, pIExamniedCallback), "已办事项");
                vu.viewpager.setAdapter(pagerAdapter);
                vu.tabs.setupWithViewPager(vu.viewpager);
                // ViewPager calls listeners in the order added, so vpIndex is updated before
                // examinedCallbackPageChangeListener refreshes the buttons, which uses the
                // position argument directly anyway.
                vu.viewpager.addOnPageChangeListener(simpleOnPageChangeListener);
                vu.viewpager.addOnPageChangeListener(examinedCallbackPageChangeListener);
            }
        } catch (Exception e) {
        }
        // Runs after the pager exists so the filter listener can find child fragments; it does
        // nothing when no options came from the Intent.
        setFilterOperation();
    }

    @Override
    protected void onDestroyVu() {
        // Releases the delegate and the bus subscription before the base teardown so no later bus
        // event reaches funcButtonOperation after the view is gone.
        if (mHandleOwnerToOperationDelegate != null) {
            mHandleOwnerToOperationDelegate.onDestroy();
        }
        if (mOaDataSubscription != null) {
            mOaDataSubscription.unsubscribe();
            mOaDataSubscription = null;
        }
        super.onDestroyVu();
    }

    @Override
    protected Class<ExamineManagerFragmentVu> getVuClass() {
        return ExamineManagerFragmentVu.class;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back finishes the host activity directly; false is returned for every key.
        switch (event.getKeyCode()) {
            case KeyEvent.KEYCODE_BACK:
                getActivity().finish();
                break;
        }
        return false;
    }

    private ViewPager.SimpleOnPageChangeListener examinedCallbackPageChangeListener = new ViewPager.SimpleOnPageChangeListener() {
        @Override
        public void onPageSelected(int position) {
            funcButtonOperation(position);
        }
    };

    /**
     * Refreshes the banner for the child at position: when that child shows the filter function, a
     * filter icon is drawn right of the label if it has request params, otherwise icon and padding
     * are cleared; the owner-to-operation button's visibility then follows the child's flag, and
     * children not implementing IExaminedFragmentCallBack leave the banner unchanged.
     */
    protected void funcButtonOperation(final int position) {
        final List<Fragment> fragments = getChildFragmentManager().getFragments();
        if (CollectionUtils.isEmpty(fragments)) {
            return;
        }
        try {
            Fragment currentFragment = fragments.get(position);
            if (currentFragment instanceof IExaminedFragmentCallBack) {
                if (((IExaminedFragmentCallBack) currentFragment).isShowParamFunction()) {
                    if (((IExaminedFragmentCallBack) currentFragment).haveRequestParam()) {
                        Drawable pDrawable = getResources().getDrawable(R.drawable.shaixuan);
                        // The icon gets bounds equal to its minimum width and height, and the
                        // label keeps 5 dp between text and icon.
                        pDrawable.setBounds(0, 0, pDrawable.getMinimumWidth(), pDrawable.getMinimumHeight());
                        vu.BannerOnePageImpl.setFuncTextDrawablePadding(CommomUtil.dip2px(getActivity(), 5.0F));
                        vu.BannerOnePageImpl.setFuncTextDrawable(null, null, pDrawable, null);
                    } else {
                        vu.BannerOnePageImpl.setFuncTextDrawablePadding(0);
                        vu.BannerOnePageImpl.setFuncTextDrawable(null, null, null, null);
                    }
                }
                vu.setOwerToOperationVisiblity(((IExaminedFragmentCallBack) currentFragment).isShowOwertToOperationFunction());
            }
        } catch (Exception e) {
            Logger.e(e, "examinedCallbackPageChangeListener");
        }
    }

    /**
     * Optional extra contract for children: getDatas feeds the empty-data check of the filter
     * button and getOwerDatas the empty check of the owner-to-operation button.
     */
    public interface IExaminedFragmentNewCallBack {
        List<OaTaskEntity.DatasBean> getDatas();
        List<OaTaskEntity.DatasBean> getOwerDatas();
    }

    /**
     * Contract the pages implement so this fragment can drive filtering and decide which banner
     * controls to show.
     */
    public interface IExaminedFragmentCallBack {
        void filterData(ArrayList<NotBlankDetailEntity> notBlankDetailEntityList);

        boolean isShowParamFunction();

        boolean isShowOwertToOperationFunction();

        boolean haveRequestParam();
    }

    public enum ExamineTyle {
        // 待办
        ING,
        // 已办
        END
    }

    /**
     * Records the new page in vpIndex and forwards it to every child implementing IVpIndex; does
     * nothing once the fragment is dead.
     */
    private ViewPager.SimpleOnPageChangeListener simpleOnPageChangeListener = new ViewPager.SimpleOnPageChangeListener() {
        @Override
        public void onPageSelected(int position) {
            if (isDead()) {
                return;
            }
            try {
                vpIndex = position;
                final List<Fragment> fragments = getChildFragmentManager().getFragments();
                if (CollectionUtils.isEmpty(fragments)) {
                    return;
                }
                for (Fragment fragment : fragments) {
                    if (fragment instanceof IVpIndex) {
                        ((IVpIndex) fragment).onVpIndex(position);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * Bus event whose arrival makes this fragment refresh the banner for the current page; it can
     * be created only within this package.
     */
    static class OwnerToOperationEvent {
        private List<OaTaskEntity.DatasBean> datasBeanList;

        public List<OaTaskEntity.DatasBean> getDatasBeanList() {
            return datasBeanList;
        }

        public OwnerToOperationEvent(List<OaTaskEntity.DatasBean> datasBeanList) {
            this.datasBeanList = datasBeanList;
        }
    }
}
