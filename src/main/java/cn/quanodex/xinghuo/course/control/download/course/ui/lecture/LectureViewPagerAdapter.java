/*
 * Two-page pager adapter that serves a "downloading" page (position 0) and a "downloaded" page
 * (position 1) of lecture-list fragments for one course. Each fragment is created lazily and
 * cached. The cached references are replaced whenever the FragmentManager attaches a
 * DownloadLectureFragment, matched by its type (1 downloading, 2 downloaded). Action-mode calls
 * such as check, delete and count are forwarded to the page at mActionModePosition. That position
 * is set either by startActionMode or by a page's own start-action-mode listener, while bulk pause
 * and continue always go to page 0.
 */
package cn.quanodex.xinghuo.course.control.download.course.ui.lecture;

import android.content.Context;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import cn.quanodex.xinghuo.course.R;
import cn.quanodex.xinghuo.course.common.fragment.FragmentAttachListener;
import cn.quanodex.xinghuo.course.common.widget.actionmode.ActionModeAdapter;
import cn.quanodex.xinghuo.course.control.download.course.database.CourseDownloadEntity;
import cn.quanodex.xinghuo.course.control.download.course.database.LectureDownloadEntity;

import java.util.List;

public class LectureViewPagerAdapter extends FragmentPagerAdapter implements FragmentAttachListener {

    /**
     * Fixed page count; only positions 0 and 1 map to a fragment or a title.
     */
    private static final int SIZE = 2;
    private String mDownloading;
    private String mDownloaded;
    private CourseDownloadEntity mCourse;
    private DownloadLectureFragment mDownloadingFragment;
    private DownloadLectureFragment mDownloadedFragment;

    private ActionModeAdapter.CheckStateChangeListener mCheckStateChangeListener;

    /**
     * Page index that all action-mode calls are routed to; it starts at 0 and changes only in
     * startActionMode or in the two per-page listeners.
     */
    private int mActionModePosition;
    private ActionModeAdapter.StartActionModeListener mStartActionModeListener;

    public LectureViewPagerAdapter(Context mContext,CourseDownloadEntity course,FragmentManager fm) {
        super(fm);
        mCourse = course;
        mDownloading = mContext.getString(R.string.downloading);
        mDownloaded = mContext.getString(R.string.downloaded);
    }

    @Override
    public Fragment getItem(int position) {
        // Any position other than 0 or 1 leaves this null, so callers that cast and call methods
        // on the result need a valid page index.
        DownloadLectureFragment fragment = null;
        if (position == 0) {
            tryInitDownloadingFragment();
            fragment = mDownloadingFragment;
        } else if (position == 1) {
            tryInitDownloadedFragment();
            fragment = mDownloadedFragment;
        }
        return fragment;
    }

    // 类型 1：下载中
    private void tryInitDownloadingFragment(){
        // Creating only when null keeps one instance per page, so repeated getItem calls and the
        // update methods all reach the same fragment.
        if(mDownloadingFragment == null){
            mDownloadingFragment = DownloadLectureFragment.newInstance(1, mCourse);
        }
    }

    // 类型 2：已下载
    private void tryInitDownloadedFragment(){
        if(mDownloadedFragment == null){
            mDownloadedFragment = DownloadLectureFragment.newInstance(2, mCourse);
        }
    }

    @Override
    public int getCount() {
        return SIZE;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        String title = null;
        if (position == 0) {
            title = mDownloading;
        } else if (position == 1) {
            title = mDownloaded;
        }

        return title;
    }

    /**
     * Fragments restored by the FragmentManager are not created through getItem, so this rebinds
     * the cached fields to the attached instances; otherwise updates would go to fragments that
     * are not on screen.
     */
    @Override
    public void onFragmentAttach(Fragment f) {


        if (f instanceof DownloadLectureFragment) {
            DownloadLectureFragment tmpFragment = (DownloadLectureFragment) f;
            // The check listener is whatever was set at attach time; a listener set later through
            // setOnCheckStateChangeListener reaches only fragments attached afterwards.
            tmpFragment.setOnCheckStateChangeListener(mCheckStateChangeListener);

            if (tmpFragment.getType() == 2) {
                mDownloadedFragment = tmpFragment;
                mDownloadedFragment.setStartActionModeListener(mDownloadedStartActionModeListener);
            } else if (tmpFragment.getType() == 1) {
                mDownloadingFragment = tmpFragment;
                mDownloadingFragment.setStartActionModeListener(mDownloadingStartActionModeListener);
            }
        }
    }

    public void notifyAllFragment(){
        // Both pages are created first so the notify calls below never run on a null field, even
        // before the pager has requested any page.
        tryInitDownloadingFragment();
        tryInitDownloadedFragment();
        mDownloadingFragment.notifyDataSetChanged();
        mDownloadedFragment.notifyDataSetChanged();
    }

    public void updateDownloadingFragment(List<LectureDownloadEntity> data){
        tryInitDownloadingFragment();
        mDownloadingFragment.updatedata(data);
    }

    public void updateDownloadedFragment(List<LectureDownloadEntity> data){
        tryInitDownloadedFragment();
        mDownloadedFragment.updatedata(data);
    }

    /**
     * Goes through getItem, so it returns the cached fragment or creates one that may not be
     * attached yet.
     */
    private DownloadLectureFragment getActionModeFragment() {
        return (DownloadLectureFragment) getItem(mActionModePosition);
    }

    private DownloadLectureFragment getFragment(int pos) {
        return (DownloadLectureFragment) getItem(pos);
    }

    public void startActionMode(int pos) {
        // The position is stored before starting, so later checkAll, getCheckCount and delete
        // calls act on the same page.
        mActionModePosition = pos;
        getActionModeFragment().startActionMode();
    }

    public void endActionMode() {
        getActionModeFragment().endActionMode();
    }

    public void checkAll(){
        getActionModeFragment().checkAll();
    }

    public void unCheckAll(){
        getActionModeFragment().unCheckAll();
    }

    public int getCheckCount(){
        return getActionModeFragment().getCheckCount();
    }

    public boolean isAllChecked(){
        return getActionModeFragment().isAllChecked();
    }

    public int getActioModeCount(){
        return getActionModeFragment().getCount();
    }

    public void setStartActionModeListener(ActionModeAdapter.StartActionModeListener l) {
        mStartActionModeListener = l;
    }

    public void setOnCheckStateChangeListener(ActionModeAdapter.CheckStateChangeListener l) {
        mCheckStateChangeListener = l;
    }

    /**
     * When the downloading page starts action mode on its own, this informs the outer listener and
     * then routes later action-mode calls to page 0; the downloaded listener below does the same
     * for page 1.
     */
    protected ActionModeAdapter.StartActionModeListener mDownloadingStartActionModeListener = new ActionModeAdapter.StartActionModeListener() {
        @Override
        public void onStartActionMode() {
            if(mStartActionModeListener != null){
                mStartActionModeListener.onStartActionMode();
            }
            mActionModePosition = 0;
        }
    };

    protected ActionModeAdapter.StartActionModeListener mDownloadedStartActionModeListener = new ActionModeAdapter.StartActionModeListener() {
        @Override
        public void onStartActionMode() {
            if(mStartActionModeListener != null){
                mStartActionModeListener.onStartActionMode();
            }
            mActionModePosition = 1;
        }
    };

    /**
     * 删除选中
     */
    public void deleteCheckedAll() {
        getActionModeFragment().deleteCheckedAll();
    }

    /**
     * 删除指定页的全部
     */
    public void deleteAll( int seletedPos) {
        // seletedPos is a page index; any value other than 0 or 1 makes getItem return null and
        // this call fail.
        getFragment(seletedPos).deleteAll();
    }


    public void pauseAll(){
        // Pause and continue only make sense for tasks still downloading, so both target page 0
        // regardless of the action-mode page.
        getFragment(0).pauseAll();
    }

    public void continueAll(){
        getFragment(0).continueAll();
    }
}
