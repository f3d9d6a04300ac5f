/*
 * Contract for handing a listener an integer event type together with an untyped argument.
 */
package com.quanodex.xinghuo.manager.frg.course;

public interface OnEventListener {
    void onEvent(int type, Object args);
}
