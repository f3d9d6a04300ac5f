/*
 * Shows course search results for one keyword in a pull-to-refresh list. The first page comes from
 * the fragment arguments, which onAttach reads into mCourseList, and onNewBundle reads again when
 * a new search reuses the fragment. Both refresh and load-more call SearchApi through loadData and
 * tag the request with its type. The shared listener then replaces or appends courses, stops the
 * matching list animation, and enables load-more only when the last page was full.
 */
package cn.quanodex.xinghuo.course.control.search;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.quanodex.xinghuo.course.R;
import cn.quanodex.xinghuo.course.common.fragment.LoadFragment;
import cn.quanodex.xinghuo.course.common.volley.RequestTag;
import cn.quanodex.xinghuo.course.common.widget.listview.pulltorefresh.XListView;
import cn.quanodex.xinghuo.course.config.Constants;
import cn.quanodex.xinghuo.course.control.api.Api;
import cn.quanodex.xinghuo.course.control.api.SearchApi;
import cn.quanodex.xinghuo.course.domain.entity.course.Course;
import cn.quanodex.xinghuo.course.util.AppInfoUtil;
import cn.quanodex.xinghuo.course.util.MLog;

import java.util.ArrayList;
import java.util.List;

public class SearchCourseFragment extends LoadFragment implements XListView.IXListViewListener {
  private static final String TAG = SearchCourseFragment.class.getSimpleName();
  
  private static final String KEY_SEARCH_TEXT = "search_text";
  private static final String KEY_HOT_SEARCH = "hot_search";
  private static final String KEY_INIT_RESULT = "init_result";

  private String mSearchText;
  private boolean mHotSearch;
  
  private List<Course> mCourseList = new ArrayList<Course>();
  private SearchCourseAdapter mListViewAdapter;
  private XListView mXListView;
  private View mRootView;

  /** 首次启动页面 */
  public static SearchCourseFragment newInstance(String keyWord, boolean hotSearch, ArrayList<Course> result){
    SearchCourseFragment fragment = new SearchCourseFragment();
    Bundle args = new Bundle();
    args.putString(KEY_SEARCH_TEXT, keyWord);
    args.putBoolean(KEY_HOT_SEARCH, hotSearch);
    args.putParcelableArrayList(KEY_INIT_RESULT, result);
    fragment.setArguments(args);
    return fragment;
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    super.onCreateView(inflater, container, savedInstanceState);
    mRootView = inflater.inflate(R.layout.xinghuo_search_fragment_course_result, container, false);
    
    initLoadView(mRootView);
    mListViewAdapter = new SearchCourseAdapter();
    mXListView = (XListView) mRootView.findViewById(R.id.listview);
    mXListView.setAdapter(mListViewAdapter);
    // Load-more starts enabled only if the initial result filled a whole page of exactly
    // Constants.PAGE_SIZE courses.
    mXListView.setPullLoadEnable(mCourseList.size()==Constants.PAGE_SIZE);
    mXListView.setPullRefreshEnable(true);
    initHintView();
    setDataView(mXListView);
    
    mXListView.setXListViewListener(this);
    showDataView();
    
    // onAttach runs before the view is created, so it has already filled mCourseList from the
    // arguments.
    updateListData(mCourseList);
    return mRootView;
  }
  
  @Override
  public void onDestroyView() {
    super.onDestroyView();
    mRootView = null;
  }
  
  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    getArgumentData();
    MLog.i(TAG, " onAttach to activity");
  }
  
  
  /**
   * Overwrites the stored arguments with a new search; nothing happens if there are no arguments.
   * If the view exists, it reloads the list from them at once and scrolls back to the top;
   * otherwise only the arguments change.
   */
  public void onNewBundle(String keyWord, boolean hotSearch, ArrayList<Course> result){
    Bundle args = getArguments();
    if( args != null ){
      args.putString(KEY_SEARCH_TEXT, keyWord);
      args.putBoolean(KEY_HOT_SEARCH, hotSearch);
      args.putParcelableArrayList(KEY_INIT_RESULT, result);
      if( mIsViewCreated ){ // View Have Created
        getArgumentData();
        mXListView.setPullLoadEnable(mCourseList.size()==Constants.PAGE_SIZE);
        updateListData(mCourseList);
        mXListView.setSelection(0);
      }
    }
  }
  
  @Override
  public void onLoadMore() {
    loadData(RequestTag.REQUEST_TYPE_LOAD_MORE);
  }

  @Override
  public void onRefresh() {
    loadData(RequestTag.REQUEST_TYPE_REFESH);
  }

  /** 初始化提示窗口 */
  private void initHintView() {
    View contentHintView = mLoadHintView;
    ImageView contentHintImage = (ImageView) contentHintView.findViewById(
        R.id.no_content_hint_imageview);
    contentHintImage.setImageResource(R.drawable.xinghuo_no_course);
    TextView contentHintText = (TextView) contentHintView.findViewById(
        R.id.no_content_hint_textview);
    contentHintText.setText(getString(R.string.xinghuo_search_result_empty));
    mXListView.setEmptyView(contentHintView);
  }
  
  /**
   * 统计标签
   */
  @Override
  public String getStatisticTag() {
    return TAG;
  }
  
  /**
   * Clears and refills mCourseList from the arguments; a missing result list is treated as empty.
   */
  private void getArgumentData(){
    Bundle bundle = getArguments();
    mSearchText = bundle.getString(KEY_SEARCH_TEXT);
    mHotSearch = bundle.getBoolean(KEY_HOT_SEARCH);
    
    if (mCourseList != null)
          mCourseList.clear();
      else
          mCourseList = new ArrayList();
      
      ArrayList<Course> list = bundle.getParcelableArrayList(KEY_INIT_RESULT);
      if (list == null )
          list = new ArrayList();
      
      mCourseList.addAll(list);
  }
  
  /** 更新列表 */
  private void updateListData(List<Course> list) {
    mListViewAdapter.setData(list);
    mListViewAdapter.notifyDataSetChanged();
  }
  
  private void loadData(Float type){
    // Refresh always starts from offset 0. Load more starts after the courses already shown, so 20
    // loaded courses request offset 20.
    int offset = (mCourseList == null||type.equals(RequestTag.REQUEST_TYPE_REFESH)) ? 0 : mCourseList.size();
      String channel = AppInfoUtil.getChannel(getActivity());
      SearchApi.getInstance().getCourseResult(mSearchText, mHotSearch, offset, channel, mLoadListListener, type);
  }
  
  /** 课程列表加载回调 */
  private Api.RequestListener<List<Course>> mLoadListListener = new Api.RequestListener<List<Course>>() {
      @Override
      public void onSuccess(List<Course> response, Object tag) {
          Float type = (Float) tag;
          // A null response is handled as an error, so the refresh indicator is still stopped.
          if( response == null )
              onError(new Exception("response is null "), tag);
          else{
              if( mCourseList == null )
                  mCourseList = new ArrayList();
              
              // Refresh replaces the list and load more appends to it.
              if( type.equals(RequestTag.REQUEST_TYPE_REFESH) )
                  mCourseList.clear();
              
              mCourseList.addAll(response);
              
              if( type.floatValue() == RequestTag.REQUEST_TYPE_LOAD_MORE )
                  mXListView.stopLoadMore();
              else if( type.floatValue() == RequestTag.REQUEST_TYPE_REFESH )
                  mXListView.stopRefresh();
              // A full page suggests more results may follow; a shorter one turns load-more off.
              mXListView.setPullLoadEnable(response.size()==Constants.PAGE_SIZE);
              updateListData(mCourseList);
          }
      }

      @Override
      public void onError(Exception exception, Object tag) {
          exception.printStackTrace();
          Float type = (Float) tag;
          // The refresh indicator is stopped for either request type; only a failed load-more is
          // marked as failed on the list.
          mXListView.stopRefresh();
          if( type.equals(RequestTag.REQUEST_TYPE_LOAD_MORE) )
              mXListView.setLoadMoreFailed();
      }
  };
}
