/*
 * Shows a paper's questions one per page for viewing only, opened at the paper part passed in.
 * onCreate requires three extras and builds a question-list dialog whose item clicks jump the
 * pager. onActivityCreated builds the adapter from the entity and the answer setting, then seeks
 * the requested part. vpIndex mirrors the current page through onPageSelected, and the next and
 * previous buttons step from it, so every page change updates the counter and the button states.
 */
package com.quanodex.xinghuo.manager.frg.appraise;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.prileria.layouts.BorderRippleViewTextView;
import com.quanodex.entity.StudentPaperWithPaperPartsRoughEntity;
import com.quanodex.xinghuo.manager.adapter.AnsQuetionsCollectionAdapter;
import com.quanodex.xinghuo.manager.vu.appraise.SubjectAnswerDetailsFragmentVu;

import calsadex.mvp.frg.BaseBannerOnePagePresenterFragment;

import org.apache.commons.lang.Validate;

/**
 * 描述: 预览 单个题目 的详情，只负责显示
 */

public class SubjectAnswerDetailsFragment extends BaseBannerOnePagePresenterFragment<SubjectAnswerDetailsFragmentVu> {

   //intent
    public static final String EXTRA_KEY_STUDENTPAPERWITHPAPERPARTSROUGHENTITY = "EXTRA_KEY_STUDENTPAPERWITHPAPERPARTSROUGHENTITY";
    /**
     * Identifies the question to open first; it is matched against each adapter bean's paper part
     * id.
     */
    public static final String EXTRA_KEY_PAPER_PART_ID = "EXTRA_KEY_PAPER_PART_ID";
    public static final String EXTRA_KEY_SETTINGANSWER = "EXTRA_KEY_SETTINGANSWER";
    //local
    private StudentPaperWithPaperPartsRoughEntity studentPaperWithPaperPartsRoughEntity;
    /**
     * The empty default is always replaced when the extra is present; a missing extra throws
     * before it could be used.
     */
    private String paperPartId = "";//试题id 直接定位
    /**
     * Kept equal to the selected page by onPageSelected; the next and previous buttons step from
     * this value rather than querying the pager.
     */
    private int vpIndex = 0;
    private String settingAnswer;
    private SubjectAnswerDetailsFragmentStatePagerAdatper adapter;
    private AnswerQuestionsCollectionDialogFragment mAnswerQuestionsCollectionDialogFragment;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getActivity().getIntent();
        if (intent.hasExtra(EXTRA_KEY_STUDENTPAPERWITHPAPERPARTSROUGHENTITY)) {
            studentPaperWithPaperPartsRoughEntity  = intent.getParcelableExtra(EXTRA_KEY_STUDENTPAPERWITHPAPERPARTSROUGHENTITY);
        } else {
            // Validate.isTrue(false, …) always throws IllegalArgumentException, so a missing extra
            // fails fast in onCreate.
            Validate.isTrue(false, "EXTRA_KEY_STUDENTPAPERWITHPAPERPARTSROUGHENTITYis value");
        }
        if (intent.hasExtra(EXTRA_KEY_PAPER_PART_ID)) {
            paperPartId = intent.getStringExtra(EXTRA_KEY_PAPER_PART_ID);
        }else {
            Validate.isTrue(false, "EXTRA_KEY_PAPER_PART_IDis value");
        }

        if (intent.hasExtra(EXTRA_KEY_SETTINGANSWER)) {
            settingAnswer = intent.getStringExtra(EXTRA_KEY_SETTINGANSWER);
        }else {
            Validate.isTrue(false, "EXTRA_KEY_SETTINGANSWERis value");
        }
        // Each dialog item carries its own pager index, and selecting it moves the pager directly
        // to that page.
        mAnswerQuestionsCollectionDialogFragment = new AnswerQuestionsCollectionDialogFragment(studentPaperWithPaperPartsRoughEntity, new AnswerQuestionsCollectionDialog.AnsWerQuestionI() {
            @Override
            public void onItemClick(AnsQuetionsCollectionAdapter.AnsQuestionsBean position) {
                vu.viewpager.setCurrentItem(position.getVpIndex());
            }
        });
    }
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The question tip layout is always hidden on this screen.
        vu.questionTipLayout.setVisibility(View.GONE);

        vu.BannerOnePageImpl.setTitleLable("题目详情");
        vu.BannerOnePageImpl.setOnRippleCompleteListener(backButtonListener);

        //viewPager 设置适配器
        vu.viewpager.addOnPageChangeListener(simpleOnPageChangeListener);
        adapter = new SubjectAnswerDetailsFragmentStatePagerAdatper(getChildFragmentManager(),
                studentPaperWithPaperPartsRoughEntity, settingAnswer);
        vu.viewpager.setAdapter(adapter);
        vu.currentTxt.setOnClickListener(openDialogListener);

        // Previous starts disabled because the pager starts on page 0.
        vu.preTxt.setEnabled(false);

        vu.nextTxt.setOnRippleCompleteListener(nextQuestionListener);
        vu.preTxt.setOnRippleCompleteListener(preQuestionListener);

        // 定位到传入的试题
        for(int i = 0 ;i<adapter.getMyBeans().size();i++){
            if(adapter.getMyBeans().get(i).getPaperPartId().equals(paperPartId)){
                vu.viewpager.setCurrentItem(i);
                break;
            }
        }

    }

    private BorderRippleViewTextView.OnRippleCompleteListener backButtonListener = new BorderRippleViewTextView.OnRippleCompleteListener() {
        @Override
        public void onComplete(BorderRippleViewTextView rippleView) {
            getActivity().finish();
        }
    };

    private BorderRippleViewTextView.OnRippleCompleteListener nextQuestionListener = new BorderRippleViewTextView.OnRippleCompleteListener() {
        @Override
        public void onComplete(BorderRippleViewTextView rippleView) {
            // Does nothing on the last page; otherwise it pre-increments vpIndex and moves the
            // pager, and onPageSelected then writes the same value back.
            if (vpIndex == adapter.getCount() - 1) return;
            vu.viewpager.setCurrentItem(++vpIndex);
        }
    };

    private BorderRippleViewTextView.OnRippleCompleteListener preQuestionListener = new BorderRippleViewTextView.OnRippleCompleteListener() {
        @Override
        public void onComplete(BorderRippleViewTextView rippleView) {
            // Does nothing on the first page, so vpIndex never goes below 0.
            if (vpIndex == 0) return;
            vu.viewpager.setCurrentItem(--vpIndex);

        }
    };

    private ViewPager.SimpleOnPageChangeListener simpleOnPageChangeListener = new ViewPager.SimpleOnPageChangeListener() {
        @SuppressLint("SetTextI18n")
        @Override
        public void onPageSelected(int position) {
            vpIndex = position;
            //更改index
            vu.currentTxt.setText(position+1+"");

            if(position == 0){
                vu.preTxt.setEnabled(false);
            }else {
                vu.preTxt.setEnabled(true);
            }

            // With a single page, both previous and next end up disabled.
            if(position == adapter.getCount() -1 ){
                vu.nextTxt.setEnabled(false);
            }else {
                vu.nextTxt.setEnabled(true);
            }
        }
    };

    private View.OnClickListener openDialogListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The dialog is shown in a new child-fragment transaction under a fixed tag each time
            // the counter is tapped.
            mAnswerQuestionsCollectionDialogFragment.show(getChildFragmentManager().beginTransaction(),"SujectDetails");
        }
    };


    @Override
    protected Class<SubjectAnswerDetailsFragmentVu> getVuClass() {
        return SubjectAnswerDetailsFragmentVu.class;
    }
}
