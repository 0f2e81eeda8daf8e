/*
 * Screen for starting a carpool order. init restores the user's last saved order for the route
 * type given in the intent; when there is none, it uses the profile's home and work addresses and
 * times. The user then picks pickup and drop-off points, departure time, seat count and a subway
 * drop. Prices arrive asynchronously: requestPoolPrice sends a request and the EventcapoolPrice
 * handler stores and shows the result. Map and subway pickers report back through
 * onActivityResult. Publishing saves the order locally, replacing earlier rows for the same route
 * type and user, then sends it, and EventPublishOrder moves on to the main board.
 */
package com.zendania.DaDa.ui.order;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.zendania.DaDa.BaseActivity;
import com.zendania.DaDa.DaDaApplication;
import com.zendania.DaDa.R;
import com.zendania.DaDa.bean.Address;
import com.zendania.DaDa.bean.AllOpt;
import com.zendania.DaDa.bean.OrderStartModel;
import com.zendania.DaDa.bean.Person;
import com.zendania.DaDa.bean.model.SubwayPoint;
import com.zendania.DaDa.bean.model.all_price;
import com.zendania.DaDa.enums.Enum_Route_type;
import com.zendania.DaDa.events.http.EventPublishOrder;
import com.zendania.DaDa.events.http.EventcapoolPrice;
import com.zendania.DaDa.events.EventGetAllOpt;
import com.zendania.DaDa.http.VolleyStringHelper;
import com.zendania.DaDa.http.VolleyUtils;
import com.zendania.DaDa.ui.HighSettingActivity;
import com.zendania.DaDa.ui.MainBoardActivity;
import com.zendania.DaDa.ui.SayWordsActivity;
import com.zendania.DaDa.ui.WebViewActivity;
import com.zendania.DaDa.ui.map.MapThreeButtonActivity;
import com.zendania.DaDa.ui.map.SubwayOfNearByActivity;
import com.zendania.DaDa.utils.DateUtils;
import com.zendania.DaDa.utils.DialogLoadingUtil;
import com.zendania.DaDa.utils.LogUtils;
import com.zendania.DaDa.utils.SharedPreferenceUtil;
import com.zendania.DaDa.utils.StringUtils;
import com.zendania.DaDa.utils.UIUtils;
import com.zendania.DaDa.widget.DateTimePickerDialog;
import com.zendania.DaDa.widget.animators.AnimatorBiggerButton;
import com.umeng.analytics.MobclickAgent;

import java.util.Calendar;
import java.util.List;

import org.litepal.crud.DataSupport;

/**
 * 发起拼车
 */
public class OrderStartActivity extends BaseActivity {
	private TextView tvFromLocation;
	private TextView tvCompany;
	private TextView tvCompanyTitle;
	View			timeNowaitView;
	private TextView tvTimeOrderStart;

	private TextView tvDistance;
	/**
	 * Options row from the local database. Its price-rule link is opened in a WebView from the
	 * tv_cal_rule click.
	 */
	private AllOpt allOpt;

	private Person person = null;

	Intent mIntent = null;

	/**
	 * Pickup point. While it is null, the order cannot be published and the subway picker will not
	 * open.
	 */
	Address fromAddress = null;
	/**
	 * Drop-off point. getStopAddress fills it from the profile the first time refreshView runs
	 * without one.
	 */
	Address toAddress = null;
	
	private View sayWordsView=null;
	/**
	 * Departure time. init replaces it, the time picker overwrites it, and publishing formats it
	 * as schedule_time.
	 */
	private	Calendar orderCalendar=null;
	
	private int defaultSeat=1;	
	
	/* 价格信息*/
	private all_price price=null;
	
	/* 选择的座位数*/
	private int seatCount=1;
	
	private AnimatorBiggerButton oneSeatButton;
	private AnimatorBiggerButton twoSeatButton;
	private AnimatorBiggerButton threeSeatButton;
	
	private TextView tvPrice;
	private TextView tvBringToSubway;
	private CheckBox cbBringToSubway;
	/**
	 * Follows the subway checkbox through its listener. Restored from the saved order in init.
	 */
	private boolean takeToSubway;
	/**
	 * Route type from the "time_type" extra, or -1 when absent. It is compared with
	 * Enum_Route_type values and used as the filter for saved rows.
	 */
	private int timeType;
	private SubwayPoint subwayPoint;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Any value other than "1", including a missing one, is overwritten with "2" and hides the
		// view.
		if("1".equals(SharedPreferenceUtil.read("KEY_ON_TIME"))){
			timeNowaitView.setVisibility(View.VISIBLE);
		}else{
			SharedPreferenceUtil.save("KEY_ON_TIME", "2");
			timeNowaitView.setVisibility(View.GONE);
		}
	}

	@Override
	protected int getContentView() {
		return R.layout.activity_order_start;
	}

	@Override
	protected void init() {
		setTitle("发起订单");

		timeType = getIntent().getIntExtra("time_type", -1);

		person = DaDaApplication.getInstance().getCurrentUser();

		orderCalendar = Calendar.getInstance();

		// Both filters are passed as plain strings with no wildcards, so LIKE matches rows for
		// exactly this route type and user. Only the first match is used below.
		List<OrderStartModel> oms = DataSupport
				.where("type like ? and person_uid like ?", timeType + "",
						person.getUid() + "").find(OrderStartModel.class);
		// With no saved order, three seats are the default and the time comes from the profile:
		// work time for WORK_ON, host time for any other type. The addresses stay null here.
		if (oms == null || oms.size() == 0) {
			seatCount = 3;
			threeSeatButton.setSelected(true);
			if (Enum_Route_type.WORK_ON.getValue()==timeType) {
				orderCalendar = DateUtils.HHSSTIME2CALANDER(person
						.getWork_time());
			} else {
				orderCalendar = DateUtils.HHSSTIME2CALANDER(person
						.getHost_time());
			}
		} else {
			OrderStartModel om = oms.get(0);
			if (om != null) {
				fromAddress=new Address();
				fromAddress.setKey(om.getFromKey());
				fromAddress.setLat(om.getLat_from());
				fromAddress.setLng(om.getLng_From());
				
				toAddress=new Address();
				toAddress.setKey(om.getToKey());
				toAddress.setLat(om.getLat_to());
				toAddress.setLng(om.getLng_to());
				
				seatCount=om.getSeatCount();
				takeToSubway = om.getTake_to_subway() == 1 ? true : false;
				subwayPoint = om.getSubwayPoint();

				orderCalendar = DateUtils
						.getCalendarWithYYMMDDHHMMSSTime(om.getTime());
				
				// A saved seat count outside 1 to 3 leaves every seat button unselected.
				clearSeatSelection();
				if(seatCount==1){
					oneSeatButton.setSelected(true);
				}else if(seatCount==2){
					twoSeatButton.setSelected(true);
				}else if(seatCount==3){
					threeSeatButton.setSelected(true);
				}
				
				cbBringToSubway.setChecked(takeToSubway);
				if (subwayPoint != null
						&& subwayPoint.getName() != null) {
					if (takeToSubway) {
						tvBringToSubway.setText(subwayPoint.getName());
					}
				}
				
				// price is still null at this point, so a request goes out whenever both restored
				// addresses have positive coordinates.
				requestPoolPrice();
			}
		}
		// 选中的时间是在当前时间之前的，默认加一天
		if (!DateUtils.isBefore(orderCalendar)) {
			// Calendar.add carries across month and year ends; for example, 31 December plus one
			// day becomes 1 January of the next year.
			orderCalendar.add(Calendar.DAY_OF_YEAR, 1);
		}
		allOpt = AllOpt.findFirst(AllOpt.class);

		// Fetches options when none are cached or the price-rule link is missing. The EventGetAllOpt
		// handler stores the result.
		if (allOpt == null || allOpt.getPrice_rule() == null) {
			VolleyUtils.getAllOpt(2);
		}
	}

	@Override
	protected void initView() {
		tvFromLocation = (TextView) findViewById(R.id.tv_aboard_location);
		tvCompany = (TextView) findViewById(R.id.tv_company);
		tvCompanyTitle = (TextView) findViewById(R.id.tv_company_title);
		timeNowaitView = findViewById(R.id.tv_time_nowait);
		tvDistance = (TextView) findViewById(R.id.tv_distance);
		tvTimeOrderStart = (TextView) findViewById(R.id.tv_time_order_start);
		sayWordsView=findViewById(R.id.bt_to_say_somethings);
		sayWordsView.setOnClickListener(this);
		oneSeatButton=(AnimatorBiggerButton) findViewById(R.id.one_seat);
		twoSeatButton=(AnimatorBiggerButton) findViewById(R.id.two_seat);
		threeSeatButton=(AnimatorBiggerButton) findViewById(R.id.three_seat);
		
		tvPrice=(TextView) findViewById(R.id.tv_price);
		tvBringToSubway=(TextView) findViewById(R.id.tv_bring_to_subway);
		cbBringToSubway=(CheckBox) findViewById(R.id.cb_bring_to_subway);
		
		// setChecked calls made from code also fire this listener when the state changes, for
		// example in refreshView and onActivityResult.
		cbBringToSubway.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				takeToSubway=isChecked;
				if (isChecked) {
					if (subwayPoint==null || StringUtils.isNull(subwayPoint.getName())) {
						// Checking the box without a named station opens the subway picker. That
						// click path unchecks the box again if there is no pickup with positive
						// coordinates.
						onClick(findViewById(R.id.ll_bring_to_subway));
					}else {
						tvBringToSubway.setText(subwayPoint.getName());
					}
				}else {
					tvBringToSubway.setText("捎个人去地铁 5元/位");
				}
			}
		});
	}

	private void refreshView() {
		getStopAddress();
		if(Enum_Route_type.WORK_OFF.getValue()==timeType){
			tvCompanyTitle.setText("下车地点");
		}else{
			tvCompanyTitle.setText("下车地点");
		}
		if (fromAddress == null) {
			tvFromLocation.setText("请填写准确载客地点");
		}else {
			tvFromLocation.setText(fromAddress.getKey());
		}
		tvCompany.setText(toAddress.getKey());
		// The time text is the tomorrow label from DateUtils followed by the hour and minute.
		tvTimeOrderStart.setText(DateUtils.getTomorrowText(orderCalendar)+DateUtils.getHHMMTime(orderCalendar));
		
		String words=SharedPreferenceUtil.read("KEY_say_some_words");
		if(StringUtils.isNull(words)){
			sayWordsView.setSelected(false);
		}else{
			sayWordsView.setSelected(true);
		}
		// Without a named station, the box is forced off, and the listener then resets the prompt
		// text.
		if(subwayPoint==null || StringUtils.isNull(subwayPoint.getName())){
			cbBringToSubway.setChecked(false);
		}	
	}

	@Override
	protected void onPause() {
		MobclickAgent.onPageEnd("发起拼车");
		super.onPause();
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.ll_aboard_location_start_order:

			mIntent = new Intent(this, MapThreeButtonActivity.class);
			mIntent.putExtra("mapTitle", "起点设置");
			// getStartAddress returns a profile default without storing it, so fromAddress stays
			// null until the map returns an address.
			mIntent.putExtra("address", getStartAddress());
			mIntent.putExtra("tv_top_tips", "拖动地图选择准确的搭人地点");
			UIUtils.startActivityForResultWithAnimation(this,
					mIntent, 116);
			break;
		case R.id.ll_company_start_order:
			mIntent = new Intent(this, MapThreeButtonActivity.class);
			mIntent.putExtra("mapTitle", "终点设置");
			mIntent.putExtra("tv_top_tips", "拖动地图选择您的目的地");
			mIntent.putExtra("address", getStopAddress());
			UIUtils.startActivityForResultWithAnimation(this,
					mIntent, 117);
			break;
		case R.id.ll_time_start_order:
			showTimePicker();
			break;
		case R.id.tv_cal_rule:
			// Tapping does nothing until options are loaded and the rule link is non-empty.
			String url = allOpt == null ? null : allOpt.getPrice_rule();
			if (!StringUtils.isNull(url)) {
				Intent intent = new Intent(this, WebViewActivity.class);
				intent.putExtra("uurl", url);
				UIUtils.startActivityWithAnimation(this,
						intent, false);
			}
			break;
		case R.id.ll_bring_to_subway:
			if(fromAddress!=null){
				double lat=fromAddress.getLat();
				double lng=fromAddress.getLng();
				// Both coordinates must be positive; zero or negative values, such as an unset
				// 0,0, count as no pickup.
				if(lat>0 && lng>0){
					mIntent = new Intent(this, SubwayOfNearByActivity.class);
					mIntent.putExtra("address", fromAddress);
					if (subwayPoint!=null) {
						mIntent.putExtra("oldSubway", subwayPoint);
					}
					UIUtils.startActivityForResultWithAnimation(this, mIntent, 120);
				}else {
					cbBringToSubway.setChecked(false);
					UIUtils.showToast("请先选择上车地址！");
				}
			}else {
				cbBringToSubway.setChecked(false);
				UIUtils.showToast("请先选择上车地址！");
			}
			break;
		case R.id.btn_publish_order:
			//验证数据是否完整
			if(checkOrderValid()){
				// Dialog 1 is closed by either the EventPublishOrder or the EventcapoolPrice handler.
				DialogLoadingUtil.showDialog(1, this);
				int time_type=timeType;
				String schedule_time=DateUtils.getYYMMDDMMHHSS(orderCalendar);
				
				/* 保存订单信息*/
				OrderStartModel os = new OrderStartModel();
				// The same values are saved locally so that init can restore them on the next
				// visit.
				os.setAllWithAddress(fromAddress,toAddress,schedule_time,seatCount,takeToSubway,subwayPoint);
				os.setType(timeType);
				os.setPerson_uid(person.getUid());
				// Removes every saved row of this route type and user before saving. That way init() reads
				// this order back as the first match next time.
				DataSupport.deleteAll(OrderStartModel.class, "type like ? and person_uid like ?",
						timeType + "", person.getUid() + "");
				os.save();
				
				String address_from = fromAddress.getKey();
				String address_from_gps = fromAddress.getLat() + "," + fromAddress.getLng();
				String address_to = toAddress.getKey();
				String address_to_gps = toAddress.getLat() + "," + toAddress.getLng();
				// The subway string is built from the point and from the box state at this moment,
				// not from takeToSubway.
				String subway_point = VolleyStringHelper.getInstance().getSubwayPoint(subwayPoint, cbBringToSubway.isChecked());
				float pool_price = getSeatPrice();			//座位价格
				int seat_sum = seatCount;							//单一订单的座位数
				// price is non-null here because checkOrderValid returned true.
				float destination = price.getDestination();
				int on_time;												//是否及时出发
				String on_time_str = SharedPreferenceUtil.read("KEY_ON_TIME");
				try{
					// A missing or non-numeric preference makes Integer.valueOf throw
					// NumberFormatException, and the default on_time_yes is used. The two settings
					// below fall back to their ALL defaults in the same way.
					on_time = Integer.valueOf(on_time_str);
				}catch(Exception e){
					on_time = VolleyStringHelper.on_time_yes;
				}
				int pass_subway = cbBringToSubway.isChecked() ? VolleyStringHelper.pass_Subway_yes : VolleyStringHelper.pass_Subway_no ;
				String push_company_str = SharedPreferenceUtil.read("KEY_PUSH_COMPANY");
				int push_company;
				try{
					push_company = Integer.valueOf(push_company_str);
				}catch(Exception e){
					push_company = VolleyStringHelper.push_company_ALL;
				}
				String push_sex_str = SharedPreferenceUtil.read("KEY_PUSH_SEX");
				int push_sex;
				try{
					push_sex = Integer.valueOf(push_sex_str);
				}catch(Exception e){
					push_sex = VolleyStringHelper.push_sex_ALL;
				}
				String comment = SharedPreferenceUtil.read("KEY_say_some_words");
				if(StringUtils.isNull(comment)){
					// An empty string is sent when no comment is stored.
					comment = "";
				}
				VolleyUtils.publishOrder(time_type, schedule_time, address_from, 
						address_from_gps, address_to, address_to_gps, 
						subway_point, pool_price, seat_sum, destination, 
						on_time, pass_subway, push_company, push_sex, 1, comment);
			}
			
			break;
		case R.id.bt_to_say_somethings:
			mIntent = new Intent(this, SayWordsActivity.class);
			startActivity(mIntent);
			break;
		default:
			break;
		}
	}
	
	/**
	 * A missing pickup shows a toast. A missing price fires a request and returns false, so the
	 * user must tap publish again after the price arrives. If the coordinates are not positive, no
	 * request is sent and nothing is shown.
	 */
	private boolean checkOrderValid(){
		boolean isValid=false;
		if(fromAddress==null){
			UIUtils.showToast(UIUtils.getString(R.string.please_input_right_aboard_location));
		}else if(price==null){
			requestPoolPrice();
			isValid=false;
		}else{
			isValid=true;
		}
		return isValid;
	}

	/**
	 * On success, closes the loading dialog, opens the main board with CLEAR_TOP, passes the order
	 * id and send count, then finishes this screen.
	 */
	public void onEventMainThread(EventPublishOrder event) {
		DialogLoadingUtil.dismissDialog(1);
		Intent intent = new Intent(this,MainBoardActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intent.putExtra("from", "send_order_start");
		intent.putExtra("getOrderId", event.getOrderId());
		intent.putExtra("getSendCount",event.getSendCount());
		startActivity(intent);
		finish();
	}
	
	/**
	 * Stores the latest price; showPrice skips the display when it is null.
	 */
	public void onEventMainThread(EventcapoolPrice event){
		DialogLoadingUtil.dismissDialog(1);
		this.price=event.getPrice();
		showPrice();
	}
	
	public void onEventMainThread(EventGetAllOpt event) {
		this.allOpt = event.getAllOpt();
	}
	
	/**
	 * The label always shows the one-seat price shown with 0 as the second showMoney argument,
	 * whatever seatCount is; the seat-specific price is used only when publishing.
	 */
	private void showPrice(){
		if(price!=null){
			tvPrice.setText(UIUtils.showMoney(price.getCommon().getSeat_1(), 0)+"元/位");
			tvDistance.setText("总路程" + price.getDestination() + "km");
		}
	}
	
	/**
	 * With no pickup yet, builds one from the profile: the work address for WORK_OFF and home for
	 * any other type. The result is not kept in fromAddress.
	 */
	private Address getStartAddress() {
		Address address = new Address();
		if (fromAddress != null) {
			address = fromAddress;
		} else {
			String key = "";
			double lat = 0;
			double lng = 0;
			if (Enum_Route_type.WORK_OFF.getValue()==timeType) {
				key = person.getWork();
				lat = Double.valueOf(person.getWork_lat());
				lng = Double.valueOf(person.getWork_lng());
			} else {
				key = person.getHost();
				lat = Double.valueOf(person.getHost_lat());
				lng = Double.valueOf(person.getHost_lng());
			}
			address.setLat(lat);
			address.setLng(lng);
			address.setKey(key);
		}
		return address;
	}

	/**
	 * Mirrors getStartAddress with the ends swapped: home for WORK_OFF, work otherwise. The result
	 * is stored, so it is built at most once while toAddress stays set.
	 */
	private Address getStopAddress() {
		if(toAddress==null){
			toAddress = new Address();
			if (Enum_Route_type.WORK_OFF.getValue()==timeType) {
				toAddress.setLat(Double.valueOf(person.getHost_lat()));
				toAddress.setLng(Double.valueOf(person.getHost_lng()));
				toAddress.setKey(person.getHost());
			} else {
				toAddress.setLat(Double.valueOf(person.getWork_lat()));
				toAddress.setLng(Double.valueOf(person.getWork_lng()));
				toAddress.setKey(person.getWork());
			}
		}
		
		return toAddress;
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	@Override
	protected void onResume() {
		MobclickAgent.onPageStart("发起拼车");
		super.onResume();
		refreshView();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void destory() {
		person = null;
		tvFromLocation = null;
		tvCompany = null;
		timeNowaitView = null;
		tvCompanyTitle = null;
		tvTimeOrderStart = null;
		mIntent = null;
		fromAddress = null;
		toAddress = null;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if(data!=null){
			if (resultCode == 118) {
				Address address = (Address) data.getSerializableExtra("address");
				if(address==null){
					return;
				}
				if (116 == requestCode) {
					fromAddress = address;
				} else {
					toAddress = address;
				}
				
				refreshView();
				
				// Clearing the price is required because requestPoolPrice sends only when price is
				// null; otherwise a changed address would keep the old price.
				price=null;
				// The loading dialog opens only when a request went out. The EventcapoolPrice handler
				// closes it.
				if(requestPoolPrice()){
					DialogLoadingUtil.showDialog(1, this);
				}
			}
			if (resultCode == 121) {
				SubwayPoint sp = (SubwayPoint) data
						.getSerializableExtra("subway");
				if (sp != null) {
					subwayPoint=sp;
					// Checking the box fires the listener with a named station already set, so no
					// second picker opens.
					cbBringToSubway.setChecked(true);
					tvBringToSubway.setText(subwayPoint.getName());
				}
			}
		}
	}
	
	/**
	 * Returns true only when a request was sent. For example, pickup lat 31.2, lng 121.4 and
	 * drop-off 31.3, 121.5 give start "31.2,121.4" and stop "31.3,121.5". A zero in any coordinate
	 * sends nothing and returns false.
	 */
	private boolean requestPoolPrice(){
		boolean flag=false;
		
		if(price==null && fromAddress!=null && toAddress!=null
				&& !(fromAddress.getLat()<=0)
				&& !(fromAddress.getLng()<=0)
				&& !(toAddress.getLat()<=0)
				&& !(toAddress.getLng()<=0)
				&& seatCount>0){
			
			String start = fromAddress.getLat() + "," + fromAddress.getLng();
			String stop = toAddress.getLat() + "," + toAddress.getLng();
			LogUtils.i("OrderCenterActivity", "start:" + start + ",stop:" + stop);
			VolleyUtils.caCalPoolPrice(start, stop);
			
			flag=true;
		}

		return flag;
	}

	/**
	 * The dialog starts from the tomorrow label, day of year, hour and minute of orderCalendar. A
	 * chosen time overwrites orderCalendar with its millisecond value, refreshes the texts and
	 * re-reads KEY_ON_TIME.
	 */
	public void showTimePicker() {
		DateTimePickerDialog dialog = new DateTimePickerDialog(this,DateUtils.getTomorrowText(orderCalendar),orderCalendar.get(Calendar.DAY_OF_YEAR),orderCalendar.get(Calendar.HOUR_OF_DAY),orderCalendar.get(Calendar.MINUTE),true);
		dialog.setOnDateTimeSetListener(new DateTimePickerDialog.OnDateTimeSetListener() {
			@Override
			public void OnDateTimeSet(long date) {
				Calendar c = Calendar.getInstance();
				c.setTimeInMillis(date);
				orderCalendar.setTimeInMillis(date);
				refreshView();
				if(SharedPreferenceUtil.read("KEY_ON_TIME").equals("1")){
					timeNowaitView.setVisibility(View.VISIBLE);
				}else{
					timeNowaitView.setVisibility(View.GONE);
				}
			}
		});
		dialog.show();
	}
	
	@Override
	public void doClickConfirmButton() {
		Intent intent = new Intent(this,HighSettingActivity.class);
		startActivity(intent);
	}
	
	@Override
	public String getTitleText() {
		return getIntent().getStringExtra("activity_title");
	}
	
	@Override
	public void initConfirmButton() {
		super.initConfirmButton();
		getConfirmButtonTextView().setBackgroundResource(R.drawable.nav_screening);
	}

	/**
	 * Clears all three buttons before selecting the tapped one. An id outside the three seat ids
	 * leaves seatCount unchanged even though every button was cleared.
	 */
	public void onSeatClick(View v) {
		clearSeatSelection();
		v.setSelected(true);
		if(price==null){
			// requestPoolPrice only checks that seatCount is positive, so asking before seatCount
			// is updated gives the same outcome.
			requestPoolPrice();
		}
		
		switch (v.getId()) {
			case R.id.one_seat:
				seatCount =1;
				break;
			case R.id.two_seat:
				seatCount=2;
				break;
			case R.id.three_seat:
				seatCount=3;
				break;
			default:
				break;
		}
	}
	
	void clearSeatSelection(){
		oneSeatButton.setSelected(false);
		twoSeatButton.setSelected(false);
		threeSeatButton.setSelected(false);
	}
	
	/**
	 * Returns 0 when no price is held. Otherwise a seat count of 1 gives seat_1, 2 gives seat_2,
	 * and any other value, including 3, gives seat_3.
	 */
	private float getSeatPrice(){
		float price_f;
		if(price==null){
			price_f = 0;
		}else{
			all_price.common c=price.getCommon();
			if(1==seatCount){
				price_f = c.getSeat_1();
			}else if(2==seatCount){
				price_f = c.getSeat_2();
			}else{
				price_f = c.getSeat_3();
			}
		}
		return price_f;
	}
}
