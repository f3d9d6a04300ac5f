/*
 * Callbacks letting a message list switch status, toggle select-all and return its selection.
 */
package com.quanodex.xinghuo.manager.frg.msg;

import java.util.List;

public interface MarkMessageReadLisenter {

    void switchStatus(String state);

    void selectAll(boolean isCheck);

    List getSelectMessageData();
}
