/*
 * Shows one order from the passenger side: the two addresses, the departure time, a price, the
 * profile and car of the person returned by getCurrentPerson(), and a driving route drawn on a
 * Baidu map between the order's two GPS points. Subclasses supply all order data through the
 * abstract getters and supply the bottom buttons. init() takes a serialized order from the intent,
 * or hands an "orderId" extra to the subclass to fetch; initAllAfterGetData() then fills the views
 * through posted runnables. Results from the comment, contact-way, charge and address screens come
 * back through onActivityResult, and bus events deliver photos, HTTP errors and the user's own
 * comment.
 */
package com.zendania.DaDa.ui.order;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ZoomControls;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BaiduMapOptions;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;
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
import com.zendania.DaDa.bean.comment.Comment;
import com.zendania.DaDa.bean.model.user;
import com.zendania.DaDa.config.Config;
import com.zendania.DaDa.enums.Enum_sex;
import com.zendania.DaDa.events.EventGetMyComment;
import com.zendania.DaDa.events.EventLoadUserPhoto;
import com.zendania.DaDa.events.http.EventHttpError;
import com.zendania.DaDa.events.http.EventUpdateUserInfo;
import com.zendania.DaDa.fragment.FragmentFactory;
import com.zendania.DaDa.http.VolleyUtils;
import com.zendania.DaDa.ui.ChatActivity;
import com.zendania.DaDa.ui.DetailActivity;
import com.zendania.DaDa.ui.UserInfoActivity;
import com.zendania.DaDa.ui.account.ChargePincheActivity;
import com.zendania.DaDa.ui.comment.CommentDriverActivity;
import com.zendania.DaDa.utils.DateUtils;
import com.zendania.DaDa.utils.DialogLoadingUtil;
import com.zendania.DaDa.utils.StringUtils;
import com.zendania.DaDa.utils.UIUtils;
import com.zendania.DaDa.utils.image.ImageLoaderOfPhoto;
import com.zendania.DaDa.widget.DaDaRatingBar;
import com.zendania.DaDa.widget.dialog.DialogConfirm;
import com.umeng.analytics.MobclickAgent;

import java.util.Calendar;

/**
 * 乘客订单详情
 *
 */
public abstract class OrderDetailPassagerBaseActivity<T> extends BaseActivity implements OnGetRoutePlanResultListener {

    public static final String TAG = "OrderDetailPassagerBaseActivity";

    /**
     * Order of the subclass's type; null until it is read from the "order" extra or set by the
     * subclass after getOrderFromOrderId. Every abstract getter used by initAllAfterGetData() is
     * expected to read from it.
     */
    protected T mOrder = null;

    // 当前选择上车点的时间
    private Calendar mScheduleTime;

    // 当前选择上车点
    private LatLng mScheduleStartLatlng;

    // 当前选择下车点
    private LatLng mScheduleEndLatlng;

    // 当前选择上车点
    private String mScheduleStartPoint;

    // 当前选择下车点
    private String mScheduleEndPoint;

    /**
     * These views are looked up inside the runnable posted by initView(), so they stay null until
     * that message has run.
     */
    private TextView mTvStartLocation, mTvEndLocation, mTvStartTime, mTvOrderMoney, mTvCarModel, mTvNickname, mTvTitle;

    private MapView mMapView;
    /**
     * Assigned only in getMapData() when showMap() is true; otherwise it stays null, which is why
     * onDestroy() checks it.
     */
    BaiduMap mBaiduMap;

    private InfoWindow mInfoWindow;

    /**
     * Set by onGetDrivingRouteResult(); the map-loaded callback zooms only once this exists, and
     * onDestroy() removes it from the map.
     */
    DrivingRouteOverlay overlay;

    private ImageView mPhotoView;

    private ImageView mIvSex;

    /**
     * Passed to the subclass through onMyRightTopButtonInit() so the subclass can set up the
     * top-right action.
     */
    private TextView tv_top_confirm = null;

    // 保存当前选择的金额
    public float mScheduleMoney = 10;

    /**
     * Set to true in getLocation() when the parsed schedule time is earlier than now; nothing in
     * this class sets it back to false.
     */
    private boolean isPastDay = false;// 是否是过去的一天

    /**  车主留言与座位数  */
    private TextView tv_car_owner_say, tv_seats;

    /**  评分系统  */
    protected DaDaRatingBar rating_bar;

    /**
     * Visibility of these four views is switched together by showCommentsButtonAndHideMap() and
     * showCommentsAndHideCommentsButton(); initView() starts with the map shown and the comment
     * area hidden.
     */
    private View part_comment_all, part_map_all, part_to_comment, part_comments;

    /**
     * Container that receives the subclass's getButtonsBottom() view.
     */
    private FrameLayout ll_buttons = null;

    /**
     * Shows the star value of the user's own comment, separate from rating_bar, which shows the
     * profile rating.
     */
    private DaDaRatingBar ratingBar_star;

    private TextView time, content;

    /**
     * -1 by default; forwarded as "coupon_count" to the charge screen, and subclasses may set it.
     */
    protected int benefitCodeCount = -1;

    private int subway_margin = 0;

    BitmapDescriptor db_train = null;

    @Override
    protected int getContentView() {
        return R.layout.activity_order_detail_passager;
    }


    @Override
    protected void init() {
        subway_margin = UIUtils.getDimens(R.dimen.subway_popwindows_margin);
        // Because of type erasure this cast is unchecked here, so an extra of the wrong type fails
        // only later, where a subclass uses it as T.
        mOrder = (T) getIntent().getSerializableExtra("order");
        // With an order in hand the views are filled at once. With only a non-empty id, loading
        // dialog 1 is shown, and the EventUpdateUserInfo handler dismisses it. With neither,
        // nothing is loaded.
        if (mOrder != null) {
            initAllAfterGetData();
        } else {
            String orderId = getIntent().getStringExtra("orderId");
            if (!StringUtils.isNull(orderId)) {
                DialogLoadingUtil.showDialog(1,
                        OrderDetailPassagerBaseActivity.this);
                getOrderFromOrderId(orderId);
            }
        }
        // Runs in every branch and right away, even while an order is still being fetched by id.
        initAfterInit();
    }


    /**
     * Applies the optional "title" extra, then queues two runnables: the first fills the text,
     * profile, price and buttons, and the second sets up the map.
     */
    protected void initAllAfterGetData() {
        String title = getIntent().getStringExtra("title");
        if (mOrder == null) {
            UIUtils.showToast("订单为空");
            // finish() only asks for the activity to close, so execution continues and the
            // runnables below are still posted.
            finish();
        }
        if (!StringUtils.isNull(title)) {
            mTvTitle.setText(title);
        }
        // Posting defers the work to a later message on this thread's looper. It then runs after
        // messages queued earlier, such as the view lookup that initView() posts if that method
        // ran first.
        new Handler().post(new Runnable() {
            public void run() {
                setTitle("拼车－发起");
                // getLocation() must run first: it sets mScheduleTime and the address fields that
                // initLocationText() displays.
                getLocation(getCurrentPerson());
                initUserInfo(getCurrentPerson());
                // The price is read once into mScheduleMoney before invalidateMoney() shows it,
                // and the charge screen later uses the same value.
                mScheduleMoney = getPrice();
                invalidateMoney();
                onMyRightTopButtonInit(tv_top_confirm);
                if (showMap()) {
                }
                // Subclass hook, called last so that the profile, price and top button are already
                // filled.
                initButtonsAfterGetOrder();
            }
        });

        // Queued after the first runnable, so the map is set up after the text views are filled.
        new Handler().post(new Runnable() {
            public void run() {
                getMapData(getCurrentPerson());
            }
        });
    }

    /**
     * A null person leaves every profile view untouched. Otherwise this loads the photo, name, sex
     * icon, colleague tag, car text, owner's message, seats and rating.
     */
    private void initUserInfo(user person) {
        if (person != null) {
            int defaultDrawable;
            // Any gender value other than MALE, including unknown values, gets the female
            // placeholder portrait.
            if (person.getGender() == Enum_sex.MALE.getValue()) {
                defaultDrawable = R.drawable.default_male_portrait;
            } else {

                defaultDrawable = R.drawable.default_female_portrait;
            }
            // 显示用户头像
            ImageLoaderOfPhoto.getInstance().loadImage(person.getImgurl(),
                    mPhotoView, true, defaultDrawable);
            mPhotoView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Reads getCurrentPerson() again at click time instead of using the captured
                    // person, so a null result then throws.
                    Intent intent = new Intent(OrderDetailPassagerBaseActivity.this, UserInfoActivity.class);
                    intent.putExtra("uid", getCurrentPerson().getUid());
                    startActivity(intent);
                }
            });

            mTvNickname.setText(person.getNickname());
            // Here only FEMALE gets the women icon; every other value, including unknown, gets the
            // men icon.
            mIvSex.setImageDrawable(getResources().getDrawable(
                    person.getGender() == Enum_sex.FEMALE.getValue() ? R.drawable.list_women
                            : R.drawable.list_men));
            String company = person.getCompany();
            if (StringUtils.isNull(company)) {
                company = person.getCompany();
            }

            // equals is called on the logged-in user's company, so a null company there throws
            // NullPointerException; a null company on the shown person just compares unequal.
            if (DaDaApplication.getInstance().getCurrentUser().getCompany()
                    .equals(company)) {
                // Adds the colleague tag to the right of the nickname, and only when both
                // companies match.
                mTvNickname.setCompoundDrawablesWithIntrinsicBounds(0, 0,
                        R.drawable.list_tag_colleagues, 0);
            }

            // A missing plate becomes "未知车牌号码"; otherwise StringUtils.getCarSerial formats it.
            String car_serial = person.getCar_serial();
            if (StringUtils.isNull(car_serial)) {
                car_serial = "未知车牌号码";
            } else {
                car_serial = StringUtils.getCarSerial(car_serial);
            }

            // A colour is wrapped in parentheses with a leading space; for example, colour "白"
            // gives " (白)", and an empty colour adds nothing.
            String color = person.getCar_color();
            if (!StringUtils.isNull(color)) {
                color = " (" + color + ")";
            } else {
                color = "";
            }

            // Produces model + colour + space + plate. A null model is joined as the text "null"
            // by string concatenation.
            mTvCarModel.setText(person.getCar_model() + color + " "
                    + car_serial);

            String comment = getComments();
            // An empty owner message is shown as "无".
            if (StringUtils.isNull(comment)) {
                comment = "无";
            }
            tv_car_owner_say.setText("车主留言：" + comment);
            tv_seats.setText(getSeats());
            // Initial rating; onActivityResult for request 101 later overwrites it with the star
            // the user just gave.
            rating_bar.setRating(getRating());
        }
    }

    /**
     * Copies the subclass's addresses, parses the schedule string through DateUtils (replacing the
     * Calendar created just above), flags past times, then renders the text.
     */
    private void getLocation(user person) {
        mScheduleTime = Calendar.getInstance();
        mScheduleStartPoint = getAddressFrom();
        mScheduleEndPoint = getAddressTo();
        mScheduleTime = DateUtils.getCalendarWithYYMMDDHHMMSSTime(getScheduleTime());
        // A schedule time already in the past is marked with isPastDay; the time shown stays the
        // order's own.
        if (mScheduleTime.before(Calendar.getInstance())) {
            isPastDay = true;
        }
        initLocationText(person);
    }

    /**
     * Caps the start label at 70% of screen width and the end label at 80%, using integer math; a
     * 1080 px wide screen gives 1080*7/10 = 756 and 1080*4/5 = 864.
     */
    private void initLocationText(user person) {
        mTvStartLocation.setText(mScheduleStartPoint);
        mTvStartLocation.setMaxWidth(DaDaApplication.getInstance().getScreen_w_h()[0] * 7 / 10);
        mTvEndLocation.setText(mScheduleEndPoint);
        mTvEndLocation.setMaxWidth(DaDaApplication.getInstance().getScreen_w_h()[0] * 4 / 5);
        // For example "MM月DD日 (weekday) HH:MM 出发", built from the schedule time.
        String startTime = DateUtils.getMMDDChineseDate(mScheduleTime) + " ("
                + DateUtils.getDayOfWeekChinese(mScheduleTime) + ") "
                + DateUtils.getHHMMTime(mScheduleTime) + " 出发";
        mTvStartTime.setText(startTime);
    }

    /**
     * Finds the map view if it is not assigned yet. It hides the view when showMap() is false;
     * otherwise it clears the map, sets zoom 17, hides built-in controls, creates the route search
     * and starts it through initMapText().
     */
    private void getMapData(user person) {
        if (mMapView == null) {
            mMapView = (MapView) findViewById(R.id.bmapView);
        }
        // In this branch mBaiduMap and mSearch stay null, so later route searches must not run.
        if (!showMap()) {
            mMapView.setVisibility(View.GONE);
        } else {
            // 获得map
            mBaiduMap = mMapView.getMap();
            mBaiduMap.clear();
            mBaiduMap.setMapStatus(MapStatusUpdateFactory.zoomTo(17.0f));
            BaiduMapOptions bm = new BaiduMapOptions();
            bm.scaleControlEnabled(false);// 不显示比例尺
            bm.zoomGesturesEnabled(false);//禁止放大缩小手势
            bm.zoomControlsEnabled(false);//不显示放大缩小按钮
            // Removes the child at index 1, then the child now at index 2 (the fourth child
            // originally, since the list shifts), and hides any remaining ImageView or
            // ZoomControls. Any exception, such as too few children, is swallowed so map setup
            // continues.
            try{
                mMapView.removeViewAt(1);
                mMapView.removeViewAt(2);
                int count = mMapView.getChildCount();
                for (int i = 0; i < count; i++) {
                    View child = mMapView.getChildAt(i);
                    if (child instanceof ImageView || child instanceof ZoomControls) {
                        child.setVisibility(View.GONE);
                    }
                }

            }catch (Exception e){

            }

            mBaiduMap.setBuildingsEnabled(false);

            // Both points are parsed from the subclass's GPS strings by
            // UIUtils.getLatLngWithString.
            LatLng startLatLng = UIUtils.getLatLngWithString(getAddress_from_gps());
            LatLng finishLatlng = UIUtils.getLatLngWithString(getAddress_to_gps());

            // 初始化搜索模块，注册事件监听
            mSearch = RoutePlanSearch.newInstance();
            // Route results are delivered to this activity's onGetDrivingRouteResult().
            mSearch.setOnGetRoutePlanResultListener(this);

            // Stored in fields so that initMapText() and the address-picking result in
            // onActivityResult share them.
            mScheduleStartLatlng = startLatLng;
            mScheduleEndLatlng = finishLatlng;

            initMapText();

        }

    }

    /**
     * Needs mBaiduMap and mSearch to be non-null, so it only works after getMapData() ran with
     * showMap() true. It is called again whenever a new start or end address is picked.
     */
    private void initMapText() {
        mBaiduMap.setOnMapLoadedCallback(new BaiduMap.OnMapLoadedCallback() {

            @Override
            public void onMapLoaded() {
                // Acts only if a route overlay already exists when the map finishes loading. It
                // fits the overlay, then animates over 1000 ms to bounds covering both points.
                if (overlay != null) {
                    overlay.zoomToSpan();
                    LatLngBounds bounds = new LatLngBounds.Builder().include(mScheduleStartLatlng).include(mScheduleEndLatlng).build();
                    MapStatusUpdate u = MapStatusUpdateFactory
                            .newLatLngBounds(bounds);
                    mBaiduMap.animateMapStatus(u, 1000);
                }
            }
        });


        // Clears earlier markers and routes before a new search; the overlay field still refers to
        // the old overlay until a new result replaces it.
        mBaiduMap.clear();

        // 设置起终点信息
        PlanNode startPlanNode = PlanNode.withLocation(mScheduleStartLatlng);
        PlanNode finishPlanNode = PlanNode.withLocation(mScheduleEndLatlng);

        // Asks for a driving route that prefers the shortest distance.
        mSearch.drivingSearch((new DrivingRoutePlanOption())
                .from(startPlanNode).to(finishPlanNode)
                .policy(DrivingRoutePlanOption.DrivingPolicy.ECAR_DIS_FIRST));
    }

    @Override
    protected void initView() {
        // 初始化组件
        new Handler().post(new Runnable() {

            @Override
            public void run() {
                tv_top_confirm = (TextView) findViewById(R.id.tv_top_confirm_tv);

                mTvStartLocation = (TextView) findViewById(R.id.route_from);
                mTvEndLocation = (TextView) findViewById(R.id.route_to);
                mTvStartTime = (TextView) findViewById(R.id.start_time);

                mMapView = (MapView) findViewById(R.id.bmapView);
                mTvOrderMoney = (TextView) findViewById(R.id.tv_price);
                // Taps on the price go to this activity's onClick(View).
                mTvOrderMoney.setOnClickListener(OrderDetailPassagerBaseActivity.this);

                mPhotoView = (ImageView) findViewById(R.id.iv_photo);
                mTvNickname = (TextView) findViewById(R.id.nick_name);
                mIvSex = (ImageView) findViewById(R.id.iv_sex);
                mTvTitle = (TextView) findViewById(R.id.title);
                mTvCarModel = (TextView) findViewById(R.id.car_model);
                mTvTitle = (TextView) findViewById(R.id.title);
                ll_buttons = (FrameLayout) findViewById(R.id.ll_bottom_1);
                // The subclass view is inserted here, possibly before order data has loaded.
                ll_buttons.addView(getButtonsBottom());
                tv_car_owner_say = (TextView) findViewById(R.id.tv_car_owner_say);
                tv_seats = (TextView) findViewById(R.id.tv_seats);
                rating_bar = (DaDaRatingBar) findViewById(R.id.rating_bar);
                //评论部分
                part_comment_all = findViewById(R.id.part_comment_all);
                //地图部分
                part_map_all = findViewById(R.id.part_map_all);
                part_to_comment = findViewById(R.id.rl_to_comment);
                part_comments = findViewById(R.id.ll_comment);
                // Initial state: map visible, comment area hidden.
                part_comment_all.setVisibility(View.GONE);
                part_map_all.setVisibility(View.VISIBLE);
                time = (TextView) findViewById(R.id.time);
                content = (TextView) findViewById(R.id.content);
                ratingBar_star = (DaDaRatingBar) findViewById(R.id.ratingBar_star);
            }
        });

    }

    @Override
    protected void onPause() {

        // Unlike onResume(), there is no null check here, so mMapView must already be assigned
        // when the activity pauses.
        mMapView.onPause();
        // Ends the analytics page that onResume() starts under the same name.
        MobclickAgent.onPageEnd("拼车－发起");
        super.onPause();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            // Only a passenger may open the driver comment screen; the result returns as request
            // 101.
            case R.id.btn_comment:
                if (UIUtils.isCurrentUserPassager(OrderDetailPassagerBaseActivity.this)) {
                    Intent intent = new Intent(this, CommentDriverActivity.class);
                    intent.putExtra("order_id", getOrderId());
                    startActivityForResult(intent, 101);
                }
                break;
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onResume() {
        if (mMapView != null) {
            mMapView.onResume();
        }
        MobclickAgent.onPageStart("拼车－发起");
        super.onResume();
    }

    /**
     * Releases the overlay, the map contents and the route search before destroying the map view.
     * mMapView.onDestroy() is called without a null check.
     */
    @Override
    protected void onDestroy() {
        if (overlay != null) {
            overlay.removeFromMap();
            overlay = null;
        }
        if (mBaiduMap != null) {
            mBaiduMap.clear();
        }
        if (mSearch != null) {
            mSearch.destroy();
            mSearch = null;
        }
        mMapView.onDestroy();
        mMapView = null;
        mBaiduMap = null;
        super.onDestroy();
    }

    @Override
    public void onGetDrivingRouteResult(DrivingRouteResult result) {

        // Only a NO_ERROR result draws a route: a null or failed result leaves the map empty. The
        // first route line is used, and any exception, such as an empty route list, is swallowed.
        try {
            DrivingRouteLine routeLine = null;
            if (result == null
                    || result.error != SearchResult.ERRORNO.NO_ERROR) {
            } else if (result.error == SearchResult.ERRORNO.AMBIGUOUS_ROURE_ADDR) {
            } else if (result.error == SearchResult.ERRORNO.NO_ERROR) {
                routeLine = result.getRouteLines().get(0);
                // This local variable shadows the field; assigning it to this.overlay lets the
                // map-loaded callback and onDestroy() reach it.
                MyDrivingRouteOverlay overlay = new MyDrivingRouteOverlay(mBaiduMap);
                this.overlay = overlay;
                overlay.setData(routeLine);
                overlay.addToMap();
                overlay.zoomToSpan();
            }
        } catch (Exception e) {

        }
    }

    @Override
    public void onGetTransitRouteResult(TransitRouteResult result) {
    }

    @Override
    public void onGetWalkingRouteResult(WalkingRouteResult result) {
    }

    /**
     * Driving overlay that draws the app's own start and end marker images.
     */
    private class MyDrivingRouteOverlay extends DrivingRouteOverlay {

        public MyDrivingRouteOverlay(BaiduMap baiduMap) {
            super(baiduMap);
        }

        @Override
        public BitmapDescriptor getStartMarker() {
            return BitmapDescriptorFactory.fromResource(R.drawable.map_start);
        }

        @Override
        public BitmapDescriptor getTerminalMarker() {
            return BitmapDescriptorFactory.fromResource(R.drawable.map_end);
        }
    }

    /**
     * Created in getMapData() and destroyed in onDestroy(); it stays null when the map is hidden.
     */
    RoutePlanSearch mSearch = null;

    /**
     * Refreshes the price label from mScheduleMoney using UIUtils.showMoney.
     */
    private void invalidateMoney() {
        mTvOrderMoney.setText(UIUtils.showMoney(mScheduleMoney, 0));
    }

    /**
     * Asks whether to top up; confirming opens the charge screen, cancelling does nothing, and any
     * failure while showing the dialog is swallowed.
     */
    private void callUpCharge() {
        try {
            DialogConfirm dialog0 = new DialogConfirm(this, true, "账户余额不足，是否进行充值？", null, null, null) {

                @Override
                protected void onConfirmClick() {
                    gotoChargePincheActivity();
                }

                @Override
                protected void onCancelClick() {
                }
            };
            dialog0.show();
        } catch (Exception e) {

        }

    }

    public void gotoChargePincheActivity() {
        Intent i = new Intent(this, ChargePincheActivity.class);
        // The amount is parsed back from the same text the price label shows, so the charge screen
        // gets the displayed value. A string that does not parse as a float throws
        // NumberFormatException.
        i.putExtra("moneyCharge", Float.valueOf(UIUtils.showMoney(mScheduleMoney, 0)));
        i.putExtra(Config.action_from, 0);
        i.putExtra("coupon_count", benefitCodeCount);
        // Request code 110; the charge screen's reply is recognised by result code 111 in
        // onActivityResult.
        UIUtils.startActivityForResultWithAnimation(OrderDetailPassagerBaseActivity.this, i, 110);
    }

    /**
     * Result code 111 is checked before any request code, so a charge reply is handled whichever
     * screen sent it.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 充值返回
        if (resultCode == 111) {
            if (data != null) {
                // Passes the "BenefitCode" extra and the "INNER_BALCANCE" float (0 if absent) to
                // the subclass.
                onChargeReturn(data.getSerializableExtra("BenefitCode"), data.getFloatExtra("INNER_BALCANCE", 0));
            }
        } else {

            if (data != null) {

                // Result 118 carries a picked address; an empty key ignores it. Request 116
                // replaces the start point, and any other request code replaces the end point;
                // then the route is searched again.
                if (resultCode == 118) {
                    Address address = (Address) data.getSerializableExtra("address");
                    if (address == null || StringUtils.isNull(address.getKey())) {
                        return;
                    }
                    if (requestCode == 116) {
                        mScheduleStartLatlng = UIUtils.getLatLngWithLATLNG("" + address.getLat(), "" + address.getLng());
                        mScheduleStartPoint = address.getKey();

                    } else {
                        mScheduleEndLatlng = UIUtils.getLatLngWithLATLNG("" + address.getLat(), "" + address.getLng());
                        mScheduleEndPoint = address.getKey();
                    }
                    initMapText();

                }

                // Reply from the contact-way chooser opened by doClickConfirmButton(): "chat_e"
                // opens a chat, and any other non-empty value dials the person's phone.
                if (requestCode == 1101) {
                    if (data == null) {
                        return;
                    }
                    String result = data.getStringExtra("code_select_chat");
                    if (StringUtils.isNull(result)) {
                        return;
                    }

                    user user_info = getCurrentPerson();
                    if (user_info == null) {
                        return;
                    }

                    if ("chat_e".equals(result)) {
                        Person chatUser = new Person();
                        chatUser.setUid(user_info.getUid());
                        chatUser.setNickname(user_info.getNickname());
                        chatUser.setImgurl(user_info.getImgurl());
                        chatUser.setGender(user_info.getGender());
                        DaDaApplication.getInstance().setChatUser(chatUser);

                        final String username = user_info.getEmchat_username();

                        // Compares the person's chat username with the logged-in user's uid to
                        // block self-chat; a null username throws here.
                        if (username.equals(DaDaApplication.getInstance().getCurrentUser()
                                .getUid())) {
                            UIUtils.showToast("不能和自己聊天");
                        } else {
                            Intent intent = new Intent(OrderDetailPassagerBaseActivity.this, ChatActivity.class);
                            intent.putExtra("userId", username);
                            UIUtils.startActivityWithAnimation(OrderDetailPassagerBaseActivity.this, intent, false);
                        }
                    } else {
                        String tel = user_info.getTel();
                        if (StringUtils.isNull(tel)) {
                            UIUtils.showToast("对方电话不可用");
                        } else {
                            UIUtils.callPhone(tel);
                        }

                    }
                }

                // Reply from the comment screen: the rating bar shows the star just given (0 if
                // absent), and the user's own comment is requested, arriving later as
                // EventGetMyComment.
                if (requestCode == 101) {
                    float user_star = data.getFloatExtra("user_star", 0);
                    rating_bar.setRating(user_star);
                    VolleyUtils.getMyComment(getOrderId());
                }
            }
        }
    }

    @Override
    protected void destory() {
        mPhotoView = null;
        mIvSex = null;
        mMapView = null;
        mBaiduMap = null;
        mSearch = null;
        overlay = null;
        mScheduleTime = null;
        mScheduleStartPoint = null;
        mScheduleStartLatlng = null;
        mScheduleStartLatlng = null;
        mScheduleStartLatlng = null;
    }


    /**
     * Shows a loaded photo bitmap in place of the placeholder; a null bitmap keeps the current
     * image.
     */
    public void onEventMainThread(EventLoadUserPhoto event) {
        Bitmap bt = event.getmBitmap();
        if (bt != null) {
            mPhotoView.setImageBitmap(bt);
        }
    }


    @Override
    public String getTitleText() {
        return "订单详情";
    }


    /**
     * After the base handling, an error of type 0 with code "4001" opens the top-up prompt; other
     * errors get only the base handling.
     */
    @Override
    public void onEventMainThread(EventHttpError event) {
        super.onEventMainThread(event);
        if (event.getType() == 0) {
            if ("4001".equals(event.getErrorCode())) {
                callUpCharge();
            }
        }
    }

    /**
     * Closes loading dialog 1, which init() shows while an order is fetched by id.
     */
    public void onEventMainThread(EventUpdateUserInfo event) {
        DialogLoadingUtil.dismissDialog(1);
    }

    @Override
    public void initConfirmButton() {
        super.initConfirmButton();
        TextView tv = getConfirmButtonTextView();
        // Labels the confirm button "联系TA" and puts a phone icon to its left.
        tv.setText("联系TA");
        tv.setCompoundDrawablesWithIntrinsicBounds(R.drawable.list_phone_white, 0, 0, 0);
    }

    /**
     * Opens the contact-way chooser; its choice comes back as request 1101.
     */
    @Override
    public void doClickConfirmButton() {
        super.doClickConfirmButton();
        Intent intent = new Intent(OrderDetailPassagerBaseActivity.this, DetailActivity.class);
        intent.putExtra("fragmenttype", FragmentFactory.FRAGMENT_TYPE_SELECT_CONTACT_WAY);
        startActivityForResult(intent, 1101);
    }

    /**
     * 显示评分和隐藏地图
     */
    public void showCommentsButtonAndHideMap() {
        part_map_all.setVisibility(View.GONE);
        part_comment_all.setVisibility(View.VISIBLE);
        part_to_comment.setVisibility(View.VISIBLE);
        part_comments.setVisibility(View.GONE);
    }

    /**
     * 显示评论同时隐藏评分
     */
    public void showCommentsAndHideCommentsButton() {
        part_map_all.setVisibility(View.GONE);
        part_comment_all.setVisibility(View.VISIBLE);
        part_to_comment.setVisibility(View.GONE);
        part_comments.setVisibility(View.VISIBLE);
    }

    /**
     * 取得我的评论返回
     *
     * @param event
     */
    public void onEventMainThread(EventGetMyComment event) {
        if (event != null && event.getComment() != null) {
            Comment myComment = event.getComment();
            initMyComment(myComment);

        }
    }

    /**
     * Switches to the comment view before filling in the comment's time, text and star.
     */
    private void initMyComment(Comment myComment) {
        showCommentsAndHideCommentsButton();
        time.setText(myComment.getCreate_time());
        content.setText(myComment.getComment());
        ratingBar_star.setRating(myComment.getStar());
    }

    /**
     * Read once in initAllAfterGetData() into mScheduleMoney.
     */
    public abstract float getPrice();

    public abstract float getRating();

    public abstract String getComments();

    public abstract String getSeats();

    /**
     * Shown as the start address; picking a new start address later replaces the shown value only
     * in the field.
     */
    public abstract String getAddressFrom();

    public abstract String getAddressTo();

    /**
     * Must be in the form UIUtils.getLatLngWithString parses; the map route starts here.
     */
    public abstract String getAddress_from_gps();

    public abstract String getAddress_to_gps();

    /**
     * Parsed by DateUtils.getCalendarWithYYMMDDHHMMSSTime into the displayed departure time.
     */
    public abstract String getScheduleTime();

    public abstract float getTo_dist();

    public abstract float getTo_dis();

    public abstract float getFrom_dist();

    public abstract float getFrom_dis();

    /**
     * Called several times, including at photo-click time and in the contact-way reply; the
     * profile is filled only when it is not null.
     */
    public abstract user getCurrentPerson();

    /**
     * Called with a non-empty id while loading dialog 1 is showing.
     */
    public abstract void getOrderFromOrderId(String orderId);

    public abstract void onMyRightTopButtonInit(TextView tv_top_confirm2);

    /**
     * Checked in getMapData(); false hides the map and skips all route work.
     */
    public abstract boolean showMap();

    public abstract void initAfterInit();

    public abstract void initButtonsAfterGetOrder();

    /**
     * Called in initView()'s posted runnable; the returned view is added to ll_buttons.
     */
    public abstract View getButtonsBottom();

    /**
     * Receives the benefit-code extra and the balance float from the charge reply.
     */
    public abstract void onChargeReturn(Object... objects);

    public abstract int getWayType();

    public abstract int getOrderMatType();

    /**
     * Passed to the comment screen as "order_id" and used to request the user's own comment.
     */
    public abstract int getOrderId();
}
