/*
 * Shows a destination on a Baidu map and hands navigation off to an external map app. initView
 * reads the destination Address from the "address" extra, centres on it, and adds a marker and an
 * info window whose navigate label starts the handoff. init turns on location; the listener stores
 * the first fix as fromAddress and then stops the client, so fromAddress stays null until that fix
 * arrives. The navigate click passes fromAddress and toAddress to MapUtils for whichever map app
 * UIUtils reports as available.
 */
package com.zendania.DaDa.ui.map;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;
import com.zendania.DaDa.BaseActivity;
import com.zendania.DaDa.DaDaApplication;
import com.zendania.DaDa.R;
import com.zendania.DaDa.bean.Address;
import com.zendania.DaDa.utils.MapUtils;
import com.zendania.DaDa.utils.UIUtils;
import com.zendania.DaDa.widget.dialog.DialogChooseMap;
import com.umeng.analytics.MobclickAgent;

/**
 * 导航
 * 
 */
public class MapDaohangActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * Public listener instance, registered with the LocationClient in initLocation and set to null
	 * in destory.
	 */
	public MyLocationListenner myListener = new MyLocationListenner();
	MapView mMapView;
	BaiduMap mBaiduMap;

	// UI相关

	boolean isFirstLoc = true;// 是否首次定位
	/**
	 * Set to NORMAL in initView and used by initLocation to configure the my-location layer.
	 */
	private MyLocationConfiguration.LocationMode mCurrentMode;
	BitmapDescriptor mCurrentMarker;
	LocationClient mLocClient;

	/**
	 * Destination from the launching intent; initView reads its coordinates and key without a null
	 * check, so the "address" extra must be present.
	 */
	private Address toAddress = null;
	/**
	 * Start point built from the first location fix; null until the listener receives one.
	 */
	private Address fromAddress = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

	}

	@Override
	protected int getContentView() {
		return R.layout.activity_map_daohang;
	}

	@Override
	protected void initView() {
		mCurrentMode = com.baidu.mapapi.map.MyLocationConfiguration.LocationMode.NORMAL;
		mMapView = (MapView) findViewById(R.id.bmapView);
		mBaiduMap = mMapView.getMap();
		// Removes any existing overlays before the destination marker is added.
		mBaiduMap.clear();

		toAddress = (Address) getIntent().getSerializableExtra("address");
		MapStatusUpdate center = MapStatusUpdateFactory
				.newLatLng(new LatLng(toAddress.getLat(), toAddress.getLng()));
		mBaiduMap.setMapStatus(center);
		// 定义Maker坐标点
		LatLng point = new LatLng(toAddress.getLat(), toAddress.getLng());
		// 构建Marker图标
		BitmapDescriptor bitmap = BitmapDescriptorFactory
				.fromResource(R.drawable.map_position);
		LatLngBounds.Builder builder = new LatLngBounds.Builder();
		// 构建MarkerOption，用于在地图上添加Marker
		OverlayOptions options = new MarkerOptions().icon(bitmap).position(
				point);
		// 在地图上添加Marker，并显示
		Marker marker = (Marker) mBaiduMap.addOverlay(options);
		// With only one point included, the bounds collapse to that point, so the animated update
		// below recentres on the destination.
		builder.include(point);// 把当前点加入显示范围
		LatLngBounds bounds = builder.build();
		MapStatusUpdate u = MapStatusUpdateFactory.newLatLngBounds(bounds);

		mBaiduMap.animateMapStatus(u);

		// Inflated with no parent because the view is handed to the InfoWindow below, not added to
		// the activity layout.
		LayoutInflater inflater = DaDaApplication.getInstance().getLayoutInflater();
		View view = inflater.inflate(R.layout.part_daohang_pop, null);
		TextView tv_a = (TextView) view.findViewById(R.id.tv_address);
		TextView tv_d = (TextView) view.findViewById(R.id.tv_daohang);
		view.setBackgroundResource(R.drawable.round_corner_pop_map);
		// The destination's key is the text shown in the popup.
		tv_a.setText(toAddress.getKey());

		// 创建InfoWindow , 传入 view， 地理坐标， y 轴偏移量
		InfoWindow mInfoWindow = new InfoWindow(view, point, -UIUtils.getDimens(R.dimen.daohang_top_margin));
		// 显示InfoWindow
		mBaiduMap.showInfoWindow(mInfoWindow);

		tv_d.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Index 0 leads to the Baidu route and index 1 to the Gaode route in the branches
				// below; when both are false the click does nothing.
				boolean[] items = UIUtils.isMapAvilible(getApplicationContext());
				// 两个地图都可用时让用户选择
				if(items[0] && items[1]){
					// Both apps are available, so the dialog lets the user choose, and each
					// callback makes the matching MapUtils call.
					DialogChooseMap dialog = new DialogChooseMap(MapDaohangActivity.this){
						
						@Override
						public void onGaodeChoose() {
							//选择高德地图 
							MapUtils.daohangGaode(fromAddress, toAddress , MapDaohangActivity.this);
						}

						@Override
						public void onBaiduChoose() {
							//选择百度地图 
							MapUtils.daohangBaidu(fromAddress, toAddress , MapDaohangActivity.this);
						}
						
					};
					// Any exception from show is swallowed, which leaves the click with no effect.
					try {
						dialog.show();
					} catch (Exception e) {
					}
				}else if (items[0]){
					MapUtils.daohangBaidu(fromAddress, toAddress , MapDaohangActivity.this);
				}else if (items[1]){
					MapUtils.daohangGaode(fromAddress, toAddress , MapDaohangActivity.this);
				}
			}
		});
	}

	@Override
	protected void init() {
		//开始定位
		initLocation();
		
		// Uses mBaiduMap assigned in initView, so initView has to run first; this sets a fixed
		// zoom level of 13.
		mBaiduMap.setMapStatus(MapStatusUpdateFactory.zoomTo(13));

	}

	
	/**
	 * Enables the my-location layer with the map_position icon, then starts a GPS-enabled client
	 * that reports bd09ll coordinates every 1000 ms.
	 */
	private void initLocation(){
		// 开启定位图层
		mBaiduMap.setMyLocationEnabled(true);
		// 定位初始化

		mCurrentMarker = BitmapDescriptorFactory
				.fromResource(R.drawable.map_position);
		mBaiduMap.setMyLocationConfigeration(new MyLocationConfiguration(
				mCurrentMode, false, mCurrentMarker));

		mLocClient = new LocationClient(this);
	        mLocClient.registerLocationListener(myListener);
	        LocationClientOption option = new LocationClientOption();
	        option.setOpenGps(true);// 打开gps
	        option.setCoorType("bd09ll"); // 设置坐标类型
	        // Updates are requested every 1000 ms, but the listener stops the client after the
	        // first usable fix.
	        option.setScanSpan(1000);
	        
	        mLocClient.setLocOption(option);
	        mLocClient.start();
	}

	 /**
     * 定位SDK监听函数
     */
    public class MyLocationListenner implements BDLocationListener {

        @Override
        public void onReceiveLocation(BDLocation location) {
            // map view 销毁后不在处理新接收的位置
            if (location == null || mMapView == null)
                return;
            // Only the first fix is used: it becomes fromAddress with the street as its key, after
            // which the client and the location layer are switched off.
            if (isFirstLoc) {
                isFirstLoc = false;
                LatLng ll = new LatLng(location.getLatitude(),
                        location.getLongitude());
                fromAddress = new Address();
                fromAddress.setLat(ll.latitude);
                fromAddress.setLng(ll.longitude);
                fromAddress.setKey(location.getStreet());
                mLocClient.stop();
			 	mBaiduMap.setMyLocationEnabled(false);
            }
        }

        @Override
        public void onReceivePoi(BDLocation poiLocation) {
        }
    }

	@Override
	protected void onPause() {
		// The map view is paused before the analytics page end is recorded; onResume mirrors this
		// order.
		mMapView.onPause();
		MobclickAgent.onPageEnd("地图页面");
		super.onPause();
	}

	@Override
	protected void onResume() {
		mMapView.onResume();
		MobclickAgent.onPageStart("地图页面");
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		// 退出时销毁定位

		if (mLocClient != null) {
			mLocClient.stop();
			 mBaiduMap.setMyLocationEnabled(false);
		}
		
		if(mBaiduMap != null){
			mBaiduMap.clear();
		}
		
		// Once mMapView is null, any late location callback returns early at the listener's null
		// check.
		mMapView.onDestroy();
		mMapView = null;
		mBaiduMap = null;
		super.onDestroy();
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	/**
	 * Clears the remaining references; mMapView and mBaiduMap are cleared in onDestroy.
	 */
	@Override
	protected void destory() {
		
		mLocClient = null;
		myListener = null;
		mCurrentMode = null;
		mCurrentMarker = null;
		fromAddress = null;
		toAddress = null;
	}

	@Override
	public String getTitleText() {
		return "地图导航";
	}

}
