/*
 * Edits the licence plate in a single text field that is pre-filled with the current user's whole
 * plate. Saving checks the text with StringUtils.isChepai. A valid plate is either sent to the
 * server through the shared update map, under a loading dialog, or set directly on the in-memory
 * user and the screen closed, depending on isNetWorkType. A server save closes the screen when
 * EventUpdateUserInfo is delivered.
 */
package com.zendania.DaDa.ui.car;

import android.widget.EditText;

import com.zendania.DaDa.BaseActivity;
import com.zendania.DaDa.DaDaApplication;
import com.zendania.DaDa.R;
import com.zendania.DaDa.events.http.EventUpdateUserInfo;
import com.zendania.DaDa.http.VolleyUtils;
import com.zendania.DaDa.utils.DialogLoadingUtil;
import com.zendania.DaDa.utils.StringUtils;
import com.zendania.DaDa.utils.UIUtils;

import java.util.Map;

/**
 * 车牌号界面
 */
public class CopyOfCarNumberActivity extends BaseActivity {


    private EditText mCarNumber;

    private boolean mIsNetworkType= false;

    @Override
    protected int getContentView() {
        return R.layout.activity_car_number;
    }

    @Override
    protected void initView() {
        mCarNumber = (EditText) findViewById(R.id.et_car_number);
    }

    @Override
    protected void init() {
        try {
            // Any exception while reading the user's plate is caught, so the field keeps its
            // layout text.
            mCarNumber.setText(DaDaApplication.getInstance().getCurrentUser().getCar_serial());
        }catch (Exception e){

        }
    }

    @Override
    protected void destory() {

    }

    @Override
    public String getTitleText() {
        return "车牌";
    }

    @Override
    public void initConfirmButton() {
        super.initConfirmButton();
        getConfirmButtonTextView().setText("保存");
    }

    @Override
    public void doClickConfirmButton() {
        super.doClickConfirmButton();
        // The whole plate is taken as typed, with no prefix part added.
        String carNumber = mCarNumber.getText().toString();

        // 车牌
        if(StringUtils.isChepai(carNumber)){

            if(isNetWorkType()){

                DialogLoadingUtil.showDialog(1,this);

                // 提交修改
                Map<String,String> map = DaDaApplication.getInstance().getUpdateUserMap();
                // Only the car_serial key is changed in the shared update map before the request
                // is sent.
                map.put("car_serial", carNumber);
                VolleyUtils.updateUserInfo(map);
            }else{

                DaDaApplication.getInstance().getCurrentUser().setCar_serial(carNumber);
                finish();

            }
        }else{
            // An invalid plate keeps the screen open and shows the plate error on the field.
            UIUtils.setError(mCarNumber, R.string.str_error_chepai);
        }

    }

    @SuppressWarnings("unused")
    public void onEventMainThread(EventUpdateUserInfo event){
        // Closes the loading dialog with id 1 opened by the save before finishing.
        DialogLoadingUtil.dismissDialog(1);
        finish();
    }
}
