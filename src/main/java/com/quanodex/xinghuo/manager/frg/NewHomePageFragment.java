/*
 * Home screen that first shows a single local banner image. If a user with a non-blank token
 * exists, it also fetches system notices on a new thread and handles them on the main thread. The
 * full notice list goes to child fragments that implement IOnParamChangedListener, while notices
 * of type NEWS_BANNER replace the banner pages and captions, and an IconBadgeEvent is sent on
 * TODAYWORK. The same branch adds the menu and information-portal child fragments. Two buttons
 * open the QR download screen and the message center, and a bus subscription toggles the message
 * badge. Resources are released in onDestroyVu.
 */
package com.quanodex.xinghuo.manager.frg;

import android.content.Intent;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.bigkoo.convenientbanner.CBViewHolderCreator;
import com.bigkoo.convenientbanner.ConvenientBanner;
import calsadex.app.utils.CollectionUtils;
import calsadex.app.utils.IFragmentOnActivityResult;
import calsadex.app.utils.LifeUtils;
import calsadex.app.utils.StringUtils;
import com.prileria.layouts.BorderRippleViewImageButton;
import com.quanodex.xinghuo.manager.R;
import calsadex.mvp.ac.EmptyActivity;
import com.quanodex.entity.SystemNoticeEntity;
import com.quanodex.xinghuo.manager.frg.home.InformationPortalFragmentNew;
import com.quanodex.xinghuo.manager.frg.home.MenuManagerFragment;
import com.quanodex.xinghuo.manager.frg.msg.NewMessageCenterFragment;
import calsadex.mvp.frg.BaseBannerOnePagePresenterFragment;
import com.quanodex.oa.oanetwork.OaApi;
import com.quanodex.xinghuo.manager.oanetwork.OaSubscriber;
import com.quanodex.xinghuo.manager.utils.AppHelper;
import com.quanodex.xinghuo.manager.utils.IOnParamChangedListener;
import com.quanodex.xinghuo.manager.utils.IconBadgeEvent;
import com.quanodex.xinghuo.manager.utils.XhBusProvider;
import com.quanodex.xinghuo.manager.utils.XhEvent;
import com.quanodex.xinghuo.manager.vu.home.NewHomePageVu;
import com.quanodex.xinghuo.manager.widget.LocalImageHolderView;
import com.quanodex.xinghuo.manager.widget.NetImageHolderView;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class NewHomePageFragment extends BaseBannerOnePagePresenterFragment<NewHomePageVu> implements
        IFragmentOnActivityResult,IViewPagerIndexCallback {
    private static final ArrayList<String> transformerList = new ArrayList<>();
    /**
     * Kept as a field so onReLoginCallback can resubscribe it and onDestroyVu can release it.
     */
    private OaSubscriber<List<SystemNoticeEntity>> listOaSubscriber;//公告

    /**
     * Holds the bus subscription made in messageBusTip; it is unsubscribed in onDestroyVu.
     */
    private Subscription mMessageSubscription;//消息改变


    /**
     * One local drawable that fills the banner until notices arrive, and for good if no logged-in
     * user exists.
     */
    private static final ArrayList<Integer> localImages;

    static {
        transformerList.add(ConvenientBanner.Transformer.DefaultTransformer.getClassName());

        localImages = new ArrayList<Integer>();
        localImages.add(R.drawable.banner1);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // These initial pages use the local images with normal and current indicator drawables; a
        // non-empty notice result replaces them in onNext.
        vu.getConvenientBanner().setPages(
                new CBViewHolderCreator<LocalImageHolderView>() {
                    @Override
                    public LocalImageHolderView createHolder() {
                        return new LocalImageHolderView();
                    }
                }, localImages)
                //设置指示器
                .setPageIndicator(new int[]{R.drawable.ic_page_indicator_nomarl, R.drawable.ic_page_indicator_current});
        try {
            // Without a user or token, no request is made and no child fragments are added, so the
            // banner stays local and the child containers stay empty.
            if (AppHelper.getIUser() != null && !StringUtils.isBlank(AppHelper.getIUser().getToken())) {
                listOaSubscriber = new OaSubscriber<List<SystemNoticeEntity>>(getContext()) {
                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        e.printStackTrace();
                    }

                    @Override
                    public void onReLoginCallback() {
                        // Reissues the same request with the same threading and this same
                        // subscriber, so its results still pass through onNext below.
                        OaApi.getIns().getSystemNoticeByTypeTopNum().subscribeOn(Schedulers.newThread())
                                .observeOn(AndroidSchedulers.mainThread()).subscribe(this);
                    }

                    @Override
                    public void onNext(List<SystemNoticeEntity> systemNoticeEntities) {
                        // Stops here if LifeUtils.isDead reports the activity or this fragment
                        // gone, since everything below touches views and the child fragment
                        // manager.
                        if (LifeUtils.isDead(getActivity(), NewHomePageFragment.this)) return;
                        // If CollectionUtils.isEmpty reports the list empty, nothing changes: the
                        // banner keeps its current pages and no badge event is sent.
                        if (!CollectionUtils.isEmpty(systemNoticeEntities)) {
                            final List<SystemNoticeEntity> data = new ArrayList<>();
                            // Children get the whole unfiltered list, before the banner filter
                            // below runs.
                            List<Fragment> listFragment = getChildFragmentManager().getFragments();
                            for (Fragment frg : listFragment) {
                                if (frg instanceof IOnParamChangedListener) {
                                    IOnParamChangedListener paramChanged = (IOnParamChangedListener) frg;
                                    paramChanged.onParamChanged(systemNoticeEntities);
                                }
                            }
                            for (SystemNoticeEntity item : systemNoticeEntities) {
                                // Only non-null notices whose type exactly equals "NEWS_BANNER"
                                // are kept. For example, [NEWS_BANNER A, OTHER B, NEWS_BANNER C]
                                // yields data [A, C].
                                if (item != null && item.getNoticeType().equals("NEWS_BANNER")) {
                                    data.add(item);
                                }
                            }

                            if (!data.isEmpty()) {
                                // With data [A, C], the caption starts with A's title.
                                vu.convenientBannerTxt.setText(StringUtils.retIsNotBlank(data.get(0).getTitle()));
                            }
                            vu.getConvenientBanner().setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
                                @Override
                                public void onPageSelected(int position) {
                                    // data is the same list handed to setPages below, so position
                                    // indexes it directly: page 1 of [A, C] shows C's title.
                                    vu.convenientBannerTxt.setText(data.get(position).getTitle());
                                }
                            });
                            // Replaces the local images with the filtered notices, which
                            // NetImageHolderView renders.
                            vu.getConvenientBanner().setPages(
                                    new CBViewHolderCreator<NetImageHolderView>() {
                                        @Override
                                        public NetImageHolderView createHolder() {
                                            return new NetImageHolderView();
                                        }
                                    }, data);
                            // Sent after every non-empty delivery, including deliveries that come
                            // through the re-login path.
                            XhBusProvider.TODAYWORK.send(new IconBadgeEvent());
                        }
                    }
                };
                // The network call runs on a new thread, and results come back on the main thread
                // because onNext updates views.
                OaApi.getIns().getSystemNoticeByTypeTopNum().subscribeOn(Schedulers.newThread())
                        .observeOn(AndroidSchedulers.mainThread()).subscribe(listOaSubscriber);
                // A commit is not run immediately, so these children appear in getFragments() only
                // after the transaction executes.
                getChildFragmentManager().beginTransaction()
                        .add(R.id.tab_viewpager, new MenuManagerFragment())
                        .add(R.id.InformationPortal, new InformationPortalFragmentNew())
                        .commit();
            }
        } catch (NullPointerException e) {
        }

        vu.ibtnMenu.setOnRippleCompleteListener(new BorderRippleViewImageButton.OnRippleCompleteListener() {
            @Override
            public void onComplete(BorderRippleViewImageButton rippleView) {
                // The QR download page opens inside an EmptyActivity.
                Intent intent = EmptyActivity.newIntent(NewHomePageFragment.this.getActivity(), QrCodeDownLoadIngFragment.class);
                startActivity(intent);
            }
        });
        vu.ibtnMsg.setOnRippleCompleteListener(new BorderRippleViewImageButton.OnRippleCompleteListener() {
            @Override
            public void onComplete(BorderRippleViewImageButton rippleView) {
                Intent intent = EmptyActivity.newIntent(NewHomePageFragment.this.getActivity(), NewMessageCenterFragment.class);
                startActivity(intent);
            }
        });
        // Subscribed on every onActivityCreated; the subscription is ended in onDestroyVu.
        messageBusTip();

    }

    /**
     * 消息角标
     */
    private void messageBusTip(){
        // The shared bus carries objects of any type, so call() reacts only to
        // AllMessageNumTipsEvent and ignores everything else.
        mMessageSubscription = XhBusProvider.INSTANCE
                .toObserverable()
                .subscribe(new Action1<Object>() {
                    @Override
                    public void call(Object o) {
                        if (LifeUtils.isDead(getActivity(), NewHomePageFragment.this)) return;
                        if (o instanceof XhEvent.AllMessageNumTipsEvent){
                            XhEvent.AllMessageNumTipsEvent  event= (XhEvent.AllMessageNumTipsEvent )o;
                            String allMessageNum = event.getAllNumsTips();
                            // The count is compared as a string: "3" shows the badge, while "" or
                            // "0" hides it.
                            if (!StringUtils.isEquals("",allMessageNum)&&!StringUtils.isEquals("0",allMessageNum)){
                                vu.ibtnMsg.showBadge();
                            }else{
                                vu.ibtnMsg.hideBadge();
                            }
                        }
                    }
                });
    }
    @Override
    public void onResume() {
        super.onResume();
        // Auto-scroll restarts every 5000 ms on each resume. onPause and onStop both stop it, so
        // it runs only while the fragment is resumed.
        vu.getConvenientBanner().startTurning(5000);
    }

    @Override
    public void onStop() {
        super.onStop();
        vu.getConvenientBanner().stopTurning();
    }

    @Override
    public void onPause() {
        super.onPause();
        vu.getConvenientBanner().stopTurning();
    }

    @Override
    protected void onDestroyVu() {
        // Both cleanups run before super.onDestroyVu, while the fields still point at the live
        // subscriber and subscription.
        if (listOaSubscriber != null) {
            listOaSubscriber.onDestroy();
        }
        if (mMessageSubscription != null && !mMessageSubscription.isUnsubscribed()) {
            mMessageSubscription.unsubscribe();
        }
        super.onDestroyVu();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected Class<NewHomePageVu> getVuClass() {
        return NewHomePageVu.class;
    }

    @Override
    public void onFragmentActivityResult(int requestCode, int resultCode, Intent data) {
        // Every activity result goes to each child implementing IFragmentOnActivityResult, without
        // filtering by request code; each child decides whether the result is its own.
        List<Fragment> listFragment = getChildFragmentManager().getFragments();
        for(Fragment frg : listFragment){
            if(frg instanceof IFragmentOnActivityResult){
                IFragmentOnActivityResult activityResult = (IFragmentOnActivityResult)frg;
                activityResult.onFragmentActivityResult(requestCode, resultCode, data);
            }
        }
    }

    @Override
    public int inViewPagerIndex() {
        return 0;
    }

}
