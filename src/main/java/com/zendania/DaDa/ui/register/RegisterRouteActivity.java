/*
 * Registration step where the user sets a home and a work address, sees a driving route between
 * them on the map, and submits. The current user's Person object from the application singleton is
 * the shared state: every resume re-reads it to fill the labels and redraw the route, and a back
 * press rewrites it from a snapshot taken in initView. The next-step button validates, then calls
 * VolleyUtils.commitUserInfo. The EventUpdateUserInfo reply logs the user in and uploads a photo,
 * or skips the upload. The EventUploadPhoto event then opens the phone confirmation screen and
 * finishes this one.
 */
package com.zendania.DaDa.ui.register;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.overlayutil.DrivingRouteOverlay;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.route.DrivingRouteLine;
import com.baidu.mapapi.search.route.DrivingRoutePlanOption;
import com.baidu.mapapi.search.route.DrivingRouteResult;
import com.baidu.mapapi.search.route.OnGetRoutePlanResultListener;
import com.baidu.mapapi.search.route.PlanNode;
import com.baidu.mapapi.search.route.RoutePlanSearch;
import com.baidu.mapapi.search.route.TransitRouteResult;
import com.baidu.mapapi.search.route.WalkingRouteResult;
import com.zendania.DaDa.BaseActivity;
import com.zendania.DaDa.DaDaApplication;
import com.zendania.DaDa.R;
import com.zendania.DaDa.bean.Address;
import com.zendania.DaDa.bean.Person;
import com.zendania.DaDa.bean.RegisterBean;
import com.zendania.DaDa.enums.Enum_map_type;
import com.zendania.DaDa.events.http.EventUpdateUserInfo;
import com.zendania.DaDa.events.http.EventUploadPhoto;
import com.zendania.DaDa.http.VolleyUtils;
import com.zendania.DaDa.ui.map.MapRegisterLocation;
import com.zendania.DaDa.utils.BitmapUtil;
import com.zendania.DaDa.utils.DialogLoadingUtil;
import com.zendania.DaDa.utils.LoginUtils;
import com.zendania.DaDa.utils.StringUtils;
import com.zendania.DaDa.utils.UIUtils;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

import org.litepal.crud.DataSupport;

/**
 * 注册，常用路线
 */
public class RegisterRouteActivity extends BaseActivity implements
        OnGetRoutePlanResultListener {
    // 居住小区
    private TextView tv_location_host;
    // 公司
    private TextView tv_location_company;

    // 老公司地址
    private double oldLng;
    /**
     * Together with oldLng, the work coordinates and name the current user had when initView ran;
     * initDefaultData writes them back on a back press.
     */
    private double oldLat;
    private String oldKey;
    /**
     * Taken from mMapView in initView and set to null in onDestroy.
     */
    BaiduMap mBaiduMap;
    private MapView mMapView;
    /**
     * Holds the last drawn route so onDestroy can remove it from the map.
     */
    DrivingRouteOverlay overlay;

    private static final String TAG = RegisterRouteActivity.class.getSimpleName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Person person = DaDaApplication.getInstance().getCurrentUser();
        // Only when the user has no tel yet, the first locally stored RegisterBean is asked to
        // initialise the current person.
        if (StringUtils.isNull(person.getTel())) {
            DataSupport.findFirst(RegisterBean.class).initCurrentPersonBeforeCommit();
        }
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_register_route;
    }

    protected void initData() {
        Person user = DaDaApplication.getInstance().getCurrentUser();
        tv_location_company.setText(user.getWork());
        tv_location_host.setText(user.getHost());

        double host_lat = user.getHost_lat();
        double host_lng = user.getHost_lng();
        double work_lat = user.getWork_lat();
        double work_lng = user.getWork_lng();
        // A route is requested only when all four coordinates are above zero; zero marks an unset
        // point, for example host_lat 0 after initDefaultData, and negative values are skipped the
        // same way.
        if (host_lat > 0 && host_lng > 0 && work_lat > 0 && work_lng > 0) {
            // Every resume requests the route again, so the old overlay is cleared first to avoid
            // drawing it twice.
            mBaiduMap.clear();
            initDrivingRoute(host_lat, host_lng, work_lat, work_lng);
        }
    }

    // 驾车路线规划
    private void initDrivingRoute(final double host_lat, final double host_lng, final double work_lat, final double work_lng) {
        PlanNode stNode = PlanNode.withLocation(new LatLng(host_lat, host_lng));
        PlanNode enNode = PlanNode.withLocation(new LatLng(work_lat, work_lng));
        // The search is asynchronous; the result comes back in onGetDrivingRouteResult through the
        // listener set in initView, and ECAR_DIS_FIRST asks for the shortest-distance route.
        mSearch.drivingSearch((new DrivingRoutePlanOption())
                .from(stNode).to(enNode)
                .policy(DrivingRoutePlanOption.DrivingPolicy.ECAR_DIS_FIRST));
    }

    @Override
    protected void initView() {
        tv_location_company = (TextView) findViewById(R.id.tv_location_company);
        tv_location_host = (TextView) findViewById(R.id.tv_location_host);
        // initData uses mBaiduMap, mSearch and the two TextViews assigned in this method.
        if (mMapView == null) {
            mMapView = (MapView) findViewById(R.id.bmapView);
        }
        mBaiduMap = mMapView.getMap();
        mBaiduMap.clear();
        mSearch = RoutePlanSearch.newInstance();
        // This activity receives all three route result callbacks; only the driving one draws
        // anything.
        mSearch.setOnGetRoutePlanResultListener(this);

        // Snapshot of the work address that onBackPressed restores through initDefaultData.
        Person person = DaDaApplication.getInstance().getCurrentUser();
        oldLat = person.getWork_lat();
        oldLng = person.getWork_lng();
        oldKey = person.getWork();
    }


    @Override
    public void onClick(View v) {
        Person person = DaDaApplication.getInstance().getCurrentUser();
        switch (v.getId()) {
            case R.id.ll_location_host:
                Intent mIntent_location_address_host = new Intent(this, MapRegisterLocation.class);
                mIntent_location_address_host.putExtra("MAP_TYPE", Enum_map_type.REGISTER_HOST.getValue());// 这里设置为居住
                mIntent_location_address_host.putExtra("mapTitle", "居住小区");
                // An existing address is passed only when its name is set, so the picker can open
                // at the saved point.
                if (!StringUtils.isNull(person.getHost())) {
                    Address address = new Address();
                    address.setKey(person.getHost());
                    address.setLat(person.getHost_lat());
                    address.setLng(person.getHost_lng());
                    mIntent_location_address_host.putExtra("address", address);
                }
                UIUtils.startActivityWithAnimation(this, mIntent_location_address_host, false);
                break;
            case R.id.ll_location_company:
                Intent mIntent_location_address_company = new Intent(this, MapRegisterLocation.class);
                mIntent_location_address_company.putExtra("MAP_TYPE", Enum_map_type.REGISTER_COMPANY.getValue());// 这里设置为公司
                mIntent_location_address_company.putExtra("mapTitle", "公司地址");
                if (!StringUtils.isNull(person.getWork())) {
                    Address address = new Address();
                    address.setKey(person.getWork());
                    address.setLat(person.getWork_lat());
                    address.setLng(person.getWork_lng());
                    mIntent_location_address_company.putExtra("address", address);
                }
                UIUtils.startActivityWithAnimation(this, mIntent_location_address_company, false);
                break;
            case R.id.btn_next_step:
                if (checkCanCommit()) {
                    // Dialog id 1 stays up through the whole commit and upload chain and is
                    // dismissed in the EventUploadPhoto handler.
                    DialogLoadingUtil.showDialog(1, this);
                    VolleyUtils.commitUserInfo();
                }
                break;
        }
    }

    /**
     * if invalid ,toast msg and return false , else return true;
     */
    private boolean checkCanCommit() {
        boolean canCommit = false;
        Person user = DaDaApplication.getInstance().getCurrentUser();
        // Checks run in order and only the first failure is shown. For example, work set but host
        // empty gives the host toast. Host coordinates are never checked here.
        if (StringUtils.isNull(user.getWork())) {
            UIUtils.showToast("请设置公司地址");
        } else if (StringUtils.isNull(user.getHost())) {
            UIUtils.showToast("请设置居住小区");
        } else if (user.getWork_lat() <= 0 || user.getWork_lng() <= 0) {
            UIUtils.showToast("请设置公司详细地址");
        } else {
            canCommit = true;
        }
        return canCommit;
    }

    @Override
    protected void init() {
    }

    @Override
    protected void onResume() {
        // Page tracking starts here and ends in onPause under the same page name.
        MobclickAgent.onPageStart("注册－路线信息"); // 统计页面
        super.onResume();
        // Refreshes the labels and the route from the current user on every return to this screen.
        initData();
    }

    @Override
    protected void onPause() {
        MobclickAgent.onPageEnd("注册－路线信息");
        super.onPause();
    }

    @Override
    protected void destory() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The overlay and map contents are removed before the MapView is destroyed, and then the
        // route search is released.
        if (overlay != null) {
            overlay.removeFromMap();
            overlay = null;
        }
        if (mBaiduMap != null) {
            mBaiduMap.clear();
        }
        mMapView.onDestroy();
        mMapView = null;
        mBaiduMap = null;
        if (mSearch != null) {
            mSearch.destroy();
            mSearch = null;
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Runs after the super call. It restores the work address snapshot and resets home to null
        // with zero coordinates, so a home chosen on this screen is dropped.
        initDefaultData();
    }

    @Override
    public void initDefaultData() {
        DaDaApplication.getInstance().getCurrentUser().setWork(oldKey);
        DaDaApplication.getInstance().getCurrentUser().setWork_lat(oldLat);
        DaDaApplication.getInstance().getCurrentUser().setWork_lng(oldLng);

        DaDaApplication.getInstance().getCurrentUser().setHost(null);
        DaDaApplication.getInstance().getCurrentUser().setHost_lat(0);
        DaDaApplication.getInstance().getCurrentUser().setHost_lng(0);
    }

    @Override
    public String getTitleText() {
        return "常用地址";
    }

    /**
     * Uses the in-memory register photo first; if there is none, it decodes the file at the
     * returned person's imgPath with the arguments 300 and true.
     */
    public void onEventMainThread(EventUpdateUserInfo event) {// 提交我的路线成功 -> 上传图片
        Person person = event.getPerson();
        Bitmap bt = DaDaApplication.getInstance().getCurrentUser().getRegisterPhotoBitmap();
        if (bt == null) {
            String imaPath = person.getImgPath();
            if (!StringUtils.isNull(imaPath)) {
                bt = BitmapUtil.getBitmapFromFile(imaPath, 300, true);
            }

        }
        // Logs in with the person from the reply before any upload starts.
        LoginUtils.loginIn(person);
        // With no bitmap at all, the upload is skipped by posting EventUploadPhoto directly, which
        // still completes the registration.
        if (bt == null) {
            EventUploadPhoto mEvent = new EventUploadPhoto();
            EventBus.getDefault().post(mEvent);
        } else {
            VolleyUtils.uploadPhoto(bt, true);
        }
    }

    public void onEventMainThread(EventUploadPhoto event) {// 上传图片成功 -> 注册完成
        Intent intent = new Intent(this, RegisterPhoneConfirmActivity.class);
        // CLEAR_TOP reuses an existing confirmation activity in the task and removes every
        // activity above it.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);// 清除目标Activity之上的Activity
        intent.putExtra("shouldCloseSelf", true);
        startActivity(intent);
        DialogLoadingUtil.dismissDialog(1);
        this.finish();
    }

    /**
     * ------------------ baidu map search ---------------
     */

    //-------------- 给定两个经纬度确定路线
    RoutePlanSearch mSearch = null;

    @Override
    public void onGetWalkingRouteResult(WalkingRouteResult walkingRouteResult) {

    }

    @Override
    public void onGetTransitRouteResult(TransitRouteResult transitRouteResult) {

    }

    @Override
    public void onGetDrivingRouteResult(DrivingRouteResult result) {
        try {
            // A null result or any error other than NO_ERROR returns without drawing; the map
            // stays as initData cleared it.
            if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
                return;
            }
            if (result.error == SearchResult.ERRORNO.AMBIGUOUS_ROURE_ADDR) {
                //起终点或途经点地址有岐义
                return;
            }
            if (result.error == SearchResult.ERRORNO.NO_ERROR) {
                // Only the first of the returned route lines is drawn.
                DrivingRouteLine routeLine = result.getRouteLines().get(0);
                overlay = new MyDrivingRouteOverlay(mBaiduMap);
                overlay.setData(routeLine);
                overlay.addToMap();
                // Moves and zooms the camera so the whole route is visible.
                overlay.zoomToSpan();
            }
        } catch (Exception e) {
        }
    }

    /**
     * Draws the route with the app's home icon at the start and its job icon at the end.
     */
    private class MyDrivingRouteOverlay extends DrivingRouteOverlay {
        public MyDrivingRouteOverlay(BaiduMap baiduMap) {
            super(baiduMap);
        }

        @Override
        public BitmapDescriptor getStartMarker() {
            return BitmapDescriptorFactory.fromResource(R.drawable.map_home);
        }

        @Override
        public BitmapDescriptor getTerminalMarker() {
            return BitmapDescriptorFactory.fromResource(R.drawable.map_job);
        }
    }
}
