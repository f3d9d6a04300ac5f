/*
 * Lets a component accept a calendar listener that will receive its events.
 */
package com.quanodex.xinghuo.manager.frg.course;

public interface ICalederItemClickListenerAware {
    void setICalederItemClickListener(ICalederItemClickListener iCalederItemClickListener);
}
