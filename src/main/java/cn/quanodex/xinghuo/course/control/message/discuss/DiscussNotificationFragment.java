/*
 * Shows the logged-in user's discussion notifications in a pull-to-refresh list that pages through
 * MessageApi. onCreateView builds the list and adapter and starts the first load; with no
 * logged-in user it launches login and finishes the activity. First load, refresh, load-more and
 * retry all go through loadData, which tags each request with its kind. The one shared listener
 * uses that tag to decide whether to clear the list, which pull indicator to stop, and whether to
 * switch among the data, empty-hint and load-failed views. Messages are marked read on the first
 * onShow and after each successful refresh.
 */
package cn.quanodex.xinghuo.course.control.message.discuss;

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
import cn.quanodex.xinghuo.course.util.MLog;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class DiscussNotificationFragment extends LoadFragment
        implements XListView.IXListViewListener {
    private static final String TAG = DiscussNotificationFragment.class.getSimpleName();
    private View mRoot;
    /**
     * The offset for the next page. It is reset to 0 for a first load or refresh and grows by each
     * page's size: after pages of 20 and 20 it is 40.
     */
    private int mLoadedSize = 0;
    /**
     * True only until the first onShow, so showing the fragment again does not mark messages read
     * a second time.
     */
    private boolean mShouldMarkMessageRead = true;
    private DiscussNotificationAdapter mAdapter;
    private XListView mListView;
    /**
     * Created on the first successful load and handed to the adapter by reference, so the
     * adapter's deletions shrink this same list.
     */
    private List<MsgBaseEntity> mData;

    public static DiscussNotificationFragment newInstance() {
        DiscussNotificationFragment fragment = new DiscussNotificationFragment();
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        mRoot = inflater.inflate(R.layout.xinghuo_fragment_message_center_discuss, container, false);
        mListView = (XListView) mRoot.findViewById(R.id.listview);
        mListView.setXListViewListener(this);
        mListView.setPullLoadEnable(true);
        mListView.setPullRefreshEnable(true);
        initLoadView(mRoot);
        setDataView(mListView);
        // Tapping the empty-or-failed image retries through onLoadFailedClick, which shows the
        // loading view and repeats a first load.
        mRoot.findViewById(R.id.no_content_hint_imageview).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onLoadFailedClick();
            }
        });
        TextView mNoContentText = (TextView) mRoot.findViewById(R.id.no_content_hint_textview);
        mNoContentText.setText(R.string.xinghuo_notification_no_discuss);
        mAdapter = new DiscussNotificationAdapter();
        mListView.setAdapter(mAdapter);
        if (AccountManager.getInstance().hasUserLogin()) {
            showLoadingView();
            loadData(RequestTag.REQUEST_TYPE_FIRST_LOAD);
        } else {
            CourseApplicationHelper.getInstance().startLoginActivity();
            getActivity().finish();
        }

        return mRoot;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mRoot = null;
    }

    @Override
    public void onRefresh() {
        loadData(RequestTag.REQUEST_TYPE_REFESH);
    }

    @Override
    public void onLoadMore() {
        loadData(RequestTag.REQUEST_TYPE_LOAD_MORE);
    }

    @Override
    protected void onLoadFailedClick() {
        super.onLoadFailedClick();
        showLoadingView();
        loadData(RequestTag.REQUEST_TYPE_FIRST_LOAD);
    }

    @Override
    public String getStatisticTag() {
        return TAG;
    }

    @Override
    public void onShow() {
        super.onShow();
        MLog.d(TAG, "onShow " + mShouldMarkMessageRead);
        if (mShouldMarkMessageRead) {
            markMessageRead();
        }
        mShouldMarkMessageRead = false;
    }

    private void loadData(Float which) {
        // Refresh and first load restart from offset 0; load-more continues from mLoadedSize. The
        // kind is passed as the request tag and comes back to the listener.
        if (which == RequestTag.REQUEST_TYPE_REFESH || which == RequestTag.REQUEST_TYPE_FIRST_LOAD) {
            mLoadedSize = 0;
        }
        MessageApi.getInstance().getDiscussMessage(mLoadedSize, mLoadDiscussListener, which);
    }

    private void tryShowDataView() {
        if (mData == null || mData.isEmpty()) {
            showHintView();
        } else {
            showDataView();
        }
    }

    //获取所有评论和回复数据
    private final Api.RequestListener<List<MsgBaseEntity>> mLoadDiscussListener = new Api.RequestListener<List<MsgBaseEntity>>() {
        @Override
        public void onSuccess(List<MsgBaseEntity> response, Object tag) {
            Float type = (Float) tag;
            // A null response is routed through onError, so the pull indicators stop and a failed
            // first load shows the failure view.
            if (response == null) {
                onError(new Exception(" response is null "), tag);
            } else {
                if (mData == null) {
                    mData = new ArrayList<>();
                }
                // Added before any clearing. That is correct because loadData already zeroed the
                // offset for first load and refresh: a first page of 20 leaves it at 20.
                mLoadedSize += response.size();
                if (type.equals(RequestTag.REQUEST_TYPE_FIRST_LOAD) || type.equals(RequestTag.REQUEST_TYPE_REFESH)) {
                    mData.clear();
                }
                mData.addAll(response);
                if (type.floatValue() == RequestTag.REQUEST_TYPE_LOAD_MORE) {
                    mListView.stopLoadMore();
                } else if (type.floatValue() == RequestTag.REQUEST_TYPE_REFESH) {
                    mListView.stopRefresh();
                    // A refresh can bring new unread items, so they are marked read as soon as
                    // they arrive.
                    markMessageRead();
                }
                // A full page means more may exist. A shorter page, an empty one included,
                // disables pull-to-load-more until a later full page turns it back on.
                mListView.setPullLoadEnable(response.size() == Constants.PAGE_SIZE);
                mAdapter.setData(mData);
                mAdapter.notifyDataSetChanged();
                // Only a first load switches between the data view and the empty hint; refresh and
                // load-more keep the view already shown.
                if (type.equals(RequestTag.REQUEST_TYPE_FIRST_LOAD)) {
                    tryShowDataView();
                }
            }
        }

        @Override
        public void onError(Exception e, Object tag) {
            e.printStackTrace();
            Float type = (Float) tag;
            // stopRefresh runs for every kind. A failed load-more also marks the footer as failed,
            // a failed first load shows the failure view, and a failed refresh only stops the
            // spinner, keeping the old data.
            mListView.stopRefresh();
            if (type.equals(RequestTag.REQUEST_TYPE_LOAD_MORE)) {
                mListView.setLoadMoreFailed();
            } else if (type.equals(RequestTag.REQUEST_TYPE_FIRST_LOAD)) {
                showLoadFailedView();
            }
        }
    };

    /**
     * Marks every discussion message read on the server, clears the locally stored unread count
     * for the logged-in user, and posts MessageSizeChangeEvent on the default EventBus so its
     * subscribers can update their counts.
     */
    private void markMessageRead() {
        MLog.i(TAG, "mark discussion MessageRead all ");
        MessageApi.getInstance().batchSetMessageRead("discussion");
        UnReadMessageCountStorage.clearDiscussMessageCount(getActivity(), AccountManager.getInstance().getLoginUserId());
        EventBus.getDefault().post(new Event.MessageSizeChangeEvent());
    }

}
