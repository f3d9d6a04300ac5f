package com.quanodex.xinghuo.manager.frg.communication;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import calsadex.app.utils.IFragmentOnActivityResult;
import calsadex.app.utils.LifeUtils;
import calsadex.app.utils.StringUtils;
import com.prileria.layouts.BorderRippleViewImageButton;
import com.prileria.layouts.RadioButtonGroup;
import com.umeng.analytics.MobclickAgent;
import com.quanodex.xinghuo.manager.ManagerApplication;
import com.quanodex.xinghuo.manager.R;
import calsadex.mvp.ac.EmptyActivity;
import com.quanodex.xinghuo.manager.ac.IFragmentInViewPagerLoadData;
import com.quanodex.xinghuo.manager.ac.MainActivity;
import com.quanodex.entity.EmailInfo;
import com.quanodex.xinghuo.manager.frg.IViewPagerIndexCallback;
import com.quanodex.xinghuo.manager.frg.QrCodeDownLoadIngFragment;
import com.quanodex.xinghuo.manager.frg.WebViewForSparkEmailFragment;
import com.quanodex.xinghuo.manager.frg.msg.NewMessageCenterFragment;
import calsadex.mvp.frg.BaseBannerOnePagePresenterFragment;
import com.quanodex.xinghuo.manager.network.ManagerApi;
import com.quanodex.xinghuo.manager.utils.AppHelper;
import com.quanodex.xinghuo.manager.utils.CommonUtil;
import com.quanodex.xinghuo.manager.utils.ILoadData;
import com.quanodex.xinghuo.manager.utils.ObserverImpl;
import com.quanodex.xinghuo.manager.utils.XhBusProvider;
import com.quanodex.xinghuo.manager.utils.XhEvent;
import com.quanodex.xinghuo.manager.vu.communication.CommunicationFragmentVu;
import com.quanodex.xinghuo.manager.widget.BadgeView;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class CommunicationFragment extends BaseBannerOnePagePresenterFragment<CommunicationFragmentVu> implements IFragmentInViewPagerLoadData, FragmentManager.OnBackStackChangedListener, IFragmentOnActivityResult, IViewPagerIndexCallback {

    private static final int VP_INDEX = 1;

    private BadgeView badgeView;

    private MainActivity.ICommunicationListener mCallbackListener;

    public CommunicationFragment() {
    }

    @SuppressLint("ValidFragment")
    public CommunicationFragment(MainActivity.ICommunicationListener listener){
        mCallbackListener = listener;
    }

    private boolean mShowingBack;
    private ConversationListFragment conversationListFragment;// 会话记录
    private LinkMansFragment linkMansFragment;// 好友列表

    private boolean isCommitFirst;// 判断是否是第一次进来
    private void flipCard() {

        if (mShowingBack) {
            getChildFragmentManager().beginTransaction()
                    .hide(linkMansFragment)
                    .show(conversationListFragment)
                    .addToBackStack(null)
                    .commit();
            mShowingBack = false;
        } else {
            mShowingBack = true;
            if (linkMansFragment == null) {
                linkMansFragment = new LinkMansFragment();
                getChildFragmentManager().beginTransaction()
                        .setCustomAnimations(
                                R.anim.dialog_in,
                                R.anim.dialog_out,
                                R.anim.push_up_in,
                                R.anim.push_up_out)
                        .add(R.id.emptyContent, linkMansFragment)
                        .hide(conversationListFragment)
                        .show(linkMansFragment)
                        .addToBackStack(null)
                        .commit();
            } else {
                getChildFragmentManager().beginTransaction()
                        .setCustomAnimations(
                                R.anim.dialog_in,
                                R.anim.dialog_out,
                                R.anim.push_up_in,
                                R.anim.push_up_out)
                        .hide(conversationListFragment)
                        .show(linkMansFragment)
                        .addToBackStack(null)
                        .commit();
            }

        }
    }
    private RadioButtonGroup.IOnCheckedChangeListener onChangeListener = new RadioButtonGroup.IOnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(RadioButtonGroup group, int checkedId) {
            switch (checkedId) {
                case R.id.oneOnOneBtn:
                    vu.setFirstBtnChecked();
                    flipCard();
                    break;
                case R.id.miniClassBtn:
                    vu.setSecondBtnChecked();
                    MobclickAgent.onEvent(getActivity(),"ClickAddressList");
                    flipCard();
                    break;
                default:
                    break;
            }
            CommonUtil.setRadioGroupTextStyle(vu.group);
        }

    };
    @Override
    protected Class<CommunicationFragmentVu> getVuClass() {
        return CommunicationFragmentVu.class;
    }

    @Override
    public void onRunLoad(boolean b) {
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        vu.setRadioGroupListener(onChangeListener, null);

        if(savedInstanceState == null) {
            conversationListFragment = new ConversationListFragment();
            getChildFragmentManager().beginTransaction().add(R.id.emptyContent, conversationListFragment).commit();
        }else {
            for (Fragment f : getChildFragmentManager().getFragments()) {
                if (f instanceof ConversationListFragment) {
                    conversationListFragment = (ConversationListFragment) f;
                } else if (f instanceof LinkMansFragment) {
                    linkMansFragment = (LinkMansFragment) f;
                }
            }
            mShowingBack = linkMansFragment != null && !linkMansFragment.isHidden();
        }

        vu.ibtnMenu.setOnRippleCompleteListener(new BorderRippleViewImageButton.OnRippleCompleteListener() {
            @Override
            public void onComplete(BorderRippleViewImageButton rippleView) {
                Intent intent = EmptyActivity.newIntent(getActivity(),QrCodeDownLoadIngFragment.class);
                startActivity(intent);
            }
        });

        vu.ibtnMsg.setOnRippleCompleteListener(new BorderRippleViewImageButton.OnRippleCompleteListener() {
            @Override
            public void onComplete(BorderRippleViewImageButton rippleView) {
                Intent intent = EmptyActivity.newIntent(getActivity(), NewMessageCenterFragment.class);
                startActivity(intent);
            }
        });

        // 添加未读消息红点
        messageBusTip();
    }

    private Subscription messageTipSubscription;

    private void messageBusTip() {
        messageTipSubscription = XhBusProvider.INSTANCE.toObserverable().subscribe(new Action1<Object>() {
            @Override
            public void call(Object o) {
                if(LifeUtils.isDead(getActivity(),CommunicationFragment.this)) return;
                if(o instanceof XhEvent.AllMessageNumTipsEvent){
                    String allMessageNum = ((XhEvent.AllMessageNumTipsEvent) o).getAllNumsTips();
                    if (!StringUtils.isEquals("", allMessageNum) && !StringUtils.isEquals("0", allMessageNum)) {
                        vu.ibtnMsg.showBadge();
                    }else{
                        vu.ibtnMsg.hideBadge();
                    }
                }
            }
        });
    }

    @Override
    public void onBackStackChanged() {
        mShowingBack = getChildFragmentManager().getBackStackEntryCount() > 0;
    }

    @Override
    public void onFragmentActivityResult(int requestCode, int resultCode, Intent data) {
        for (Fragment frg : getChildFragmentManager().getFragments()) {
            if (frg instanceof IFragmentOnActivityResult) {
                ((IFragmentOnActivityResult) frg).onFragmentActivityResult(requestCode, resultCode, data);
            }
        }
    }

    @Override
    public final int inViewPagerIndex() {
        return VP_INDEX;
    }

    private ILoadData.SimpleLoadData getEmailInfo = new ILoadData.SimpleLoadData() {
        ObserverImpl<EmailInfo> responseObserver = new ObserverImpl<EmailInfo>() {
            @Override
            public void onNext(EmailInfo emailInfo) {
            }

            @Override
            public void onError(Throwable error) {
                super.onError(error);
            }

            @Override
            public void onReLoginCallback() {
                if (!StringUtils.isBlank(AppHelper.getIUser().getToken())) {
                    ManagerApi.getIns().getMailCountInfo()
                            .subscribeOn(Schedulers.newThread())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(this);
                }
            }
        };

        @Override
        public void onDestroy() {
            super.onDestroy();
            responseObserver.onDestroy();
        }

        @Override
        public void loadData() {
            try {
                if (!StringUtils.isBlank(AppHelper.getIUser().getToken())) {
                    ManagerApi.getIns().getMailCountInfo()
                            .subscribeOn(Schedulers.newThread())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(responseObserver);
                }
            } catch (NullPointerException e) {

            } catch (Exception e) {

            }
        }
    };



    @Override
    public void onDestroyView() {
        if (messageTipSubscription != null) {
            messageTipSubscription.unsubscribe();
        }
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        getEmailInfo.onDestroy();
    }

    public interface IEmailErrorListener {
        public void showEmailError();
    }



    public void emailBtnClick() {
        if (AppHelper.emailIsCanUse()) {
            Intent intent = EmptyActivity.newIntent(getActivity(), WebViewForSparkEmailFragment.class);
            intent.putExtra("key_load_web_title",false);
            intent.putExtra("key_bannerTitle","星火邮箱");
            intent.putExtra("key_webview_loadurl", ManagerApplication.getInstance().getServerIp() + "mailAutoLogin.do?loginDeviceType=1&token=" + StringUtils.retIsNotBlank(AppHelper.getIUser().getToken()));
            startActivity(intent);
            if (badgeView != null) {
                if (badgeView.isShown()) {
                    badgeView.hide();
                }
            }
        } else {
            if (getChildFragmentManager() != null && getChildFragmentManager().getFragments() != null && !getChildFragmentManager().getFragments().isEmpty()) {
                for (Fragment frg : getChildFragmentManager().getFragments()) {
                    if (frg.isVisible() && frg instanceof IEmailErrorListener) {

                        IEmailErrorListener.class.cast(frg).showEmailError();
                    }
                }
            }
        }
    }
}
