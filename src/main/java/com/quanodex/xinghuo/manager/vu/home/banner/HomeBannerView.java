/*
 * Shows a horizontally paged banner of AppNewsEntity items with a row of indicator dots. When
 * there is more than one page and the caller says the banner is showing, it turns one page every
 * three seconds. updateData rebuilds or refreshes both adapters, jumps to the pager adapter's
 * starting position, and then starts or stops autoplay. onPageSelected keeps the dot selection in
 * step with the pager. Autoplay runs on a main-looper Handler shared by startPlay, nextPlay and
 * stopPlay, and mRunnable marks the one live tick. release tears everything down, and a later
 * updateData then builds fresh adapters.
 */
package com.quanodex.xinghuo.manager.vu.home.banner;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.quanodex.entity.AppNewsEntity;
import com.quanodex.xinghuo.manager.R;

import java.util.ArrayList;
import java.util.List;

public class HomeBannerView extends FrameLayout {

    private static final String TAG = "HomeBannerView";

    /**
     * Delay in milliseconds between automatic page turns.
     */
    private static final int PLAY_INTERVAL = 3 * 1000;
    private ViewPager mBannerVp;
    private RecyclerView mIndicatorRv;
    private HomeBannerIndicatorAdapter mIndicatorAdapter;
    private HomeBannerPagerAdapter mBannerPagerAdapter;
    private Handler mHandler;
    /**
     * The only tick allowed to act; stopPlay clears it and each nextPlay replaces it.
     */
    private Runnable mRunnable;

    public HomeBannerView(Context context) {
        super(context);
        init(context);
    }

    public HomeBannerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public HomeBannerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public HomeBannerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    private void init(Context context) {
        // With attachToRoot true, inflate returns this view itself, so the lookups below search
        // the whole banner.
        View rootView = LayoutInflater.from(context)
                .inflate(R.layout.home_banner_view, this, true);

        mBannerVp = rootView.findViewById(R.id.mBannerVp);
        mIndicatorRv = rootView.findViewById(R.id.mIndicatorRv);
        mIndicatorRv.setLayoutManager(new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false));

        mBannerVp.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // The listener outlives the adapters: it is added here before any data arrives,
                // and release nulls them again. The pager position is mapped through the pager
                // adapter rather than used directly as a dot index.
                if (mIndicatorAdapter != null && mBannerPagerAdapter != null) {
                    mIndicatorAdapter.setSelectionAndNotify(
                            mBannerPagerAdapter.getIndicatorPosition(position));
                }
            }
        });
    }


    public void updateData(List<AppNewsEntity> dataList, boolean isShowing) {
        if (dataList == null) {
            dataList = new ArrayList<>();
        }
        // Dots are rebuilt from the list size with the selection reset to 0, matching the jump to
        // the start position below.
        if (mIndicatorAdapter == null) {
            mIndicatorAdapter = new HomeBannerIndicatorAdapter(dataList.size(), 0);
            mIndicatorRv.setAdapter(mIndicatorAdapter);
        } else {
            mIndicatorAdapter.setDataAndNotify(dataList.size(), 0);
        }
        // One page or none needs no dots; each VdsAgent call reports the visibility change to the
        // GrowingIO agent.
        if (mIndicatorAdapter.getItemCount() <= 1) {
            mIndicatorRv.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(mIndicatorRv, View.GONE);
        } else {
            mIndicatorRv.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(mIndicatorRv, View.VISIBLE);
        }

        if (mBannerPagerAdapter == null) {
            mBannerPagerAdapter = new HomeBannerPagerAdapter(dataList);
            mBannerVp.setAdapter(mBannerPagerAdapter);
        } else {
            mBannerPagerAdapter.setDataAndNotify(dataList);
        }
        int initPosition = mBannerPagerAdapter.getInitPosition();
        mBannerVp.setCurrentItem(initPosition, false);

        // For example, three items with isShowing true start autoplay, while the same list with
        // isShowing false, or a single item, stops it.
        if (mBannerPagerAdapter.getCount() <= 1 || !isShowing) {
            stopPlay();
        } else {
            startPlay();
        }
    }

    public void startPlay() {
        // Cancels any pending tick first, so repeated calls never leave two timers running.
        stopPlay();
        if (mBannerPagerAdapter != null &&
                mBannerPagerAdapter.getCount() > 1) {
            if (mHandler == null) {
                mHandler = new Handler(Looper.getMainLooper());
            }
            nextPlay();
        }
    }

    private void nextPlay() {
        if (mHandler == null) {
            return;
        }
        mRunnable = new Runnable() {
            @Override
            public void run() {
                // removeCallbacks cannot reach a tick that is already running. Comparing against
                // mRunnable lets such a stale tick exit once stopPlay or a newer startPlay has
                // replaced it.
                if (this != mRunnable) {
                    return;
                }
                // Moves one page forward with animation and schedules the next tick, so the chain
                // keeps going until it is stopped.
                mBannerVp.setCurrentItem(mBannerVp.getCurrentItem() + 1);
                nextPlay();
            }
        };
        mHandler.postDelayed(mRunnable, PLAY_INTERVAL);
    }

    public void stopPlay() {
        if (mHandler != null && mRunnable != null) {
            mHandler.removeCallbacks(mRunnable);
            mRunnable = null;
        }
    }

    public void release() {
        stopPlay();
        // Dropping the handler makes nextPlay a no-op until startPlay creates a new one.
        mHandler = null;
        if (mIndicatorAdapter != null) {
            mIndicatorAdapter.setDataAndNotify(0, 0);
            mIndicatorAdapter = null;
        }
        if (mBannerPagerAdapter != null) {
            mBannerPagerAdapter.setDataAndNotify(null);
            mBannerPagerAdapter = null;
        }
    }
}
