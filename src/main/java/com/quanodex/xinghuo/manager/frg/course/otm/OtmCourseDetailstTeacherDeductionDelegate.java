/*
 * Fills the teacher-deduction course detail screen from an OtmClassCourse and loads its attendance
 * photo. initDetailHandlerImpl returns an anonymous IMiniCourseDetailHandler whose init methods
 * set up rows through the base class, and whose onHandler methods then write the course values
 * into those rows. The photo callbacks share initialShown and mIsLoadingPic with
 * maybeStartPostponedEnterTransition, which resumes the activity's postponed enter transition once
 * a photo has shown.
 */
package com.quanodex.xinghuo.manager.frg.course.otm;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.xiao.framework.glide.DisplayImageOptions;
import com.xiao.framework.glide.GlideLoader;
import com.xiao.framework.glide.ImageLoadListener;
import com.quanodex.entity.OtmClassCourse;
import com.quanodex.entity.StudyManagerMobileVosEntity;
import com.quanodex.xinghuo.manager.utils.AccessServer;
import com.quanodex.xinghuo.manager.utils.CourseHelper;
import com.quanodex.xinghuo.manager.utils.OssUtils;
import com.quanodex.xinghuo.manager.widget.CourseStatusHelp;
import com.quanodex.xinghuo.manager.widget.IMiniCourseDetailHandler;

import calsadex.app.utils.StringUtils;

import rx.Observable;
import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;

/**
 * Detail delegate whose handler allows going back when the course status is the charged or new
 * value, and always starts a photo load when ac is set.
 */
public class OtmCourseDetailstTeacherDeductionDelegate extends OtmCourseDetailsDelegate<OtmClassCourse> {

    public OtmCourseDetailstTeacherDeductionDelegate(View rootView, Activity rootActivity) {
        super(rootView,rootActivity);
    }

    @Override
    IMiniCourseDetailHandler<OtmClassCourse> initDetailHandlerImpl() {
        return new IMiniCourseDetailHandler<OtmClassCourse>() {
            
            // Set only when a photo load completes and never cleared, so later failures still
            // resume the transition.
            private boolean initialShown;
            // Marks a load in flight so only its first callback acts.
            private boolean mIsLoadingPic = false;

//====================================================================================基本信息=========================================================================
            @Override
            public void initCourseBasicInfo() {
                // Each init returns the object the next init is called on, which lets the row
                // set-up chain.
                initskrq()
                        .initsksj()
                        .initls()
                        .initxq()
                        .initxg()
                        .initkczt()
                        .initjhks()
                        .initsjks()
                        .initsdxs()
                        .initNj()
                        .initKm()
                        .initWashRemark()
                        .initDZQM();
            }

            @Override
            public void onHandlerCourseBasicInfo(final OtmClassCourse info) {
                // Values here go to the rows as they come, without the retIsNotBlank wrapping.
                skrq.value(info.getCourseDate());
                // Start and end times are joined with a hyphen, so "09:00" and "10:00" give
                // "09:00-10:00".
                sksj.value(info.getCourseTime() + "-" + info.getCourseEndTime());
                ls.value(info.getTeacherName());
                kczt.value(info.getCourseStatusName());
                // Hours get the "小时" suffix, so a value of 2 shows "2小时".
                jhks.value(info.getCourseNatureHours()+"小时");
                coursedetailsName.setText(info.getOtmClassName());
                setSdxs(info);
                // getCourseStatus must not be null here. Any status other than charged or new
                // leaves the back setting as the base class holds it.
                if (info.getCourseStatus().equals(CourseStatusHelp.CourseStatus.CHARGED.getValue())
                        ||  info.getCourseStatus().equals(CourseStatusHelp.CourseStatus.NEW.getValue())) {
                    setAllowBack(true);
                }

                if (info.getStudyManagerMobileVos() != null) {
                    // Collects distinct study manager names, each followed by a space, so A, B, A
                    // becomes "A B ". xg is set only on completion, so an error or a null list
                    // leaves it unchanged.
                    Observable.from(info.getStudyManagerMobileVos())
                            .map(new Func1<StudyManagerMobileVosEntity, String>() {
                                @Override
                                public String call(StudyManagerMobileVosEntity studyManagerMobileVosEntity) {
                                    return studyManagerMobileVosEntity.getName();
                                }
                            })
                            .distinct()
                            .subscribeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Observer<String>() {
                                // Each subscription gets its own empty accumulator.
                                String xgVlaue="";

                                @Override
                                public void onCompleted() {
                                    xg.value(StringUtils.retIsNotBlank(xgVlaue));
                                }

                                @Override
                                public void onError(Throwable e) {}

                                @Override
                                public void onNext(String s) {
                                    xgVlaue+=s+" ";
                                }
                            });
                }
                // sjks shows the same course nature hours as jhks.
                sjks.value(info.getCourseNatureHours()+"小时");
                nj.value(info.getGradeName());
                km.value(info.getSubjectName());
                // CourseHelper sets the wash remark view from the audit status, the washed flag
                // and the remark.
                CourseHelper.setWashRemarkTextViewValue(StringUtils.retIsNotBlank(info.getAuditStatus()),
                        info.IsWashed(),StringUtils.retIsNotBlank(info.getWashRemark()),
                        washRemark.valueView());
                //设置签名状态
                if(info.isElectronicSignComplete()){
                    dzqmInfoItemViewDelegate.valueView().setText("已完成");
                }else{
                    dzqmInfoItemViewDelegate.valueView().setText("未完成");
                }
            }

            @Override
            public void setBtnTextAndClick(String text, View.OnClickListener clickListener) {
                // The new listener replaces any earlier one. The layout is then shown and the
                // change is reported to VdsAgent.
                coursedetailsBtn.setText(text);
                coursedetailsBtn.setOnClickListener(clickListener);
                coursedetailsBtnLayout.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(coursedetailsBtnLayout, View.VISIBLE);
            }
            //==============================================================================拍照签名======================================================================
            @Override
            public void initPzqzItem() {
                initpzqz();
            }


            //拍照签名图片
            @Override
            public void onHandlerPzqzItem(final OtmClassCourse info) {
                // Returning here leaves the old picture, the flags and the transition as they
                // were.
                if (ac == null) {
                    return;
                }
                // Clears the current picture so an earlier photo is not shown while the new one
                // loads.
                pzqm.getView().setImageResource(0);
                // The URL is built whatever the picture name holds: the server base, the name and
                // a resize suffix for a 150 by 150 fit.
                String imageUrl= AccessServer.PICASURL+info.getAttendacePicName()+ OssUtils.Resize(OssUtils.Resize.mfit,150,150);
                mIsLoadingPic = true;
                // Both caches are turned off, so each call fetches the picture again.
                final DisplayImageOptions options = new DisplayImageOptions().setDiskCacheStrategy(DiskCacheStrategy.NONE).setDisableMemoryCache(true);
                GlideLoader.get(ac).displayImage(pzqm.getView(),imageUrl,options, new ImageLoadListener() {
                    @Override
                    public boolean onException(Exception e, String url) {
                        // On failure the flag is cleared, and the transition resumes only if a
                        // previous load set initialShown.
                        if (mIsLoadingPic) {
                            mIsLoadingPic = false;
                            maybeStartPostponedEnterTransition();
                        }
                        return false;
                    }

                    @Override
                    public boolean onComplete(Drawable loadedDrawable, String url) {
                        // If ac became null during the load, the photo gets no click listener and
                        // the transition is left alone.
                        if (ac == null) {
                            mIsLoadingPic = false;
                            return false;
                        }

                        if (mIsLoadingPic){
                            mIsLoadingPic = false;
                            // The click passes this course to ivuViewListener, checked for null at
                            // click time.
                            pzqm.getView().setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    VdsAgent.onClick(this, v);
                                    if ( ivuViewListener != null ) {
                                        ivuViewListener.onPzqmItemClickListener(info);
                                    }
                                }
                            });
                            if (ivuViewListener != null) {
                                ivuViewListener.isLoadedImage(true);
                            }
                            // This must be set before the call below, or the transition would not
                            // resume.
                            initialShown = true;
                            maybeStartPostponedEnterTransition();
                        }
                        return false;
                    }
                });

            }

            private void maybeStartPostponedEnterTransition(){
                // Acts only after a photo has shown and when ac is a FragmentActivity.
                if (initialShown&&ac instanceof FragmentActivity){
                    ((FragmentActivity)ac).supportStartPostponedEnterTransition();
                }
            }
        };
    }

}
