/*
 * Feeds a ViewPager with one question fragment per subject of a student paper. The constructor
 * flattens every paper part's subjects, in order, into the MyBean list, so a page position is an
 * index into that list across all parts. getItem picks a fragment class from the bean's type and
 * caches it by position until destroyItem drops it. instantiateItem then pushes the bean's part
 * id, subject id, tip, exam id and position into whatever fragment the base adapter returns,
 * whether it is new or restored.
 */
package com.quanodex.xinghuo.manager.frg.appraise;

import android.util.SparseArray;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.quanodex.entity.StudentPaperWithPaperPartsRoughEntity;

import java.util.LinkedList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class SubjectAnswerDetailsFragmentStatePagerAdatper extends FragmentStatePagerAdapter {

    public static class MyBean {
        protected String   subjectId;/** 对应试题ID*/
        protected String   type;  /**对应的是界面类型*/
        protected String   state; /** 答题状态*/
        protected String   paperPartId; //对应的试卷部分ID
        protected boolean  backPre = true;
        /**
         * Position of this subject in the flattened list, equal to its pager position.
         */
        protected int  vpIndex;
        protected  String paperPartTip;
        protected String mExamId;

        public MyBean(String subjectId, String type, String state,
                      String paperPartId, boolean backSubject, int vpIndex, String paperPartTip,String examId) {
            this.subjectId = subjectId;
            this.type = type;
            this.state = state;
            this.paperPartId = paperPartId;
            this.backPre = backSubject;
            this.vpIndex = vpIndex;
            this.paperPartTip=paperPartTip;
            this.mExamId=examId;
        }

        public String getPaperPartTip() {
            return paperPartTip;
        }

        public String getSubjectId() {
            return subjectId;
        }

        public String getType() {
            return type;
        }

        public String getState() {
            return state;
        }

        public String getPaperPartId() {
            return paperPartId;
        }

        public int getVpIndex() {
            return vpIndex;
        }

        public boolean isBackPre() {
            return backPre;
        }
    }

    /**
     * Filled once in the constructor; getCount and every position lookup index into it, and
     * getMyBeans hands out this same list.
     */
    private List<MyBean> myBeans = new LinkedList<MyBean>();
    /**
     * Fragments made by getItem, keyed by position, so repeated getItem calls for a live page
     * return the same instance.
     */
    private SparseArray<Fragment> arrayFragment = new SparseArray<Fragment>();
    private final StudentPaperWithPaperPartsRoughEntity mStudentPaperWithPaperPartsRoughEntity;
    private final String settingAnswer;

    public List<MyBean> getMyBeans() {
        return myBeans;
    }

    public SubjectAnswerDetailsFragmentStatePagerAdatper(FragmentManager fm, final StudentPaperWithPaperPartsRoughEntity entity, String mSettingAnswer) {
        super(fm);
        this.settingAnswer = mSettingAnswer;
        mStudentPaperWithPaperPartsRoughEntity = entity;
        List<StudentPaperWithPaperPartsRoughEntity.PaperPart> parts = mStudentPaperWithPaperPartsRoughEntity.getPaperParts();
        // Runs across parts without resetting: with parts of 2 and 3 subjects, beans get indices 0
        // to 4, and the third subject gets index 2 with the second part's id.
        int viewIndex=0;
        for (int i = 0; i < parts.size(); i++) {
            List<StudentPaperWithPaperPartsRoughEntity.SubjectPartContent> subpartContent = parts.get(i).getSubjectPartContents();
            for (int j = 0; j < subpartContent.size(); j++) {
                StudentPaperWithPaperPartsRoughEntity.SubjectPartContent SSP = subpartContent.get(j);
                MyBean bean;
                // The tip is always empty, and backPre takes the paper-wide isBacksubj value for
                // every subject.
                myBeans.add(bean = new MyBean(SSP.getSubjectId(),
                        SSP.getType(),
                        SSP.getState(),
                        parts.get(i).getId(),
                        mStudentPaperWithPaperPartsRoughEntity.isBacksubj(),
                        viewIndex++, "",mStudentPaperWithPaperPartsRoughEntity.getExamId()));
            }
        }
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Dropping the cached fragment makes the next getItem for this position build a fresh one,
        // which the base adapter then gives any saved state.
        if (arrayFragment.get(position) != null) {
            arrayFragment.remove(position);
        }
        super.destroyItem(container, position, object);
    }

    @Override
    public Fragment getItem(int position) {
        // Each branch passes whether settingAnswer equals "2"; StringUtils.equals is null-safe, so
        // a null setting gives false.
        if (arrayFragment.get(position) == null) {
            BaseQuestionFragment fragment;
            // A null type throws here; types "1" and "4" and any unmatched type all get the
            // single-choice fragment.
            if (myBeans.get(position).type.equals("1")) {// 单选
                fragment = new SingletonChoiceQuestionAnswerFragment(StringUtils.equals(settingAnswer,"2"));
            } else if (myBeans.get(position).type.equals("2")) {// 多选
                fragment = new MultiChoiceQuestionAnswerFragment(StringUtils.equals(settingAnswer,"2"));
            } else if (myBeans.get(position).type.equals("3")) {// 问答题
                fragment = new EssayQuestionAnswerFragment(StringUtils.equals(settingAnswer,"2"));
            } else if (myBeans.get(position).type.equals("4")) {
                fragment = new SingletonChoiceQuestionAnswerFragment(StringUtils.equals(settingAnswer,"2"));
            } else {
                fragment = new SingletonChoiceQuestionAnswerFragment(StringUtils.equals(settingAnswer,"2"));
            }
            arrayFragment.put(position, fragment);
        }
        return arrayFragment.get(position);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The base adapter calls getItem only when it holds no fragment for this position, and the
        // cast throws if the result is not a BaseQuestionFragment; the setters run on every
        // instantiation, so a restored fragment is bound again too.
        BaseQuestionFragment baseQuestionFragment = BaseQuestionFragment.class.cast(super.instantiateItem(container, position));
        baseQuestionFragment.setmPaperPartId(myBeans.get(position).paperPartId);
        baseQuestionFragment.setSubjectId(myBeans.get(position).subjectId);
        baseQuestionFragment.setmPaperPartTip(myBeans.get(position).getPaperPartTip());
        baseQuestionFragment.setmExamId(myBeans.get(position).mExamId);
        baseQuestionFragment.setVpIndex(position);
        return baseQuestionFragment;
    }

    @Override
    public int getItemPosition(Object object) {
        return POSITION_UNCHANGED;
    }

    @Override
    public int getCount() {
        return myBeans.size();
    }

}
