/*
 * Base for ranking-list pages held in a ViewPager. It reads role, organization ids, date range,
 * page index and product type from the fragment arguments, then fetches a list of RankEntity from
 * the subclass's getObservable and hands it to the view. The loader top10Details owns the request:
 * loadData shows the loading state and subscribes on the IO thread, and results reach obser on the
 * main thread. Entries marked as the current user are also sent separately to vu.setEntity. Only
 * page 0 loads when the activity is created; in this class, other loads come from the retry
 * button, reloadData or updateCurrentVpIndexOnDateChanged.
 */
package com.quanodex.xinghuo.manager.frg.rank;

import android.os.Bundle;
import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.quanodex.entity.RankEntity;
import com.quanodex.xinghuo.manager.utils.DateUtil;
import com.quanodex.xinghuo.manager.utils.ILoadData;
import com.quanodex.xinghuo.manager.utils.IOnParamChangedListener;
import com.quanodex.xinghuo.manager.utils.ObserverImpl;
import com.quanodex.xinghuo.manager.vu.rank.IRankSwipeRefreshLayoutProgressVu;

import java.util.ArrayList;
import java.util.List;

import calsadex.app.utils.LifeUtils;
import calsadex.mvp.frg.BasePresenterFragment;

import rx.Observable;
import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public abstract class BaseRankListFragment<V extends IRankSwipeRefreshLayoutProgressVu<List<RankEntity>, RankEntity>> extends BasePresenterFragment<V> implements IOnParamChangedListener<RankHelper.RankParamQuest>, RankHelper.UserOrganizationListI, IRankViewPagerCallBack {
    /**
     * 根据身份 orgIds 获取排名.
     */
    public static final String EXTRA_KEY_ROLE = "extra_key_ROLE";
    public static final String EXTRA_KEY_ORGIDS = "extra_key_ORGIDS";
    /**
     * 日期（开始）
     */
    public static final String EXTRA_KEY_STARTDATE = "EXTRA_KEY_STARTDATE";
    /**
     * 日期（结束）
     */
    public static final String EXTRA_KEY_ENDDATE = "EXTRA_KEY_ENDDATE";
    public static final String EXTRA_KEY_INDEX = "EXTRA_KEY_INDEX";
    /**
     * 产品类型，总课消，小班课，1v1课程，其他
     */
    public static final String EXTRA_KEY_PRODUCT = "EXTRA_KEY_PRODUCT";
    protected String role;
    protected String orgIds;
    protected String startDate;
    protected String endDate;
    protected int mVpIndex;
    protected String mProType;

    /**
     * Cleared after each completed or failed load and before a date-triggered reload; nothing in
     * this class sets it to true, so updateCurrentVpIndexOnDateChanged reloads only after other
     * code raises it.
     */
    protected boolean isNeedUpdate = false;
    public boolean isNeedUpdate() {
        return isNeedUpdate;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            role = bundle.getString(EXTRA_KEY_ROLE);
            orgIds = bundle.getString(EXTRA_KEY_ORGIDS);
            // Bundle.getString with a default also falls back when the key maps to null, so a null
            // start date from a factory becomes the first day of the current month, and a null end
            // date below becomes the last day.
            startDate = bundle.getString(EXTRA_KEY_STARTDATE, DateUtil.getFisrtDayOfMonth(DateUtil.getCurrentYear(), DateUtil.getCurrentMonth()));
            endDate = bundle.getString(EXTRA_KEY_ENDDATE, DateUtil.getLastDayOfMonth(DateUtil.getCurrentYear(), DateUtil.getCurrentMonth()));
            mVpIndex = bundle.getInt(EXTRA_KEY_INDEX, 0);
            // With no product key the page queries one-on-one courses.
            mProType = bundle.getString(EXTRA_KEY_PRODUCT, ChildNewClassComsumeRankListFragment.PRODUCT_ONE_ON_ONE_COURSE);
        }
    }

    protected String getProductType() {
        return mProType;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Only the first page loads its data right away
        if (mVpIndex == 0) {
            top10Details.loadData();
        }

        // Retry goes through loadData, so the loading state is shown again before the new request.
        vu.setOnRetryCallback(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                top10Details.loadData();
            }
        });


    }

    @Override
    public final void updateCurrentVpIndexOnDateChanged(int currentVpIndex) {
        // The parent calls this on every child with the selected tab, so the index test limits the
        // reload to the visible page. Clearing the flag before loading keeps a repeated call from
        // starting a second request.
        if (mVpIndex == currentVpIndex && isNeedUpdate()) {
            isNeedUpdate = false;
            top10Details.loadData();
        }
    }

    /**
     * Holds the observer and both load paths; onDestroy below must reach it so obser can be
     * released.
     */
    public ILoadData.ILoadDataImpl top10Details = new ILoadData.ILoadDataImpl() {
        public ObserverImpl<? super List<RankEntity>> obser = new ObserverImpl<List<RankEntity>>() {

            @Override
            public void onReLoginCallback() {
                // After a re-login the same request is simply issued again.
                loadData();
            }

            @Override
            public void onNext(List<RankEntity> subjectDetailsEntity) {
                super.onNext(subjectDetailsEntity);
                // Returns before touching vu when LifeUtils.isDead reports the activity or this
                // fragment as gone, since the response can arrive after the page is torn down.
                if (LifeUtils.isDead(getActivity(), BaseRankListFragment.this))
                    return;

                vu.getSwipeRefreshLayout().setRefreshing(false);
                vu.onNext(subjectDetailsEntity);
                // Subclass hook, called only after the view already has the list.
                onNextToFragment(subjectDetailsEntity);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                if (LifeUtils.isDead(getActivity(), BaseRankListFragment.this))
                    return;

                vu.getSwipeRefreshLayout().setRefreshing(false);
                // A failed load also clears the flag, so the next date change on this tab does not
                // re-trigger it unless the flag is raised again.
                isNeedUpdate = false;
                vu.showError(e, obser);
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
                // Unlike onNext and onError this path has no isDead check; the try block absorbs
                // any exception from a view that is already gone.
                isNeedUpdate = false;
                try {
                    vu.showContent();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };

        @Override
        public void reloadData() {
            // Refreshes without calling vu.showLoading, unlike loadData.
            super.reloadData();
            doRealLoadData();
        }

        @Override
        public void loadData() {
            vu.showLoading();

            doRealLoadData();
        }

        // Receives each distinct entry whose isMe is "1"; completion and errors are ignored, so if
        // no entry matches, setEntity is never called.
        private Observer<RankEntity> top3Observer = new Observer<RankEntity>() {

            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(RankEntity rankEntities) {
                vu.setEntity(rankEntities);
            }
        };

        private void doRealLoadData() {
            // The map passes the list through unchanged and only starts a side stream. Example: [A
            // isMe "0", B isMe "1", B again] gives list [B], so top3Observer gets B once while
            // obser gets all three. A null isMe throws inside map, which RxJava delivers to
            // obser.onError.
            getObservable().map(new Func1<List<RankEntity>, List<RankEntity>>() {
                @Override
                public List<RankEntity> call(final List<RankEntity> rankEntities) {
                    List<RankEntity> list = new ArrayList<>();
                    for (int i = 0; i < rankEntities.size(); i++) {
                        if (rankEntities.get(i).getIsMe().equals("1")) {
                            if (!list.contains(rankEntities.get(i))) {
                                list.add(rankEntities.get(i));
                            }
                        }
                    }
                    // The contains check already removes entries equal by equals, so distinct adds
                    // nothing for such lists; the result is delivered to top3Observer on the main
                    // thread.
                    Observable.from(list)
                            .distinct()
                            .subscribeOn(Schedulers.io())
                            .filter(new Func1<RankEntity, Boolean>() {
                                @Override
                                public Boolean call(RankEntity rankEntity) {
                                    return rankEntity != null;
                                }
                            })
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(top3Observer);
                    return rankEntities;
                }
            })
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(obser);
        }

        @Override
        public void onDestroy() {
            obser.onDestroy();
        }
    };

    @Override
    public void onDestroy() {
        if (top10Details != null) {
            top10Details.onDestroy();
        }
        super.onDestroy();
    }

    /**
     * Package-private, so only subclasses in this package can supply the request; it is called
     * anew on every load.
     */
    abstract Observable<List<RankEntity>> getObservable();

    /**
     * No-op by default; subclasses override it to react to a delivered list.
     */
    public void onNextToFragment(List<RankEntity> mSubjectDetailsEntity){}

}
