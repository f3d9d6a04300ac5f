/*
 * Shows an attendance picture for one of three course kinds, chosen from the host activity's
 * intent extras, and fills the banner title from course details fetched from the server. onCreate
 * reads the ids, and onVuCreate tells the view whether this is a mini class. onActivityCreated
 * passes the PhotoView to loadData, which picks a branch, starts the image load and a network
 * request, and subscribes the matching observer. Each observer writes labels on the main thread
 * and returns early if the fragment is dead. On re-login, each observer resubmits its own request
 * with itself as subscriber.
 */
package com.quanodex.xinghuo.manager.frg;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import android.graphics.drawable.Drawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import calsadex.app.oldapp.net.NetworkHelper;
import calsadex.app.utils.LifeUtils;
import calsadex.app.utils.StringUtils;
import com.prileria.android.utils.ToastUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.quanodex.xinghuo.manager.R;
import com.quanodex.entity.CourseDetails;
import com.quanodex.entity.MiniClassCourse;
import com.quanodex.entity.OtmClassCourse;
import com.quanodex.xinghuo.manager.frg.course.mini.MiniClassCourseDetailFragment;
import com.quanodex.xinghuo.manager.frg.course.oto.OneToOneCourseDetailFragment;
import calsadex.mvp.frg.BaseBannerOnePagePresenterFragment;
import com.quanodex.xinghuo.manager.network.ManagerApi;
import com.quanodex.xinghuo.manager.utils.AccessServer;
import com.quanodex.xinghuo.manager.utils.AppHelper;
import com.quanodex.xinghuo.manager.utils.CourseHelper;
import com.quanodex.xinghuo.manager.utils.ObserverImpl;
import com.quanodex.xinghuo.manager.vu.PicRotateFragmentVu;
import com.quanodex.xinghuo.manager.widget.CourseStatusHelp;

import retrofit2.adapter.rxjava.HttpException;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import uk.co.senab.photoview.PhotoView;

/**
 *
 * 旋转图片
 */
public class PicRotateFragment extends BaseBannerOnePagePresenterFragment<PicRotateFragmentVu> {

    /**
     * Mini-class course id; set only when the intent carries the mini-class key.
     */
    String MCCourseId;

    /**
     * One-to-one course id; read only when the mini-class key is absent.
     */
    String courseId;
    /**
     * One-to-many course id; read only when neither of the other two keys is present.
     */
    String mOtmCourseId;

    public static final String EXTRA_MINICLASS_DETAILS_WHEN_NEW = "EXTRA_MINICLASS_DETAILS_WHEN_NEW";
    /**
     * Text from the intent, shown by the mini-class observer only when the course status is NEW.
     */
    private String miniClassDetails;

    public PicRotateFragment() {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getActivity().getIntent();
        // Only the first matching extra is read in this else-if chain. An intent carrying both the
        // mini-class and one-to-one keys fills MCCourseId and leaves courseId null.
        if (intent.hasExtra(MiniClassCourseDetailFragment.MCCEXTRA_COURSE_ID_KEY)) {
            MCCourseId = intent.getStringExtra(MiniClassCourseDetailFragment.MCCEXTRA_COURSE_ID_KEY);
        } else if (intent.hasExtra(OneToOneCourseDetailFragment.EXTRA_COURSE_ID_KEY)) {
            courseId = intent.getStringExtra(OneToOneCourseDetailFragment.EXTRA_COURSE_ID_KEY);
        } else if (intent.hasExtra("OtmCcouse_id")) {
            mOtmCourseId = intent.getStringExtra("OtmCcouse_id");
        }
        // Read independently of the id chain, so it can accompany any course kind.
        if (intent.hasExtra(EXTRA_MINICLASS_DETAILS_WHEN_NEW)) {
            miniClassDetails = intent.getStringExtra(EXTRA_MINICLASS_DETAILS_WHEN_NEW);
        }
    }

    @Override
    protected void onVuCreate() {
        super.onVuCreate();
        // Same condition as the mini-class branch of loadData, so the view flag and the loaded
        // data agree.
        vu.setIsMiniClass((!StringUtils.isBlank(MCCourseId)) && StringUtils.isBlank(courseId));
    }

    @Override
    public void onActivityCreated(final Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after the view exists, so vu.photoview is available for both the image load and the
        // Glide callback.
        final PhotoView photoView = vu.photoview;
        loadData(photoView);
    }

    @Override
    protected Class<PicRotateFragmentVu> getVuClass() {
        return PicRotateFragmentVu.class;
    }

    private void loadData(final PhotoView photoView) {
        // These options apply only to the two ImageLoader branches: the default avatar on failure,
        // with disk caching. The Glide branch sets its own error drawable.
        DisplayImageOptions options = new DisplayImageOptions
                .Builder()
                .showImageOnFail(getContext().getResources().getDrawable(R.drawable.morentouxiang))
                .cacheOnDisk(true)
                .build();
        //设置ImageLoader

        if (StringUtils.isBlank(MCCourseId) && !StringUtils.isBlank(courseId)) {
            //这里是一对一
            ImageLoader.getInstance().displayImage(AccessServer.picAttend(AccessServer.AttendStyle.OneToOne, courseId), photoView, options);
            // Subscribed on a new thread and observed on the main thread, so onNext can touch
            // views directly.
            ManagerApi.getIns().getCourseDetails(StringUtils.retIsNotBlank(AppHelper.getIUser().getToken()), courseId)
                    .subscribeOn(Schedulers.newThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(getOtoObservable());
        } else if (!StringUtils.isBlank(MCCourseId) && StringUtils.isBlank(courseId)) {
            //这里是小班级
            ImageLoader.getInstance().displayImage(AccessServer.picAttend(AccessServer.AttendStyle.MiniClass, MCCourseId), photoView, options);
            // Same threading as the one-to-one request, with the mini-class id.
            ManagerApi.getIns().miniClassCourseDetail(StringUtils.retIsNotBlank(AppHelper.getIUser().getToken()), MCCourseId)
                    .subscribeOn(Schedulers.newThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(getMCobsevable());
        } else {
            //这里是一对多
            if (org.apache.commons.lang.StringUtils.isNotBlank(mOtmCourseId)) {
                // No disk cache, so each open fetches the picture again. A zero-length cross-fade
                // shows it at once. The load targets original size with no view, so the listener
                // is the only way the drawable reaches the PhotoView.
                Glide.with(getActivity())
                        .load(AccessServer.picAttend(AccessServer.AttendStyle.OtmClass, mOtmCourseId))
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .transition(com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions.withCrossFade(0))
                        .listener(new RequestListener<Drawable>() {
                            @Override
                            public boolean onLoadFailed(com.bumptech.glide.load.engine.GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                // Returning true consumes the failure, so the size-only target is
                                // not notified and the PhotoView keeps whatever it already shows.
                                return true;
                            }

                            @Override
                            public boolean onResourceReady(final Drawable resource, Object model, Target<Drawable> target, com.bumptech.glide.load.DataSource dataSource, boolean isFirstResource) {
                                // The sized target calls this on Glide's worker thread, so the
                                // drawable is set on the main thread. Returning true stops Glide
                                // from also handing the drawable to the size-only target.
                                photoView.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        photoView.setImageDrawable(resource);
                                    }
                                });
                                return true;
                            }
                        })
                        .error(R.drawable.morentouxiang)
                        .into(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL);
                // Unlike the other two branches, no token is passed. The second argument is the
                // one-to-many tab currently selected in CourseHelper.
                ManagerApi.getIns().findOtmClassCourseById(mOtmCourseId, CourseHelper.getInstance().getOneTomanyCurrentCourseSelectTab())
                        .subscribeOn(Schedulers.newThread())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(getOtmObsevable());
            }
        }
    }

    public Observer<? super OtmClassCourse> getOtmObsevable() {
        return new ObserverImpl<OtmClassCourse>(getActivity()) {
            @Override
            public void onReLoginCallback() {
                // Re-runs the same request and subscribes this observer again. The selected tab is
                // read afresh at retry time.
                ManagerApi.getIns().findOtmClassCourseById(mOtmCourseId, CourseHelper.getInstance().getOneTomanyCurrentCourseSelectTab())
                        .subscribeOn(Schedulers.newThread())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(this);
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
            }

            @Override
            public void onNext(OtmClassCourse courseList) {
                // Results can arrive after the screen has closed; touching vu then would act on a
                // dead view.
                if (LifeUtils.isDead(PicRotateFragment.this.getActivity(), PicRotateFragment.this)) {
                    return;
                }
                // A NEW course shows zero lessons whatever its hours. For example, subject 数学 with
                // 2 hours gives 数学-2课时, and the same course in NEW status gives 数学-0课时.
                String lessonTimes = courseList.getCourseStatus().equals(CourseStatusHelp.CourseStatus.NEW.getValue()) ? 0 + "" : courseList.getCourseHours() + "";
                vu.BannerOnePageImpl.setTitleLable(new StringBuilder()
                        .append(courseList.getSubjectName())
                        .append("-")
                        .append(lessonTimes)
                        .append("课时").toString());
            }

            @Override
            public void onError(Throwable e) {
                // super.onError runs before the liveness check, so it sees every error even after
                // the fragment is gone.
                super.onError(e);

                // If the activity or fragment is dead, no toast is shown at all. Failures caught
                // by isTokenExection() show no toast. An HTTP error shows the server message if
                // one was parsed, or else a generic toast. Any other throwable gets a different
                // toast.
                if (LifeUtils.isDead(PicRotateFragment.this.getActivity(), PicRotateFragment.this)) {
                    return;
                }
                if (!isTokenExection()) {
                    if (e instanceof HttpException) {
                        if (isServerError()) {
                            ToastUtils.show(PicRotateFragment.this.getContext(), getServerErrorResponse().getResultMessage(), Toast.LENGTH_SHORT);
                        } else {
                            Toast.makeText(PicRotateFragment.this.getContext(), "服务异常", Toast.LENGTH_LONG).show();
                        }
                    } else {
                        Toast.makeText(PicRotateFragment.this.getContext(), "莫名异常", Toast.LENGTH_LONG).show();
                    }
                }
            }
        };
    }

    private ObserverImpl<? super MiniClassCourse> getMCobsevable() {
        return new ObserverImpl<MiniClassCourse>(getActivity()) {
            @Override
            public void onReLoginCallback() {
                // Retries with the current user's token, which is read again at retry time.
                ManagerApi.getIns().miniClassCourseDetail(StringUtils.retIsNotBlank(AppHelper.getIUser().getToken()), MCCourseId)
                        .subscribeOn(Schedulers.newThread())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(this);

            }

            @Override
            public void onCompleted() {
                super.onCompleted();
            }

            @Override
            public void onNext(MiniClassCourse courseList) {
                if (LifeUtils.isDead(PicRotateFragment.this.getActivity(), PicRotateFragment.this)) {
                    return;
                }
                // The main title is the class name. Label 0 below is set only for non-NEW courses,
                // or for NEW ones when intent text exists; otherwise it keeps its previous text.
                vu.BannerOnePageImpl.setTitleLable(courseList.getMiniClassName());
                // For example, 10 expected, 8 attended, 1 on leave, 1 absent and 9 charged gives
                // "应到 10 上课 8 请假 1 缺席 1 扣费 9".
                if (!courseList.getCourseStatus().equals(CourseStatusHelp.CourseStatus.NEW.getValue())) {
                    StringBuffer lable = new StringBuffer();
                    lable.append("应到 ")
                            .append(courseList.getStudentCount())
                            .append(" 上课 ")
                            .append(courseList.getCompleteClassPeopleNum())
                            .append(" 请假 ")
                            .append(courseList.getLeaveClassPeopleNum())
                            .append(" 缺席 ")
                            .append(courseList.getAbsentClassPeopleNum())
                            .append(" 扣费 ")
                            .append(courseList.getDeductionCount());
                    vu.BannerOnePageImpl.setTitleLable(0, lable.toString());
                } else {
                    // A NEW course has no attendance yet, so the text passed in by the intent is
                    // shown instead. If that text is blank, label 0 is left untouched.
                    if (org.apache.commons.lang3.StringUtils.isNotBlank(miniClassDetails)) {
                        vu.BannerOnePageImpl.setTitleLable(0, miniClassDetails);
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                if (LifeUtils.isDead(PicRotateFragment.this.getActivity(), PicRotateFragment.this)) {
                    return;
                }
                if (!isTokenExection()) {
                    if (e instanceof HttpException) {
                        if (isServerError()) {
                            ToastUtils.show(PicRotateFragment.this.getContext(), getServerErrorResponse().getResultMessage(), Toast.LENGTH_SHORT);
                        } else {
                            Toast.makeText(PicRotateFragment.this.getContext(), "服务异常", Toast.LENGTH_LONG).show();
                        }
                    } else {
                        Toast.makeText(PicRotateFragment.this.getContext(), "莫名异常", Toast.LENGTH_LONG).show();
                    }
                }
            }
        };
    }

    private ObserverImpl<? super CourseDetails> getOtoObservable() {
        return new ObserverImpl<CourseDetails>(getActivity()) {
            @Override
            public void onReLoginCallback() {
                ManagerApi.getIns().getCourseDetails(StringUtils.retIsNotBlank(AppHelper.getIUser().getToken()), courseId)
                        .subscribeOn(Schedulers.newThread())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(this);
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
            }

            @Override
            public void onNext(CourseDetails courseList) {
                if (LifeUtils.isDead(PicRotateFragment.this.getActivity(), PicRotateFragment.this)) {
                    return;
                }
                // The ternary promotes 0 to double, so missing hours print as 0.0. For example,
                // grade 初一, subject 英语 and 1.5 hours gives 初一-英语 1.5课时.
                vu.BannerOnePageImpl.setTitleLable(new StringBuilder()
                        .append(courseList.getGrade())
                        .append("-")
                        .append(courseList.getSubject())
                        .append(" ")
                        .append(courseList.getRealHours() == null ? 0 : courseList.getRealHours().doubleValue())
                        .append("课时")
                        .toString());
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // A disconnected network shows a toast but does not return. A second toast from
                // the checks below can follow it.
                if (!LifeUtils.isDead(PicRotateFragment.this.getActivity(),PicRotateFragment.this)){
                    if (!NetworkHelper.get().isConnected()){
                        Toast.makeText(PicRotateFragment.this.getContext(), "网络异常", Toast.LENGTH_LONG).show();
                    }
                }else {
                    return;
                }
                if (!isTokenExection()) {
                    if (e instanceof HttpException) {
                        // HTTP codes below 300 end here with no toast. Codes of 300 and up show
                        // the parsed server message, or the generic service toast.
                        if (((HttpException) e).code()>=300){
                            if (isServerError()) {
                                ToastUtils.show(PicRotateFragment.this.getContext(), getServerErrorResponse().getResultMessage());
                            } else {
                                Toast.makeText(PicRotateFragment.this.getContext(), "服务异常", Toast.LENGTH_LONG).show();
                            }
                        }else {
                            return;
                        }
                    } else {
                        Toast.makeText(PicRotateFragment.this.getContext(), "莫名异常", Toast.LENGTH_LONG).show();
                    }
                }
            }
        };
    }
}
