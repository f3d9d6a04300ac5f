/*
 * Shared logic for one-to-one course detail actions, which subclasses extend. The constructor
 * builds an ICommonViewDelegate for the course-details request. getCourseDetails triggers it, and
 * each result is stored in mCourseDetails and passed to updateUI. updateUI wires the phone-number
 * and photo or signature listeners and has the vu's handler fill in the basic info and signature
 * items; overrides must call it. The vu reports whether the signature image has loaded, and that
 * flag is what isCommitPic returns.
 */
package com.quanodex.xinghuo.manager.frg.course.oto;

import android.app.Activity;
import android.content.Intent;
import android.support.annotation.CallSuper;
import android.text.TextUtils;
import androidx.fragment.app.Fragment;
import android.view.View;
import android.view.ViewGroup;

import calsadex.mvp.ac.EmptyActivity;
import com.quanodex.entity.CourseDetails;
import com.quanodex.xinghuo.manager.frg.PicRotateFragment;
import com.quanodex.xinghuo.manager.frg.newhome.menu.MenuActionHelper;
import com.quanodex.xinghuo.manager.network.ManagerApi;
import com.quanodex.xinghuo.manager.utils.AppHelper;
import com.quanodex.xinghuo.manager.utils.ICommonViewDelegate;
import com.quanodex.xinghuo.manager.vu.course.oto.OneToOneCourseDetailVu;
import com.quanodex.xinghuo.manager.widget.OneToOneMobileDialog;
import com.xiao.framework.utils.XToast;

//操作实现
public abstract class OtOCourseBaseActionImpl implements OtOCourseActionI {

    protected OneToOneMobileDialog phoneNumDialog;

    protected final OneToOneCourseDetailVu vu;

    //课程ID
    protected String mCourseId;
    //服务器返回的课程详情
    protected CourseDetails mCourseDetails;

    protected final Activity mActivity;

    protected ICommonViewDelegate<CourseDetails> iCommonViewDelegate;


    /**
     * The token is read once here and bound into the request that getCourseDetails later runs.
     */
    public OtOCourseBaseActionImpl(
            OneToOneCourseDetailVu vu, String courseId, Activity activity, Fragment frg) {
        this.vu = vu;
        this.mCourseId = courseId;
        this.mActivity = activity;
        String token = AppHelper.getIUser().getToken();
        this.iCommonViewDelegate = new ICommonViewDelegate<CourseDetails>(activity, frg, vu.getIProgressListener(),
                ManagerApi.getIns().getCourseDetails(token, courseId), vu.getSwipeRefreshLayout()) {
            @Override
            protected void disposeResults(CourseDetails results) {
                // Stored before updateUI so that the signature click handler can read the URL from
                // these details.
                mCourseDetails = results;
                updateUI(results);
            }
        };
    }


    @Override
    @CallSuper
    public void getCourseDetails() {
        iCommonViewDelegate.loadData(true);
    }

    @Override
    @CallSuper
    public void updateUI(CourseDetails results) {
        vu.setOnPhoneNumClickListener(phoneNumListener, results);
        vu.getOnetoOneCourseDetailHandlerImpl().onHandlerCourseBasicInfo(results);
        vu.setPzqzImageViewListener(iVuViewListener);
        vu.getOnetoOneCourseDetailHandlerImpl().onHandlerPzqzItem(results);
    }

    @Override
    public boolean isCommitPic() {
        return nowPicStyle;
    }

    /**
     * False until the vu reports that the signature image has loaded.
     */
    protected boolean nowPicStyle;

    private OneToOneCourseDetailVu.IVuViewListener iVuViewListener = new OneToOneCourseDetailVu.IVuViewListener() {
        @Override
        public void isLoadedImage(boolean isLoadedImage) {
            nowPicStyle = isLoadedImage;
        }

        @Override
        public void onPzqmItemClickListener(Object o) {
            // Opens PicRotateFragment inside EmptyActivity through the "cls" extra, passing the
            // current course id.
            Intent intent = new Intent(mActivity, EmptyActivity.class);
            intent.putExtra("cls", PicRotateFragment.class.getName());
            intent.putExtra(OneToOneCourseDetailFragment.EXTRA_COURSE_ID_KEY, mCourseId);
            mActivity.startActivity(intent);
        }

        @Override
        public void onDZQMClick() {
            // the electronic signature page of the course, when the server gave one
            if (mCourseDetails != null && !TextUtils.isEmpty(mCourseDetails.getElectronicSignUrl())) {
                MenuActionHelper.toDefaultH5(mActivity, null, mCourseDetails.getElectronicSignUrl());
            } else {
                XToast.show(mActivity, "电子签名url为空");
            }
        }
    };

    private View.OnClickListener phoneNumListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // The dialog is created on the first click and reused afterwards.
            if (phoneNumDialog == null) {
                phoneNumDialog = new OneToOneMobileDialog(mActivity);
            }
            // The clicked view must be a ViewGroup whose second child carries the phone number as
            // a String tag; otherwise this line throws.
            String phoneNum = String.class.cast(
                    ViewGroup.class.cast(v).getChildAt(1).getTag()
            );
            phoneNumDialog.showDialog(phoneNum);
        }
    };
}
