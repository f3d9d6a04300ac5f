/*
 * Search screen that switches between a list of past and popular keywords and a pager of search
 * results. onCreate reads an optional keyword from the intent, queues a history query through
 * KJobManager and asks SearchApi for hot keywords. If a keyword was passed, it searches at once.
 * Searches go through mOnSearchListener, whether started by performSearch or handed to
 * SearchAdapter; the listener records the keyword, fills the input box and requests courses and
 * users. A reply reaches onSuccessSearch, which passes it to ResultPagerAdapter and shows the
 * results, and clearing the input brings the keyword list back.
 */
package cn.quanodex.xinghuo.course.control.search;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import cn.quanodex.xinghuo.course.R;
import cn.quanodex.xinghuo.course.common.activity.SwipeBackBaseActivity;
import cn.quanodex.xinghuo.course.common.fragment.BaseFragment;
import cn.quanodex.xinghuo.course.common.fragment.FragmentAttachListener;
import cn.quanodex.xinghuo.course.common.widget.indicator.ScrollableIndicator;
import cn.quanodex.xinghuo.course.control.api.Api;
import cn.quanodex.xinghuo.course.control.api.SearchApi;
import cn.quanodex.xinghuo.course.control.job.KJobManager;
import cn.quanodex.xinghuo.course.control.job.SearchHistoryJob;
import cn.quanodex.xinghuo.course.util.AppInfoUtil;
import cn.quanodex.xinghuo.course.util.MToast;
import cn.quanodex.xinghuo.course.util.NetworkUtil;
import cn.quanodex.xinghuo.course.util.view.KeyboardUtil;

import java.util.ArrayList;

public class SearchActivity extends SwipeBackBaseActivity implements FragmentAttachListener {

    /**
     * Intent extra key written by start(Context, String) and read by getArgumentData.
     */
    private static final String KEYWORD = "keyword";

    public static void start(Context context) {
        if (context != null) {
            Intent intent = new Intent(context, SearchActivity.class);
            // Starting an activity from a context outside an Activity, such as the application
            // context or a Service, needs NEW_TASK. Activity callers are left without the flag.
            if (!(context instanceof Activity)) {
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        }
    }

    /**
     * Like start(Context) but also stores the keyword. onCreate searches for it at once if it is
     * not empty after trimming.
     */
    public static void start(Context context, String keyword) {
        if (context != null) {
            Intent intent = new Intent(context, SearchActivity.class);
            if (!(context instanceof Activity)) {
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            intent.putExtra(KEYWORD, keyword);
            context.startActivity(intent);
        }
    }


    /**
     * Simple class name, used as the tag of the hot-keyword request and returned by
     * getStatisticTag.
     */
    private static final String TAG = SearchActivity.class.getSimpleName();
    /**
     * 请求结果的页面数量
     */
    private static final int PAGE_COUNT = 1;
    private static final int POSITION_NONE = -1;
    private static final int POSITION_TEACHER = 1;
    /**
     * getItem treats position 0 as the course page and any other position as the user page.
     * Because getCount returns PAGE_COUNT, which is 1, the pager only creates the course page.
     */
    private static final int POSITION_COURSE = 0;

    private ResultPagerAdapter mPagerAdapter;
    private ListView mListView;               //搜索记录、热门搜索
    private ViewPager mViewPager;          //搜索结果
    private SearchAdapter mSearchAdapter;

    private ScrollableIndicator mIndicator;
    private TitleSearchView mSearchView;

    /**
     * Set either by getItem when the pager first builds the page or by onFragmentAttach.
     * ResultPagerAdapter.search pushes new results only to fragments held in these fields.
     */
    private SearchCourseFragment mCourseFragment = null;
    private SearchUserFragment mUserFragment = null;

    private String mSearchKeyword;               //intent中传递过来的搜索关键字


    /**
     * Receives the stored history from the QUERY job queued in onCreate and redraws the keyword
     * list.
     */
    private SearchHistoryJob.QueryListener mQueryListener = new SearchHistoryJob.QueryListener() {
        @Override
        public void onCompete(ArrayList<String> histories) {
            mSearchAdapter.setHistories(histories);
            mSearchAdapter.notifyDataSetChanged();
        }
    };

    /**
     * Fills the hot-keyword part of the list when getHotSearch succeeds. On failure only the stack
     * trace is printed and the list is left as it was.
     */
    private Api.RequestListener<ArrayList<String>> mHotKeyListener
            = new Api.RequestListener<ArrayList<String>>() {
        @Override
        public void onSuccess(ArrayList<String> response, Object tag) {
            mSearchAdapter.setHotKeys(response);
            mSearchAdapter.notifyDataSetChanged();
        }

        @Override
        public void onError(Exception e, Object tag) {
            e.printStackTrace();
        }
    };

    /**
     * The keyword is saved twice: to the database by an ADD job and straight into the adapter, so
     * the list updates without waiting for the job. Both happen even when there is no network. The
     * box then shows the keyword with the cursor after its last character.
     */
    private SearchAdapter.OnSearchListener mOnSearchListener = new SearchAdapter.OnSearchListener() {
        @Override
        public void search(final String keyword, final boolean hotSearch) {
            //保存关键字
            SearchHistoryJob job = new SearchHistoryJob(SearchActivity.this,
                    SearchHistoryJob.SearchJobType.ADD, keyword, null, null);
            KJobManager.getInstance().addJob(job);
            mSearchAdapter.addHistory(getApplicationContext(), keyword);
            mSearchAdapter.notifyDataSetChanged();
            //设置输入框
            mSearchView.getSearchEditText().setText(keyword);
            mSearchView.getSearchEditText().setSelection(keyword.length());

            // When offline, NetworkUtil shows a toast and nothing further happens: no loading bar,
            // no view change.
            if (NetworkUtil.isNetworkConnectedWithToast(SearchActivity.this)) {

                KeyboardUtil.hideKeyboard(SearchActivity.this);
                mSearchView.showLoadingBar();
                // hotSearch goes into the request and is also forwarded through onSuccessSearch to
                // the result fragments.
                SearchApi.getInstance().getCourseAndUserResult(keyword, hotSearch, 0, AppInfoUtil.getChannel(SearchActivity.this),
                        new Api.RequestListener<SearchResult>() {
                            @Override
                            public void onSuccess(SearchResult response, Object tag) {
                                // A null body is routed to onError, so the loading bar is hidden
                                // and the failure toast is shown instead of empty results.
                                if (response == null) {
                                    //业务层失败
                                    onError(new Exception(" response is null "), tag);
                                } else {
                                    //请求成功
                                    onSuccessSearch(keyword, hotSearch, response);
                                }
                            }

                            @Override
                            public void onError(Exception exception, Object tag) {
                                exception.printStackTrace();
                                //请求失败
                                mSearchView.hideLoadingBar();
                                MToast.showToastLong(SearchActivity.this, R.string.xinghuo_search_failed);
                            }
                        }, keyword);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.xinghuo_search_activity);
        // Must run before initTitleView, which copies mSearchKeyword into the input box that
        // performSearch later reads.
        getArgumentData();
        initTitleView();
        mListView = (ListView)findViewById(R.id.listview);
        mSearchAdapter = new SearchAdapter(this, mOnSearchListener);
        mListView.setAdapter(mSearchAdapter);

        mViewPager = (ViewPager)findViewById(R.id.viewpager);
        mPagerAdapter = new ResultPagerAdapter(getSupportFragmentManager());
        mViewPager.setAdapter(mPagerAdapter);
        // Starts on the course page; onSuccessSearch returns to it after every search.
        mViewPager.setCurrentItem(0);

        mIndicator = (ScrollableIndicator)findViewById(R.id.indicator);
        // The list, pager and indicator must all be found before showSearchHistoryView, which sets
        // the visibility of all three.
        mIndicator.setVisibility(View.GONE);

        //默认情况下，显示搜索历史的页面
        showSearchHistoryView();

        //查询数据库中的搜索历史
        SearchHistoryJob job = new SearchHistoryJob(SearchActivity.this,
                SearchHistoryJob.SearchJobType.QUERY, null, mQueryListener, null);
        // The history comes back through mQueryListener, and hot keywords arrive separately
        // through mHotKeyListener.
        KJobManager.getInstance().addJob(job);

        //获取热门关键字
        SearchApi.getInstance().getHotSearch(mHotKeyListener, TAG);

        //如果传入的搜索关键字不为空，则执行搜索动作
        if (!TextUtils.isEmpty(mSearchKeyword)) {
            // performSearch reads the box that initTitleView filled with this keyword, so the
            // search uses the trimmed intent value with hotSearch false.
            performSearch();
        }
    }

    @Override
    protected void onDestroy() {
        // Hides the soft keyboard before the base class tears the activity down.
        KeyboardUtil.hideKeyboard(this);
        super.onDestroy();
    }

    @Override
    public void onFragmentAttach(Fragment f) {
        if (f instanceof SearchCourseFragment) {
            mCourseFragment = (SearchCourseFragment)f;
        } else if (f instanceof SearchUserFragment) {
            mUserFragment = (SearchUserFragment)f;
        }
    }

    /**
     * Keeps the latest keyword, hot flag and result so a page built later by getItem starts with
     * them. It also forwards new results to pages that already exist.
     */
    private class ResultPagerAdapter extends FragmentPagerAdapter {
        private String mSearchText = null;
        private boolean mHotSearch = false;
        private SearchResult mResult = null;
        public ResultPagerAdapter(FragmentManager fm) {
            super(fm);
        }
        private void search(String searchText, boolean hotSearch, SearchResult result) {
            mSearchText = searchText;
            mHotSearch = hotSearch;
            mResult = result;
            if (mCourseFragment != null) {
                // A null result sends null lists to the fragments instead of calling getCourses or
                // getUsers.
                mCourseFragment.onNewBundle(mSearchText, mHotSearch, mResult==null?null:(ArrayList)mResult.getCourses());
            }
            if (mUserFragment != null) {
                mUserFragment.onNewBundle(mSearchText, mHotSearch, mResult==null?null:(ArrayList)mResult.getUsers());
            }
        }

        @Override
        public Fragment getItem(int position) {
            BaseFragment fragment;
            if (position == POSITION_COURSE) {
                if (mCourseFragment == null) {
                    mCourseFragment = SearchCourseFragment.newInstance(mSearchText, mHotSearch, mResult==null?null:(ArrayList)mResult.getCourses());
                }
                fragment = mCourseFragment;
            } else {
                if (mUserFragment == null) {
                    mUserFragment = SearchUserFragment.newInstance(mSearchText, mHotSearch, mResult==null?null:(ArrayList)mResult.getUsers());
                }
                fragment = mUserFragment;
            }
            return fragment;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return position == POSITION_COURSE
                    ? getString(R.string.xinghuo_course)
                    : getString(R.string.xinghuo_teachers);
        }

        @Override
        public int getCount() {
            return PAGE_COUNT;
        }
    }

    @Override
    protected boolean hasFragment() {
        return true;
    }

    @Override
    protected String getStatisticTag() {
        return TAG;
    }

    private void getArgumentData() {
        Intent intent = getIntent();
        if (intent != null) {
            if (intent.hasExtra(KEYWORD)) {
                // Read only when the extra is present. Trimming means a keyword of only spaces
                // counts as empty in onCreate.
                mSearchKeyword = intent.getStringExtra(KEYWORD).trim();
            }
        }
    }

    /**
     * The back image finishes the activity. The search text, the search image and any editor
     * action all run performSearch.
     */
    private void initTitleView() {
        //返回按钮
        View backup = findViewById(R.id.title_back_image);
        backup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        //搜索按钮
        View searchBtn = findViewById(R.id.title_next_text);
        searchBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                performSearch();
            }
        });

        //搜索输入框
        mSearchView = (TitleSearchView)findViewById(R.id.title_search);
        mSearchView.getSearchImage().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                performSearch();
            }
        });

        //设置输入框的监听
        mSearchView.getSearchEditText().setText(mSearchKeyword);
        mSearchView.getSearchEditText().setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Any editor action, whatever its actionId, searches. Returning true marks it
                // handled.
                performSearch();
                return true;
            }
        });
        mSearchView.getSearchEditText().addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {  }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {  }

            @Override
            public void afterTextChanged(Editable s) {
                //当没有新的输入时，重新显示搜索历史记录
                if (s.length() <= 0 && mViewPager.getVisibility() == View.VISIBLE) {
                    showSearchHistoryView();
                }
            }
        });
    }

    /**
     * 显示搜索历史和热门关键字页面
     */
    private void showSearchHistoryView() {
        mListView.setVisibility(View.VISIBLE);
        mViewPager.setVisibility(View.GONE);
        mIndicator.setVisibility(View.GONE);
    }

    /**
     * 显示搜索结果页面
     */
    private void showSearchResultView() {
        mListView.setVisibility(View.GONE);
        mViewPager.setVisibility(View.VISIBLE);
        mIndicator.setVisibility(View.VISIBLE);
    }

    /**
     * Trims the typed text. An empty or all-space entry only shows a toast. Typed searches always
     * pass hotSearch false.
     */
    private void performSearch() {
        String editStr = mSearchView.getSearchEditText().getText().toString().trim();
        if (!TextUtils.isEmpty(editStr)) {
            mOnSearchListener.search(editStr, false);
        } else {
            MToast.showToastLong(this, R.string.xinghuo_search_not_empty);
        }
    }

    /**
     * Hides the keyboard and loading bar, gives the result to the pager adapter, jumps to the
     * first page and replaces the keyword list with the results.
     */
    private void onSuccessSearch(String keyword, boolean hotSearch, SearchResult response) {
        KeyboardUtil.hideKeyboard(this);
        mSearchView.hideLoadingBar();

        mPagerAdapter.search(keyword, hotSearch, response);
        mViewPager.setCurrentItem(0);
        showSearchResultView();
    }
}
