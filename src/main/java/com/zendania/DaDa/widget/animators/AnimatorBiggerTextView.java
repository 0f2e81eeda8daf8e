/*
 * A TextView that grows on touch, shrinks on release and reports a click only if the finger stayed
 * near where it landed. DOWN records the start point and the selection state; MOVE watches the
 * distance; UP plays the shrink, restores pressed and selected, and posts the click 100 ms later.
 * The posted check reads isMoved when it runs, not when it is posted.
 */
package com.zendania.DaDa.widget.animators;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.TextView;

import com.zendania.DaDa.R;

public class AnimatorBiggerTextView extends TextView{
	private OnViewClickListener mOnViewClickListener;
	
	public interface OnViewClickListener{
		void onViewClick(AnimatorBiggerTextView tv);
	}
	
	public AnimatorBiggerTextView(Context context) {
		this(context, null);
	}

	public AnimatorBiggerTextView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public AnimatorBiggerTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		instance = this;
	}
	
	/**
	 * State for one gesture: isok guards the grow, startX, startY and isSelectedInFirst are
	 * captured on DOWN, and isMoved turns true once a MOVE passes the threshold.
	 */
	private boolean isok = false;
    private float startX, startY;
	Animator anim = null;
	/**
	 * Set to this in the constructor, so the anonymous Runnable can hand the view itself to
	 * performClick and the listener.
	 */
	private AnimatorBiggerTextView instance = null;
	private boolean isMoved = false;
	private boolean isSelectedInFirst = false;
	
	@SuppressLint("NewApi")
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		boolean isConsume = true;
		switch(event.getAction()){
    	case MotionEvent.ACTION_UP:
			// The Handler uses the looper of the thread handling touch, so the click runs there
			// 100 ms after release; a new DOWN in that window resets isMoved, and the check then
			// sees the new gesture's value.
			new Handler().postDelayed(new Runnable(){

				@Override
				public void run() {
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
			
				// Going back to the DOWN-time selection undoes the setSelected(true) from DOWN, so
				// a tap leaves selection as it was.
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
    	case MotionEvent.ACTION_CANCEL:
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
    	case MotionEvent.ACTION_MOVE:
        	float X = event.getX();  //获取手指滑动时候的坐标
            float Y = event.getY();
            // 滑动的距离  
            float diffX = Math.abs(X - startX);
            float diffY = Math.abs(Y - startY);
            // Either axis beyond 50 pixels counts as a drag: DOWN at (10, 10) then MOVE to (70,
            // 20) gives diffX 60, so the click is dropped and that MOVE goes to TextView's own
            // handling.
            if (diffX > 50 || diffY > 50){
            	isMoved = true;
            	this.setPressed(isSelectedInFirst);
                this.setSelected(isSelectedInFirst);
            	isConsume = super.onTouchEvent(event);
            }
    		break;
    	}
		// True for every action except a MOVE past the threshold, where the superclass result is
		// returned.
		return isConsume;
	}
	
	public void setOnClickIntent(OnViewClickListener onViewClickListener){
		mOnViewClickListener = onViewClickListener;
	}
}
