/*
 * Full-screen, swipeable viewer for a list of image paths or URLs, opened through start() with the
 * list and a starting index. initData reads the intent extras, or the position saved by
 * onSaveInstanceState, and clamps that position into the list. onCreate then gives the ViewPager
 * an adapter that builds one PictureFragment per entry. Each fragment reports taps back through
 * onImageClick. A tap hides or shows the title bar and status bar, or closes the screen when that
 * image failed to load. Page changes refresh the optional "n/total" title through updateInfo.
 */
package calsadex.app.imageselector.preview;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.xiao.framework.utils.AnimationUtil;
import com.xiao.framework.utils.DisplayUtil;
import com.xiao.framework.view.activity.BaseActivity;
import com.quanodex.xinghuo.manager.core.R;

import java.util.ArrayList;

import calsadex.app.base.widget.titlebar.XhLImageRImageTitle;

/**
 * 图片预览
 */
public class ImagesPreviewActivity extends BaseActivity implements View.OnClickListener, PictureFragment.OnImageClickListener {

    private static final String TAG = "ImagesPreviewActivity";

    /**
     * Replaced in initData by the intent's list, or by an empty list when that extra is missing,
     * so it is never null after initData.
     */
    private ArrayList<String> mPathList = new ArrayList<>();
    /**
     * Index of the page to open first, always inside the list bounds after initData, or 0 when the
     * list is empty.
     */
    private int mInitPos;
    private boolean mShowPageNum;
    private boolean mIsFromTimu;
    private boolean mIsLocal;

    private ExtendedViewPager mViewPager;
    // UI
    private View mActivityRootLayout;
    private View mTitleLayout;
    private PreviewAdapter mAdapter;
    private XhLImageRImageTitle mLImageRImageTitle;


    @Override
    protected int getContentViewId() {
        return R.layout.activity_images_preview;
    }

    /**
     * 启动图片预览界面
     *
     * @param pathList
     * @param initPos
     * @param isLocal
     */
    public static void start(Context context, ArrayList<String> pathList, int initPos, boolean isLocal, boolean showPageNum, boolean isFromTimu) {
        // The extra keys written here are the same ones initData reads, so the two methods must
        // change together.
        Intent it = new Intent(context, ImagesPreviewActivity.class);
        it.putExtra("pathList", pathList);
        it.putExtra("initPos", initPos);
        it.putExtra("isLocal", isLocal);
        it.putExtra("showPageNum", showPageNum);
        it.putExtra("isFromTimu", isFromTimu);
        // An Activity can only be started from a non-Activity context with FLAG_ACTIVITY_NEW_TASK,
        // and only an Activity can override the enter transition.
        if (!(context instanceof Activity)) {
            it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(it);
        if (context instanceof Activity) {
            ((Activity) context).overridePendingTransition(R.anim.big_picture_in, 0);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stores -1 for an empty list; initData clamps it back to 0 when the screen is recreated.
        int currentItem = mPathList != null && !mPathList.isEmpty() ? mViewPager.getCurrentItem() : -1;
        outState.putInt("initPos", currentItem);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        Intent it = getIntent();
        mPathList = it.getStringArrayListExtra("pathList");
        mIsLocal = it.getBooleanExtra("isLocal", false);
        mShowPageNum = it.getBooleanExtra("showPageNum", false);
        mIsFromTimu = it.getBooleanExtra("isFromTimu", false);
        // After recreation the saved page wins over the intent's starting index, so the user
        // returns to the page they were on.
        if (savedInstanceState == null) {
            mInitPos = it.getIntExtra("initPos", 0);
        } else {
            mInitPos = savedInstanceState.getInt("initPos", 0);
        }
        // 防错处理
        if (mPathList == null) {
            mPathList = new ArrayList<>();
        }
        // Out-of-range positions fall back to the first page, for example index 5 with 3 images
        // becomes 0, so later mPathList.get(mInitPos) calls cannot throw.
        if (mInitPos < 0 || mInitPos >= mPathList.size()) {
            mInitPos = 0;
        }
    }

    @Override
    public void finish() {
        super.finish();
        // Plays the exit animation on every close, whether from the back icon or from a failed
        // image tap.
        overridePendingTransition(0, R.anim.big_picture_out);
    }

    @Override
    protected void onCutOutSafeInsetsGot(int safeInsetLeft, int safeInsetTop, int safeInsetRight, int safeInsetBottom) {
        super.onCutOutSafeInsetsGot(safeInsetLeft, safeInsetTop, safeInsetRight, safeInsetBottom);
        // The cutout insets are not used; the title bar is pushed down by exactly the status bar
        // height, because content is drawn under the status bar.
        int statusbarHeight = DisplayUtil.getStatusBarHeight(this);
        mTitleLayout.setPadding(0, statusbarHeight, 0, 0);
    }

    @Override
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        if (v == mLImageRImageTitle.getLeftImageView()) {
            finish();
        }
    }

    private class PreviewAdapter extends FragmentStatePagerAdapter {

        public PreviewAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Each page gets its own fragment carrying only its path plus the two display flags,
            // so pages hold no reference to the shared list.
            return PictureFragment.newInstance(mPathList.get(position), mIsFromTimu, mIsLocal);
        }

        @Override
        public int getCount() {
            return mPathList == null ? 0 : mPathList.size();
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes the pager rebuild every fragment when the adapter data changes,
            // instead of keeping stale pages.
            return POSITION_NONE;
        }
    }

    @Override
    public void onImageClick(boolean isLoadFailed) {
        // A tap on an image that failed to load closes the viewer; a tap on a loaded image
        // switches between full-screen and the title bar being visible.
        if (isLoadFailed) {
            finish();
        } else {
            if (mTitleLayout.getVisibility() == View.VISIBLE) {
                hideTitleAndStatuaBar();
            } else {
                showTitleAndStatuaBar();
            }
        }
    }

    @Override
    public void initializeViews() {
        // UI
        mActivityRootLayout = findViewById(R.id.activityRootView);
        mTitleLayout = findViewById(R.id.titleLayout);
        mLImageRImageTitle = findViewById(R.id.lImageRImageTitle);
        // 取画面
        mViewPager = (ExtendedViewPager) findViewById(R.id.viewpager);

    }

    @Override
    public void setViewListeners() {
        //LIMageRImageTitleListener
        mLImageRImageTitle.getLeftImageView().setOnClickListener(this);

        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                updateInfo(position);
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fields read below are assigned only in initData and initializeViews, so those must
        // already have run by the time super.onCreate returns.
        showTitleAndStatuaBar();
        // 2.设置图片显示adapter
        if (mIsFromTimu) {
            mActivityRootLayout.setBackgroundColor(Color.WHITE);
        }
        mAdapter = new PreviewAdapter(getSupportFragmentManager());
        mViewPager.setAdapter(mAdapter);
        // 3. 设置默认初始位置
        if (mInitPos >= 0 && mInitPos < mAdapter.getCount()) {
            mViewPager.setCurrentItem(mInitPos, false);
            updateInfo(mInitPos);
        }
    }

    /**
     * 显示状态栏与标题栏
     */
    private void showTitleAndStatuaBar() {

        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Keeping the layout-fullscreen flag means content stays laid out under the status bar, so
        // showing or hiding the bar does not shift the image.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        AnimationUtil.fadeIn(this, mTitleLayout);
    }

    /**
     * 隐藏状态栏与顶部
     */
    private void hideTitleAndStatuaBar() {
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        AnimationUtil.fadeOut(this, mTitleLayout);
    }

    /**
     * 更新信息
     *
     * @param pos
     */
    private void updateInfo(int pos) {
        if (mShowPageNum) {
            // Positions are zero-based, so page 0 of 3 shows as "1/3".
            String title = (pos + 1) + "/" + mPathList.size();
            mLImageRImageTitle.setTitle(title);
        }

    }

    @Override
    protected String getStatisticTag() {
        return TAG;
    }

    @Override
    protected boolean isContentFillStatusBar() {
        return true;
    }

    @Override
    protected boolean isCutoutEnable() {
        return true;
    }
}
