/*
 * Hosts the user course screen. onCreate reads an optional default tab from the intent, binds the
 * header views, wires up the toolbar and places a UserCourseFragment in content_frame. The
 * toolbar's right text opens a filter popup; each choice relabels that text and posts a
 * ChangeSortModeEvent on the default EventBus. A double tap on the toolbar posts
 * OnUserCourseActionDoubleTap. Key presses reach the fragment first, and attaching tab fragments
 * are forwarded to it through onFragmentAttach.
 */
package cn.quanodex.xinghuo.course.control.usercourse;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.core.view.GestureDetectorCompat;
import androidx.appcompat.widget.PopupMenu;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import cn.quanodex.xinghuo.course.R;
import cn.quanodex.xinghuo.course.common.activity.BaseActivity;
import cn.quanodex.xinghuo.course.common.fragment.BaseFragment;
import cn.quanodex.xinghuo.course.common.fragment.FragmentAttachListener;
import cn.quanodex.xinghuo.course.common.widget.indicator.ScrollableIndicator;
import cn.quanodex.xinghuo.course.common.widget.toolbar.LImageRTextTitle;
import cn.quanodex.xinghuo.course.control.event.Event;
import cn.quanodex.xinghuo.course.control.event.UserCourseEvent;

import de.greenrobot.event.EventBus;

/**
 * 课程首页
 */

public class UserCourseActivity extends BaseActivity implements FragmentAttachListener, PopupMenu.OnMenuItemClickListener {

    public static final String KEY_DEFAULT_TAB = "default_tab";

    private static final String TAG = UserCourseActivity.class.getSimpleName();

    private UserCourseFragment mUserCourseFragment;

    private View mScrollHeader;
    private PopupMenu mPopupMenu;

    private String mDefaultTab;
    private ScrollableIndicator mIndicator;
    private LImageRTextTitle mToolbar;
    private boolean mDeleteItemShouldShow = false;
    private GestureDetectorCompat mGestureDetector;

    /**
     * Every callback here returns false, so this listener claims no single tap, scroll or fling.
     * Only onDoubleTap below consumes a gesture.
     */
    private GestureDetector.OnGestureListener mOnActionBarGestureListener = new GestureDetector.OnGestureListener() {

        @Override
        public boolean onDown(MotionEvent e) {
            return false;
        }

        @Override
        public void onShowPress(MotionEvent e) {
        }

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            return false;
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            return false;
        }

        @Override
        public void onLongPress(MotionEvent e) {

        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            return false;
        }
    };

    private GestureDetector.OnDoubleTapListener mOnDoubleTapListener = new GestureDetector.OnDoubleTapListener() {

        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            return false;
        }

        @Override
        public boolean onDoubleTap(MotionEvent e) {
            // The event carries this activity's toString() value as an identifier of the sender.
            // Returning true marks the double tap as handled.
            EventBus.getDefault().post(new Event.OnUserCourseActionDoubleTap(UserCourseActivity.this.toString()));
            return true;
        }

        @Override
        public boolean onDoubleTapEvent(MotionEvent e) {
            return false;
        }
    };

    /**
     * Any context other than an Activity gets FLAG_ACTIVITY_NEW_TASK, for example an application
     * context or a Service.
     */
    public static void start(final Context context) {
        Intent intent = new Intent(context, UserCourseActivity.class);

        if (!(context instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }

        context.startActivity(intent);
    }

    /**
     * Follows the same launch-flag rule as start(Context). getIntentData reads the tab back and
     * replaces a null or empty value with "tab_learn".
     */
    public static void start(final Context context, String defaultTab) {

        Intent intent = new Intent(context, UserCourseActivity.class);

        if (!(context instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }

        intent.putExtra(KEY_DEFAULT_TAB, defaultTab);

        context.startActivity(intent);
    }

    /**
     * For example, start(context) adds no extras, so the bundle is null and mDefaultTab stays null
     * when it is passed to UserCourseFragment.newInstance. start(context, "") or start(context,
     * null) does add an extra, and the empty value becomes "tab_learn".
     */
    private void getIntentData() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            mDefaultTab = bundle.getString(KEY_DEFAULT_TAB);
            if (TextUtils.isEmpty(mDefaultTab)) {
                mDefaultTab = "tab_learn";
            }
        }
    }

    /**
     * Must run after setContentView, because it looks views up in the inflated layout, and before
     * initToolBar, which uses mToolbar.
     */
    private void initHeader() {
        mScrollHeader = findViewById(R.id.user_course_scroll_header);
        mToolbar = (LImageRTextTitle) findViewById(R.id.action_bar);
        mIndicator = (ScrollableIndicator) findViewById(R.id.usercourse_indicator);
    }

    private void initToolBar() {
        mToolbar.setTitle(R.string.xinghuo_title_my_course);
        mToolbar.getBackView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        mToolbar.getRightText().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showActionMenu(v);
            }
        });

        // Double taps anywhere on the toolbar are detected through its touch listener.
        setDoubleClick(mToolbar);
    }

    private void initView() {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();

        // mDefaultTab must already be set by getIntentData, which is why this step runs last in
        // onCreate. commit() schedules the transaction rather than running it at once.
        mUserCourseFragment = UserCourseFragment.newInstance(mDefaultTab);

        transaction.replace(R.id.content_frame, mUserCourseFragment);

        transaction.commit();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.xinghuo_activity_user_course);

        getIntentData();

        initHeader();

        initToolBar();

        initView();
    }

    @Override
    public void onFragmentAttach(final Fragment f) {
        // The field is refreshed whenever any UserCourseFragment attaches, not only the one built
        // in initView. Child BaseFragments tagged "tab_study" or "tab_learn" are passed on to it,
        // but only once the parent fragment is known; a child that attaches earlier is not
        // forwarded.
        if (f instanceof UserCourseFragment) {
            mUserCourseFragment = (UserCourseFragment) f;
        }

        if (f instanceof BaseFragment) {
            final String tag = ((BaseFragment) f).getFindTag();
            if (!TextUtils.isEmpty(tag)) {
                if (mUserCourseFragment != null && (tag.equals("tab_study") || tag.equals("tab_learn"))) {
                    mUserCourseFragment.onFragmentAttach(f);
                }
            }
        }
    }

    public ScrollableIndicator getCourseIndicator() {
        return mIndicator;
    }

    public View getCourseHeader() {
        return mScrollHeader;
    }

    public View getCourseToolbar() {
        return mToolbar;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        // Each known item relabels the toolbar's right text with the chosen filter and posts the
        // matching sort style. An unknown ID, or a null toolbar, changes nothing.
        final int menuId = item.getItemId();
        if (mToolbar != null) {
            TextView selectBtn = mToolbar.getRightText();
            if (menuId == R.id.select_all) {
                selectBtn.setText(R.string.xinghuo_all);
                EventBus.getDefault().post(new UserCourseEvent.ChangeSortModeEvent(UserCourseEvent.ChangeSortModeEvent.Style.ALL));
            } else if (menuId == R.id.select_required) {
                selectBtn.setText(R.string.xinghuo_course_required);
                EventBus.getDefault().post(new UserCourseEvent.ChangeSortModeEvent(UserCourseEvent.ChangeSortModeEvent.Style.REQUIRED));
            } else if (menuId == R.id.select_elective) {
                selectBtn.setText(R.string.xinghuo_course_elective);
                EventBus.getDefault().post(new UserCourseEvent.ChangeSortModeEvent(UserCourseEvent.ChangeSortModeEvent.Style.ELECTIVE));
            }
        }
        return false;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The fragment gets the key first. When it returns true, the activity's own handling is
        // skipped, such as finishing on back.
        return (mUserCourseFragment != null && mUserCourseFragment.onKeyDown(keyCode, event)) || super.onKeyDown(keyCode, event);
    }

    @Override
    protected boolean hasFragment() {
        return true;
    }

    @Override
    protected String getStatisticTag() {
        return TAG;
    }

    private void showActionMenu(View v) {
        // The popup is built once, anchored to the first view passed in, and reused on every later
        // call.
        if (mPopupMenu == null) {
            mPopupMenu = new PopupMenu(this, v);
            mPopupMenu.setGravity(Gravity.RIGHT);
            MenuInflater inflater = mPopupMenu.getMenuInflater();
            inflater.inflate(R.menu.xinghuo_menu_user_course, mPopupMenu.getMenu());
            mPopupMenu.setOnMenuItemClickListener(this);
        }
        mPopupMenu.show();
    }

    private void setDoubleClick(View actionBarView) {

        if (actionBarView != null) {

            mGestureDetector = new GestureDetectorCompat(this, mOnActionBarGestureListener);

            mGestureDetector.setOnDoubleTapListener(mOnDoubleTapListener);

            // Every touch on the action bar goes to the detector, and the listener returns the
            // detector's answer, so only gestures the detector handles are consumed.
            actionBarView.setOnTouchListener(new View.OnTouchListener() {
                @SuppressLint("ClickableViewAccessibility")
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    return mGestureDetector.onTouchEvent(event);
                }
            });
        }
    }
}
