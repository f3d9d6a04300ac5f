/*
 * Hosts AppraiseCompanyFragment in the content frame and owns the views that fragment moves while
 * its lists scroll: the header, the toolbar and the tab indicator, handed out through getters.
 * onCreate reads the chosen tab, looks up those views and only then adds the fragment, so the
 * fragment finds them when it asks in its own onCreate. The toolbar's back view closes the screen.
 */
package cn.quanodex.xinghuo.course.control.company;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;

import cn.quanodex.xinghuo.course.R;
import cn.quanodex.xinghuo.course.common.activity.BaseActivity;
import cn.quanodex.xinghuo.course.common.widget.indicator.ScrollableIndicator;
import cn.quanodex.xinghuo.course.common.widget.toolbar.LImageRTextTitle;

public class AppraiseCompanyActivity extends BaseActivity {
    public static final String KEY_DEFAULT_TAB = "default_tab";
    private AppraiseCompanyFragment mUserCourseFragment;
    private View mScrollHeader;
    private LImageRTextTitle mToolbar;
    private ScrollableIndicator mIndicator;
    private String mDefaultTab;


    public static void start(Context context) {
        Intent intent = new Intent(context, AppraiseCompanyActivity.class);
        // Starting an activity from a context that is not an activity needs a new task.
        if (!(context instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
    
    public static void start(Context context, String defaultTab) {
        Intent intent = new Intent(context, AppraiseCompanyActivity.class);
        intent.putExtra(KEY_DEFAULT_TAB, defaultTab);
        if (!(context instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.xinghuo_appraise_company_layout);
        // Must run before initView, which passes mDefaultTab on to the fragment.
        getIntentData();
        initHeader();
        initToolBar();
        initView();
    }
    
    private void initHeader() {
        mScrollHeader = findViewById(R.id.user_course_scroll_header);
        // The fragment uses this toolbar's height as the distance it slides the header.
        mToolbar = (LImageRTextTitle) findViewById(R.id.action_bar);
        mIndicator = (ScrollableIndicator) findViewById(R.id.usercourse_indicator);
    }
    
    private void initToolBar() {
        mToolbar.setTitle(R.string.appraise_company);
        mToolbar.getBackView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
    
    /**
     * Without extras, as with start(Context), mDefaultTab stays null and the fragment later falls
     * back to TAG_STUDY. With extras but an empty or missing tab, as with start(context, null),
     * TAG_LEARN is chosen here.
     */
    private void getIntentData() {
        Bundle data = getIntent().getExtras();
        if (data != null) {
            mDefaultTab = data.getString(KEY_DEFAULT_TAB);
            if (TextUtils.isEmpty(mDefaultTab)) {
                mDefaultTab = AppraiseCompanyFragment.TAG_LEARN;
            }
        }
    }

    private void initView() {
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        // The tab travels in the fragment's arguments, where getArgumentData reads it back.
        mUserCourseFragment = AppraiseCompanyFragment.newInstance(mDefaultTab);
        transaction.replace(R.id.content_frame, mUserCourseFragment);
        transaction.commit();
    }
    
    @Override
    protected boolean hasFragment() {
        return false;
    }

    @Override
    protected String getStatisticTag() {
        return AppraiseCompanyActivity.class.getName();
    }
    
    /** @see AppraiseCompanyFragment */ 
    public View getCourseToolbar() {
        return mToolbar;
    }

    /** @see AppraiseCompanyFragment */
    public View getCourseHeader() {
        return mScrollHeader;
    }
    
    /** @see AppraiseCompanyFragment */
    public ScrollableIndicator getCourseIndicator() {
        return mIndicator;
    }
}
