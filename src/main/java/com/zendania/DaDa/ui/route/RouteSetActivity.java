/*
 * Lets the current user change their home and work addresses. init copies both addresses from the
 * logged-in Person into Address objects and clones them as snapshots. Tapping a row opens
 * MapLocationActivity with that Address, and the picked one replaces it in onActivityResult.
 * Saving sends both addresses through VolleyUtils.updAdress under a loading dialog, and the screen
 * closes when EventupdAdress arrives. Leaving by either back path while an address differs from
 * its snapshot shows a save-or-discard dialog instead of closing.
 */
package com.zendania.DaDa.ui.route;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.zendania.DaDa.BaseActivity;
import com.zendania.DaDa.DaDaApplication;
import com.zendania.DaDa.R;
import com.zendania.DaDa.bean.Address;
import com.zendania.DaDa.bean.Person;
import com.zendania.DaDa.events.EventupdAdress;
import com.zendania.DaDa.http.VolleyUtils;
import com.zendania.DaDa.ui.map.MapLocationActivity;
import com.zendania.DaDa.utils.DialogLoadingUtil;
import com.zendania.DaDa.utils.StringUtils;
import com.zendania.DaDa.utils.UIUtils;
import com.zendania.DaDa.widget.dialog.DialogConfirm;

public class RouteSetActivity extends BaseActivity implements View.OnClickListener
{
    public static final String type_RouteChangeActivity = "type_RouteChangeActivity";
    public static final int type_add_new = 0;
    public static final int type_change_old = 1;

    Person currentPerson = null;


    private TextView tv_host_location;
    private TextView tv_work_point;
    /**
     * Request codes for MapLocationActivity; onActivityResult treats any code other than
     * code_host_point as the work address.
     */
    public static final int code_host_point = 0;
    public static final int code_work_point = 1;

    private Address hostAddress = null;
    private Address workAddress = null;

    /**
     * Snapshots cloned in init; isHaveNewAddress compares the live addresses against them with
     * equals to decide whether there is anything to save.
     */
    private Address hostAddressOld = null;
    private Address workAddressOld = null;


    @Override
    protected int getContentView()
    {
        return R.layout.activity_route_set;
    }

    @Override
    protected void initView()
    {

        tv_host_location = (TextView) findViewById(R.id.tv_host_location);
        tv_work_point = (TextView)findViewById(R.id.tv_work_point);
        // The toolbar back view goes through canBack like the hardware back key, so unsaved edits
        // raise a prompt instead of closing the screen.
        mBackView.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                if(canBack()){
                    finish();
                }
            }
        });
    }

    @Override
    protected void init()
    {
        currentPerson = DaDaApplication.getInstance().getCurrentUser();
        // A host or work field that StringUtils.isNull rejects leaves the text view showing its
        // layout text.
        invalidateTexts(true,currentPerson.getHost());
        invalidateTexts(false,currentPerson.getWork());
        hostAddress = getAddressFromPerson(currentPerson,true);
        workAddress = getAddressFromPerson(currentPerson,false);

        // Clones are taken after both addresses are built, so the two pairs start equal and
        // isHaveNewAddress reports nothing until a map pick changes one of them.
        try
        {
            workAddressOld = workAddress.clone();
            hostAddressOld = hostAddress.clone();
        } catch (CloneNotSupportedException e)
        {
            e.printStackTrace();
        }
    }



    private void invalidateTexts(boolean isHost,String location){
        if(isHost){
            if(!StringUtils.isNull(location)){
                tv_host_location.setText(location);
            }
        }else{
            if(!StringUtils.isNull(location)){
                tv_work_point.setText(location);
            }
        }
    }

    @Override
    protected void destory()
    {
        tv_host_location = null;
        tv_work_point = null;
    }

    @Override
    protected void onResume()
    {
        super.onResume();
    }

    @Override
    public void onClick(View v)
    {
        super.onClick(v);
        Intent intent = null;

        switch (v.getId())
        {
            //居住小区地址
            case R.id.route_ll_host_location:
            {
                // The current Address goes to the map screen, and the picked one comes back under
                // the same "address" extra in onActivityResult.
                intent = new Intent(this,MapLocationActivity.class);
                intent.putExtra("mapTitle","居住小区设置");
                intent.putExtra("address",hostAddress);
                UIUtils.startActivityForResultWithAnimation(this,intent,code_host_point);
                break;
            }

            //公司大厦
            case R.id.route_ll_work_location:
            {
                intent = new Intent(this,MapLocationActivity.class);
                intent.putExtra("mapTitle", "公司大厦设置");
                intent.putExtra("address",workAddress);
                UIUtils.startActivityForResultWithAnimation(this,intent, code_work_point);
                break;
            }
            default:
                break;
        }
    }

    /**
     * Copies key, lat and lng from either the host or the work fields of person into a new
     * Address, so later edits to the Address do not touch person.
     */
    private Address getAddressFromPerson(Person person,boolean isHost){
        Address add = new Address();
        add.setKey(isHost ? person.getHost() : person.getWork());
        add.setLat(isHost ? person.getHost_lat() : person.getWork_lat());
        add.setLng(isHost ? person.getHost_lng() : person.getWork_lng());
        return add;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // resultCode is not checked: only a returned non-null "address" extra replaces the stored
        // address and its label.
        if(data != null){
            Address address = (Address) data.getSerializableExtra("address");
            if(address != null){
                if(requestCode == code_host_point){
                    hostAddress = address;
                    invalidateTexts(true,hostAddress.getKey());
                }else{
                    workAddress = address;
                    invalidateTexts(false, workAddress.getKey());
                }
            }
        }
    }

    @Override
    public void doClickConfirmButton()
    {
        super.doClickConfirmButton();
        // checkCanCommit finishes the screen when nothing changed; otherwise both addresses are
        // sent together, and the spinner stays up until onEventMainThread dismisses it.
        if(checkCanCommit()){
            DialogLoadingUtil.showDialog(DialogLoadingUtil.LOADING_DIALOG,this);

            //更新地址
            VolleyUtils.updAdress(hostAddress.getKey(),hostAddress.getLat(),hostAddress.getLng(),workAddress.getKey(),workAddress.getLat(),
                    workAddress.getLng());
        }
    }

    /**
     * Handles the update-address event on the main thread; nulling both addresses makes
     * isHaveNewAddress return false from then on.
     */
    public void onEventMainThread(EventupdAdress event)
    {
        DialogLoadingUtil.dismissDialog();
        UIUtils.showToast("保存成功");
        hostAddress = null;
        workAddress = null;
        finish();
    }

    /**
     * 检查是否需要提交
     * @return
     */
    private boolean checkCanCommit(){
        boolean canCommit = true;
        if(!isHaveNewAddress())
        {
            finish();
            canCommit = false;
        }
        return canCommit;
    }

    /**
     * 是否有新地址
     * @return
     */
    private boolean isHaveNewAddress(){
        boolean can = true;
        // True when either address differs from its snapshot; false when both are null, as after a
        // successful save.
        if(hostAddress != null || workAddress != null)
        {
            if(hostAddress.equals(hostAddressOld) && workAddress.equals(workAddressOld)){
                can = false;
            }
        }else{
            can = false;
        }
        return can;
    }


    @Override
    public String getTitleText()
    {
        return "设置地址 ";
    }

    @Override
    public void initConfirmButton()
    {
        super.initConfirmButton();
        getConfirmButtonTextView().setText("保存");
    }

    @Override
    public void onBackPressed()
    {
        if(canBack()){
            super.onBackPressed();
        }
    }

    /**
     * 是否可退出
     * @return
     */
    private boolean canBack(){
        boolean canBack = true;
        // With unsaved changes, a dialog offers saving through doClickConfirmButton or discarding
        // through finish. False is returned either way, even if showing the dialog throws, so the
        // caller does not close the screen yet.
        if(isHaveNewAddress())
        {
            String status = "是否需要提交？";
            try
            {
                DialogConfirm dialog = new DialogConfirm(this, true, status, null,null,null) {
                    @Override
                    protected void onConfirmClick()
                    {
                        RouteSetActivity.this.doClickConfirmButton();
                    }

                    @Override
                    protected void onCancelClick()
                    {
                        RouteSetActivity.this.finish();
                    }
                };
                dialog.show();
            }catch (Exception e){
            }
            canBack = false;
        }
        return canBack;
    }
}
