/*
 * Lets the user pick group-chat members from two child tree fragments (by organization and by
 * role) plus search results, then either creates a new group or invites newcomers into an existing
 * one. Each child tree reports its checked items through an IAndroidTreeView listener.
 * notifyDataChanged merges those lists and the search picks into one sorted adapter list, and the
 * create button reads that list. Pre-selected member accounts and a group id come from the host
 * activity's intent in onCreate. When both are present, only accounts missing from the
 * pre-selected array are invited; otherwise createGroup builds the group, stores it locally and
 * invites every selected account. One progress-dialog field is shared by all these steps.
 */
package com.quanodex.xinghuo.manager.frg.communication;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import android.view.View;

import calsadex.app.utils.StringUtils;
import com.prileria.layouts.BorderRippleViewTextView;
import com.quanodex.ecdemo.common.CCPAppManager;
import com.quanodex.ecdemo.common.dialog.ECProgressDialog;
import com.quanodex.ecdemo.common.utils.ToastUtil;
import com.quanodex.ecdemo.storage.GroupSqlManager;
import com.quanodex.ecdemo.storage.IMessageSqlManager;
import com.quanodex.ecdemo.ui.group.GroupMemberService;
import com.quanodex.xinghuo.manager.LoginImService;
import com.quanodex.xinghuo.manager.R;
import calsadex.mvp.ac.EmptyActivity;
import calsadex.mvp.ac.IActivityResultDelegate;
import com.quanodex.xinghuo.manager.ac.IhideSoftKeyboard;
import com.quanodex.entity.UserInfoEntity;
import com.quanodex.xinghuo.manager.holder.SelectSocialViewHolder;
import calsadex.mvp.frg.BaseBannerOnePagePresenterFragment;
import com.quanodex.xinghuo.manager.utils.AppHelper;
import com.quanodex.xinghuo.manager.utils.ErrorUtils;
import com.quanodex.xinghuo.manager.vu.communication.CreateGroupChatFragmentVu;
import com.yuntongxun.ecsdk.ECDevice;
import com.yuntongxun.ecsdk.ECError;
import com.yuntongxun.ecsdk.ECGroupManager;
import com.yuntongxun.ecsdk.ECMessage;
import com.yuntongxun.ecsdk.im.ECGroup;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

/**
 * 创建群聊
 */
public class CreateGroupChatFragment extends BaseBannerOnePagePresenterFragment<CreateGroupChatFragmentVu>
        implements FragmentManager.OnBackStackChangedListener {

    /**
     * Intent extra holding a String array of member accounts. The array is passed to both child
     * trees and compared against the selection's getCcpAccount values to find newcomers.
     */
    public static final String EXTRA_KEY_SELECTUSERINFOENTITYS = "extra_key_selectUserInfoEntity";
    /**
     * Intent extra holding an existing group's id. When it is non-blank and the account array is
     * present, the create button invites members instead of creating a group.
     */
    public static final String EXTRA_KEY_GROUID = "extra_key_grouId";
    private String[] userInfoCCPAcoouts;
    private String groupId;
    /**
     * Request code for the search screen; the result delegate registered in onAttach reacts only
     * to this code.
     */
    public static final int REQUEST_CODE_SEACHER = 440;

    /**
     * A child tree calls this with its whole current list of checked items, which replaces that
     * tree's previous list instead of being added to it.
     */
    public interface IAndroidTreeView {
        void onDataChanged(List<SelectSocialViewHolder.SocialItem> datas);
    }


    private OrganizationCreateGroupChatFragment organizationCreateGroupChatFragment;
    private RoleCreateGroupChatFragment roleCreateGroupChatFragment;
    /**
     * These start as empty lists so that notifyDataChanged can addAll them before either child
     * tree has reported.
     */
    private List<SelectSocialViewHolder.SocialItem> organizationsocialItems = Collections.emptyList();
    private List<SelectSocialViewHolder.SocialItem> rolesocialItems = Collections.emptyList();
    /**
     * Search picks only accumulate here. A repeated pick collapses in setAll only if SocialItem's
     * natural ordering treats the two items as equal.
     */
    private List<SelectSocialViewHolder.SocialItem> searchItems = new LinkedList<>();

    /**
     * Rebuilt from scratch on every change, so items deselected in a tree drop out of the merged
     * list.
     */
    private Set<SelectSocialViewHolder.SocialItem> setAll;

    /**
     * True while the role tree is the visible child; it decides which way flipCard switches and
     * which label the switch button shows.
     */
    private boolean mShowingBack;


    /**
     * Handed to the organization tree when it is created in onActivityCreated.
     */
    public IAndroidTreeView organizationListListener = new IAndroidTreeView() {
        @Override
        public void onDataChanged(List<SelectSocialViewHolder.SocialItem> datas) {
            organizationsocialItems = datas;
            notifyDataChanged();
        }
    };


    /**
     * Example: the role list holds [A,B], the organization list [B,C] and the search list [D]. The
     * TreeSet yields {A,B,C,D} when the two B items compare equal, the list is then sorted by user
     * id, the adapter is replaced and the view scrolls to the last row.
     */
    private void notifyDataChanged() {
        setAll = new TreeSet<SelectSocialViewHolder.SocialItem>();
        setAll.addAll(rolesocialItems);
        setAll.addAll(organizationsocialItems);
        if (searchItems != null) {
            setAll.addAll(searchItems);
        }
        List<SelectSocialViewHolder.SocialItem> datas = new ArrayList<>(setAll);
        // The TreeSet only orders by SocialItem's own ordering, so the list is re-sorted
        // explicitly by user id for display.
        Collections.sort(datas, new Comparator<SelectSocialViewHolder.SocialItem>() {
            @Override
            public int compare(SelectSocialViewHolder.SocialItem lhs, SelectSocialViewHolder.SocialItem rhs) {
                return lhs.userInfoEntity.getUserId().compareTo(rhs.userInfoEntity.getUserId());
            }
        });

        // From here on, the adapter's list is the selection the create button and createGroup
        // read.
        vu.adapter.updateItems(datas, true);
        vu.mRecyclerView.scrollToPosition(vu.adapter.getItemCount() - 1);

    }

    private IAndroidTreeView roleListListener = new IAndroidTreeView() {
        @Override
        public void onDataChanged(List<SelectSocialViewHolder.SocialItem> datas) {
            rolesocialItems = datas;
            notifyDataChanged();
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The extras are read from the host activity's intent, not from fragment arguments; an
        // absent extra leaves its field null.
        Intent intent = getActivity().getIntent();
        if (intent != null) {
            if (intent.hasExtra(EXTRA_KEY_SELECTUSERINFOENTITYS)) {
                userInfoCCPAcoouts = intent.getStringArrayExtra(EXTRA_KEY_SELECTUSERINFOENTITYS);
            }
            if (intent.hasExtra(EXTRA_KEY_GROUID)) {
                groupId = intent.getStringExtra(EXTRA_KEY_GROUID);
            }
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The search screen is started from the activity, so its result arrives at the host
        // EmptyActivity, which is why the delegate is registered there.
        if (context instanceof EmptyActivity) {
            ((EmptyActivity) context).setActivityResultDelegate(new IActivityResultDelegate() {
                @Override
                public boolean onActivityResult(int requestCode, int resultCode, Intent data) {

                    // The chosen user comes back as a UserInfoEntity parcelable under "ITEM". The
                    // delegate returns false on both paths.
                    if (requestCode == REQUEST_CODE_SEACHER && data != null && resultCode == Activity.RESULT_OK) {
                        UserInfoEntity infoEntity = data.getParcelableExtra("ITEM");
                        searchItems.add(new SelectSocialViewHolder.SocialItem(infoEntity));
                        notifyDataChanged();
                        return false;
                    }
                    return false;
                }
            });
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The organization tree is added only on first creation. On a restore, the existing trees
        // are looked up and the shown side is recomputed from whether the role tree is shown.
        if (savedInstanceState == null) {
            organizationCreateGroupChatFragment = new OrganizationCreateGroupChatFragment(organizationListListener, userInfoCCPAcoouts);
            getChildFragmentManager()
                    .beginTransaction()
                    .add(vu.contentLinearLayout.getId(), organizationCreateGroupChatFragment)
                    .commit();
        } else {
            for (Fragment fragment : getChildFragmentManager().getFragments()) {
                if (fragment instanceof OrganizationCreateGroupChatFragment) {
                    organizationCreateGroupChatFragment = (OrganizationCreateGroupChatFragment) fragment;
                } else if (fragment instanceof RoleCreateGroupChatFragment) {
                    roleCreateGroupChatFragment = (RoleCreateGroupChatFragment) fragment;
                }
            }
            mShowingBack = roleCreateGroupChatFragment != null && !roleCreateGroupChatFragment.isHidden();
        }
        // Tapping the banner's ripple view closes the whole screen.
        vu.BannerOnePageImpl.setOnRippleCompleteListener(new BorderRippleViewTextView.OnRippleCompleteListener() {
            @Override
            public void onComplete(BorderRippleViewTextView rippleView) {
                getActivity().finish();
            }
        });

        vu.switchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                flipCard();
                // After the flip the label names the other tree: "按部门" while the role tree is
                // shown, "按职位" while the organization tree is shown.
                vu.switchButton.setText(mShowingBack ? "按部门" : "按职位");
            }
        });

        vu.searchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens SearchFragment inside an EmptyActivity; its result is handled by the
                // delegate set in onAttach.
                Intent intent = EmptyActivity.newIntent(getActivity(), SearchFragment.class);
                getActivity().startActivityForResult(intent, REQUEST_CODE_SEACHER);
            }
        });


        vu.createGroupChatButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // An empty selection or a single selection only shows a tip. With one person, the
                // tip suggests a one-to-one chat instead.
                if (vu.adapter.getDatas().isEmpty()) {
                    ErrorUtils.SnackbarShowTips("请先勾选群组人员", vu.getView(), null);
                } else if (vu.adapter.getDatas().size() < 2) {
                    ErrorUtils.SnackbarShowTips("可以选择一对一聊天", vu.getView(), null);
                } else {
                    // The dialog is stored in the shared field, which later steps dismiss or
                    // replace.
                    mPostingdialog = new ECProgressDialog(getActivity(), R.string.invite_join_group_posting);
                    mPostingdialog.show();
                    // An empty name field produces a default name. Example: selected names A, B,
                    // C, D give "A,B,C", and exactly A and B give "A,B".
                    String groupName = vu.groupNameEd.getText().length() != 0 ?
                            vu.groupNameEd.getText().toString() : null;
                    if (groupName == null) {
                        String[] selectUser = new String[vu.adapter.getDatas().size()];
                        for (int i = 0; i < selectUser.length; i++) {
                            selectUser[i] = vu.adapter.getDatas().get(i).userInfoEntity.getName();
                        }

                        if (selectUser.length == 2) {
                            groupName = selectUser[0] + "," + selectUser[1];
                        } else if (selectUser.length > 2) {
                            groupName = selectUser[0] + "," + selectUser[1] + "," + selectUser[2];

                        } else {
                            groupName = AppHelper.getIUser().getName() + "的群组";
                        }

                    }


                    // A new group is created when there is no pre-selected account array, or when
                    // the group id is blank.
                    if (userInfoCCPAcoouts == null) {
                        createGroup(groupName);
                    } else {
                        if (StringUtils.isBlank(groupId)) {
                            createGroup(groupName);
                        } else {
                            // Example: pre-selected accounts [a1,a2] and a selection [a1,a2,a3]
                            // invite only [a3]. Accounts that were deselected are not removed from
                            // the group.
                            List<String> listBegin = Arrays.asList(userInfoCCPAcoouts);

                            List<String> listEnd = new ArrayList<>();

                            for (SelectSocialViewHolder.SocialItem item : vu.adapter.getDatas()) {
                                listEnd.add(item.userInfoEntity.getCcpAccount());
                            }

                            List<String> newGroupMemers = new LinkedList<>();
                            for (String item : listEnd) {
                                if (listBegin.contains(item) == false) {
                                    newGroupMemers.add(item);
                                }
                            }

                            if (org.apache.commons.lang3.StringUtils.isNotBlank(groupId)) {
                                String[] joinGroupsMembers = new String[newGroupMemers.size()];
                                for (int i = 0; i < newGroupMemers.size(); i++) {
                                    joinGroupsMembers[i] = newGroupMemers.get(i);
                                }
                                // With no newcomers, only the dialog is closed and the screen
                                // stays open.
                                if (!newGroupMemers.isEmpty()) {
                                    inviteJoinGroup(groupId, joinGroupsMembers);
                                } else {
                                    dismissPostingDialog();
                                }
                            }
                        }
                    }
                }
            }
        });
    }

    /**
     * A single dialog slot shared by the create button, inviteJoinGroup and createGroup; each new
     * dialog overwrites the reference.
     */
    private ECProgressDialog mPostingdialog;


    /**
     * Safe to call repeatedly. The field is cleared only when a showing dialog is actually
     * dismissed.
     */
    private void dismissPostingDialog() {
        if (mPostingdialog == null || !mPostingdialog.isShowing()) {
            return;
        }
        mPostingdialog.dismiss();
        mPostingdialog = null;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registered on every resume. The listener acts only after createGroup has set mGroup.
        GroupMemberService.addListener(onSynsGroupMemberListener);
        // The keyboard is hidden only when the host activity implements IhideSoftKeyboard.
        if (getActivity() instanceof IhideSoftKeyboard) {
            IhideSoftKeyboard iHideSoftKeyboard = IhideSoftKeyboard.class.cast(getActivity());
            iHideSoftKeyboard.hideSoftKeyboard();
        }
    }


    /**
     * 邀请群成员加入群组
     *
     * @param pGroupId    群id
     * @param selectUser:被邀请人
     */
    private void inviteJoinGroup(final String pGroupId, String[] selectUser) {

        // An empty or null invite list returns before any dialog work.
        if (selectUser == null || selectUser.length <= 0) {
            return;
        }

        // The dialog that the create button showed is dismissed before this one replaces it.
        dismissPostingDialog();
        mPostingdialog = new ECProgressDialog(getContext(),
                R.string.invite_join_group_posting);
        if (mPostingdialog.isShowing()) {
            mPostingdialog.dismiss();
        }
        mPostingdialog.show();
        // Invites with FORCE_PULL mode and an empty message. On success the activity returns
        // RESULT_OK and closes.
        GroupMemberService.inviteMembers(pGroupId, "", ECGroupManager.InvitationMode.FORCE_PULL, selectUser, new GroupMemberService.InviteMembersListener() {
            @Override
            public void onError(int error) {
                // Error code 590038 shows a tip, sets RESULT_CANCELED and closes the screen. Any
                // other code dismisses the dialog and shows a tip.
                if (error == 590038) {
                    ToastUtil.showMessage("就群组管理员才能邀请群员");
                    dismissPostingDialog();
                    getActivity().setResult(Activity.RESULT_CANCELED);
                    getActivity().finish();
                } else {
                    dismissPostingDialog();
                    ErrorUtils.SnackbarShowTips("IM异常", vu.getView(), null);
                }
            }

            @Override
            public void onSuccess() {
                dismissPostingDialog();
                getActivity().setResult(Activity.RESULT_OK);
                getActivity().finish();
            }
        });
    }

    /**
     * Set only when createGroup succeeds; while it is null, the member-sync listener ignores sync
     * events.
     */
    private ECGroup mGroup;


    /**
     * Once members of a group are synced after a creation, this opens that group's chat under
     * mGroup's name and closes the screen with RESULT_OK.
     */
    private GroupMemberService.OnSynsGroupMemberListener onSynsGroupMemberListener = new GroupMemberService.OnSynsGroupMemberListener() {
        @Override
        public void onSynsGroupMember(String groupId) {
            if (mGroup == null) {
                return;
            }
            dismissPostingDialog();
            CCPAppManager.startChattingAction(getActivity(), groupId, mGroup.getName(), true);
            getActivity().setResult(Activity.RESULT_OK);
            getActivity().finish();
        }
    };

    /**
     * 创建群聊
     *
     * @param groupName 群聊标题
     */

    private void createGroup(String groupName) {
        // The group's declaration reuses its name, and the scope is NORMAL.
        final ECGroup group = new ECGroup();
        group.setName(groupName);
        group.setDeclare(groupName);
        group.setScope(ECGroup.Scope.NORMAL);
        // 自由加入
        group.setPermission(ECGroup.Permission.AUTO_JOIN);

        ECGroupManager groupManager = ECDevice.getECGroupManager();
        groupManager.createGroup(group, new ECGroupManager.OnCreateGroupListener() {
            @Override
            public void onCreateGroupComplete(ECError ecError, ECGroup ecGroup) {
                // Only errorCode 200 takes the success path; any other code goes to the relogin
                // branch below.
                if (ecError.errorCode == 200) {
                    mGroup = ecGroup;
                    ecGroup.setIsNotice(true);
                    // The group is written to local storage before the invite, so it exists
                    // locally whatever the invite's outcome.
                    GroupSqlManager.insertGroup(ecGroup, true, false);

                    // 为群组创建一个本地消息用来保存群组页面没有消息时保存
                    ECMessage msg = ECMessage.createECMessage(ECMessage.Type.TXT);
                    msg.setMsgStatus(ECMessage.MessageStatus.SUCCESS);
                    msg.setSessionId(ecGroup.getGroupId());
                    IMessageSqlManager.insertIMessage(msg, 1);

                    // Every selected account is invited, not a difference as in the existing-group
                    // path.
                    String[] selectUser = new String[vu.adapter.getDatas().size()];
                    for (int i = 0; i < selectUser.length; i++) {
                        selectUser[i] = vu.adapter.getDatas().get(i).userInfoEntity.getCcpAccount();
                    }


                    mPostingdialog = new ECProgressDialog(getActivity(), R.string.invite_join_group_posting);
                    mPostingdialog.show();
                    GroupMemberService.inviteMembers(ecGroup.getGroupId(), "", ECGroupManager.InvitationMode.FORCE_PULL, selectUser, new GroupMemberService.InviteMembersListener() {
                        @Override
                        public void onError(int error) {
                            dismissPostingDialog();
                            // Error codes at or above 171137 get the network tip, lower codes get
                            // "IM异常". Both cases close the screen with RESULT_CANCELED.
                            ErrorUtils.SnackbarShowTips(error >= 171137 ? "IM服务器网络原因,稍后重试" : "IM异常", vu.getView(), null);
                            getActivity().setResult(Activity.RESULT_CANCELED);
                            getActivity().finish();
                        }

                        @Override
                        public void onSuccess() {
                            dismissPostingDialog();
                            getActivity().setResult(Activity.RESULT_OK);
                            getActivity().finish();
                        }
                    });
                } else {
                    dismissPostingDialog();
                    // 重新登录IM
                    Intent intent = new Intent(getContext(), LoginImService.class);
                    getActivity().startService(intent);
                    // Codes from 171137 to 171145 inclusive get the connection tip. The screen
                    // stays open after the relogin service starts, so the user can press create
                    // again.
                    ErrorUtils.SnackbarShowTips(ecError.errorCode >= 171137 && ecError.errorCode <= 171145
                            ? "IM服务器网络原因,请查看是否连接成功" : "IM异常", vu.getView(), null);


                }
            }
        });
    }


    /**
     * 切换
     */
    private void flipCard() {
        // Each switch is a hide/show transaction added to the back stack, so Back reverses the
        // last switch; onBackStackChanged then recomputes mShowingBack.
        if (mShowingBack) {
            getChildFragmentManager()
                    .beginTransaction()
                    .hide(roleCreateGroupChatFragment)
                    .show(organizationCreateGroupChatFragment)
                    .addToBackStack(null)
                    .commit();
            mShowingBack = false;

        } else {
            mShowingBack = true;
            // The role tree is created lazily on the first switch, with the role listener and the
            // same pre-selected accounts.
            if (roleCreateGroupChatFragment == null) {
                roleCreateGroupChatFragment = new RoleCreateGroupChatFragment(roleListListener, userInfoCCPAcoouts);
                getChildFragmentManager()
                        .beginTransaction()
                        .setCustomAnimations(R.anim.dialog_in, R.anim.dialog_out, R.anim.push_up_in, R.anim.push_up_out)
                        .add(vu.contentLinearLayout.getId(), roleCreateGroupChatFragment)
                        .hide(organizationCreateGroupChatFragment)
                        .show(roleCreateGroupChatFragment)
                        .addToBackStack(null)
                        .commit();
            } else {

                getChildFragmentManager()
                        .beginTransaction()
                        .setCustomAnimations(R.anim.dialog_in, R.anim.dialog_out, R.anim.push_up_in, R.anim.push_up_out)
                        .hide(organizationCreateGroupChatFragment)
                        .show(roleCreateGroupChatFragment)
                        .addToBackStack(null)
                        .commit();

            }

        }
    }


    @Override
    public void onBackStackChanged() {
        // Example: one switch to the role tree leaves one back-stack entry, so this is true;
        // pressing Back empties the stack and makes it false.
        mShowingBack = (getChildFragmentManager().getBackStackEntryCount() > 0);
    }

    @Override
    protected Class<CreateGroupChatFragmentVu> getVuClass() {
        return CreateGroupChatFragmentVu.class;
    }
}
