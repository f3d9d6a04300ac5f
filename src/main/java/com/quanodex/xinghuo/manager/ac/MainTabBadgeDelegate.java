package com.quanodex.xinghuo.manager.ac;

import android.app.Activity;
import android.graphics.drawable.GradientDrawable;
import android.view.View;

import com.quanodex.xinghuo.manager.utils.XhBusProvider;
import com.quanodex.xinghuo.manager.utils.XhEvent;

import calsadex.app.utils.LifeUtils;
import calsadex.app.utils.StringUtils;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

/**
 * Red dots on the main tabs. The message tab shows one while the unread count sent on the bus
 * (AllMessageNumTipsEvent from the count refresh, MessagePushNotifiyEvent from a push) is neither
 * "" nor "0", the same rule as the other message badges. The dot is drawn in the tab view's
 * overlay, so the tab's layout stays as it is. The information tab's view is taken as well, but no
 * part of the app sends a count for it, so it gets no dot.
 */
public class MainTabBadgeDelegate {
    private final Activity activity;
    private final View messageTab;
    private final GradientDrawable messageDot;
    private Subscription countSubscription;
    private Subscription pushSubscription;
    private boolean messageDotShown;

    public MainTabBadgeDelegate(Activity activity, View messageTab, View informationTab) {
        this.activity = activity;
        this.messageTab = messageTab;
        this.messageDot = newDot();
        countSubscription = XhBusProvider.INSTANCE.toObserverable()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Object>() {
                    @Override
                    public void call(Object o) {
                        if (o instanceof XhEvent.AllMessageNumTipsEvent) {
                            showMessageCount(((XhEvent.AllMessageNumTipsEvent) o).getAllNumsTips());
                        }
                    }
                });
        pushSubscription = XhBusProvider.MESSAGE.toObserverable()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Object>() {
                    @Override
                    public void call(Object o) {
                        if (o instanceof XhEvent.MessagePushNotifiyEvent) {
                            showMessageCount(((XhEvent.MessagePushNotifiyEvent) o).getMessageCount());
                        }
                    }
                });
    }

    /**
     * Any count text other than "" or "0" (or null) shows the dot; those hide it.
     */
    void showMessageCount(String count) {
        // Events can arrive after the activity is gone: then the delegate stops listening.
        if (LifeUtils.isDead(activity)) {
            onDestroy();
            return;
        }
        boolean show = count != null && !StringUtils.isEquals("", count) && !StringUtils.isEquals("0", count);
        messageTab.getOverlay().remove(messageDot);
        if (show) {
            int size = Math.max(1, messageTab.getWidth() / 8);
            int left = messageTab.getWidth() / 2 + size;
            messageDot.setBounds(left, size / 2, left + size, size / 2 + size);
            messageTab.getOverlay().add(messageDot);
        }
        messageDotShown = show;
    }

    boolean isMessageDotShown() {
        return messageDotShown;
    }

    public void onDestroy() {
        if (countSubscription != null) {
            countSubscription.unsubscribe();
            countSubscription = null;
        }
        if (pushSubscription != null) {
            pushSubscription.unsubscribe();
            pushSubscription = null;
        }
    }

    private static GradientDrawable newDot() {
        GradientDrawable dot = new GradientDrawable();
        dot.setShape(GradientDrawable.OVAL);
        dot.setColor(0xFFFF3B30);
        return dot;
    }
}
