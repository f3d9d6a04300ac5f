/*
 * Fetches a student's account information and shows it as one of two child fragments, a default
 * summary or a pie chart, with a title-bar button that slides between them. onCreate reads the
 * student id and name from the activity intent. onActivityCreated shows loading, starts the
 * request and sets up the title bar. The observer turns the result into the default child and
 * wires the switch button. Errors become a titled error screen with a retry button, chosen by
 * connectivity and exception type.
 */
package com.quanodex.xinghuo.manager.frg.stumanager;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentManager;

import com.google.gson.JsonSyntaxException;
import com.quanodex.entity.StudentAccoutInfoEntity;
import com.quanodex.xinghuo.manager.R;
import com.quanodex.xinghuo.manager.network.ManagerApi;
import com.quanodex.xinghuo.manager.utils.ILoadData;
import com.quanodex.xinghuo.manager.utils.ObserverImpl;
import com.quanodex.xinghuo.manager.vu.stumanager.StudentAccountInfoFragmentVu;

import calsadex.app.oldapp.net.NetworkHelper;
import calsadex.app.utils.LifeUtils;
import calsadex.mvp.frg.BaseBannerOnePagePresenterFragment;

import retrofit2.adapter.rxjava.HttpException;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class StudentAccountInfoFragment extends BaseBannerOnePagePresenterFragment<StudentAccountInfoFragmentVu> {
    // * 学生Id  学生姓名
   public static String EXTRA_KEY_STUDENT_ID = "EXTRA_KEY_STUDENT_ID";

    //标记布局
    private boolean mShowingBack = false;
    public static final String EXTRA_KEY_NAME = "extra_key_student_name";
    private String studentId;
    private String studentName;

    private StudentAccountSurplusFundByDefaultFragment defaultFragment;//默认
    private StudentAccountSurplusFundByPietFragment PieChatFragment;//饼状图

    /**
     * Assigned in onNext, before any switch click can reach flipCard.
     */
    private FragmentManager fManager;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getActivity().getIntent();
        // A missing name leaves studentName null, and that null is what onActivityCreated sets as
        // the title.
        if (intent.hasExtra(EXTRA_KEY_STUDENT_ID)) {
            studentId = intent.getStringExtra(EXTRA_KEY_STUDENT_ID);
        }
        if (intent.hasExtra(EXTRA_KEY_NAME)){
            studentName = intent.getStringExtra(EXTRA_KEY_NAME);
        }
    }


    private ObserverImpl<StudentAccoutInfoEntity> observer = new ObserverImpl<StudentAccoutInfoEntity>() {
        @Override
        public void onReLoginCallback() {
            loadData.loadData();
        }

        @Override
        public void onError(Throwable throwable) {
            super.onError(throwable);
            // Checks run in a fixed order. A token failure is left to re-login, and a dead
            // activity is ignored. No connectivity is reported as a network problem whatever the
            // throwable is. Only after that is the exception type examined.
            if (isTokenExection()) {
                return;
            }
            if (!LifeUtils.isAlive(getActivity())) {
                return;
            }
            //判断异常类型
            if (!NetworkHelper.get().isConnected()) {
                vu.progressListener.showError("网络异常","好像您的网络出了点问题","重试",mErrorRetryListener);
                return;
            }
            // Among HTTP failures, a server-reported error or a required app update shows the
            // server's message, and any other gets a generic server text. JSON parsing failures
            // and all other throwables have their own texts.
            if (throwable instanceof HttpException){
                //如果是服务异常
                if (isServerError()){
                    vu.progressListener.showError("服务异常", getServerErrorResponse().getResultMessage(),"再试一次",mErrorRetryListener);
                }else if (isNeedAppUpdate()) {
                    vu.progressListener.showError("app需要升级", getServerErrorResponse().getResultMessage(),"再试一次",mErrorRetryListener);
                }else{
                    vu.progressListener.showError("服务异常","好像服务器出了点问题","再试一次",mErrorRetryListener);
                }
            }else if(throwable instanceof JsonSyntaxException){
                vu.progressListener.showError("数据转换异常","客户端接收到服务器数据转换格式出现错误","再试一次",mErrorRetryListener);
            }else{
                //未知
                vu.progressListener.showError("莫名异常","重试一次？","重试",mErrorRetryListener);
            }
        }

        @Override
        public void onCompleted() {
            super.onCompleted();
            if (!LifeUtils.isAlive(getActivity())) {
                return;
            }
            vu.progressListener.showContent();
        }

        @Override
        public void onNext(final StudentAccoutInfoEntity studentAccoutInfoEntity) {
            if (!LifeUtils.isAlive(getActivity())) {
                return;
            }
            //点击切换 时 在绑定点击事件
            vu.BannerOnePageImpl.setFuncBtnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    flipCard(studentAccoutInfoEntity);
                }
            });
            fManager = getChildFragmentManager();

            // The default summary goes into emptyContent_1 here; the pie chart is only created on
            // the first switch.
            defaultFragment = StudentAccountSurplusFundByDefaultFragment.newInstance(studentAccoutInfoEntity);//默认
            getChildFragmentManager().beginTransaction()
                    .add(R.id.emptyContent_1,defaultFragment).commit();

        }

    };

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        vu.progressListener.showLoading();//vu 显示loading
        loadData.loadData();
        vu.BannerOnePageImpl.setBackBtnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });
        vu.BannerOnePageImpl.setTitleLable(studentName);
        vu.setFuncText("切换");//设置 切换 按钮
    }

    private ILoadData.SimpleLoadData loadData = new ILoadData.SimpleLoadData() {
        @Override
        public void loadData() {
            ManagerApi.getIns().getStudentAccoutInfo(studentId)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(observer);
        }
    };

    /**
     * 布局动画
     */
    private void flipCard(StudentAccoutInfoEntity studentAccoutInfoEntity) {
        // First tap: the flag is false, so it becomes true; with no chart yet, the chart is
        // created, added and shown while the default is hidden. Second tap: the flag is true, so
        // the default is shown again and the flag cleared. Third tap: the existing chart is reused
        // with the reverse slide animations.
        if (mShowingBack) {
            // Every branch commits with addToBackStack(null), so each switch is recorded on the
            // child back stack.
            fManager.beginTransaction()
                    .setCustomAnimations(R.anim.common_slide_right_in,R.anim.common_slide_left_out)
                    .hide(PieChatFragment).show(defaultFragment).addToBackStack(null).commit();
            mShowingBack = false;
            return;
        }
        mShowingBack = true;

        // Flip to the back.
        if (PieChatFragment==null){
            PieChatFragment = StudentAccountSurplusFundByPietFragment.newInstance(studentAccoutInfoEntity);
            fManager.beginTransaction()
                    .setCustomAnimations(R.anim.common_slide_right_in,R.anim.common_slide_left_out)
                    .add(R.id.emptyContent_1,PieChatFragment)
                    .hide(defaultFragment).show(PieChatFragment).addToBackStack(null).commit();
        }else{
            fManager.beginTransaction()
                    .setCustomAnimations(R.anim.common_slide_left_in,R.anim.common_slide_right_out)
                    .hide(defaultFragment).show(PieChatFragment).addToBackStack(null).commit();
        }
    }

    @Override
    protected void onDestroyVu() {
        // The view's own cleanup runs before the base class teardown.
        vu.onDestory();
        super.onDestroyVu();
    }

    @Override
    protected Class<StudentAccountInfoFragmentVu> getVuClass() {
        return StudentAccountInfoFragmentVu.class;
    }
}
