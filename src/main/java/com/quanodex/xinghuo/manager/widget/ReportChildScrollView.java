/*
 * A ScrollView subclass with no added behaviour. Its three constructors forward to ScrollView, so
 * it can be created in code or inflated from XML.
 */
package com.quanodex.xinghuo.manager.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

public class ReportChildScrollView extends ScrollView {


  public ReportChildScrollView(Context context) {
    super(context);
  }

  public ReportChildScrollView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public ReportChildScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }
}
