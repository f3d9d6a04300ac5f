/*
 * Runs a two-image welcome pager that ends by jumping to the report income screen. The first time
 * the second page is selected, a one-second delayed task records the first report launch, opens
 * ReportManagerIncomeFragement inside EmptyActivity and finishes the welcome activity. A start
 * page can come from the saved state or the intent extras under "position". It is applied once in
 * onResume. Lifecycle calls are forwarded to the GrowingIO agent.
 */
package com.quanodex.xinghuo.manager.frg;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import cn.quanodex.xinghuo.course.common.widget.indicator.CirclePageIndicator;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.quanodex.xinghuo.manager.R;
import com.quanodex.xinghuo.manager.frg.report.ReportManagerIncomeFragement;
import com.quanodex.xinghuo.manager.security.RememberMe;

import java.util.HashMap;
import java.util.Map;

import calsadex.app.utils.LifeUtils;
import calsadex.mvp.ac.EmptyActivity;

/**
 * 欢迎
 */
public class WelcomeIntroduce2Fragment extends Fragment {
    private static final String TAG = WelcomeIntroduceFragment.class.getSimpleName();


    /**
     * Page to jump to on the next resume. -1 means none is pending.
     */
    private int position = -1;
    public static final String EXTRAS_POSITION = "position";
    private ViewPager vpWelcome;
    /**
     * Cleared once the jump is scheduled, so swiping away and back to page 1 does not post a
     * second jump.
     */
    private boolean isfirst = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Saved state wins only if it holds "position". Otherwise the activity's intent extras are
        // used when an intent exists, and otherwise savedInstanceState again, which may be null.
        Bundle bundle = savedInstanceState != null && savedInstanceState.containsKey(EXTRAS_POSITION) ? savedInstanceState : getActivity().getIntent() != null ? getActivity().getIntent().getExtras() : savedInstanceState;
        if (bundle != null && bundle.containsKey(EXTRAS_POSITION)) {
            position = bundle.getInt(EXTRAS_POSITION);
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.a_welcome_introduce, container, false);
        vpWelcome = ViewPager.class.cast(view.findViewById(R.id.vpWelcome));
        vpWelcome.setAdapter(new WelcomePageAdapter(inflater));
        vpWelcome.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Index 1 is the last of the two pages. Restoring position 1 in onResume also
                // selects it, so it starts the jump as well.
                if (position == 1) {
                    if (!isfirst) {
                        return;
                    }
                    //跳转汇报首页
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // The user may have left the screen within the second.
                            if (LifeUtils.isDead(getActivity(), WelcomeIntroduce2Fragment.this)) return;
                            // Records the first report launch before leaving, then opens the
                            // report screen and closes the welcome activity.
                            RememberMe.get().FirstReportLaunch();
                            Intent intent = EmptyActivity.newIntent(getContext(), ReportManagerIncomeFragement.class);
                            startActivity(intent);
                            getActivity().finish(); // finish 欢迎页面
                        }
                    }, 1000);
                    isfirst = false;

                }
            }
        });
        CirclePageIndicator indicator = CirclePageIndicator.class.cast(view.findViewById(R.id.indWelcomeIconIndicator));
        indicator.setViewPager(vpWelcome);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

    }

    @Override
    public void onResume() {
        VdsAgent.onFragmentResume(this);
        // Applies the pending page without animation, then resets it so later resumes keep the
        // page the user is on.
        if (this.position > -1) {
            this.vpWelcome.setCurrentItem(position, false);
            position = -1;
        }
        super.onResume();
    }

    @Override
    public void onPause() {
        VdsAgent.onFragmentPause(this);
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        VdsAgent.onFragmentHiddenChanged(this, hidden);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {

        super.setUserVisibleHint(isVisibleToUser);
        VdsAgent.setFragmentUserVisibleHint(this, isVisibleToUser);
    }

    /**
     * Caches one inflated page per drawable ID. The ID is also the key object that ViewPager gets
     * back from instantiateItem.
     */
    class WelcomePageAdapter extends PagerAdapter {
        private LayoutInflater inflater;
        private final int[] imagePaths = {R.drawable.yd_4, R.drawable.yd_5};
        /**
         * Maps each drawable ID key to its page view. It holds at most two entries, one per image.
         */
        private Map<Object, View> views = new HashMap<>(imagePaths.length);

        public WelcomePageAdapter(LayoutInflater inflater) {
            this.inflater = inflater;
        }

        @Override
        public int getCount() {
            return this.imagePaths.length;
        }

        @Override
        public boolean isViewFromObject(View v, Object o) {

            // A view belongs to a key only if the cache maps that key to this exact view instance.
            return this.views.containsKey(o) && this.views.get(o) == v;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Example: position 0 gives the key R.drawable.yd_4, and its view is inflated once and
            // then reused.
            Integer integer = imagePaths[position];
            if (!views.containsKey(integer)) {
                View view = inflater.inflate(R.layout.o_imageview, container, false);
                ImageView.class.cast(view.findViewById(R.id.o_imageview)).setImageResource(integer);
                views.put(integer, view);
            }
            container.addView(views.get(integer));
            return integer;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Only drops the key from the cache, so the next instantiateItem for that position
            // inflates a fresh view.
            views.remove(object);
        }
    }
}
