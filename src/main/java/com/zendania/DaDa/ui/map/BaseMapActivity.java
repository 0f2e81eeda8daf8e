/*
 * Lets the user pick an address on a Baidu map in several ways: by dragging the map, by jumping to
 * their own GPS fix, to a saved home or work place, or to a keyword picked on a separate input
 * screen. Each path ends in a geocode, reverse geocode or POI city search. The callbacks for these
 * build a new Address and hand it to the subclass through onGeoSearchSuccess or
 * onPoiSearchSuccess. Shared fields tie the paths together: currentState ignores repeat taps on
 * the same button, mIsmoving drops results that arrive during a drag, and a non-empty key in
 * mCurrentAddress takes precedence over the geocoded name. The drag listener set up in initView
 * relies on the GeoCoder that init creates.
 */
package com.zendania.DaDa.ui.map;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ZoomControls;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.cloud.CloudManager;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;
import com.baidu.mapapi.overlayutil.DrivingRouteOverlay;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeOption;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiCitySearchOption;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.zendania.DaDa.BaseActivity;
import com.zendania.DaDa.DaDaApplication;
import com.zendania.DaDa.R;
import com.zendania.DaDa.bean.Address;
import com.zendania.DaDa.bean.Person;
import com.zendania.DaDa.utils.DialogLoadingUtil;
import com.zendania.DaDa.utils.LogUtils;
import com.zendania.DaDa.utils.StringUtils;
import com.zendania.DaDa.utils.UIUtils;
import com.umeng.analytics.MobclickAgent;

/**
 * Subclasses supply the layout, say whether POI search is needed, and decide what to do with each
 * resolved Address and with the confirm tap.
 */
public abstract class BaseMapActivity extends BaseActivity implements
		OnGetPoiSearchResultListener, OnGetGeoCoderResultListener {

	// 百度地图控件
	MapView mMapView = null;

	// 百度地图对象
	BaiduMap mBaiduMap = null;
	// 百度地图中心获取的地址信息
	protected Address mCurrentAddress = null;

	/**
	 * Only read when the map finishes loading; a subclass that sets it gets a zoom to the route's
	 * span.
	 */
	DrivingRouteOverlay overlay;

	// 定位相关
	LocationClient mLocClient;
	/**
	 * Registered on every new LocationClient created in startLocationMySelf.
	 */
	public MyLocationListenner myListener = new MyLocationListenner();
	BitmapDescriptor mCurrentMarker;

	private MyLocationConfiguration.LocationMode mCurrentMode;
	/**
	 * Only the first fix recentres the map, stops the client and records the own-location point;
	 * nothing sets it back to true.
	 */
	boolean isFirstLoc = true;// 是否首次定位

	/**
	 * 精度，定位点，关于“我”的详情Pop
	 */
	protected TextView mTvPopContent = null;
	protected TextView mTvPopTitle = null;
	protected View view = null;

	/**
	 * 确定开始，危险操作，比如搜索、定位、初始化地图等
	 */
	protected boolean isAnyWork = false;

	/**
	 * Stays null unless isPoiSearchNeeded returns true or onActivityResult creates it on demand.
	 */
	private PoiSearch mPoiSearch = null;

	/**
	 * 百度提供的地址与坐标转换GeoCoder(可能转换失败)
	 */
	GeoCoder mGeoCoderSearch = null;

	// 我的位置坐标
	private LatLng mLocationCurrentLatLng = null;
	// 家的位置坐标
	private LatLng mLocationHostLatLng = null;
	// 公司位置坐标
	private LatLng mLocationWorkLatLng = null;

	// 定位点解析到的地址(定位点的单一指向!)
	private String keyLocation = null;
	// 定位点详细地址
	private String streenLocation = null;

	/**
	 * 不同地址按钮需要不同的状态 1 - 定位 2 - 家 3 - 公司 4 - 选择 5 - 移动
	 */
	private int currentState = -1;
	/**
	 * currentState starts at -1, so the first tap on any locator button always proceeds.
	 */
	private int state_locator = 1;
	private int state_host = 2;
	private int state_work = 3;
	private int state_select = 4;
	private int state_moved = 5;

	/**
	 * 对外调用
	 */
	protected int map_type;

	/**
	 * 返回过来的key是准确的，但是经纬度可能是不好的
	 */
	protected Address mReturnAddress;

	/**
	 * 如果你需要一个TextView进行显示地址信息，并且需要点击事件，请获取.
	 */
	protected TextView mTvAddress;

	@Override
	protected int getContentView() {
		// A zero or negative id falls back to the shared activity_map layout.
		int layout_id = getSelfContentView();
		if (layout_id <= 0) {
			layout_id = R.layout.activity_map;
		}
		return layout_id;
	}

	@Override
	protected void initView() {

		// May be null when the caller passes no address; the locating paths create a new Address
		// in that case.
		mCurrentAddress = (Address) getIntent().getSerializableExtra("address");
		// -1 when the extra is missing; the value is forwarded unchanged to MapInputActivity.
		map_type = getIntent().getIntExtra("MAP_TYPE", -1);

		// 获取地图控件引用
		mMapView = (MapView) findViewById(R.id.bmapView);

		mBaiduMap = mMapView.getMap();

		mBaiduMap.setMapStatus(MapStatusUpdateFactory.zoomTo(17));// 设置原始地图缩放等级

		// After removeViewAt(1) the children shift, so removeViewAt(2) removes what was originally
		// index 3; any exception, such as too few children, is swallowed and the hiding loop is
		// skipped.
		try {
			mMapView.removeViewAt(1);
			mMapView.removeViewAt(2);
			int childCount = mMapView.getChildCount();// 移除百度标志
			for (int i = 0; i < childCount; i++) {
				// 移除+－
				View child = mMapView.getChildAt(i);

				if (child instanceof ImageView || child instanceof ZoomControls) {
					child.setVisibility(View.GONE);
				}
			}
		} catch (Exception e) {
		}

		/*
		 * 加载路线，如果需要显示地图加载路线的，子界面自己做
		 */
		mBaiduMap.setOnMapLoadedCallback(new BaiduMap.OnMapLoadedCallback() {
			@Override
			public void onMapLoaded() {
				// Zooms to the overlay, then animates over 1000 ms to bounds that cover the
				// application's start and finish points.
				if (overlay != null) {
					overlay.zoomToSpan();
					LatLngBounds bounds = new LatLngBounds.Builder()
							.include(
									DaDaApplication.getInstance()
											.getStartLatLng())
							.include(
									DaDaApplication.getInstance()
											.getFinishLatLng()).build();
					MapStatusUpdate u = MapStatusUpdateFactory
							.newLatLngBounds(bounds);
					mBaiduMap.animateMapStatus(u, 1000);
				}
			}
		});

		// 从mark上获取地址
		mTvPopContent = (TextView) findViewById(R.id.tv_location_address);

		// The layout must contain this id, or setOnClickListener throws; tapping it opens the
		// input screen in onClick.
		mTvAddress = (TextView) findViewById(R.id.et_sendmessage);
		mTvAddress.setOnClickListener(this);

		mTvPopTitle = (TextView) findViewById(R.id.tv_location_title);

		view = findViewById(R.id.viewa);
		// Registered after the view lookups because the listener uses view and mTvPopContent.
		mBaiduMap.setOnMapStatusChangeListener(mapStatusChangeListener);
	}

	BaiduMap.OnMapStatusChangeListener mapStatusChangeListener = new BaiduMap.OnMapStatusChangeListener() {

		@Override
		public void onMapStatusChangeStart(MapStatus status) {
			// A drag sets the state to moved, so any locator button works again afterwards; it
			// also clears the picked address, so a later POI result uses the POI's own name.
			isAnyWork = true;
			currentState = state_moved;
			view.setVisibility(View.INVISIBLE);
			mReturnAddress = null;// 这里请注意判空
			mIsmoving = true;

			if (mTvPopContent.getVisibility() != View.VISIBLE) {
				mTvPopContent.setVisibility(View.VISIBLE);
			}
		}

		@Override
		public void onMapStatusChange(MapStatus status) {
		}

		@Override
		public void onMapStatusChangeFinish(MapStatus mapStatus) {
			// Results that arrive while mIsmoving is true are discarded, so only the reverse
			// geocode started here, after the drag ends, reaches the subclass.
			mIsmoving = false;
			if (mapStatus == null || mapStatus.target == null)
				DialogLoadingUtil.dismissDialog(1);
			else {
				if (mCurrentAddress == null) {
					mCurrentAddress = new Address();
				} else {
					// The previous keyword is blanked so that the reverse geocode result names the
					// new centre instead of the old place.
					mCurrentAddress.setKey("");// 清空之前的关键词
				}
				mCurrentAddress.setLat(mapStatus.target.latitude);
				mCurrentAddress.setLng(mapStatus.target.longitude);
				mGeoCoderSearch.reverseGeoCode(new ReverseGeoCodeOption()
						.location(mapStatus.target));
			}
		}
	};

	/**
	 * 刷新页面UI
	 */
	protected abstract void initSomethingAfterInit();

	/**
	 * 是否需要poi搜索
	 */
	protected abstract boolean isPoiSearchNeeded();

	/**
	 * 加载或者poi搜索成功之后的地址
	 * 
	 * @param addressInfo
	 */
	protected abstract void onPoiSearchSuccess(Address addressInfo);

	/**
	 * 地理编码或反地理编码成功之后的地址
	 * 
	 * @param addressInfo
	 */
	protected abstract void onGeoSearchSuccess(Address addressInfo);

	/**
	 * 点击确定按钮时调用的方法
	 * 
	 * @param address
	 */
	protected abstract void onClickComfirmButton(Address address);

	/**
	 * 返回自己布局的方法
	 */
	protected abstract int getSelfContentView();

	/**
	 * 按需初始化poi搜索，初始化地理编码，再交给子类做其余的初始化
	 */
	@Override
	protected void init() {
		// The GeoCoder is always created, but POI search only when the subclass asks for it.
		if (isPoiSearchNeeded()) {
			initPoi();
		}
		initGeo();
		initSomethingAfterInit();
	}

	/**
	 * 初始化poi搜索，注册事件监听
	 */
	private void initPoi() {
		mPoiSearch = PoiSearch.newInstance();
		mPoiSearch.setOnGetPoiSearchResultListener(this);
	}

	private void initGeo() {
		// 初始化搜索模块，注册事件监听
		mGeoCoderSearch = GeoCoder.newInstance();
		mGeoCoderSearch.setOnGetGeoCodeResultListener(this);
	}

	@Override
	protected void destory() {
		// 在activity执行onDestroy时执行mMapView.onDestroy()，实现地图生命周期管理
		mMapView.onDestroy();
		if (mGeoCoderSearch != null) {
			mGeoCoderSearch.destroy();
		}
		if (mPoiSearch != null) {
			mPoiSearch.destroy();
		}
	}

	/**
	 * 位置移动所使用的逻辑 查找我的位置
	 */
	public void startLocationMySelf(View v) {
		// A repeated tap is ignored until a drag or another button changes the state.
		if (currentState == state_locator) {
			return;
		}
		currentState = state_locator;

		// After the first fix, the cached point is reused with its key cleared instead of starting
		// GPS again.
		if (mLocationCurrentLatLng != null) {
			startLocationWithLatLng(mLocationCurrentLatLng, true);
		} else {
			mCurrentMode = MyLocationConfiguration.LocationMode.NORMAL;
			mBaiduMap.setMyLocationEnabled(true);
			mCurrentMarker = BitmapDescriptorFactory
					.fromResource(R.drawable.map_position);
			mBaiduMap
					.setMyLocationConfigeration(new MyLocationConfiguration(
							mCurrentMode, false, mCurrentMarker));

			// 定位初始化
			if (mLocClient != null) {
				// The old client is stopped before a new one is made, so only one client delivers
				// fixes.
				mLocClient.stop();
			}
			mLocClient = new LocationClient(this);
			mLocClient.registerLocationListener(myListener);
			LocationClientOption option = new LocationClientOption();
			option.setOpenGps(true);// 打开gps
			option.setCoorType("bd09ll"); // 设置坐标类型
			// Fixes repeat every 1000 ms, but the listener stops the client after the first one.
			option.setScanSpan(1000);
			mLocClient.setLocOption(option);
			mLocClient.start();
		}
	}

	/**
	 * 根据坐标点进行定位
	 * 
	 * @param latlng
	 */
	public void startLocationWithLatLng(LatLng latlng, boolean needClearKey) {
		// The reverse geocode result uses mCurrentAddress's key when one is still set; home and
		// work pass false so their saved name survives.
		mBaiduMap.clear();
		mBaiduMap.setMapStatus(MapStatusUpdateFactory.newLatLng(latlng));
		if (mCurrentAddress == null) {
			mCurrentAddress = new Address();
		}
		if (needClearKey && mCurrentAddress != null) {
			// 清空关键词
			mCurrentAddress.setKey(null);
		}
		mGeoCoderSearch.reverseGeoCode(new ReverseGeoCodeOption()
				.location(latlng));
	}

	/**
	 * 用户选择定位（家 或者 公司）所使用的逻辑
	 */
	public void startLocationWithPersonInfo(View v) {
		// Assumes a logged-in user; getCity is called on it without a null check.
		Person person = DaDaApplication.getInstance().getCurrentUser();
		String key = null;
		// For any other view id, the key stays null and the coordinates stay 0.
		double lat = 0;
		double lng = 0;
		String city = person.getCity();

		switch (v.getId()) {
		case R.id.tv_host_locator:
			if (currentState == state_host) {
				return;
			}
			currentState = state_host;

			key = person.getHost();
			lat = person.getHost_lat();
			lng = person.getHost_lng();
			break;
		case R.id.tv_company_locator:
			if (currentState == state_work) {
				return;
			}
			currentState = state_work;

			key = person.getWork();
			lat = person.getWork_lat();
			lng = person.getWork_lng();

			break;
		}
		// 如果有值，刷新文档key
		if (mCurrentAddress != null) {
			// The key is set before locating, so the geocode callbacks keep the saved home or work
			// name.
			mCurrentAddress.setKey(key);
		}
		// Saved coordinates are used only when both are positive. For example, 31.2/121.5 is
		// reverse geocoded at that point, while a saved 0 falls back to geocoding the saved
		// address text in the user's city.
		if (lat > 0 && lng > 0) {
			startLocationWithLatLng(new LatLng(lat, lng), false);
		} else {
			startLocationWithKey(city, key, false);
		}
	}

	/**
	 * 根据关键词进行定位
	 * 
	 * @param about
	 */
	public void startLocationWithKey(String city, String about,
			boolean needClearKey) {
		if (needClearKey && mCurrentAddress != null) {
			// 清空关键词
			mCurrentAddress.setKey(null);
		}
		mBaiduMap.clear();
		/**
		 * 使用地理编码功能，根据地址信息获取地理坐标位置
		 */
		mGeoCoderSearch.geocode(new GeoCodeOption().city(city).address(about));
	}

	public void onGetAddressByLATLNG(Address addressInfo) {
	}

	@Override
	public String getTitleText() {
		// Null when the caller passes no "mapTitle" extra.
		return getIntent().getStringExtra("mapTitle");
	}

	@Override
	protected void onPause() {
		// The map view is paused and resumed together with the activity, and the page is tracked
		// for analytics.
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
		// Releases the searchers, stops location and disables the location layer, then destroys
		// and nulls the map view so MyLocationListenner ignores late fixes; any exception is
		// swallowed.
		super.onDestroy();
		try {
			if (mPoiSearch != null) {
				mPoiSearch.destroy();
			}
			if (mGeoCoderSearch != null) {
				mGeoCoderSearch.destroy();
			}
			// 退出时销毁mLocClient
			if (mLocClient != null) {
				mLocClient.stop();
				CloudManager.getInstance().destroy();// 销毁云图环境
				try {
					if (mBaiduMap != null) {
						mBaiduMap.setMyLocationEnabled(false);
					}
				} catch (Exception e) {
				}
			}
			mMapView.onDestroy();
			mMapView = null;
		} catch (Exception e) {
		}
	}

	@Override
	public void onGetPoiDetailResult(PoiDetailResult poidetailresult) {
	}

	/**
	 * poi搜索结果，取第一个结果作为地址
	 */
	@Override
	public void onGetPoiResult(PoiResult result) {
		// Results that arrive during a drag are dropped.
		if (mIsmoving) {
			return;
		}
		if (result == null
				|| result.error != SearchResult.ERRORNO.NO_ERROR) {
			UIUtils.showToast("抱歉，没有找到结果");
			return;
		}
		if (result.getAllPoi() == null
				|| result.getAllPoi().size() == 0) {
			return;
		}
		// Only the first POI is used.
		PoiInfo po = result.getAllPoi().get(0);

		mBaiduMap.clear();
		mBaiduMap.setMapStatus(MapStatusUpdateFactory.newLatLng(po.location));

		Address mlocalAddress = new Address();
		mlocalAddress.setLat(po.location.latitude);
		mlocalAddress.setLng(po.location.longitude);

		// A key picked on the input screen wins over the POI name. For example, if "X" was picked,
		// the key is "X" and the street is the POI's address.
		if (mReturnAddress != null && mReturnAddress.getKey() != null) {
			mlocalAddress.setKey(mReturnAddress.getKey());
		} else {
			mlocalAddress.setKey(po.name);
		}
		mlocalAddress.setStreet(po.address);
		LogUtils.i("map_test", "5:address:" + po.address + ",name:" + po.name);
		onPoiSearchSuccess(mlocalAddress);

	}

	/**
	 * 地理编码结果
	 */
	@Override
	public void onGetGeoCodeResult(GeoCodeResult result) {
		// The dialog is dismissed before the checks, so it also closes on failure.
		DialogLoadingUtil.dismissDialog(1);
		if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
			UIUtils.showToast("抱歉，未能找到结果");
			return;
		}
		LogUtils.i("map_test", "1:" + result.getAddress());
		Address mLocalAddress = new Address();
		mLocalAddress.setStreet(result.getAddress());
		LatLng temp = result.getLocation();
		mLocalAddress.setLat(temp.latitude);
		mLocalAddress.setLng(temp.longitude);
		onGeoSearchSuccess(mLocalAddress);
	}

	/**
	 * 反地理编码结果
	 */
	@Override
	public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
		// The dialog closes even when the result is discarded because of a drag.
		DialogLoadingUtil.dismissDialog(1);
		if (mIsmoving) {
			return;
		}
		if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
			UIUtils.showToast("抱歉，未能找到结果");
			return;
		}
		mBaiduMap.clear();
		mBaiduMap.setMapStatus(MapStatusUpdateFactory.newLatLng(result
				.getLocation()));

		Address mLocalAddress = new Address();

		// Key precedence: a non-empty key already in mCurrentAddress, such as a home or work name,
		// otherwise the formatted address.
		if ((mCurrentAddress != null && !StringUtils.isNull(mCurrentAddress
				.getKey()))) {
			mLocalAddress.setKey(mCurrentAddress.getKey());
		} else {
			mLocalAddress.setKey(result.getAddress());
		}
		LatLng temp = result.getLocation();
		mLocalAddress.setLat(temp.latitude);
		mLocalAddress.setLng(temp.longitude);
		LogUtils.i("map_test", "2:getAddress:" + result.getAddress()
				+ ",getBusinessCircle:" + result.getBusinessCircle()
				+ ",getAddressDetail:" + result.getAddressDetail());
		// If the POI list is null or empty, get(0) throws before anything changes, so the address
		// keeps the formatted-address key and has no street.
		try {
			PoiInfo po = result.getPoiList().get(0);

			if ((mCurrentAddress != null && !StringUtils
					.isNull(mCurrentAddress.getKey()))) {
				mLocalAddress.setKey(mCurrentAddress.getKey());
			} else {
				mLocalAddress.setKey(po.name);
			}
			mLocalAddress.setStreet(po.address);
			temp = result.getLocation();
			mLocalAddress.setLat(temp.latitude);
			mLocalAddress.setLng(temp.longitude);
			LogUtils.i("map_test", "3:address:" + po.address + ",name:"
					+ po.name);
		} catch (Exception e) {

		}

		// This branch runs only when temp has the same coordinates as the own-location point. The
		// first key and street found for it are then cached and reused.
		if (mLocationCurrentLatLng != null
				&& temp.latitude == mLocationCurrentLatLng.latitude
				&& temp.longitude == mLocationCurrentLatLng.longitude) {
			if (StringUtils.isNull(keyLocation)) {
				keyLocation = mLocalAddress.getKey();
				streenLocation = mLocalAddress.getStreet();
			} else {
				mLocalAddress.setKey(keyLocation);
				mLocalAddress.setStreet(streenLocation);
			}

		}

		onGeoSearchSuccess(mLocalAddress);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		// Opens the input screen with request code 102; the chosen address comes back in
		// onActivityResult.
		case R.id.et_sendmessage:
			isAnyWork = true;
			// 此时位置移动结束
			mIsmoving = false;
			// 准备跳转
			Intent intent = new Intent(this, MapInputActivity.class);
			intent.putExtra("MAP_TYPE", map_type);
			UIUtils.startActivityForResultWithAnimation(this, intent, 102);
			break;
		}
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
			// The direction is fixed at 100 rather than read from the fix.
			MyLocationData locData = new MyLocationData.Builder()
					.accuracy(location.getRadius()).direction(100)
					.latitude(location.getLatitude())
					.longitude(location.getLongitude()).build();
			mBaiduMap.setMyLocationData(locData);
			if (isFirstLoc) {
				isFirstLoc = false;
				LatLng ll = new LatLng(location.getLatitude(),
						location.getLongitude());
				MapStatusUpdate u = MapStatusUpdateFactory.newLatLng(ll);
				mBaiduMap.animateMapStatus(u);

				// The client is stopped here so the 1000 ms scan does not keep producing fixes.
				mLocClient.stop();
				mBaiduMap.setMyLocationEnabled(false);

				if (mCurrentAddress == null) {
					mCurrentAddress = new Address();
				}
				// 设置定点的Latlng
				mLocationCurrentLatLng = ll;
				/*
				 * 反向查找定位初始时候的地址
				 */
				mGeoCoderSearch.reverseGeoCode(new ReverseGeoCodeOption()
						.location(ll));

				// The coordinates are stored after the reverse geocode request starts, and before
				// its callback can read mCurrentAddress on the main thread.
				mCurrentAddress.setLat(ll.latitude);
				mCurrentAddress.setLng(ll.longitude);

			}

			// Overlays are cleared after each fix, including the first.
			mBaiduMap.clear();
		}

		@Override
		public void onReceivePoi(BDLocation poiLocation) {
		}
	}

	/**
	 * 标记地图移动，防止回调影响
	 */
	private boolean mIsmoving;

	@Override
	public void doClickConfirmButton() {
		super.doClickConfirmButton();
		isAnyWork = true;
		// May be null if no address extra was passed and nothing has been located yet; its
		// coordinates change only on a drag end and on the first GPS fix.
		onClickComfirmButton(mCurrentAddress);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any request code is accepted; only the presence of the address extra is checked.
		if (data != null) {
			Address address = (Address) data
					.getSerializableExtra("return_key_address");
			if (address != null) {
				// The picked keyword is searched in the current user's city, first page only, and
				// the text view shows the keyword at once.
				currentState = state_select;
				mReturnAddress = address;
				// 在当前用户所在城市进行poi搜索
				if (mPoiSearch == null) {
					initPoi();
				}
				mPoiSearch.searchInCity(new PoiCitySearchOption()
						.city(DaDaApplication.getInstance().getCurrentUser()
								.getCity()).keyword(mReturnAddress.getKey())
						.pageNum(0));
				mTvAddress.setText(address.getKey());
			}
		}
	}

	@Override
	public void initConfirmButton() {
		super.initConfirmButton();
		getConfirmButtonTextView().setText("确定");
	}

}
