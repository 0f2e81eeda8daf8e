/*
 * Passes the "image_url" extra to the shared full-screen loader, which downloads and caches the
 * picture and scales it to this screen's width.
 */
package com.zendania.DaDa.ui;

import android.view.View;
import android.widget.ImageView;

import com.zendania.DaDa.BaseActivity;
import com.zendania.DaDa.R;
import com.zendania.DaDa.utils.image.ImageLoaderFullScreen;

/**
 * Shows the picture of the "image_url" extra across the screen; a tap closes it.
 */
public class ImageViewActivity extends BaseActivity {

	private ImageView mImageView;

	@Override
	protected int getContentView() {
		return R.layout.activity_image_view;
	}

	@Override
	protected void initView() {
		mImageView = (ImageView) findViewById(R.id.iv_image_view);
		// The activity itself is the listener, so a tap reaches onClick below.
		mImageView.setOnClickListener(this);
	}

	@Override
	protected void init() {
		// fromNet is true, so the extra is read as a URL, not a local path.
		ImageLoaderFullScreen.getInstance().loadImage(getIntent().getStringExtra("image_url"), mImageView, true, this);
	}

	@Override
	public void onClick(View v) {
		finish();
	}

	@Override
	protected void destory() {
		mImageView = null;
	}
}
