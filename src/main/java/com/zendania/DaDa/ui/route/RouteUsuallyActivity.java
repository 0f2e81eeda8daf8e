/*
 * Edits the user's usual route from home to work. init fills a RoWay from the current Person's
 * home and work names and their coordinates, written as "lat,lng" strings. Tapping the start or
 * stop row opens MapLocationActivity with request code 0 or 1, and the returned Address replaces
 * that end of the route. Confirm checks all four fields, shows loading dialog 1 and sends
 * updCommonAdress. Its EventUpdCommonAdress reply copies the route back into the Person and the
 * database; each of the four event handlers dismisses dialog 1 and finishes the screen.
 */
package com.zendania.DaDa.ui.route;

import android.content.ContentValues;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.baidu.mapapi.model.LatLng;
import com.zendania.DaDa.BaseActivity;
import com.zendania.DaDa.DaDaApplication;
import com.zendania.DaDa.R;
import com.zendania.DaDa.bean.Address;
import com.zendania.DaDa.bean.Person;
import com.zendania.DaDa.bean.RoWay;
import com.zendania.DaDa.events.http.EventUpCusRoWay;
import com.zendania.DaDa.events.http.EventUpdCommonAdress;
import com.zendania.DaDa.event.types.RouteOperationDoneEvent;
import com.zendania.DaDa.event.types.RouteFinishEvent;
import com.zendania.DaDa.db.DatabaseUtil;
import com.zendania.DaDa.http.VolleyUtils;
import com.zendania.DaDa.ui.map.MapLocationActivity;
import com.zendania.DaDa.utils.DialogLoadingUtil;
import com.zendania.DaDa.utils.StringUtils;
import com.zendania.DaDa.utils.UIUtils;

/**
 * @ClassName: RouteUsuallyActivity
 * @Description: 常用路线
 */
public class RouteUsuallyActivity extends BaseActivity implements
        View.OnClickListener {

    private TextView startPointView;
    private TextView stopPointView;
    /**
     * Working copy of the route being edited; from_gps and to_gps hold "lat,lng" text that
     * UIUtils.getLatLngWithLATLNG turns back into a LatLng.
     */
    private RoWay route;

    @Override
    protected int getContentView() {
        return R.layout.activity_route_usually;
    }

    @Override
    protected void initView() {
        ViewGroup vg = (ViewGroup) findViewById(R.id.root_view);
        vg.requestTransparentRegion(vg);

        startPointView = (TextView) findViewById(R.id.tv_start_point);
        stopPointView = (TextView) findViewById(R.id.tv_stop_point);
    }

    @Override
    protected void init() {
        Person person = DaDaApplication.getInstance().getCurrentUser();
        // Empty or null names leave the labels with the text they already had.
        showAddresses(person.getHost(), person.getWork());

        route = new RoWay();
        route.setFroms(person.getHost());
        route.setTos(person.getWork());
        // For example, host_lat 31.2 and host_lng 121.5 give the string "31.2,121.5".
        route.setFrom_gps(new StringBuilder().append(person.getHost_lat())
                .append(",").append(person.getHost_lng()).toString());
        route.setTo_gps(new StringBuilder().append(person.getWork_lat())
                .append(",").append(person.getWork_lng()).toString());
    }

    private void showAddresses(String startPoint, String endPoint) {
        if (!StringUtils.isNull(startPoint))
            startPointView.setText(startPoint);
        if (!StringUtils.isNull(endPoint))
            stopPointView.setText(endPoint);
    }

    @Override
    protected void destory() {
        startPointView = null;
        stopPointView = null;
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);

        Intent intent;
        switch (v.getId()) {
            // Request code 0 marks the start point; onActivityResult tests for it.
            case R.id.route_ll_start_location:
                intent = new Intent(this, MapLocationActivity.class);
                intent.putExtra("address", buildAddress(route, true));
                intent.putExtra("mapTitle", "选择起点");
                UIUtils.startActivityForResultWithAnimation(this, intent, 0);
                break;
            case R.id.route_ll_stop_location:
                intent = new Intent(this, MapLocationActivity.class);
                intent.putExtra("address", buildAddress(route, false));
                intent.putExtra("mapTitle", "选择终点");
                UIUtils.startActivityForResultWithAnimation(this, intent, 1);
                break;
            default:
                break;
        }
    }

    /**
     * Packs one end of the route, its name plus its parsed coordinates, into an Address for the
     * map screen to open on.
     */
    private Address buildAddress(RoWay ro, boolean isStart) {
        Address add = new Address();
        add.setKey(isStart ? ro.getFroms() : ro.getTos());
        LatLng lt = UIUtils.getLatLngWithLATLNG(isStart ? ro.getFrom_gps()
                : ro.getTo_gps());
        add.setLat(lt.latitude);
        add.setLng(lt.longitude);

        return add;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // When no data comes back, the route and labels stay unchanged; resultCode is not read, so
        // only the presence of data decides.
        if (null != data) {
            Address address = (Address) data.getSerializableExtra("address");
            // Any request code other than 0 is handled as the stop point.
            if (0 == requestCode) {
                route.setFroms(address.getKey());
                // Written back in the same "lat,lng" form that buildAddress parses.
                route.setFrom_gps(new StringBuilder()
                        .append(address.getLat()).append(",")
                        .append(address.getLng()).toString());
            } else {
                route.setTos(address.getKey());
                route.setTo_gps(new StringBuilder()
                        .append(address.getLat()).append(",")
                        .append(address.getLng()).toString());
            }

            // Both labels are refreshed, though only one end changed.
            showAddresses(route.getFroms(), route.getTos());
        }
    }

    @Override
    public void doClickConfirmButton() {
        super.doClickConfirmButton();
        // Dialog 1 is closed by the EventUpCusRoWay, EventUpdCommonAdress, RouteFinishEvent and
        // RouteOperationDoneEvent handlers, each of which also finishes this screen.
        if (this.isRouteValid()) {
            DialogLoadingUtil.showDialog(1, this);
            VolleyUtils.updCommonAdress(route);
        }
    }

    /**
     * Passes only when the route exists and all four of name and coordinates for both ends are
     * non-empty; the coordinate text is not parsed here.
     */
    private boolean isRouteValid() {
        boolean bool;
        if (null == route || StringUtils.isNull(route.getFroms())
                || StringUtils.isNull(route.getFrom_gps())
                || StringUtils.isNull(route.getTo_gps())
                || StringUtils.isNull(route.getTos())) {
            bool = false;
            UIUtils.showToast("请填写相关信息");
        } else {
            bool = true;
        }
        return bool;
    }

    @SuppressWarnings("unused")
    public void onEventMainThread(RouteFinishEvent event) {
        DialogLoadingUtil.dismissDialog(1);
        this.finish();
    }

    @SuppressWarnings("unused")
    public void onEventMainThread(EventUpCusRoWay event) {
        DialogLoadingUtil.dismissDialog(1);
        this.finish();
    }

    @SuppressWarnings("unused")
    public void onEventMainThread(EventUpdCommonAdress event) {
        // The in-memory Person and the stored row get the same six values, so the two agree after
        // the update.
        Person person = DaDaApplication.getInstance().getCurrentUser();
        person.setHost(route.getFroms());
        person.setWork(route.getTos());
        LatLng ll_from = UIUtils.getLatLngWithLATLNG(route.getFrom_gps());
        person.setHost_lat(ll_from.latitude);
        person.setHost_lng(ll_from.longitude);
        LatLng ll_to = UIUtils.getLatLngWithLATLNG(route.getTo_gps());
        person.setWork_lat(ll_to.latitude);
        person.setWork_lng(ll_to.longitude);

        // Keys name the columns DatabaseUtil.updatePerson writes for this Person.
        ContentValues values = new ContentValues();
        values.put("host", route.getFroms());
        values.put("work", route.getTos());
        values.put("host_lat", ll_from.latitude);
        values.put("host_lng", ll_from.longitude);
        values.put("work_lat", ll_to.latitude);
        values.put("work_lng", ll_to.longitude);

        DatabaseUtil.updatePerson(person, values);
        DialogLoadingUtil.dismissDialog(1);
        this.finish();
    }

    @Override
    public String getTitleText() {
        return "常用路线";
    }

    @Override
    public void initConfirmButton() {
        super.initConfirmButton();
        // Relabels the confirm button after the base class has set it up.
        getConfirmButtonTextView().setText("完成");
    }

    @SuppressWarnings("unused")
    public void onEventMainThread(RouteOperationDoneEvent event) {
        DialogLoadingUtil.dismissDialog(1);
        this.finish();
    }

}
