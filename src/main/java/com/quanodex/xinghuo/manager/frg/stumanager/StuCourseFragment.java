/*
 * Hosts a student's timetable screen that shows one of two child fragments in R.id.emptyContent: a
 * calendar-based course table, added on the first resume, and a dated course list, added the first
 * time the switch button is tapped. The banner's today button, and the date chosen in a
 * DatePickerFragment launched through EmptyActivity, are forwarded to whichever child is visible.
 * The picked date returns as an activity result. The delegate installed in onAttach routes that
 * result to the visible children and to this fragment, which formats it as yyyy-MM-dd, hands it to
 * the visible child and updates the month label on the banner.
 */
package com.quanodex.xinghuo.manager.frg.stumanager;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.quanodex.xinghuo.manager.R;
import com.quanodex.xinghuo.manager.frg.course.DatePickerFragment;
import com.quanodex.xinghuo.manager.utils.IOnParamChangedListener;
import com.quanodex.xinghuo.manager.vu.stumanager.StuCourseVu;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;

import calsadex.app.utils.IFragmentOnActivityResult;
import calsadex.mvp.ac.EmptyActivity;
import calsadex.mvp.ac.IActivityResultDelegate;
import calsadex.mvp.frg.BaseBannerOnePagePresenterFragment;

/**
 * 描述：我的课表
 */

public class StuCourseFragment extends BaseBannerOnePagePresenterFragment<StuCourseVu> implements IOnParamChangedListener<String>, IFragmentOnActivityResult {
    private static final String TAG = "StuCourseFragment";

    /**
     * Intent extra keys read from the hosting activity's intent, so callers must put the student
     * id, name and grade under these names; the id key is also read by the list and table
     * fragments.
     */
    public static final String EXTRA_KEY_STUDENT_ID = "extra_key_student_id";
    public static final String EXTRA_KEY_NAME = "extra_key_student_name";
    public static final String EXTRA_KEY_GRADE = "extra_key_student_grade";

    public static final String DATEPICKER_TAG = "datepicker";

    private String studentId;
    private String studentName;
    private String studentGrade;

    private Fragment[] mFragments;
    private FragmentManager manager;


    private DatePickerFragment datePickerDialog;
    /**
     * Last date parsed in onParamChanged; it is passed to the date picker so the picker opens on
     * that day, or on today while nothing has been picked.
     */
    private Calendar curSelecDate;
    private String defaultMon;
    /**
     * One-based month last written to the back button label by dateListener; it starts at 0, so
     * the first picked date always rewrites the label.
     */
    private int defaultMonth;

    private static final String BOLINE = "-";

    private boolean isCommitFirst;//true 说明第一个fragmet 已提交显示
    /**
     * Together with isCommitFirst, decides in firstLoad whether the children still need building:
     * the XOR is true only while the two flags differ.
     */
    private boolean defaultNoCommit = true;

    @Override
    protected Class getVuClass() {
        return StuCourseVu.class;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Only an EmptyActivity host can forward results. The delegate sends each result first to
        // every visible child that handles activity results, then to this fragment, and returns
        // true to report it as consumed.
        if (context instanceof EmptyActivity) {
            EmptyActivity emptyActivity = (EmptyActivity) context;
            emptyActivity.setActivityResultDelegate(new IActivityResultDelegate() {
                @Override
                public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
                    final List<Fragment> fragmentList = getChildFragmentManager().getFragments();
                    for (Fragment fragment : fragmentList) {
                        if (fragment != null && fragment.isVisible() && fragment instanceof IFragmentOnActivityResult) {
                            ((IFragmentOnActivityResult) fragment).onFragmentActivityResult(requestCode, resultCode, data);
                        }
                    }

                    if (StuCourseFragment.this instanceof IFragmentOnActivityResult) {
                        StuCourseFragment.this.onFragmentActivityResult(requestCode, resultCode, data);
                    }
                    return true;
                }
            });
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Each extra is read only when present, so a missing key leaves its field null, and
        // vu.setTitleLabel later receives that value as it is.
        Intent intent = getActivity().getIntent();
        if (intent != null) {
            if (intent.hasExtra(EXTRA_KEY_STUDENT_ID)) {
                studentId = intent.getStringExtra(EXTRA_KEY_STUDENT_ID);
            }
            if (intent.hasExtra(EXTRA_KEY_NAME)) {
                studentName = intent.getStringExtra(EXTRA_KEY_NAME);
            }
            if (intent.hasExtra(EXTRA_KEY_GRADE)) {
                studentGrade = intent.getStringExtra(EXTRA_KEY_GRADE);
            }
        }
    }

    @Override
    public void onParamChanged(String param) {

        try {
            // Expects the yyyy-MM-dd form built by dateListener; an unparsable value is printed
            // and leaves the label unchanged.
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
            if (curSelecDate == null) {
                curSelecDate = Calendar.getInstance();
            }
            curSelecDate.setTime(format.parse(param));

            // Takes the month segment and strips its zero, so "05" becomes "5" and the label reads
            // 5月, while "10" and "12" do not start with 0 and stay as they are.
            String mon = param.split(BOLINE)[1];
            if (mon.startsWith("0")) {
                mon = mon.replace("0", "");
            }
            if (!mon.equals(defaultMon)) {
                vu.getmBannerImpl().setBackBtnLable(mon + "月");
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    private void firstLoad(boolean manual) {
        // With defaultNoCommit true and isCommitFirst false the XOR is true, so the children are
        // built; once an automatic load commits, isCommitFirst turns true and later onResume calls
        // skip this block, keeping the same child instances.
        if (defaultNoCommit ^ isCommitFirst) {
            manager = getChildFragmentManager();
            mFragments = new Fragment[2];
            mFragments[0] = new StuCourseTableWithCalendarFragment(this);
            mFragments[1] = new StuCourseListWithDateFragment();
            if (mFragments[0].isAdded()) {
                if (!mFragments[0].isVisible()) {
                    FragmentTransaction transaction = manager.beginTransaction();
                    FragmentTransaction shown = transaction.show(mFragments[0]);
                    VdsAgent.onFragmentShow(transaction, mFragments[0], shown);
                    shown.commit();
                }
            } else {
                // Adds the calendar table to the container and shows it in one commit; each
                // VdsAgent call receives the transaction step it follows.
                FragmentTransaction transaction = manager.beginTransaction();
                FragmentTransaction added = transaction.add(R.id.emptyContent, mFragments[0]);
                VdsAgent.onFragmentTransactionAdd(transaction, R.id.emptyContent, mFragments[0], added);
                FragmentTransaction shown = added.show(mFragments[0]);
                VdsAgent.onFragmentShow(added, mFragments[0], shown);
                shown.commit();
                // Only automatic loads from onResume set the flag, so a manual call leaves the
                // block able to run again.
                if (!manual) isCommitFirst = true;

            }
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Registers backListener, which opens the date picker, with an initial month label, and
        // wires the today button to funcListener; the next call attaches a listener on the back
        // button that closes the activity.
        vu.getmBannerImpl().setBackBtnClickListener(backListener, "9月");
        vu.getmBannerImpl().setFuncBtnClickListener(funcListener, R.string.today);
        vu.getmBannerImpl().setBackBtnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                getActivity().finish();
            }
        });
        vu.setSearch_buttonClickListener(switchListener);
        vu.setTitleLabel(studentName, studentGrade);

    }

    @Override
    public void onResume() {
        super.onResume();
        // firstLoad creates manager and mFragments, which switchListener uses, so the switch
        // button relies on this having run first.
        firstLoad(false);
    }

    /**
     * Toggles between the table at index 0 and the list at index 1 in one transaction committed at
     * the end. The list is added on the first switch only if the table is visible; after that,
     * show and hide swap the two, and changeSwitchTiteBar gets 1 for the list and 0 for the table.
     * If the list is not added and the table is hidden, an empty transaction is committed.
     */
    private View.OnClickListener switchListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            VdsAgent.onClick(this, v);
            FragmentTransaction transaction = manager.beginTransaction();
            if (!mFragments[1].isAdded()) {
                if (mFragments[0].isVisible()) {
                    //隐藏0 显示列表
                    FragmentTransaction added = transaction.add(R.id.emptyContent, mFragments[1]);
                    VdsAgent.onFragmentTransactionAdd(transaction, R.id.emptyContent, mFragments[1], added);
                    VdsAgent.onFragmentShow(added, mFragments[1], added.show(mFragments[1]));
                    transaction.hide(mFragments[0]);
                    vu.changeSwitchTiteBar(1);
                }
            } else {
                if (mFragments[0].isVisible()) {
                    //隐藏0 显示列表
                    VdsAgent.onFragmentShow(transaction, mFragments[1], transaction.show(mFragments[1]));
                    transaction.hide(mFragments[0]);
                    vu.changeSwitchTiteBar(1);
                } else {
                    VdsAgent.onFragmentShow(transaction, mFragments[0], transaction.show(mFragments[0]));
                    transaction.hide(mFragments[1]);
                    vu.changeSwitchTiteBar(0);
                }
            }
            transaction.commit();
        }
    };

    /**
     * Opens DatePickerFragment inside EmptyActivity with request code 1000, passing the current
     * selection as extra "curSelecDate"; the answer comes back through the onAttach delegate into
     * onFragmentActivityResult.
     */
    private View.OnClickListener backListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            VdsAgent.onClick(this, v);
            if (datePickerDialog == null) {
                Calendar.getInstance();
                datePickerDialog = new DatePickerFragment();
            }

            Intent intent = EmptyActivity.newIntent(getActivity(), DatePickerFragment.class);
            intent.putExtra("curSelecDate", curSelecDate == null ? Calendar.getInstance() : curSelecDate);
            getActivity().startActivityForResult(intent, 1000);
        }
    };

    /**
     * Receives a zero-based month as Calendar uses it. The date goes to each visible child that
     * listens for parameter changes, and this fragment's own onParamChanged runs once for every
     * such child.
     */
    private DatePickerFragment.IDateClick dateListener = new DatePickerFragment.IDateClick() {
        @Override
        public void onClickOnDate(int year, int month, int day) {
            final List<Fragment> fragmentList = getChildFragmentManager().getFragments();
            for (Fragment fragment : fragmentList) {
                if (fragment.isVisible() && fragment instanceof IOnParamChangedListener) {
                    // defaultMonth holds the one-based month, so the label is rewritten only when
                    // the month changes.
                    if (defaultMonth != (month + 1)) {
                        vu.getmBannerImpl().setBackBtnLable((month + 1) + "月");
                        defaultMonth = month + 1;
                    }
                    // Pads month and day to two digits: month index 4 with day 7 gives yyyy-05-07,
                    // the form onParamChanged parses.
                    final String date = year + BOLINE + ((month + 1) > 9 ? (month + 1) : "0" + (month + 1)) + BOLINE + (day < 10 ? "0" + day : day);
                    ((IOnParamChangedListener<String>) fragment).onParamChanged(date);
                    StuCourseFragment.this.onParamChanged(date);
                }
            }
        }
    };

    @Override
    public void onFragmentActivityResult(int requestCode, int resultCode, Intent data) {
        // Handles only the date picker request (1000) with RESULT_OK; missing extras fall back to
        // today's year, zero-based month and day, which matches what dateListener expects.
        if (requestCode == 1000 && resultCode == Activity.RESULT_OK) {
            final Calendar cNow = Calendar.getInstance();
            int year = data.getIntExtra("year", cNow.get(Calendar.YEAR));
            int month = data.getIntExtra("month", cNow.get(Calendar.MONTH));
            int day = data.getIntExtra("day", cNow.get(Calendar.DAY_OF_MONTH));
            dateListener.onClickOnDate(year, month, day);
        }
    }

    /**
     * Forwards the today button to every visible child implementing ITodayClick; other children
     * are passed over.
     */
    private View.OnClickListener funcListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            VdsAgent.onClick(this, v);
            final List<Fragment> fragmentList = getChildFragmentManager().getFragments();
            for (Fragment fragment : fragmentList) {
                if (fragment != null && fragment.isVisible()
                        && fragment instanceof ITodayClick) {
                    ((ITodayClick) fragment).todayClick();
                }
            }
        }
    };

    /**
     * Implemented by child fragments that react to the banner's today button through funcListener.
     */
    public interface ITodayClick {
        void todayClick();
    }
}
