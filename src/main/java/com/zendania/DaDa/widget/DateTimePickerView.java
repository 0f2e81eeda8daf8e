/*
 * Shows three NumberPickers from dialog_change_time, for the day (two entries), the hour (0 to 23)
 * and the minute in 5-minute steps, plus a label showing the chosen time. It holds the caller's
 * Calendar without copying it and shifts that Calendar's date directly when the day picker moves,
 * while hour and minute are kept in fields. Every picker change calls onDateTimeChanged, which
 * passes year, month, day, hour and minute to a single listener. The label changes only through
 * updateText.
 */
package com.zendania.DaDa.widget;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.zendania.DaDa.R;
import com.zendania.DaDa.utils.DateUtils;

import java.util.Calendar;

/**
 * 改变时间的dialog
 *
 */
public class DateTimePickerView extends FrameLayout {

	private final NumberPicker mDateSpinner;  //day
	private final NumberPicker mHourSpinner; 
	private final NumberPicker mMinuteSpinner; //minute 用String放置每一项的显示

	private String[] mDateDisplayValues = new String[8];
	private String[] mMinuteDisplayValues = new String[12]; //0,5,10,...,50,55

	private int mHour;
	private int mMinute;
	private Calendar mDate;
	
	private OnDateTimeChangedListener mOnDateTimeChangedListener;
	private TextView tv_time;

	public interface OnDateTimeChangedListener {
		void onDateTimeChanged(DateTimePickerView view, int year, int month, int dayOfMonth, int hour, int minute);
	}

	/**
	 * Shifts the shared calendar by the difference in picker values: moving from 0 to 1 adds one
	 * day, and moving back subtracts one.
	 */
	private NumberPicker.OnValueChangeListener mOnDateChangedListener = new NumberPicker.OnValueChangeListener() {
		@Override
		public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
			mDate.add(Calendar.DATE, newVal - oldVal);
			onDateTimeChanged();
		}
	};

	private NumberPicker.OnValueChangeListener mOnHourChangedListener = new NumberPicker.OnValueChangeListener() {
		@Override
		public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
			mHour = mHourSpinner.getValue();
			onDateTimeChanged();
		}
	};

	private NumberPicker.OnValueChangeListener mOnMinuteChangedListener = new NumberPicker.OnValueChangeListener() {
		@Override
		public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
			// The picker value is an index into the display array, mapped back to minutes; for
			// example, index 7 reads "35" and gives 35.
			mMinute = Integer.valueOf(mMinuteDisplayValues[mMinuteSpinner.getValue()]);
			onDateTimeChanged();
		}
	};

	public DateTimePickerView(Context context, Calendar c  , String date ) {
		super(context);
		mDate = c;
		mHour = mDate.get(Calendar.HOUR_OF_DAY);
		mMinute = mDate.get(Calendar.MINUTE);

		inflate(context, R.layout.dialog_change_time, this);
		tv_time = (TextView) findViewById(R.id.tv_time);
		mDateSpinner = (NumberPicker) findViewById(R.id.np_date);
		mDateSpinner.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
		mDateSpinner.setMinValue(0);
		mDateSpinner.setMaxValue(1);
		// The starting entry is chosen from the date string, not from the calendar: only an exact
		// match selects index 0, and anything else, including null, selects 1.
		if("今天".equals(date)){
			mDateSpinner.setValue(0);
		}else{
			mDateSpinner.setValue(1);
		}
		updateDateControl();
		mDateSpinner.setOnValueChangedListener(mOnDateChangedListener);

		mHourSpinner = (NumberPicker) findViewById(R.id.np_hour);
		mHourSpinner.setMaxValue(23);
		mHourSpinner.setMinValue(0);
		mHourSpinner.setValue(mHour);
		mHourSpinner.setOnValueChangedListener(mOnHourChangedListener);

		mMinuteSpinner = (NumberPicker) findViewById(R.id.np_minute);
		mMinuteDisplayValues = getDisplayValuesOfMiniute();
		// The maximum is set before the displayed values, so the 12 labels match the 0 to 11
		// range.
		mMinuteSpinner.setMaxValue(11);
		mMinuteSpinner.setDisplayedValues(mMinuteDisplayValues);
		mMinuteSpinner.setMinValue(0);
		// Rounds the minute down to a 5-minute step, for example 47 gives index 9, which is 45.
		// The rounded value is written back into the calendar below, so the label and the stored
		// minute agree.
		int default_minute = mMinute / 5;
		mMinute = Integer.valueOf(mMinuteDisplayValues[default_minute]);
		mMinuteSpinner.setValue(default_minute);
		mMinuteSpinner.setOnValueChangedListener(mOnMinuteChangedListener);
		c.set(Calendar.MINUTE, mMinute);
		updateText(c);
	}

	/**
	 * Both cases build the same two labels through getDisplayValues, in an array sized to the
	 * picker's range count, which is 2.
	 */
	private void updateDateControl() {
		int default_index = mDateSpinner.getValue();
		int range_count = mDateSpinner.getMaxValue() + 1;  
		Calendar cal = Calendar.getInstance();
		cal.setTimeInMillis(mDate.getTimeInMillis());
	
		mDateSpinner.setDisplayedValues(null);
		switch (default_index) {
		case 0:
			mDateDisplayValues = getDisplayValues(cal, default_index, range_count);
			break;
		case 1:
			mDateDisplayValues = getDisplayValues(cal, default_index, range_count);
			break;
		default:
			break;
		}
		mDateSpinner.setDisplayedValues(mDateDisplayValues);
		mDateSpinner.invalidate();
	}

	private String[] getDisplayValues(Calendar cal, int value , int maxvalue){
		String[] dateDisplayValues = new String[maxvalue];
		dateDisplayValues[0] ="今天";
		dateDisplayValues[1] = "明天";
		return dateDisplayValues;
	}
	
	private String[] getDisplayValuesOfMiniute(){
		String[] dateDisplayValues = new String[12];
		dateDisplayValues[0] ="0";
		dateDisplayValues[1] = "5";
		dateDisplayValues[2] = "10";
		dateDisplayValues[3] = "15";
		dateDisplayValues[4] = "20";
		dateDisplayValues[5] = "25";
		dateDisplayValues[6] = "30";
		dateDisplayValues[7] = "35";
		dateDisplayValues[8] = "40";
		dateDisplayValues[9] = "45";
		dateDisplayValues[10] = "50";
		dateDisplayValues[11] = "55";
		return dateDisplayValues;
	}
	
	
	public void setOnDateTimeChangedListener(OnDateTimeChangedListener callback) {
		mOnDateTimeChangedListener = callback;
	}

	/**
	 * The date fields come from the calendar, but hour and minute come from the fields. The
	 * calendar's own hour and minute follow only when the listener writes them back.
	 */
	private void onDateTimeChanged() {
		if (mOnDateTimeChangedListener != null) {
			mOnDateTimeChangedListener.onDateTimeChanged(this, mDate.get(Calendar.YEAR), mDate.get(Calendar.MONTH), mDate.get(Calendar.DATE), mHour, mMinute);
		}
	}

	/**
	 * Picker changes do not call this; the dialog's listener refreshes the label after updating
	 * the calendar.
	 */
	public void updateText(Calendar date){
			tv_time.setText(DateUtils.getMMDDDate(date) + " " +DateUtils.getHHMMTime(date));
	}
}
