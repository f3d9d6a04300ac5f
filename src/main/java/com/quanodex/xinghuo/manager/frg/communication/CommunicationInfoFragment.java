/*
 * Shows the detail screen for a one-to-one chat or a group chat, chosen by the launching intent: a
 * raw contact id loads a local contact, otherwise a group id loads the cached group. For a single
 * chat it builds a one-member list and fills its name and user id from the application-wide user
 * cache, from a background fetch of all job members delivered through the handler, or from a
 * server lookup of that one account. For a group it starts sync requests and registers with
 * GroupService and GroupMemberService in onResume; their callbacks reload the group and its
 * members from the local database before the list goes to vu. Every list passed to
 * vu.setAdapterData ends with a null entry, and addUser depends on that. Name or notice edits and
 * member additions are launched with startActivityForResult on the activity and come back through
 * the result delegate installed in onAttach.
 */
package com.quanodex.xinghuo.manager.frg.communication;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import calsadex.app.utils.CollectionUtils;
import calsadex.app.utils.LifeUtils;
import calsadex.app.utils.StringUtils;
import com.prileria.layouts.BorderRippleViewTextView;
import com.umeng.analytics.MobclickAgent;
import com.quanodex.xinghuo.manager.ManagerApplication;
import com.quanodex.ecdemo.common.CCPAppManager;
import com.quanodex.ecdemo.common.dialog.ECProgressDialog;
import com.quanodex.ecdemo.common.utils.DemoUtils;
import com.quanodex.ecdemo.common.utils.ToastUtil;
import com.quanodex.ecdemo.storage.ContactSqlManager;
import com.quanodex.ecdemo.storage.GroupMemberSqlManager;
import com.quanodex.ecdemo.storage.GroupSqlManager;
import com.quanodex.ecdemo.storage.UserInfoSqlManager;
import com.quanodex.ecdemo.ui.chatting.ChattingActivity;
import com.quanodex.ecdemo.ui.contact.ContactLogic;
import com.quanodex.ecdemo.ui.contact.ECContacts;
import com.quanodex.ecdemo.ui.group.GroupMemberService;
import com.quanodex.ecdemo.ui.group.GroupService;
import com.quanodex.ecdemo.ui.settings.EditConfigureActivity;
import com.quanodex.xinghuo.manager.R;
import calsadex.mvp.ac.EmptyActivity;
import calsadex.mvp.ac.IActivityResultDelegate;
import com.quanodex.entity.JobInfo;
import com.quanodex.entity.UserInfoEntity;
import calsadex.mvp.frg.BaseBannerOnePagePresenter2Fragment;
import com.quanodex.xinghuo.manager.network.ManagerApi;
import com.quanodex.xinghuo.manager.utils.AppHelper;
import com.quanodex.xinghuo.manager.utils.ErrorUtils;
import com.quanodex.xinghuo.manager.utils.ILoadData;
import com.quanodex.xinghuo.manager.utils.ObserverImpl;
import com.quanodex.xinghuo.manager.vu.communication.CommunicationInfoVu;
import com.yuntongxun.ecsdk.ECDevice;
import com.yuntongxun.ecsdk.ECError;
import com.yuntongxun.ecsdk.ECGroupManager;
import com.yuntongxun.ecsdk.im.ECGroup;
import com.yuntongxun.ecsdk.im.ECGroupMember;
import com.yuntongxun.ecsdk.im.ECGroupOption;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import retrofit2.adapter.rxjava.HttpException;

import rx.Observable;
import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * Des   通信详情页面
 */
public class CommunicationInfoFragment extends BaseBannerOnePagePresenter2Fragment<CommunicationInfoVu> implements GroupMemberService.OnSynsGroupMemberListener, GroupService.Callback {
    public static final String GROUP_ID = "group_id";
    public static final String RAW_ID = "raw_id";
    public static final String MOBILE = "mobile";
    public static final String DISPLAY_NAME = "display_name";
    /**
     * Set to true on the result intent in onGroupDel so the screen that started this one can tell
     * the group is gone.
     */
    public static final String EXTRA_QUEIT = "com.yuntongxun.ecdemo_quit";
    /**
     * Stays -1 when the intent has no RAW_ID extra; the handler uses -1 to choose the group branch
     * over the single-chat branch.
     */
    long rawId;
    private ECGroup mGroup;
    private ECProgressDialog mPostingdialog;
    private ECContacts mContacts;
    private String groupId;
    /**
     * Shared by the sync callback, the handler, the server lookup and addUser; once handed to vu
     * it carries a trailing null slot.
     */
    private ArrayList<ECGroupMember> members;

    @Override
    protected Class getVuClass() {
        return CommunicationInfoVu.class;
    }

    @Override
    public void onAttach(final Context context) {
        super.onAttach(context);
        if (getActivity() instanceof EmptyActivity)
            EmptyActivity.class.cast(context).setActivityResultDelegate(new IActivityResultDelegate() {
                @Override
                public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
                    // Returns false only when the activity or fragment is dead; every other path
                    // returns true.
                    if (LifeUtils.isDead(getActivity(), CommunicationInfoFragment.this)) {
                        return false;
                    }
                    // Comes from OnItemClickListener: mEditMode 4 means the group name was edited,
                    // any other value means the group notice (declare).
                    if (requestCode == KEY_REQUEST_MODIFY_GOURP_NAME) {
                        if (data == null || resultCode != Activity.RESULT_OK) {
                            return true;
                        }
                        String result_data = data.getStringExtra("result_data");
                        if (mGroup != null) {
                            // An empty result is rejected with a toast and the group is left
                            // unchanged, so no modify request is sent.
                            if (TextUtils.isEmpty(result_data)) {
                                ToastUtil.showMessage("不允许为空");
                                return true;
                            }
                            if (mEditMode == 4) {
                                mGroup.setName(result_data);
                            } else {
                                mGroup.setDeclare(result_data);
                            }
                            // Sends the whole mGroup; the posting dialog opened here is closed by
                            // dismissPostingDialog, which the group callbacks call.
                            doModifyGroup();
                        }
                    } else if (requestCode == KEY_REQUEST_ADD_PEOPLE) {
                        // After members have been added, null is passed to
                        // GroupMemberService.addListener and the screen closes rather than
                        // refreshing its list.
                        if (resultCode == Activity.RESULT_OK) {
                            GroupMemberService.addListener(null);
                            getActivity().finish();
                        }
                    }
                    return true;
                }
            });
    }

    /**
     * Request codes used both where the editors are started and in the result delegate, so the two
     * must match.
     */
    private static final int KEY_REQUEST_MODIFY_GOURP_NAME = 12;
    private static final int KEY_REQUEST_ADD_PEOPLE = 20;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // RAW_ID takes priority over GROUP_ID; with neither extra, mContacts and mGroup both stay
        // null.
        rawId = getActivity().getIntent().getLongExtra(RAW_ID, -1);
        if (rawId != -1) {
            if (mContacts == null) {
                if (rawId != -1) {
                    mContacts = ContactSqlManager.getContact(rawId);
                }
            }
            // The contact id does not exist in the local contact table, so the screen closes at
            // once.
            if (mContacts == null) {
                ToastUtil.showMessage(R.string.contact_none);
                getActivity().finish();
            }
        } else if (getActivity().getIntent().hasExtra(GROUP_ID)) {
            groupId = getActivity().getIntent().getStringExtra(GROUP_ID);
            this.mGroup = GroupSqlManager.getECGroup(groupId);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        vu.showLoading();
        vu.getIBannerOnePageImpl().setTitleLable(R.string.conversation_detail);
        vu.getIBannerOnePageImpl().setOnRippleCompleteListener(new BorderRippleViewTextView.OnRippleCompleteListener() {
            @Override
            public void onComplete(BorderRippleViewTextView rippleView) {
                getActivity().finish();
            }
        });
        // isOwner returns true when there is no group, so a single chat is set up as if the user
        // owned it.
        vu.initView(mGroup != null, isOwner());
        vu.setEntity(mGroup != null, refuseMessage, pinnedMessage);
        vu.setiUserControlIml(iUserControl);

        //单聊
        if (mContacts != null) {
            vu.exitGroup.setVisibility(View.GONE);
            vu.pinnedhader.setVisibility(View.GONE);
            vu.refuse_message.setVisibility(View.GONE);
            MobclickAgent.onEvent(getActivity(), "ClickOneToOneChat");
            members = new ArrayList<>();
            ECGroupMember member = new ECGroupMember();
            member.setVoipAccount(mContacts.getContactid());
            member.setRemark(mContacts.getRemark());
            // Falls back to the contact id when the nickname is empty, e.g. id "a1" with no
            // nickname shows "a1".
            member.setDisplayName(TextUtils.isEmpty(mContacts.getNickname()) ? mContacts.getContactid() : mContacts.getNickname());
            /**若是第一次 如果获取成功 就继续*/
            if (ManagerApplication.getInstance().getAllUserInfoEntity() != null) {
                try {
                    // If the cache has no entry for this account, get returns null and getName
                    // throws before the member is added, so members is still empty when the server
                    // lookup appends to it.
                    UserInfoEntity userInfoEntity = ManagerApplication.getInstance().getAllUserInfoEntity().get(mContacts.getContactid());
                    member.setDisplayName(userInfoEntity.getName());
                    member.setRemark(userInfoEntity.getUserId());
                    members.add(member);
                    // The trailing null slot added to every list given to vu.setAdapterData;
                    // addUser skips it.
                    members.add(null);
                    vu.setAdapterData(members, isOwner());
                    vu.showContent();
                } catch (NullPointerException e) {
                    getUserInfoEntityByContactId.loadData(mContacts.getContactid());
                }
            } else {
                // No cache yet: loadData fetches all jobs in the background, and the handler's
                // single-chat branch rebuilds members.
                loadData();
            }
        } else if (mGroup != null) {
            // Shows the cached group first, then asks for fresh info and members; the results
            // arrive through the listeners registered in onResume.
            refeshGroupInfo();
            GroupService.syncGroupInfo(mGroup.getGroupId());
            GroupMemberService.synsGroupMember(mGroup.getGroupId());
            // Deletion broadcasts are handled in handleReceiver, which closes the screen when the
            // ids match.
            registerReceiver(new String[]{"com.yuntonxun.ecdemo.ACTION_GROUP_DEL"});
        }
    }

    @Override
    public void onResume() {
        // Listeners are registered on every resume, and the exit row is rebuilt from ownership:
        // the owner dissolves the group, anyone else leaves it.
        super.onResume();
        if (mGroup != null) {
            GroupService.addListener(this);
            GroupMemberService.addListener(this);
            vu.exitGroup.setTitleText(isOwner() ? "解散群组" : "退出群组");
            vu.exitGroup.getCheckedTextView().setOnClickListener(isOwner() ? selfGroupExitClickListener : exitClickListener);
        }
    }

    @Override
    protected void onDestroyVu() {
        try {
            // Any exception thrown while stopping the lookup is swallowed so the base teardown
            // still runs.
            getUserInfoEntityByContactId.onDestroy();
        } catch (Exception e) {
        }
        super.onDestroyVu();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    private boolean isOwner() {
        // Compares the logged-in client's user id with the group owner; with no group it returns
        // true.
        return mGroup != null ? CCPAppManager.getClientUser().getUserId().equals(mGroup.getOwner()) : true;
    }


    private void doModifyGroup() {
        // The posting dialog stays open until a group callback calls dismissPostingDialog.
        showProcessDialog(getString(R.string.login_posting_submit));
        GroupService.modifyGroup(mGroup);
    }

    /**
     * 群消息提醒
     */
    private void updateGroupNewMsgNotify() {
        // Does nothing for a single chat or a group without an id.
        if (mGroup == null || mGroup.getGroupId() == null) {
            return;
        }

        try {

            if (vu.getRefuseMessage() != null) {
                // The switch is toggled before it is read, so checked is the new state: checked
                // sends SILENCE, unchecked sends NORMAL.
                vu.getRefuseMessage().toggle();
                boolean checked = vu.getRefuseMessage().isChecked();
                showProcessDialog(getString(R.string.login_posting_submit));
                ECGroupOption option = new ECGroupOption();
                option.setGroupId(mGroup.getGroupId());
                option.setRule(checked ? ECGroupOption.Rule.SILENCE : ECGroupOption.Rule.NORMAL);
                GroupService.setGroupMessageOption(option);
            }
        } catch (Exception e) {
            // Any failure here is only printed; the dialog may already be open at that point.
            e.printStackTrace();
        }
    }

    private void refeshGroupInfo() {

        if (LifeUtils.isDead(getActivity(), this)) {
            return;
        }
        if (mGroup == null) {
            return;
        }

        // A name ending in this suffix is replaced by the member contact names joined with commas,
        // e.g. members named A and B give "A,B".
        if (mGroup.getName() != null && mGroup.getName().endsWith("@priategroup.com")) {
            ArrayList<String> member = GroupMemberSqlManager.getGroupMemberID(mGroup.getGroupId());
            if (member != null) {
                String chatroomName = DemoUtils.listToString(ContactSqlManager.getContactName(member.toArray(new String[0])), ",");
                mGroup.setName(StringUtils.retIsNotBlank(chatroomName));
            }
        }
        if (mGroup != null && org.apache.commons.lang.StringUtils.isNotBlank(mGroup.getName()) && vu != null) {
            vu.setGourpName(mGroup.getName());
        } else {
            // A blank name is shown as the placeholder "暂无名称".
            vu.setGourpName("暂无名称");
        }
        // Only the owner gets the click listener that opens the group name editor (type 4).
        if (isOwner()) {
            vu.setGroupNameOnClickListener(new OnItemClickListener(4));
        }

        //设置消息屏蔽
        vu.getRefuseMessage().setChecked(!mGroup.isNotice());
    }

    /**
     * Callbacks that vu receives through setiUserControlIml for taps on member items and the add
     * button.
     */
    private CommunicationInfoVu.IUserControl iUserControl = new CommunicationInfoVu.IUserControl() {
        @Override
        public void checkUserInfo(View view, int position) {
            //点击
            try {
                // The member object is read from the tag of the item view's second child; any
                // exception in this method is swallowed, so a bad item does nothing.
                ECGroupMember member = (ECGroupMember) ViewGroup.class.cast(view).getChildAt(1).getTag();
                Intent intent = new Intent(getActivity(), EmptyActivity.class);
                intent.putExtra("cls", UserInfoFragment.class.getName());
                try {
                    // Any exception while reading the app-wide cache, such as the cache not being
                    // built yet, falls back to the local user table.
                    intent.putExtra("USERINFO", (Parcelable) ManagerApplication.getInstance().getAllUserInfoEntity().get(member.getVoipAccount()));
                } catch (Exception e) {
                    intent.putExtra("USERINFO", UserInfoSqlManager.getContact(member.getVoipAccount()));
                }
                intent.putExtra("UserInfoId", member.getVoipAccount());
                getActivity().startActivity(intent);
            } catch (Exception e) {

            }

        }

        @Override
        public void modifyUserInfo(View view, int position) {

        }

        @Override
        public void addUser() {

            // Sized one less than members to leave out the trailing null, e.g. 3 members plus null
            // gives size 4 and an array of 3 accounts.
            String[] voipCount = new String[members.size() - 1];
            int i = 0;
            for (ECGroupMember member : members) {
                if (i < members.size() - 1) {
                    voipCount[i] = member.getVoipAccount();
                    i++;
                } else {
                    break;
                }
            }
            Intent intent = new Intent(getActivity(), EmptyActivity.class);
            intent.putExtra("cls", CreateGroupChatFragment.class.getName());
            intent.putExtra("extra_key_selectUserInfoEntity", voipCount);
            // groupId is set only when the screen opened with GROUP_ID, so in a single chat it is
            // null here.
            intent.putExtra("extra_key_grouId", groupId);
            // Started on the activity, so the result comes back through the delegate from onAttach
            // under KEY_REQUEST_ADD_PEOPLE.
            getActivity().startActivityForResult(intent, KEY_REQUEST_ADD_PEOPLE);
        }
    };

    /**
     * Passed to vu.setEntity; each tap flips the setting and sends the new rule to the server.
     */
    private View.OnClickListener refuseMessage = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            //设置消息屏蔽
            updateGroupNewMsgNotify();
        }
    };

    private View.OnClickListener pinnedMessage = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            //todo 设置消息置顶
        }
    };

    private View.OnClickListener selfGroupExitClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            //解散群组
            vu.exitGroup.toggle();
            GroupService.disGroup(groupId);

        }
    };
    private View.OnClickListener exitClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            //退出群组
            vu.exitGroup.toggle();
            GroupService.quitGroup(groupId);
        }
    };

    private void showProcessDialog(String tips) {
        // Keeps the new dialog in mPostingdialog so dismissPostingDialog can close it later.
        mPostingdialog = new ECProgressDialog(getActivity(), R.string.login_posting_submit);
        mPostingdialog.show();
    }

    private void dismissPostingDialog() {
        // Does nothing when the screen is dead, when there is no dialog, or when it is no longer
        // showing; otherwise it dismisses and drops the reference.
        if (LifeUtils.isDead(getActivity(), this) || mPostingdialog == null || !mPostingdialog.isShowing()) {
            return;
        }
        mPostingdialog.dismiss();
        mPostingdialog = null;
    }

    @Override
    public void onSyncGroup() {
    }

    @Override
    public void onSyncGroupInfo(String groupId) {
        // The dialog is closed even for callbacks about other groups, but only this screen's group
        // is reloaded.
        dismissPostingDialog();
        if (null == mGroup || !mGroup.getGroupId().equals(groupId)) {
            return;
        }
        // Reloads from the local database and not from the callback, then redraws name, click
        // listener and refuse switch.
        mGroup = GroupSqlManager.getECGroup(groupId);
        refeshGroupInfo();
    }

    @Override
    public void onGroupDel(String groupId) {
        // Callbacks for other group ids are ignored.
        if (mGroup != null && mGroup.getGroupId().equals(groupId)) {
            dismissPostingDialog();
            ECGroup ecGroup = GroupSqlManager.getECGroup(mGroup.getGroupId());
            if (!LifeUtils.isDead(getActivity(), this)) {
                Intent intent = new Intent(getActivity(), ChattingActivity.class);
                intent.putExtra(EXTRA_QUEIT, true);
                // RESULT_OK plus EXTRA_QUEIT tells the caller that the group was deleted; the
                // screen closes whether or not the group is still in the local table.
                getActivity().setResult(Activity.RESULT_OK, intent);
                if (ecGroup == null) {
                    getActivity().finish();
                } else {
                    getActivity().finish();
                }
            }

        }
    }

    @Override
    public void onError(ECError error) {
        // Any group service error just closes the posting dialog; nothing on screen is rolled
        // back.
        dismissPostingDialog();
    }

    private void exitGroup() {
        // Quits the group named by this fixed id through the SDK group manager; the completion
        // callback only checks for code 200.
        String groupId = "$出彩中国人群组ID";
        ECGroupManager groupManager = ECDevice.getECGroupManager();
        groupManager.quitGroup(groupId, new ECGroupManager.OnQuitGroupListener() {
            @Override
            public void onQuitGroupComplete(ECError error, String groupId) {
                if (error.errorCode == 200) {
//退群成功
                }
            }
        });
    }


    @Override
    public void onSynsGroupMember(final String groupId) {
        // The dialog is closed first, and callbacks for other groups are ignored.
        dismissPostingDialog();
        if (null == mGroup || !mGroup.getGroupId().equals(groupId)) {
            return;
        }
        members = GroupMemberSqlManager.getGroupMemberWithName(mGroup.getGroupId());
        // A missing member list becomes empty, so the steps below always have a list to work on.
        if (members == null) {
            members = new ArrayList<ECGroupMember>();
        }
        boolean hasSelf = false;
        for (ECGroupMember member : members) {
            if (AppHelper.getIUser().getCcpAccount().equals(member.getVoipAccount())) {
                hasSelf = true;
                break;
            }
        }
        // If the current user is not among the synced members, they are added from the local
        // contact table; if that contact is missing too, nothing is added.
        if (!hasSelf) {
            ECContacts contact = ContactSqlManager.getContact(AppHelper.getIUser().getCcpAccount(), "!hasSelf");
            if (contact != null) {
                ECGroupMember member = new ECGroupMember();
                member.setVoipAccount(contact.getContactid());
                member.setRemark(contact.getRemark());
                member.setDisplayName(contact.getNickname());
                members.add(member);
            }
        }
        //异常请求数据
        try {
            // Filling runs on a new thread and completion on the main thread; map changes the
            // member objects inside members, so onNext has nothing to do.
            Observable.from(members)
                    .filter(new Func1<ECGroupMember, Boolean>() {
                        @Override
                        public Boolean call(ECGroupMember ecGroupMember) {
                            // Only members missing a remark or a display name go through, e.g.
                            // remark "u1" with a blank name passes.
                            return org.apache.commons.lang.StringUtils.isBlank(ecGroupMember.getRemark()) || org.apache.commons.lang.StringUtils.isBlank(ecGroupMember.getDisplayName());
                        }
                    })
                    .map(new Func1<ECGroupMember, ECGroupMember>() {
                        @Override
                        public ECGroupMember call(ECGroupMember ecGroupMember) {
                            ECContacts ecContacts = ContactSqlManager.getContact(ecGroupMember.getVoipAccount(), "ECGroupMember ecGroupMember");
                            // A contact with a sub account supplies nickname and sub account;
                            // otherwise the current user's own name and user id are used for their
                            // own entry.
                            if (ecContacts != null && org.apache.commons.lang.StringUtils.isNotBlank(ecContacts.getSubAccount())) {
                                ecGroupMember.setDisplayName(ecContacts.getNickname());
                                ecGroupMember.setRemark(ecContacts.getSubAccount());
                            } else if (AppHelper.getIUser().getCcpAccount().equals(ecGroupMember.getVoipAccount())) {
                                ecGroupMember.setDisplayName(AppHelper.getIUser().getName());
                                ecGroupMember.setRemark(AppHelper.getIUser().getUserId());
                            }
                            // A last fallback to the contact nickname when the name is still
                            // blank.
                            if (org.apache.commons.lang.StringUtils.isBlank(ecGroupMember.getDisplayName()) && ecContacts != null && org.apache.commons.lang.StringUtils.isNotBlank(ecContacts.getNickname())) {
                                ecGroupMember.setDisplayName(ecContacts.getNickname());
                            }
                            return ecGroupMember;
                        }
                    }).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<ECGroupMember>() {
                        @Override
                        public void onCompleted() {
                            // The trailing null is added only after every member has been filled,
                            // then the list goes to vu.
                            members.add(null);
                            vu.setAdapterData(members, isOwner());
                            vu.showContent();
                            //更新头像
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    // Members are saved and avatars updated on a background thread
                                    // so the main thread is not blocked.
                                    GroupMemberSqlManager.insertGroupMembers(members);
                                    ContactLogic.updateChatroomPhoto(members, groupId);
                                }
                            }).start();

                        }

                        @Override
                        public void onError(Throwable e) {

                        }

                        @Override
                        public void onNext(ECGroupMember ecGroupMember) {

                        }
                    });
        } catch (Exception e) {
            // Only exceptions thrown while building or subscribing reach here and switch to the
            // cache-based fill.
            exceptionLoadData();
        }

    }

    private void exceptionLoadData() {
        //异常请求数据
        if (ManagerApplication.getInstance().getAllUserInfoEntity() != null) {
            Map<String, UserInfoEntity> allUserInfoEntity = ManagerApplication.getInstance().getAllUserInfoEntity();
            for (ECGroupMember member : members) {
                try {
                    // Remark becomes the cached user id; if the entry is null the NPE sets it to
                    // the voip account.
                    if (allUserInfoEntity.containsKey(member.getVoipAccount())) {
                        member.setRemark(allUserInfoEntity.get(member.getVoipAccount()).getUserId());
                    }

                } catch (NullPointerException e) {
                    member.setRemark(member.getVoipAccount());
                }
                try {
                    // A null entry throws, and the catch keeps the current display name.
                    member.setDisplayName(allUserInfoEntity.get(member.getVoipAccount()).getName());
                } catch (NullPointerException e) {
                    member.setDisplayName(member.getDisplayName());
                }
            }
            // The trailing null and the adapter update happen only for a non-empty list, but
            // content is shown either way.
            if (!CollectionUtils.isEmpty(members)) {
                members.add(null);
                vu.setAdapterData(members, isOwner());
            }
            vu.showContent();
        } else {
            loadData();
        }
    }

    /**
     * 加载所有岗位下的成员信息，缓存后通过 handler 交给界面处理
     */
    private void loadData() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                Map<String, UserInfoEntity> map = new TreeMap<String, UserInfoEntity>();
                Map<String, String> mapId = new TreeMap<String, String>();
                // Blocking call, which is why this runs on its own thread.
                List<JobInfo> jobInfos = ManagerApi.getIns().getAllJobInfo();
                for (JobInfo jobInfo : jobInfos) {
                    for (UserInfoEntity item : jobInfo.getUserList()) {
                        if (item != null && item.getCcpAccount() != null) {
                            // Keyed by CCP account in a TreeMap, so a user listed under several
                            // jobs keeps the entry from the last job seen.
                            map.put(item.getCcpAccount(), item);
                            mapId.put(item.getCcpAccount(), item.getUserId() != null ? item.getUserId() : "");
                        }
                    }
                }
                // Both app-wide caches are set only when absent, so an existing cache is never
                // replaced, but msg.obj always carries the freshly built map.
                if (ManagerApplication.getInstance().getAllUserIdByCcpIdAccout() == null) {
                    ManagerApplication.getInstance().setAllUserIdByCcpIdAccout(mapId);
                }

                if (ManagerApplication.getInstance().getAllUserInfoEntity() == null) {
                    ManagerApplication.getInstance().setAllUserInfoEntity(map);
                }

                Message msg = new Message();
                // 1001 is the only code handleMessage acts on.
                msg.what = 1001;
                msg.obj = map;
                // The Handler was made with its no-argument constructor, so this message is
                // handled on the looper of the thread that built the fragment.
                handler.sendMessage(msg);
            }
        }).start();
    }


    /**
     * 若单聊只有一条数据则获取不到 所以需要在去服务器请求一次然后再数据上报
     */
    private ILoadData.SimpleLoadData getUserInfoEntityByContactId = new ILoadData.SimpleLoadData() {

        @Override
        public void loadData(Object... args) {
            ccpAccout = (String) args[0];
            ManagerApi.getIns().findUsersByCcpAccount(ccpAccout, "CommunicationInfoFragment").
                    subscribeOn(Schedulers.newThread()).
                    observeOn(AndroidSchedulers.mainThread()).subscribe(observer);
        }

        private String ccpAccout;

        final ObserverImpl<UserInfoEntity> observer = new ObserverImpl<UserInfoEntity>() {
            @Override
            public void onReLoginCallback() {
                // Repeats the lookup for the same account after a re-login.
                loadData(ccpAccout);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // Token errors are skipped here; server errors show the server message, and HTTP
                // errors show a snackbar whose click retries the lookup.
                if (!isTokenExection()) {
                    if (isServerError()) {
                        ErrorUtils.SnackbarShowTips(getServerErrorResponse().getResultMessage(), vu.getView(), null);
                    } else if (e instanceof HttpException) {
                        ErrorUtils.SnackbarShowError((HttpException) e, vu.getView(), new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                loadData(ccpAccout);
                            }
                        }, this);
                    }
                }
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
            }

            @Override
            public void onNext(UserInfoEntity userInfoEntity) {
                ECGroupMember member = new ECGroupMember();
                member.setVoipAccount(mContacts.getContactid());
                member.setRemark(mContacts.getRemark());
                // The contact nickname is set first and then overwritten by the server name, just
                // as the remark is overwritten by the server user id.
                member.setDisplayName(TextUtils.isEmpty(mContacts.getNickname()) ? mContacts.getContactid() : mContacts.getNickname());
                member.setDisplayName(userInfoEntity.getName());
                member.setRemark(userInfoEntity.getUserId());
                // Appended to members, which is empty on both paths that lead here, so the result
                // is [member, null].
                members.add(member);
                members.add(null);
                vu.setAdapterData(members, isOwner());
                vu.showContent();

            }
        };
    };

    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {

            // Messages that arrive after the screen is gone are dropped.
            if (LifeUtils.isDead(getActivity(), CommunicationInfoFragment.this)) {
                return;
            }
            switch (msg.what) {
                case 1001:

                    // rawId -1 means a group screen: each existing member is filled from the
                    // fetched map.
                    if (rawId == -1) {
                        Map<String, UserInfoEntity> allUserInfoEntity = (Map<String, UserInfoEntity>) msg.obj;
                        for (ECGroupMember item : members) {
                            try {
                                item.setRemark(allUserInfoEntity.get(item.getVoipAccount()).getUserId());
                                item.setDisplayName(allUserInfoEntity.get(item.getVoipAccount()).getName());
                            } catch (NullPointerException e) {
                                item.setRemark(item.getRemark());
                                item.setDisplayName(item.getDisplayName());
                            }
                        }
                        members.add(null);
                        try {
                            // Exceptions from the view update are swallowed.
                            vu.setAdapterData(members, isOwner());
                            vu.showContent();
                        } catch (Exception e) {

                        }

                    } else {
                        //todo 需做判空处理
                        try {
                            Map<String, UserInfoEntity> allUserInfoEntity = (Map<String, UserInfoEntity>) msg.obj;
                            // Single chat: the list is rebuilt from scratch around the contact.
                            members = new ArrayList<ECGroupMember>();
                            ECGroupMember member = new ECGroupMember();
                            member.setVoipAccount(mContacts.getContactid());
                            UserInfoEntity userInfoEntity = allUserInfoEntity.get(mContacts.getContactid());
                            member.setDisplayName(userInfoEntity.getName());
                            member.setRemark(userInfoEntity.getUserId());
                            members.add(member);
                            members.add(null);
                            vu.setAdapterData(members, isOwner());
                            vu.showContent();
                        } catch (NullPointerException e) {
                            // The contact is not in the fetched map, so that one account is looked
                            // up on the server instead.
                            getUserInfoEntityByContactId.loadData(mContacts.getContactid());
                        }
                    }
                    break;
                default:
                    break;
            }


        }
    };

    @Override
    protected void handleReceiver(Context context, Intent intent) {
        super.handleReceiver(context, intent);
        if (LifeUtils.isDead(getActivity(), this)) {
            return;
        }
        String action = intent.getAction();
        // Reacts only to the group deletion action registered in onActivityCreated, and only when
        // its GROUP_ID matches this group.
        if ("com.yuntonxun.ecdemo.ACTION_GROUP_DEL".equals(action)) {
            if (intent.hasExtra(GROUP_ID)) {
                String id = intent.getStringExtra(GROUP_ID);
                if (id != null && id.equals(mGroup.getGroupId())) {
                    ToastUtil.showMessage("群组已经被解散");
                    getActivity().finish();

                }
            }
        }
    }

    /**
     * Its type is copied into mEditMode on click so the result delegate knows which field was
     * edited: 4 is the group name, anything else the notice.
     */
    public final class OnItemClickListener implements View.OnClickListener {
        private int mType = -1;

        public OnItemClickListener(int type) {
            mType = type;
        }

        @Override
        public void onClick(View v) {
            mEditMode = mType;
            Intent intent = new Intent(getActivity(), EditConfigureActivity.class);
            if (mEditMode == 4) {
                intent.putExtra("edit_title", getString(R.string.edit_group_name));
                // The editor opens pre-filled with the current value of the chosen field.
                intent.putExtra("edit_default_data", mGroup.getName());
            } else {
                intent.putExtra("edit_title", getString(R.string.edit_group_notice));
                intent.putExtra("edit_default_data", mGroup.getDeclare());
            }
            getActivity().startActivityForResult(intent, KEY_REQUEST_MODIFY_GOURP_NAME);
        }
    }

    /**
     * -1 until an OnItemClickListener is clicked; the result delegate reads it to pick name or
     * notice.
     */
    private int mEditMode = -1;

}
