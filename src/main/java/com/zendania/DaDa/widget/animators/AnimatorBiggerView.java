/*
 * A RelativeLayout that grows on touch, shrinks on release and reports a click only for a touch
 * that did not drift. DOWN saves the start point and the selection; MOVE marks a drag; UP shrinks
 * the layout, restores pressed and selected, and posts the click 100 ms later. CANCEL shrinks and
 * restores with no click.
 */
package com.zendania.DaDa.widget.animators;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

import com.zendania.DaDa.R;

public class AnimatorBiggerView extends RelativeLayout{
	private OnViewClickListener mOnViewClickListener;
	
	public interface OnViewClickListener{
		void onViewClick(AnimatorBiggerView layout);
	}
	
	public AnimatorBiggerView(Context context) {
		this(context, null);
	}

	public AnimatorBiggerView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public AnimatorBiggerView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		instance = this;
	}
	
	/**
	 * isok spans from a DOWN that started the grow to the next UP or CANCEL; isSelectedInFirst is
	 * the selection seen at DOWN, restored when the gesture ends or drifts.
	 */
	private boolean isok = false;
	Animator anim = null;
	private float startX, startY;
	/**
	 * Holds this from the constructor, so the Runnable below can pass the layout, not itself, to
	 * performClick and the listener.
	 */
	private AnimatorBiggerView instance = null;
	private boolean isMoved = false;
	private boolean isSelectedInFirst = false;
	
	@SuppressLint("NewApi")
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		boolean isConsume = true;
		switch(event.getAction()){
    	case MotionEvent.ACTION_UP:
			new Handler().postDelayed(new Runnable(){

				@Override
				public void run() {
					// isMoved is read 100 ms after release, so a DOWN arriving in between clears
					// it and the check applies to the newer gesture.
					if (!isMoved) {
						instance.performClick();
						if (mOnViewClickListener != null)
							mOnViewClickListener.onViewClick(instance);
					}
				}
				
			},100);
			if (anim.isRunning()) {
				anim.cancel();
			}
			
			isok = false;
			
			anim = AnimatorInflater.loadAnimator(getContext(), R.animator.scaleall2);
			anim.setTarget(this);
			anim.start();
			
			// Restores what DOWN changed, since DOWN forced pressed and selected to true.
			this.setPressed(isSelectedInFirst);
			this.setSelected(isSelectedInFirst);
    		break;
    	case MotionEvent.ACTION_DOWN:
    		isSelectedInFirst = isSelected();
    		startX = event.getX();  //获取手指接触屏幕时候的坐标
            startY = event.getY();
    		isMoved = false;
    		if (!isok){
				isok = true;
				anim = null;
				anim = AnimatorInflater.loadAnimator(getContext(), R.animator.scaleall);
				anim.setTarget(this);
				anim.start();
				this.setPressed(true);
				this.setSelected(true);
			}
    		break;
    	case MotionEvent.ACTION_MOVE:
        	float X = event.getX();  //获取手指滑动时候的坐标
            float Y = event.getY();
            // 滑动的距离  
            float diffX = Math.abs(X - startX);
            float diffY = Math.abs(Y - startY);
            // 50 pixels on either axis is the limit: DOWN at (100, 40) then MOVE to (120, 95)
            // gives diffY 55, so no click follows and that MOVE goes to the RelativeLayout
            // handling, whose result becomes the return value.
            if (diffX > 50 || diffY > 50){
            	isMoved = true;
            	this.setPressed(isSelectedInFirst);
                this.setSelected(isSelectedInFirst);
            	isConsume = super.onTouchEvent(event);
            }
    		break;
    	case MotionEvent.ACTION_CANCEL:
    		// The null check covers a CANCEL that arrives before any DOWN has loaded an animation.
    		if(anim !=null && anim.isRunning()) {
				anim.end();
			}
			isok = false;
			
			anim = AnimatorInflater.loadAnimator(getContext(), R.animator.scaleall2);
			anim.setTarget(this);
			anim.start();
			
			this.setPressed(isSelectedInFirst);
			this.setSelected(isSelectedInFirst);
    		break;
    	}
		// True for every action except a MOVE past the limit, where the superclass decides.
		return isConsume;
	}
	
	public void setOnClickIntent(OnViewClickListener onViewClickListener){
		mOnViewClickListener = onViewClickListener;
	}
}
