/*
 * Shows one image that can be zoomed and rotated by touch, under a title bar whose layout depends
 * on a flag. The content stub is inflated and bound before the PhotoView is configured.
 * setIsMiniClass has to be called before the banner stub is inflated, or the flag has no effect on
 * the layout.
 */
package com.quanodex.xinghuo.manager.vu;

import android.graphics.Color;
import android.graphics.RectF;
import android.util.Log;
import android.view.ViewStub;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quanodex.xinghuo.manager.R;
import calsadex.mvp.vu.BannerOnePageFrameVu;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

public class PicRotateFragmentVu extends BannerOnePageFrameVu {

	@BindView(R.id.photoview)
	public PhotoView photoview;
	public IBannerOnePageListener.IBannerOnePageImpl BannerOnePageImpl = new IBannerOnePageListener.IBannerOnePageImpl() {

		@Override
		public void setTitleLable(String textStr) {
			// The view is looked up on every call, so this works only after a layout containing
			// this id has been inflated into view.
			TextView titleLabel = ButterKnife.findById(view,R.id.ctb_btn_back);
			titleLabel.setText(textStr);
		}

		@Override
		public void setTitleLable(int resId, String textstr) {
			TextView titleLabel = ButterKnife.findById(view,R.id.ctb_title_label);
			titleLabel.setText(textstr);
		}
	};

	@Override
	public void onCreateContentView(ViewStub contentStub) {
		contentStub.setLayoutResource(R.layout.rotate_fragment_layout);
		contentStub.inflate();
		// Binding must follow inflate, because the photoview id exists only once the content
		// layout is in the tree.
		ButterKnife.bind(this, view);
		view.setBackgroundColor(Color.rgb(17,17,17));
		// The attacher is set to allow rotation and to use its right-angle mode.
		PhotoViewAttacher mAttacher = new PhotoViewAttacher(photoview);
		mAttacher.setRotatable(true);
		mAttacher.setToRightAngle(true);
		photoview.setOnRotateListener(new PhotoViewAttacher.OnRotateListener() {
			@Override
			public void onRotate(int degree) {

			}
		});

		photoview.setOnScaleChangeListener(new PhotoViewAttacher.OnScaleChangeListener() {
			@Override
			public void onScaleChange(float scaleFactor, float focusX, float focusY) {
				Log.d("onScaleChange",focusX+"---"+focusY);
			}
		});
		photoview.setOnMatrixChangeListener(new PhotoViewAttacher.OnMatrixChangedListener() {
			@Override
			public void onMatrixChanged(RectF rect) {
				Log.d("onMatrixChanged",rect.left+"-"+rect.right+"-"+rect.bottom);
			}
		});
	}

	@Override
	public void onCreateBannerView(ViewStub bannerStub) {
		// With the default false the banner uses c_titlebar_only_func, and true selects
		// c_titlebar_picrotate.
		bannerStub.setLayoutResource(isMiniClass?R.layout.c_titlebar_picrotate :R.layout.c_titlebar_only_func);
		bannerStub.inflate();
	}

	private boolean isMiniClass;

	public void setIsMiniClass(boolean tag) {
		this.isMiniClass = tag;
	}
	@Override
	public int getLayoutId() {
		return R.layout.f_pageone_fragments_frame_picrotate;
	}
}
