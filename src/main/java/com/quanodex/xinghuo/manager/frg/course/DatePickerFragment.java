/*
 * Shows a month date picker built from three MonthDateView pages in a ViewPager, standing for the
 * previous, current and next month. When a swipe settles, all three views are shifted the same way
 * and the pager jumps back to the middle page, so the user can page endlessly. The start date
 * comes from the host activity's intent. The confirm button returns the selected year, month and
 * day as the activity result and also calls an optional IDateClick listener. The cancel button
 * just finishes the activity.
 */
package com.quanodex.xinghuo.manager.frg.course;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.prileria.layouts.BorderRippleViewTextView;
import com.quanodex.xinghuo.manager.R;
import com.quanodex.xinghuo.manager.vu.course.CourseDatePickerFragmentVu;
import com.quanodex.xinghuo.manager.widget.MonthDateView;

import java.util.ArrayList;
import java.util.Calendar;

import calsadex.mvp.frg.BaseBannerOnePagePresenterFragment;

/**
 * The host intent must carry CUR_SELEC_DATE, because initViewPager clones sendDate.
 */
public class DatePickerFragment extends BaseBannerOnePagePresenterFragment<CourseDatePickerFragmentVu> {

    public final static String CUR_SELEC_DATE = "curSelecDate";//当前选择的日期
    public final static String CUR_SELEC_TAB = "curTab";//当前所在tab
    public final static int REQUEST_DATE_PICKER = 1000;//requestCode

    public final static String DATE_YEAR = "year";//用于传递年月日
    public final static String DATE_MONTH = "month";
    public final static String DATE_DAY = "day";

    public final static int SLIDE_ELFT = 1;
    public final static int SLIDE_RIGHT = 2;

    /**
     * Set up as previous month (mdv0), start month (mdv1) and next month (mdv2).
     */
    private MonthDateView mdv0, mdv1, mdv2;//三个日历，用作viewPager切换

    /**
     * ViewPager加载的view
     */
    private ArrayList Pageviews;//集合
    /**
     * 适配器
     */
    private DatePagerAdapter adapter;//适配器


    /**
     * Last page reported by onPageSelected; it is set to 1 once setup finishes.
     */
    private int curViewPagerIndex;
    private IDateClick dateChooseListener;
    public Calendar sendDate;
    private int sildeDirction = 1;

    @Override
    protected Class<CourseDatePickerFragmentVu> getVuClass() {
        return CourseDatePickerFragmentVu.class;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //获取当前选择日期
        try {
            // If the extra is missing or fails to read, sendDate stays null and the error is only
            // printed.
            if (getActivity().getIntent().hasExtra(CUR_SELEC_DATE)) {
                sendDate = (Calendar) getActivity().getIntent().getSerializableExtra(CUR_SELEC_DATE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        initViewPager();

        // The confirm listener copies the selected day into the result extras under DATE_YEAR,
        // DATE_MONTH and DATE_DAY.
        vu.getmBannerImpl().setOnRippleCompleteListener2(new BorderRippleViewTextView.OnRippleCompleteListener() {
            @Override
            public void onComplete(BorderRippleViewTextView view) {
                Intent intent = new Intent();
                intent.putExtra(DatePickerFragment.DATE_YEAR, getCurMonthDateView().getmSelYear());
                intent.putExtra(DatePickerFragment.DATE_MONTH, getCurMonthDateView().getmSelMonth());
                intent.putExtra(DatePickerFragment.DATE_DAY, getCurMonthDateView().getmSelDay());
                getActivity().setResult(Activity.RESULT_OK, intent);
                getActivity().finish();

                // finish() does not destroy the fragment synchronously, so the current month view
                // can still be read here.
                if (dateChooseListener != null) {
                    dateChooseListener.onClickOnDate(getCurMonthDateView().getmSelYear(), getCurMonthDateView().getmSelMonth(), getCurMonthDateView().getmSelDay());
                }
            }
        });
        // The cancel listener finishes without calling setResult, so the caller receives
        // RESULT_CANCELED.
        vu.getmBannerImpl().setOnRippleCompleteListener(new BorderRippleViewTextView.OnRippleCompleteListener() {
            @Override
            public void onComplete(BorderRippleViewTextView view) {
                getActivity().finish(); // 销毁
            }
        });
        // The current item is 1 at this point, so the title view is attached to mdv1.
        getCurMonthDateView().setDateView(vu.mTitleTx);
        getCurMonthDateView().setDateToView(sendDate);
        // A hook with an empty body; it is also called after every settled swipe.
        updateBusinessDays(getCurMonthDateView().getmSelYear(), getCurMonthDateView().getmSelMonth(), getCurMonthDateView().getmSelDay());
    }



    /**
     * 设置ViewPager的适配器等
     */

    private void initViewPager() {
        Pageviews = new ArrayList();//存放三个日历view
        View pagerView0 = LayoutInflater.from(getActivity()).inflate(R.layout.lay_date_view, null);
        View pagerView1 = LayoutInflater.from(getActivity()).inflate(R.layout.lay_date_view, null);
        View pagerView2 = LayoutInflater.from(getActivity()).inflate(R.layout.lay_date_view, null);
        Pageviews.add(pagerView0);
        Pageviews.add(pagerView1);
        Pageviews.add(pagerView2);
        //定义三个日历
        mdv0 = (MonthDateView) pagerView0.findViewById(R.id.monthDateView);
        mdv1 = (MonthDateView) pagerView1.findViewById(R.id.monthDateView);
        mdv2 = (MonthDateView) pagerView2.findViewById(R.id.monthDateView);
        adapter = new DatePagerAdapter(Pageviews);
        vu.mViewPager.setAdapter(adapter);
        // A limit of 4 is more than the three pages, so every page stays attached and keeps its
        // state.
        vu.mViewPager.setOffscreenPageLimit(4);
        // Clones keep sendDate unchanged. Example: a start date of 15 March gives 15 April for
        // mdv2 and 15 February for mdv0; Calendar.add clamps the day, so 31 January plus one month
        // becomes the last day of February.
        Calendar calendar = (Calendar) sendDate.clone();
        calendar.add(Calendar.MONTH, 1);
        Calendar calendar1 = (Calendar) sendDate.clone();
        calendar1.add(Calendar.MONTH, -1);
        mdv1.setDateToView(sendDate);
        mdv2.setDateToView(calendar);
        mdv0.setDateToView(calendar1);
        vu.mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                curViewPagerIndex = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // State 0 is ViewPager.SCROLL_STATE_IDLE, so the shifting happens only after a
                // swipe has fully settled.
                if (state == 0) {
                    // Staying on the middle page needs no shift.
                    if (vu.mViewPager.getCurrentItem() == 1) {
                        return;
                    } else if (vu.mViewPager.getCurrentItem() > 1) {
                        mdv1.onRightClick(false);
                        mdv0.onRightClick(false);
                        mdv2.onRightClick(false);
                    } else {
                        mdv0.onLeftClick(false);
                        mdv1.onLeftClick(false);
                        mdv2.onLeftClick(false);
                    }

                    // Jumps back to the middle page without animation, so the visible page is
                    // always index 1 and both neighbours are available again.
                    vu.mViewPager.setCurrentItem(1, false);
                    updateBusinessDays(getCurMonthDateView().getmSelYear(), getCurMonthDateView().getmSelMonth(), getCurMonthDateView().getmSelDay());
                }
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }
        });
        // Starts on the middle page, which shows sendDate's month.
        vu.mViewPager.setCurrentItem(1);
        curViewPagerIndex = 1;
    }

    /**
     * Optional: the confirm handler checks this listener for null before calling it.
     */
    public void setChooseDateLintener(IDateClick lintener) {
        this.dateChooseListener = lintener;
    }

    /**
     * 用于ViewPager的适配。 DatePagerAdapter
     */
    public class DatePagerAdapter extends PagerAdapter {

        ArrayList<View> Pageviews;

        public DatePagerAdapter(ArrayList<View> pageviews) {
            this.Pageviews = pageviews;
        }

        @Override
        public int getCount() {
            return Pageviews.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // The page view itself serves as the key object, which is why isViewFromObject
            // compares by identity.
            container.addView(Pageviews.get(position));
            return Pageviews.get(position);
        }


        @Override
        public void destroyItem(View container, int position, Object object) {
            ((ViewPager) container).removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }


    }


    /**
     * Looks up the view by the pager's current item rather than by a fixed field, so after a snap
     * back it returns the middle page.
     */
    public MonthDateView getCurMonthDateView() {
        View pagerView = (View) Pageviews.get(vu.mViewPager.getCurrentItem());
        return (MonthDateView) pagerView.findViewById(R.id.monthDateView);
    }

    public void updateBusinessDays(int year, int month, int day) {
    }

    /**
     * Receives the selected year, month and day in the form MonthDateView reports them.
     */
    public interface IDateClick {
        void onClickOnDate(int year, int month, int day);

    }



}
