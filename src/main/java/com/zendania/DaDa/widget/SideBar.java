/*
 * Splits its height into one equal slot per letter and draws the chosen slot highlighted. A touch
 * maps its y to a slot; each new slot goes to the listener and the text view, and lifting or
 * cancelling clears the choice and hides that view.
 */
package com.zendania.DaDa.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

/**
 * The letter index beside a sorted list: A to Z and "#". Touching or sliding over it reports
 * the letter under the finger and shows it in a text view until the finger lifts.
 */
public class SideBar extends View {

	/**
	 * Told the letter under the finger whenever it changes.
	 */
	public interface OnTouchingLetterChangedListener {
		void onTouchingLetterChanged(String s);
	}

	private static final String[] LETTERS = { "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K",
			"L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#" };

	private OnTouchingLetterChangedListener mListener;
	private TextView mTextView;
	/**
	 * -1 means no slot is touched.
	 */
	private int mChoose = -1;
	private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public SideBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		mPaint.setTextAlign(Paint.Align.CENTER);
	}

	public void setTextView(TextView textView) {
		mTextView = textView;
	}

	public void setOnTouchingLetterChangedListener(OnTouchingLetterChangedListener listener) {
		mListener = listener;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// Example: a 540-pixel height gives 20-pixel slots, a text size of at most 16, and letter
		// 0's baseline at 16, four-fifths of the way down its slot.
		float h = getHeight() / (float) LETTERS.length;
		mPaint.setTextSize(Math.min(h * 0.8f, getWidth() * 0.6f));
		for (int i = 0; i < LETTERS.length; i++) {
			mPaint.setColor(i == mChoose ? Color.rgb(0x2D, 0x8C, 0xF0) : Color.DKGRAY);
			canvas.drawText(LETTERS[i], getWidth() / 2f, h * (i + 1) - h * 0.2f, mPaint);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// A y of 100 in a 540-pixel bar gives slot 5, F; a y at or past the bottom gives 27, which
		// the range check below drops.
		int c = (int) (event.getY() / getHeight() * LETTERS.length);
		if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
			mChoose = -1;
			setBackgroundColor(Color.TRANSPARENT);
			if (mTextView != null)
				mTextView.setVisibility(View.INVISIBLE);
		} else if (c != mChoose && c >= 0 && c < LETTERS.length) {
			mChoose = c;
			setBackgroundColor(0x22000000);
			if (mListener != null)
				mListener.onTouchingLetterChanged(LETTERS[c]);
			if (mTextView != null) {
				mTextView.setText(LETTERS[c]);
				mTextView.setVisibility(View.VISIBLE);
			}
		}
		invalidate();
		// Claiming the down event keeps the rest of the gesture coming here.
		return true;
	}
}
