/*
 * Abstract base screen where a passenger edits and publishes a route with a start, an end, a
 * departure time and two toggles. init asks the server for existing routes. The EventRoway reply
 * lets the subclass pick one through getMyRoWay, which fills the screen; if it picks none, a fresh
 * RoWay is started. Location taps open a map picker for a result, and the time dialog writes
 * departure_time. Save validates and uploads. The EventUpCusRoWay reply stores the send-car and
 * publish times under keys chosen by isHost, then either calls afterSave or finishes. Subclasses
 * supply isHost, the button text, the route choice and the after-save step.
 */
package com.zendania.DaDa.ui.route;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.baidu.mapapi.model.LatLng;
import com.zendania.DaDa.BaseActivity;
import com.zendania.DaDa.R;
import com.zendania.DaDa.bean.Address;
import com.zendania.DaDa.bean.RoWay;
import com.zendania.DaDa.events.http.EventRoway;
import com.zendania.DaDa.events.http.EventUpCusRoWay;
import com.zendania.DaDa.http.VolleyUtils;
import com.zendania.DaDa.ui.map.MapThreeButtonActivity;
import com.zendania.DaDa.utils.DateUtils;
import com.zendania.DaDa.utils.DialogLoadingUtil;
import com.zendania.DaDa.utils.LogUtils;
import com.zendania.DaDa.utils.SharedPreferenceUtil;
import com.zendania.DaDa.utils.StringUtils;
import com.zendania.DaDa.utils.UIUtils;
import com.zendania.DaDa.widget.DateTimePickerDialog;

import java.util.Calendar;
import java.util.List;

/**
 * 乘客发布自由行线路
 */
public abstract class RouteChangeFreeWayBaseActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Intent extra key; when it is true, a successful save calls afterSave instead of finishing.
     */
    public static final String is_from_mainBoard = "is_from_mainBoard";

    public static final String type_RouteChangeActivity = "type_RouteChangeActivity";
    // code
    public static final int code_host_point = 0;
    /**
     * Request codes for the picker; onActivityResult treats code_host_point as the start and any
     * other code as the end.
     */
    public static final int code_work_point = 1;


    private TextView tv_start_location;
    private TextView tv_stop_location;
    private TextView tv_choose_time;
    private TextView btn_save;
    private TextView tv_push_suit_way;// 默认选中
    private TextView tv_bring_to_subway;

    /**
     * mRoWay is the working copy that every edit and the upload use; mRowayOld is a clone of the
     * loaded route, or null when none was loaded.
     */
    private RoWay mRoWay;
    private RoWay mRowayOld;

    /**
     * Null means no departure time has been chosen; invalidateTime also resets it to null once it
     * is in the past.
     */
    protected Calendar mSchedule_time = null;

    @Override
    protected int getContentView() {
        return R.layout.activity_route_change_free_base;
    }

    @Override
    protected void initView() {
        tv_start_location = (TextView) findViewById(R.id.tv_start_location);
        tv_stop_location = (TextView) findViewById(R.id.tv_stop_location);
        tv_choose_time = (TextView) findViewById(R.id.tv_choose_time);
        tv_push_suit_way = (TextView) findViewById(R.id.tv_push_suit_way);
        tv_bring_to_subway = (TextView) findViewById(R.id.tv_bring_to_subway);
        // Selected before init runs, so initNewRowWay starts routes with flag 1.
        tv_push_suit_way.setSelected(true);
        btn_save = (TextView) findViewById(R.id.btn_save);
        // The toolbar back arrow goes through the same canBack check as the hardware back key.
        mBackView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                if (canBack()){
                    finish();
                }
            }
        });
        btn_save.setText(getButtonText());
    }


    @Override
    protected void init() {
        // The flag comes from the suit-way toggle and is forced to 1 if the subway toggle is
        // already selected.
        mRoWay = initNewRowWay();
        if (tv_bring_to_subway.isSelected()) {
            mRoWay.setFlag(1);
        }
        DialogLoadingUtil.showDialog(1, this);
        // The reply arrives in onEventMainThread(EventRoway), which dismisses the dialog.
        VolleyUtils.getRoWay();
    }

    private void invalidateTexts(RoWay roway) {
        // A null route is not displayed at all.
        if (roway == null) {
            return;
        }
        // Texts come from the argument, but the toggles below read mRoWay; every call in this
        // class passes mRoWay.
        tv_start_location.setText(roway.getFroms());
        tv_stop_location.setText(roway.getTos());
        try {
            // If parsing fails, the previous mSchedule_time is kept.
            mSchedule_time = DateUtils.getCalendarWithYYMMDDHHMMSSTime(roway.getDeparture_time());
        } catch (Exception e) {

        }
        invalidateTime();
        int flag = mRoWay.getFlag();
        int push_subway = mRoWay.getPush_subway();
        // Value 1 means on; the setters in onClick store 1 for on and 2 for off.
        tv_bring_to_subway.setSelected(push_subway == 1);
        tv_push_suit_way.setSelected(flag == 1);
    }

    private void invalidateTime() {
        if (mSchedule_time != null) {
            // A past time is dropped. For example, a saved departure of yesterday 08:00 makes
            // mSchedule_time null and leaves the label unchanged.
            if (mSchedule_time.before(Calendar.getInstance())) {
                mSchedule_time = null;
            } else {
                tv_choose_time.setText(DateUtils.getTomorrowText(mSchedule_time) + " " + DateUtils.getHHMMTime(mSchedule_time));
            }
        }
    }

    public void onEventMainThread(EventRoway event) {
        DialogLoadingUtil.dismissDialog();
        List<RoWay> roways = event.getLists();
        // No routes on the server: a fresh route is started and nothing is shown.
        if (roways == null || roways.size() == 0) {
            mRowayOld = null;
            mRoWay = initNewRowWay();
            return;
        }
        mRoWay = getMyRoWay(roways);
        // The subclass picks the route to edit; a null choice leads to a fresh route below.
        mRowayOld = mRoWay != null ? mRoWay.clone() : null;
        if (mRoWay != null) {
            invalidateTexts(mRoWay);
        } else {
            mRoWay = initNewRowWay();
        }
    }

    private RoWay initNewRowWay() {
        RoWay roway = new RoWay();
        // Flag 1 when the suit-way toggle is on, otherwise 2.
        roway.setFlag(tv_push_suit_way.isSelected() ? 1 : 2);
        return roway;
    }

    public void onEventMainThread(EventUpCusRoWay event) {
        DialogLoadingUtil.dismissDialog();
        boolean boolean_from_main_board = getIntent().getBooleanExtra(is_from_mainBoard, false);
        long currentTime = mSchedule_time.getTimeInMillis();
        LogUtils.i("aaa", "save currentTime of host:" + currentTime);
        // Both times are stored as millisecond strings; isHost picks between the HOST and WORK key
        // pairs.
        SharedPreferenceUtil.save(isHost() ? "KEY_PASSAGER_FREE_WAY_GO_HOST_SEND_CAR" : "KEY_PASSAGER_FREE_WAY_GO_WORK_SEND_CAR", currentTime + ""); // 保存送车时间
        SharedPreferenceUtil.save(isHost() ? "KEY_PASSAGER_FREE_WAY_GO_HOST_PUBLISH" : "KEY_PASSAGER_FREE_WAY_GO_WORK_PUBLISH", Calendar.getInstance().getTimeInMillis() + ""); // 保存发布时间
        LogUtils.i("aaa", "calendar_publish saved:" + DateUtils.getYYMMDDMMHHSS(Calendar.getInstance()));
        LogUtils.i("aaa", "calendar_send_car saved:" + DateUtils.getYYMMDDMMHHSS(mSchedule_time));
        if (boolean_from_main_board) {// 从主面板跳转过来的
            afterSave();
        } else {
            this.finish();
        }
    }


    @Override
    protected void destory() {
    }


    @Override
    protected void onResume() {
        super.onResume();
    }


    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_bring_to_subway:// 是否带地铁
                // Flips the subway toggle and mirrors it into the route as 1 for on and 2 for off.
                boolean is_push_subway = !tv_bring_to_subway.isSelected();
                tv_bring_to_subway.setSelected(is_push_subway);
                mRoWay.setPush_subway(is_push_subway ? 1 : 2);
                break;
            case R.id.rl_choose_time:
            case R.id.tv_choose_time:
                showTimeSetDialog();
                break;
            case R.id.tv_start_location:// 起点设置
                Intent mIntent_location_out_source = new Intent(RouteChangeFreeWayBaseActivity.this, MapThreeButtonActivity.class);
                mIntent_location_out_source.putExtra("mapTitle", "起点设置");
                // Passes the current start so the picker can open there; the result comes back
                // with code_host_point.
                mIntent_location_out_source.putExtra("address", getAddressFromRoway(mRoWay, true));
                UIUtils.startActivityForResultWithAnimation(RouteChangeFreeWayBaseActivity.this, mIntent_location_out_source, code_host_point);
                break;
            case R.id.tv_stop_location:// 终点设置
                Intent mIntent_location_address_company = new Intent(RouteChangeFreeWayBaseActivity.this, MapThreeButtonActivity.class);
                mIntent_location_address_company.putExtra("mapTitle", "终点设置");
                mIntent_location_address_company.putExtra("address", getAddressFromRoway(mRoWay, false));
                UIUtils.startActivityForResultWithAnimation(RouteChangeFreeWayBaseActivity.this, mIntent_location_address_company, code_work_point);
                break;
            case R.id.tv_push_suit_way:
                boolean is_push_suit_way = !tv_push_suit_way.isSelected();
                tv_push_suit_way.setSelected(is_push_suit_way);
                mRoWay.setFlag(is_push_suit_way ? 1 : 2);
                break;
            case R.id.btn_save:
                publicOrder();
                break;
        }
    }

    public void publicOrder() {// 保存
        // On success the reply arrives as EventUpCusRoWay; isHost is sent along with the route.
        if (checkCanCommit()) {
            DialogLoadingUtil.showDialog();
            VolleyUtils.upCusRoWay(mRoWay,isHost());
        }
    }

    private Address getAddressFromRoway(RoWay ro, boolean isStart) {
        if (ro == null) {
            return null;
        }
        Address add = new Address();
        add.setKey(isStart ? ro.getFroms() : ro.getTos());
        // The gps fields hold "lat,lng" text, as written by onActivityResult, and are parsed back
        // into a LatLng here.
        LatLng lt = UIUtils.getLatLngWithLATLNG(isStart ? ro.getFrom_gps() : ro.getTo_gps());
        add.setLat(lt.latitude);
        add.setLng(lt.longitude);
        return add;
    }

    // 时间设置
    public void showTimeSetDialog() {
        // With no time yet, now is used, and the dialog works on a clone so that cancelling leaves
        // mSchedule_time alone.
        if (mSchedule_time == null) {
            mSchedule_time = Calendar.getInstance();
        }
        Calendar calender_new = (Calendar) mSchedule_time.clone();

        String choose_time_str = tv_choose_time.getText().toString();
        // An empty label means nothing was ever picked, so the dialog starts from the calendar
        // returned by DateUtils.getTwentyMinutesLateCalendar for now.
        if (StringUtils.isNull(choose_time_str)) {
            calender_new = DateUtils.getTwentyMinutesLateCalendar(Calendar.getInstance());
        }
        DateTimePickerDialog dialog = new DateTimePickerDialog(
                this, DateUtils.getTomorrowText(calender_new), calender_new.get(Calendar.DAY_OF_YEAR),// 一年中的第几天
                calender_new.get(Calendar.HOUR_OF_DAY), calender_new.get(Calendar.MINUTE), true);
        dialog.setOnDateTimeSetListener(new DateTimePickerDialog.OnDateTimeSetListener() {
            @Override
            public void OnDateTimeSet(long date) {
                if (mRoWay == null) {
                    mRoWay = new RoWay();
                }

                // mSchedule_time is non-null here because it was set above. The confirmed time
                // updates both the calendar and the route's departure_time string, and
                // invalidateTime then clears it if it lies in the past.
                mSchedule_time.setTimeInMillis(date);
                mRoWay.setDeparture_time(DateUtils.getYYMMDDMMHHSS(mSchedule_time));
                invalidateTime();
            }
        });
        dialog.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data != null) {
            Address address = (Address) data.getSerializableExtra("address");
            if (address != null) {
                if (mRoWay == null) {
                    // A picker result can arrive before any route exists, so one is created to
                    // hold the address.
                    mRoWay = new RoWay();    // 在创建出来之前要修改地址 故new一个
                }
                if (requestCode == code_host_point) {// 起点
                    mRoWay.setFroms(address.getKey());
                    // Stored as "lat,lng"; for example, lat 31.2 and lng 121.5 become
                    // "31.2,121.5".
                    mRoWay.setFrom_gps(address.getLat() + "," + address.getLng());
                } else {
                    mRoWay.setTos(address.getKey());// 终点
                    mRoWay.setTo_gps(address.getLat() + "," + address.getLng());
                }
                invalidateTexts(mRoWay);    // 回调，重新display路线
            }
        }
    }

    @Override
    public void doClickConfirmButton() {
        super.doClickConfirmButton();

    }

    /**
     * if invalid ,toast msg and return false , else return true;
     */
    private boolean checkCanCommit() {
        // departure_time is rewritten from mSchedule_time before the future check. Checks run in
        // order: time, future, start, end. A time 10 minutes ago gives the future-time toast.
        boolean canCommit = false;
        if (mRoWay == null) {
            UIUtils.showToast("请填写相关信息");
        } else if (mSchedule_time == null || StringUtils.isNull(mRoWay.getDeparture_time())) {
            UIUtils.showToast("请选择时间");
        } else {
            mRoWay.setDeparture_time(DateUtils.getYYMMDDMMHHSS(mSchedule_time));
            long oldtime = mSchedule_time.getTimeInMillis();
            long currentTime = System.currentTimeMillis();
            if (oldtime < currentTime) {
                UIUtils.showToast("请选择未来的时间");
            } else if (StringUtils.isNull(mRoWay.getFroms()) || StringUtils.isNull(mRoWay.getFrom_gps())) {
                UIUtils.showToast(UIUtils.getString(R.string.please_input_right_aboard_location));
            } else if (StringUtils.isNull(mRoWay.getTos()) || StringUtils.isNull(mRoWay.getTo_gps())) {
                UIUtils.showToast(UIUtils.getString(R.string.please_input_right_company_location));
            } else {
                canCommit = true;
            }
        }
        return canCommit;
    }

    @Override
    public void onBackPressed() {
        if (canBack()) {
            super.onBackPressed();
        }
    }

    /**
     * Returns true in every case, so both back paths always close the screen.
     */
    private boolean canBack() {
        return true;
    }

    //--------------交由子类判断的方法------------

    abstract boolean isHost();

    abstract String getButtonText();

    /**
     * Returns the route to edit from the server list, or null to start a fresh one.
     */
    abstract RoWay getMyRoWay(List<RoWay> roways);

    /**
     * Called after a successful save only when the screen was opened from the main board.
     */
    abstract void afterSave();

    /**
     * Reads the same extra that the EventUpCusRoWay handler checks.
     */
    boolean isFromMainBoard(){
        return getIntent().getBooleanExtra(is_from_mainBoard, false);
    }
}
