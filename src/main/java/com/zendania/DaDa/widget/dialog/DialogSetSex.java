/*
 * Gender picker that puts a check mark beside the current gender and sends a user-info update when
 * a different one is chosen. One touch listener serves both rows: it moves the mark on DOWN, turns
 * UP into performClick and restores the mark on CANCEL. onClick then closes the dialog and, only
 * if the stored gender differs, shows the loading dialog and calls VolleyUtils.updateUserInfo.
 */
package com.zendania.DaDa.widget.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.zendania.DaDa.DaDaApplication;
import com.zendania.DaDa.R;
import com.zendania.DaDa.enums.Enum_sex;
import com.zendania.DaDa.http.VolleyUtils;
import com.zendania.DaDa.utils.DialogLoadingUtil;

import java.util.Map;

public class DialogSetSex extends Dialog implements View.OnClickListener{
	TextView tv_sex_male = null;
	TextView tv_sex_female = null;
	/**
	 * mSex is the gender passed in, read only to restore the mark on CANCEL; onDown links a DOWN
	 * to its UP and is shared by both rows.
	 */
	private int mSex = 0;
	private boolean onDown;
	
	private Activity mContext = null;
	
	public DialogSetSex(Activity context, int currentSex) {
		super(context, R.style.dialog);
		mContext = context;
		mSex = currentSex;
		View diaView = DaDaApplication.getInstance().getLayoutInflater().inflate(R.layout.dialog_set_sex, null);
		tv_sex_male = (TextView) diaView.findViewById(R.id.tv_sex_male);
		tv_sex_female = (TextView) diaView.findViewById(R.id.tv_sex_female);
		
		// Any value other than Enum_sex.MALE's value marks the female row.
		if (currentSex == Enum_sex.MALE.getValue()){
			tv_sex_male.setCompoundDrawablesWithIntrinsicBounds(0,0,R.drawable.on_time_yes,0);
		} else {
			tv_sex_female.setCompoundDrawablesWithIntrinsicBounds(0,0,R.drawable.on_time_yes,0);
		}
		
		tv_sex_male.setOnTouchListener(onTouchListener);
		tv_sex_female.setOnTouchListener(onTouchListener);
		
		tv_sex_male.setOnClickListener(this);
		tv_sex_female.setOnClickListener(this);
		setContentView(diaView);
	}
	
	@Override
	public void onClick(View v) {
		dismiss();
		switch(v.getId()){
		case R.id.tv_sex_male:
				// The stored gender is compared with the literal 1 (and 2 below); picking the
				// gender already stored sends no request and shows no loading dialog.
				if (DaDaApplication.getInstance().getCurrentUser().getGender() != 1){
					DialogLoadingUtil.showDialog();
					// The application supplies the update map; here it only gains the gender key
					// before being sent.
					Map<String, String> map = DaDaApplication.getInstance().getUpdateUserMap();
					map.put("gender", "1");
					VolleyUtils.updateUserInfo(map);

				}
			break;
		case R.id.tv_sex_female:
				if (DaDaApplication.getInstance().getCurrentUser().getGender() != 2){
					DialogLoadingUtil.showDialog();
					Map<String, String> map = DaDaApplication.getInstance().getUpdateUserMap();
					map.put("gender", "2");
					VolleyUtils.updateUserInfo(map);

				}
			break;
		}
	}
	
	/**
	 * Returning true for every action keeps the TextViews' own touch handling from running, so
	 * clicks come only from the performClick on UP.
	 */
	View.OnTouchListener onTouchListener = new View.OnTouchListener() {

		@Override
		public boolean onTouch(View v, MotionEvent event) {
			switch(event.getAction()){
    			case MotionEvent.ACTION_DOWN:
    				onDown = true;
    				switch(v.getId()){
    				case R.id.tv_sex_male:
    						// The mark moves on DOWN, before release, so the pick is shown before
    						// the click acts on it.
    						tv_sex_male.setCompoundDrawablesWithIntrinsicBounds(0,0,R.drawable.on_time_yes,0);
    						tv_sex_female.setCompoundDrawablesWithIntrinsicBounds(0,0,R.drawable.on_time_no,0);
						return true;
    				case R.id.tv_sex_female:
    						tv_sex_male.setCompoundDrawablesWithIntrinsicBounds(0,0,R.drawable.on_time_no,0);
    						tv_sex_female.setCompoundDrawablesWithIntrinsicBounds(0,0,R.drawable.on_time_yes,0);
						return true;
    				}
    				
    				break;
    			case MotionEvent.ACTION_UP:
    				// UP clicks whenever a DOWN was seen, with no check on where the finger was
    				// lifted.
    				if(onDown){
	    				v.performClick();
    				}
    				onDown = false;
    				break;
    			case MotionEvent.ACTION_CANCEL:
    				// Cancel clears onDown, so no click follows, and puts the check mark back on
    				// the current gender.
    				onDown = false;
    				if (mSex == Enum_sex.MALE.getValue()){
    					tv_sex_male.setCompoundDrawablesWithIntrinsicBounds(0,0,R.drawable.on_time_yes,0);
    					tv_sex_female.setCompoundDrawablesWithIntrinsicBounds(0,0,R.drawable.on_time_no,0);
    				} else {
    					tv_sex_male.setCompoundDrawablesWithIntrinsicBounds(0,0,R.drawable.on_time_no,0);
    					tv_sex_female.setCompoundDrawablesWithIntrinsicBounds(0,0,R.drawable.on_time_yes,0);
    				}
    				break;
    		}
			return true;
		}
		
	};
}
