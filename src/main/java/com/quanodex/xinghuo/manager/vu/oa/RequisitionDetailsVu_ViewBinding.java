/*
 * Binds RequisitionDetailsVu's content container, picture grid, history RecyclerView, attachment
 * container, status image and horizontal scroller by id, after BaseProgressBannerOnePageVu's
 * binding has handled its own fields. Each lookup is required, so a layout missing any of these
 * ids fails during construction instead of later. unbind nulls the same six fields, which lets the
 * target release its views.
 */
package com.quanodex.xinghuo.manager.vu.oa;

import android.support.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.internal.Utils;

import com.jaeger.ninegridimageview.NineGridImageView;
import com.quanodex.xinghuo.manager.R;
import com.quanodex.xinghuo.manager.mvp.BaseProgressBannerOnePageVu_ViewBinding;

public class RequisitionDetailsVu_ViewBinding<T extends RequisitionDetailsVu> extends BaseProgressBannerOnePageVu_ViewBinding<T> {

  @UiThread
  public RequisitionDetailsVu_ViewBinding(T target, View source) {
    // The parent binding runs first so the base page's fields are set before this page's fields
    // are looked up.
    super(target, source);

    target.contentContainer = Utils.findRequiredViewAsType(source, R.id.content_container, "field 'contentContainer'", LinearLayout.class);
    target.nglImages = Utils.findRequiredViewAsType(source, R.id.ngl_images, "field 'nglImages'", NineGridImageView.class);
    target.commonRecyclerView = Utils.findRequiredViewAsType(source, R.id.common_recycler_view, "field 'commonRecyclerView'", RecyclerView.class);
    target.fileScheduleContainer = Utils.findRequiredViewAsType(source, R.id.fileSchedule_container, "field 'fileScheduleContainer'", LinearLayout.class);
    target.statusIamgeView = Utils.findRequiredViewAsType(source, R.id.statusIamgeView, "field 'statusIamgeView'", ImageView.class);
    target.mHorizontalScrollView = Utils.findRequiredViewAsType(source, R.id.mHorizontalScrollView, "field 'mHorizontalScrollView'", HorizontalScrollView.class);
  }

  @Override
  public void unbind() {
    // The target is copied to a local before super.unbind(), so the six fields below can still be
    // cleared after the parent's teardown.
    T target = this.target;
    super.unbind();

    target.contentContainer = null;
    target.nglImages = null;
    target.commonRecyclerView = null;
    target.fileScheduleContainer = null;
    target.statusIamgeView = null;
    target.mHorizontalScrollView = null;
  }
}
