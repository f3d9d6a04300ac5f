/*
 * Shows one tab of a course's lecture downloads, either in progress or finished, as a list that
 * switches between a loading view, the list and an empty-state hint. The host pushes lectures in
 * through updatedata. They may arrive before the view exists, so they are kept in mLectures and
 * applied when onCreateView runs. EventBus events add new downloads to the in-progress tab and
 * show the hint once the list is empty. Action-mode, selection and bulk download commands are
 * passed to the adapter and do nothing until a view has been created.
 */
package cn.quanodex.xinghuo.course.control.download.course.ui.lecture;

import android.app.Activity;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.quanodex.xinghuo.course.R;
import cn.quanodex.xinghuo.course.common.fragment.FragmentAttachListener;
import cn.quanodex.xinghuo.course.common.widget.actionmode.ActionModeAdapter;
import cn.quanodex.xinghuo.course.common.widget.listview.pulltorefresh.XListView;
import cn.quanodex.xinghuo.course.control.download.course.database.CourseDownloadEntity;
import cn.quanodex.xinghuo.course.control.download.course.database.LectureDownloadEntity;
import cn.quanodex.xinghuo.course.control.event.LectureEvent;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 课时管理的某个tab下的列表fragment
 */
public class DownloadLectureFragment extends Fragment {
	private static final String TAG = "DownloadLectureFragment";
	private static final String KEY_TYPE = "type";
	public static final int TYPE_DOWNLOADING = 1;
	public static final int TYPE_DOWNLOADED = 2;
	private static final String KEY_COURSE = "course";

	private View mDataView;
	private View mLoadContentView;
	private XListView mListView;
	private TextView mContentHintView;
	protected ActionModeAdapter.StartActionModeListener mStartActionModeListener;
	protected ActionModeAdapter.CheckStateChangeListener mCheckStateChangeListener;
	private LectureDownloadAdapter mAdapter;
	private View mLoadingView;
	private List<LectureDownloadEntity> mLectures;
	/**
	 * True only between onCreateView and onDestroyView, while the view fields and mAdapter belong
	 * to a live view; event handlers and updatedata check it before touching views.
	 */
	private boolean mIsViewInited;
	/**
	 * Read from the arguments; any value other than TYPE_DOWNLOADING gets the downloaded-tab hint
	 * text in initViews.
	 */
	private int mType;
	private CourseDownloadEntity mCourse;

	/**
	 * 生成fragment
	 */
	public static DownloadLectureFragment newInstance(int type, CourseDownloadEntity course) {
		DownloadLectureFragment fragment = new DownloadLectureFragment();
		Bundle bundle = new Bundle();
		bundle.putInt(KEY_TYPE, type);
		bundle.putParcelable(KEY_COURSE, course);
		fragment.setArguments(bundle);
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Registered for the whole fragment lifetime rather than the view lifetime, so events can
		// arrive while no view exists; the handlers ignore them then.
		EventBus.getDefault().register(this);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		mIsViewInited = true;
		View view = inflater.inflate(R.layout.xinghuo_fragment_lecture_manage, container, false);
		initViews(view);
		// The loading view shows first and is replaced straight away when updatedata already
		// supplied a list, even an empty one.
		showLoadingView();
		if (mLectures != null) {
			updateDataAndView();
		}

		return view;
	}

	public void onEventMainThread(LectureEvent.DeleteDownloadLectureEvent event) {
		// Only switches to the hint when the held list is empty; a non-empty list leaves the view
		// and adapter as they are.
		if (mIsViewInited && mLectures != null && mLectures.isEmpty()) {
			showNoContentView();
		}
	}

	public void onEventMainThread(LectureEvent.AddDownloadLectureEvent event) {
		// Additions received on the downloaded tab, or while no view exists, are dropped and are
		// not added to mLectures.
		if (mIsViewInited && mType == TYPE_DOWNLOADING) {
			if (mLectures == null) {
				mLectures = new ArrayList<LectureDownloadEntity>();
			}
			// mLectures holds the same list reference passed to updatedata, so this adds to the
			// caller's list. The entry's final place is set by the sort's compareTo ordering, not
			// by this index.
			mLectures.add(0, event.mEntity);
			Collections.sort(mLectures);
			updateDataAndView();
		}
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		mIsViewInited = false;
	}

	private void getData() {
		Bundle bundle = getArguments();
		if (bundle != null) {
			mType = bundle.getInt(KEY_TYPE);
			mCourse = bundle.getParcelable(KEY_COURSE);
		}
	}

	@Override
	public void onAttach(Activity activity) {
		// Runs before the host's onFragmentAttach callback, so getType already returns the tab
		// type there, and before initViews reads mType and mCourse.
		getData();
		super.onAttach(activity);
		if (activity instanceof FragmentAttachListener) {
			((FragmentAttachListener) activity).onFragmentAttach(this);
		}
	}

	/**
	 * 获得标签类型
	 */
	public int getType() {
		return mType;
	}

	/**
	 * 更新数据
	 */
	public void updatedata(List<LectureDownloadEntity> result) {
		// Stored even without a view; onCreateView applies it later.
		mLectures = result;
		if (mIsViewInited) {
			updateDataAndView();
		}

	}

	public void notifyDataSetChanged() {
		if (mAdapter != null) {
			mAdapter.notifyDataSetChanged();
		}
	}

	private void updateDataAndView() {
		// Needs mAdapter and the views from initViews, so callers only reach this while
		// mIsViewInited is true.
		mAdapter.setData(mLectures);
		mAdapter.notifyDataSetChanged();
		if (mLectures == null || mLectures.isEmpty()) {
			showNoContentView();
		} else {
			showDataView();
		}
	}

	private void showDataView() {
		mLoadingView.setVisibility(View.INVISIBLE);
		mDataView.setVisibility(View.VISIBLE);
		mLoadContentView.setVisibility(View.INVISIBLE);
	}

	private void showNoContentView() {
		mLoadingView.setVisibility(View.INVISIBLE);
		mDataView.setVisibility(View.INVISIBLE);
		mLoadContentView.setVisibility(View.VISIBLE);

	}

	private void showLoadingView() {
		mLoadingView.setVisibility(View.VISIBLE);
		mDataView.setVisibility(View.INVISIBLE);
		mLoadContentView.setVisibility(View.INVISIBLE);
	}

	private void initViews(View view) {
		mListView = (XListView) view.findViewById(R.id.listView);
		mListView.setPullLoadEnable(false);
		mListView.setPullRefreshEnable(false);
		mLoadContentView = view.findViewById(R.id.load_hint_view);
		mContentHintView = (TextView) view.findViewById(R.id.content_hint_text);
		// For example, a fragment created with type 1 shows no_lecture_downloading when empty, and
		// type 2 shows no_lecture_downloaded.
		if (mType == TYPE_DOWNLOADING) {
			mContentHintView.setText(R.string.no_lecture_downloading);
		} else {
			mContentHintView.setText(R.string.no_lecture_downloaded);
		}
		mDataView = mListView;
		mLoadingView = view.findViewById(R.id.loading_view);
		mAdapter = new LectureDownloadAdapter(mCourse);
		// A new adapter is built for each view, so listeners set earlier through the setters are
		// applied to it here.
		mAdapter.setStartActionModeListener(mStartActionModeListener);
		mAdapter.setOnCheckStateChangeListener(mCheckStateChangeListener);
		mListView.setAdapter(mAdapter);
	}

	/**
	 * 结束actionmode
	 */
	public void endActionMode() {
		if (mAdapter != null) {
			mAdapter.endActionMode();
		}
	}

	/**
	 * 开始actionMode
	 */
	public void startActionMode() {
		if (mAdapter != null) {
			mAdapter.startActionMode();
		}
	}

	/**
	 * 全选
	 */
	public void checkAll() {
		if (mAdapter != null) {
			mAdapter.checkAll();
		}
	}

	/**
	 * 取消选择
	 */
	public void unCheckAll() {
		if (mAdapter != null) {
			mAdapter.unCheckAll();
		}
	}

	/**
	 * 获得选中数量
	 */
	public int getCheckCount() {
		// Returns 0 while no view has been created.
		return mAdapter != null ? mAdapter.getCheckedCount() : 0;
	}

	/**
	 * 判断是否选中全部
	 */
	public boolean isAllChecked() {
		return mAdapter != null ? mAdapter.isAllChecked() : false;
	}

	/**
	 * 设置actionModeListener
	 */
	public void setStartActionModeListener(ActionModeAdapter.StartActionModeListener l) {
		// Kept in the field so an adapter created later in initViews also receives it.
		mStartActionModeListener = l;
		if (mAdapter != null) {
			mAdapter.setStartActionModeListener(mStartActionModeListener);
		}
	}

	/**
	 * 设置check状态改变listener
	 */
	public void setOnCheckStateChangeListener(ActionModeAdapter.CheckStateChangeListener l) {
		mCheckStateChangeListener = l;
		if (mAdapter != null) {
			mAdapter.setOnCheckStateChangeListener(mCheckStateChangeListener);
		}
	}

	/**
	 * 获得item个数
	 */
	public int getCount() {
		return mAdapter == null ? 0 : mAdapter.getCount();
	}

	/**
	 * 删除选中的所有
	 */
	public void deleteCheckedAll() {
		if (mAdapter != null) {
			mAdapter.deleteSeletedAll(getActivity());
		}
	}

	/**
	 * 删除所有
	 */
	public void deleteAll() {
		if (mAdapter != null) {
			mAdapter.deleteAll(getActivity());
		}
	}

	/**
	 * 暂停所有下载
	 */
	public void pauseAll() {
		if (mAdapter != null) {
			mAdapter.pauseAll(getActivity());
		}
	}

	/**
	 * 继续所有下载
	 */
	public void continueAll() {
		if (mAdapter != null) {
			mAdapter.continueAll(getActivity());
		}
	}
}
