/*
 * Shows a four-page guide before login. Each page has an image, a title, a line of text and a skip
 * button. On the last page, index 3, a login button replaces the page indicator. Both the skip and
 * login buttons record the first launch, start LoginActivity and finish the guide. A start page
 * can come from the saved state or the intent extras under "position". It is applied once in
 * onResume. Lifecycle calls are forwarded to the GrowingIO agent.
 */
package com.quanodex.xinghuo.manager.frg;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import cn.quanodex.xinghuo.course.common.widget.indicator.CirclePageIndicator;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.quanodex.xinghuo.manager.R;
import com.quanodex.xinghuo.manager.ac.LoginActivity;
import com.quanodex.xinghuo.manager.security.RememberMe;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 欢迎
 */
public class WelcomeIntroduceFragment extends Fragment {
    private static final String TAG = WelcomeIntroduceFragment.class.getSimpleName();


    /**
     * Page to jump to on the next resume. -1 means none is pending.
     */
    private int position = -1;
    public static final String EXTRAS_POSITION = "position";
    private ViewPager vpWelcome;
    private TextView goLogin;
    private CirclePageIndicator indicator;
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
        goLogin = TextView.class.cast(view.findViewById(R.id.go_login_tv));
        // Hidden at first because the guide opens on page 0. onPageSelected only runs once the
        // page changes. The same visibility is reported to the GrowingIO agent.
        goLogin.setVisibility(View.GONE);
        VdsAgent.onSetViewVisibility(goLogin, View.GONE);
        vpWelcome.setAdapter(new WelcomePageAdapter(getContext()));
        // The listener reads the indicator field, which is assigned below before the view is
        // returned and before any page change can reach it.
        vpWelcome.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Index 3 is the fourth and last page. Example: swiping to it shows login and
                // hides the indicator. Swiping back to 2 reverses both.
                int loginVisibility = position == 3 ? View.VISIBLE : View.GONE;
                goLogin.setVisibility(loginVisibility);
                VdsAgent.onSetViewVisibility(goLogin, loginVisibility);
                int indicatorVisibility = position == 3 ? View.GONE : View.VISIBLE;
                indicator.setVisibility(indicatorVisibility);
                VdsAgent.onSetViewVisibility(indicator, indicatorVisibility);

            }
        });
        indicator = CirclePageIndicator.class.cast(view.findViewById(R.id.indWelcomeIconIndicator));
        // Radius and stroke width are passed straight to CirclePageIndicator. A page color of 0 is
        // fully transparent.
        indicator.setRadius(8);
        indicator.setFillColor(Color.parseColor("#FF4DA4FA"));
        indicator.setStrokeWidth(1);
        indicator.setStrokeColor(Color.parseColor("#999999"));
        indicator.setPageColor(0);
        indicator.setViewPager(vpWelcome);
        //立即登录
        goLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // Records the first launch before opening login, then finishes the guide activity
                // so the guide is left behind it.
                RememberMe.get().firstLaunched();
                Intent intent = new Intent(getActivity(), LoginActivity.class);
                startActivity(intent);
                getActivity().finish();
            }
        });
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
     * Builds all four page views up front and hands ViewPager the view itself as each page's key.
     * The three arrays are read by the same index, so they must keep equal length and order.
     */
    class WelcomePageAdapter extends PagerAdapter {
        private final int[] imagePaths = {R.drawable.guide_page_first, R.drawable.guide_page_second, R.drawable.guide_page_third, R.drawable.guide_page_fourth};
        private final String[] titles = {"全新首页", "全新资讯", "全新申请入口", "历史考勤"};
        private final String[] names = {"功能卡片化，个性便捷", "企业文化展示,触手可及", "各类流程申请,一目了然", "打卡签到,心中有数"};

        private LayoutInflater inflater;
        private Map<Object, View> views;
        private List<View> data = new ArrayList<>();

        public WelcomePageAdapter(Context context) {

            // Each pass inflates a page, fills its image, title and text for index i, wires its
            // skip button and stores it in data at index i.
            for (int i = 0; i < imagePaths.length; i++) {
                // Inflated with no parent. instantiateItem attaches each page to the pager later.
                View view = View.inflate(context, R.layout.o_imageview, null);
                imageView = view.findViewById(R.id.o_imageview);
                titleTv = view.findViewById(R.id.title_tv);
                contentTv = view.findViewById(R.id.content_tv);
                skipTv = view.findViewById(R.id.skip_tv);
                // Skip does the same as the login button: it records the first launch, starts
                // LoginActivity and finishes the guide.
                skipTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        VdsAgent.onClick(this, v);
                        RememberMe.get().firstLaunched();
                        Intent intent = new Intent(getActivity(), LoginActivity.class);
                        startActivity(intent);
                        getActivity().finish();
                    }
                });
                // The image is set as the background, not as the image content.
                imageView.setBackgroundResource(imagePaths[i]);
                titleTv.setText(titles[i]);
                contentTv.setText(names[i]);

                data.add(view);
            }
        }

        @Override
        public int getCount() {
            return this.imagePaths.length;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Returns the prebuilt view for this position, so pages are never re-inflated while
            // swiping.
            View view = data.get(position);
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Detaches the page but keeps it in data, so it can be added again when the user
            // swipes back.
            container.removeView(data.get(position));
        }

        /**
         * Scratch fields that the constructor loop overwrites for each page. After construction
         * they point at the last page's views.
         */
        private ImageView imageView;
        private TextView titleTv;
        private TextView contentTv;
        private View skipTv;

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // The key is the page view itself, so identity is enough.
            return view == object;
        }
    }
}
