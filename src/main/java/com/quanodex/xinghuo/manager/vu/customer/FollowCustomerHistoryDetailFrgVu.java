/*
 * Provides the views of the screen that shows or edits one follow-up record: a title-bar banner
 * and a form with student, intent, note, next follow time, visit time and date, and sign rows.
 * onCreateContentView inflates the form, and findView caches every view in a public field. The
 * owning fragment reads those fields to fill and wire the form; no listeners or data are set here.
 */
package com.quanodex.xinghuo.manager.vu.customer;

import android.view.View;
import android.view.ViewStub;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prileria.layouts.BorderRippleViewTextView;
import com.quanodex.xinghuo.manager.R;

import calsadex.mvp.vu.BannerOnePageVu;

public class FollowCustomerHistoryDetailFrgVu extends BannerOnePageVu {

    @Override
    public void onCreateContentView(ViewStub contentStub) {
        contentStub.setLayoutResource(R.layout.boss_customer_history_detail);
        contentStub.inflate();
        // Runs right after inflation so each public field is filled before the fragment touches
        // it; any id missing from the tree leaves its field null.
        findView(view);
    }

    @Override
    public void onCreateBannerView(ViewStub bannerStub) {
        bannerStub.setLayoutResource(R.layout.c_titlebar_l_tv);
        bannerStub.inflate();
    }
    /**
     * All fields below are null until onCreateContentView has run.
     */
    public BorderRippleViewTextView ctbBtnBack;
    public TextView ctbTitleLabel,save;
    public LinearLayout student_lay,intent_lay;
    public TextView student_item_name,student_name,intent_value;
    public ImageView student_arrow_right,intent_arrow_right;
    public TextView tips;
    /**
     * Bound to the view whose id is content, not an id matching the field name.
     */
    public EditText attach_content;
    public TextView nextFollowTimeTextView;
    public ImageView nextFollowRight;
    public LinearLayout nextFollowTimeLayout;
    public TextView appointVisitTimeTextView;
    public ImageView appointVisitRight;
    public LinearLayout appointVisitTimeLayout;
    public TextView appointVisitDateTextView;
    public ImageView appointDateRight;
    public LinearLayout appointVisitDateLayout;
    public LinearLayout appointVisitLayout,appointLayout,nextFollowLayout;
    public TextView customerSignTv;
    public ImageView customerSignRight;
    public LinearLayout customerSignLay,customerSign;

    /**
     * Plain lookups with casts; a view whose type differs from its cast throws ClassCastException
     * when this runs.
     */
    protected void findView(View view) {
        ctbBtnBack = (BorderRippleViewTextView) view.findViewById(R.id.ctb_btn_back);
        ctbTitleLabel = (TextView) view.findViewById(R.id.ctb_title_label);
        student_item_name=(TextView)view.findViewById(R.id.student_item_name);
        student_name=(TextView)view.findViewById(R.id.student_name);
        intent_value=(TextView)view.findViewById(R.id.intent_value);
        student_arrow_right=(ImageView) view.findViewById(R.id.student_arrow_right);
        tips=(TextView)view.findViewById(R.id.tips);
        attach_content = (EditText) view.findViewById(R.id.content);
        intent_arrow_right=(ImageView) view.findViewById(R.id.intent_arrow_right);
        student_lay=(LinearLayout)view.findViewById(R.id.student_lay);
        intent_lay=(LinearLayout)view.findViewById(R.id.intent_lay);
        save=(TextView)view.findViewById(R.id.save);
        // Each time or sign row is cached as its text, its arrow image and its layout, so the
        // fragment can change each of them separately.
        nextFollowTimeTextView = (TextView) view.findViewById(R.id.next_follow_time_textView);
        nextFollowRight = (ImageView) view.findViewById(R.id.next_follow_right);
        nextFollowTimeLayout = (LinearLayout) view.findViewById(R.id.next_follow_time_layout);
        appointVisitTimeTextView = (TextView) view.findViewById(R.id.appoint_visit_time_textView);
        appointVisitRight = (ImageView) view.findViewById(R.id.appoint_visit_right);
        appointVisitTimeLayout = (LinearLayout) view.findViewById(R.id.appoint_visit_time_layout);
        appointVisitDateTextView = (TextView) view.findViewById(R.id.appoint_visit_date_textView);
        appointDateRight = (ImageView) view.findViewById(R.id.appoint_date_right);
        appointVisitDateLayout = (LinearLayout) view.findViewById(R.id.appoint_visit_date_layout);
        // These outer layouts are looked up by their own ids, separately from the row layouts
        // above.
        appointVisitLayout = (LinearLayout) view.findViewById(R.id.appoint_visit_layout);
        nextFollowLayout = (LinearLayout) view.findViewById(R.id.next_follow_layout);
        appointLayout = (LinearLayout) view.findViewById(R.id.appoint_layout);
        customerSignTv = (TextView) view.findViewById(R.id.customer_sign_tv);
        customerSignRight = (ImageView) view.findViewById(R.id.customer_sign_right);
        customerSignLay = (LinearLayout) view.findViewById(R.id.customer_sign_lay);
        customerSign = (LinearLayout) view.findViewById(R.id.customer_sign);
    }
}
