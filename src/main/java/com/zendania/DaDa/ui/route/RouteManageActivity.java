/*
 * Lists the user's saved routes and lets each one be opened for editing or switched on and off.
 * init binds an adapter over the routes list and requests the routes from the server. EventRoway,
 * EventUpCusRoWay and every onResume each call loadRoutes, which re-reads RoWayProtocal and
 * refills that list in place. Each row is drawn from its way_type. Flipping a row's switch shows
 * loading dialog 1 and sends the new flag, and the EventUpCusRoWay handler later dismisses the
 * dialog and reloads.
 */
package com.zendania.DaDa.ui.route;

import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ListView;

import com.zendania.DaDa.BaseActivity;
import com.zendania.DaDa.R;
import com.zendania.DaDa.adapter.CommonAdapter;
import com.zendania.DaDa.adapter.ViewHolder;
import com.zendania.DaDa.bean.RoWay;
import com.zendania.DaDa.bean.protocal.RoWayProtocal;
import com.zendania.DaDa.enums.Enum_Route_type;
import com.zendania.DaDa.events.http.EventUpCusRoWay;
import com.zendania.DaDa.events.http.EventRoway;
import com.zendania.DaDa.http.VolleyUtils;
import com.zendania.DaDa.utils.DialogLoadingUtil;
import com.zendania.DaDa.utils.UIUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * @ClassName: RouteManageActivity
 * @Description: 路线列表
 */
public class RouteManageActivity extends BaseActivity {

	private ListView routeListView;

	/**
	 * Created once in init and handed to the adapter; loadRoutes only clears and refills it, never
	 * assigns a new list.
	 */
	private List<RoWay> routes = null;

	private CommonAdapter<RoWay> adapter = null;

	@Override
	protected int getContentView() {
		return R.layout.activity_route_manager;
	}

	@Override
	protected void initView() {
		routeListView = (ListView) findViewById(R.id.listView_routes);
	}

	@Override
	protected void init() {
		routes = new ArrayList<RoWay>();

		// convert is called per row; way_type picks the icon and the three labels, and a way_type
		// matching none of the three enum values leaves the labels null and the image id 0.
		adapter = new CommonAdapter<RoWay>(this, routes,
				R.layout.item_route_manager) {
			@Override
			public void convert(ViewHolder helper, final RoWay item,
					int position) {
				// Final so the click listener below can read the row's type when it fires.
				final int way_type = item.getWay_type();
				String route_type_str = null;
				String start_str = null;
				String end_str = null;
				int route_type_image = 0;


				String time = "";
				time = item.getDeparture_time();

				// 上班
				if (Enum_Route_type.WORK_ON.getValue() == way_type) {
					route_type_image = R.drawable.route_go_work;
					route_type_str = "上班路线";
					start_str = "居住小区";
					end_str = "公司大厦";
				}
				// 下班
				else if (Enum_Route_type.WORK_OFF.getValue() == way_type) {
					route_type_image = R.drawable.route_go_home;
					route_type_str = "下班路线";
					start_str = "公司大厦";
					end_str = "居住小区";
				}
				// 临时
				else if (Enum_Route_type.CUSTOMER.getValue() == way_type) {
					route_type_image = R.drawable.route_temporary;
					route_type_str = "临时路线";
					start_str = "起点";
					end_str = "终点";
				}

				helper.setImageResource(R.id.iv_route_type, route_type_image);
				helper.setText(R.id.tv_route_type, route_type_str);
				helper.setText(R.id.tv_route_time, time);
				helper.setText(R.id.tv_start_point, item.getFroms());
				helper.setText(R.id.tv_stop_point, item.getTos());
				helper.setText(R.id.tv_start_point_str, start_str);
				helper.setText(R.id.tv_stop_point_str, end_str);

				// The row's item is kept as the view tag so the click listener reads the route
				// from the clicked view.
				helper.getView(R.id.root_of_route_manager).setTag(item);

				helper.getView(R.id.root_of_route_manager).setOnClickListener(
						new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								RoWay ro = (RoWay) v.getTag();
								String title_change_route = null;
								if (Enum_Route_type.WORK_ON.getValue() == way_type) {
									title_change_route = "修改上班路线";
								} else if (Enum_Route_type.WORK_OFF.getValue() == way_type) {
									title_change_route = "修改下班路线";
								} else if (Enum_Route_type.CUSTOMER.getValue() == way_type) {
									title_change_route = "修改临时路线";
								}

								Intent intent = new Intent(
										RouteManageActivity.this,
										RouteChangeNewActivity.class);

								intent.putExtra("RoWay", ro);

								// The value 1 is passed under type_RouteChangeActivity to
								// RouteChangeNewActivity.
								intent.putExtra("type_RouteChangeActivity", 1);
								intent.putExtra("title_change_route",
										title_change_route);

								UIUtils.startActivityWithAnimation(
										RouteManageActivity.this, intent, false);

							}
						});

				int flag = item.getFlag();//已启用为1 否则为2
				CheckBox cb = (CheckBox) helper.getView(R.id.switch_route);

				// The old listener is removed before setChecked, so setting a reused row's state
				// does not show a dialog or send an update request.
				cb.setOnCheckedChangeListener(null);
				cb.setChecked(1 == flag);
				cb.setTag(item);
				cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(CompoundButton buttonView,
												 boolean isChecked) {
						RoWay ro = (RoWay) buttonView.getTag();
						if (ro != null) {
							// Loading dialog 1 stays up until a EventUpCusRoWay arrives and
							// dismisses it.
							DialogLoadingUtil.showDialog(1,
									RouteManageActivity.this);
							ro.setFlag(isChecked ? 1 : 2);
							// The flag is changed on the shown item itself before the request; the
							// second argument is true only for a WORK_OFF route.
							VolleyUtils.upCusRoWay(ro, Enum_Route_type.WORK_OFF.getValue() == ro.getWay_type());
						}
					}
				});

				// 地铁标志
				View tv_is_go_subway = helper.getView(R.id.tv_is_go_subway);
				if (item.getPush_subway() == 1) {
					tv_is_go_subway.setVisibility(View.GONE);
				} else {

					tv_is_go_subway.setVisibility(View.GONE);
				}
			}
		};

		routeListView.setAdapter(adapter);

		// The reply arrives as EventRoway, whose handler fills the list through loadRoutes.
		VolleyUtils.getRoWay();
	}

	@Override
	protected void destory() {

	}

	@SuppressWarnings("unused")
	public void onEventMainThread(EventRoway event) {
		loadRoutes();
	}

	/**
	 * Replaces the shown routes with the current query result.
	 */
	public void loadRoutes() {
		RoWayProtocal protocal = new RoWayProtocal();
		List<RoWay> list = protocal.query();
		// A null or empty result returns early, so the rows already on screen stay; for example, a
		// query returning 0 routes leaves the previous three rows shown.
		if (null == list || 0 == list.size()) {
			return;
		}

		if (routes.size() != 0) {
			routes.clear();
		}
		routes.addAll(list);
		adapter.notifyDataSetChanged();
	}

	@Override
	public String getTitleText() {
		return "常用路线";
	}

	@Override
	public void initConfirmButton() {
		super.initConfirmButton();
	}

	@SuppressWarnings("unused")
	public void onEventMainThread(EventUpCusRoWay event) {
		// Closes the dialog opened by the switch, then reloads so each switch matches the stored
		// flag.
		DialogLoadingUtil.dismissDialog(1);
		this.loadRoutes();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Reloads each time the screen returns to the front, such as after the edit screen opened
		// from a row closes.
		this.loadRoutes();
	}

}
