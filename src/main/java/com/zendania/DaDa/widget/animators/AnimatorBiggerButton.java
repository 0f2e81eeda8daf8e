/*
 * A Button that grows while pressed and shrinks when let go, reporting each release as a click.
 * onTouchEvent plays R.animator.scaleall on DOWN and R.animator.scaleall2 on UP or CANCEL, both
 * targeting this view. A listener set through setOnClickIntent is called right after performClick.
 */
package com.zendania.DaDa.widget.animators;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.Button;

import com.zendania.DaDa.R;

public class AnimatorBiggerButton extends Button{
	private OnViewClickListener mOnViewClickListener;
	
	public interface OnViewClickListener{
		void onViewClick(AnimatorBiggerButton imageView);
	}
	
	public AnimatorBiggerButton(Context context) {
		this(context, null);
	}

	public AnimatorBiggerButton(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public AnimatorBiggerButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	
	/**
	 * isok is true from the DOWN that started the grow until the next UP or CANCEL, so a second
	 * DOWN before release starts no new grow; mGrowAnim keeps that grow animation so release can
	 * end it.
	 */
	private boolean isok = false;
	private Animator mGrowAnim;
	@SuppressLint("NewApi")
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		boolean flag = mGrowAnim != null;
		Animator anim = mGrowAnim;
		switch(event.getAction()){
    	// No break: UP falls through into the CANCEL branch, so a release first clicks and then
    	// shrinks exactly as a cancel does.
    	case MotionEvent.ACTION_UP:
    		performClick();
    		if (mOnViewClickListener != null) {
    			mOnViewClickListener.onViewClick(this);
    		}
		case MotionEvent.ACTION_CANCEL:
			if (flag){
				if(anim.isRunning()) {
					anim.end();
				}
			}
			isok = false;
			
			anim = AnimatorInflater.loadAnimator(getContext(), R.animator.scaleall2);
			anim.setTarget(this);
			anim.start();
    		break;
    	case MotionEvent.ACTION_DOWN:
    		if (!isok){
				isok = true;
				anim = AnimatorInflater.loadAnimator(getContext(), R.animator.scaleall);
				anim.setTarget(this);
				anim.start();
				mGrowAnim = anim;
				this.setPressed(true);
				this.setSelected(true);
			}
    		break;
    	}
		// Returning true for every action keeps the rest of the gesture coming to this view.
		return true;
	}
	
	public void setOnClickIntent(OnViewClickListener onViewClickListener){
		mOnViewClickListener = onViewClickListener;
	}
}
