/*
 * Binds HomeMessage records to message-list rows and turns a tap on a row into navigation inside
 * the app. updateItems replaces the backing list, onBindViewHolder hands each entry to the
 * holder's setViewsContent, and that method fills the views and parses extraParams into
 * extraParam. A tap on the row body reads linkType, then messageCategoryId or appLinkSign, to pick
 * a web page, a course, exam or canteen screen opened through EmptyActivity, an enlarged-text
 * dialog, or a toast. The news and canteen paths first call OaApi on the io scheduler, handle the
 * result on the main thread, and skip UI work once the hosting Activity is dead. The holder's
 * mHomeMessage is the state shared between bind and click.
 */
package com.quanodex.xinghuo.manager.adapter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.quanodex.xinghuo.course.util.DateUtil;

import com.alibaba.fastjson.JSON;
import com.alibaba.sdk.android.ams.common.util.StringUtil;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.xiao.framework.glide.DisplayImageOptions;
import com.xiao.framework.glide.GlideLoader;
import com.xiao.framework.log.KLog;
import com.xiao.framework.utils.OnSingleClickListener;
import com.xiao.framework.utils.XToast;
import com.xiao.framework.widget.textview.FullLineTextView;
import com.quavono.xiaoapp.baseservices.userCenter.UserService;
import com.quanodex.canteen.fragment.AccountBillActivity;
import com.quanodex.canteen.fragment.CanteenManagerFragment;
import com.quanodex.canteen.fragment.ChooseDeliveryAddressFragment;
import com.quanodex.canteen.fragment.FormDetailFragment;
import com.quanodex.canteen.fragment.FormFeedBackDetailFragment;
import com.quanodex.doubletech.DeafultwebViewFragment;
import com.quanodex.entity.AppNewsEntity;
import com.quanodex.entity.HomeMessage;
import com.quanodex.entity.MenuEnterValidate;
import com.quanodex.oa.oanetwork.OaApi;
import com.quanodex.xinghuo.manager.R;
import com.quanodex.xinghuo.manager.frg.WebViewForSparkInfomationFragment;
import com.quanodex.xinghuo.manager.frg.course.CurrentRoleId;
import com.quanodex.xinghuo.manager.frg.course.mini.MiniClassCourseDetailFragment;
import com.quanodex.xinghuo.manager.frg.course.otm.OtmCourseDetailFragment;
import com.quanodex.xinghuo.manager.frg.course.oto.OneToOneCourseDetailFragment;
import com.quanodex.xinghuo.manager.frg.msg.MessageEmptyFragment;
import com.quanodex.xinghuo.manager.frg.newhome.menu.MenuActionHelper;
import com.quanodex.xinghuo.manager.network.ManagerApi;
import com.quanodex.xinghuo.manager.push.SysMsgType;
import com.quanodex.xinghuo.manager.utils.CommonUtil;
import com.quanodex.xinghuo.manager.utils.SpHelper;
import com.quanodex.xinghuo.manager.widget.AlertDialog;

import java.util.List;

import calsadex.app.utils.LifeUtils;
import calsadex.mvp.ac.EmptyActivity;

import retrofit2.HttpException;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Adapter over HomeMessage rows; the animation and the datas, animateItems and context fields come
 * from the generic base adapter.
 */
public class NewMessageListAdapter extends AnimationUpdateItemRecyclerViewAdapter<HomeMessage> {

    private static final String TAG = "NewMessageListAdapter";

    private static int TYPE_MESSAGE_OFFICE = 24;

    /**
     * The item count of 5 is handed to the base class before any data arrives.
     */
    public NewMessageListAdapter(Context ctx) {
        super(ctx);
        setItemCount(5);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        return new NewMessageListViewHolder(LayoutInflater.from(context).inflate(R.layout.item_new_message_list, parent, false));
    }

    /**
     * The last position reports view type 1, but onCreateViewHolder ignores viewType, so every
     * row, the last one included, is inflated from the same item layout.
     */
    @Override
    public int getItemViewType(int position) {
        if (position == getItemCount() - 1) {
            return 1;
        }
        return super.getItemViewType(position);
    }

    /**
     * The enter animation runs before the row is filled, and the position indexes straight into
     * getDatas(), so it must lie within the current list.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        runEnterAnimation(holder.itemView, position);

        NewMessageListViewHolder viewHolder = (NewMessageListViewHolder) holder;
        HomeMessage entity = getDatas().get(position);
        viewHolder.setViewsContent(entity);

    }


    /**
     * Replaces the whole list rather than merging it: the old entries are cleared, the new ones
     * copied in, the animation flag stored, and every row rebound through notifyDataSetChanged.
     */
    @Override
    public void updateItems(List<HomeMessage> goods, boolean animated) {
        datas.clear();
        datas.addAll(goods);
        animateItems = animated;
        notifyDataSetChanged();
    }

    /**
     * Holds one row's views plus the message last bound to it, so the click handler always acts on
     * whatever entry the recycled row currently shows.
     */
    public static class NewMessageListViewHolder extends RecyclerView.ViewHolder {

        ImageView iconIv;
        TextView typeTv;
        TextView titleTv;
        FullLineTextView messageTv;
        TextView timeTv;
        public RelativeLayout bodyLlt;
        ImageView picIv;
        RelativeLayout checkdetailRlt;
        View viewBottom;

        /**
         * Reassigned on every bind and read by all click handlers, so a recycled holder never
         * routes to a message it showed earlier.
         */
        private HomeMessage mHomeMessage;
        /**
         * Only the body layout is registered with this listener, so taps on any other part of the
         * row are ignored unless that part lies inside the body.
         */
        private OnSingleClickListener mOnSingleClickListener = new OnSingleClickListener() {
            @Override
            public void onSingleClick(View view) {
                if (view == bodyLlt) {
                    handleItemClick();
                }
            }
        };


        /**
         * The views must be looked up before the listener is attached, because bodyLlt is null
         * until initViews has run.
         */
        NewMessageListViewHolder(View itemView) {
            super(itemView);
            initViews(itemView);
            bodyLlt.setOnClickListener(mOnSingleClickListener);
        }

        protected void initViews(View itemView) {

            iconIv = itemView.findViewById(R.id.icon_iv);
            typeTv = itemView.findViewById(R.id.type_tv);
            titleTv = itemView.findViewById(R.id.title_tv);
            messageTv = itemView.findViewById(R.id.message_tv);
            bodyLlt = itemView.findViewById(R.id.body_llt);
            timeTv = itemView.findViewById(R.id.time_tv);
            picIv = itemView.findViewById(R.id.pic_iv);
            checkdetailRlt = itemView.findViewById(R.id.check_detail_rlt);
            viewBottom = itemView.findViewById(R.id.view_bottom);

        }

        /**
         * Fills every view for one message and then parses its extraParams. Each visibility is set
         * in both branches, so a recycled row never keeps a state left over from its previous
         * message.
         */
        void setViewsContent(final HomeMessage homeMessage) {
            mHomeMessage = homeMessage;
            Context mContext = itemView.getContext();

            // Only messageType 3 shows the picture view, loaded from pictureUrl with a placeholder
            // drawable; every other type hides it entirely with GONE.
            if (mHomeMessage.messageType == 3) {
                picIv.setVisibility(View.VISIBLE);
                DisplayImageOptions options = new DisplayImageOptions(R.drawable.transparent, R.drawable.placeholder, R.drawable
                        .placeholder);
                GlideLoader.get(mContext).displayImage(picIv, mHomeMessage.pictureUrl, options);
            } else {
                picIv.setVisibility(View.GONE);
            }
            // The icon always loads from iconUrl, falling back to the system drawable.
            DisplayImageOptions options = new DisplayImageOptions(R.drawable.transparent, R.drawable.system, R.drawable.system);
            GlideLoader.get(mContext).displayImage(iconIv, mHomeMessage.iconUrl, options);

            // The check-detail row and bottom divider appear only for messageType 2 with a link
            // type of 2 or 3, and never for an HRMS_CLOCK_IN native link, whose tap handler
            // returns without acting. Each setVisibility call is mirrored to VdsAgent with the
            // same value.
            if (mHomeMessage.messageType == 2 && (mHomeMessage.linkType == 3 || mHomeMessage.linkType == 2)) {
                if (mHomeMessage.linkType == 3 && mHomeMessage.appLinkSign != null && mHomeMessage.appLinkSign.equals
                        ("HRMS_CLOCK_IN")) {
                    checkdetailRlt.setVisibility(View.GONE);
                    VdsAgent.onSetViewVisibility(checkdetailRlt, View.GONE);
                    viewBottom.setVisibility(View.GONE);
                    VdsAgent.onSetViewVisibility(viewBottom, View.GONE);
                } else {
                    checkdetailRlt.setVisibility(View.VISIBLE);
                    VdsAgent.onSetViewVisibility(checkdetailRlt, View.VISIBLE);
                    viewBottom.setVisibility(View.VISIBLE);
                    VdsAgent.onSetViewVisibility(viewBottom, View.VISIBLE);
                }
            } else {
                checkdetailRlt.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(checkdetailRlt, View.GONE);
                viewBottom.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(viewBottom, View.GONE);
            }
            typeTv.setText(mHomeMessage.messageCategoryName);
            titleTv.setText(mHomeMessage.title);

            messageTv.setText(mHomeMessage.body);

            // OA_NEWS messages clip both title and body to one line with a trailing ellipsis; all
            // others go back to multi-line. The multi-line branch leaves the ellipsize setting as
            // it was.
            if (mHomeMessage.appLinkSign != null && mHomeMessage.appLinkSign.equals("OA_NEWS")) {
                messageTv.setSingleLine(true);
                titleTv.setSingleLine(true);

                messageTv.setEllipsize(TextUtils.TruncateAt.END);
                titleTv.setEllipsize(TextUtils.TruncateAt.END);
            } else {
                messageTv.setSingleLine(false);
                titleTv.setSingleLine(false);
            }
            // pushTimeStamp is in seconds and the formatter expects milliseconds; the long literal
            // keeps the multiplication from overflowing int, so 60 becomes 60000L.
            timeTv.setText(DateUtil.toUserTimeString(mContext, mHomeMessage.pushTimeStamp * 1000L));

            // The parsed extraParam is written back onto the shared HomeMessage, and the click
            // handlers read it later. When extraParams is empty, extraParam keeps whatever value
            // it already had, which may be null.
            if (!TextUtils.isEmpty(homeMessage.extraParams)) {
                // Every backslash is removed before parsing, so an escaped string such as
                // {\"referenceId\":\"12\"} becomes {"referenceId":"12"} and fastjson can map it
                // onto ExtraParam.
                String json = homeMessage.extraParams.replace("\\", "");
                HomeMessage.ExtraParam extraParam = JSON.parseObject(json, HomeMessage.ExtraParam.class);
                homeMessage.extraParam = extraParam;
            }

        }


        /**
         * linkType 3 routes to native screens and 2 to web content; any other value makes the tap
         * do nothing.
         */
        private void handleItemClick() {


            switch (mHomeMessage.linkType) {
                case 3:
                    handleItemNativeClick();
                    break;
                case 2:
                    handleItemH5Click();
                    break;
            }
        }

        /**
         * h5类消息执行跳转
         */
        private void handleItemH5Click() {

            // With no h5LinkUrl, the user gets a toast saying the message can only be viewed on a
            // PC.
            Context mContext = itemView.getContext();

            if (TextUtils.isEmpty(mHomeMessage.h5LinkUrl)) {
                XToast.show(mContext, "无法在移动端打开，请前往PC端查看!");
            } else {

                // Category 8 fetches the news entity first and opens the page only after it
                // arrives. When extraParam is null the id passed on is null, and the request is
                // never made.
                if (mHomeMessage.messageCategoryId == 8) {
                    getSystemNotice2ById(mHomeMessage.extraParam == null ? null : mHomeMessage.extraParam.referenceId, mHomeMessage.h5LinkUrl);
                } else if (mHomeMessage.appLinkSign != null && mHomeMessage.appLinkSign.equals("XHBOSS_MINI_CLASS_REMIND")) {
                    MenuActionHelper.jumpH5(mContext, mHomeMessage.h5LinkUrl, "defaultFullScreen", null);
                } else {
                    // All other web links open with the message's own androidWebview mode; the
                    // mini-class reminder above forces the full-screen mode instead.
                    MenuActionHelper.jumpH5(mContext, mHomeMessage.h5LinkUrl, mHomeMessage.androidWebview, null);
                }

            }
        }

        /**
         * native类消息执行跳转
         */
        private void handleItemNativeClick() {

            // Checks run in order: messageType 1 comes first, then an empty appLinkSign, then the
            // appLinkSign chain, so a type-1 message opens the text dialog whatever its sign is.
            Context mContext = itemView.getContext();


            // The dialog shows the text currently rendered in messageTv, which is the message body
            // set during bind.
            if (mHomeMessage.messageType == 1) {//点击消息可以查看
                TextMagnifyLoadingDialog t = new TextMagnifyLoadingDialog(mContext, messageTv.getText().toString());
                t.show();
                VdsAgent.showDialog(t);
            } else if (TextUtils.isEmpty(mHomeMessage.appLinkSign)) {
                XToast.show(mContext, "当前版本不支持此类消息!");
            } else {
                // Every course branch returns silently when extraParam is null, because the target
                // screen needs its referenceId or courseId. Each branch also switches the
                // ManagerApi base URL before starting the screen.
                if (mHomeMessage.appLinkSign.equals("XHBOSS_ONE_ON_ONE_WASH_COURSE") || mHomeMessage.appLinkSign.equals
                        ("XHBOSS_ONE_ON_ONE_REMAIN_HOURS") || mHomeMessage.appLinkSign.equals
                        ("XHBOSS_ONE_TO_ONE_ATTENDANCE")) {//一对一
                    if (mHomeMessage.extraParam == null) {
                        return;
                    }
                    ManagerApi.getIns().switchBaseUrl(101, 201);
                    Intent intent = EmptyActivity.newIntent(itemView.getContext(), SysMsgType.ONE_ON_ONE_COURSE.getClassName());
                    intent.putExtra(OneToOneCourseDetailFragment.EXTRA_COURSE_ID_KEY, mHomeMessage.extraParam.referenceId);
                    // One-to-one screens read the viewer role under the "user" key. This branch
                    // passes the teacher attendance role, while the manager-remind branch below
                    // passes the study manager verify role.
                    intent.putExtra("user", CurrentRoleId.TEACHERATTENDANCE.Value);
                    itemView.getContext().startActivity(intent);

                } else if (mHomeMessage.appLinkSign.equals("XHBOSS_ONE_TO_ONE_MANAGER_REMIND")) {//一对一消课提醒  教务
                    if (mHomeMessage.extraParam == null) {
                        return;
                    }
                    ManagerApi.getIns().switchBaseUrl(101, 201);
                    Intent intent = EmptyActivity.newIntent(itemView.getContext(), SysMsgType.ONE_ON_ONE_COURSE.getClassName());
                    intent.putExtra(OneToOneCourseDetailFragment.EXTRA_COURSE_ID_KEY, mHomeMessage.extraParam.referenceId);
                    intent.putExtra("user", CurrentRoleId.STUDYMANEGERVERIFY.Value);
                    itemView.getContext().startActivity(intent);
                } else if (mHomeMessage.appLinkSign.equals("XHBOSS_MINI_CLASS_WASH_COURSE") || mHomeMessage.appLinkSign
                        .equals
                                ("XHBOSS_MINI_CLASS_JOIN") || mHomeMessage.appLinkSign.equals
                        ("XHBOSS_MINI_CLASS_ATTENDANCE")) {//小班
                    if (mHomeMessage.extraParam == null) {
                        return;
                    }
                    ManagerApi.getIns().switchBaseUrl(101, 201);
                    Intent intent = EmptyActivity.newIntent(itemView.getContext(), SysMsgType.MINI_CLASS.getClassName());
                    intent.putExtra("user", CurrentRoleId.TEACHERATTENDANCE.Value);
                    intent.putExtra(MiniClassCourseDetailFragment.EXTRA_COURSE_ID_KEY, mHomeMessage.extraParam
                            .referenceId);
                    itemView.getContext().startActivity(intent);

                } else if (mHomeMessage.appLinkSign.equals(SysMsgType.OTM_CLASS.getValue()) || mHomeMessage.appLinkSign
                        .equals
                                ("XHBOSS_ONE_TO_MANY_ATTENDANCE")) {//大班
                    if (mHomeMessage.extraParam == null) {
                        return;
                    }
                    // One-to-many screens read the role under "extra_key_ROLE" rather than "user",
                    // so the key has to match the target fragment.
                    ManagerApi.getIns().switchBaseUrl(101, 201);
                    Intent intent = EmptyActivity.newIntent(itemView.getContext(), SysMsgType.OTM_CLASS.getClassName());
                    intent.putExtra(OtmCourseDetailFragment.EXTRA_COURSE_ID_KEY, mHomeMessage.extraParam.referenceId);
                    intent.putExtra("extra_key_ROLE", CurrentRoleId.TEACHERATTENDANCE.Value);
                    itemView.getContext().startActivity(intent);
                } else if (mHomeMessage.appLinkSign.equals("XHBOSS_ONE_TO_MANY_MANAGER_CHARGED")) {//消课提醒
                    if (mHomeMessage.extraParam == null) {
                        return;
                    }
                    ManagerApi.getIns().switchBaseUrl(101, 201);
                    // Opens OtmCourseDetailFragment directly instead of going through SysMsgType,
                    // and passes the class teacher deduction role.
                    Intent intent = EmptyActivity.newIntent(itemView.getContext(), OtmCourseDetailFragment.class);
                    intent.putExtra(OtmCourseDetailFragment.EXTRA_COURSE_ID_KEY, mHomeMessage.extraParam.referenceId);
                    intent.putExtra("extra_key_ROLE", CurrentRoleId.CLASSTEACHERDEDUCTION.Value);
                    itemView.getContext().startActivity(intent);

                } else if (mHomeMessage.appLinkSign.equals("SSBOSS_CLASS_ROOM_CHANGE")) {//调课通知
                    // Room-change notices also need a non-empty courseId, and they switch to a
                    // different base URL pair than the other course branches.
                    if (mHomeMessage.extraParam == null || TextUtils.isEmpty(mHomeMessage.extraParam.courseId)) {
                        return;
                    }
                    ManagerApi.getIns().switchBaseUrl(101, 204);
                    Intent intent = EmptyActivity.newIntent(itemView.getContext(), SysMsgType.DT_CLASS.getClassName());
                    // The target expects the id in the form courseId_twoTeacherClassTwoId; for
                    // example, courseId "A1" with twoTeacherClassTwoId "7" gives "A1_7".
                    intent.putExtra("courseId_key", mHomeMessage.extraParam.courseId + "_" +
                            mHomeMessage.extraParam.twoTeacherClassTwoId);
                    intent.putExtra("user", CurrentRoleId.TEACHERATTENDANCE.Value);
                    itemView.getContext().startActivity(intent);
                } else if (mHomeMessage.appLinkSign.equals(SysMsgType.ONLINE_EXAM.getValue())) {//在线考试

                    if (mHomeMessage.extraParam == null) {
                        return;
                    }

                    // The exam branch leaves the ManagerApi base URL unchanged, unlike the course
                    // branches above.
                    Intent intent = EmptyActivity.newIntent(itemView.getContext(), SysMsgType.ONLINE_EXAM.getClassName
                            ());

                    //考试id key
                    intent.putExtra("EXTRA_KEY_EXAM_ID", mHomeMessage.extraParam.referenceId);
                    itemView.getContext().startActivity(intent);
                } else if (mHomeMessage.appLinkSign.equals("XHBOSS_NEW_CUSTOMER")) {
                    // These four customer and IT signs are recognized but unsupported, and each
                    // shows the same unsupported-message toast.
                    XToast.show(mContext, "当前版本不支持此类消息!");
                } else if (mHomeMessage.appLinkSign.equals("PYBOSS_NEW_CUSTOMER")) {
                    XToast.show(mContext, "当前版本不支持此类消息!");
                } else if (mHomeMessage.appLinkSign.equals("SSBOSS_NEW_CUSTOMER")) {
                    XToast.show(mContext, "当前版本不支持此类消息!");
                } else if (mHomeMessage.appLinkSign.equals("OA_IT")) {
                    XToast.show(mContext, "当前版本不支持此类消息!");
                } else if (mHomeMessage.appLinkSign.equals("HRMS_CLOCK_IN")) {//HRMS打卡提醒
                    // Clock-in reminders do nothing when tapped, which matches bind hiding their
                    // check-detail row.
                    return;
                } else if (mHomeMessage.appLinkSign.equals("CanteenOrderMake")) {
                    // Each canteen sign maps to the numeric type that canteenIntent switches on,
                    // from 1 to 5.
                    canteenIntent(itemView, mHomeMessage, 1);
                } else if (mHomeMessage.appLinkSign.equals("CanteenOrderInfo")) {
                    canteenIntent(itemView, mHomeMessage, 2);
                } else if (mHomeMessage.appLinkSign.equals("CanteenBillInfo")) {
                    canteenIntent(itemView, mHomeMessage, 3);
                } else if (mHomeMessage.appLinkSign.equals("CanteenAppealInfo")) {
                    canteenIntent(itemView, mHomeMessage, 4);
                } else if (mHomeMessage.appLinkSign.equals("CanteenFeedbackInfo")) {
                    canteenIntent(itemView, mHomeMessage, 5);
                } else {
                    // Any other sign opens an empty message screen titled with the message's
                    // category name.
                    Intent intent = EmptyActivity.newIntent(itemView.getContext(), MessageEmptyFragment.class);
                    String extra = mHomeMessage.messageCategoryName;

                    intent.putExtra("extra_key_title", extra);
                    itemView.getContext().startActivity(intent);

                }
            }
        }


        /**
         * Fetches the news entity for a numeric referenceId and opens it in the web view when the
         * request succeeds.
         */
        public void getSystemNotice2ById(final String referenceId, final String h5LinkUrl) {

            try {
                // A null or non-numeric id makes parseInt throw, and the empty catch swallows it,
                // so the tap has no visible effect.
                int id = Integer.parseInt(referenceId);
                OaApi.getIns().getSystemNotice2ById(id).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers
                        .mainThread()).subscribe(new Subscriber<AppNewsEntity>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Once the hosting Activity is dead, the callback returns before showing a
                        // toast on a finished context.
                        if (itemView.getContext() instanceof Activity && LifeUtils.isDead((Activity) itemView
                                .getContext())) {
                            return;
                        }
                        // An HttpException means the server rejected the request, and the toast
                        // says the item does not exist or was deleted; any other error gets a
                        // generic network-failure toast.
                        if (e instanceof HttpException) {
                            XToast.show(itemView.getContext(), "该资讯不存在或已被删除!");
                        } else {
                            XToast.show(itemView.getContext(), "网络异常，请稍后重试!");
                        }

                    }

                    @Override
                    public void onNext(AppNewsEntity appNewsEntity) {
                        if (itemView.getContext() instanceof Activity && LifeUtils.isDead((Activity) itemView
                                .getContext())) {
                            return;
                        }
                        intentWebSparkFragment(appNewsEntity, referenceId, h5LinkUrl);

                    }
                });
            } catch (Exception e) {

            }

        }

        /**
         * The screen receives both the fetched entity and the link URL, each under the extra key
         * that the web view fragment reads.
         */
        public void intentWebSparkFragment(AppNewsEntity appNewsEntity, String referenceId, String h5LinkUrl) {

            Intent intent = EmptyActivity.newIntent(itemView.getContext(), WebViewForSparkInfomationFragment.class);
            intent.putExtra("EXTRA_APPNEWS_ENTITY", appNewsEntity);
            intent.putExtra("key_webview_loadurl", h5LinkUrl);
            itemView.getContext().startActivity(intent);

        }


    }


    /**
     * 当前版本不支持此版本时，提示用户更新弹框
     */
    public static void showFobiddenDialog(final View itemView) {
        // A static helper, so canteenIntent can call it from a callback with only the row view.
        // The dialog offers an update button and a cancel button, both tinted with the same color.
        new

                AlertDialog(itemView.getContext())

                .builder().

                setTitle("当前客户端版本过低暂时无法正常使用食堂应用,请更新客户端").

                setPositiveButton("立即更新",

                        "#037BFF", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                VdsAgent.onClick(this, v);
                                try {
                                    // When the specific store app is installed, its link activity
                                    // is targeted directly with a market URI for this app's
                                    // package.
                                    if (CommonUtil.checkAppInstalled(itemView.getContext(), "com.tencent" +
                                            ".android.qqdownloader")) {
                                        Uri uri = Uri.parse("market://details?id=com.quanodex.xinghuo" +
                                                ".manager");
                                        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                                        intent.setClassName("com.tencent.android.qqdownloader", "com" +
                                                ".tencent.pangu.link.LinkProxyActivity");
                                        // NEW_TASK is added because the row's context need not be
                                        // an Activity.
                                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                        itemView.getContext().startActivity(intent);
                                    } else {

                                        // Without that store app, the update page opens in the
                                        // in-app default web view instead.
                                        String url = "http://a.app.qq" +
                                                ".com/o/simple.jsp?pkgname=com.quanodex.xinghuo.manager";
                                        Intent intent = EmptyActivity.newIntent(itemView.getContext(),
                                                DeafultwebViewFragment.class);
                                        intent.putExtra("key_webview_loadurl", url);
                                        itemView.getContext().startActivity(intent);
                                    }
                                } catch (Exception e) {
                                    // Any failure in the store path is logged and then falls back
                                    // to the same in-app web page, so the button always tries to
                                    // open something.
                                    KLog.throwable(TAG, e, false);
                                    String url = "http://a.app.qq" +
                                            ".com/o/simple.jsp?pkgname=com.quanodex.xinghuo.manager";
                                    Intent intent = EmptyActivity.newIntent(itemView.getContext(),
                                            DeafultwebViewFragment.class);
                                    intent.putExtra("key_webview_loadurl", url);
                                    itemView.getContext().startActivity(intent);
                                }
                            }
                        })

                .setNegativeButton("取消", "#037BFF", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The cancel handler only reports the click to VdsAgent.
                        VdsAgent.onClick(this, v);
                    }
                })

                .show();

    }

    /**
     * 类型 1代表食堂点餐，2表示订单详情，3表示食堂账单，4表示申诉详情，5表示反馈详情
     */
    public static void canteenIntent(final View itemView, final HomeMessage entity, final int type) {

        // Every canteen type is checked against the CanteenOrderMake entry, whichever detail
        // screen was asked for.
        OaApi.getIns().getMenuEntryValidate("CanteenOrderMake").subscribeOn(Schedulers.io()).observeOn
                (AndroidSchedulers.mainThread()).subscribe(new Subscriber<MenuEnterValidate>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                if (itemView.getContext() instanceof Activity && LifeUtils.isDead((Activity) itemView
                        .getContext())) {
                    return;
                }
                XToast.show(itemView.getContext(), "网络异常，请重试");
            }

            @Override
            public void onNext(MenuEnterValidate menuEnterValidate) {

                if (itemView.getContext() instanceof Activity && LifeUtils.isDead((Activity) itemView
                        .getContext())) {
                    return;
                }
                // Without access, the user is offered the update dialog and no screen opens.
                if (!menuEnterValidate.canAccess) {
                    showFobiddenDialog(itemView);
                } else {
                    if (type == 1) {
                        // The saved delivery address is stored per account under "foodAddress"
                        // plus the account id, with "" as the default.
                        String address = (String) SpHelper.getIns().get(itemView.getContext(), "foodAddress" + UserService
                                .getIns().getAccount(itemView.getContext()), "");

                        Intent intent = null;
                        // With no saved address, the user first chooses one (the extra passed is
                        // then empty); otherwise the canteen screen opens directly.
                        if (StringUtil.isEmpty(address)) {
                            intent = EmptyActivity.newIntent(itemView.getContext(), ChooseDeliveryAddressFragment
                                    .class);
                            intent.putExtra("address", address);
                        } else {
                            intent = EmptyActivity.newIntent(itemView.getContext(), CanteenManagerFragment.class);
                        }
                        itemView.getContext().startActivity(intent);
                    } else if (type == 2 && entity.extraParam != null) {
                        Intent intent = EmptyActivity.newIntent(itemView.getContext(), FormDetailFragment.class);
                        intent.putExtra("orderId", entity.extraParam.referenceId);
                        itemView.getContext().startActivity(intent);
                    } else if (type == 3 && entity.extraParam != null) {
                        // The bill screen is a real Activity, so it is started with a plain Intent
                        // rather than through EmptyActivity.
                        Intent intent = new Intent(itemView.getContext(), AccountBillActivity.class);
                        intent.putExtra("date", entity.extraParam.date);
                        itemView.getContext().startActivity(intent);

                    } else if (type == 4 && entity.extraParam != null) {
                        Intent intent = EmptyActivity.newIntent(itemView.getContext(), FormFeedBackDetailFragment
                                .class);
                        intent.putExtra("orderId", entity.extraParam.referenceId);
                        // The appeal and feedback paths share one fragment, which tells them apart
                        // by detailSource: 2 for appeal and 1 for feedback. For any type from 2 to
                        // 5 with a null extraParam, nothing opens.
                        intent.putExtra("detailSource", 2);
                        itemView.getContext().startActivity(intent);

                    } else if (type == 5 && entity.extraParam != null) {
                        Intent intent = EmptyActivity.newIntent(itemView.getContext(), FormFeedBackDetailFragment
                                .class);
                        intent.putExtra("orderId", entity.extraParam.referenceId);
                        intent.putExtra("detailSource", 1);
                        itemView.getContext().startActivity(intent);
                    }
                }
            }
        });
    }

    /**
     * A full-screen dialog that shows one string in a large text view and closes on a tap.
     */
    public static class TextMagnifyLoadingDialog extends Dialog {
        private RelativeLayout layout;
        private TextView textView;
        private String text;

        /**
         * The text is only stored here; the views exist after onCreate, which sets it.
         */
        public TextMagnifyLoadingDialog(Context context, String text) {
            super(context, R.style.magnifyDialogStyle);
            this.text = text;
        }

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.dialog_magnify);
            textView = findViewById(R.id.tv_dialog_magnify);
            layout = findViewById(R.id.rl_dialog_magnify);
            // A tap anywhere on the root layout dismisses the dialog.
            layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    TextMagnifyLoadingDialog.this.dismiss();
                }
            });
            textView.setText(text);

        }

    }


}
