/*
 * Lets the current user edit and save their nickname. The field is guarded by a NameLengthFilter
 * built with 10, which reports through onLengthError. On save, canChange validates the text and
 * writes it onto the current user object first. When online, the update map is sent through
 * VolleyUtils.updateUserInfo behind a loading dialog, and the screen closes when
 * EventUpdateUserInfo arrives; when offline it closes at once.
 */
package com.zendania.DaDa.ui;

import android.text.InputFilter;
import android.widget.EditText;

import com.zendania.DaDa.BaseActivity;
import com.zendania.DaDa.DaDaApplication;
import com.zendania.DaDa.R;
import com.zendania.DaDa.events.http.EventUpdateUserInfo;
import com.zendania.DaDa.filter.NameLengthFilter;
import com.zendania.DaDa.filter.NameLengthListener;
import com.zendania.DaDa.http.VolleyUtils;
import com.zendania.DaDa.utils.DialogLoadingUtil;
import com.zendania.DaDa.utils.StringUtils;
import com.zendania.DaDa.utils.UIUtils;

import java.util.Map;

public class NickNameActivity extends BaseActivity implements NameLengthListener {
	
	private EditText mEtNickName = null;

	@Override
	protected int getContentView() {
		return R.layout.activity_nickname;
	}

	@Override
	protected void initView() {
		mEtNickName = (EditText)findViewById(R.id.et_nickname);
		
		//设置昵称的最大长度
		NameLengthFilter filter = new NameLengthFilter(10, this);
		InputFilter[] filters = { filter };  
		mEtNickName.setFilters(filters); 
	}

	@Override
	protected void init() {
		// Prefills the field with the stored nickname so the user edits the current value.
		mEtNickName.setText(DaDaApplication.getInstance().getCurrentUser().getNickname());
	}

	@Override
	protected void destory() {
	}
	
	@Override
	public String getTitleText() {
		return "修改昵称";
	}
	
	@Override
	public void initConfirmButton() {
		super.initConfirmButton();
		getConfirmButtonTextView().setText("保存");
	}
	
	@Override
	public void doClickConfirmButton() {
		super.doClickConfirmButton();
		String nickName = mEtNickName.getText().toString();
		if(canChange(nickName)){
			//如果有网络则提交到服务器更改昵称
			if(isNetWorkType()){
				DialogLoadingUtil.showDialog();
				Map<String, String> map = DaDaApplication.getInstance().getUpdateUserMap();
				// The shared update map from the application carries the new nickname to the
				// server request.
				map.put("nickname", nickName);
				VolleyUtils.updateUserInfo(map);
			}else{
				//如果没网则本地操作,判断非空即可
				if(StringUtils.isNull(nickName)){
					UIUtils.setError(mEtNickName, R.string.str_error_nick_name_canot_null);
				}else{
					finish();
				}
			}
		}
	}
	
	/**
	 * Each character is checked as a one-character substring and must be English or Chinese.
	 * Example: a name ending in "1" fails at that character, shows a toast and returns false with
	 * the user unchanged. A passing name is set on the current user in memory before any server
	 * reply.
	 */
	private boolean canChange(String nickName){
		boolean result = false;
		//如果昵称为空，提示输入
		if(!StringUtils.isNull(nickName)){
			//判断输入的数据是否符合条件
			int length = nickName.length();
			String temp = null;
			for(int i = 0;i < length;i++){    
			    temp = nickName.substring(i, i + 1);    
			    if(StringUtils.isEnglish(temp) || StringUtils.isChinese(temp)){   
			    	
			    }else{   
			    	UIUtils.showToast("请输入中英文姓氏");
			        return result;    
			    }    
			}
			DaDaApplication.getInstance().getCurrentUser().setNickname(nickName);
			result = true;
		}else{
			UIUtils.setError(mEtNickName, R.string.str_error_nick_name_canot_null);
		}
		return result;
	}
	
	public void onEventMainThread(EventUpdateUserInfo event) {
		// Closes the loading dialog shown in doClickConfirmButton before the screen finishes.
		DialogLoadingUtil.dismissDialog(1);
		UIUtils.showToast("修改成功");
		finish();
	}

	@Override
	public void onLengthError() {
		UIUtils.showToast(R.string.nickname_less_five);
	}
}
