// Stand-in for the Yuntongxun IM SDK's group manager (com.yuntongxun.ecsdk.ECGroupManager), a vendor
// SDK that no registry serves. Groups live in memory in this process only: createGroup gives a new
// group an id, quitGroup removes it; results come back on the main thread after the call returns.
package com.yuntongxun.ecsdk;

import android.os.Handler;
import android.os.Looper;

import com.yuntongxun.ecsdk.im.ECGroup;

import java.util.LinkedHashMap;
import java.util.Map;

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

    private final Map<String, ECGroup> groups = new LinkedHashMap<>();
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
                groups.put(id, group);
                error = new ECError(ECError.OK, "");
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

    public void quitGroup(final String groupId, final OnQuitGroupListener listener) {
        final ECError error;
        synchronized (this) {
            error = groups.remove(groupId) != null
                    ? new ECError(ECError.OK, "")
                    : new ECError(ECError.GROUP_NOT_FOUND, "no group " + groupId);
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

    private static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }
}
