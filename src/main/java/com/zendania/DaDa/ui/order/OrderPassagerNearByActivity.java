/*
 * Shows carpool orders posted near the user's current position and lets the user reload them, page
 * through them, and open one. init calls startLocationMySelf, which spins the refresh icon and,
 * 200 ms later, posts message 101. The handler then sets up the map and a LocationClient. The
 * first location fix stops that client and starts a reverse geocode. A successful geocode stores
 * currentAddress and calls getFreshList. Results come back as EventpaNearbyPools events that
 * replace or extend mRobList, and handler messages close the pull-to-refresh states.
 */
package com.zendania.DaDa.ui.order;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.cloud.CloudManager;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.zendania.DaDa.BaseActivity;
import com.zendania.DaDa.R;
import com.zendania.DaDa.adapter.order.OrdersAdapterPassagerNearBy;
import com.zendania.DaDa.bean.Address;
import com.zendania.DaDa.bean.order.OrderFather;
import com.zendania.DaDa.events.EventpaNearbyPools;
import com.zendania.DaDa.events.http.EventHttpError;
import com.zendania.DaDa.http.VolleyUtils;
import com.zendania.DaDa.inter.OrderClick;
import com.zendania.DaDa.utils.DateUtils;
import com.zendania.DaDa.utils.DialogLoadingUtil;
import com.zendania.DaDa.utils.StringUtils;
import com.zendania.DaDa.utils.UIUtils;
import com.zendania.DaDa.utils.geohash.GeoHashUtils;
import com.zendania.DaDa.widget.refresh.PullToRefreshBase;
import com.zendania.DaDa.widget.refresh.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 代表乘客查找附近订单类
 */
public class OrderPassagerNearByActivity extends BaseActivity implements OrderClick, OnGetGeoCoderResultListener {

    // 地图相关
    BaiduMap mBaiduMap;
    /**
     * Registered on every new LocationClient that message 101 creates, so each relocate reports to
     * this one listener.
     */
    public MyLocationListenner myListener = new MyLocationListenner();
    BitmapDescriptor mCurrentMarker;
    LocationClient mLocClient;
    MapView mMapView;
    private MyLocationConfiguration.LocationMode mCurrentMode;
    /**
     * Reset to true by message 101 and cleared by the first fix, so each relocate recenters the
     * map and reverse-geocodes exactly once.
     */
    boolean isFirstLoc = true;

    // 我要找车
    private TextView iv_empty = null;
    private PullToRefreshListView mExpandView;// 刷新List

    private ListView mListView;
    /**
     * Shared with mAdapter. The event handler changes it in place and then notifies the adapter.
     */
    private List<OrderFather> mRobList = null;
    private OrdersAdapterPassagerNearBy mAdapter = null;

    // 地址
    private TextView tv_current_location;

    private View iv_fresh;

    private int mShangbanType = 0;

    GeoCoder mGeoCoderSearch = null;// 百度地图相关

    /**
     * Stays null until a reverse geocode returns a readable address and nonzero coordinates. While
     * it is null, no nearby request is sent.
     */
    private Address currentAddress = null;

    /**
     * Loaded on the first startLocationMySelf call and reused after that.
     */
    Animation operatingAnim = null;

    @Override
    protected int getContentView() {
        return R.layout.activity_order_passager_near_by;
    }

    @Override
    protected void initView() {
        tv_current_location = (TextView) findViewById(R.id.tv_current_location);

        iv_fresh = findViewById(R.id.iv_fresh);

        // 附近拼车
        mExpandView = (PullToRefreshListView) findViewById(R.id.listView);
        mExpandView.setPullLoadEnabled(true);
        mExpandView.setScrollLoadEnabled(false);
        mListView = mExpandView.getRefreshableView();
        // Hidden until getFreshList first runs and makes the list visible.
        mListView.setVisibility(View.GONE);
        iv_empty = (TextView) findViewById(R.id.iv_empty);

        // 下拉刷新更多
        mExpandView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                getFreshList();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                getMoreList();
            }
        });
    }

    @Override
    protected void init() {
        // 第一次则自动获取
        startLocationMySelf();

        // 初始化搜索模块，注册事件监听
        mGeoCoderSearch = GeoCoder.newInstance();
        mGeoCoderSearch.setOnGetGeoCodeResultListener(this);

        // 我要找车
        mRobList = new ArrayList<OrderFather>();
        // This activity is passed as the OrderClick handler, so taps on a row arrive at
        // onOrderClick.
        mAdapter = new OrdersAdapterPassagerNearBy(this, mListView, mRobList, this);
        mListView.setAdapter(mAdapter);
    }

    /**
     * Runs the request on a new thread. Because of that, the "no position" case ends the pull-down
     * indicator through the handler rather than touching views directly.
     */
    private void getFreshList() {
        mListView.setVisibility(View.VISIBLE);
        new Thread(new Runnable() {
            public void run() {
                if (currentAddress != null) {
                    try {
                        // The position is sent as a geohash with offset 0 and page size 10.
                        // Results do not come back here; they arrive as EventpaNearbyPools on the
                        // main thread. No request is sent while currentAddress is null.
                        VolleyUtils.paNearbyPools(GeoHashUtils.encode(currentAddress.getLat(),
                                        currentAddress.getLng()),
                                0, 10);
                    } catch (Exception ex) {
                    }
                } else {
                    handler.sendEmptyMessage(R.id.handler_refresh_ok);
                }
            }
        }).start();
    }

    /*
    * 传递标题参数
    */
    @Override
    public String getTitleText() {
        return "附近拼车";
    }

    private void getMoreList() {
        // The adapter's row count becomes the offset for the next page. For example, with 10 rows
        // shown, the request asks for offset 10 with size 10. Unlike getFreshList, this call runs
        // on the calling thread.
        int listIndex = mAdapter.getCount();
        if (currentAddress != null) {
            try {
                VolleyUtils
                        .paNearbyPools(GeoHashUtils.encode(currentAddress.getLat(), currentAddress.getLng()),
                                listIndex, 10);
            } catch (Exception ex) {
                // A thrown request ends the pull-up indicator so the list does not stay in the
                // loading state.
                handler.sendEmptyMessage(R.id.handler_getmore_ok);
            }
        } else {
            handler.sendEmptyMessage(R.id.handler_getmore_ok);
        }
    }

    private void setLastUpdateTime() {
        String text = DateUtils.getMMSSTime(System.currentTimeMillis());
        mExpandView.setLastUpdatedLabel(text);
    }

    /**
     * event接收处理事件
     *
     * @param event
     */
    public void onEventMainThread(EventpaNearbyPools event) {
        // Handles every nearby-pool response, for both fresh loads and load-more pages, using the
        // event's isLoadMore flag to tell them apart.
        if (event != null) {
            List<OrderFather> orders = event.getOrders();
            boolean isLoadmore = event.isLoadMore();
            // Empty result. A fresh load shows the empty text and clears the list, while an empty
            // load-more page keeps the rows already loaded. Both pull indicators are closed either
            // way.
            if (orders == null || orders.size() == 0) {
                if (iv_empty != null) {
                    if (mAdapter != null && isLoadmore == false) {
                        iv_empty.setVisibility(View.VISIBLE);
                        mRobList.clear();
                        mAdapter.notifyDataSetChanged();
                    }

                    handler.sendEmptyMessage(R.id.handler_refresh_ok);
                    handler.sendEmptyMessage(R.id.handler_getmore_ok);
                }

            } else {
                if (isLoadmore) {
                    mRobList.addAll(orders);
                    mAdapter.notifyDataSetChanged();
                    // Ends the pull-up state 5 ms later, after the list has been notified.
                    handler.sendEmptyMessageDelayed(R.id.handler_getmore_ok, 5);
                } else {
                    if (iv_empty != null) {
                        // If every returned order is already in the list, the list is left as it
                        // is. For example, with A, B, C shown, a fresh result of A, B changes
                        // nothing, while A, D replaces the rows with A, D. The match depends on
                        // OrderFather equality.
                        if (!mRobList.containsAll(orders)) {
                            iv_empty.setVisibility(View.GONE);
                            mListView.setVisibility(View.VISIBLE);
                            mRobList.clear();
                            // The rows are refilled through the adapter's addList after mRobList
                            // has been cleared.
                            mAdapter.addList(orders);
                        }
                        setLastUpdateTime();
                        mExpandView.onPullDownRefreshComplete();
                    }
                }
            }
        }
    }

    @Override
    public void onEventMainThread(EventHttpError event) {
        handler.sendEmptyMessage(R.id.handler_refresh_ok);
        handler.sendEmptyMessage(R.id.handler_getmore_ok);
    }

    @Override
    public void onOrderClick(Object order, int type) {
        // The adapter is expected to pass an OrderFather here. Any other type would fail this
        // cast.
        UIUtils.startOrderDetialPassagerWithType(this, type, (OrderFather) order);
    }

    @Override
    protected void destory() {

    }


    /**
     * Every message first dismisses loading dialog 1, then handles its own case.
     */
    Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            DialogLoadingUtil.dismissDialog(1);
            switch (msg.what) {
                case R.id.handler_refresh_ok:
                    setLastUpdateTime();
                    mExpandView.onPullDownRefreshComplete();
                    break;
                case R.id.handler_getmore_ok:
                    mExpandView.onPullUpRefreshComplete();
                    break;
                // Posted by startLocationMySelf. It re-arms the first-fix flag and restarts
                // location tracking from scratch.
                case 101:
                    // 第一次定位开始设置地图数据
                    isFirstLoc = true;
                    // The map is created only once and then reused on later relocates.
                    if (mBaiduMap == null) {
                        mMapView = new MapView(OrderPassagerNearByActivity.this);
                        mBaiduMap = mMapView.getMap();
                    }
                    mCurrentMode = MyLocationConfiguration.LocationMode.NORMAL;
                    mBaiduMap.setMyLocationEnabled(true);
                    mCurrentMarker = BitmapDescriptorFactory
                            .fromResource(R.drawable.map_position);
                    MyLocationConfiguration config = new MyLocationConfiguration(mCurrentMode,
                            false, mCurrentMarker);
                    mBaiduMap.setMyLocationConfigeration(config);
                    // 定位初始化
                    if (mLocClient != null) {
                        mLocClient.stop();
                    }
                    mLocClient = new LocationClient(OrderPassagerNearByActivity.this);
                    mLocClient.registerLocationListener(myListener);
                    LocationClientOption option = new LocationClientOption();
                    option.setOpenGps(true);// 打开gps
                    option.setCoorType("bd09ll"); // 设置坐标类型
                    // Fixes are requested every 1000 ms. The listener stops the client after the
                    // first one.
                    option.setScanSpan(1000);
                    mLocClient.setLocOption(option);
                    mLocClient.start();
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * The first call loads the rotation animation and attaches it to the refresh icon. Later calls
     * restart the same animation.
     */
    private void startLocationMySelf() {
        if (operatingAnim == null) {
            operatingAnim = AnimationUtils.loadAnimation(this, R.anim.tips);
            LinearInterpolator lin = new LinearInterpolator();
            operatingAnim.setInterpolator(lin);
            iv_fresh.setAnimation(operatingAnim);
        } else {
            iv_fresh.startAnimation(operatingAnim);
        }

        // Location setup starts 200 ms after the animation begins.
        handler.sendEmptyMessageDelayed(101, 200);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the geocoder, the location client and the map. Any exception during teardown is
        // ignored.
        try {
            if (null != mGeoCoderSearch) {
                mGeoCoderSearch.destroy();
            }
            if (mLocClient != null) {
                mLocClient.stop();
                // CloudManager and the my-location layer are released only when a location client
                // was created.
                CloudManager.getInstance().destroy();
                if (mBaiduMap != null) {
                    mBaiduMap.setMyLocationEnabled(false);
                }
            }
            if (mMapView != null) {
                mMapView.onDestroy();
            }
        } catch (Exception e) {
        }
    }

    /**
     * 百度地图接口
     */
    public class MyLocationListenner implements BDLocationListener {

        @Override
        public void onReceiveLocation(BDLocation location) {
            // A null fix is ignored, and the map is left unchanged.
            if (location == null)
                return;
            // 构造定位数据
            MyLocationData locData = new MyLocationData.Builder()
                    .accuracy(location.getRadius())
                    .direction(100)
                    .latitude(location.getLatitude())
                    .longitude(location.getLongitude()).build();
            // 设置定位数据
            mBaiduMap.setMyLocationData(locData);

            if (isFirstLoc) {
                isFirstLoc = false;
                LatLng ll = new LatLng(location.getLatitude(),
                        location.getLongitude());
                MapStatusUpdate u = MapStatusUpdateFactory.newLatLng(ll);
                mBaiduMap.animateMapStatus(u);
                // Stopping here limits each relocate to one reverse geocode. Message 101 starts a
                // new client when the user relocates.
                mLocClient.stop();

                mGeoCoderSearch.reverseGeoCode(new ReverseGeoCodeOption().location(ll));
            }
            // Map overlays are cleared after every fix.
            mBaiduMap.clear();
        }

        public void onReceivePoi(BDLocation poiLocation) {
        }
    }


    @Override
    public void onGetGeoCodeResult(GeoCodeResult arg0) {


    }

    @Override
    public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
        // The loading dialog is dismissed on both success and failure.
        DialogLoadingUtil.dismissDialog(1);

        if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
            UIUtils.showToast("抱歉，未能找到结果");
        } else {// 反地理编码成功
            mBaiduMap.clear();
            mBaiduMap.setMapStatus(MapStatusUpdateFactory.newLatLng(result.getLocation()));

            LatLng ll = result.getLocation();
            String address = result.getAddress();

            try {
                // When the geocoder gives no address, the first nearby POI name is used instead.
                // If there are no POIs, the exception is swallowed and the address stays empty.
                if (StringUtils.isNull(address)) {
                    PoiInfo po = result.getPoiList().get(0);
                    address = po.name;
                }
            } catch (Exception ex) {
            }

            // An empty address, or a zero latitude or longitude, is treated as no position. In
            // that case currentAddress keeps its previous value and no fetch starts.
            if (!StringUtils.isNull(address) && !(ll.latitude == 0) && !(ll.longitude == 0)) {
                currentAddress = new Address();

                currentAddress.setKey(address);
                currentAddress.setLat(ll.latitude);
                currentAddress.setLng(ll.longitude);

                tv_current_location.setText("当前：" + address);

                // 获取附近拼车
                getFreshList();
            }

            // The icon stops spinning only after a successful geocode. A failed geocode leaves it
            // animating.
            iv_fresh.clearAnimation();
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            // Tapping the address row restarts the whole locate, geocode and fetch sequence.
            case R.id.rl_to_get_address:// 获取地址
                startLocationMySelf();
                break;
        }
    }
}
