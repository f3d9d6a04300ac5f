/*
 * Both flows go through ECDevice's group manager and finish in the SDK result callback. A sync
 * replaces the group's stored rows with the fetched list, and an invite starts a sync once the
 * server accepts it. One static listener is shared by all callers; addListener replaces any
 * earlier one, and null clears it.
 */
package com.quanodex.ecdemo.ui.group;

import com.quanodex.ecdemo.storage.GroupMemberSqlManager;
import com.yuntongxun.ecsdk.ECDevice;
import com.yuntongxun.ecsdk.ECError;
import com.yuntongxun.ecsdk.ECGroupManager;
import com.yuntongxun.ecsdk.im.ECGroupMember;

import java.util.List;

/**
 * The members of the chat groups between the IM group manager and the local member table: fetches
 * a group's members and invites new ones. The listener set by addListener hears when a group's
 * members have been kept.
 */
public class GroupMemberService {

    public interface OnSynsGroupMemberListener {
        void onSynsGroupMember(String groupId);
    }

    public interface InviteMembersListener {
        void onError(int error);

        void onSuccess();
    }

    private static OnSynsGroupMemberListener listener;

    private GroupMemberService() {
    }

    public static void addListener(OnSynsGroupMemberListener synsListener) {
        listener = synsListener;
    }

    public static void synsGroupMember(String groupId) {
        // The one-argument form always tells the listener.
        synsGroupMember(groupId, true);
    }

    /** Keeps a group's members locally in place of the old ones; tellListener: then tells the listener. */
    public static void synsGroupMember(final String groupId, final boolean tellListener) {
        ECDevice.getECGroupManager().queryGroupMembers(groupId, new ECGroupManager.OnResultListener<List<ECGroupMember>>() {
            @Override
            public void onResult(ECError error, List<ECGroupMember> members) {
                // On error nothing is stored and nobody is told, so the old rows stay.
                if (error.errorCode != ECError.OK) {
                    return;
                }
                // Deleting first drops members who left; the insert then writes the fetched list
                // in one transaction.
                GroupMemberSqlManager.deleteGroupMembers(groupId);
                GroupMemberSqlManager.insertGroupMembers(members);
                // Passing false for tellListener lets a caller refresh the rows silently.
                if (tellListener && listener != null) {
                    listener.onSynsGroupMember(groupId);
                }
            }
        });
    }

    /** Adds accounts to a group, then keeps its members anew; the error code when it fails. */
    public static void inviteMembers(final String groupId, String declare, ECGroupManager.InvitationMode mode,
                                     String[] members, final InviteMembersListener inviteListener) {
        ECDevice.getECGroupManager().inviteJoinGroup(groupId, members, mode, new ECGroupManager.OnResultListener<String[]>() {
            @Override
            public void onResult(ECError error, String[] added) {
                if (error.errorCode != ECError.OK) {
                    inviteListener.onError(error.errorCode);
                    return;
                }
                // The sync runs asynchronously, so onSuccess is called before the new members are
                // stored; the sync's listener fires later.
                synsGroupMember(groupId);
                inviteListener.onSuccess();
            }
        });
    }
}
