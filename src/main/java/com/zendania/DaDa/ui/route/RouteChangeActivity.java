/*
 * Lets the user add a new route or edit an existing RoWay. The start and end points are picked on
 * MapLocationActivity and written back in onActivityResult, the schedule time comes from a
 * TimePickerDialog, and in edit mode a checkbox sets the subway push value. Every edit goes into
 * currentRoWay and is redrawn through refreshRouteTexts. On back, checkUnsavedChanges compares
 * currentRoWay with the originalRoWay clone taken in init. Confirm sends an add or an update
 * request and shows loading dialog 1, and a RouteFinishEvent or RouteChangedEvent then closes the
 * screen.
 */
package com.zendania.DaDa.ui.route;

import android.annotation.SuppressLint;
import android.app.TimePickerDialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.TimePicker;

import com.baidu.mapapi.model.LatLng;
import com.zendania.DaDa.BaseActivity;
import com.zendania.DaDa.DaDaApplication;
import com.zendania.DaDa.R;
import com.zendania.DaDa.bean.Address;
import com.zendania.DaDa.bean.Person;
import com.zendania.DaDa.bean.RoWay;
import com.zendania.DaDa.constant.RouteType;
import com.zendania.DaDa.event.route.RouteChangedEvent;
import com.zendania.DaDa.event.route.RouteFinishEvent;
import com.zendania.DaDa.db.DatabaseUtil;
import com.zendania.DaDa.http.VolleyUtils;
import com.zendania.DaDa.ui.map.MapLocationActivity;
import com.zendania.DaDa.utils.DateUtils;
import com.zendania.DaDa.utils.DialogLoadingUtil;
import com.zendania.DaDa.utils.StringUtils;
import com.zendania.DaDa.utils.UIUtils;
import com.zendania.DaDa.widget.dialog.DialogConfirm;

import java.util.Calendar;

/**
 * @ClassName RouteChangeActivity
 */

public class RouteChangeActivity extends BaseActivity implements View.OnClickListener
{

	/**
	 * The tv_* views hold the point names and the time. The *StrView views hold the captions
	 * beside the points, which init swaps for WORK_OFF routes.
	 */
	private TextView startPointView, stopPointView, timeView, startPointStrView, stopPointStrView;
	private CheckBox subwayCheckBox;
	/**
	 * Set only by timeSetListener and read by dismissListener, so a time is applied only when the
	 * dialog closes after a time was actually set.
	 */
	private boolean timeChanged = false;
	private TimePickerDialog timePickerDialog;
	/**
	 * Holds the last picked hour and minute. Its other fields keep what Calendar.getInstance gave
	 * in init. The picker's starting values come from the route, not from this field.
	 */
	private Calendar calendar = null;

	/** routeType == 0 新增 routeType == 1 修改 */
	private int routeType = 0;
	/**
	 * The route being edited, which every handler writes into. originalRoWay is assigned only in
	 * init, so comparing the two with equals tells whether anything was edited.
	 */
	private RoWay currentRoWay;
	private RoWay originalRoWay;

	@Override
	protected int getContentView()
	{
		return R.layout.activity_route_change;
	}

	@Override
	protected void initView()
	{
		startPointView = (TextView) findViewById(R.id.tv_start_point);
		stopPointView = (TextView) findViewById(R.id.tv_stop_point);
		startPointStrView = (TextView) findViewById(R.id.tv_start_point_str);
		stopPointStrView = (TextView) findViewById(R.id.tv_stop_point_str);
		timeView = (TextView) findViewById(R.id.tv_time);
		subwayCheckBox = (CheckBox) findViewById(R.id.cb_is_goto_subway);

		mBackView.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				if (checkUnsavedChanges())
				{
					finish();
				}
			}
		});
	}

	@Override
	protected void init()
	{
		// The intent must carry a RoWay even in add mode, because its way_type chooses the
		// captions before the mode is read. The add branch then replaces the object, so the
		// captions stay as that route chose them.
		currentRoWay = (RoWay) getIntent().getSerializableExtra("RoWay");
		// 类型判断
		int way_type = currentRoWay.getWay_type();
		if (RouteType.WORK_OFF.getValue() == way_type)
		{
			startPointStrView.setText("公司大厦");
			startPointView.setHint(UIUtils.getString(R.string.please_input_right_company_location));
			stopPointStrView.setText("居住小区");
			stopPointView.setHint(UIUtils.getString(R.string.please_input_right_host_location));
		}
		// 1 means edit. Any other value, including the default -1, takes the add branch below, but
		// doClickConfirmButton only submits for 0 and 1.
		routeType = getIntent().getIntExtra("type_RouteChangeActivity", -1);
		if (calendar == null)
		{
			calendar = Calendar.getInstance();
		}

		if (1 == routeType)
		{
			try
			{
				// Snapshot for checkUnsavedChanges. If clone throws, originalRoWay stays null.
				originalRoWay = currentRoWay.clone();
			} catch (CloneNotSupportedException e)
			{
				e.printStackTrace();
			}
			// Only edit mode tracks the checkbox: checked stores 1 and unchecked stores 2. In add
			// mode no listener is attached, so the checkbox does not change the route.
			subwayCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
			{

				@Override
				public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
				{
					currentRoWay.setPush_subway(isChecked ? 1 : 2);
				}
			});

			refreshRouteTexts(currentRoWay.getFroms(), currentRoWay.getTos(), currentRoWay.getSchedule_time());
			// The listener is already attached, so if setChecked changes the box's state it writes
			// 1 or 2 back into currentRoWay.
			if (currentRoWay.getPush_subway() == 1)
			{
				subwayCheckBox.setChecked(true);
			} else
			{
				subwayCheckBox.setChecked(false);
			}
		} else
		{
			// Add mode starts from an empty route of type CUSTOMER with flag 1 and empty names,
			// which RoWay.equals needs. originalRoWay is a copy of that empty route.
			currentRoWay = new RoWay();
			currentRoWay.setWay_type(RouteType.CUSTOMER.getValue());
			currentRoWay.setFlag(1);
			currentRoWay.setFroms("");
			currentRoWay.setTos("");
			try
			{
				originalRoWay = currentRoWay.clone();
			} catch (CloneNotSupportedException e)
			{
				e.printStackTrace();
			}
		}

		Person currentPerson = DaDaApplication.getInstance().getCurrentPerson();
		// Drivers see only the two points. The rows are hidden, but the route's subway and time
		// fields keep the values they had.
		if (currentPerson.isDriver())
		{
			// 司机隐藏地铁和时间两行
			findViewById(R.id.route_ll_goto_subway).setVisibility(View.GONE);
			findViewById(R.id.route_ll_time).setVisibility(View.GONE);
		}

	}

	/**
	 * Null or empty values are skipped, so that view keeps its earlier text or hint. Callers pass
	 * all three current fields: after a start point is picked, the end and time views are
	 * rewritten with the same values.
	 */
	private void refreshRouteTexts(final String startPoint, final String endPoint, final String time)
	{
		if (!StringUtils.isNull(startPoint))
		{
			startPointView.setText(startPoint);
		}
		if (!StringUtils.isNull(endPoint))
		{
			stopPointView.setText(endPoint);
		}
		if (!StringUtils.isNull(time))
		{
			timeView.setText(time);
		}
	}

	@Override
	protected void destory()
	{
		// Drops view, dialog and calendar references when the screen is torn down. timeSetListener
		// writes into calendar, so it cannot run after this.
		startPointView = null;
		stopPointView = null;
		timeView = null;
		timeView = null;
		timePickerDialog = null;
		calendar = null;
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
		// Request code 0 marks the start point, and onActivityResult treats every other code as
		// the end point, so the codes here must stay in step with it.
		switch (v.getId())
		{
		// 起点位置选择
			case R.id.route_ll_start_location:
			{
				Intent intent = new Intent(this, MapLocationActivity.class);
				intent.putExtra("mapTitle", "起点选择");
				// In edit mode the map screen gets the current point to start from. In add mode
				// nothing is passed, since the points may still be empty.
				if (1 == routeType)
				{// 修改需要传递值

					intent.putExtra("address", buildAddress(currentRoWay, true));
				}
				UIUtils.startActivityForResultWithAnimation(this, intent, 0);
			}
				break;
			// 终点位置选择
			case R.id.route_ll_stop_location:
			{
				Intent intent = new Intent(this, MapLocationActivity.class);
				intent.putExtra("mapTitle", "终点选择");
				if (1 == routeType)
				{// 修改需要传递值

					intent.putExtra("address", buildAddress(currentRoWay, false));
				}
				UIUtils.startActivityForResultWithAnimation(this, intent, 1);
			}

				break;
			// 时间选择
			case R.id.route_ll_time:
				showTimePicker();
				break;
			default:
				break;
		}
	}

	/**
	 * Builds the map screen's starting point. The key is the place name, and the gps string is
	 * turned into a LatLng by UIUtils.getLatLngWithLATLNG. onActivityResult writes that string as
	 * lat,lng: lat 31.23 and lng 121.47 give "31.23,121.47".
	 */
	private Address buildAddress(RoWay ro, boolean isStart)
	{
		Address add = new Address();
		add.setKey(isStart ? ro.getFroms() : ro.getTos());
		LatLng lt = UIUtils.getLatLngWithLATLNG(isStart ? ro.getFrom_gps() : ro.getTo_gps());
		add.setLat(lt.latitude);
		add.setLng(lt.longitude);
		return add;
	}

	/**
	 * Clears timeChanged so a pick from an earlier dialog is not applied again. It then opens a
	 * 24-hour picker at the route's schedule time, as parsed by DateUtils.HHSSTIME2CALANDER.
	 */
	private void showTimePicker()
	{
		timeChanged = false;
		Calendar scheduleCalendar = DateUtils.HHSSTIME2CALANDER(currentRoWay.getSchedule_time());
		int hour = scheduleCalendar.get(Calendar.HOUR_OF_DAY);
		int minute = scheduleCalendar.get(Calendar.MINUTE);

		timePickerDialog = new TimePickerDialog(this, timeSetListener, hour, minute, true);
		timePickerDialog.setOnDismissListener(dismissListener);
		// show can throw BadTokenException when the window is no longer valid. The picker is then
		// skipped without notice.
		try
		{
			timePickerDialog.show();
		} catch (WindowManager.BadTokenException e)
		{
			// 窗口已失效，忽略
		}

	}

	// 时间选择器保存事件
	private final DialogInterface.OnDismissListener dismissListener = new DialogInterface.OnDismissListener()
	{

		// Runs on every dismiss, cancel included. Only if onTimeSet fired first is calendar
		// formatted by DateUtils.getHHMMTime, stored as schedule_time and shown. Clearing the flag
		// keeps a later plain dismiss from writing the time again.
		@Override
		public void onDismiss(DialogInterface dialog)
		{
			if (timeChanged)
			{
				String time = DateUtils.getHHMMTime(calendar);

				currentRoWay.setSchedule_time(time);
				timeChanged = false;
				refreshRouteTexts(currentRoWay.getFroms(), currentRoWay.getTos(), currentRoWay.getSchedule_time());
			}
		}
	};


	// 时间点选变化监听器
	private final TimePickerDialog.OnTimeSetListener timeSetListener = new TimePickerDialog.OnTimeSetListener()
	{

		// TimePickerDialog calls this when the user confirms a time. Picking 7:30 sets HOUR_OF_DAY
		// 7 and MINUTE 30 on the shared calendar, and the time reaches the route only on dismiss.
		@Override
		public void onTimeSet(TimePicker view, int hourOfDay, int minute)
		{
			calendar.set(Calendar.HOUR_OF_DAY, hourOfDay);
			calendar.set(Calendar.MINUTE, minute);
			timeChanged = true;
		}
	};


	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		// resultCode is not checked. Any returned Intent is taken, and it is expected to hold an
		// Address under "address".
		if(data != null)
		{
			Address address = (Address) data.getSerializableExtra("address");
			if(requestCode == 0)
			{
				currentRoWay.setFroms(address.getKey());
				// Stored as "lat,lng", the same form buildAddress parses when the map is reopened.
				currentRoWay.setFrom_gps(new StringBuilder().append(address.getLat()).append(",").append(address.getLng()).toString());
			}else {
				currentRoWay.setTos(address.getKey());
				currentRoWay.setTo_gps(new StringBuilder().append(address.getLat()).append(",").append(address.getLng()).toString());
			}
			refreshRouteTexts(currentRoWay.getFroms(), currentRoWay.getTos(), currentRoWay.getSchedule_time());
		}
	}
	
	@Override
	public void doClickConfirmButton()
	{
		super.doClickConfirmButton();
		// Add mode (0) validates first and sends the fields one by one with addCusRoWay. Edit mode
		// (1) sends the whole route through upCusRoWay with no validation. Other values send
		// nothing. Loading dialog 1 stays open until one of the event handlers below dismisses it.
		switch (routeType)
		{
			case 0:
				if (validateRoWay())
				{
					DialogLoadingUtil.showDialog(1, this);
					VolleyUtils.addCusRoWay(currentRoWay.getFroms(), currentRoWay.getTos(), currentRoWay.getFrom_gps(),
							currentRoWay.getTo_gps(), currentRoWay.getSchedule_time(), currentRoWay.getWay_type(),
							currentRoWay.getFlag());
				}
				break;
			case 1:
				DialogLoadingUtil.showDialog(1, this);
				VolleyUtils.upCusRoWay(currentRoWay);
				break;
			default:
				break;
		}

	}

	/**
	 * Returns false and shows a toast when the route is null, or when either name, either gps
	 * string or the schedule time is empty per StringUtils.isNull. way_type and flag are not
	 * checked.
	 */
	private boolean validateRoWay()
	{
		boolean valid = true;
		if (currentRoWay == null || StringUtils.isNull(currentRoWay.getFroms())
				|| StringUtils.isNull(currentRoWay.getFrom_gps()) || StringUtils.isNull(currentRoWay.getTo_gps())
				|| StringUtils.isNull(currentRoWay.getTos()) || StringUtils.isNull(currentRoWay.getSchedule_time()))
		{
			valid = false;
			UIUtils.showToast("请填写相关信息");
		}
		return valid;
	}

	/**
	 * Result of a submit: closes loading dialog 1, opened in doClickConfirmButton, and leaves the
	 * screen.
	 */
	@SuppressWarnings("unused")
	public void onEventMainThread(RouteFinishEvent event)
	{
		DialogLoadingUtil.dismissDialog(1);
		finish();
	}

	/**
	 * Ends the screen the same way for a RouteChangedEvent.
	 */
	@SuppressWarnings("unused")
	public void onEventMainThread(RouteChangedEvent event)
	{
		DialogLoadingUtil.dismissDialog(1);
		finish();
	}

	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler()
	{
		// Every message first closes loading dialog 1. The three failure codes share one path, and
		// the error string in obj is shown only when it is non-empty.
		public void handleMessage(Message msg)
		{
			DialogLoadingUtil.dismissDialog(1);
			super.handleMessage(msg);

			switch (msg.what)
			{
				case R.id.handler_volley_get_data_1_success:
				{
					Person person = (Person) msg.obj;
					if (person != null)
					{
						DaDaApplication.getInstance().getCurrentPerson().setWork_time(person.getWork_time());
						ContentValues values = new ContentValues();
						values.put("host_time", person.getWork_time());
						DatabaseUtil.updatePerson(person, values);
						timeView.setText(person.getWork_time());
					} else
					{
						UIUtils.showToast("修改失败，请重试！");
					}
				}
					break;
				case R.id.handler_volley_get_data_2_success:
				{
					Person person = (Person) msg.obj;
					if (person != null)
					{
						DaDaApplication.getInstance().getCurrentPerson().setHost_time(person.getHost_time());
						ContentValues values = new ContentValues();
						values.put("work_time", person.getHost_time());
						DatabaseUtil.updatePerson(person, values);
					} else
					{
						UIUtils.showToast("修改失败，请重试！");
					}
				}
					break;
				case R.id.handler_volley_get_data_1_failed:
				case R.id.handler_volley_get_data_2_failed:
				case R.id.handler_volley_get_data_3_failed:// 请求失败
				{
					String error = (String) msg.obj;
					if (!StringUtils.isNull(error))
					{
						UIUtils.showToast(error);
					}
				}
					break;
				default:
					break;
			}
		}
	};

	@Override
	public String getTitleText()
	{
		// Callers may set the title with the "title_change_route" extra. A missing or empty extra
		// falls back to the default title.
		String title_change_route = getIntent().getStringExtra("title_change_route");
		if (StringUtils.isNull(title_change_route))
		{
			title_change_route = "路线修改";
		}
		return title_change_route;
	}

	@Override
	public void initConfirmButton()
	{
		super.initConfirmButton();
		getConfirmButtonTextView().setText("完成");
	}

	@Override
	public void onBackPressed()
	{
		// Leaves only when nothing changed. Otherwise checkUnsavedChanges has already shown a
		// dialog, and the user stays on the screen.
		if (checkUnsavedChanges())
		{
			super.onBackPressed();
		}
	}

	/**
	 * 返回或者返回键监听是否有过改动
	 * @return 没有改动时返回 true
	 */
	private boolean checkUnsavedChanges()
	{
		/**
		 * 监听是否有编辑，如果有，弹框提示
		 */
		boolean result = true;
		// Changes are judged by RoWay.equals against the snapshot from init. In add mode that
		// snapshot is the empty route.
		if (!currentRoWay.equals(originalRoWay))
		{
			// Returning false keeps the caller from closing the screen, so the dialog decides.
			// Confirm submits through doClickConfirmButton and the screen closes on the result
			// event. Cancel does nothing more, leaving the user on the screen.
			result = false;
			String status = "是否需要提交？";
			// Any exception while building or showing the dialog is swallowed, and false is still
			// returned.
			try
			{
			DialogConfirm dialog = new DialogConfirm(this, true, status, null,
						null,null)
				{
					@Override
					protected void onConfirmClick()
					{
						RouteChangeActivity.this.doClickConfirmButton();
					}

					@Override
					protected void onCancelClick()
					{

					}
				};
				dialog.show();
			} catch (Exception e)
			{

			}
		}
		return result;
	}
}
