/*
 * Builds a paged grid of home-menu entries and keeps badge counts on those entries current.
 * onActivityCreated takes the items returned by MenuListHelp.getAllParentMenu, orders them either
 * by rorder within each page or by positions read from MenuItemOrderCache, splits them by eight
 * and gives the pager adapter one MenuItemFragment per group. It then listens on two event buses:
 * message-count events become the badge for the "messageManagerApp" entry, and icon-badge events
 * trigger a fetch of today's work count for the "workCalandar" entry. Both subscriptions are
 * released in onDestroyVu, and reordered menus returned through onFragmentActivityResult are
 * pushed to child fragments implementing IUpdateMenuItemOrder.
 */
package com.quanodex.xinghuo.manager.frg.home;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import androidx.fragment.app.Fragment;
import android.view.View;

import calsadex.app.utils.CollectionUtils;
import calsadex.app.utils.IFragmentOnActivityResult;
import calsadex.app.utils.LifeUtils;
import calsadex.app.utils.MyLog;
import calsadex.app.utils.StringUtils;
import calsadex.app.utils.jsonclient.DateUtils;
import com.quanodex.ecdemo.storage.SparkUserLoginTimeinfoSqlManager;
import com.quanodex.ecdemo.storage.XhSystemMessageSqlManager;
import com.quanodex.xinghuo.manager.adapter.StandarFragmentPagerAdapter;
import com.quanodex.entity.FollowingTodayThingsEntity;
import com.quanodex.entity.MenuItemEntity;
import com.quanodex.xinghuo.manager.entity.WorkScheduleCountEntity;
import calsadex.mvp.frg.BasePresenterFragment;
import com.quanodex.xinghuo.manager.network.ManagerApi;
import com.quanodex.xinghuo.manager.utils.AppHelper;
import com.quanodex.xinghuo.manager.utils.DateUtil;
import com.quanodex.xinghuo.manager.utils.ErrorUtils;
import com.quanodex.xinghuo.manager.utils.IOnParamChangedListener;
import com.quanodex.xinghuo.manager.utils.IconBadgeEvent;
import com.quanodex.xinghuo.manager.utils.MenuListHelp;
import com.quanodex.xinghuo.manager.utils.MsgHelper;
import com.quanodex.xinghuo.manager.utils.XhBusProvider;
import com.quanodex.xinghuo.manager.utils.XhEvent;
import com.quanodex.xinghuo.manager.vu.home.MenuManagerFragmentVu;
import com.quanodex.xinghuo.manager.widget.ConsultantTipsDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

import retrofit2.adapter.rxjava.HttpException;

import rx.Observable;
import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class MenuManagerFragment extends BasePresenterFragment<MenuManagerFragmentVu> implements IFragmentOnActivityResult {
    /**
     * 更新某种参数的需求对用的接口
     */
    public interface IUpdateMenuItemOrder {
        /**
         * Each implementing child is called once for every page, so curpage, the zero-based page
         * index, is what tells the pages apart.
         */
        void onNewOrder(ArrayList<MenuItemEntity> menuItems,int curpage);
    }

    /**
     * Created in onActivityCreated only when the menu list is non-empty; one child fragment is
     * added per group of items.
     */
    private StandarFragmentPagerAdapter adapter;
    /**
     * Listens on the TODAYWORK bus; released in onDestroyVu.
     */
    private Subscription mTodayWorkSubscription;
    /**
     * Listens on the INSTANCE bus from messageBusTip; released in onDestroyVu.
     */
    private Subscription mMessageSubscription;


    @Override
    protected Class<MenuManagerFragmentVu> getVuClass() {
        return MenuManagerFragmentVu.class;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);


        try {
            // An empty list returns from the whole method, so no pager, no bus subscription and no
            // consultant tip are set up.
            ArrayList<MenuItemEntity> menulist = AppHelper.getIUser().getMenuList();
            if (CollectionUtils.isEmpty(menulist)) {
                return;
            }
            if(AppHelper.getIUser()!=null&&!CollectionUtils.isEmpty(menulist)){
                // Each group becomes one pager page; the same group size of eight is used on the
                // cached path and in onFragmentActivityResult.
                final List<ArrayList<MenuItemEntity>> pagerList = CollectionUtils.split(MenuListHelp.getAllParentMenu(menulist), 8);
                adapter = new StandarFragmentPagerAdapter(getChildFragmentManager());
                // Sorting runs after the split, so rorder orders items only within a page, never
                // across pages; the map runs only when subscribed, which happens only in the
                // no-cache branch.
                Observable<ArrayList<MenuItemEntity>> item = Observable.from(pagerList).map(new Func1<ArrayList<MenuItemEntity>, ArrayList<MenuItemEntity>>() {
                    @Override
                    public ArrayList<MenuItemEntity> call(ArrayList<MenuItemEntity> menuItemEntities) {
                        Collections.sort(menuItemEntities, new Comparator<MenuItemEntity>() {
                            @Override
                            public int compare(MenuItemEntity lhs, MenuItemEntity rhs) {
                                return lhs.getRorder().compareTo(rhs.getRorder());
                            }
                        });
                        return menuItemEntities;
                    }
                });
                // 判断是否有缓存菜单
                ArrayList<MenuItemEntity> cacheMenuItemEntitys = new MenuItemOrderCache().readMenuItemEntitys();
                if (CollectionUtils.isEmpty(cacheMenuItemEntitys)) {
                    item.subscribe(new Observer<ArrayList<MenuItemEntity>>() {
                        // Page counter used as both the index and the title of each
                        // MenuItemFragment, counting in the order pagerList emits its groups.
                        int i = 0;

                        @Override
                        public void onCompleted() {

                            // The adapter is attached only after every page has been added; with
                            // no schedulers, Observable.from emits synchronously, so this runs
                            // before subscribe returns.
                            vu.viewpager.setAdapter(adapter);
                            // The indicator is bound and shown only for two or more pages; with
                            // one page it keeps the visibility set by the view.
                            if(pagerList.size()>1){
                                vu.indicator.setViewPager(vu.viewpager);
                                vu.indicator.setVisibility(View.VISIBLE);
                            }
                        }

                        @Override
                        public void onError(Throwable e) {

                        }

                        @Override
                        public void onNext(ArrayList<MenuItemEntity> menuItemEntities) {
                            adapter.addFragment(MenuItemFragment.newInstance(menuItemEntities, i), "" + i);
                            i++;
                        }
                    });
                } else {
                    // 按缓存中的位置重新排列菜单
                    menulist = MenuListHelp.getAllParentMenu(menulist);
                    // Items are matched by getValue; the first cached match wins because of the
                    // break, and an item with no cached match keeps its current position.
                    for (int i = 0; i < menulist.size(); i++) {
                        for (int j = 0; j < cacheMenuItemEntitys.size(); j++) {
                            if (menulist.get(i).getValue().equals(cacheMenuItemEntitys.get(j).getValue())) {
                                menulist.get(i).setPosition(cacheMenuItemEntitys.get(j).getPosition());
                                break;
                            }
                        }
                    }
                    // Sorts the whole list by MenuItemEntity's natural ordering before splitting,
                    // so cached order can move an item from one page to another.
                    Collections.sort(menulist);
                    List<ArrayList<MenuItemEntity>> cachePagerList = CollectionUtils.split(menulist, 8);
                    for (int i = 0; i < cachePagerList.size(); i++) {
                        adapter.addFragment(MenuItemFragment.newInstance(cachePagerList.get(i), i), "" + i);
                    }
                    vu.viewpager.setAdapter(adapter);
                    if(cachePagerList.size()>1){
                        vu.indicator.setViewPager(vu.viewpager);
                        vu.indicator.setVisibility(View.VISIBLE);
                    }
                }
            }
            // Reached after either branch, but only when a menu list was present.
            messageBusTip();
            showConsultantTips();

        } catch (Exception e) {
            e.printStackTrace();
        }

        mTodayWorkSubscription = XhBusProvider.TODAYWORK.toObserverable()
                .subscribe(new Action1<Object>() {
                    @Override
                    public void call(Object o) {
                        // Only IconBadgeEvent triggers a refresh, and other objects on this bus
                        // are ignored; exceptions are caught here so one failure does not end the
                        // subscription.
                        if (o instanceof IconBadgeEvent) {
                            try {
                                iconBadgeUpdate();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                });
    }

    /**
     * 今日内容，数量tips。
     *
     * @throws Exception
     */
    private void iconBadgeUpdate() throws Exception {
        // Skips the request when there is no user or the token is blank.
        if(AppHelper.getIUser() == null||StringUtils.isBlank(AppHelper.getIUser().getToken())){
            return;
        }
        MsgHelper.getInstance().getTodayWorkMsgNum(new Observer<WorkScheduleCountEntity>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // Avoids touching vu after the fragment or activity is gone; only HTTP errors are
                // shown, as a snackbar.
                if(LifeUtils.isDead(getActivity(), MenuManagerFragment.this)){
                    return;
                }
                if( e instanceof HttpException){
                    ErrorUtils.SnackbarShowError((HttpException)e,vu.getView(),null);
                }
            }

            @Override
            public void onNext(WorkScheduleCountEntity s) {
                // The count from the server becomes the badge for the entry whose value is
                // "workCalandar".
                notityMenuBadge(s.getWorkScheduleCount(), "workCalandar");
            }
        }, getContext());


    }

    /**
     * 通知对应的子fragment，更新数据.
     * @param workCalandarAccout 数量
     * @param workCalandarValue 菜单对应的别名
     */
    private void notityMenuBadge(String workCalandarAccout, String workCalandarValue) {
        // 判断页面是否还存活
        if(LifeUtils.isDead(getActivity(), this)){
            return;
        }
        // Sends the count to every child implementing IOnParamChangedListener; the value key
        // paired with the count is what lets a child tell which entry it belongs to.
        List<Fragment> listChild = getChildFragmentManager().getFragments();
        if (!CollectionUtils.isEmpty(listChild)) {
            for (Fragment fragment : listChild){
                    if (fragment instanceof IOnParamChangedListener){
                        ((IOnParamChangedListener)fragment).onParamChanged(new MenuItemFragment.MenuItemTipEntity(workCalandarAccout,workCalandarValue));
                    }
            }
        }
    }

    /**
     * Subscribes to the INSTANCE bus and turns message events into badges; it is called only once
     * a menu has been built.
     */
    private void messageBusTip(){
        // 注册监听
        mMessageSubscription = XhBusProvider.INSTANCE.toObserverable()
                .subscribe(new Action1<Object>() {
                    @Override
                    public void call(Object o) {
                        // A ResetEvent starts a recount that itself sends an
                        // AllMessageNumTipsEvent on this bus, so the result comes back through the
                        // first branch.
                        if(o instanceof XhEvent.AllMessageNumTipsEvent){
                            String allMessageNum = ((XhEvent.AllMessageNumTipsEvent) o).getAllNumsTips();
                            notityMenuBadge(allMessageNum, "messageManagerApp");
                        } else if(o instanceof XhEvent.ResetEvent){

                            getAllMessageTips(); // 默认初始状态获取。

                        }
                    }
                });

    }

    /**
     * Counts unread system messages in the local database off the main thread and republishes the
     * number on the INSTANCE bus, so the badge update reaches every subscriber of that bus and not
     * only this fragment.
     */
    private void getAllMessageTips(){
        // The emitted string only starts the chain; map ignores it.
        Observable.just("")
                .map(new Func1<String, Integer>() {
                    @Override
                    public Integer call(String s) {
                        return XhSystemMessageSqlManager.queryAllUnreadCount(null);
                    }
                }).subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Integer>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                    }

                    @Override
                    public void onNext(Integer o) {
                        // The count is sent as text; for example, 3 unread messages become "3".
                        XhBusProvider.INSTANCE.send(new XhEvent.AllMessageNumTipsEvent(String.valueOf(o)));
                    }
                });

    }


    /**
     * When the user's flag is set, requests today's following items and shows them in a dialog
     * once the filter below lets them through.
     */
    private void showConsultantTips() {
        try {
            if(AppHelper.getIUser().isShowConsultorTips()){
                // The same date is passed as both the start and the end of the range.
                final String todayTime = DateUtils.convertYYMMDD(new Date());
                    ManagerApi.getIns().getFollowingTodayThings(AppHelper.getIUser().getToken(), 50, 0, "", todayTime, todayTime, "")
                            .filter(new Func1<List<FollowingTodayThingsEntity>, Boolean>() {
                                @Override
                                public Boolean call(List<FollowingTodayThingsEntity> followingTodayThingsEntities) {
                                    String date = DateUtil.getDate();
                                    try {
                                        // 没有数据返回假
                                        if(CollectionUtils.isEmpty(followingTodayThingsEntities)){
                                            return false;
                                        }
                                        // 判读间隔是否超过一天
                                        if(DateUtil.getMargin(SparkUserLoginTimeinfoSqlManager.getLastLoginTime(), date)>=1){
                                            return true;
                                        }
                                        return false;
                                    }finally {
                                        // Runs on every evaluation, including empty lists, so a
                                        // later check on the same date compares against this
                                        // stored time.
                                        MyLog.d("tag", "最后登录时间插入：" + SparkUserLoginTimeinfoSqlManager.insertLastLoginTime(date));
                                    }
                                }
                            }).subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Observer<List<FollowingTodayThingsEntity>>() {
                                @Override
                                public void onCompleted() {

                                }

                                @Override
                                public void onError(Throwable e) {
                                    // Only HTTP errors are reported, as a snackbar.
                                    if (e instanceof HttpException) {
                                        ErrorUtils.SnackbarShowError((HttpException) e, vu.getView(), null);

                                    }
                                }

                                @Override
                                public void onNext(List<FollowingTodayThingsEntity> followingTodayThingsEntities) {
                                    // 判断页面是否还存活
                                    if(LifeUtils.isDead(getActivity(), MenuManagerFragment.this)){
                                        return;
                                    }
                                    ConsultantTipsDialog dialog = new ConsultantTipsDialog(MenuManagerFragment.this.getContext(),followingTodayThingsEntities);
                                    dialog.show();
                                }
                            });
            }
        }catch (Exception e){
        }


    }


    @Override
    protected void onDestroyVu() {
        // The subscriptions are released before vu.onDestory, so no bus event reaches the view
        // during teardown.
        if (mTodayWorkSubscription != null && !mTodayWorkSubscription.isUnsubscribed())
            mTodayWorkSubscription.unsubscribe();
        if (mMessageSubscription != null && !mMessageSubscription.isUnsubscribed())
            mMessageSubscription.unsubscribe();

        vu.onDestory();
        super.onDestroyVu();
    }

    @Override
    public void onFragmentActivityResult(int requestCode, int resultCode, Intent data) {
        // Acts only on request code 41 with RESULT_OK and an extra under "RETURN_KEY_MENU_DATAS".
        if (requestCode== 41&&resultCode== Activity.RESULT_OK&&data!=null&&data.hasExtra("RETURN_KEY_MENU_DATAS")){
            // The extra is cast to ArrayList<MenuItemEntity> and split by eight, as in the first
            // build.
            List<ArrayList<MenuItemEntity>> pagerList = CollectionUtils.split((ArrayList<MenuItemEntity>) data.getSerializableExtra("RETURN_KEY_MENU_DATAS"), 8);
            for (int i = 0; i < pagerList.size(); i++) {
                // The child list is read again for each page, and every implementer is given every
                // page together with its index.
                List<Fragment> listChild = getChildFragmentManager().getFragments();
                if (!CollectionUtils.isEmpty(listChild)) {
                    for (Fragment fragment : listChild){
                        if (fragment instanceof IUpdateMenuItemOrder){
                            ArrayList<MenuItemEntity> menuData = pagerList.get(i);
                            // Sorts the page in place by natural ordering; later children get the
                            // same already sorted list.
                            Collections.sort(menuData);
                            ((IUpdateMenuItemOrder)fragment).onNewOrder(menuData,i);
                        }
                    }
                }
            }
        }
    }
}
