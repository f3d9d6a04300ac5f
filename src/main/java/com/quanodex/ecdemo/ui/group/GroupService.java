/*
 * Each operation calls ECDevice's group manager and does its work in the result callback. On
 * success it writes GroupSqlManager, which tells the group observers, and then reports; on error
 * it reports the ECError. syncGroup and the two-argument setGroupMessageOption report to the
 * callback passed in, while the others report to the one static listener, which addListener
 * replaces. A disbanded or left group is removed from both the group store and the message store
 * before the listener and the broadcast hear of it.
 */
package com.quanodex.ecdemo.ui.group;

import android.content.Intent;

import com.quanodex.ecdemo.storage.GroupSqlManager;
import com.quanodex.ecdemo.storage.IMessageSqlManager;
import com.quanodex.xinghuo.manager.ManagerApplication;
import com.yuntongxun.ecsdk.ECDevice;
import com.yuntongxun.ecsdk.ECError;
import com.yuntongxun.ecsdk.ECGroupManager;
import com.yuntongxun.ecsdk.im.ECGroup;
import com.yuntongxun.ecsdk.im.ECGroupOption;

import java.util.List;

/**
 * The chat groups between the IM group manager and the local group table: fetches the user's
 * groups and a group's details, changes a group, its message notice, disbands or leaves it. The
 * listener set by addListener hears of each result; a group that is gone is also broadcast with
 * ACTION_GROUP_DEL.
 */
public class GroupService {

    /**
     * The broadcast carries the group id in the extra group_id.
     */
    public static final String ACTION_GROUP_DEL = "com.yuntonxun.ecdemo.ACTION_GROUP_DEL";

    public interface Callback {
        void onSyncGroup();

        void onSyncGroupInfo(String groupId);

        void onGroupDel(String groupId);

        void onError(ECError error);
    }

    public interface GroupOptionCallback {
        void onComplete(String groupId);

        void onError(ECError error);
    }

    private static Callback listener;

    private GroupService() {
    }

    public static void addListener(Callback callback) {
        listener = callback;
    }

    /** Keeps the user's groups locally, then tells callback. */
    public static void syncGroup(final Callback callback) {
        manager().queryOwnGroups(new ECGroupManager.OnResultListener<List<ECGroup>>() {
            @Override
            public void onResult(ECError error, List<ECGroup> groups) {
                if (error.errorCode != ECError.OK) {
                    callback.onError(error);
                    return;
                }
                for (ECGroup group : groups) {
                    // Each fetched group is stored as joined and not temporary; groups missing
                    // from the result are not deleted here.
                    GroupSqlManager.insertGroup(group, true, false);
                }
                // Called once, after every group is written.
                callback.onSyncGroup();
            }
        });
    }

    /** Keeps a group's details locally, then tells the listener. */
    public static void syncGroupInfo(final String groupId) {
        manager().getGroupDetail(groupId, new ECGroupManager.OnResultListener<ECGroup>() {
            @Override
            public void onResult(ECError error, ECGroup group) {
                if (error.errorCode != ECError.OK) {
                    fail(error);
                    return;
                }
                // Stored as joined whatever the group's state; the listener hears the requested
                // id, not the returned group's id.
                GroupSqlManager.insertGroup(group, true, false);
                if (listener != null) {
                    listener.onSyncGroupInfo(groupId);
                }
            }
        });
    }

    /** Saves a group's new name and notice (owner only). */
    public static void modifyGroup(final ECGroup group) {
        manager().modifyGroup(group, new ECGroupManager.OnResultListener<ECGroup>() {
            @Override
            public void onResult(ECError error, ECGroup changed) {
                if (error.errorCode != ECError.OK) {
                    fail(error);
                    return;
                }
                // The stored row comes from the group the server returned, not the one passed in.
                GroupSqlManager.insertGroup(changed, true, false);
                if (listener != null) {
                    listener.onSyncGroupInfo(changed.getGroupId());
                }
            }
        });
    }

    public static void setGroupMessageOption(final ECGroupOption option) {
        // Routes the outcome to the static listener: success as a group-info sync, failure through
        // fail.
        setGroupMessageOption(option, new GroupOptionCallback() {
            @Override
            public void onComplete(String groupId) {
                if (listener != null) {
                    listener.onSyncGroupInfo(groupId);
                }
            }

            @Override
            public void onError(ECError error) {
                fail(error);
            }
        });
    }

    /** Turns a group's new-message notice on or off, here and locally. */
    public static void setGroupMessageOption(final ECGroupOption option, final GroupOptionCallback callback) {
        manager().setGroupMessageOption(option, new ECGroupManager.OnResultListener<String>() {
            @Override
            public void onResult(ECError error, String groupId) {
                if (error.errorCode != ECError.OK) {
                    callback.onError(error);
                    return;
                }
                // Rule NORMAL turns the stored notice on and any other rule turns it off, after
                // which isGroupNotify returns false.
                GroupSqlManager.updateGroupNotify(groupId, option.getRule() == ECGroupOption.Rule.NORMAL);
                callback.onComplete(groupId);
            }
        });
    }

    /** Disbands a group (owner only). */
    public static void disGroup(String groupId) {
        manager().deleteGroup(groupId, new ECGroupManager.OnResultListener<String>() {
            @Override
            public void onResult(ECError error, String id) {
                if (error.errorCode != ECError.OK) {
                    fail(error);
                } else {
                    groupGone(id);
                }
            }
        });
    }

    /** Leaves a group. */
    public static void quitGroup(String groupId) {
        manager().quitGroup(groupId, new ECGroupManager.OnQuitGroupListener() {
            @Override
            public void onQuitGroupComplete(ECError error, String id) {
                if (error.errorCode != ECError.OK) {
                    fail(error);
                } else {
                    groupGone(id);
                }
            }
        });
    }

    /**
     * Order: the group row goes first, then its messages, whose observers reload the lists built
     * on them. Only then are the listener and the receivers told, so they read stores that no
     * longer hold the group.
     */
    private static void groupGone(String groupId) {
        GroupSqlManager.deleteGroup(groupId);
        IMessageSqlManager.deleteChattingMessage(groupId);
        if (listener != null) {
            listener.onGroupDel(groupId);
        }
        // Sent from the application object, so no activity is needed to send it.
        ManagerApplication.getInstance().sendBroadcast(new Intent(ACTION_GROUP_DEL).putExtra("group_id", groupId));
    }

    private static void fail(ECError error) {
        // With no listener, the error is dropped.
        if (listener != null) {
            listener.onError(error);
        }
    }

    private static ECGroupManager manager() {
        // Fetched on each call rather than held.
        return ECDevice.getECGroupManager();
    }
}
