/*
 * Shows one student's account balances as plain numbers and opens the withdrawal web page.
 * findView binds every TextView and the three bordered group layouts from the layout returned by
 * getResouceId. initView then draws matching borders on those groups. setEntity copies each float
 * amount or class-hour count from a StudentAccoutInfoEntity into its TextView through setText.
 * intentCashWeb stands apart: it builds an intent for HrmsH5Fragment with the current user token
 * added to the given URL. All view fields stay null until findView has run, so initView and
 * setEntity depend on it being called first.
 */
package com.quanodex.xinghuo.manager.vu.stumanager;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.prileria.layouts.BorderLinearLayout;
import com.quavono.xiaoapp.baseservices.userCenter.UserService;
import com.quanodex.doubletech.HrmsH5Fragment;
import com.quanodex.entity.StudentAccoutInfoEntity;
import com.quanodex.xinghuo.manager.R;
import com.quanodex.xinghuo.manager.utils.CommonUtil;

import calsadex.mvp.ac.EmptyActivity;
import calsadex.mvp.vu.BaseVuImp;

public class StudentAccountSurplusFundByDefaultFragmentVu extends BaseVuImp {

    /**
     * These summary fields, like every view field here, stay null until findView binds them from
     * the inflated layout.
     */
    TextView electronicAccount;
    TextView totalAmount;
    TextView promotinAmount;
    TextView paidAmount;
    TextView arrangedAmount;
    // 1对1剩余可退
    TextView oneOnOneRemainingAmount;
    //1对1 剩余可退升本
    TextView oooRemainingPromotion;

    // 1对1剩余自然课时
    TextView oneOnOneRemainingHour;
    //1对1 剩余可退升本自然课时
    TextView oooRemainingPromotionHour;

    /**
     * Bound to R.id.layout_1; initView gives it exactly the same border settings as layout2 and
     * layout4.
     */
    BorderLinearLayout layout1;
    //小班课剩余可退
    TextView miniRemainingAmount;
    //小班课剩余可退升本
    TextView miniRemainingPromotion;

    //小班课剩余自然课时
    TextView miniRemainingHour;

    TextView miniRemainingPromotionHour;
    //电子账户剩余可退
    TextView ecsRemainingAmount;
    //电子账户剩余可退升本课程
    TextView ecsPromotinAmount;
    //其他类别剩余可退
    TextView otherRemainingAmount;
    //其他剩余可退升本总额
    TextView elseRemainingMoney;
    //一拖多美天剩余可退
    TextView onetoManyRemainingAmount;
    //一拖多剩余可退升本金额
    TextView otmRemainingPromotion;
    //一拖多自然课时
    TextView oneToManyRemainingHour;
    //一拖多剩余可退升本自然课时
    TextView otmRemainingPromotionHour;
    BorderLinearLayout layout2;

    //提现记录
    public TextView mExtractCashRecord;
    //申请提现
    public TextView mApplyExtractCash;
    BorderLinearLayout layout4;


    @Override
    public int getResouceId() {
        // The layout inflated for this view; every id looked up in findView must exist in it, or
        // findViewById returns null and the field stays null.
        return R.layout.fragment_student_account_surplus_fund;
    }

    @Override
    protected void findView(View rootView) {
        // Each lookup searches rootView once. A missing id only fails later, when initView or
        // setEntity touches that field.
        electronicAccount = (TextView) rootView.findViewById(R.id.electronicAccount);
        totalAmount = (TextView) rootView.findViewById(R.id.totalAmount);
        promotinAmount = (TextView) rootView.findViewById(R.id.promotinAmount);
        paidAmount = (TextView) rootView.findViewById(R.id.paidAmount);
        arrangedAmount = (TextView) rootView.findViewById(R.id.arrangedAmount);

        oneOnOneRemainingAmount = (TextView) rootView.findViewById(R.id.oneOnOneRemainingAmount);
        oooRemainingPromotion = (TextView) rootView.findViewById(R.id.oooRemainingPromotion);
        oneOnOneRemainingHour = (TextView) rootView.findViewById(R.id.oneOnOneRemainingHour);
        oooRemainingPromotionHour = (TextView) rootView.findViewById(R.id.oooRemainingPromotionHour);
        layout1 = (BorderLinearLayout) rootView.findViewById(R.id.layout_1);


        miniRemainingAmount = (TextView) rootView.findViewById(R.id.miniRemainingAmount);
        miniRemainingPromotion = (TextView) rootView.findViewById(R.id.miniRemainingPromotion);
        miniRemainingHour = (TextView) rootView.findViewById(R.id.miniRemainingHour);
        miniRemainingPromotionHour = (TextView) rootView.findViewById(R.id.miniRemainingPromotionHour);
        ecsRemainingAmount = (TextView) rootView.findViewById(R.id.ecsRemainingAmount);
        ecsPromotinAmount = (TextView) rootView.findViewById(R.id.ecsPromotinAmount);
        otherRemainingAmount = (TextView) rootView.findViewById(R.id.otherRemainingAmount);
        elseRemainingMoney = (TextView) rootView.findViewById(R.id.elseRemainingMoney);
        layout2 = (BorderLinearLayout) rootView.findViewById(R.id.layout_2);

        onetoManyRemainingAmount = (TextView) rootView.findViewById(R.id.onetoManyRemainingAmount);
        otmRemainingPromotion = (TextView) rootView.findViewById(R.id.otmRemainingPromotion);
        oneToManyRemainingHour = (TextView) rootView.findViewById(R.id.oneToManyRemainingHour);
        otmRemainingPromotionHour = (TextView) rootView.findViewById(R.id.otmRemainingPromotionHour);

        layout4 = (BorderLinearLayout) rootView.findViewById(R.id.layout_4);

        mExtractCashRecord = (TextView) rootView.findViewById(R.id.extract_cash_record);
        mApplyExtractCash = (TextView) rootView.findViewById(R.id.apply_extract_cash);
    }


    @Override
    protected void initView() {
        // Each bordered group gets the same style: setBorders(8), a 1dp border width converted to
        // pixels with dip2px, the shared com_border color, and a 16dp inset at both ends of the
        // bottom border.
        layout1.setBorders(8);
        layout1.setBorderWidth(CommonUtil.dip2px(view.getContext(), 1f));
        layout1.setBorderColor(view.getResources().getColor(R.color.com_border));
        layout1.setBorderBottomPaddingLeft(CommonUtil.dip2px(view.getContext(), 16f));
        layout1.setBorderBottomPaddingRight(CommonUtil.dip2px(view.getContext(), 16f));

        layout2.setBorders(8);
        layout2.setBorderWidth(CommonUtil.dip2px(view.getContext(), 1f));
        layout2.setBorderColor(view.getResources().getColor(R.color.com_border));
        layout2.setBorderBottomPaddingLeft(CommonUtil.dip2px(view.getContext(), 16f));
        layout2.setBorderBottomPaddingRight(CommonUtil.dip2px(view.getContext(), 16f));

        layout4.setBorders(8);
        layout4.setBorderWidth(CommonUtil.dip2px(view.getContext(), 1f));
        layout4.setBorderColor(view.getResources().getColor(R.color.com_border));
        layout4.setBorderBottomPaddingLeft(CommonUtil.dip2px(view.getContext(), 16f));
        layout4.setBorderBottomPaddingRight(CommonUtil.dip2px(view.getContext(), 16f));
    }


    public void onDesotryVu() {

    }


    /**
     * 打开申请提现的页面
     *
     * @param withdrawalUrl 提现页面地址
     */
    public void intentCashWeb(String withdrawalUrl) {
        // A null or empty URL leaves nothing to open, so the method returns without starting any
        // screen.
        if (TextUtils.isEmpty(withdrawalUrl)) {
            return;
        }
        // EmptyActivity hosts HrmsH5Fragment, and the ISHR extra is set true for that fragment.
        Intent intent = EmptyActivity.newIntent(view.getContext(), HrmsH5Fragment.class);
        intent.putExtra(HrmsH5Fragment.ISHR, true);
        String url = null;
        // The token is joined with & when the URL already has a query, and with ? otherwise. For
        // example, /withdraw?id=3 becomes /withdraw?id=3&appToken=<token>, while /withdraw becomes
        // /withdraw?appToken=<token>.
        if (withdrawalUrl.contains("?")) {
            url = withdrawalUrl + "&appToken=" + UserService.getIns().getToken();
        } else {
            url = withdrawalUrl + "?appToken=" + UserService.getIns().getToken();
        }
        // The final URL and the full-screen flag reach the fragment as extras under these string
        // keys.
        intent.putExtra("key_webview_loadurl", url);
        intent.putExtra("isFullContentScreen", true);
        view.getContext().startActivity(intent);
    }

    /**
     * stu must not be null, because every line dereferences it. Each value goes through setText,
     * so amounts and hours all show in float form.
     */
    public void setEntity(StudentAccoutInfoEntity stu) {
        setText(electronicAccount, stu.getElectronicAccount());
        //可用总额
        setText(totalAmount, stu.getTotalAmount());
        //升本总额
        setText(promotinAmount, stu.getPromotinAmount());
        //签约总额
        setText(paidAmount, stu.getPaidAmount());
        //安排上课总额
        setText(arrangedAmount, stu.getArrangedAmount());

        //1对1剩余可退
        setText(oneOnOneRemainingAmount, stu.getOooRefundableAmount());
        //1对1剩余可退升本金额
        setText(oooRemainingPromotion, stu.getOooRemainingPromotion());
        //1对1剩余自然课时
        setText(oneOnOneRemainingHour, stu.getOneOnOneRemainingNatureHour());
        //1对1剩余可退升本金额自然课时
        setText(oooRemainingPromotionHour, stu.getOooRemainingPromotionHour());


        //小班课剩余可退
        setText(miniRemainingAmount, stu.getMiniClassRefundableAmount());
        //小班课剩余可退升本金额
        setText(miniRemainingPromotion, stu.getMiniRemainingPromotion());

        //小班课自然课时
        setText(miniRemainingHour, stu.getMiniRemainingNatureHour());

        //小班课剩余可退升本自然课时
        setText(miniRemainingPromotionHour, stu.getMiniRemainingPromotionHour());


        //电子账户剩余可退
        setText(ecsRemainingAmount, stu.getEcsRemainingAmount());
        //电子账户升本总额
        setText(ecsPromotinAmount, stu.getEcsPromotinAmount());

        //其他类别课程剩余可退
        setText(otherRemainingAmount, stu.getOtherRemainingAmount());

        //一拖多剩余可退
        setText(onetoManyRemainingAmount, stu.getOtmRefundableAmount());
        //一拖多剩余可退升本金额
        setText(otmRemainingPromotion, stu.getOtmRemainingPromotion());

        //一拖多自然课时
        setText(oneToManyRemainingHour, stu.getOtmRemainingNatureHour());
        //一拖多剩余可退升本自然课时
        setText(otmRemainingPromotionHour, stu.getOtmRemainingPromotionHour());

    }


    /**
     * Writes the float with String.valueOf, so 12.5f shows as 12.5 and a whole 100f as 100.0. No
     * rounding, currency sign or unit is added. Returns this so calls can be chained.
     */
    private StudentAccountSurplusFundByDefaultFragmentVu setText(final TextView textView, float text) {
        textView.setText(String.valueOf(text));
        return this;
    }

}
