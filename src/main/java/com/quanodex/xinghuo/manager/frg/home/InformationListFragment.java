/*
 * Shows one paged news list of the kind named by the "type" argument, as a page inside a view
 * pager. Loading starts only while the page is visible: from setUserVisibleHint(true) once the
 * view layer exists, or from onRunLoad(true) afterwards. loadData builds an IRecyclerViewDelegate2
 * whose callServer goes to getApiObservable, which picks the server call for the type and sets
 * that type's loaded flag. hasData reads these flags so later visibility changes do not build a
 * second delegate.
 */
package com.quanodex.xinghuo.manager.frg.home;

import android.os.Bundle;

import com.quanodex.entity.AppNewsEntity;
import com.quanodex.entity.OAnewsEntity;
import com.quanodex.oa.oanetwork.OaApi;
import com.quanodex.xinghuo.manager.utils.IRecyclerViewDelegate2;
import com.quanodex.xinghuo.manager.vu.home.InformationListFragmentVu;

import java.util.List;

import calsadex.mvp.ac.IFragmentInViewPagerLoadData;
import calsadex.mvp.frg.BaseBannerOnePagePresenterFragment;

import rx.Observable;
import rx.functions.Func1;

/**
 * 类描述:资讯列表
 */
public class InformationListFragment extends BaseBannerOnePagePresenterFragment<InformationListFragmentVu> implements IFragmentInViewPagerLoadData {
    public static final String EXTRA_APPNEWS_TYPE = "EXTRA_APPNEWS_TYPE";
    private String type;
    private IRecyclerViewDelegate2<AppNewsEntity> recyclerViewDelegate;
    /**
     * Last value passed to setUserVisibleHint; onRunLoad loads only when it is true.
     */
    private boolean isVisibleToUser;
    /**
     * Per-type loaded flags, set by getApiObservable when the delegate first asks the server; once
     * the flag for this fragment's type is true, loadData returns at once.
     */
    private boolean hot = false;
    private boolean inform = false;
    private boolean group = false;
    private boolean branch = false;
    private boolean spark = false;

    @Override
    protected Class<InformationListFragmentVu> getVuClass() {
        return InformationListFragmentVu.class;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requires the "type" argument that newFragment sets; without it type is null and the
        // type.equals calls in hasData and getApiObservable throw.
        type = getArguments().getString("type");
    }

    public static InformationListFragment newFragment(String type) {
        Bundle BullentBundle = new Bundle();
        BullentBundle.putString("type", type);
        InformationListFragment BullentListFragment = new InformationListFragment();
        BullentListFragment.setArguments(BullentBundle);
        return BullentListFragment;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    private void loadData() {
        if(hasData()){
            return;
        }
        // The delegate is given the view layer's data list, progress, refresh, adapter and list
        // views, and asks for each page through callServer with page number and size.
        recyclerViewDelegate = new IRecyclerViewDelegate2<AppNewsEntity>(vu.getAllData(), vu.getProgressListener(), vu.getSwipeRefreshLayout(), vu.getAdapter(), vu.getmRecyclerView(), getActivity(), InformationListFragment.this, vu.getAdapter()) {
            @Override
            public Observable<List<AppNewsEntity>> callServer(int pageNo, int pageSize) {
                return getApiObservable(pageNo, pageSize);
            }

            @Override
            public boolean loadEndIsClearData() {
                return false;
            }
        };
        // The flag checked by hasData is set only when the delegate calls callServer, so until
        // then another loadData call builds a new delegate.
        recyclerViewDelegate.onActivityCreate();
    }

    private boolean hasData() {
        if(type.equals(InformationPortalHelp.HOT_NEWS) && hot){
            return true;
        }
        if(type.equals(InformationPortalHelp.INFORM_NOTICE) && inform){
            return true;
        }
        if(type.equals(InformationPortalHelp.GROUP_NEWS) && group){
            return true;
        }
        if(type.equals(InformationPortalHelp.BRANCH_MAJOREVENT) && branch){
            return true;
        }
        if(type.equals(InformationPortalHelp.SPARK_JOURNAL) && spark){
            return true;
        }
        return false;
    }

    /**
     * HOT_NEWS goes to getHotNewsList; the other four types map to a numeric newsType for
     * getAppNewsList2 with an empty keyword. For example GROUP_NEWS sets group and requests
     * newsType 2, while a type matching none of them sends newsType 0 and sets no flag.
     */
    private Observable<List<AppNewsEntity>> getApiObservable(int pageNo, int pageSize) {
        if (type.equals(InformationPortalHelp.HOT_NEWS)) {
            hot = true;
            // Both branches unwrap the response to its news list, the shape the delegate expects.
            return OaApi.getIns().getHotNewsList(pageNo, pageSize).flatMap(new Func1<OAnewsEntity, Observable<List<AppNewsEntity>>>() {
                @Override
                public Observable<List<AppNewsEntity>> call(OAnewsEntity oanewsEntity) {
                    return Observable.just(oanewsEntity.getNewsList());
                }
            });
        }
        int newsType = 0;
        if (type.equals(InformationPortalHelp.INFORM_NOTICE)) {
            inform = true;
            newsType = 1;
        } else if (type.equals(InformationPortalHelp.GROUP_NEWS)) {
            group = true;
            newsType = 2;
        } else if (type.equals(InformationPortalHelp.BRANCH_MAJOREVENT)) {
            branch = true;
            newsType = 3;
        } else if (type.equals(InformationPortalHelp.SPARK_JOURNAL)) {
            spark = true;
            newsType = 4;
        }
        return OaApi.getIns().getAppNewsList2(newsType, "", pageNo, pageSize).flatMap(new Func1<OAnewsEntity, Observable<List<AppNewsEntity>>>() {
            @Override
            public Observable<List<AppNewsEntity>> call(OAnewsEntity oanewsEntity) {
                return Observable.just(oanewsEntity.getNewsList());
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The delegate exists only if loadData got past hasData, so it may be null here.
        if (recyclerViewDelegate != null) {
            recyclerViewDelegate.onDestroy();
        }
    }

    @Override
    public void onRunLoad(boolean UpdateTag) {
        if (UpdateTag && isVisibleToUser) {
            loadData();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        this.isVisibleToUser = isVisibleToUser;
        // vu is null until the view layer is bound, and a view pager can call setUserVisibleHint
        // before that; the load then waits for onRunLoad.
        if (isVisibleToUser && vu != null) {
            loadData();
        }
    }

}
