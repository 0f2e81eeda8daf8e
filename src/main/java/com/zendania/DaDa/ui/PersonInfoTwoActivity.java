/*
 * Second profile screen: shows the nickname and gender of the application's current Person and
 * opens NickNameActivity or a DialogSetSex on tap. init() runs on every onResume and refreshes
 * both labels through invalidateSex. EventUpdateUserInfo closes the loading dialog and refreshes
 * the labels again. A bitmap from EventLoadImageFromLocal is uploaded behind a loading dialog, but
 * only when the event reports success.
 */
package com.zendania.DaDa.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.zendania.DaDa.BaseActivity;
import com.zendania.DaDa.DaDaApplication;
import com.zendania.DaDa.R;
import com.zendania.DaDa.bean.Person;
import com.zendania.DaDa.enums.Enum_sex;
import com.zendania.DaDa.events.EventLoadImageFromLocal;
import com.zendania.DaDa.events.http.EventUpdateUserInfo;
import com.zendania.DaDa.http.VolleyUtils;
import com.zendania.DaDa.utils.DialogLoadingUtil;
import com.zendania.DaDa.utils.UIUtils;
import com.zendania.DaDa.widget.dialog.DialogSetSex;
import com.umeng.analytics.MobclickAgent;

public class PersonInfoTwoActivity extends BaseActivity {
    private static final String TAG = "RegisterPersonInfoActivity";
    private TextView mTvNickName;
    private TextView tv_sex;

    private boolean mHaveClicked;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_person_info_two;
    }

    @Override
    protected void init() {
        mHaveClicked = false;
        Person currentUser = DaDaApplication.getInstance().getCurrentUser();
        if (null != currentUser) {
            invalidateSex(currentUser);
        }
    }

    @Override
    protected void initView() {
        mTvNickName = (TextView) findViewById(R.id.tv_nickname);
        tv_sex = (TextView) findViewById(R.id.tv_sex);
    }

    @Override
    protected void onPause() {
        MobclickAgent.onPageEnd("个人信息");
        super.onPause();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.nickname_person_info:
                Intent iNickName = new Intent(this, NickNameActivity.class);
                iNickName.putExtra("Fragment_IsNetWorkType", true);
                UIUtils.startActivityWithAnimation(this, iNickName, false);
                break;

            case R.id.ll_sex_click:

                // The dialog starts from the current gender. Any exception, such as no current
                // user, is swallowed, so the tap then does nothing.
                try {
                    DialogSetSex dialog = new DialogSetSex(this, DaDaApplication.getInstance().getCurrentUser().getGender());
                    dialog.show();
                }catch (Exception e) {

                }
                break;
        }
    }

    @Override
    protected void onResume() {
        MobclickAgent.onPageStart("个人信息");
        super.onResume();
        // Refreshing on resume picks up a nickname changed in NickNameActivity or a gender changed
        // through the dialog.
        init();
    }

    @Override
    protected void destory() {
        mTvNickName = null;
        tv_sex = null;
    }

    /**
     * 本地选取图片回调处理
     *
     * @param event
     */
    public void onEventMainThread(EventLoadImageFromLocal event) {
        // Unlike the first profile screen, this checks isSuccess() before reading the bitmap.
        if (event.isSuccess()){
            Bitmap bitmap = event.getmBitmap();
            if (bitmap != null) {
                DialogLoadingUtil.showDialog();
                VolleyUtils.uploadPhoto(bitmap, false);
            }
        }
    }

    /**
     * 显示基本信息
     *
     * @param currentUser
     */
    private void invalidateSex(Person currentUser) {
        // Sets the nickname as well as the gender. The two gender checks are independent, so a
        // value matching neither MALE nor FEMALE leaves the sex label unchanged.
        mTvNickName.setText(currentUser.getNickname());
        if(currentUser.getGender()==Enum_sex.MALE.getValue()){
            tv_sex.setText("男");
        }
        if(currentUser.getGender()==Enum_sex.FEMALE.getValue()){
            tv_sex.setText("女");
        }
    }

    @Override
    public String getTitleText() {
        return "我的资料";
    }

    public void onEventMainThread(EventUpdateUserInfo event) {
        DialogLoadingUtil.dismissDialog(1);
        Person currentUser = DaDaApplication.getInstance().getCurrentUser();
        // The labels are redrawn from the application's current Person rather than from the event.
        invalidateSex(currentUser);
    }

}
