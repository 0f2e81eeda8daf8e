package com.zendania.DaDa.ui;

import android.widget.RadioGroup;

import com.zendania.DaDa.BaseActivity;
import com.zendania.DaDa.R;
import com.zendania.DaDa.utils.SharedPreferenceUtil;

/**
 * Advanced settings of a new trip: which companies (1 all, 2 mine, 3 others) and which gender
 * (1 all, 2 women, 3 men) it is pushed to. The commute trips ("notOtherKey" true) and the other
 * trips keep their own settings, read when the trip is published.
 */
public class HighSettingActivity extends BaseActivity {

	private RadioGroup rg_company;
	private RadioGroup rg_sex;

	@Override
	protected int getContentView() {
		return R.layout.activity_high_setting;
	}

	@Override
	public String getTitleText() {
		return "高级设置";
	}

	@Override
	protected void initView() {
		rg_company = (RadioGroup) findViewById(R.id.rg_push_company);
		rg_sex = (RadioGroup) findViewById(R.id.rg_push_sex);
	}

	@Override
	protected void init() {
		boolean notOther = getIntent().getBooleanExtra("notOtherKey", true);
		bind(rg_company, notOther ? SharedPreferenceUtil.KEY_PUSH_COMPANY : SharedPreferenceUtil.KEY_PUSH_COMPANY_OTHER);
		bind(rg_sex, notOther ? SharedPreferenceUtil.KEY_PUSH_SEX : SharedPreferenceUtil.KEY_PUSH_SEX_OTHER);
	}

	/** Checks the saved choice (1 when none) and saves each new one, as "1" to "3". */
	private void bind(RadioGroup group, final String key) {
		int value = 1;
		try {
			value = Integer.valueOf(SharedPreferenceUtil.read(key));
		} catch (Exception e) {
		}
		group.check(group.getChildAt(Math.max(0, Math.min(value, group.getChildCount()) - 1)).getId());
		group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				SharedPreferenceUtil.save(key, "" + (group.indexOfChild(group.findViewById(checkedId)) + 1));
			}
		});
	}

	@Override
	protected void destory() {
		rg_company = null;
		rg_sex = null;
	}
}
