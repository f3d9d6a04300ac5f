/*
 * Shows one user's details, taken from the activity's intent either as a full UserInfoEntity or as
 * a ccp account id. When the entity is present, onActivityCreated renders it at once. Otherwise,
 * with a non-blank id, it fetches the user on a new thread and renders the result on the main
 * thread. setData fills the vu and wires two actions: a send-message button that opens
 * ChattingActivity and closes this screen, and a tap that opens the user's large picture. One
 * observer handles the first load, the re-login reload and the snackbar retry.
 */
package com.quanodex.xinghuo.manager.frg.communication;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.generic.RoundingParams;
import com.prileria.layouts.BorderRippleViewButton;
import com.prileria.layouts.BorderRippleViewTextView;
import com.quanodex.ecdemo.ui.chatting.ChattingActivity;
import com.quanodex.xinghuo.manager.R;
import com.quanodex.entity.UserInfoEntity;
import calsadex.mvp.frg.BaseBannerOnePagePresenterFragment;
import com.quanodex.xinghuo.manager.network.ManagerApi;
import com.quanodex.xinghuo.manager.utils.AccessServer;
import com.quanodex.xinghuo.manager.utils.ErrorUtils;
import com.quanodex.xinghuo.manager.utils.ILoadData;
import com.quanodex.xinghuo.manager.utils.ObserverImpl;
import com.quanodex.xinghuo.manager.vu.communication.UserInfoFragmentVu;
import com.stfalcon.frescoimageviewer.ImageViewer;

import org.apache.commons.lang.StringUtils;

import retrofit2.adapter.rxjava.HttpException;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 用户详情
 */
public class UserInfoFragment extends BaseBannerOnePagePresenterFragment<UserInfoFragmentVu>{
    /** 用户信息*/
    public static final String EXTRA_KEY_USERINFO = "USERINFO";
    /** 用户ccp账号*/
    public static final String EXTRA_KEY_USERINFOCCAPID = "UserInfoId";
    /**
     * Set from the intent or replaced by onNext. setData dereferences it, so setData must only run
     * once it is non-null.
     */
    private UserInfoEntity userInfoEntity;
    /** 用户ccp账号*/
    private String userCcpId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent =getActivity().getIntent();
        // Each extra is read only when present, so an absent key leaves its field null.
        if(intent.hasExtra(EXTRA_KEY_USERINFO))
            userInfoEntity = intent.getParcelableExtra(EXTRA_KEY_USERINFO);
        if(intent.hasExtra(EXTRA_KEY_USERINFOCCAPID))
            userCcpId = intent.getStringExtra(EXTRA_KEY_USERINFOCCAPID);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The entity wins when both extras exist, so no network call is made in that case. With
        // neither extra, no data is loaded at all.
        if(userInfoEntity!=null)
        {
            setData();
        }else if(StringUtils.isNotBlank(userCcpId))
        {
            vu.progressListener.showLoading();
            loadData.loadData();
        }

        // Wired in every case, so the back ripple can close the activity even while a load is
        // pending or has failed.
        vu.BannerOnePageImpl.setOnRippleCompleteListener(new BorderRippleViewTextView.OnRippleCompleteListener() {
            @Override
            public void onComplete(BorderRippleViewTextView rippleView) {
                getActivity().finish();
            }
        });
    }
    private ILoadData.SimpleLoadData loadData = new ILoadData.SimpleLoadData() {
        @Override
        public void loadData() {
            ManagerApi.getIns().findUsersByCcpAccount(userCcpId,"UserInfoFragment").subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(observer);
        }
        // This one instance is subscribed again by the re-login reload and the snackbar retry, so
        // all of them end in the same handlers.
        final ObserverImpl<UserInfoEntity> observer = new ObserverImpl<UserInfoEntity>() {
            @Override
            public void onReLoginCallback() {
                loadData.loadData();
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // Token errors are left to super.onError and no snackbar is shown.
                if(isTokenExection()){
                    return;
                }
                // A server-side error shows the server's result message. An HttpException shows an
                // error with a retry that resubscribes the same observer. Any other error gets no
                // snackbar.
                if (isServerError())
                    ErrorUtils.SnackbarShowTips(getServerErrorResponse().getResultMessage(),vu.getView(),null);
                else if(e instanceof HttpException) {
                    ErrorUtils.SnackbarShowError((HttpException)e, vu.getView(), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ManagerApi.getIns().findUsersByCcpAccount(userCcpId,"UserInfoFragment").subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(observer);
                        }
                    }, this);
                }
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
                // Content appears only on completion, so after an error the progress view stays as
                // it was.
                vu.progressListener.showContent();
            }

            @Override
            public void onNext(UserInfoEntity userInfoEntity) {
                // Stored before setData because setData and its click handlers read the field, not
                // this parameter.
                UserInfoFragment.this.userInfoEntity = userInfoEntity;
                setData();
            }

        };
    };
    private void setData(){
        vu.BannerOnePageImpl.setTitleLable(userInfoEntity.getName());
        vu.setEntity(userInfoEntity);
        vu.sendMsg.setOnRippleCompleteListener(new BorderRippleViewButton.OnRippleCompleteListener() {
            @Override
            public void onComplete(BorderRippleViewButton rippleView) {
                //发送消息
                Intent intent = new Intent(getActivity(), ChattingActivity.class);
                // Passes the user's name and ccp account under "contact_user" and "recipients".
                // Finishing afterwards keeps this screen out of the back stack.
                intent.putExtra("contact_user",userInfoEntity.getName());
                intent.putExtra("recipients",userInfoEntity.getCcpAccount());
                startActivity(intent);
                getActivity().finish();
            }
        });
        vu.desc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //显示头像
                new ImageViewer.Builder(getContext(),
                        new String[]{AccessServer.picBigAppend(userInfoEntity.getUserId())})
                        .setImageMargin(UserInfoFragment.this.getContext(), R.dimen.image_margin)
                        .setCustomDraweeHierarchyBuilder(GenericDraweeHierarchyBuilder.newInstance(
                                UserInfoFragment.this.getContext().getResources()).setRoundingParams(new RoundingParams()))
                        .show();
            }
        });


        //设置textcellview 线条字体左右空边距
        vu.setLinePadding();
    }

    @Override
    protected void onDestroyVu() {
        try {
            // Any exception from onDestroy is swallowed so super.onDestroyVu still runs.
            loadData.onDestroy();
        }catch (Exception e){}
        super.onDestroyVu();
    }

    @Override
    protected Class<UserInfoFragmentVu> getVuClass() {
        return UserInfoFragmentVu.class;
    }
}
