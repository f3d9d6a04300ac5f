/*
 * Image picker preview that lets the user page through candidate images and toggle each one in or
 * out of a selection, then hands the selection back to the caller. startForResult passes the full
 * list, the current selection, a maximum count, a start index and an empty-choice flag. initData
 * reads these and lets saved instance state override the selection and position. Each toggle or
 * page change runs updateInfo, which redraws the page title, the finish button's count and enabled
 * state, and the toggle icon. leave always returns the selection list, with RESULT_OK only when
 * the finish button was pressed.
 */
package calsadex.app.imageselector.preview;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.xiao.framework.utils.AnimationUtil;
import com.xiao.framework.utils.DisplayUtil;
import com.xiao.framework.utils.XToast;
import com.xiao.framework.view.activity.BaseActivity;
import com.quanodex.xinghuo.manager.core.R;

import java.util.ArrayList;

/**
 * 预览图片
 */
public class PreviewActivity extends BaseActivity implements View.OnClickListener, PictureFragment.OnImageClickListener {

    private static final String TAG = "PreviewActivity";

    private static final String KEY_PATH_LIST = "path_list";
    /**
     * Public because the caller reads the returned selection from the result intent under this
     * key.
     */
    public static final String KEY_SELECTED_LIST = "select_list";
    private static final String KEY_MAX_COUNT = "max_count";
    /**
     * Used both as an intent extra and as the saved-state key, so a recreated screen reopens on
     * the page last shown.
     */
    private static final String KEY_INIT_POS = "init_pos";
    private static final String KEY_CAN_EMPTY_CHOICE = "can_empty_choice";

    private ArrayList<String> mPathList = new ArrayList<>();
    private ArrayList<String> mSelectedList = new ArrayList<>();
    private int mMaxCount;
    private int mInitPos;
    private boolean mCanEmptyChoice;

    private ExtendedViewPager mViewPager;
    // UI
    private View mTopLayout;
    private View mBackLayout;
    private TextView mTitleTextView;
    private ImageView mToggleImageView;
    private View mFooterLayout;
    private TextView mCountTextView;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_preview;
    }

    /**
     * 启动图片预览界面
     *
     * @param pathList
     * @param initPos
     */
    public static void startForResult(Activity activity, int requestCode, ArrayList<String> pathList, ArrayList<String> selectedList,
                                      int maxCount, int initPos, boolean canEmptyChoice) {
        Intent it = new Intent(activity, PreviewActivity.class);
        it.putExtra(KEY_PATH_LIST, pathList);
        it.putExtra(KEY_SELECTED_LIST, selectedList);
        it.putExtra(KEY_MAX_COUNT, maxCount);
        it.putExtra(KEY_INIT_POS, initPos);
        it.putExtra(KEY_CAN_EMPTY_CHOICE, canEmptyChoice);

        // The caller must be an Activity so that the result comes back through onActivityResult
        // with the given request code.
        activity.startActivityForResult(it, requestCode);
        activity.overridePendingTransition(R.anim.big_picture_in, 0);
    }

    private void getSaveInstanceState(Bundle savedInstanceState) {
        if (savedInstanceState == null) {
            return;
        }
        // Restored values replace the intent's selection, so toggles made before recreation are
        // kept.
        mSelectedList = savedInstanceState.getStringArrayList(KEY_SELECTED_LIST);
        mInitPos = savedInstanceState.getInt(KEY_INIT_POS, 0);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putStringArrayList(KEY_SELECTED_LIST, mSelectedList);
        outState.putInt(KEY_INIT_POS, mViewPager.getCurrentItem());
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        Intent it = getIntent();
        mPathList = it.getStringArrayListExtra(KEY_PATH_LIST);
        mSelectedList = it.getStringArrayListExtra(KEY_SELECTED_LIST);
        // A missing max count defaults to 20 selections.
        mMaxCount = it.getIntExtra(KEY_MAX_COUNT, 20);

        mInitPos = it.getIntExtra(KEY_INIT_POS, 0);
        mCanEmptyChoice = it.getBooleanExtra(KEY_CAN_EMPTY_CHOICE, false);

        // 防错处理
        if (mPathList == null) {
            mPathList = new ArrayList<>();
        }
        if (mSelectedList == null) {
            mSelectedList = new ArrayList<>();
        }
        // Runs after the intent defaults so that saved state, when present, takes priority.
        getSaveInstanceState(savedInstanceState);
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(0, R.anim.big_picture_out);
    }

    @Override
    public void onBackPressed() {
        // Back never submits: it returns RESULT_CANCELED, but the edited selection is still
        // attached.
        leave(false);
    }

    @Override
    protected void onCutOutSafeInsetsGot(int safeInsetLeft, int safeInsetTop, int safeInsetRight, int safeInsetBottom) {
        super.onCutOutSafeInsetsGot(safeInsetLeft, safeInsetTop, safeInsetRight, safeInsetBottom);
        int statusbarHeight = DisplayUtil.getStatusBarHeight(this);
        mTopLayout.setPadding(0, statusbarHeight, 0, 0);
    }

    @Override
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        if (v == mBackLayout) {
            leave(false);
        } else if (v == mCountTextView) {
            leave(true);
        } else if (v == mToggleImageView) {
            // The toggle acts on the page currently shown, and the selection is matched by equal
            // path strings.
            String curPathorUrl = mPathList.get(mViewPager.getCurrentItem());
            if (mSelectedList.indexOf(curPathorUrl) < 0) {// 不包括,添加
                // 检测是否可以添加
                if (mMaxCount >= 0 && mSelectedList.size() >= mMaxCount) {
                    XToast.show(PreviewActivity.this, getString(R.string.album_select_max_count_tips, mMaxCount), Toast.LENGTH_SHORT);
                    return;
                }
                mSelectedList.add(curPathorUrl);
            } else {// 去除
                // Removes the first equal entry; toggling only adds a path it did not find, so
                // there is at most one copy of each path.
                mSelectedList.remove(curPathorUrl);
            }
            // Redraws the icon and count at once, since a toggle does not change the page and so
            // fires no page-change event.
            updateInfo(mViewPager.getCurrentItem());
        }
    }

    private class PreviewAdapter extends FragmentStatePagerAdapter {

        public PreviewAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Every page here is loaded as a local file with the default icon set, unlike
            // ImagesPreviewActivity which passes both flags through.
            return PictureFragment.newInstance(mPathList.get(position), false, true);
        }

        @Override
        public int getCount() {
            return mPathList == null ? 0 : mPathList.size();
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes the pager recreate every page whenever the adapter data changes.
            return POSITION_NONE;
        }
    }

    @Override
    public void onImageClick(boolean isLoadFailed) {
        // The load-failure flag is ignored here, so a tap always just toggles the top and footer
        // bars.
        if (mTopLayout.getVisibility() == View.VISIBLE) {
            hideTitleAndStatuaBar();
        } else {
            showTitleAndStatuaBar();
        }
    }

    @Override
    public void initializeViews() {
        // 取画面
        mViewPager = (ExtendedViewPager) findViewById(R.id.viewpager);
        mTopLayout = findViewById(R.id.title_bar_layout);
        mBackLayout = findViewById(R.id.title_back_layout);
        mTitleTextView = (TextView) findViewById(R.id.title_title_text);
        mToggleImageView = (ImageView) findViewById(R.id.toggle_imageview);
        mFooterLayout = findViewById(R.id.footer_layout);
        mCountTextView = (TextView) findViewById(R.id.finish_textview);
    }

    @Override
    public void setViewListeners() {
        mBackLayout.setOnClickListener(this);
        mToggleImageView.setOnClickListener(this);
        mCountTextView.setOnClickListener(this);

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
        showTitleAndStatuaBar();
        // 2.设置图片显示adapter
        PreviewAdapter adapter = new PreviewAdapter(getSupportFragmentManager());
        mViewPager.setAdapter(adapter);
        // 3. 设置默认初始位置
        if (mInitPos >= 0 && mInitPos < adapter.getCount()) {
            mViewPager.setCurrentItem(mInitPos, false);
            updateInfo(mInitPos);
        }
    }

    /**
     * 显示状态栏与标题栏
     */
    private void showTitleAndStatuaBar() {

        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Layout stays full-screen so hiding the status bar does not move the image; the top and
        // footer bars fade together.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        AnimationUtil.fadeIn(this, mTopLayout);
        AnimationUtil.fadeIn(this, mFooterLayout);
    }

    /**
     * 隐藏状态栏与顶部
     */
    private void hideTitleAndStatuaBar() {
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        AnimationUtil.fadeOut(this, mTopLayout);
        AnimationUtil.fadeOut(this, mFooterLayout);
    }

    /**
     * 更新信息
     *
     * @param pos
     */
    private void updateInfo(int pos) {
        // Zero-based pos, so the second of 5 images reads "2/5".
        String title = (pos + 1) + "/" + mPathList.size();
        mTitleTextView.setText(title);


        // 更新是否勾选
        int count = mSelectedList.size();
        mCountTextView.setText(String.format(getString(R.string.album_finish), count));
        // Unless empty choice is allowed, finishing is only possible with at least one image
        // selected.
        if (mCanEmptyChoice) {
            mCountTextView.setEnabled(true);
        } else {
            mCountTextView.setEnabled(count > 0);
        }
        // toggle
        String curPathOrUrl = mPathList.get(pos);
        // The toggle icon shows the selected state exactly when the current page's path is in the
        // selection.
        if (mSelectedList.indexOf(curPathOrUrl) < 0) {
            mToggleImageView.setImageResource(R.drawable.album_toggle);
        } else {
            mToggleImageView.setImageResource(R.drawable.album_toggle_s);
        }
    }

    private void leave(boolean isSubmit) {
        // resultData
        Intent it = new Intent();
        // The list goes back with both result codes, so the caller can keep or discard the edits
        // depending on the code.
        it.putExtra(KEY_SELECTED_LIST, mSelectedList);

        if (isSubmit) {
            setResult(RESULT_OK, it);
        } else {
            setResult(RESULT_CANCELED, it);
        }
        finish();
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
