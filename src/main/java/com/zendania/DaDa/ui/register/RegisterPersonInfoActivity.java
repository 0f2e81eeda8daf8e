/*
 * Handles the personal-details step of registration: nickname, gender and an optional photo. Each
 * value is set on the current user held by DaDaApplication. Photo and gender choices are also
 * written at once to the first RegisterBean row through LitePal, so onResume can refill the user
 * when its phone number is empty. On "next" the nickname must be non-empty and made only of
 * English or Chinese characters. Photo path, nickname and gender are then stored and
 * RegisterCompanyActivity opens. A picked photo's bitmap arrives through EventLoadImageFromLocal
 * and is kept on the user for the later upload.
 */
package com.zendania.DaDa.ui.register;

import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.zendania.DaDa.BaseActivity;
import com.zendania.DaDa.DaDaApplication;
import com.zendania.DaDa.R;
import com.zendania.DaDa.bean.Person;
import com.zendania.DaDa.bean.RegisterBean;
import com.zendania.DaDa.enums.Enum_sex;
import com.zendania.DaDa.events.EventLoadImageFromLocal;
import com.zendania.DaDa.filter.NameLengthFilter;
import com.zendania.DaDa.filter.NameLengthListener;
import com.zendania.DaDa.ui.SelectPicActivity;
import com.zendania.DaDa.utils.BitmapUtil;
import com.zendania.DaDa.utils.DialogLoadingUtil;
import com.zendania.DaDa.utils.LogUtils;
import com.zendania.DaDa.utils.StringUtils;
import com.zendania.DaDa.utils.UIUtils;
import com.umeng.analytics.MobclickAgent;

import org.litepal.crud.DataSupport;

/**
 * 完善个人信息页面
 * 
 */
public class RegisterPersonInfoActivity extends BaseActivity implements NameLengthListener {
    private static final String TAG = "RegisterPersonInfoActivity";
    /**
     * This request code is sent with SelectPicActivity and must match the check in
     * onActivityResult.
     */
    public static final int TO_SELECT_PHOTO = 3;

    private LinearLayout mChoosePhotoLayout;
    private ImageView mIvPhoto;
    private EditText mEtNickname;

    private View radio_boy;
    private View radio_girl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_register_person_info;
    }

    @Override
    protected void init() {
        setTitle("注册-2-个人信息");

        invalidateData();
    }

    @Override
    protected void initView() {
        mIvPhoto = (ImageView) findViewById(R.id.iv_photo);
        mIvPhoto.setOnClickListener(this);
        // Clicks on the inherited back view also come to onClick here.
        mBackView.setOnClickListener(this);

        mEtNickname = (EditText) findViewById(R.id.et_nickname);

        radio_boy = findViewById(R.id.radio_boy);
        radio_girl = findViewById(R.id.radio_girl);
        
        InputFilter[] filters = new InputFilter[1];
        // The filter is given a limit of 10 and this activity as its listener, so onLengthError
        // below shows the toast.
        filters[0] = new NameLengthFilter(10,this);
        mEtNickname.setFilters(filters);
    }

    private void invalidateData() {
        Person person = DaDaApplication.getInstance().getCurrentUser();
        invalidateSex(person);
    }

    private void invalidateSex(Person person) {
        // Any gender value that isBoy rejects shows the girl option as selected.
        if (Enum_sex.isBoy(person.getGender())) {
            radio_boy.setSelected(true);
            radio_girl.setSelected(false);
        } else {
            radio_boy.setSelected(false);
            radio_girl.setSelected(true);
        }
    }

    private void storeGender(Person person) {
        ContentValues values = new ContentValues();
        values.put("gender", person.getGender());
        // Only the gender column of the first stored row is updated, matched by its id.
        DataSupport.update(RegisterBean.class, values, DataSupport.findFirst(RegisterBean.class).getId());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            if (requestCode == TO_SELECT_PHOTO) {
                // A null path leaves both the user and the stored row unchanged.
                String picPath = data.getStringExtra("photo_path");
                if (picPath != null) {
                    DaDaApplication.getInstance().getCurrentUser().setImgPath(picPath);
                    
                    ContentValues values = new ContentValues();
                    values.put("imgPath", picPath);
                    // The path is saved at once so an onResume refill does not lose the chosen
                    // photo.
                    DataSupport.update(RegisterBean.class, values,DataSupport.findFirst(RegisterBean.class).getId());
                    
                    BitmapUtil.decodeBitmapFromFile(picPath, 300);
                }
            }
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View v) {
        Person person = null;
        switch (v.getId()) {
        case R.id.iv_photo:
        	
        	Intent intent = new Intent(this,SelectPicActivity.class);
        	startActivityForResult(intent, TO_SELECT_PHOTO);
            break;
        case R.id.btn_next_step:
            if (checkCanFinish()) {
            	person = DaDaApplication.getInstance()
                        .getCurrentUser();
                
            	// All three fields are written together so the stored row matches the user before
            	// the next step reads it back.
            	ContentValues values = new ContentValues();
                values.put("imgPath", person.getImgPath());
                values.put("nickname",person.getNickname());
                values.put("gender",person.getGender());
                DataSupport.update(RegisterBean.class, values,DataSupport.findFirst(RegisterBean.class).getId());
                
            	
                Intent intent3 = new Intent(this, RegisterCompanyActivity.class);
                UIUtils.startActivityWithAnimation(this, intent3, false);
            }
            break;
        case R.id.radio_boy:
            person = DaDaApplication.getInstance().getCurrentUser();
            // A gender choice is also written to the stored RegisterBean, so the refill in
            // onResume keeps it.
            person.setGender(Enum_sex.MALE.getValue());
            storeGender(person);
            invalidateSex(person);
            break;
        case R.id.radio_girl:
            person = DaDaApplication.getInstance().getCurrentUser();
            person.setGender(Enum_sex.FEMALE.getValue());
            storeGender(person);
            invalidateSex(person);
            break;
        case R.id.iv_back:
            // This resets the same in-memory fields as onBackPressed.
            initDefaultData();
            break;
        }
    }

    /**
     * 是否可以完成注册
     * 
     * @return
     */
    private boolean checkCanFinish() {
        // checkHavePhoto always returns true, so the nickname check alone decides.
        return checkNickName() && checkHavePhoto();
    }

    /**
     * 检查昵称
     */
    private boolean checkNickName() {
        boolean b = false;
        String nickName = mEtNickname.getText().toString().trim();
        if (!StringUtils.isNull(nickName)) {
        	int length = nickName .length();
        	// Each character is checked alone; for "Li3", the '3' fails, the toast shows and false
        	// is returned before the nickname is set on the user.
        	for (int i = 0; i < length; i++) {
    			String temp = nickName.substring(i,i+1);
    			if(!StringUtils.isEnglish(temp)&&!StringUtils.isChinese(temp)){
    				UIUtils.showToast("请输入中英文姓氏");
    				return false;
    			}
    		}
        	DaDaApplication.getInstance().getCurrentUser().setNickname(nickName);
            b = true;
        } else {
            // An empty nickname puts the error on the field itself instead of showing a toast.
            UIUtils.setError(mEtNickname, R.string.str_error_nick_name_canot_null);
        }
        return b;
    }

    /**
     * 是否有头像
     * 
     * @return
     */
    private boolean checkHavePhoto() {
        return true;// 头像不是必需的
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        initDefaultData();
        overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
    }

    @Override
    public void initDefaultData() {
        LogUtils.i("aaaa", DaDaApplication.getInstance().getCurrentUser().getGender() + "");
        // Only the in-memory user is reset here; the stored RegisterBean row keeps its values.
        DaDaApplication.getInstance().getCurrentUser().setGender(2);
        DaDaApplication.getInstance().getCurrentUser().setNickname(null);
        DaDaApplication.getInstance().getCurrentUser().setImgPath(null);
        DaDaApplication.getInstance().getCurrentUser().setRegisterPhotoBitmap(null);
    }

    @Override
    protected void onResume() {
        MobclickAgent.onPageStart("注册－个人信息");
        Person person = DaDaApplication.getInstance().getCurrentUser();
        
        // The refill runs before invalidateData so the gender buttons reflect the stored choice.
        if (StringUtils.isNull(person.getTel())) {
        	RegisterBean bean = DataSupport.findFirst(RegisterBean.class);
        	bean.initCurrentPersonBeforeCommit();
		}

        invalidateData();
        super.onResume();
    }

    @Override
    protected void onPause() {
        MobclickAgent.onPageEnd("注册－个人信息");
        super.onPause();
    }

    @Override
    protected void destory() {
        mChoosePhotoLayout = null;
        mIvPhoto = null;
        mEtNickname = null;
    }

    public void onEventMainThread(EventLoadImageFromLocal event) {
        // The dialog is dismissed whether or not the load succeeded.
        DialogLoadingUtil.dismissDialog(1);
        if (event.isSuccess()) {
            Bitmap bitmap = event.getmBitmap();
            if (bitmap != null) {
                // The bitmap kept here is the one RegisterCompanyActivity uploads, taking priority
                // over decoding the saved path.
                DaDaApplication.getInstance().getCurrentUser().setRegisterPhotoBitmap(bitmap);
                mIvPhoto.setImageBitmap(bitmap);
            }
        }
    }

    @Override
    public String getTitleText() {
        return "填写信息";
    }

	@Override
	public void onLengthError() {
		// This is called by NameLengthFilter when input goes past its limit.
		UIUtils.showToast(R.string.nickname_less_five);
	}
}
