/*
 * Shows one photo taken from the "picUrl" intent extra. onCreate inflates the layout, binds both
 * image views, loads the URL into the photo view through GlideLoader and wires the clicks. The
 * delete icon closes the activity, and tapping the photo opens it in PicWatcher's single-image
 * viewer.
 */
package com.quanodex.xinghuo.manager.ac;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.FragmentActivity;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.xiao.framework.glide.DisplayImageOptions;
import com.xiao.framework.glide.GlideLoader;
import com.quanodex.xinghuo.manager.R;

import calsadex.app.base.widget.imageview.PicWatcher;

public class LocationPhotoActivity extends FragmentActivity {
	ImageView deleteIv;
	ImageView photoIv;

	protected void initViews() {
		deleteIv = findViewById(R.id.delete_iv);
		photoIv = findViewById(R.id.photo_iv);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.f_meeting_ac);
		// The views must be bound before listeners are attached, or the fields are still null.
		initViews();
		// If the extra is missing, picUrl is null and is passed as is to both the loader and the
		// viewer.
		String picUrl = getIntent().getStringExtra("picUrl");
		deleteIv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				VdsAgent.onClick(this,v);
				finish();
			}
		});
		GlideLoader.get(this).displayImage(photoIv, picUrl, new DisplayImageOptions());
		photoIv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				VdsAgent.onClick(this,v);
				PicWatcher.showSingleImage(LocationPhotoActivity.this, photoIv, picUrl, null,false);
			}
		});
	}
}
