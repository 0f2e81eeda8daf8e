/*
 * Wraps a DateTimePickerView in an AlertDialog for choosing a time today or tomorrow, and reports
 * the choice in milliseconds. The constructor seeds one Calendar from day of year, hour and
 * minute, hands that same object to the view, and keeps it in sync through the view's change
 * listener. Confirm rejects times earlier than 19 minutes from now; otherwise it dismisses the
 * dialog and calls the listener. For drivers, a check box state is loaded from and saved to shared
 * preferences under one of two keys chosen by notOther.
 */
package com.zendania.DaDa.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.zendania.DaDa.DaDaApplication;
import com.zendania.DaDa.R;
import com.zendania.DaDa.bean.Person;
import com.zendania.DaDa.utils.SharedPreferenceUtil;
import com.zendania.DaDa.utils.UIUtils;

import java.util.Calendar;

/**
 * 日历的Dialog
 *
 */
public class DateTimePickerDialog extends AlertDialog {
	/**
	 * The same instance is passed to the picker view, which moves its date directly, while the
	 * listener below writes the remaining fields back into it.
	 */
	private Calendar mDate = Calendar.getInstance();
	private DateTimePickerView mDateTimePicker;
	private OnDateTimeSetListener mOnDateTimeSetListener;
	private String key_on_time = null;;

	private View btn_confirm, btn_cancel;
	private CheckBox cb_nowait;
	
	public DateTimePickerDialog(Context context, String date ,int day_of_year, int hour, int miniute, boolean notOther) {
		super(context);
		mDate = Calendar.getInstance();
		if(notOther){
			key_on_time = "KEY_ON_TIME";
		}else{
			key_on_time = "KEY_ON_TIME_OTHER";
		}
		
		// Seconds and milliseconds keep the current clock values until the first picker change
		// sets SECOND to 0.
		mDate.set(Calendar.DAY_OF_YEAR, day_of_year);
		mDate.set(Calendar.HOUR_OF_DAY, hour);
		mDate.set(Calendar.MINUTE, miniute);

		mDateTimePicker = new DateTimePickerView(context, mDate , date );
		
		cb_nowait = (CheckBox) mDateTimePicker.findViewById(R.id.cb_nowait_dialog);
		cb_nowait.setVisibility(View.GONE);
		btn_confirm = mDateTimePicker.findViewById(R.id.btn_confirm);
		btn_confirm.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Calendar calendar_current = Calendar.getInstance();
				// before is strict, so a time exactly 19 minutes ahead is accepted. Example at
				// 10:00: choosing 10:15 shows the toast, while 10:20 is accepted.
				calendar_current.add(Calendar.MINUTE, 19);
				if (mDate.before(calendar_current)) {
					UIUtils.showToast("请选择大于当前20分钟的时间");
				} else {
					// With no listener set, confirm does nothing and the dialog stays open.
					if (mOnDateTimeSetListener != null) {
						dismiss();
						mOnDateTimeSetListener.OnDateTimeSet( mDate.getTimeInMillis());
					}
				}
			}
		});
		
		btn_cancel = mDateTimePicker.findViewById(R.id.btn_cancel);
		btn_cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});

		// A current user must exist here; a null return would throw when isDriver is called.
		Person person = DaDaApplication.getInstance().getCurrentUser();
		if (person.isDriver()) {
			String on_time = SharedPreferenceUtil.read(key_on_time);
			if("1".equals(on_time)){
				cb_nowait.setChecked(true);
			}else{
				cb_nowait.setChecked(false);
			}
			
			cb_nowait.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
				@Override
				public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
					// Saves "1" when checked and "2" otherwise; only "1" reads back as checked.
					SharedPreferenceUtil.save(key_on_time, isChecked?"1":"2"+"");
				}
			});
		} else {
			cb_nowait.setVisibility(View.GONE);
		}

		setView(mDateTimePicker);
		mDateTimePicker.setOnDateTimeChangedListener(new DateTimePickerView.OnDateTimeChangedListener() {
			@Override
			public void onDateTimeChanged(DateTimePickerView view, int year, int month, int day, int hour, int minute) {
				mDate.set(Calendar.YEAR, year);
				mDate.set(Calendar.MONTH, month);
				mDate.set(Calendar.DAY_OF_MONTH, day);
				mDate.set(Calendar.HOUR_OF_DAY, hour);
				mDate.set(Calendar.MINUTE, minute);
				mDate.set(Calendar.SECOND, 0);

				mDateTimePicker.updateText(mDate);
			}
		});
		setTitle("修改日期");
	}

	public void setOnDateTimeSetListener(OnDateTimeSetListener callBack) {
		mOnDateTimeSetListener = callBack;
	}

	public interface OnDateTimeSetListener {
		void OnDateTimeSet(long dateTime);
	}
}
