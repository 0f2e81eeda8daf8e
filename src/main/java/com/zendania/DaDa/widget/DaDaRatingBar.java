package com.zendania.DaDa.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RatingBar;

/**
 * RatingBar that shows any fractional rating as a half star.
 */
public class DaDaRatingBar extends RatingBar {

	public DaDaRatingBar(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void setRating(float rating) {
		int rating_int  = (int) rating;
		// Any fractional part becomes .5, so 3.2 and 3.8 both show 3.5. Whole numbers pass
		// unchanged.
		if(rating > rating_int ){
			super.setRating(rating_int + 0.5f);
		}else{
			super.setRating(rating);
		}
	}
}
