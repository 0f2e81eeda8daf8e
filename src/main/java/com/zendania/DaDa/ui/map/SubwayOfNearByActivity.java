/*
 * Lets the user pick up to three subway stations near an address passed in the Intent, both from a
 * list and from map markers, and returns the choice to the caller. init reads the address and any
 * earlier selection, then asks the server for nearby stations. When onEventMainThread receives
 * them, it fills the shared list and draws one marker per station, in the same order as the list.
 * List taps and marker taps both change the shared selection object mSubwayLast. Each list redraw
 * marks the selected rows and shows an info window over their markers.
 */
package com.zendania.DaDa.ui.map;

import android.content.Intent;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;
import com.zendania.DaDa.BaseActivity;
import com.zendania.DaDa.DaDaApplication;
import com.zendania.DaDa.R;
import com.zendania.DaDa.adapter.CommonAdapter;
import com.zendania.DaDa.adapter.ViewHolder;
import com.zendania.DaDa.bean.Address;
import com.zendania.DaDa.bean.model.SubwayPoint;
import com.zendania.DaDa.events.http.EventGetSubwaysNearby;
import com.zendania.DaDa.http.VolleyUtils;
import com.zendania.DaDa.utils.DialogLoadingUtil;
import com.zendania.DaDa.utils.UIUtils;

import java.util.ArrayList;
import java.util.List;

public class SubwayOfNearByActivity extends BaseActivity {
    private ListView mListView = null;
    private CommonAdapter<SubwayPoint> mAdapter = null;
    private List<SubwayPoint> mList = null;
    private Address address = null;

    // 可滑动的MapView
    private MapView mMapView;
    private BaiduMap mBaiduMap;
    /**
     * Markers are appended in the same order as the stations in mList, so a marker's index in this
     * list is also its station's index in mList.
     */
    List<Marker> markers = new ArrayList<Marker>();
    /**
     * A single icon descriptor is shared by every station marker and is recycled in onDestroy once
     * the map has been destroyed.
     */
    BitmapDescriptor db_train = BitmapDescriptorFactory.fromResource(R.drawable.map_subway);

    /**
     * Current selection: it starts from the "oldSubway" extra, or an empty SubwayPoint when that
     * extra is absent, and is sent back on confirm.
     */
    private SubwayPoint mSubwayLast;

    @Override
    protected int getContentView() {
        return R.layout.activity_subway_near_by;
    }

    @Override
    protected void initView() {
        // Read here because showButtons uses it as the info window's y offset.
        subway_margin = UIUtils.getDimens(R.dimen.subway_popwindows_margin);
        mListView = (ListView) findViewById(R.id.listView);
        mMapView = (MapView) findViewById(R.id.bmapView);
        mBaiduMap = mMapView.getMap();
        //设置缩放级别
        MapStatusUpdate msu = MapStatusUpdateFactory.zoomTo(14.0f);
        mBaiduMap.setMapStatus(msu);
        /**
         * 点击地图上的地铁站标记时选中对应的地铁站
         */
        mBaiduMap.setOnMarkerClickListener(new BaiduMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) {
                // indexOf returns -1 for markers that are not station markers, and those clicks
                // are ignored.
                int index = markers.indexOf(marker);
                if (index != -1) {
                    onSubwayChoose(marker, mList.get(index));
                    mListView.setSelection(index);
                }
                // Returning true consumes the click, whether or not the marker was a station.
                return true;
            }
        });
    }

    /**
     * True only when the given name equals one of mSubwayLast's names; a missing selection or a
     * null name list yields false.
     */
    private boolean isEqualSubway(String subway) {
        boolean result = false;
        if (mSubwayLast != null && mSubwayLast.getNames() != null) {
            for (String name : mSubwayLast.getNames()) {
                if (name.equals(subway)) {
                    result = true;
                    break;
                }
            }
        }
        return result;
    }

    @Override
    protected void init() {
        address = (Address) getIntent().getSerializableExtra("address");
        mSubwayLast = (SubwayPoint) getIntent().getSerializableExtra("oldSubway");
        // Replacing null with an empty object lets the rest of the class call mSubwayLast without
        // null checks.
        if (mSubwayLast == null) {
            mSubwayLast = new SubwayPoint();
        }
        mList = new ArrayList<>();
        mAdapter = new CommonAdapter<SubwayPoint>(this, mList, R.layout.item_subway_nearby) {
            @Override
            public void convert(ViewHolder helper, SubwayPoint order,
                                int position) {
                helper.setText(R.id.sub_point, order.getName());
                helper.setText(R.id.distance, UIUtils.getDisStr(order.getDist()));
                View cb = helper.getView(R.id.is_choose);
                //判断是否是则重新显示
                if (isEqualSubway(order.getName())) {
                    cb.setSelected(true);
                    mSubwayLast.addNewSubPointInfo(order);
                    int index = mList.indexOf(order);
                    showButtons(markers.get(index), order);
                } else {
                    cb.setSelected(false);
                }
            }

        };
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                SubwayPoint sp = mList.get(position);
                // A tap on a row that is already selected removes it. Any other row goes through
                // onSubwayChoose, which enforces the limit of three.
                if (mSubwayLast.containsSubway(sp)) {
                    mSubwayLast.removeSubPointInfo(sp);
                    mListView.invalidateViews();
                } else {
                    onSubwayChoose(markers.get(position), sp);
                }
            }
        });
        // Needs the "address" extra; the reply arrives as EventGetSubwaysNearby.
        VolleyUtils.getCloseSubways(address.getLat(), address.getLng());
    }

    public void initOverlay(List<SubwayPoint> list) {
        if (list == null || list.size() == 0) {
            return;
        }
        // The bounds grow to include every station, so the final camera move fits all markers on
        // screen.
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        for (SubwayPoint sp : list) {
            // add marker overlay
            LatLng ll = new LatLng(sp.getLat(), sp.getLng());
            builder.include(ll);
            OverlayOptions oo = new MarkerOptions().position(ll).icon(db_train)
                    .zIndex(9).draggable(true);
            Marker mk = (Marker) (mBaiduMap.addOverlay(oo));
            markers.add(mk);
        }
        LatLngBounds bounds = builder.build();
        //显示所有的点

        MapStatusUpdate u = MapStatusUpdateFactory.newLatLngBounds(bounds);
        // Animates the camera to the combined bounds over 10 ms.
        mBaiduMap.animateMapStatus(u, 10);
    }

    /**
     * 清除所有Overlay
     *
     * @param view
     */
    public void clearOverlay(View view) {
        // mBaiduMap.clear removes everything drawn on the map, both markers and any info window.
        mBaiduMap.clear();
    }

    public void resetOverlay(View view) {
        clearOverlay(null);
    }

    @Override
    public String getTitleText() {
        return "附近的地铁";
    }

    @Override
    protected void destory() {
    }

    public void onEventMainThread(EventGetSubwaysNearby event) {
        // Closes loading dialog 1, even when the event or its list is empty.
        DialogLoadingUtil.dismissDialog(1);
        if (event != null) {
            List<SubwayPoint> list = event.getList();
            // A null or empty result leaves the current list and map unchanged.
            if (list != null && list.size() != 0) {
                mList.clear();
                mList.addAll(list);
                mAdapter.notifyDataSetChanged();
                initOverlay(list);
            }
        }
    }

    @Override
    protected void onPause() {
        // The MapView needs the activity's pause, resume and destroy calls passed on to it.
        mMapView.onPause();
        super.onPause();
    }

    @Override
    protected void onResume() {
        mMapView.onResume();
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        mMapView.onDestroy();
        super.onDestroy();
        db_train.recycle();
    }

    private InfoWindow mInfoWindow;

    private boolean onSubwayChoose(final Marker marker, final SubwayPoint sp) {
        if (sp != null) {
            // The selection is capped at three. For example, with three stations already chosen, a
            // fourth tap only shows a toast and changes nothing.
            if (mSubwayLast.getSubWayCount() >= 3) {
                UIUtils.showToast("已选择三个");
            } else {
                mSubwayLast.addNewSubPointInfo(sp);
                // Redrawing the rows runs convert, which updates the check marks and info windows.
                mListView.invalidateViews();

                // The zoom to level 17 below starts right away. The recentering on the station is
                // posted 50 ms later on a Handler bound to the current thread.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        MapStatusUpdate u = MapStatusUpdateFactory.newLatLng(new LatLng(sp.getLat(), sp.getLng()));
                        mBaiduMap.animateMapStatus(u, 50);
                    }
                }, 50);
                final MapStatusUpdate zoom = MapStatusUpdateFactory.zoomTo(17);
                mBaiduMap.animateMapStatus(zoom, 50);
            }
        }
        // Always returns true, and neither caller here uses the result.
        return true;
    }

    private int subway_margin = 0;

    /**
     * Draws the station name into the popup TextView, turns it into a bitmap, and shows it as an
     * InfoWindow at the marker's position. The null listener means taps on the window do nothing.
     */
    private void showButtons(final Marker marker, final SubwayPoint sp) {
        LayoutInflater layoutInflater = DaDaApplication.getInstance().getLayoutInflater();
        View temp = layoutInflater.inflate(R.layout.part_map_pop_view, null);
        TextView tv = (TextView) temp.findViewById(R.id.tv);
        tv.setBackgroundResource(R.drawable.map_message);
        InfoWindow.OnInfoWindowClickListener listener = null;
        tv.setText(sp.getName());
        LatLng ll = marker.getPosition();
        // 使用TextView生成一个View对象
        BitmapDescriptor buttonBitmap = BitmapDescriptorFactory.fromView(tv);
        //构造InfoWindow
        mInfoWindow = new InfoWindow(buttonBitmap, ll, -subway_margin, listener);
        //显示InfoWindow
        mBaiduMap.showInfoWindow(mInfoWindow);
    }


    /**
     * 确定按钮
     */
    @Override
    public void initConfirmButton() {
        super.initConfirmButton();
        getConfirmButtonTextView().setText("完成");
    }

    @Override
    public void doClickConfirmButton() {
        super.doClickConfirmButton();
        if (mSubwayLast == null) {
            UIUtils.showToast("请选择地铁站");
        } else {
            Intent intent = new Intent();
            intent.putExtra("subway", mSubwayLast);
            // Returns the selection under the "subway" extra with result code RESULT_FIRST_USER +
            // 120, then closes the screen.
            setResult(RESULT_FIRST_USER + 120, intent);
            finish();
        }
    }
}
