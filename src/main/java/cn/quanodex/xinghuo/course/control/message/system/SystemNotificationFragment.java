/*
 * Shows the system notification list, loading pages from MessageApi on first display,
 * pull-to-refresh and load-more, and hands the accumulated list to SystemNotificationAdapter. Each
 * request carries its Float RequestTag type as the tag. The shared listener uses that tag to
 * decide whether to replace or append data and which list indicator to stop. mLoadedSize is the
 * offset for the next page and is reset on first load and refresh. Messages are marked read on the
 * first show and after every successful refresh.
 */
package cn.quanodex.xinghuo.course.control.message.system;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.quanodex.xinghuo.course.CourseApplicationHelper;
import cn.quanodex.xinghuo.course.R;
import cn.quanodex.xinghuo.course.common.fragment.LoadFragment;
import cn.quanodex.xinghuo.course.common.volley.RequestTag;
import cn.quanodex.xinghuo.course.common.widget.listview.pulltorefresh.XListView;
import cn.quanodex.xinghuo.course.config.Constants;
import cn.quanodex.xinghuo.course.control.account.AccountManager;
import cn.quanodex.xinghuo.course.control.api.Api;
import cn.quanodex.xinghuo.course.control.api.MessageApi;
import cn.quanodex.xinghuo.course.control.event.Event;
import cn.quanodex.xinghuo.course.control.message.UnReadMessageCountStorage;
import cn.quanodex.xinghuo.course.domain.entity.message.MsgBaseEntity;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class SystemNotificationFragment extends LoadFragment implements XListView.IXListViewListener
{
	private static final String TAG = SystemNotificationFragment.class.getSimpleName();
	private XListView mListView;
	private SystemNotificationAdapter mAdapter;
	private List<MsgBaseEntity> mData;
	/**
	 * Offset sent to the server for the next page; it grows by the size of each response.
	 */
	private int mLoadedSize = 0;
	/**
	 * True until the first onShow, so marking messages read on show happens only once.
	 */
	private boolean mIsMarkMessageRead = true;
	private View mRoot;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		mRoot = inflater.inflate(R.layout.xinghuo_fragment_message_center_system, container, false);
		this.mListView = (XListView) mRoot.findViewById(R.id.listview);
		this.mListView.setXListViewListener(this);
		this.mListView.setPullLoadEnable(true);//第一次可以加载
		this.mListView.setPullRefreshEnable(true);
		initLoadView(mRoot);
		setDataView(mListView);
		mRoot.findViewById(R.id.no_content_hint_imageview).setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(final View v)
			{
				onLoadFailedClick();
			}
		});
		TextView mNoContentText = (TextView) mRoot.findViewById(R.id.no_content_hint_textview);
		mNoContentText.setText(R.string.xinghuo_notification_no_system);
		mAdapter = new SystemNotificationAdapter();
		mListView.setAdapter(mAdapter);
		// Without a logged-in user no request is made; the login screen opens and the host
		// activity finishes.
		if (AccountManager.getInstance().hasUserLogin())
		{
			showLoadingView();
			loadData(RequestTag.REQUEST_TYPE_FIRST_LOAD);
		} else
		{
			CourseApplicationHelper.getInstance().startLoginActivity();
			getActivity().finish();
		}

		return mRoot;
	}

	@Override
	public void onDestroyView()
	{
		super.onDestroyView();
		// Dropped so the fragment no longer holds the destroyed view hierarchy.
		this.mRoot = null;
	}

	@Override
	public String getStatisticTag()
	{
		return TAG;
	}

	@Override
	public void onRefresh()
	{
		loadData(RequestTag.REQUEST_TYPE_REFESH);
	}


	@Override
	public void onLoadMore()
	{
		loadData(RequestTag.REQUEST_TYPE_LOAD_MORE);
	}

	@Override
	protected void onLoadFailedClick()
	{
		// Retrying from the failure view restarts as a first load behind the loading view.
		super.onLoadFailedClick();
		showLoadingView();
		loadData(RequestTag.REQUEST_TYPE_FIRST_LOAD);
	}

	@Override
	public void onShow()
	{
		super.onShow();
		if (mIsMarkMessageRead)
		{
			markMessageRead();
		}
		// Later shows do not mark messages read again; only a successful refresh does.
		mIsMarkMessageRead = false;
	}

	// 0.1F 首次加载, 0.2F 刷新, 0.3F 加载更多
	private void loadData(final Float type)
	{
		if (type.floatValue() == RequestTag.REQUEST_TYPE_REFESH || type.floatValue() == RequestTag.REQUEST_TYPE_FIRST_LOAD)
		{
			// Refresh and first load restart from offset 0 to get the first page; load-more
			// continues from the running count.
			mLoadedSize = 0;
		}
		// type travels as the tag and comes back to mLoadSystemListener unchanged.
		MessageApi.getInstance().getSystemNotificationMessage(mLoadedSize, mLoadSystemListener, type);
	}

	private Api.RequestListener<List<MsgBaseEntity>> mLoadSystemListener = new Api.RequestListener<List<MsgBaseEntity>>()
	{
		@Override
		public void onSuccess(final List<MsgBaseEntity> response, final Object tag)
		{
			Float type = (Float) tag;
			if (response == null)
			{
				// A null response is handled as a failure of the same request type.
				onError(new Exception(" response is null "), tag);
			} else
			{
				if (mData == null)
				{
					// Created once and reused; the same object goes to the adapter, so the
					// adapter's deletions remove items from it too.
					mData = new ArrayList<MsgBaseEntity>();
				}
				if (type.equals(RequestTag.REQUEST_TYPE_FIRST_LOAD) || type.equals(RequestTag.REQUEST_TYPE_REFESH))
				{
					mData.clear();
				}
				// Example: if PAGE_SIZE were 20, a first load returning 20 items sets this to 20,
				// and the next load-more asks from offset 20.
				mLoadedSize += response.size();
				mData.addAll(response);
				if (type.floatValue() == RequestTag.REQUEST_TYPE_LOAD_MORE)
				{
					mListView.stopLoadMore();
				} else if (type.floatValue() == RequestTag.REQUEST_TYPE_REFESH)
				{
					mListView.stopRefresh();
					markMessageRead();
				}
				// Load-more stays enabled only when a full page came back; a shorter or empty page
				// is treated as the end.
				mListView.setPullLoadEnable(response.size() == Constants.PAGE_SIZE);
				mAdapter.setData(mData);
				mAdapter.notifyDataSetChanged();

				// Only a first load switches from the loading view to the data or empty hint;
				// refresh and load-more keep the current view.
				if (type.equals(RequestTag.REQUEST_TYPE_FIRST_LOAD))
				{
					tryShowDataView();
				}
			}

		}

		@Override
		public void onError(final Exception e, final Object tag)
		{
			e.printStackTrace();
			Float type = (Float) tag;
			// Called for every type so the pull indicator never keeps spinning; a failed refresh
			// leaves the existing list on screen.
			mListView.stopRefresh();
			if (type.equals(RequestTag.REQUEST_TYPE_LOAD_MORE))
			{
				mListView.setLoadMoreFailed();
			} else if (type.equals(RequestTag.REQUEST_TYPE_FIRST_LOAD))
			{
				showLoadFailedView();
			}
		}
	};

	private void tryShowDataView()
	{
		if (mData == null || mData.isEmpty())
		{
			showHintView();
		} else
		{
			showDataView();
		}
	}

	/**
	 * 将系统消息标记为已读
	 */
	private void markMessageRead()
	{
		// Marks the "system" category read on the server, clears the local unread counter for the
		// logged-in user, and posts an event so other views can update their counts.
		MessageApi.getInstance().batchSetMessageRead("system");
		UnReadMessageCountStorage.clearSystemNotificationMessageCount(this.getActivity(), AccountManager.getInstance().getLoginUserId());
		EventBus.getDefault().post(new Event.MessageSizeChangeEvent());
	}
}
