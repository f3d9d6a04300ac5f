/*
 * Lists the badge operations; every view shown here implements them by forwarding each call
 * unchanged to its BorderDecoration.
 */
package com.prileria.layouts;

/**
 * A view that can show a round badge in a corner (position bit flags: 1 top-left, 2 top-right,
 * 4 bottom-left, 8 bottom-right), from the Badge attributes.
 */
public interface IBadgeView {

    void showBadge();

    void hideBadge();

    void setBadgePostion(int position);

    void setBadgePadding(int pix);

    void setBadgeMargin(int pix);

    void setBadgeResource(int id);

    void setBadgeRadius(int pix);

    void setBadgeColor(int color);
}
