/*
 * Lets an object receive the listener for search-date events.
 */
package com.quanodex.xinghuo.manager.frg.course;

public interface ISearchDateListenerAware {


    void setISearchDateListener(ISearchDateListener listener);
}
