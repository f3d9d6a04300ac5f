// Stand-in for the Yuntongxun IM SDK's group manager (com.yuntongxun.ecsdk.ECGroupManager), a vendor
// SDK that no registry serves. Groups and their members live in memory in this process only: a new
// group gets an id, its creator (the account logged in through ECDevice) as owner and first member;
// members are invited in, quit, and the owner may change or disband the group. Results come back on
// the main thread after the call returns.
package com.yuntongxun.ecsdk;

import android.os.Handler;
import android.os.Looper;

import com.yuntongxun.ecsdk.im.ECGroup;
import com.yuntongxun.ecsdk.im.ECGroupMember;
import com.yuntongxun.ecsdk.im.ECGroupOption;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ECGroupManager {

    public enum InvitationMode {
        NEED_CONFIRM, FORCE_PULL
    }

    public interface OnCreateGroupListener {
        void onCreateGroupComplete(ECError error, ECGroup group);
    }

    public interface OnQuitGroupListener {
        void onQuitGroupComplete(ECError error, String groupId);
    }

    /** The answer of the other group calls: an error (200 when done) and what was asked for. */
    public interface OnResultListener<T> {
        void onResult(ECError error, T result);
    }

    private final Map<String, ECGroup> groups = new LinkedHashMap<>();
    private final Map<String, Set<String>> members = new LinkedHashMap<>();
    private int seq;

    ECGroupManager() {
    }

    public void createGroup(ECGroup group, final OnCreateGroupListener listener) {
        final ECError error;
        final ECGroup created;
        synchronized (this) {
            if (group == null || group.getName() == null || group.getName().trim().isEmpty()) {
                error = new ECError(ECError.BAD_REQUEST, "the group needs a name");
                created = null;
            } else {
                String id = "g" + (++seq);
                group.setGroupId(id);
                group.setOwner(ECDevice.getAccount());
                groups.put(id, group);
                Set<String> accounts = new LinkedHashSet<>();
                if (ECDevice.getAccount() != null) {
                    accounts.add(ECDevice.getAccount());
                }
                members.put(id, accounts);
                error = ok();
                created = group;
            }
        }
        post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onCreateGroupComplete(error, created);
                }
            }
        });
    }

    /**
     * The whole group and its member list are removed for everyone, whoever calls this and whether
     * or not they are a member, unlike the SDK, where only the calling account leaves the group.
     */
    public void quitGroup(final String groupId, final OnQuitGroupListener listener) {
        final ECError error;
        synchronized (this) {
            error = groups.remove(groupId) != null
                    ? ok()
                    : new ECError(ECError.GROUP_NOT_FOUND, "no group " + groupId);
            members.remove(groupId);
        }
        post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onQuitGroupComplete(error, groupId);
                }
            }
        });
    }

    /** Disbands a group; only its owner may. */
    public void deleteGroup(String groupId, OnResultListener<String> listener) {
        ECError error;
        synchronized (this) {
            ECGroup group = groups.get(groupId);
            if (group == null) {
                error = notFound(groupId);
            } else if (!isOwner(group)) {
                error = new ECError(ECError.FORBIDDEN, "only the owner may disband the group");
            } else {
                groups.remove(groupId);
                members.remove(groupId);
                error = ok();
            }
        }
        answer(listener, error, groupId);
    }

    /** Takes the name and the notice of the given group; only its owner may. */
    public void modifyGroup(ECGroup group, OnResultListener<ECGroup> listener) {
        ECError error;
        ECGroup kept;
        synchronized (this) {
            kept = group == null ? null : groups.get(group.getGroupId());
            if (kept == null) {
                error = notFound(group == null ? null : group.getGroupId());
            } else if (!isOwner(kept)) {
                error = new ECError(ECError.FORBIDDEN, "only the owner may change the group");
            } else {
                kept.setName(group.getName());
                kept.setDeclare(group.getDeclare());
                error = ok();
            }
        }
        answer(listener, error, kept);
    }

    /** Turns the group's new-message notice on (NORMAL) or off (SILENCE). */
    public void setGroupMessageOption(ECGroupOption option, OnResultListener<String> listener) {
        ECError error;
        synchronized (this) {
            ECGroup group = groups.get(option.getGroupId());
            if (group == null) {
                error = notFound(option.getGroupId());
            } else {
                group.setIsNotice(option.getRule() == ECGroupOption.Rule.NORMAL);
                error = ok();
            }
        }
        answer(listener, error, option.getGroupId());
    }

    /** The group as kept here. */
    public void getGroupDetail(String groupId, OnResultListener<ECGroup> listener) {
        ECGroup group;
        synchronized (this) {
            group = groups.get(groupId);
        }
        answer(listener, group != null ? ok() : notFound(groupId), group);
    }

    /** The groups that the logged-in account is a member of. */
    public void queryOwnGroups(OnResultListener<List<ECGroup>> listener) {
        List<ECGroup> own = new ArrayList<>();
        synchronized (this) {
            for (Map.Entry<String, Set<String>> entry : members.entrySet()) {
                if (entry.getValue().contains(ECDevice.getAccount())) {
                    own.add(groups.get(entry.getKey()));
                }
            }
        }
        answer(listener, ok(), own);
    }

    /** The members of a group, each with the group's id as the group it belongs to. */
    public void queryGroupMembers(String groupId, OnResultListener<List<ECGroupMember>> listener) {
        List<ECGroupMember> list = null;
        synchronized (this) {
            Set<String> accounts = members.get(groupId);
            if (accounts != null) {
                list = new ArrayList<>();
                for (String account : accounts) {
                    ECGroupMember member = new ECGroupMember();
                    member.setBelong(groupId);
                    member.setVoipAccount(account);
                    list.add(member);
                }
            }
        }
        answer(listener, list != null ? ok() : notFound(groupId), list);
    }

    /** Adds accounts to a group; only a member may invite. The answer holds the accounts added. */
    public void inviteJoinGroup(String groupId, String[] accounts, InvitationMode mode,
                                OnResultListener<String[]> listener) {
        // mode is never read, so accounts join at once even with NEED_CONFIRM, unlike the SDK,
        // where that mode sends an invitation for the invitee to accept.
        ECError error;
        List<String> added = new ArrayList<>();
        synchronized (this) {
            Set<String> current = members.get(groupId);
            if (current == null) {
                error = notFound(groupId);
            } else if (!current.contains(ECDevice.getAccount())) {
                error = new ECError(ECError.FORBIDDEN, "only a member may invite");
            } else {
                for (String account : accounts) {
                    if (account != null && current.add(account)) {
                        added.add(account);
                    }
                }
                error = ok();
            }
        }
        answer(listener, error, added.toArray(new String[0]));
    }

    private static boolean isOwner(ECGroup group) {
        return group.getOwner() != null && group.getOwner().equals(ECDevice.getAccount());
    }

    private static ECError ok() {
        return new ECError(ECError.OK, "");
    }

    private static ECError notFound(String groupId) {
        return new ECError(ECError.GROUP_NOT_FOUND, "no group " + groupId);
    }

    private static <T> void answer(final OnResultListener<T> listener, final ECError error, final T result) {
        post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onResult(error, result);
                }
            }
        });
    }

    private static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }
}
