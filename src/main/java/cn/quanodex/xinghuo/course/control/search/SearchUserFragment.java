/*
 * Shows user search results in a pull-to-refresh list. The first page comes from the fragment
 * arguments (search text, a hot-search flag and an initial result list), which getArgumentData
 * copies into mUserList in onAttach and again when onNewBundle brings a new search. onCreateView
 * builds the list, its adapter and a header hint shown when there are no results. Pulling down or
 * up calls loadData, which asks SearchApi for results at an offset and tags the request with a
 * Float. mLoadListListener reads that tag to replace or append to mUserList and to stop the
 * matching indicator. Loading more stays enabled only while the last batch filled a whole page.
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
import cn.quanodex.xinghuo.course.common.fragment.BaseFragment;
import cn.quanodex.xinghuo.course.common.volley.RequestTag;
import cn.quanodex.xinghuo.course.common.widget.listview.pulltorefresh.XListView;
import cn.quanodex.xinghuo.course.config.Constants;
import cn.quanodex.xinghuo.course.control.api.Api;
import cn.quanodex.xinghuo.course.control.api.SearchApi;
import cn.quanodex.xinghuo.course.domain.entity.user.BaseUserEntity;
import cn.quanodex.xinghuo.course.util.AppInfoUtil;
import cn.quanodex.xinghuo.course.util.DisplayUtil;
import cn.quanodex.xinghuo.course.util.MLog;
import cn.quanodex.xinghuo.course.util.view.LayoutUtil;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class SearchUserFragment extends BaseFragment implements XListView.IXListViewListener {
	private static final String TAG = SearchUserFragment.class.getSimpleName();
	private static final String KEY_SEARCH_TEXT = "search_text";
	private static final String KEY_INIT_RESULT = "init_result";
	private static final String KEY_HOT_SEARCH = "hot_search";
	
	private View mRootView;
	private XListView mXListView;
	private View mContentHintView;
	private SearchUserAdapter mListViewAdapter;
	
	/**
	 * The one list the adapter shows; updateListData hands over this same reference, so it is
	 * cleared and refilled in place rather than replaced.
	 */
	private List<BaseUserEntity> mUserList = new ArrayList<BaseUserEntity>();
	private String mSearchText;
	private boolean mHotSearch;
	
	public static SearchUserFragment newInstance(String key, boolean hotSearch, ArrayList<BaseUserEntity> result) {
		SearchUserFragment fragment = new SearchUserFragment();
		Bundle args = new Bundle();
		args.putString(KEY_SEARCH_TEXT, key);
		args.putBoolean(KEY_HOT_SEARCH, hotSearch);
		args.putParcelableArrayList(KEY_INIT_RESULT, result);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// Arguments are read here, before onCreateView, so mUserList already holds the first page
		// when the adapter is built.
		getArgumentData();
		MLog.i(TAG," onAttach to activity");
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		EventBus.getDefault().register(this);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}

	@Override
	public String getStatisticTag() {
		return TAG;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		
		mRootView = inflater.inflate(R.layout.xinghuo_search_fragment_user_result, container, false);
	
		mXListView = (XListView) mRootView.findViewById(R.id.listview);
		
		initHintView();
		
		mListViewAdapter =  new SearchUserAdapter(5);
		mXListView.setAdapter(mListViewAdapter);
		// Pull-up loading is offered only when the first page is exactly full; a shorter list
		// means the results are complete.
		mXListView.setPullLoadEnable((mUserList.size() == Constants.PAGE_SIZE));
		mXListView.setPullRefreshEnable(true);
		mXListView.setXListViewListener(this);
		updateListData(mUserList);
		return mRootView;
	}
	
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		mRootView = null;
	}
	
	/**
	 * The new values are written into the existing arguments, so later reads see them. Nothing is
	 * stored when there are no arguments. The list is rebuilt and scrolled to the top only when
	 * mIsViewCreated is set.
	 */
	public void onNewBundle(String key, boolean hotSearch, ArrayList<BaseUserEntity> result) {
		Bundle args = getArguments();
		if(args != null) {
			args.putString(KEY_SEARCH_TEXT, key);
			args.putBoolean(KEY_HOT_SEARCH, hotSearch);
			args.putParcelableArrayList(KEY_INIT_RESULT, result);
			if (mIsViewCreated) {
				getArgumentData();
				mXListView.setPullLoadEnable((mUserList.size() == Constants.PAGE_SIZE));
				updateListData(mUserList);
				mXListView.setSelection(0);
			}
		}
	}
	
	// request tag: 0.2f = refresh, 0.3f = load more
	private Api.RequestListener<List<BaseUserEntity>> mLoadListListener = new Api.RequestListener<List<BaseUserEntity>>() {

		@Override
		public void onSuccess(List<BaseUserEntity> response,Object type) {
			// The tag is the Float that loadData passed along with the request.
			Float refreshType = (Float) type;
			// A null response goes through onError, so the refresh indicator is still stopped.
			if(response == null){
				onError(new Exception(" response is null "), type);
			} else {
				if(mUserList == null){
					mUserList = new ArrayList<BaseUserEntity>();
				}
				
				// A refresh replaces the list and a load-more appends to it: with 20 users shown
				// and 20 returned, a refresh leaves 20 and a load-more leaves 40.
				if (refreshType.equals(RequestTag.REQUEST_TYPE_REFESH)) {
					mUserList.clear();
				} 
				
				mUserList.addAll(response);
				
				if(refreshType.floatValue() == RequestTag.REQUEST_TYPE_LOAD_MORE){
					mXListView.stopLoadMore();
				}else if(refreshType.floatValue() == RequestTag.REQUEST_TYPE_REFESH){
					mXListView.stopRefresh();
				}

				// A full batch suggests more results may exist; a shorter batch marks the end and
				// turns off pull-up loading.
				if(response.size() == Constants.PAGE_SIZE){
					mXListView.setPullLoadEnable(true);
				}else{
					mXListView.setPullLoadEnable(false);
				}
				updateListData(mUserList);
			}
		}

		@Override
		public void onError(Exception e,Object type) {
			e.printStackTrace();
			Float refreshType = (Float) type;
			// The refresh indicator is stopped for either request type; a failed load-more is also
			// marked on the list.
			mXListView.stopRefresh();
			if(refreshType.equals(RequestTag.REQUEST_TYPE_LOAD_MORE)){
				mXListView.setLoadMoreFailed();
			}
		}
	};
	
	@Override
	public void onLoadMore() {
		loadData(RequestTag.REQUEST_TYPE_LOAD_MORE);
	}

	@Override
	public void onRefresh() {
		loadData(RequestTag.REQUEST_TYPE_REFESH);
	}
	
	private void initHintView() {
		LayoutInflater inflater = LayoutInflater.from(getActivity());
		View layout = inflater.inflate(R.layout.xinghuo_no_content_hint_view, mXListView, false);
		mContentHintView = layout.findViewById(R.id.no_content_hint_view);
		ImageView imageView = (ImageView) layout.findViewById(R.id.no_content_hint_imageview);
		TextView textView = (TextView) layout.findViewById(R.id.no_content_hint_textview);
		imageView.setImageResource(R.drawable.xinghuo_search_icon);
		textView.setText(R.string.xinghuo_search_result_empty);
		
		// Places the hint about mid-screen below the search area: a 1920 px display and a 200 px
		// dimension give a top margin of 1920 / 2 - 200 = 760.
		int viewHeight = (int) (DisplayUtil.getDisplayHeight(getActivity()) / 2 - getResources().getDimension(R.dimen.xinghuo_search_course_top));
		LayoutUtil.setMargins(mContentHintView, 0, viewHeight, 0, 0);
		
		// Added as a header so it lives inside the list; it stays hidden until updateListData
		// finds an empty list.
		mXListView.addHeaderView(layout);
		mContentHintView.setVisibility(View.GONE);
	}
	
	private void getArgumentData() {
		Bundle bundle = getArguments();
		// Expects arguments to exist, as newInstance and onNewBundle provide.
		mSearchText = bundle.getString(KEY_SEARCH_TEXT);
		mHotSearch = bundle.getBoolean(KEY_HOT_SEARCH);
		// Clears the existing list instead of creating a new one, because the adapter may already
		// hold this reference.
		if (mUserList != null) {
			mUserList.clear();
		} else {
			mUserList = new ArrayList<BaseUserEntity>();
		}
		ArrayList<BaseUserEntity> list = bundle.getParcelableArrayList(KEY_INIT_RESULT);
		// A missing result list is treated as no results.
		if (list==null) {
			list = new ArrayList<BaseUserEntity>();
		}
		mUserList.addAll(list);
	}
	
	private void updateListData(List<BaseUserEntity> list) {
		mListViewAdapter.setData(list);
		mListViewAdapter.notifyDataSetChanged();
		
		// An empty list shows the no-content hint; any result hides it.
		if (list.isEmpty()) {// show hint view
			mContentHintView.setVisibility(View.VISIBLE);
		} else {
			mContentHintView.setVisibility(View.GONE);
		}
	}
	
	private void loadData(Float refreshType) {
		// A refresh always starts at offset 0, and a load-more starts after the rows already held:
		// with 20 users the next request asks from offset 20.
		int offset = ((mUserList == null || refreshType.equals(RequestTag.REQUEST_TYPE_REFESH))) ? 0 : mUserList.size();
		SearchApi.getInstance().getUserResult(mSearchText, mHotSearch, offset, AppInfoUtil.getChannel(getActivity()), mLoadListListener, refreshType);
	}
}
