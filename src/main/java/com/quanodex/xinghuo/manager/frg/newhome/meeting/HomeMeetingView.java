/*
 * Renders the home page's meeting card, which is a titled header, a fixed-height list of meetings
 * and a booking bar, filled from a cached copy and then from a network request. The hosting
 * fragment must call onViewCreate before refreshData, because the refresh and update methods first
 * check isAlive and return silently otherwise; onViewDestroy drops the fragment so later refreshes
 * and updates stop. refreshData stores the web view setting in a static field that
 * HomeMeetingAdapter rows also read, sets the title, optionally shows the cache, then requests
 * fresh data. A successful response is written back to the cache and passed to setDataAndUpdateUI,
 * which sizes the list, feeds the adapter and sizes the booking bar. The header's see-all text and
 * the booking bar share one click listener, which opens the list link or the booking link from the
 * latest data.
 */
package com.quanodex.xinghuo.manager.frg.newhome.meeting;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.xiao.framework.log.KLog;
import com.xiao.framework.utils.OnSingleClickListener;
import com.xiao.framework.view.fragment.BaseFragment;
import com.quanodex.xinghuo.manager.R;
import com.quanodex.xinghuo.manager.frg.newhome.common.HomeCardTitleView;
import com.quanodex.xinghuo.manager.frg.newhome.common.HomeViewInterface;
import com.quanodex.xinghuo.manager.frg.newhome.menu.MenuActionHelper;
import com.quanodex.xinghuo.manager.frg.newhome.sp.HomeMeetingSp;
import com.quanodex.xinghuo.manager.utils.DisplayUtils;

import java.util.ArrayList;

import calsadex.app.server.bean.response.oa.meeting.HomeMeetingEntity;
import calsadex.app.server.bean.response.oa.meeting.HomeMeetingList;
import calsadex.app.server.retrofit.BaseSubscriber;
import calsadex.app.server.retrofit.KRetrofit;

public class HomeMeetingView extends FrameLayout implements HomeViewInterface {

    private static final String TAG = "HomeMeetingView";

    private String mTypeName;
    private BaseFragment mBaseFragment;
    private HomeMeetingAdapter mMeetingAdapter;

    private HomeCardTitleView mHomeCardTitleView;
    private RecyclerView mMeetingRv;
    private LinearLayout mMeetingBookLL;
    /**
     * Holds the latest data shown, cached or fetched. It stays null until the first update, and
     * the click handlers check for that before opening a link.
     */
    private HomeMeetingList mHomeMeetingList;
    /**
     * Static, so one value is shared by every instance and by the adapter's row clicks; the most
     * recent refreshData call sets it.
     */
    protected static String sAndroidWebView;

    public HomeMeetingView(@NonNull Context context) {
        super(context);
        init(context);
    }

    public HomeMeetingView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public HomeMeetingView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public HomeMeetingView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    private void init(Context mContext) {
        LayoutInflater.from(mContext).inflate(R.layout.home_meeting_view, this);
        mHomeCardTitleView = findViewById(R.id.mHomeCardTitleView);
        mMeetingRv = findViewById(R.id.mMeetingRv);
        mMeetingBookLL = findViewById(R.id.mMeetingBookLL);
        mHomeCardTitleView.getCardTitleAllTv().setOnClickListener(mOnSingleClickListener);
        mMeetingBookLL.setOnClickListener(mOnSingleClickListener);
        // Vertical list whose height is later set explicitly by setRecyclerViewHeight rather than
        // taken from its content.
        mMeetingRv.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false));
    }

    @Override
    public void onViewCreate(BaseFragment baseFragment) {
        mBaseFragment = baseFragment;
    }

    @Override
    public void onViewDestroy() {
        mBaseFragment = null;
    }

    @Override
    public boolean isAlive() {
        // True only between onViewCreate and onViewDestroy, and only while the fragment itself
        // reports alive.
        return mBaseFragment != null && mBaseFragment.isAlive();
    }

    public void refreshData(String typeName, final String androidWebView, boolean forceCache) {
        if (!isAlive()) {
            return;
        }
        HomeMeetingView.sAndroidWebView = androidWebView;
        setTypeName(typeName);
        // With forceCache the stored list is shown at once, before the request below returns.
        // Without it the card keeps its current contents until the response arrives.
        if (forceCache) {
            setDataAndUpdateUI(HomeMeetingSp.getHomeMeetingList());
        }
        BaseSubscriber mSubscriber =
                KRetrofit.subscriber(
                        KRetrofit.getInstance()
                                .getOaHttpServer()
                                .getOaApi()
                                .getHomeMeetingList(),
                        new BaseSubscriber<HomeMeetingList>() {
                            @Override
                            public void onSuccess(HomeMeetingList homeMeetingList) {
                                // The response is cached before the UI update, so a later refresh
                                // with forceCache shows it even if that refresh's own request
                                // fails.
                                HomeMeetingSp.setHomeMeetingList(homeMeetingList);
                                setDataAndUpdateUI(homeMeetingList);
                            }

                            // Failures change nothing on screen, leaving the cached or previous
                            // data in place.
                            @Override
                            public void onFailed(Throwable e, String errTipsMsg, boolean isShowToast) {

                            }
                        });
        // The subscription is handed to the fragment; mBaseFragment is non-null here because the
        // isAlive check at the top of the method passed.
        mBaseFragment.addRetrofitSubscriber(mSubscriber);
    }

    private void setTypeName(String typeName) {
        if (!isAlive()) {
            return;
        }
        this.mTypeName = typeName;
        mHomeCardTitleView.setName(typeName);
    }

    private void setDataAndUpdateUI(HomeMeetingList mHomeMeetingList) {
        if (!isAlive()) {
            return;
        }
        // Stored before the height helpers run, because both of them read this field rather than
        // the argument.
        this.mHomeMeetingList = mHomeMeetingList;
        setRecyclerViewHeight();
        // The adapter is built on the first update and reused afterwards, so later updates only
        // swap its list and notify it. A null response becomes an empty list.
        if (mMeetingAdapter == null) {
            mMeetingAdapter = new HomeMeetingAdapter(getContext(),
                    mHomeMeetingList == null ? new ArrayList<HomeMeetingEntity>() : mHomeMeetingList.getScheduleList());
            mMeetingRv.setAdapter(mMeetingAdapter);
        } else {
            mMeetingAdapter.setDataAndNotify(
                    mHomeMeetingList == null ? new ArrayList<HomeMeetingEntity>() : mHomeMeetingList.getScheduleList());
        }
        setBookLayoutHeight();
    }

    private void setRecyclerViewHeight() {
        ViewGroup.LayoutParams mLayoutParams = mMeetingRv.getLayoutParams();
        // Each row gets 95dp and the list is capped at three rows: zero items give height 0, two
        // items give 190dp, and five items still give 285dp.
        if (mHomeMeetingList == null || mHomeMeetingList.getScheduleList().size() == 0) {
            mLayoutParams.height = 0;
        } else if (mHomeMeetingList.getScheduleList().size() == 1) {
            mLayoutParams.height = DisplayUtils.dp2px(getContext(), 95);
        } else if (mHomeMeetingList.getScheduleList().size() == 2) {
            mLayoutParams.height = DisplayUtils.dp2px(getContext(), 190);
        } else {
            mLayoutParams.height = DisplayUtils.dp2px(getContext(), 285);
        }
        mMeetingRv.setLayoutParams(mLayoutParams);
    }

    private void setBookLayoutHeight() {
        ViewGroup.LayoutParams mLayoutParams = mMeetingBookLL.getLayoutParams();
        // The booking bar is 60dp tall when there are no meetings and 44dp otherwise.
        if (mHomeMeetingList == null || mHomeMeetingList.getScheduleList().size() == 0) {
            mLayoutParams.height = DisplayUtils.dp2px(getContext(), 60);
        } else {
            mLayoutParams.height = DisplayUtils.dp2px(getContext(), 44);
        }
        mMeetingBookLL.setLayoutParams(mLayoutParams);
    }

    private final OnSingleClickListener mOnSingleClickListener = new OnSingleClickListener() {
        @Override
        public void onSingleClick(View v) {
            // One listener serves both views, so the target is chosen by comparing the clicked
            // view's identity.
            if (v == mHomeCardTitleView.getCardTitleAllTv()) {
                handleMeetingAllClick();
            } else if (v == mMeetingBookLL) {
                handleMeetingBookClick();
            }
        }
    };

    private void handleMeetingAllClick() {
        // Before any data arrives there is no link to open, so the tap is only logged.
        if (mHomeMeetingList == null) {
            KLog.i(TAG, "mHomeMeetingList null all");
            return;
        }
        toMeetingH5(getContext(), mHomeMeetingList.getListLink());
    }

    private void handleMeetingBookClick() {
        if (mHomeMeetingList == null) {
            KLog.i(TAG, "mHomeMeetingList null book");
            return;
        }
        toMeetingH5(getContext(), mHomeMeetingList.getBookLink());
    }

    /**
     * A null or empty link is logged and skipped; otherwise the jump uses the shared static web
     * view setting.
     */
    private void toMeetingH5(Context mContext, String jumpUrl) {
        if (TextUtils.isEmpty(jumpUrl)) {
            KLog.i(TAG, "toMeetingH5 url null");
            return;
        }
        MenuActionHelper.jumpH5(mContext, jumpUrl, sAndroidWebView, null);
    }

}
