/*
 * A TextView whose right compound drawable switches between selected and unselected list icons on
 * each setSelected call, keeping the current left drawable and clearing top and bottom.
 */
package com.zendania.DaDa.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.zendania.DaDa.R;
import com.zendania.DaDa.utils.UIUtils;

public class TextViewWithCheckBox extends TextView {

	public TextViewWithCheckBox(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void setSelected(boolean selected) {
		setCompoundDrawables(getCompoundDrawables()[0], null, selected ? UIUtils.getDrawable(R.drawable.list_selected) : UIUtils.getDrawable(R.drawable.list_not_selected), null);
		super.setSelected(selected);
	}
}
