package com.quanodex.xinghuo.manager.utils;

/**
 * Sent on XhBusProvider.TODAYWORK when the today-work badge numbers must be loaded again.
 */
public class IconBadgeEvent {
}
