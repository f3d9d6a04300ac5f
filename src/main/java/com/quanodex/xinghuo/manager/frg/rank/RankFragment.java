/*
 * Top-level ranking screen that shows either the achievement ranking or the class-consumption
 * ranking, chosen from the launching intent, under a banner whose button finishes the activity.
 * Two radio groups act as tabs. A check is turned into a value string and sent to the child
 * fragment, which switches its pager page. The child reports page swipes back through
 * onCurrentVpIndex, which checks the matching radio button so tabs and pages stay in step. Only
 * the radio group that belongs to the chosen ranking is made visible.
 */
package com.quanodex.xinghuo.manager.frg.rank;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RadioGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.prileria.layouts.BorderRippleViewImageButton;
import com.quanodex.xinghuo.manager.R;
import com.quanodex.xinghuo.manager.utils.CommonUtil;
import com.quanodex.xinghuo.manager.vu.rank.RankFragmentVu;

import java.util.List;

import calsadex.app.utils.CollectionUtils;
import calsadex.mvp.frg.BaseBannerOnePagePresenterFragment;

public class RankFragment extends BaseBannerOnePagePresenterFragment<RankFragmentVu>implements IRankFragment,FragmentManager.OnBackStackChangedListener{
    private ParentOutstandingAchievementRankFragment parentOutstandingAchievementRankFragment;
    private ParentClassComsumeRankFragment parentClassComsumeRankFragment;
    /**
     * From EXTRA_KEY_FROM_FLAG: true only when the extra is present and equals 1.
     */
    private boolean                                  mIsGroup;
    /**
     * Read with a default of false, so the achievement ranking is shown unless the intent asks for
     * class consumption.
     */
    private boolean                                  mIsClassConsume;
    /**
     * Set only on restore, from whether the child back stack has entries.
     */
    private boolean                                  mShowingBack;
    public RankFragment() {
    }

    @Override
    protected Class<RankFragmentVu> getVuClass() {
        return RankFragmentVu.class;
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final Intent intent = getActivity().getIntent();
        if (intent != null) {
            if (intent.hasExtra("EXTRA_KEY_FROM_FLAG")) {
                mIsGroup = intent.getIntExtra("EXTRA_KEY_FROM_FLAG", 1) == 1;
            }
            mIsClassConsume = intent.getBooleanExtra("EXTRA_KEY_IS_CLASS_COMSUME",false);
        }
    }
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // When the banner button's ripple completes, the whole activity is finished.
        vu.BannerOnePageImpl.setOnRippleCompleteListener(new BorderRippleViewImageButton.OnRippleCompleteListener() {
            @Override
            public void onComplete(BorderRippleViewImageButton rippleView) {
                getActivity().finish();
            }
        });
        // Children are added only on a first start. After recreation the child fragment manager
        // restores the existing child, and adding another would put a second ranking in
        // emptyContent_2. Both mIsGroup branches make the same choice, so mIsClassConsume alone
        // decides which ranking is added.
        if (savedInstanceState == null) {
            if(mIsGroup) {
                if(!mIsClassConsume) {
                    parentOutstandingAchievementRankFragment = ParentOutstandingAchievementRankFragment.newInstance(this);
                    getChildFragmentManager().beginTransaction().add(R.id.emptyContent_2, parentOutstandingAchievementRankFragment).commit();
                    vu.ctbBtnFunc.setText(R.string.outstandingAchievement);
                    vu.radioGroup.setVisibility(View.VISIBLE);
                    vu.radioGroupForClassComsume.setVisibility(View.GONE);
                }else {
                    parentClassComsumeRankFragment = ParentClassComsumeRankFragment.newInstance(this);
                    getChildFragmentManager().beginTransaction().add(R.id.emptyContent_2, parentClassComsumeRankFragment).commit();
                    vu.ctbBtnFunc.setText(R.string.classComsume);
                    vu.radioGroup.setVisibility(View.GONE);
                    vu.radioGroupForClassComsume.setVisibility(View.VISIBLE);
                }
            }else{
                if(!mIsClassConsume) {
                    parentOutstandingAchievementRankFragment = ParentOutstandingAchievementRankFragment.newInstance(this);
                    getChildFragmentManager().beginTransaction().add(R.id.emptyContent_2, parentOutstandingAchievementRankFragment).commit();
                    vu.ctbBtnFunc.setText(R.string.outstandingAchievement);
                    vu.radioGroup.setVisibility(View.VISIBLE);
                    vu.radioGroupForClassComsume.setVisibility(View.GONE);
                }else {
                    parentClassComsumeRankFragment = ParentClassComsumeRankFragment.newInstance(this);
                    getChildFragmentManager().beginTransaction().add(R.id.emptyContent_2, parentClassComsumeRankFragment).commit();
                    vu.ctbBtnFunc.setText(R.string.classComsume);
                    vu.radioGroup.setVisibility(View.GONE);
                    vu.radioGroupForClassComsume.setVisibility(View.VISIBLE);
                }
            }
          } else {
            mShowingBack = (getChildFragmentManager().getBackStackEntryCount() > 0);
        }


        // One listener serves both radio groups. Each recognised id becomes a value string that
        // the child translates into a page index.
        onCheckedChangeListener 				= new RadioGroup.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId){
                // When no child is attached yet, the check is not forwarded and the text style is
                // not refreshed.
                List<Fragment> fragments 	= getChildFragmentManager().getFragments();
                if(CollectionUtils.isEmpty(fragments))return;
                switch (checkedId) {
                    case R.id.Consultation:   						//咨询师
                        // "2", "3" and "1" are the achievement tab values, while "teacher" and
                        // "StudyManagerTeacher" are the class-consumption values. Any other id
                        // sends nothing.
                        notityRadioButtonChecked(fragments,"2");
                        break;
                    case R.id.StudyManager:
                        notityRadioButtonChecked(fragments,"3");
                        break;
                    case R.id.Employee:
                        notityRadioButtonChecked(fragments,"1");
                        break;
                    case R.id.teacher:
                        notityRadioButtonChecked(fragments,"teacher");
                        break;
                    case R.id.studyManagerTeacher:
                        notityRadioButtonChecked(fragments,"StudyManagerTeacher");
                        break;
                }
                // The class-consumption group's text style is refreshed after every check,
                // whichever group fired.
                CommonUtil.setRadioGroupTextStyle(vu.radioGroupForClassComsume);
            }

        };
        vu.radioGroup.setOnCheckedChangeListener(onCheckedChangeListener);
        vu.radioGroupForClassComsume.setOnCheckedChangeListener(onCheckedChangeListener);
    }
    private RadioGroup.OnCheckedChangeListener onCheckedChangeListener;

    /**
     * Sends the value to every child implementing IChildRankFragment. Each parent ranking ignores
     * values outside its own set, so the other ranking's values change nothing.
     */
    private void notityRadioButtonChecked(List<Fragment> fragments,String onlyValue) {

        for(Fragment fragment:fragments){
            if(fragment instanceof IChildRankFragment){
                IChildRankFragment iChild                                 = (IChildRankFragment)fragment;
                iChild.onRadioButtonChecked(onlyValue);
            }
        }

    }
    /**
     * Called by the child's page listener. For "OutstandingAchievement", index 0 checks the
     * consultant button, 1 the study-manager button and any other index the staff button, so index
     * 2 lands on Employee. Any other style is treated as class consumption: 0 and 1 check teacher
     * and study-manager teacher, and other indexes change nothing. Checking a button fires
     * onCheckedChangeListener, which sends the matching value back to the child. Exceptions are
     * swallowed silently.
     */
    @Override
    public void onCurrentVpIndex(String style,int index) {
        try {
            if(style.equals("OutstandingAchievement")){
                switch (index) {
                    case 0:
                        vu.radioGroup.check(R.id.Consultation);

                        break;
                    case 1:
                        vu.radioGroup.check(R.id.StudyManager);

                        break;
                    default:
                        vu.radioGroup.check(R.id.Employee);

                        break;
                }
            }else{
                switch (index) {
                    case 0:
                        vu.radioGroupForClassComsume.check(R.id.teacher);
                        break;
                    case 1:
                        vu.radioGroupForClassComsume.check(R.id.studyManagerTeacher);
                        break;
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * Empty body, so back-stack changes trigger no action here.
     */
    @Override
    public void onBackStackChanged() {

    }

}
