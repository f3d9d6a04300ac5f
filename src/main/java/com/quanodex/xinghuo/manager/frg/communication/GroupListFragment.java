/*
 * Shows the group list from local storage and keeps it current. The adapter observes the group
 * table between onResume and onPause, and a server sync runs only on the first resume. Two
 * broadcasts drive updates through the shared callback: the package's ".inited" action starts a
 * new sync, and the group-deleted action only refreshes the adapter. Tapping a joined group opens
 * its chat, and the banner's image button opens CreateGroupChatFragment.
 */
package com.quanodex.xinghuo.manager.frg.communication;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.prileria.layouts.BorderRippleViewImageButton;
import com.prileria.layouts.BorderRippleViewTextView;
import com.quanodex.ecdemo.common.CCPAppManager;
import com.quanodex.ecdemo.storage.GroupSqlManager;
import com.quanodex.ecdemo.ui.group.DemoGroup;
import com.quanodex.ecdemo.ui.group.GroupService;
import calsadex.mvp.ac.EmptyActivity;
import calsadex.mvp.frg.BaseBannerOnePagePresenter2Fragment;
import com.quanodex.xinghuo.manager.vu.communication.GroupListFragmentVu;
import com.yuntongxun.ecsdk.ECError;

/**
 * 群组聊天
 */
public class GroupListFragment extends BaseBannerOnePagePresenter2Fragment<GroupListFragmentVu> {


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Two listener types are set on the same banner: the text ripple finishes the activity,
        // and the image-button ripple below opens the group-creation screen.
        vu.BannerOnePageImpl.setOnRippleCompleteListener(new BorderRippleViewTextView.OnRippleCompleteListener() {
            @Override
            public void onComplete(BorderRippleViewTextView rippleView) {
                getActivity().finish();
            }
        });
        vu.BannerOnePageImpl.setTitleLable("群聊");

        vu.BannerOnePageImpl.setOnRippleCompleteListener(new BorderRippleViewImageButton.OnRippleCompleteListener() {
            @Override
            public void onComplete(BorderRippleViewImageButton rippleView) {

                Intent intent = EmptyActivity.newIntent(getActivity(), CreateGroupChatFragment.class);
                startActivity(intent);
            }
        });
        // Both actions are delivered to handleReceiver below.
        registerReceiver(new String[]{getActivity().getPackageName() + ".inited", "com.yuntonxun.ecdemo.ACTION_GROUP_DEL"});
        vu.loadingLayout.setVisibility(View.GONE);
        vu.mListView.setOnItemClickListener(onItemClickListener);
    }

    @Override
    protected Class<GroupListFragmentVu> getVuClass() {
        return GroupListFragmentVu.class;
    }


    /**
     * Lives as long as the fragment instance, so pausing and resuming does not sync again.
     */
    private boolean sync = false;


    @Override
    public void onResume() {
        super.onResume();
        // Paired with the unregister in onPause. notifyChange on each resume picks up storage
        // changes made while the adapter was unregistered.
        GroupSqlManager.registerGroupObserver(vu.mGroupAdapter);

        vu.mGroupAdapter.notifyChange();
        if (!sync) {
            // 用户可以从该sdk提供的api中获取自己加入的群组列表
            GroupService.syncGroup(callback);
            sync = true;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        GroupSqlManager.unregisterGroupObserver(vu.mGroupAdapter);
    }

    private final AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            if (vu.mGroupAdapter == null) {
                return;
            }
            // Taps on groups the user has not joined do nothing.
            DemoGroup dGroup = vu.mGroupAdapter.getItem(position);
            if (dGroup.isJoin()) {
                // 如果已经加入群组则跳转到群组聊天界面
                CCPAppManager.startChattingAction(getActivity(), dGroup.getGroupId(), dGroup.getName());
            }
        }
    };

    @Override
    protected void handleReceiver(Context context, Intent intent) {
        super.handleReceiver(context, intent);
        // ".inited" triggers a full server sync, while a group deletion only refreshes the adapter
        // from local data.
        if ((getActivity().getPackageName() + ".inited").equals(intent.getAction())) {
            GroupService.syncGroup(callback);
        } else if ("com.yuntonxun.ecdemo.ACTION_GROUP_DEL".equals(intent.getAction())) {
            callback.onSyncGroup();
        }
    }

    /**
     * Only onSyncGroup acts; it returns quietly when the view or its adapter is missing. The other
     * three callbacks are empty.
     */
    private GroupService.Callback callback = new GroupService.Callback() {
        @Override
        public void onSyncGroup() {
            if (vu != null) {
                if (vu.mGroupAdapter == null) {
                    return;
                }
                vu.mGroupAdapter.notifyChange();
            }
        }

        @Override
        public void onSyncGroupInfo(String s) {
        }

        @Override
        public void onGroupDel(String s) {

        }

        @Override
        public void onError(ECError ecError) {

        }
    };

}
