/*
 * Draws the image clipped to a circle centred in the view.
 */
package com.zendania.DaDa.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An image shown in a circle, for the avatars of the order lists.
 */
public class RoundImageView extends ImageView {

	private final Path mCircle = new Path();

	public RoundImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// Rebuilt on each draw to follow the current size: a 120 by 80 view gets radius 40 at (60,
		// 40).
		mCircle.reset();
		mCircle.addCircle(getWidth() / 2f, getHeight() / 2f, Math.min(getWidth(), getHeight()) / 2f,
				Path.Direction.CW);
		// Restore drops the clip once the image is drawn.
		canvas.save();
		canvas.clipPath(mCircle);
		super.onDraw(canvas);
		canvas.restore();
	}
}
