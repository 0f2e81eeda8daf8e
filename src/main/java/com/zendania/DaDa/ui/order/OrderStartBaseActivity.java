/*
 * Base screen for starting a carpool order. Subclasses pick the title, the preference keys
 * (through notOther) and whether a saved draft is restored. This class holds the start and end
 * addresses, seat count, departure time, subway point and fetched price. init restores the user's
 * last draft for the same time type from the LitePal table, and the map and subway pickers report
 * back through onActivityResult. Each address change clears the price and asks for a new one.
 * Server replies arrive through the onEventMainThread handlers, and a publish reply sends the user
 * to the main board.
 */
package com.zendania.DaDa.ui.order;

import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.widget.TextView;

import com.baidu.mapapi.model.LatLng;
import com.zendania.DaDa.DaDaApplication;
import com.zendania.DaDa.R;
import com.zendania.DaDa.bean.Address;
import com.zendania.DaDa.bean.AllOpt;
import com.zendania.DaDa.bean.OrderStartModel;
import com.zendania.DaDa.bean.Person;
import com.zendania.DaDa.bean.RoWay;
import com.zendania.DaDa.bean.model.SubwayPoint;
import com.zendania.DaDa.bean.model.all_price;
import com.zendania.DaDa.events.EventGetAllOpt;
import com.zendania.DaDa.events.http.EventPublishOrder;
import com.zendania.DaDa.events.http.EventRoway;
import com.zendania.DaDa.events.http.EventcapoolPrice;
import com.zendania.DaDa.http.VolleyStringHelper;
import com.zendania.DaDa.http.VolleyUtils;
import com.zendania.DaDa.ui.HighSettingActivity;
import com.zendania.DaDa.ui.MainBoardActivity;
import com.zendania.DaDa.ui.SayWordsActivity;
import com.zendania.DaDa.ui.WebViewActivity;
import com.zendania.DaDa.ui.map.BaseLocationMySelfActivity;
import com.zendania.DaDa.ui.map.MapThreeButtonActivity;
import com.zendania.DaDa.ui.map.SubwayOfNearByActivity;
import com.zendania.DaDa.utils.DateUtils;
import com.zendania.DaDa.utils.DialogLoadingUtil;
import com.zendania.DaDa.utils.LogUtils;
import com.zendania.DaDa.utils.SharedPreferenceUtil;
import com.zendania.DaDa.utils.StringUtils;
import com.zendania.DaDa.utils.UIUtils;
import com.zendania.DaDa.widget.DateTimePickerDialog;
import com.zendania.DaDa.widget.dialog.DialogSeatChoose;
import com.umeng.analytics.MobclickAgent;

import java.util.Calendar;
import java.util.List;

import org.litepal.crud.DataSupport;

public abstract class OrderStartBaseActivity extends BaseLocationMySelfActivity {

	private static final String TAG = "OrderCenterActivity";

	/**
	 * Current user; its uid keys the saved drafts and is read without a null check in init and
	 * publishOrder, so a user must be signed in.
	 */
	private Person person = null;

	Intent intent = null;

	Address aboardAddress = null;

	Address unAboardAddress = null;

	/**
	 * Departure time; starts as now and is replaced by a restored draft time or by the picker's
	 * choice.
	 */
	private Calendar mSchedule_time = null;

	/**
	 * Price and distance from the server; null until an EventcapoolPrice arrives, and publishing
	 * is refused while it is null.
	 */
	private all_price mAll_price = null;

	private AllOpt mAllOpt;

	/**
	 * Time type from the "time_type" extra, -1 when absent; it selects which draft rows are read
	 * and deleted and is sent with the order.
	 */
	private int mtime_type;
	protected TextView tv_aboard_location;
	protected TextView tv_unaboard_location;
	private TextView tv_price;
	protected TextView tv_choose_seat;
	protected TextView tv_choose_time;
	protected TextView tv_choose_talk;
	protected TextView tv_distance;
	protected TextView tv_capon_count;
	protected List<RoWay> roways;
	/**
	 * Default of 3 seats, overwritten by a restored draft or the seat dialog; it also picks which
	 * per-seat price is sent.
	 */
	protected int seatCount = 3;
	private final int saveWay = 1;
	private static final int seat_1 = 1;
	private static final int seat_2 = 2;
	private static final int seat_3 = 3;
	/**
	 * Set once a time has been restored or picked; until then invalidateTexts leaves the time
	 * label empty, and checkCanPublishOrder refuses an empty label.
	 */
	private boolean hasChangedTimes;
	private boolean isTakeToSubway;
	private SubwayPoint mSubwayPoint;
	/**
	 * When true, the start label wraps the address key as the device's own position; a start
	 * picked on the map sets it back to false.
	 */
	protected boolean isLocateAddress;
	private View btn_choose_talk;
	private View btn_choose_subway;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	protected int getContentView() {
		return R.layout.activity_order_start_base;
	}

	@Override
	protected void init() {
		// Requests the user's routes; the answer lands in roways through the EventRoway handler,
		// where subclasses read it in shouldSaveRoute.
		VolleyUtils.getRoWay();
		Intent intent = getIntent();
		mtime_type = intent.getIntExtra("time_type", -1);
		person = DaDaApplication.getInstance().getCurrentUser();
		mSchedule_time = Calendar.getInstance();
		// The draft lookup relies on initView having already assigned btn_choose_subway, which is
		// used below.
		if (shouldInitTexts()) {
			List<OrderStartModel> oms = DataSupport.where("type like ? and person_uid like ?", "" + mtime_type, "" + person.getUid())
					.find(OrderStartModel.class);
			if (oms == null || oms.size() == 0) {
				mSchedule_time = Calendar.getInstance();
			} else {
				// Only the first matching row is used; publishOrder deletes older rows before
				// saving, so normally there is one.
				OrderStartModel om = oms.get(0);
				if (om != null) {
					hasChangedTimes = true;
					aboardAddress = new Address();
					aboardAddress.setKey(om.getFromKey());
					aboardAddress.setLat(om.getLat_from());
					aboardAddress.setLng(om.getLng_From());
					unAboardAddress = new Address();
					unAboardAddress.setKey(om.getToKey());
					unAboardAddress.setLat(om.getLat_to());
					unAboardAddress.setLng(om.getLng_to());
					seatCount = om.getSeatCount();
					isTakeToSubway = om.getTake_to_subway() == 1;
					mSubwayPoint = om.getSubwayPoint();
					mSchedule_time = DateUtils.getCalendarWithYYMMDDHHMMSSTime(om.getTime());
					Calendar currentCalendar = Calendar.getInstance();
					// A draft time from an earlier day is moved to today with its hour and minute
					// kept. The year and the day of year are compared.
					if (mSchedule_time.get(Calendar.YEAR) < currentCalendar.get(Calendar.YEAR)
							|| (mSchedule_time.get(Calendar.YEAR) == currentCalendar.get(Calendar.YEAR)
									&& mSchedule_time.get(Calendar.DAY_OF_YEAR) < currentCalendar.get(Calendar.DAY_OF_YEAR))) {
						mSchedule_time.set(Calendar.YEAR, currentCalendar.get(Calendar.YEAR));
						mSchedule_time.set(Calendar.DAY_OF_YEAR, currentCalendar.get(Calendar.DAY_OF_YEAR));
					}
					btn_choose_subway.setSelected(isTakeToSubway);
					// With both restored coordinates positive and no price yet, this starts a
					// price request right away.
					checkCanCal();
				}
			}
			invalidatePrices();
		}
		mAllOpt = AllOpt.findFirst(AllOpt.class);
		// 规则是空的话，主动请求一下～.～
		if (mAllOpt == null || mAllOpt.getPrice_rule() == null) {
			VolleyUtils.getAllOpt(2);
		}
		invalidateSeat();
	}

	/**
	 * Builds the seat button text as the count, a newline and a label. For seatCount 3 the text is
	 * "3\n座位": span 0..1 gives the digit the title size, and the newline and label get the content
	 * size.
	 */
	private void invalidateSeat() {
		String temp = seatCount + "\n座位";
		SpannableStringBuilder builder = new SpannableStringBuilder(temp);
		builder.setSpan(new AbsoluteSizeSpan(UIUtils.getDimens(R.dimen.text_size_runnd_title)), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		builder.setSpan(new AbsoluteSizeSpan(UIUtils.getDimens(R.dimen.text_size_runnd_content)), 1, temp.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		tv_choose_seat.setText(builder);
	}

	@Override
	protected void initView() {
		btn_choose_talk = findViewById(R.id.btn_choose_talk);
		btn_choose_subway = findViewById(R.id.btn_choose_subway);
		tv_choose_seat = (TextView) findViewById(R.id.tv_choose_seat);
		tv_choose_talk = (TextView) findViewById(R.id.tv_choose_talk);
		tv_aboard_location = (TextView) findViewById(R.id.tv_aboard_location);
		tv_unaboard_location = (TextView) findViewById(R.id.tv_company);
		tv_distance = (TextView) findViewById(R.id.tv_distance);
		tv_capon_count = (TextView) findViewById(R.id.tv_capon_count);
		tv_choose_time = (TextView) findViewById(R.id.tv_choose_time);
		tv_price = (TextView) findViewById(R.id.tv_price);
	}

	/**
	 * Refreshes labels and button states from the current fields and preferences; runs on each
	 * onResume, after an address result and after a time is picked.
	 */
	private void invalidateTexts() {
		// Creates the end address if it is missing, so the getKey call below never meets a null.
		getCompanyLocationAddress();
		if (aboardAddress == null) {
			tv_aboard_location.setText("");
		} else {
			String s = isLocateAddress ? "我的位置(" + aboardAddress.getKey() + ")" : aboardAddress.getKey();
			tv_aboard_location.setText(s);
		}
		tv_unaboard_location.setText(unAboardAddress.getKey());
		if (hasChangedTimes) {
			tv_choose_time.setText(DateUtils.getTomorrowText(mSchedule_time) + " " + DateUtils.getHHMMTime(mSchedule_time));
		}
		// Talk text is stored by SayWordsActivity under a key that depends on notOther; a
		// non-empty text marks the talk button selected.
		String words = SharedPreferenceUtil.read(notOther() ? "KEY_say_some_words" : "KEY_say_some_words_other");
		if (StringUtils.isNull(words)) {
			btn_choose_talk.setSelected(false);
		} else {
			btn_choose_talk.setSelected(true);
		}
		// Only clears the subway selection when there is no named point; selecting is done by init
		// and onActivityResult.
		if (mSubwayPoint == null || StringUtils.isNull(mSubwayPoint.getName())) {
			btn_choose_subway.setSelected(false);
		}
		invalidateHighSettingButtonStatus();
	}

	private void invalidateHighSettingButtonStatus() {
		String company = SharedPreferenceUtil.read(notOther() ? "KEY_PUSH_COMPANY" : "KEY_PUSH_COMPANY_OTHER");
		if (!StringUtils.isNull(company)) {
			Integer.valueOf(company);
		}
		String sex = SharedPreferenceUtil.read(notOther() ? "KEY_PUSH_SEX" : "KEY_PUSH_SEX_OTHER");
		if (!StringUtils.isNull(sex)) {
			Integer.valueOf(sex);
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
		case R.id.tv_company:
			intent = new Intent(this, MapThreeButtonActivity.class);
			intent.putExtra("mapTitle", "终点设置");
			intent.putExtra("tv_top_tips", "拖动地图选择您的目的地");
			intent.putExtra("address", getCompanyLocationAddress());
			// Request code 117 is the end-point picker; its result falls into the else branch of
			// onActivityResult.
			UIUtils.startActivityForResultWithAnimation(this, intent, 117);
			break;
		case R.id.tv_price:
			if (mAllOpt != null) {
				String url = mAllOpt.getPrice_rule();
				if (!StringUtils.isNull(url)) {
					Intent intent = new Intent(this, WebViewActivity.class);
					intent.putExtra("uurl", url);
					UIUtils.startActivityWithAnimation(this, intent, false);
				}
			}
			break;
		case R.id.tv_aboard_location:
			intent = new Intent(this, MapThreeButtonActivity.class);
			intent.putExtra("mapTitle", "起点设置");
			intent.putExtra("address", getAboardLocationAddress());
			intent.putExtra("tv_top_tips", "拖动地图选择准确的搭人地点");
			// Request code 116 is the start-point picker, which onActivityResult checks for to
			// update aboardAddress.
			UIUtils.startActivityForResultWithAnimation(this, intent, 116);
			break;
		case R.id.btn_publish_order:
			if (checkCanPublishOrder()) {
				publishOrder();
			}
			break;
		case R.id.rl_choose_time:
		case R.id.tv_choose_time:// 出发时间
			showTimeSetDialog();
			break;
		case R.id.btn_choose_seat:
			try {
				// The seat dialog writes the chosen count back and redraws the button; the price
				// is not re-requested because the reply already holds all three seat prices.
				DialogSeatChoose dialog = new DialogSeatChoose(this, seatCount) {
					@Override
					public void onSeatChoose(int seat_num) {
						OrderStartBaseActivity.this.seatCount = seat_num;
						OrderStartBaseActivity.this.invalidateSeat();
					}
				};
				dialog.show();
			} catch (Exception e) {
			}
			break;
		case R.id.btn_choose_subway:
			// The subway search needs a start with positive latitude and longitude; a missing or
			// unset start only shows a toast.
			if (aboardAddress == null || !((aboardAddress.getLat() > 0) && (aboardAddress.getLng() > 0))) {
				UIUtils.showToast(UIUtils.getString(R.string.please_input_right_aboard_location));
				return;
			}
			intent = new Intent(this, SubwayOfNearByActivity.class);
			intent.putExtra("address", aboardAddress);
			if (mSubwayPoint != null) {
				intent.putExtra("oldSubway", mSubwayPoint);
			}
			UIUtils.startActivityForResultWithAnimation(this, intent, 120);
			break;
		case R.id.btn_choose_talk:
			intent = new Intent(this, SayWordsActivity.class);
			intent.putExtra("SayWordsKey", notOther() ? "KEY_say_some_words" : "KEY_say_some_words_other");
			startActivity(intent);
			break;
		}
	}

	/**
	 * Saves the current choices as this time type's draft, then sends the order. Callers must
	 * first pass checkCanPublishOrder, because mAll_price and both addresses are dereferenced
	 * here.
	 */
	void publishOrder() {
		DialogLoadingUtil.showDialog();
		int time_type = mtime_type;
		String schedule_time = DateUtils.getYYMMDDMMHHSS(mSchedule_time);

		OrderStartModel os = new OrderStartModel();
		os.setAllWithAddress(aboardAddress, unAboardAddress, schedule_time, seatCount, isTakeToSubway, mSubwayPoint);
		os.setType(mtime_type);
		// The button state overrides the subway flag just passed to setAllWithAddress.
		os.setTake_to_subway(btn_choose_subway.isSelected() ? 1 : 0);
		os.setPerson_uid(person.getUid());
		// Every saved row of this time type for this user is removed before saving, so init finds
		// at most this one.
		DataSupport.deleteAll(OrderStartModel.class, "type like ? and person_uid like ?", "" + mtime_type, "" + person.getUid());
		os.save();

		String address_from = aboardAddress.getKey();
		String address_from_gps = aboardAddress.getLat() + "," + aboardAddress.getLng();
		String address_to = unAboardAddress.getKey();
		String address_to_gps = unAboardAddress.getLat() + "," + unAboardAddress.getLng();
		String subway_point = VolleyStringHelper.getInstance().getSubwayPoint(mSubwayPoint, btn_choose_subway.isSelected());
		// Picks the per-seat price for seatCount, e.g. 2 seats sends seat_2.
		float pool_price = getPriceWithSeat();
		int seat_sum = seatCount;
		float destination = mAll_price.getDestination();// 单位是km
		int accept_response = VolleyStringHelper.on_time_no;
		int pass_subway = btn_choose_subway.isSelected() ? VolleyStringHelper.pass_Subway_yes : VolleyStringHelper.pass_Subway_no;// 1表示是 途经地铁
		int push_company = VolleyStringHelper.push_company_ALL;
		String push_company_str = SharedPreferenceUtil.read(notOther() ? "KEY_PUSH_COMPANY" : "KEY_PUSH_COMPANY_OTHER");
		// A missing or non-numeric preference makes Integer.valueOf throw, which keeps the
		// push_company_ALL default; push_sex below works the same way.
		try {
			push_company = Integer.valueOf(push_company_str);
		} catch (Exception e) {
		}
		int push_sex = VolleyStringHelper.push_sex_ALL;
		String push_sex_str = SharedPreferenceUtil.read(notOther() ? "KEY_PUSH_SEX" : "KEY_PUSH_SEX_OTHER");
		try {
			push_sex = Integer.valueOf(push_sex_str);
		} catch (Exception e) {
		}
		String comment = SharedPreferenceUtil.read(notOther() ? "KEY_say_some_words" : "KEY_say_some_words_other");
		if (StringUtils.isNull(comment)) {
			comment = "";
		}
		VolleyUtils.publishOrder(time_type, schedule_time, address_from, address_from_gps, address_to, address_to_gps, subway_point, pool_price, seat_sum,
				destination, accept_response, pass_subway, push_company, push_sex, 1, comment);
	}

	/**
	 * Checks time, start and end in that order and toasts the first one missing. With no price yet
	 * it starts the price request and returns false, so the user must tap publish again once the
	 * price has arrived.
	 */
	private boolean checkCanPublishOrder() {
		String time = tv_choose_time.getText().toString();
		if (StringUtils.isNull(time)) {
			UIUtils.showToast("请选择时间");
			return false;
		}
		if (aboardAddress == null || StringUtils.isNull(aboardAddress.getKey())) {
			UIUtils.showToast(UIUtils.getString(R.string.please_input_right_aboard_location));
			return false;
		}
		if (unAboardAddress == null || StringUtils.isNull(unAboardAddress.getKey())) {
			UIUtils.showToast(UIUtils.getString(R.string.please_input_right_company_location));
			return false;
		}
		if (mAll_price == null) {
			checkCanCal();
			return false;
		}
		return true;
	}

	/**
	 * Publish succeeded: closes the loading dialog and hands the new order id and send count to
	 * MainBoardActivity, clearing activities above it.
	 */
	public void onEventMainThread(EventPublishOrder event) {
		DialogLoadingUtil.dismissDialog(1);
		Intent intent = new Intent(this, MainBoardActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intent.putExtra("from", "send_order_start");
		intent.putExtra("getOrderId", event.getOrderId());
		intent.putExtra("getSendCount", event.getSendCount());
		startActivity(intent);
		finish();
	}

	/**
	 * Price reply: stores it and redraws price, distance and carbon figures.
	 */
	public void onEventMainThread(EventcapoolPrice event) {
		DialogLoadingUtil.dismissDialog(1);
		mAll_price = event.getPrice();
		invalidatePrices();
	}

	public void onEventMainThread(EventRoway event) {
		roways = event.getLists();
	}

	public void onEventMainThread(EventGetAllOpt event) {
		mAllOpt = event.getAllOpt();
	}

	/**
	 * Shows the one-seat price no matter what seatCount is. The carbon value is divided by 1000
	 * before formatting with two decimals, so a value of 1500 gives 1.5. A failure while building
	 * that label is ignored, leaving the rest shown.
	 */
	private void invalidatePrices() {
		if (mAll_price != null) {
			tv_price.setText(UIUtils.showMoney(mAll_price.getCommon().getSeat_1(), 0) + "元/位");
			tv_distance.setText("约" + mAll_price.getDestination() + "km");
			try {
				tv_capon_count.setText("预计减少碳排放" + UIUtils.showMoney(mAll_price.getCommon().getCo2() / 1000f, 2) + "kg");
			} catch (Exception e) {
			}
		}
	}

	/**
	 * Lazily creates the start address so the map picker always receives an object.
	 */
	private Address getAboardLocationAddress() {
		if (aboardAddress == null) {
			aboardAddress = new Address();
		}
		return aboardAddress;
	}

	private Address getCompanyLocationAddress() {
		if (unAboardAddress == null) {
			unAboardAddress = new Address();
		}
		return unAboardAddress;
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	@Override
	protected void onResume() {
		MobclickAgent.onPageStart("发起拼车");
		super.onResume();
		// Refresh happens here because SayWordsActivity and HighSettingActivity are started
		// without a result and change preferences read by invalidateTexts.
		invalidateTexts();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void destory() {
		super.destory();
		person = null;
		tv_aboard_location = null;
		tv_unaboard_location = null;
		tv_choose_time = null;
		intent = null;
		aboardAddress = null;
		unAboardAddress = null;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (data != null) {
			// Result code 118 carries a picked address; request code 116 means the start, and any
			// other request means the end.
			if (resultCode == 118) {
				Address address = (Address) data.getSerializableExtra("address");
				if (address == null) {
					return;
				}
				if (116 == requestCode) {
					isLocateAddress = false;
					aboardAddress = address;
					tv_aboard_location.setCompoundDrawablesWithIntrinsicBounds(R.drawable.list_start_bg, 0, 0, 0);
				} else {
					unAboardAddress = address;
				}
				invalidateTexts();
				// 获得新的位置后，重新获取算价信息
				mAll_price = null;
				// The loading dialog is shown only when a request was actually sent, that is when
				// both points have positive coordinates.
				if (checkCanCal()) {
					DialogLoadingUtil.showDialog(1, this);
				}
			}
			// Result code 121 carries a subway point; the button is selected only when the point
			// has both a name and GPS text.
			if (resultCode == 121) {
				SubwayPoint sp = (SubwayPoint) data.getSerializableExtra("subway");
				if (sp != null) {
					mSubwayPoint = sp;
					if (StringUtils.isNull(sp.getName()) || StringUtils.isNull(sp.getGps())) {
						btn_choose_subway.setSelected(false);
					} else {
						btn_choose_subway.setSelected(true);
					}
				}
			}
		}
	}

	/**
	 * Sends a price request only when no price is held, both addresses exist, all four coordinates
	 * are above zero and seatCount is positive. It returns whether a request went out, so a point
	 * at lat 0 returns false and nothing is requested.
	 */
	private boolean checkCanCal() {
		if (mAll_price == null && aboardAddress != null && unAboardAddress != null && !(aboardAddress.getLat() <= 0.0) && !(aboardAddress.getLng() <= 0.0)
				&& !(unAboardAddress.getLat() <= 0.0) && !(unAboardAddress.getLng() <= 0.0) && seatCount > 0) {
			String start = aboardAddress.getLat() + "," + aboardAddress.getLng();
			String stop = unAboardAddress.getLat() + "," + unAboardAddress.getLng();
			LogUtils.i(TAG, "start:" + start + ",stop:" + stop);
			VolleyUtils.caCalPoolPrice(start, stop);
			return true;
		}
		return false;
	}

	public void showTimeSetDialog() {
		// Works on a clone so that cancelling the picker leaves mSchedule_time unchanged; with no
		// time shown yet, the picker starts from the calendar DateUtils derives from now.
		Calendar calender_new = (Calendar) mSchedule_time.clone();
		String choose_time_str = tv_choose_time.getText().toString();
		if (StringUtils.isNull(choose_time_str)) {
			calender_new = DateUtils.getTwentyMinutesLateCalendar(Calendar.getInstance());
		}
		DateTimePickerDialog dialog = new DateTimePickerDialog(this, DateUtils.getTomorrowText(calender_new), calender_new.get(Calendar.DAY_OF_YEAR),
				calender_new.get(Calendar.HOUR_OF_DAY), calender_new.get(Calendar.MINUTE), notOther());
		dialog.setOnDateTimeSetListener(new DateTimePickerDialog.OnDateTimeSetListener() {

			@Override
			public void OnDateTimeSet(long date) {
				// Marks the time as chosen so invalidateTexts writes the label that
				// checkCanPublishOrder requires.
				hasChangedTimes = true;
				Calendar c = Calendar.getInstance();
				c.setTimeInMillis(date);
				mSchedule_time.setTimeInMillis(date);
				invalidateTexts();
			}
		});
		dialog.show();
	}

	@Override
	public void doClickConfirmButton() {
		if (showRightButton()) {
			Intent intent = new Intent(this, HighSettingActivity.class);
			intent.putExtra("notOtherKey", notOther());
			startActivity(intent);
		}
	}

	@Override
	public void initConfirmButton() {
		super.initConfirmButton();
		if (showRightButton()) {
			getConfirmButtonTextView().setBackgroundResource(R.drawable.nav_screening);
		}
	}

	abstract boolean showRightButton();

	abstract boolean shouldSaveRoute();

	abstract boolean shouldInitTexts();

	abstract String getSaveRouteContentText();

	abstract boolean notOther();

	/**
	 * Returns 0 without a price. Any seatCount other than 1 or 2 uses the three-seat price, e.g. 4
	 * gives seat_3.
	 */
	private float getPriceWithSeat() {
		if (mAll_price == null) {
			return 0f;
		}
		all_price.common c = mAll_price.getCommon();
		return 1 == seatCount ? c.getSeat_1() : (2 == seatCount ? c.getSeat_2() : c.getSeat_3());
	}

	@Override
	protected void onLocationStart() {
	}

	@Override
	protected void onLocationCompleted(LatLng latlng, String address) {
	}

	@Override
	protected void onLocationCompleted(LatLng latlng) {
	}
}
