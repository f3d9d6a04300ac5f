/*
 * Subscribes to three buses as soon as it is constructed and turns their events into oval dots on
 * two tab views. All handling runs on the main thread. Each update first removes the tab's dot
 * from its overlay and adds it back only when it should show, so repeated events never stack dots.
 * onDestroy ends all three subscriptions, and showDot calls it by itself once the activity is
 * dead.
 */
package com.quanodex.xinghuo.manager.ac;

import android.app.Activity;
import android.graphics.drawable.GradientDrawable;
import android.view.View;

import com.quanodex.hrms.Entity.OaGroupEntity;
import com.quanodex.oa.oanetwork.OaHelper;
import com.quanodex.xinghuo.manager.utils.XhBusProvider;
import com.quanodex.xinghuo.manager.utils.XhEvent;

import calsadex.app.utils.LifeUtils;
import calsadex.app.utils.StringUtils;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

/**
 * Red dots on the main tabs. The message tab shows one while the unread count sent on the bus
 * (AllMessageNumTipsEvent from OaHelper.loadBadgeNum, MessagePushNotifiyEvent from a push) is
 * neither "" nor "0", the same rule as the other message badges; an OA item handled elsewhere
 * (XhBusProvider.OABADGE) has the count loaded again. The information tab shows one while
 * OaHelper.getRedDotTip reports news groups with unread news. The dots are drawn in the tab views'
 * overlays, so the tabs' layout stays as it is.
 */
public class MainTabBadgeDelegate {
    private final Activity activity;
    private final View messageTab;
    private final View informationTab;
    /**
     * One drawable per tab, reused for every update, so remove and add always refer to the same
     * overlay entry.
     */
    private final GradientDrawable messageDot = newDot();
    private final GradientDrawable informationDot = newDot();
    private Subscription countSubscription;
    private Subscription pushSubscription;
    private Subscription oaSubscription;

    public MainTabBadgeDelegate(Activity activity, View messageTab, View informationTab) {
        this.activity = activity;
        this.messageTab = messageTab;
        this.informationTab = informationTab;
        // The main bus carries two kinds of events used here, count events for the message tab and
        // OaGroupEntity for the information tab; every other event is ignored.
        countSubscription = XhBusProvider.INSTANCE.toObserverable()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Object>() {
                    @Override
                    public void call(Object o) {
                        if (o instanceof XhEvent.AllMessageNumTipsEvent) {
                            showMessageCount(((XhEvent.AllMessageNumTipsEvent) o).getAllNumsTips());
                        } else if (o instanceof OaGroupEntity) {
                            OaGroupEntity groups = (OaGroupEntity) o;
                            // A null or empty group list hides the information dot.
                            showDot(informationTab, informationDot, groups.getGroupList() != null && !groups.getGroupList().isEmpty());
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
        // Any event on OABADGE, whatever its type, triggers a fresh count load, and the result
        // comes back through the first subscription as AllMessageNumTipsEvent.
        oaSubscription = XhBusProvider.OABADGE.toObserverable()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Object>() {
                    @Override
                    public void call(Object o) {
                        if (!LifeUtils.isDead(MainTabBadgeDelegate.this.activity)) {
                            OaHelper.getInstance().loadBadgeNum();
                        }
                    }
                });
    }

    /**
     * Any count text other than "" or "0" (or null) shows the dot; those hide it.
     */
    private void showMessageCount(String count) {
        // For example, "5" shows the dot and "0" hides it, while "00" would show it, because the
        // test compares text, not numbers.
        showDot(messageTab, messageDot, count != null && !StringUtils.isEquals("", count) && !StringUtils.isEquals("0", count));
    }

    private void showDot(View tab, GradientDrawable dot, boolean show) {
        // Events can arrive after the activity is gone: then the delegate stops listening.
        if (LifeUtils.isDead(activity)) {
            onDestroy();
            return;
        }
        // Removing before adding means that showing twice still leaves a single dot.
        tab.getOverlay().remove(dot);
        if (show) {
            // The dot is an eighth of the tab width, at least 1px, placed just right of centre:
            // for a 160px tab the size is 20, left is 100 and the bounds run from 100,10 to
            // 120,30. A tab not laid out yet has width 0 and gets a 1px dot near its left edge.
            int size = Math.max(1, tab.getWidth() / 8);
            int left = tab.getWidth() / 2 + size;
            dot.setBounds(left, size / 2, left + size, size / 2 + size);
            tab.getOverlay().add(dot);
        }
    }

    public void onDestroy() {
        // A second call finds all fields null and does nothing more, so showDot may call this
        // after an explicit onDestroy.
        for (Subscription s : new Subscription[]{countSubscription, pushSubscription, oaSubscription}) {
            if (s != null) {
                s.unsubscribe();
            }
        }
        countSubscription = null;
        pushSubscription = null;
        oaSubscription = null;
    }

    private static GradientDrawable newDot() {
        GradientDrawable dot = new GradientDrawable();
        dot.setShape(GradientDrawable.OVAL);
        dot.setColor(0xFFFF3B30);
        return dot;
    }
}
