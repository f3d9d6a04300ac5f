/*
 * Shows the chat conversation list and turns taps on it into navigation: the group-notice screen
 * for one fixed session id, otherwise the chat screen. A long press opens a menu that clears a
 * session's history or toggles group muting. The fragment and its callbacks share the view holder
 * `vu`, whose `mListView` rows are offset by header views from `mAdapter`'s items. `onBindVu`
 * attaches the list listeners only when IM is usable. `onActivityCreated` registers the broadcast
 * actions that `handleReceiver` later matches. `onResume` and `onPause` attach and detach the
 * adapter as a message observer, and a search result comes back through
 * `onFragmentActivityResult`.
 */
package com.quanodex.xinghuo.manager.frg.communication;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.prileria.android.security.SecurityContextHolder;
import calsadex.app.utils.IFragmentOnActivityResult;
import calsadex.app.utils.LifeUtils;
import com.quanodex.ecdemo.common.CCPAppManager;
import com.quanodex.ecdemo.common.dialog.ECListDialog;
import com.quanodex.ecdemo.common.utils.ToastUtil;
import com.quanodex.ecdemo.storage.ConversationSqlManager;
import com.quanodex.ecdemo.storage.GroupSqlManager;
import com.quanodex.ecdemo.storage.IMessageSqlManager;
import com.quanodex.ecdemo.ui.CCPListAdapter;
import com.quanodex.ecdemo.ui.SDKCoreHelper;
import com.quanodex.ecdemo.ui.chatting.model.Conversation;
import com.quanodex.ecdemo.ui.group.GroupNoticeActivity;
import com.quanodex.ecdemo.ui.group.GroupService;
import com.quanodex.xinghuo.manager.R;
import calsadex.mvp.ac.EmptyActivity;
import com.quanodex.entity.UserInfoEntity;
import calsadex.mvp.frg.BasePresenterFragmentReceiver;
import com.quanodex.xinghuo.manager.utils.AppHelper;
import com.quanodex.xinghuo.manager.vu.communication.ConversionListFragmentVu;
import com.yuntongxun.ecsdk.ECDevice;
import com.yuntongxun.ecsdk.ECError;
import com.yuntongxun.ecsdk.im.ECGroupOption;
import com.yuntongxun.ecsdk.platformtools.ECHandlerHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

 public class ConversationListFragment extends BasePresenterFragmentReceiver<ConversionListFragmentVu> implements CommunicationFragment.IEmailErrorListener,IFragmentOnActivityResult {

    /**
     * The search screen is started with this code through the host activity, and
     * `onFragmentActivityResult` acts only on results carrying this same code.
     */
    public static final int REQUEST_CODE_SEARCH = 978;

    /**
     * 顯示長按菜單
     */
    private AdapterView.OnItemLongClickListener mOnLongClickListener = new AdapterView.OnItemLongClickListener() {
        @Override
        public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
            if(vu.mAdapter != null) {
                // Keeps the raw list position, header rows included, because
                // `handleContentMenuClick` subtracts the header count again on its own.
                final int itemPosition = position;
                int headerCount = vu.mListView.getHeaderViewsCount();
                if(position < headerCount) {
                    return false;
                }

                // ListView positions count header rows first; with one header, a long press at
                // position 3 maps to adapter item 2.
                int readlIdx = position - headerCount;
                if(vu.mAdapter == null | vu.mAdapter.getItem(readlIdx) == null) {
                    return false;
                }
                final Conversation conversation = vu.mAdapter.getItem(readlIdx);
                // The menu entries come from the view holder, and the menu index picked later
                // selects the case in `handleContentMenuClick` (0 clears history, 1 toggles
                // muting).
                String[] menu = vu.buildMenu(conversation);
                ECListDialog dialog = new ECListDialog(getActivity(), menu);
                dialog.setOnDialogItemClickListener(new ECListDialog.OnDialogItemClickListener() {
                    @Override
                    public void onDialogItemClick(Dialog d, int position) {
                        // Here `position` is the dialog's menu index, which shadows the list
                        // position captured above.
                        handleContentMenuClick(itemPosition, position);
                    }
                });
                dialog.setTitle(conversation.getUsername());
                dialog.show();
                // Returning true marks the long press as consumed, so the item click listener does
                // not also fire.
                return true;
            }

            return false;
        }
    };


    //跳转到聊天界面
    private AdapterView.OnItemClickListener mItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            if(vu.mAdapter != null) {
                int headerCount = vu.mListView.getHeaderViewsCount();
                if(position < headerCount) {
                    return ;
                }
                // Same header offset as in the long-press handler: header rows come before adapter
                // items in the list positions.
                int readlIdx = position - headerCount;
                if(vu.mAdapter != null) {
                    if(vu.mAdapter.getItem(readlIdx) == null)
                    {
                        return;
                    }
                    Conversation info = vu.mAdapter.getItem(readlIdx);
                    // 群组通知会话
                    if ("10089".equals(info.getSessionId())) {
                        // Only this fixed session id leads to the group notice screen; every other
                        // conversation opens the chat screen with its session id and username.
                        Intent i = new Intent(getActivity(), GroupNoticeActivity.class);
                        startActivity(i);
                    } else {
                        //进入聊天界面
                        CCPAppManager.startChattingAction(getActivity(), info.getSessionId(),info.getUsername());
                    }
                }
            }
        }
    };

    private CCPListAdapter.OnListAdapterCallBackListener listAdapterCallBackListener = new CCPListAdapter.OnListAdapterCallBackListener() {
        @Override
        public void OnListAdapterCallBack() {

        }
    };

    private View.OnClickListener reTryConnectionClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Re-initialises the SDK only when the state is unknown (null) or a failed connection,
            // so a tap while connecting or connected leaves the SDK untouched.
            ECDevice.ECConnectState connectState = SDKCoreHelper.getConnectState();
            if(connectState == null
                    || connectState == ECDevice.ECConnectState.CONNECT_FAILED) {
                SDKCoreHelper.init(getActivity());
            }
        }
    };

    @Override
    protected void onBindVu() {
        super.onBindVu();
        // When IM is not usable, no list listeners or context menu are attached and an empty state
        // replaces the list; the search box is wired in both cases.
        if(AppHelper.imIsCanUse()){
            vu.setListener(mOnLongClickListener,mItemClickListener,listAdapterCallBackListener,reTryConnectionClick);
            registerForContextMenu(vu.mListView);
        }else {
            vu.progressListener.showEmpty(getResources().getDrawable(R.drawable.weikaitonggoutong),
                    "老师您好，非常抱歉，你尚未开通沟通功能","如需开通，请联系管理人员，（激活后需重新登录APP)谢谢！",Collections.EMPTY_LIST);
        }
        vu.searchLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = EmptyActivity.newIntent(getActivity(),SearchFragment.class);
                getActivity().startActivityForResult(intent, REQUEST_CODE_SEARCH);
            }
        });
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // These action strings must match the comparisons in `handleReceiver` character for
        // character, or the matching broadcasts will no longer refresh anything.
        registerReceiver(new String[]{"com.yuntongxun.ecdemo.ACTION_SYNC_GROUP",
                "com.yuntonxun.ecdemo.ACTION_SESSION_DEL","com.quanodex.xinghuo,manager.collectionupdate",
                "com.yuntongxun.Intent_Action_SDK_CONNECT"});
    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            // The connection banner is redrawn first, then the adapter is registered for message
            // changes and reloaded; any exception thrown on this path is caught so resume
            // continues.
            vu.updateConnectState(this.isAdded());
            IMessageSqlManager.registerMsgObserver(vu.mAdapter);
            if(vu == null
                    || vu.mAdapter == null) return ;
            vu.mAdapter.notifyChange();
        }catch (NullPointerException npe) {
        }catch (Exception e) {
        }
    }

    @Override
    public void onPause() {
        // Unregisters only when the view holder and adapter exist and the security context reports
        // an authenticated user; otherwise it returns without touching the observer.
        super.onPause();
        // 删除注册监听器，进入暂停状态时，不响应改消息

        if(vu == null
                || vu.mAdapter == null
                || !SecurityContextHolder.getContext().isAuthenticated()) return ;
        try{
            IMessageSqlManager.unregisterMsgObserver(vu.mAdapter);
        }catch (IllegalStateException e) {
        }
    }

    @Override
    protected Class<ConversionListFragmentVu> getVuClass() {
        return ConversionListFragmentVu.class;
    }

    @Override
    protected void onVuCreate() {

    }


    /**
     * 操作列表长按具体事件
     * @param convresion 列表中被长按的位置
     * @param position 菜单项位置
     */
    private Boolean handleContentMenuClick(int convresion , final int position) {
        // Returns false for a header row or a missing item, null when there is no adapter, and
        // null after dispatching a menu action.
        final Conversation conversation;
        if(vu.mAdapter != null) {
            int headerCount = vu.mListView.getHeaderViewsCount();
            if(convresion < headerCount) {
                return false;
            }
            int readlIdx = convresion - headerCount;
            if(vu.mAdapter == null | vu.mAdapter.getItem(readlIdx) == null) {
                return false;
            }
            conversation = vu.mAdapter.getItem(readlIdx);
        }else {
            return null;
        }
        switch (position) {
            case 0: // 清空聊天记录
                vu.showProcessDialog();
                // Deleting the session's messages runs off the UI thread, and the dialog dismissal
                // and list refresh are posted back to the UI thread afterwards.
                ECHandlerHelper handlerHelper = new ECHandlerHelper();
                handlerHelper.postRunnOnThead(new Runnable() {
                    @Override
                    public void run() {
                        //清空数据库，所有跟当前session相关的信息
                        IMessageSqlManager.deleteChattingMessage(conversation.getSessionId());
                        ToastUtil.showMessage(R.string.clear_msg_success);
                        Activity activity = getActivity();
                        // If the fragment is detached by the time the deletion ends, the UI update
                        // is skipped.
                        if(activity == null) return ;
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                vu.dismissPostingDialog();
                                vu.mAdapter.notifyChange();
                            }
                        });
                    }
                });

                break;
            case 1: // 消息免打扰
                vu.showProcessDialog();
                // Muting works as a toggle: a group that currently notifies gets SILENCE, a
                // silenced one gets NORMAL, and the toast text uses the same captured flag.
                final boolean notify = GroupSqlManager.isGroupNotify(conversation.getSessionId());
                ECGroupOption option = new ECGroupOption();
                option.setGroupId(conversation.getSessionId());
                option.setRule(notify ? ECGroupOption.Rule.SILENCE : ECGroupOption.Rule.NORMAL);
                GroupService.setGroupMessageOption(option, new GroupService.GroupOptionCallback() {

                    @Override
                    public void onComplete(String groupId) {
                        if(vu.mAdapter != null) {
                            vu.mAdapter.notifyChange();
                        }
                        ToastUtil.showMessage(notify ? R.string.new_msg_mute_notify
                                : R.string.new_msg_notify);
                        vu.dismissPostingDialog();
                    }

                    @Override
                    public void onError(ECError error) {
                        // On failure, the progress dialog is dismissed and a failure toast is
                        // shown, without refreshing the list.
                        vu.dismissPostingDialog();
                        ToastUtil.showMessage("设置失败");
                    }
                });

                break;
            default:
                break;
        }
        return null;
    }

    @Override
    public void showEmailError() {
        // The search layout id is passed along with the empty state shown below.
        List<Integer> listId = new ArrayList<>();
        listId.add(R.id.search_layout);
        // With IM both usable and active, only the mailbox-not-enabled empty state is shown;
        // otherwise an error state is shown and then replaced by that empty state.
        if(AppHelper.imIsCanUse() && AppHelper.imIsactive()) {
            vu.progressListener.showEmpty(getResources().getDrawable(R.drawable.weikaitongyoujian),
                    "老师您好，非常抱歉，你尚未开通邮箱功能","如需开通，请联系管理人员，谢谢！",listId);
        }else {
            vu.progressListener.showError(getResources().getDrawable(R.drawable.weikaitongyoujian),
                    "老师您好，非常抱歉，你尚未开通邮箱功能","如需开通，请联系管理人员，谢谢！",null,null);
            vu.progressListener.showEmpty(getResources().getDrawable(R.drawable.weikaitongyoujian),
                    "老师您好，非常抱歉，你尚未开通邮箱功能","如需开通，请联系管理人员，谢谢！",listId);
        }
        // Two seconds (2000 ms) later the screen is restored: back to the list content when IM is
        // usable and active, or else to the communication-not-enabled empty state.
        ECHandlerHelper.postDelayedRunnOnUI(new Runnable() {
            @Override
            public void run() {
                if(AppHelper.imIsCanUse() && AppHelper.imIsactive()) {
                    vu.progressListener.showContent();
                }else {
                    vu.progressListener.showError(getResources().getDrawable(R.drawable.weikaitongyoujian),
                            "老师您好，非常抱歉，你尚未开通邮箱功能","如需开通，请联系管理人员，谢谢！",null,null);
                    vu.progressListener.showEmpty(getResources().getDrawable(R.drawable.weikaitonggoutong),
                            "老师您好，非常抱歉，你尚未开通沟通功能","如需开通，请联系管理人员，（激活后需重新登录APP)谢谢！",Collections.EMPTY_LIST,true);
                }
            }
        },2000L);
    }

    @Override
    protected void handleReceiver(Context context, Intent intent) {
        super.handleReceiver(context, intent);
        // A group sync or session deletion changes which conversations exist, so the adapter
        // reloads its list.
        if("com.yuntongxun.ecdemo.ACTION_SYNC_GROUP".equals(intent.getAction())
                || "com.yuntonxun.ecdemo.ACTION_SESSION_DEL".equals(intent.getAction())) // 会话改变刷新UI
        {

            if(vu.mAdapter != null) {
                vu.mAdapter.notifyChange();
            }

        }else if("com.quanodex.xinghuo,manager.collectionupdate".equals(intent.getAction())
                || "com.yuntongxun.Intent_Action_SDK_CONNECT".equals(intent.getAction())){
            // A collection update or SDK connect broadcast only redraws the connection state, and
            // only while `LifeUtils.isDead` reports false for the activity and fragment, so
            // `getActivity` is read after that check.
            if(LifeUtils.isDead(getActivity(),this)) return ;
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    vu.updateConnectState(isAdded());
                }
            });
        }
    }

    @Override
    public void onFragmentActivityResult(int requestCode, int resultCode, Intent data) {
        // All three conditions must hold: the search request code, RESULT_OK, and a non-null
        // intent.
        if(requestCode == REQUEST_CODE_SEARCH  && resultCode == Activity.RESULT_OK && data != null) {
            if(data.hasExtra("ITEM")){
                // The chosen search entry arrives as a parcelable under "ITEM" and is forwarded as
                // "USERINFO" to `UserInfoFragment`, hosted in `EmptyActivity`.
                UserInfoEntity itemEntity = data.getParcelableExtra("ITEM");
                Intent i = EmptyActivity.newIntent(getActivity(), UserInfoFragment.class);
                i.putExtra("USERINFO",itemEntity);
                startActivity(i);
            }
        }
    }

     @Override
     public void onDestroy() {
         // The conversation store is reset before the base class runs its own destroy steps.
         ConversationSqlManager.reset();
         super.onDestroy();
     }
 }
