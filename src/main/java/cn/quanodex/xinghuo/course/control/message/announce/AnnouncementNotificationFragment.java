/*
 * Hosts the announcement list with pull-to-refresh and paged load-more, fetching pages from
 * MessageApi into one list that it hands to AnnouncementNotificationAdapter. Each request carries
 * a Float tag for first load, refresh or load more. The single listener uses that tag to decide
 * whether to clear the list, which list animation to stop and which failure view to show.
 * mLoadedSize is the offset sent with each request. Announcements are marked read on the first
 * onShow and after every successful refresh.
 */
package cn.quanodex.xinghuo.course.control.message.announce;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.quanodex.xinghuo.course.CourseApplicationHelper;
import cn.quanodex.xinghuo.course.R;
import cn.quanodex.xinghuo.course.common.fragment.LoadFragment;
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

public class AnnouncementNotificationFragment extends LoadFragment implements XListView.IXListViewListener{
    private static final String TAG = AnnouncementNotificationFragment.class.getSimpleName();

    private XListView mListView;

    /**
     * Number of items fetched since the last first load or refresh, used as the offset of the next
     * page. For example, a first load of 20 followed by a load-more of 7 leaves 27.
     */
    private int mLoadedSize = 0;

    private List<MsgBaseEntity> mData;
    private View mRoot;
    private AnnouncementNotificationAdapter mAdapter;


    /**
     * fragment被展示的时候是否匹配消息标记为读取
     */
    private boolean mIsMarkMessageRead = true;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mRoot = inflater.inflate(R.layout.xinghuo_fragment_message_center_announce, container, false);
        mListView = (XListView) mRoot.findViewById(R.id.listview);
        mListView.setXListViewListener(this);
        mListView.setPullLoadEnable(true);
        mListView.setPullRefreshEnable(true);
        initLoadView(mRoot);
        setDataView(mListView);
        // Tapping the no-content image retries the first load.
        mRoot.findViewById(R.id.no_content_hint_imageview).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onLoadFailedClick();
            }
        });
        TextView mNoContentText = (TextView) mRoot.findViewById(R.id.no_content_hint_textview);
        mNoContentText.setText(R.string.xinghuo_notification_no_announcement);
        mAdapter = new AnnouncementNotificationAdapter();
        mListView.setAdapter(mAdapter);

        // Without a logged-in user, no request is made. The login screen opens and this activity
        // closes.
        if (AccountManager.getInstance().hasUserLogin()){
            showLoadingView();
            loadData(FirstLoadType);
        } else {
            CourseApplicationHelper.getInstance().startLoginActivity();
            getActivity().finish();
        }

        return mRoot;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mRoot= null;
    }

    @Override
    public String getStatisticTag() {
        return TAG;
    }

    @Override
    public void onRefresh() {
        loadData(RefreshLoadType);
    }

    @Override
    public void onLoadMore() {
        loadData(LoadMoreType);
    }

    @Override
    protected void onLoadFailedClick() {
        super.onLoadFailedClick();
        showLoadingView();
        loadData(FirstLoadType);
    }

    @Override
    public void onShow() {
        super.onShow();
        if (mIsMarkMessageRead){
            markMessageRead();
        }
        mIsMarkMessageRead = false;
    }

    private Api.RequestListener<List<MsgBaseEntity>> mLoadAnnounceListener = new Api.RequestListener<List<MsgBaseEntity>>() {
        @Override
        public void onSuccess(List<MsgBaseEntity> response, Object tag) {
            // The tag is always one of the three Float constants passed by loadData.
            Float type = (Float) tag;
            if (response == null) {
                // A null response is handled as a failure with the same tag, so a first load shows
                // the failed view.
                onError(new Exception(" response is null "), tag);
                return;
            }

            if (mData == null) {
                mData = new ArrayList<MsgBaseEntity>();
            }
            // First load and refresh replace the list, while load-more appends to it.
            if (type.equals(FirstLoadType) || type.equals(RefreshLoadType)) {
                mData.clear();
            }

            mLoadedSize += response.size();
            mData.addAll(response);

            if (type.floatValue() == LoadMoreType) {
                mListView.stopLoadMore();
            } else if (type.floatValue() == RefreshLoadType){
                mListView.stopRefresh();
                // A successful refresh marks the newly shown announcements read.
                markMessageRead();
            }

            // A page shorter than Constants.PAGE_SIZE is taken as the last one, so pulling to load
            // more is turned off.
            mListView.setPullLoadEnable(response.size() == Constants.PAGE_SIZE);

            mAdapter.setData(mData);
            mAdapter.notifyDataSetChanged();

            if (type.equals(FirstLoadType)){
                // Only the first load switches between the empty hint and the list. Later loads
                // keep the current view.
                tryShowDataView();
            }
        }

        @Override
        public void onError(Exception e, Object tag) {
            e.printStackTrace();
            Float type = (Float) tag;
            // Called for every request type. For load-more it is followed by the load-more failure
            // state.
            mListView.stopRefresh();
            if (type.equals(LoadMoreType)) {
                mListView.setLoadMoreFailed();
            } else if (type.equals(FirstLoadType)){
                showLoadFailedView();
            }
        }
    };
    /**
     * Used as tags to tell request kinds apart, and compared either with equals or by float value.
     */
    private static final Float FirstLoadType = 0.1F;
    private static final Float RefreshLoadType = 0.2F;
    private static final Float LoadMoreType = 0.3F;

    private void loadData(Float type) {
        if (type.floatValue() == RefreshLoadType || type.floatValue() == FirstLoadType) {
            // Restarts paging from offset 0 for a first load or a refresh, and load-more keeps the
            // running count.
            mLoadedSize = 0;
        }
        MessageApi.getInstance().getAnnounceNotificationMessage(mLoadedSize, mLoadAnnounceListener, type);
    }

    private void tryShowDataView(){
        // Shows the hint view when nothing was loaded. For example, a first load returning an
        // empty list shows the no-announcement text.
        if (mData == null || mData.isEmpty()){
            showHintView();
        }else {
            showDataView();
        }
    }

    private void markMessageRead(){
        MessageApi.getInstance().batchSetMessageRead("announcement");
        // Clears the locally stored unread count for the logged-in user, then posts an event so
        // listeners can update their counts.
        UnReadMessageCountStorage.clearAnnounceMessageCount(getActivity(), AccountManager.getInstance().getLoginUserId());
        EventBus.getDefault().post(new Event.MessageSizeChangeEvent());
    }
}
