/*
 * Supplies the two tabs of the lecture bottom panel ViewPager: position 0 is the discussion tab
 * and position 1 the about tab, both keyed by the lecture id. Tab titles are read from string
 * resources once in the constructor, and each tab fragment is created on first request and then
 * reused.
 */
package cn.quanodex.xinghuo.course.control.lecture;

import android.content.Context;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import cn.quanodex.xinghuo.course.R;
import cn.quanodex.xinghuo.course.common.fragment.LoadFragment;
import cn.quanodex.xinghuo.course.control.course.discuss.DiscussFragment;
import cn.quanodex.xinghuo.course.domain.entity.lecture.Lecture;

/**
 * Bottom Panel Lecture Detail Adapter
 *
 */
public class LectureDetailAdapter extends FragmentPagerAdapter {

    private String mTitleDiscuss;
    private String mTitleAbout;

    private DiscussFragment mDiscussFragment;
    private LectureAboutFragment mAboutFragment;

    private Lecture mLecture;
    private boolean mIsPreview;

    public LectureDetailAdapter(Context context, FragmentManager fm, Lecture lecture, boolean isPreview) {
        super(fm);
        mTitleDiscuss = context.getResources().getString(R.string.xinghuo_lecture_study_lecture_detail_title_discuss);
        mTitleAbout = context.getResources().getString(R.string.xinghuo_lecture_study_lecture_detail_title_about);
        mLecture = lecture;
        mIsPreview = isPreview;
    }

    @Override
    public int getCount() {
        // Fixed at two pages; getItem and getPageTitle return null for any position other than 0
        // or 1.
        return 2;
    }

    @Override
    public Fragment getItem(int i) {
        LoadFragment fragment = null;
        switch (i) {
            case 0:
                // Cached per adapter instance; FragmentPagerAdapter only calls getItem when the
                // fragment is not already in the manager.
                if (null == mDiscussFragment) {
                    // Requires a non-null lecture, since its id is read here and in the about
                    // case.
                    mDiscussFragment = DiscussFragment.newInstance(mLecture.getId(), mLecture, mIsPreview);
                }
                fragment = mDiscussFragment;
                break;
            case 1:
                if (null == mAboutFragment) {
                    mAboutFragment = LectureAboutFragment.newInstance(mLecture.getId());
                }
                fragment = mAboutFragment;
                break;
        }
        return fragment;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        String title = null;
        switch (position) {
            case 0:
                title = mTitleDiscuss;
                break;
            case 1:
                title = mTitleAbout;
                break;
        }
        return title;
    }
}
