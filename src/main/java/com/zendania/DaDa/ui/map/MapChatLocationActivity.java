/*
 * Returns the confirmed map address to the previous screen under "return_key_address" with
 * RESULT_OK, then closes.
 */
package com.zendania.DaDa.ui.map;

import android.content.Intent;

import com.zendania.DaDa.bean.Address;

/**
 * 聊天时选择位置，确定后把地址返回给上一页
 */
public class MapChatLocationActivity extends MapThreeButtonActivity {
	
	@Override
	protected void onClickComfirmButton(Address addressInfo) {
		Intent i = new Intent();
		i.putExtra("return_key_address", addressInfo);
		setResult(RESULT_OK, i);
		finish();
	}
	
}
