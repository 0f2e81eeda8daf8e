/*
 * Runs the app's main board: a sliding side menu plus a driver panel and a passenger panel, of
 * which only the current user's role is shown. Taps, server results and push messages arrive as
 * EventBus events and are handled on the main thread by the onEventMainThread overloads, which
 * fill in banners, order counts, badges and the role label. onCreate registers the Easemob chat
 * receivers, the JPush receiver and the chat SDK listeners, and onDestroy removes them again. A
 * role switch goes from doClickConfirmButton to the EventSwitchRole handler, which refreshes the
 * data and cross-fades the two panels. The two panels share the banner retry counter freshIndex
 * and the animation guard isAnimRuuing.
 */
package com.zendania.DaDa.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewPropertyAnimator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.alibaba.fastjson.JSONObject;
import com.easemob.EMConnectionListener;
import com.easemob.chat.EMChat;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMGroupManager;
import com.easemob.chat.EMMessage;
import com.easemob.chat.EMNotifier;
import com.easemob.chat.GroupChangeListener;
import com.easemob.chat.TextMessageBody;
import com.easemob.exceptions.EaseMobException;
import com.easemob.util.EMLog;
import com.easemob.util.HanziToPinyin;
import com.zendania.DaDa.BaseActivity;
import com.zendania.DaDa.DaDaApplication;
import com.zendania.DaDa.R;
import com.zendania.DaDa.bean.Banner;
import com.zendania.DaDa.bean.IndexTotal;
import com.zendania.DaDa.bean.InviteMessage;
import com.zendania.DaDa.bean.Person;
import com.zendania.DaDa.bean.RegisterBean;
import com.zendania.DaDa.bean.User;
import com.zendania.DaDa.bean.car_counts;
import com.zendania.DaDa.bean.pas_counts;
import com.zendania.DaDa.bean.protocal.BannerProtocal;
import com.zendania.DaDa.bean.protocal.NotificationMessageProtocol;
import com.zendania.DaDa.db.InviteMessgeDao;
import com.zendania.DaDa.db.UserDao;
import com.zendania.DaDa.enums.Enum_Certificate_state;
import com.zendania.DaDa.enums.Enum_JPush;
import com.zendania.DaDa.enums.Enum_notice_flag;
import com.zendania.DaDa.enums.Enum_sex;
import com.zendania.DaDa.enums.Enum_way_type;
import com.zendania.DaDa.events.EventBannerScroll;
import com.zendania.DaDa.events.EventFreshTabMessage;
import com.zendania.DaDa.events.EventGetUserInfo;
import com.zendania.DaDa.events.EventLoadUserPhoto;
import com.zendania.DaDa.events.EventPincheClick;
import com.zendania.DaDa.events.EventShowMenu;
import com.zendania.DaDa.events.EventToChangeCurrentRole;
import com.zendania.DaDa.events.EventfreshCarInfoOfTabMine;
import com.zendania.DaDa.events.http.EventGetBanners;
import com.zendania.DaDa.events.http.EventIndexTotal;
import com.zendania.DaDa.events.http.EventOnChangeRole;
import com.zendania.DaDa.events.http.EventSwitchRole;
import com.zendania.DaDa.events.http.EventtoGetIndexTotal;
import com.zendania.DaDa.events.notification.EventToRefreshNotificationSystem;
import com.zendania.DaDa.http.VolleyUtils;
import com.zendania.DaDa.ui.account.AccountActivity;
import com.zendania.DaDa.ui.comment.MyCommentFromDriverActivity;
import com.zendania.DaDa.ui.comment.MyCommentFromPassagerActivity;
import com.zendania.DaDa.ui.order.OrderCenterActivity;
import com.zendania.DaDa.ui.order.OrderPassagerNearByActivity;
import com.zendania.DaDa.ui.route.RouteChangeFreeWayGoHostActivity;
import com.zendania.DaDa.ui.route.RouteChangeFreeWayGoWorkActivity;
import com.zendania.DaDa.ui.route.RouteSetActivity;
import com.zendania.DaDa.utils.DateUtils;
import com.zendania.DaDa.utils.DialogLoadingUtil;
import com.zendania.DaDa.utils.ErrorUtils;
import com.zendania.DaDa.utils.HuanxinUtils;
import com.zendania.DaDa.utils.LogUtils;
import com.zendania.DaDa.utils.LoginUtils;
import com.zendania.DaDa.utils.SharedPreferenceUtil;
import com.zendania.DaDa.utils.StringUtils;
import com.zendania.DaDa.utils.UIUtils;
import com.zendania.DaDa.utils.image.ImageLoaderOfPhoto;
import com.zendania.DaDa.widget.BannerView;
import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.umeng.update.UmengUpdateAgent;

import de.greenrobot.event.EventBus;

import java.util.Calendar;
import java.util.List;

import org.litepal.crud.DataSupport;
import org.litepal.tablemanager.Connector;

/**
 * Many fields below are filled lazily by getPartRoleDriver, getPartRolePassager and initMenuView,
 * so most handlers test them for null before using them.
 */
public class MainBoardActivity extends BaseActivity implements View.OnClickListener {

	protected static final String TAG = "MainBoardActivity";
	private BannerView galleryPassager;
	private LinearLayout dotesContainerDriver;
	private LinearLayout dotesContainerPassager;
	private View part_role_driver;
	private View part_role_passger;
	private TextView tv_change_role;
	private boolean isConflict = false;// 账号在其他地方登陆
	private NewMessageBroadcastReceiver msgReceiver;
	private SlidingMenu menu;
	/**
	 * Set by MyConnectionListener on the UI thread: true on connect, false on any disconnect other
	 * than the other-device case.
	 */
	private boolean isConnected = true;
	private boolean isBackPressed = false;
	private boolean isBackPressedForViewPager = false;
	/**
	 * Runs on the thread that created the activity. onResume passes it to VolleyUtils.getUserInfo.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);

			switch (msg.what) {
			// The message object is expected to be a Float; a null balance leaves the stored
			// account money unchanged.
			case R.id.handler_volley_get_balance_success: {
				Float balance = (Float) msg.obj;
				if (balance != null) {
					DaDaApplication.getInstance().setAccount_money(balance);
				}
			}
				break;

			default:
				break;
			}
		}
	};
	/**
	 * Counts background banner refetches triggered by EventGetBanners type 2. It is capped at 5
	 * and reset to 0 in onResume and on each role switch.
	 */
	private int freshIndex = 0;
	private BannerProtocal mBannerProtocal = new BannerProtocal();
	/**
	 * Guards the role cross-fade so a second EventSwitchRole during the 300 ms fade does not start
	 * overlapping animators. Only the passenger-panel animator's end listener clears it.
	 */
	private boolean isAnimRuuing = false;
	/**
	 * Inflated once in initMenuView and shared by every menu refresh; invalidateChangeRole hands
	 * it to the SlidingMenu.
	 */
	private View view_menu = null;
	private TextView tv_star_in_all;
	private TextView tv_earned_money;
	private TextView mTvnNickname;
	private TextView mBtnLogin;
	private TextView mTvCompany;
	private View tv_top_show_menu;
	private View mIvUnReadAccount;
	private View iv_unread_benefit_code;
	private BannerView galleryDrvier;
	private ImageView iv_list_edit_avatar;
	private ImageView mIvPhoto;
	private TextView tv__order_count_pas;
	private View iv_notice_message_car;
	private View iv_notice_order_pas;
	private View iv_notice_order_car;
	private View prsbsfc;
	private View prxbsfc;

	@Override
	protected int getContentView() {
		return R.layout.activity_main_board;
	}

	@Override
	protected void initView() {
		// The order matters: initPincheView queues the panel setup that calls
		// invalidateChangeRole, which reads views created in initMenuView.
		initDrawerView();
		initPincheView();
		initMenuView();
	}

	/**
	 * 滑动菜单栏
	 */
	private void initDrawerView() {

	}

	/**
	 * 搭车方式切换
	 */
	private void initPincheView() {
		// The top confirm text view is reused as the role label, showing either the driver or the
		// passenger wording.
		tv_change_role = (TextView) findViewById(R.id.tv_top_confirm_tv);
		tv_top_show_menu = findViewById(R.id.tv_top_show_menu);
		tv_top_show_menu.setOnClickListener(this);
		// Posting defers the panel setup to a later message on the main looper, after onCreate has
		// finished wiring the menu and initMenuView has inflated view_menu.
		handler.post(new Runnable() {
			@Override
			public void run() {

				// Both calls first make both panels visible, which forces the lazy lookup of every
				// child view; the branch below then hides the panel of the role that is not
				// current.
				getPartRoleDriver(View.VISIBLE);
				getPartRolePassager(View.VISIBLE);

				if (isDriver()) {
					part_role_passger.setVisibility(View.GONE);
					showDriverView(true);
				} else {
					part_role_driver.setVisibility(View.GONE);
					showPassagerView(true);

				}
			}
		});

	}

	/**
	 * 菜单栏
	 */
	private void initMenuView() {
		// The menu layout is inflated without a parent because the SlidingMenu, not the activity
		// layout, becomes its container.
		view_menu = DaDaApplication.getInstance().getLayoutInflater()
				.inflate(R.layout.part_menu, null);
		mIvPhoto = (ImageView) view_menu.findViewById(R.id.iv_photo);
		iv_list_edit_avatar = (ImageView) view_menu
				.findViewById(R.id.list_edit_avatar);
		mTvnNickname = (TextView) view_menu.findViewById(R.id.nick_name);
		mBtnLogin = (TextView) view_menu.findViewById(R.id.btn_login);
		// The login button starts hidden; initMenu shows it only when no user is logged in.
		mBtnLogin.setVisibility(View.GONE);
		mIvUnReadAccount = view_menu.findViewById(R.id.iv_unread_account);
		iv_unread_benefit_code = view_menu
				.findViewById(R.id.iv_unread_benefit_code);
		mTvCompany = (TextView) view_menu.findViewById(R.id.tv_company);

		// Every menu row routes to this activity's onClick, which branches on the view id.
		view_menu.findViewById(R.id.ll_tab_mine_person_info)
				.setOnClickListener(this);
		view_menu.findViewById(R.id.ll_changyongluxian).setOnClickListener(
				this);
		view_menu.findViewById(R.id.ll_tab_mine_account).setOnClickListener(
				this);
		view_menu.findViewById(R.id.ll_about_dada).setOnClickListener(this);
		view_menu.findViewById(R.id.ll_invite_friends).setOnClickListener(this);
		view_menu.findViewById(R.id.ll_tab_mine_benefit_code)
				.setOnClickListener(this);
		view_menu.findViewById(R.id.ll_tab_my_comment).setOnClickListener(this);
	}

	@Override
	protected void init() {
		initDrawer();
		initPinche();
		initMenu();
	}

	/**
	 * 滑动菜单栏
	 */
	private void initDrawer() {

	}

	/**
	 * 搭车方式切换
	 */
	private void initPinche() {
		// Argument 0 marks a plain request. The handler for this event ignores the value and calls
		// VolleyUtils.getIndexTotal.
		EventBus.getDefault().post(new EventtoGetIndexTotal(0));
	}

	/**
	 * 菜单栏
	 */
	private void initMenu() {
		// Reads the cached current user and fills the menu header from it. EventGetUserInfo and
		// every role refresh call it again.
		Person person = DaDaApplication.getInstance().getCurrentUser();
		if (LoginUtils.isLogined(false)) {
			int defaultDrawable;
			// Any gender value other than MALE falls back to the female placeholder portrait.
			if (person.getGender() == Enum_sex.MALE.getValue()) {
				defaultDrawable = R.drawable.default_male_portrait;
			} else {
				defaultDrawable = R.drawable.default_female_portrait;
			}
			ImageLoaderOfPhoto
					.getInstance(1, ImageLoaderOfPhoto.Type.FIFO)
					.loadImage(person.getImgurl(), mIvPhoto, true,
							defaultDrawable);
			// The exception is swallowed so that a failure reading the certificate state does not
			// stop the rest of the header from filling in.
			try {
				if (person.getCompany_cert() == Enum_Certificate_state.REVIEW_SUCC
						.getValue()) {
					iv_list_edit_avatar
							.setImageResource(R.drawable.list_car_certification);
				}
			} catch (Exception e) {
			}
			mTvnNickname.setText(person.getNickname());
			// A stored "1" means there is unread account activity. The account row in onClick
			// overwrites it with "2", which hides the dot on the next refresh.
			String haveUnread = SharedPreferenceUtil
					.read("KEY_UNREAD_ACCOUNT");
			if ("1".equals(haveUnread)) {
				mIvUnReadAccount.setVisibility(View.VISIBLE);
			} else {
				mIvUnReadAccount.setVisibility(View.GONE);
			}
			// The role label shows the driver word when isDriver is true and the passenger word
			// otherwise.
			final boolean isDriver = person.isDriver();
			tv_change_role.setText(isDriver ? "车主" : "乘客");
			mTvCompany.setText(person.getCompany());
		} else {
			mTvnNickname.setVisibility(View.GONE);
			mTvCompany.setVisibility(View.GONE);
			mBtnLogin.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Raised by the top menu button via onClick; it only opens the menu and never closes it.
	 */
	public void onEventMainThread(EventShowMenu event) {
		OpenLeftMenu(null);
	}

	// 手势检测
	VelocityTracker mVelocityTracker = null;

	/**
	 * Obtains the tracker on first use and feeds it each touch event. It must be called before
	 * getScrollVelocity or recycleVelocityTracker, which dereference the field.
	 */
	private void createVelocityTracker(MotionEvent me) {
		if (mVelocityTracker == null) {
			mVelocityTracker = VelocityTracker.obtain();
		}
		mVelocityTracker.addMovement(me);
	}

	/**
	 * Passing 1000 to computeCurrentVelocity gives the horizontal velocity in pixels per second;
	 * it is cast to int. A leftward fling gives a negative value.
	 */
	private int getScrollVelocity() {
		mVelocityTracker.computeCurrentVelocity(1000);
		return (int) mVelocityTracker.getXVelocity();
	}

	/**
	 * Returns the tracker to the platform pool and clears the field, so the next
	 * createVelocityTracker obtains a fresh one.
	 */
	private void recycleVelocityTracker() {
		mVelocityTracker.recycle();
		mVelocityTracker = null;
	}

	/**
	 * The View argument is not read, so these three methods can be used as XML onClick handlers or
	 * called with null.
	 */
	public void toggleLeftMenu(View v) {
		if (menu.isMenuShowing()) {
			menu.showContent();
		} else {
			menu.showMenu();
		}
	}

	public void OpenLeftMenu(View v) {
		if (!menu.isMenuShowing()) {
			menu.showMenu();
		}
	}

	public void closeLeftMenu(View v) {
		if (menu.isMenuShowing()) {
			menu.showContent();
		}
	}

	/**
	 * Delegates to the cached current user, so it must not be called before the application holds
	 * a user object.
	 */
	private boolean isDriver() {
		return DaDaApplication.getInstance().getCurrentUser().isDriver();
	}

	/**
	 * Refreshes everything that depends on the role: the label, the menu header, the menu view
	 * attached to the SlidingMenu, and the unread-message dot on the now current panel.
	 */
	private void invalidateChangeRole() {
		final boolean isDriver = DaDaApplication.getInstance().getCurrentUser()
				.isDriver();
		tv_change_role.setText(isDriver ? "车主" : "乘客");
		// 菜单栏
		initMenu();
		menu.setMenu(view_menu);
		invalidateUnreadCount();
	}

	/**
	 * 车主
	 * 
	 * @param show
	 *            true显示 false隐藏
	 */
	private void showDriverView(final boolean show) {
		// Making the panel visible first guarantees that its children, including galleryDrvier,
		// have been looked up before the banners are requested below.
		getPartRoleDriver(View.VISIBLE);
		invalidateChangeRole();
		if (show) {

			part_role_driver.setVisibility(View.VISIBLE);
			// Records the role on the cached user: 1 is written here and 0 by the passenger
			// counterpart, and isDriver is read from the same user elsewhere.
			DaDaApplication.getInstance().getCurrentUser().setCar(1);
			// UIUtils.getBanners receives both panels and both galleries, so one call serves
			// either role.
			UIUtils.getBanners(galleryDrvier, part_role_driver,
					galleryPassager, part_role_passger);
		} else {
			part_role_driver.setVisibility(View.INVISIBLE);
		}
	}

	/**
	 * Pending driver order count badge. It is found in getPartRoleDriver and filled by the
	 * EventIndexTotal handler.
	 */
	private TextView tv__order_count_car;

	/**
	 * 乘客
	 * 
	 * @param show
	 *            true显示 false隐藏
	 */
	private void showPassagerView(boolean show) {
		// Mirrors showDriverView for the passenger panel and writes 0 as the role.
		getPartRolePassager(View.VISIBLE);
		invalidateChangeRole();
		if (show) {
			part_role_passger.setVisibility(View.VISIBLE);
			DaDaApplication.getInstance().getCurrentUser().setCar(0);
			UIUtils.getBanners(galleryDrvier, part_role_driver,
					galleryPassager, part_role_passger);
		} else {
			part_role_passger.setVisibility(View.INVISIBLE);
		}
	}

	/**
	 * 车主接单
	 * 
	 * @return
	 */
	private View getPartRoleDriver(int visible) {

		// Looks up the children once and caches them in fields; later calls only change the
		// visibility. Callers that pass VISIBLE before animating depend on this side effect.
		if (part_role_driver == null) {
			part_role_driver = this.findViewById(R.id.part_role_driver);
			dotesContainerDriver = (LinearLayout) part_role_driver
					.findViewById(R.id.ovalLayout1);
			galleryDrvier = (BannerView) part_role_driver
					.findViewById(R.id.adgallery);
			// 订单
			iv_notice_order_car = part_role_driver
					.findViewById(R.id.iv_notice_order_driver);
			// 消息
			iv_notice_message_car = part_role_driver
					.findViewById(R.id.iv_notice_message_driver);
			tv__order_count_car = (TextView) part_role_driver
					.findViewById(R.id.tv__order_count_car);
			tv_earned_money = (TextView) part_role_driver
					.findViewById(R.id.tv_earned_money);
			tv_star_in_all = (TextView) part_role_driver
					.findViewById(R.id.tv_star_in_all);
		}
		part_role_driver.setVisibility(visible);
		return part_role_driver;
	}

	/**
	 * 乘客约车
	 * 
	 * @return
	 */
	private View getPartRolePassager(int visible) {
		// Looks up the passenger children once, including the two free-ride entry badges prsbsfc
		// and prxbsfc that the index totals handler toggles.
		if (part_role_passger == null) {
			part_role_passger = this.findViewById(R.id.part_role_passager);
			tv__order_count_pas = (TextView) part_role_passger
					.findViewById(R.id.tv__order_count_pas);
			dotesContainerPassager = (LinearLayout) part_role_passger
					.findViewById(R.id.ovalLayout1_passager);
			galleryPassager = (BannerView) part_role_passger
					.findViewById(R.id.banner_view_passager);
			iv_notice_message_pas = part_role_passger
					.findViewById(R.id.iv_notice_message_pas);
			iv_notice_order_pas = part_role_passger
					.findViewById(R.id.iv_notice_order_pas);
			prsbsfc = part_role_passger.findViewById(R.id.prsbsfc);
			prxbsfc = part_role_passger.findViewById(R.id.prxbsfc);
		}

		part_role_passger.setVisibility(visible);
		return part_role_passger;
	}

	/**
	 * 抛出的轮播图相关事件
	 * 
	 * @param event
	 */
	public void onEventMainThread(EventGetBanners event) {
		// Event types: 0 reports an error, 1 reloads banners through UIUtils, and 2 fetches
		// banners from the network again.
		switch (event.getType()) {
		case 0:
			ErrorUtils.showErrorMessage(event);
			break;
		case 1: {
			UIUtils.getBanners(galleryDrvier, part_role_driver,
					galleryPassager, part_role_passger);
		}
			break;
		case 2: {
			// At most 5 refetches run between resets. Example: with freshIndex at 4 one more
			// thread starts and the value becomes 5, after which further type 2 events do nothing
			// until onResume or a role switch resets it.
			if (freshIndex < 5) {
				// VolleyUtils.getBanner is called off the main thread here because this handler
				// runs on the main thread.
				new Thread(new Runnable() {

					@Override
					public void run() {
						VolleyUtils.getBanner(true);
					}
				}).start();
				freshIndex++;
			}

		}
			break;
		}
	}

	public void onEventMainThread(EventtoGetIndexTotal event) {
		VolleyUtils.getIndexTotal();
	}

	/**
	 * Receives the banner list posted on the bus and shows it only in the gallery of the current
	 * role. An empty or null list leaves the galleries unchanged.
	 */
	public void onEventMainThread(List<Banner> banners) {
		if (banners == null || banners.size() == 0) {
			return;
		}

		final boolean isDriver = DaDaApplication.getInstance().getCurrentUser()
				.isDriver();
		BannerView bView = isDriver ? galleryDrvier : galleryPassager;
		showBanner(banners, bView, isDriver ? dotesContainerDriver
				: dotesContainerPassager);
	}

	/**
	 * Applies the index totals to the badges and counters. Each view is checked for null because
	 * the panel of the other role may not have been looked up yet.
	 */
	public void onEventMainThread(EventIndexTotal event) {
		if (event != null) {
			IndexTotal it = event.getmIndexTotal();

			if (it != null) {
				car_counts car = it.getCar_counts();
				// The driver order dot uses INVISIBLE, so it keeps its layout space, while the
				// passenger dots below use GONE.
				boolean isShowCarOrder = Enum_notice_flag.isShowNotice(it.getCrddzx());
				if(iv_notice_order_car!=null)
				iv_notice_order_car.setVisibility(isShowCarOrder ? View.VISIBLE
						: View.INVISIBLE);
				if (tv_star_in_all != null) {
					// The star rating and income are read through chained getters; any exception
					// on the way is swallowed and the old text stays.
					try {
						tv_star_in_all.setText("" + it.getCa_star().getCa_star());
					} catch (Exception e) {
				}
				}
				if (tv_earned_money != null) {
					try {
						tv_earned_money.setText(""
								+ it.getCa_income().getUser_income()
										.getTYPE_CNY());
					} catch (Exception e) {
					}
				}
				if (tv__order_count_car != null) {
					// The driver badge adds open and released orders. Example: 2 open plus 1
					// released shows "3"; 0 plus 0 hides the badge but still sets the text to "0".
					int ca_release_count = car.getCa_open_count()
							+ car.getCa_release_count();
					if (ca_release_count == 0) {
						tv__order_count_car.setVisibility(View.GONE);
					} else {
						tv__order_count_car.setVisibility(View.VISIBLE);
					}
					tv__order_count_car.setText("" + ca_release_count);
				}
				pas_counts pas = it.getPas_counts();

				boolean isShowPasOrder = Enum_notice_flag.isShowNotice(it.getPrddzx());
				if(iv_notice_order_pas!=null)
				iv_notice_order_pas.setVisibility(isShowPasOrder ? View.VISIBLE
						: View.GONE);

				// The server flag decides the go-to-work free-ride badge, but the badge is forced
				// hidden whenever isGotoSayFreeWayWish(true) holds.
				if (prsbsfc != null) {
					prsbsfc.setVisibility(Enum_notice_flag.isShowNotice(it
							.getPrsbsfc()) ? View.VISIBLE : View.GONE);
					if (isGotoSayFreeWayWish(true)) {
						prsbsfc.setVisibility(View.GONE);
					}
				}
				if (prxbsfc != null) {
					prxbsfc.setVisibility(Enum_notice_flag.isShowNotice(it
							.getPrxbsfc()) ? View.VISIBLE : View.GONE);
					if (isGotoSayFreeWayWish(false)) {
						prxbsfc.setVisibility(View.GONE);
					}
				}

				// The passenger badge shows only open orders; 0 hides it.
				if (tv__order_count_pas != null) {
					int pa_order_open_count = pas.getPa_order_open_count();
					if (pa_order_open_count == 0) {
						tv__order_count_pas.setVisibility(View.GONE);
					} else {
						tv__order_count_pas.setVisibility(View.VISIBLE);
					}
					tv__order_count_pas.setText("" + pa_order_open_count);
				}

				if (iv_unread_benefit_code != null) {
					int benefit_code = it.getRcoupon();
					// A coupon count of 0 hides the benefit code dot in the menu; any other value
					// shows it.
					if (benefit_code == 0) {
						iv_unread_benefit_code.setVisibility(View.INVISIBLE);
					} else {
						iv_unread_benefit_code.setVisibility(View.VISIBLE);
					}
				}
			}
		}
	}

	/**
	 * 展示广告 --
	 * 
	 * @param banners
	 */
	private void showBanner(final List<Banner> banners, BannerView bView,
			LinearLayout dContainer) {

		// Collects only the image URLs in list order, so a click index from the BannerView maps
		// straight back to the same Banner entry.
		final String[] urlImageList = new String[banners.size()];
		for (int i = 0; i < banners.size(); i++) {
			urlImageList[i] = banners.get(i).getImg();
		}

		// Starts the carousel with a 10000 ms auto-scroll interval and blue and grey dot drawables
		// for the selected and unselected pages in dContainer.
		bView.start(this, urlImageList, null, 10000, dContainer,
				R.drawable.dote_blue,
				R.drawable.dote_grey,
				null, null);
		bView.setMyOnItemClickListener(new BannerView.MyOnItemClickListener() {

			@Override
			public void onItemClick(int curIndex) {
				final Intent intent = new Intent(MainBoardActivity.this,
						WebViewActivity.class);

				// The final banners list is captured by the listener, so clicks resolve against
				// the list that was passed in, even after a later refresh.
				final String orginUrl = banners.get(curIndex).getHref();

				// A banner with no href does nothing when clicked.
				if (!StringUtils.isNull(orginUrl)) {

					StringBuffer sb = new StringBuffer();
					sb.append(orginUrl);
					// Picks the separator so the uid is appended as an extra query parameter.
					// Example: "page" becomes "page?uid=X&from=1", while "page?a=1" becomes
					// "page?a=1&uid=X&from=1".
					if (orginUrl.contains("?")) {
						sb.append("&");
					} else {
						sb.append("?");
					}
					sb.append("uid=");
					// uid加密后作为get参数传递
					String uidDes = UIUtils.getEncryptedUid(""
							+ DaDaApplication.getInstance().getCurrentUser()
									.getUid());
					sb.append(uidDes);
					// from=1 is added after the uid on every banner link.
					sb.append("&from=1");
					final String url = sb.toString();
					intent.putExtra("uurl", url);
					LogUtils.i(TAG, "url:" + url);
					UIUtils.startActivityWithAnimation(MainBoardActivity.this,
							intent, false);
				}
			}

		});

	}

	@Override
	public void onPause() {
		// Posting the event reaches this activity's own handler, which stops the driver gallery's
		// auto-scroll; onResume posts true to restart it.
		EventBus.getDefault().post(new EventBannerScroll(false));
		super.onPause();
	}

	/**
	 * Only the driver gallery's timer is started or stopped here; the passenger gallery is not
	 * touched.
	 */
	public void onEventMainThread(EventBannerScroll event) {
		if (galleryDrvier != null) {
			if (event.isCanScroll()) {
				galleryDrvier.startTimer();
			} else {
				galleryDrvier.stopTimer();
			}
		}
	}

	// 渐隐渐现
	public ViewPropertyAnimator setVisibilityWhenDone(final ViewPropertyAnimator a,
			final View v, final int vis) {
		// The listener is cleared at the end because a ViewPropertyAnimator keeps its listener for
		// later animations on the same view, which would otherwise set the visibility again.
		a.setListener(new AnimatorListenerAdapter() {
			@Override
			public void onAnimationEnd(Animator animation) {
				v.setVisibility(vis);
				a.setListener(null);
			}
		});
		return a;
	}

	/**
	 * Starts the animator and returns it, so it can be chained.
	 */
	public Animator start(Animator a) {
		a.start();
		return a;
	}

	/**
	 * Adds rather than replaces a listener, so other listeners already on the Animator, such as
	 * the role-switch guard reset, still run.
	 */
	public Animator setVisibilityWhenDone(Animator a, final View v,
			final int vis) {
		a.addListener(new AnimatorListenerAdapter() {
			@Override
			public void onAnimationEnd(Animator animation) {
				v.setVisibility(vis);
			}
		});
		return a;
	}

	/**
	 * Setting the visibility at start makes a view that is fading in visible before its first
	 * frame.
	 */
	public Animator setVisibilityWhenStart(Animator a, final View v,
			final int vis) {
		a.addListener(new AnimatorListenerAdapter() {
			@Override
			public void onAnimationStart(Animator animation) {
				v.setVisibility(vis);
			}
		});
		return a;
	}

	/**
	 * Lets other screens forward a click on a panel view into the same id switch as direct taps.
	 */
	public void onEventMainThread(EventPincheClick event) {
		onClick(event.getV());
	}

	@Override
	public void onClick(View v) {
		// The base class gets the click first; ids it does not handle fall through to this switch.
		super.onClick(v);
		switch (v.getId()) {
		case R.id.ll_tab_mine_person_info: {
			if (LoginUtils.isLogined(true)) {
				Intent intent = new Intent(this, PersonInfoActivity.class);
				UIUtils.startActivityWithAnimation(this, intent, false);
			}
		}
			break;
		case R.id.tv_top_show_menu: {
			EventBus.getDefault().post(new EventShowMenu());
		}
			break;
		case R.id.ll_tab_mine_account:
		case R.id.ll_earned_money: {
			if (LoginUtils.isLogined(true)) {
				// Opening the account screen writes "2", which clears the unread account dot the
				// next time initMenu runs.
				SharedPreferenceUtil.save("KEY_UNREAD_ACCOUNT", "2");
				Intent intent = new Intent(this, AccountActivity.class);
				UIUtils.startActivityWithAnimation(this, intent, false);
			}
		}
			break;
		case R.id.ll_tab_mine_benefit_code: {
			if (LoginUtils.isLogined(true)) {
				Intent intent = new Intent(this, BenefitCodeActivity.class);
				UIUtils.startActivityWithAnimation(this, intent, false);
			}
		}
			break;
		// Both ids open the comments written about the user by the other role: a driver sees
		// comments from passengers and a passenger sees comments from drivers.
		case R.id.ll_tab_my_comment:
		case R.id.ll_star_in_all: {
			if (LoginUtils.isLogined(true)) {
				Intent intent = new Intent(this, DaDaApplication.getInstance()
						.getCurrentUser().isDriver() ? MyCommentFromPassagerActivity.class
						: MyCommentFromDriverActivity.class);
				UIUtils.startActivityWithAnimation(this, intent, false);
			}
		}
			break;
		case R.id.ll_changyongluxian: {
			if (LoginUtils.isLogined(true)) {

				Intent intent = new Intent(this, RouteSetActivity.class);
				UIUtils.startActivityWithAnimation(this, intent, false);
			}
		}
			break;
		case R.id.ll_invite_friends: {
			Intent intent = new Intent(this,
					InviteFriendsWithBenefitCodeActivity.class);
			UIUtils.startActivityWithAnimation(this, intent, false);
		}
			break;
		case R.id.ll_about_dada: {
			Intent intent = new Intent(this, AboutDaDaActivity.class);
			UIUtils.startActivityWithAnimation(this, intent, false);
		}
			break;
		// The three driver buttons open the start-order screen with the commute direction from
		// Enum_way_type: to work, to home, or other.
		case R.id.go_work_role_driver: {
			UIUtils.startStartOrderActivity(this,
					Enum_way_type.GOTOWORK.getValue());
		}
			break;
		case R.id.go_host_role_driver: {
			UIUtils.startStartOrderActivity(this,
					Enum_way_type.GOTOHOST.getValue());
		}
			break;
		case R.id.go_work_other_driver: {
			UIUtils.startStartOrderActivity(this, Enum_way_type.OTHER.getValue());
		}
			break;
		case R.id.tab_pinche_goto_message_center: {
			if (LoginUtils.isLogined(true)) {
				Intent intent = new Intent(this, MessageCenterActivity.class);
				startActivity(intent);
			}
		}
			break;
		case R.id.tab_pinche_goto_order_center: {
			if (LoginUtils.isLogined(true)) {
				// The fourth argument selects the list for the role: 0 here for the driver panel
				// and 1 for the passenger order center below.
				UIUtils.startOrderCenterActivity(this, 0, true, 0, "订单中心");
			}
		}
			break;
		case R.id.passager_free_car: {
			if (LoginUtils.isLogined(true)) {
				Intent intent;
				// When isGotoSayFreeWayWish holds, the user goes to the route change screen,
				// flagged as coming from the main board; otherwise the order center opens on the
				// go-to-work free-ride list.
				if (isGotoSayFreeWayWish(true)) {
					intent = new Intent(this,
							RouteChangeFreeWayGoWorkActivity.class);
					intent.putExtra("is_from_mainBoard", true);
				} else {
					intent = new Intent(this, OrderCenterActivity.class);
					intent.putExtra("pageIndex", 0);
					intent.putExtra("orderType", 2);
					intent.putExtra("shangbanType",
							Enum_way_type.GOTOWORK.getValue());
					intent.putExtra("show_right_button", true);
					intent.putExtra("BaseActivity_title", "上班顺风车");
				}
				startActivity(intent);
			}
		}
			break;
		case R.id.passager_free_car_go_host: {
			if (LoginUtils.isLogined(true)) {
				Intent intent;
				if (isGotoSayFreeWayWish(false)) {
					intent = new Intent(this,
							RouteChangeFreeWayGoHostActivity.class);
					intent.putExtra("is_from_mainBoard", true);
				} else {
					intent = new Intent(this, OrderCenterActivity.class);
					intent.putExtra("pageIndex", 0);
					intent.putExtra("orderType", 2);
					intent.putExtra("shangbanType",
							Enum_way_type.GOTOHOST.getValue());
					intent.putExtra("show_right_button", true);
					intent.putExtra("BaseActivity_title", "下班顺风车");
				}
				startActivity(intent);
			}
		}
			break;
		// Unlike most entries, the nearby list opens without a login check.
		case R.id.passager_near_by: {
			Intent intent = new Intent(this, OrderPassagerNearByActivity.class);
			startActivity(intent);
		}
			break;
		case R.id.tab_pinche_goto_order_center_passager: {
			if (LoginUtils.isLogined(true)) {
				UIUtils.startOrderCenterActivity(this, 0, true, 1, "订单中心");
			}
		}
			break;
		default: {
		}
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		// Request code 100 triggers a refresh of the car info shown in the mine tab; other codes
		// are ignored.
		case 100: {
			EventBus.getDefault().post(new EventfreshCarInfoOfTabMine());
		}
			break;
		default:
			break;
		}
	}

	/**
	 * Any screen can request a role switch by posting this event; it goes through the same login
	 * check and server call as the confirm button.
	 */
	public void onEventMainThread(EventToChangeCurrentRole event) {
		doClickConfirmButton();
	}

	/**
	 * Handles a completed role switch: refreshes the menu and role label, requests index totals
	 * and banners, tells listeners the new car value, shows a toast and closes the loading dialog
	 * that doClickConfirmButton opened.
	 */
	public void onEventMainThread(EventSwitchRole event) {
		invalidateChangeRole();
		EventBus.getDefault().post(new EventtoGetIndexTotal(0));
		UIUtils.getBanners(galleryDrvier, part_role_driver, galleryPassager,
				part_role_passger);
		EventBus.getDefault().post(
				new EventOnChangeRole(DaDaApplication.getInstance()
						.getCurrentUser().getCar()));
		UIUtils.showToast(isDriver() ? "切换到车主成功" : "切换到乘客成功");
		DialogLoadingUtil.dismissDialog();

		// While a fade is running, the data refresh above still happens and only the animation is
		// skipped.
		if (!isAnimRuuing) {
			isAnimRuuing = true;
			// The passenger panel fades in from 0 to 1 while the driver panel fades out from 1 to
			// 0; both last 300 ms and run at the same time.
			if (!isDriver()) { // 车主切换到乘客
				freshIndex = 0;
				// getPartRolePassager(View.VISIBLE) also makes the panel visible right away, so
				// the fade starts from a shown view at alpha 0.
				ObjectAnimator oa = ObjectAnimator.ofFloat(
						getPartRolePassager(View.VISIBLE), "alpha", 0f, 1f);
				oa.setDuration(300);
				oa.addListener(new AnimatorListenerAdapter() {
					@Override
					public void onAnimationEnd(Animator animation) {
						isAnimRuuing = false;
					}
				});
				setVisibilityWhenStart(oa, getPartRolePassager(View.VISIBLE),
						View.VISIBLE).start();
				ObjectAnimator oa2 = ObjectAnimator.ofFloat(
						getPartRoleDriver(View.VISIBLE), "alpha", 1f, 0f);
				oa2.setDuration(300);
				oa2.addListener(new AnimatorListenerAdapter() {
					@Override
					public void onAnimationEnd(Animator animation) {
					}
				});
				// The fading driver panel is set INVISIBLE only when its animation ends, so it
				// stays drawn during the fade.
				setVisibilityWhenDone(oa2,
						getPartRoleDriver(View.VISIBLE),
						View.INVISIBLE).start();
			} else { // 乘客切换到车主
				// The reverse fade: the passenger panel goes out and the driver panel comes in.
				// Here the end of the passenger fade-out also clears isAnimRuuing.
				freshIndex = 0;
				ObjectAnimator oa = ObjectAnimator.ofFloat(
						getPartRolePassager(View.VISIBLE), "alpha", 1f, 0f);
				oa.setDuration(300);
				oa.addListener(new AnimatorListenerAdapter() {
					@Override
					public void onAnimationEnd(Animator animation) {
						isAnimRuuing = false;
					}
				});
				setVisibilityWhenDone(oa, getPartRolePassager(View.VISIBLE),
						View.INVISIBLE).start();
				ObjectAnimator oa2 = ObjectAnimator.ofFloat(
						getPartRoleDriver(View.VISIBLE), "alpha", 0f, 1f);
				oa2.setDuration(300);
				oa2.addListener(new AnimatorListenerAdapter() {
					@Override
					public void onAnimationEnd(Animator animation) {
					}
				});
				setVisibilityWhenStart(oa2, getPartRoleDriver(View.VISIBLE),
						View.VISIBLE).start();
			}
		}
	}

	@Override
	public void doClickConfirmButton() {
		super.doClickConfirmButton();
		// The loading dialog opened here is closed by the EventSwitchRole handler.
		if (LoginUtils.isLogined(true)) {
			DialogLoadingUtil.showDialog();
			VolleyUtils.switchCarStatus();
		}
	}

	/**
	 * A null bitmap leaves the current menu photo in place.
	 */
	public void onEventMainThread(EventLoadUserPhoto event) {
		Bitmap bitmap = event.getmBitmap();
		if (bitmap != null) {
			mIvPhoto.setImageBitmap(bitmap);
		}
	}

	/**
	 * Rebuilds the menu header from the cached user whenever user info is reported.
	 */
	public void onEventMainThread(EventGetUserInfo event) {
		initMenu();
	}

	/**
	 * Drops the references to the panel views, galleries and role label. Later handlers that test
	 * these fields for null skip their work, while the lazy getters look the panels up again.
	 */
	@Override
	public void destory() {
		galleryDrvier = null;
		galleryPassager = null;
		dotesContainerDriver = null;
		dotesContainerPassager = null;
		part_role_driver = null;
		part_role_passger = null;
		tv_change_role = null;
	}

	/**
	 * Both DAOs are created in onCreate; the listener fields are kept so onDestroy can unregister
	 * the same instances.
	 */
	private UserDao userDao;
	private InviteMessgeDao inviteMessgeDao;
	private MyConnectionListener connectionListener;
	private MyGroupChangeListener groupChangeListener;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Clears every stored RegisterBean row each time the main board is created, using
		// LitePal's conditional delete.
		DataSupport.deleteAll(RegisterBean.class, "id >0");
		// The setup below runs only when shouldGotoOrderFinish returns false. That call may open
		// an order detail screen first.
		if (!shouldGotoOrderFinish(null)) {
			/**
			 * 设置SlidingMenu的相关属性
			 */
			menu = new SlidingMenu(this);
			menu.setTouchModeAbove(SlidingMenu.TOUCHMODE_FULLSCREEN);
			menu.setShadowWidthRes(R.dimen.shadow_width);
			menu.setShadowDrawable(R.drawable.shadow);
			menu.setBehindOffsetRes(R.dimen.slidingmenu_offset);
			menu.setFadeDegree(0.35f);
			// SLIDING_CONTENT attaches the menu around the content area, leaving the window decor
			// in place.
			menu.attachToActivity(this, SlidingMenu.SLIDING_CONTENT);
			// view_menu is inflated by initView, which runs after this line; invalidateChangeRole
			// later passes the inflated view to setMenu.
			menu.setMenu(view_menu);
			initView();

			// Opening the LitePal database here creates or upgrades its tables before later code
			// reads them.
			Connector.getDatabase();
			mSystemMessageProtocol = new NotificationMessageProtocol();

			// Registers this instance with the application so other code can reach the main board.
			DaDaApplication.getInstance().setMainBoardActivity(this);
			UIUtils.getScreenWidthAndHeight(this);

			// The JPush tag is set on a background thread here; onResume sets it again on the main
			// thread after resetting the alias counter.
			new Thread(new Runnable() {
				@Override
				public void run() {
					UIUtils.setJPushTag(MainBoardActivity.this);
				}
			}).start();

			LogUtils.i(TAG, "mainboard oncreate");
			inviteMessgeDao = new InviteMessgeDao(this);
			userDao = new UserDao(this);

			// 注册一个接收消息的BroadcastReceiver
			msgReceiver = new NewMessageBroadcastReceiver();
			IntentFilter intentFilter = new IntentFilter(EMChatManager
					.getInstance().getNewMessageBroadcastAction());
			// The new-message filter, and the two filters below, use priority 3 so these receivers
			// can call abortBroadcast on the ordered broadcast before lower-priority receivers get
			// it.
			intentFilter.setPriority(3);
			this.registerReceiver(msgReceiver, intentFilter);

			// 注册一个ack回执消息的BroadcastReceiver
			IntentFilter ackMessageIntentFilter = new IntentFilter(EMChatManager
					.getInstance().getAckMessageBroadcastAction());
			ackMessageIntentFilter.setPriority(3);
			this.registerReceiver(ackMessageReceiver, ackMessageIntentFilter);

			// Only the JPush custom-message action is matched, with the app category added to the
			// filter.
			IntentFilter filter = new IntentFilter();
			filter.addAction(JPushInterface.ACTION_MESSAGE_RECEIVED);
			filter.addCategory("com.zendania.DaDa");
			filter.setPriority(3);
			this.registerReceiver(jPushReceiver, filter);
			connectionListener = new MyConnectionListener();
			EMChatManager.getInstance().addConnectionListener(
					connectionListener);
			// 注册群聊相关的listener
			groupChangeListener = new MyGroupChangeListener();
			EMGroupManager.getInstance().addGroupChangeListener(
					groupChangeListener);
			// 通知sdk，UI 已经初始化完毕，注册了相应的receiver和listener, 可以接受broadcast了
			EMChat.getInstance().setAppInited();

			// 加载最新的消息
			UIUtils.loadNewNotifications();
		}
	}

	private boolean shouldGotoOrderFinish(Intent data) {

		boolean coloseFlag = false;
		if (data == null) {
			data = getIntent();
		}
		// A launch intent marked "send_order_start" opens the driver order detail with the order
		// id and send count from the extras; missing extras default to 0.
		if ("send_order_start".equals(data.getStringExtra("from"))) {
			int orderId = data.getIntExtra("getOrderId", 0);
			int getSendCount = data.getIntExtra("getSendCount", 0);
			UIUtils.startOrderDetialDriverWithType(this, 0, orderId,
					getSendCount);
		}
		if (coloseFlag) {
			Intent intent = new Intent(this, MainBoardActivity.class);
			startActivity(intent);
			finish();
		}
		return coloseFlag;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Each unregister has its own try so that one failure, for example a receiver that was
		// never registered because onCreate skipped setup, does not skip the others.
		try {
			unregisterReceiver(msgReceiver);
		} catch (Exception e) {
		}
		try {
			unregisterReceiver(ackMessageReceiver);
		} catch (Exception e) {
		}
		try {
			unregisterReceiver(jPushReceiver);
		} catch (Exception e) {
		}
		// The builder is turned into a dialog only to dismiss it, and then dropped.
		if (conflictBuilder != null) {
			conflictBuilder.create().dismiss();
			conflictBuilder = null;
		}
		if (connectionListener != null) {
			EMChatManager.getInstance().removeConnectionListener(
					connectionListener);
			connectionListener = null;
		}
		if (groupChangeListener != null) {
			EMGroupManager.getInstance().removeGroupChangeListener(
					groupChangeListener);
			groupChangeListener = null;
		}
	}

	/**
	 * 获取未读消息数
	 * 
	 * @return
	 */
	public int getUnreadMsgCountTotal() {
		// The total comes from the chat SDK across all conversations, not from this activity's own
		// state.
		int unreadMsgCount = 0;
		unreadMsgCount = EMChatManager.getInstance().getUnreadMsgsCount();
		return unreadMsgCount;
	}

	private void notifyNewIviteMessage(InviteMessage msg) {
		// 提示新消息
		EMNotifier.getInstance(getApplicationContext()).notifyOnNewMsg();

	}

	/**
	 * Builds a contact list header letter for a username. Example: a name starting with a digit
	 * gets "#", a name whose first character maps to pinyin "zhang" gets "Z", and
	 * "item_new_friends" gets an empty header.
	 */
	User setUserHead(String username) {
		User user = new User();
		user.setUsername(username);
		// headerName falls back to the username whenever the new user's nick is empty.
		String headerName = null;
		if (!TextUtils.isEmpty(user.getNick()))
			headerName = user.getNick();
		else
			headerName = user.getUsername();
		if (username.equals("item_new_friends")) {
			user.setHeader("");
		} else if (Character.isDigit(headerName.charAt(0))) {
			user.setHeader("#");
		} else {
			// Only the first character is converted, and only the first letter of the first pinyin
			// token is kept and upper-cased.
			user.setHeader(HanziToPinyin.getInstance()
					.get(headerName.substring(0, 1)).get(0).target.substring(0,
					1).toUpperCase());
			// Anything that does not lower-case to a to z, such as a symbol, is grouped under "#".
			char header = user.getHeader().toLowerCase().charAt(0);
			if (header < 'a' || header > 'z') {
				user.setHeader("#");
			}
		}
		return user;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back first closes an open menu and consumes the key. Otherwise the task moves to the
		// background and isBackPressed is set for onRestart.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (menu.isMenuShowing()) {
				menu.showContent();
				return true;
			}
			moveTaskToBack(false);
			isBackPressed = true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		// The update check runs only on a return after back was pressed, not on every restart, and
		// the flag is then cleared.
		if (isBackPressed) {
			UmengUpdateAgent.update(this);
			isBackPressed = false;
			LogUtils.i(TAG, "restart");
		}
	}

	/***
	 * 连接监听listener
	 * 
	 */
	private class MyConnectionListener implements EMConnectionListener {

		@Override
		public void onConnected() {
			// Chat SDK callbacks are posted to the UI thread because they change the field and
			// post the tab refresh event.
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					isConnected = true;
					EventBus.getDefault().post(new EventFreshTabMessage());
				}
			});
		}

		@Override
		public void onDisconnected(final int error) {
			runOnUiThread(new Runnable() {

				@Override
				public void run() {
					// Error -1014 goes to the conflict dialog path and leaves isConnected
					// untouched; every other error marks the connection as lost and refreshes the
					// message tab.
					if (error == -1014) {
						// 显示帐号在其他设备登陆
						showConflictDialog("下线通知", "同一帐号已在其他设备登录");
					} else {
						isConnected = false;
						EventBus.getDefault()
								.post(new EventFreshTabMessage());
					}
				}
			});
		}
	}

	private void showConflictDialog(String title, String msg) {
		
	}

	/**
	 * 账号在别处登录，不处理
	 * 
	 */
	private android.app.AlertDialog.Builder conflictBuilder;
	/**
	 * Checked in onNewIntent so that a conflict intent does not open a second dialog.
	 */
	private boolean isConflictDialogShow;

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// An order-start intent is handled first. Only when shouldGotoOrderFinish returns false
		// does the method look at the conflict and logout extras.
		if (!shouldGotoOrderFinish(intent)) {
			if (intent.getBooleanExtra("conflict", false)
					&& !isConflictDialogShow) {
				LogUtils.i(TAG, "conflict of newintent");
				showConflictDialog("下线通知", "同一帐号已在其他设备登录");
			}

			// A logout intent reuses the conflict dialog method with an expired-login title and
			// message.
			if (intent.getBooleanExtra("isLogout", false)) {
				String title = "提示消息";
				String message = "您的登陆已经过期，请重新登陆";
				showConflictDialog(title, message);
			}
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		com.zendania.DaDa.http.VolleyUtils.forceUpdate();
		// Resets the banner retry cap so the type 2 event posted below can trigger a refetch.
		freshIndex = 0;
		// The Volley queue and the in-memory photo cache are both reset on every resume, so images
		// and requests start fresh.
		DaDaApplication.resetVolleyQueue();
		ImageLoaderOfPhoto.getInstance().clearMomoeryCache();
		EventBus.getDefault().post(new EventGetBanners(2));
		// Reapplies the role to the label, menu and unread dot in case it changed while another
		// screen was in front.
		invalidateChangeRole();
		getDataWhenIn();

		EventBus.getDefault().post(new EventtoGetIndexTotal(0));
		EventBus.getDefault().post(new EventBannerScroll(true));
		// The alias counter is reset to 0 before the JPush tag is set again.
		UIUtils.steAliasCount = 0;
		UIUtils.setJPushTag(this);

		// An exception from the user info request is swallowed so the rest of onResume still runs.
		try {
			VolleyUtils.getUserInfo(handler);
		} catch (Exception e) {

		}

		// Clearing the chat user marks that no chat screen is in the foreground.
		DaDaApplication.getInstance().setChatUser(null);
		// The chat SDK is told the activity resumed only when isConflict is false.
		if (!isConflict) {
			EMChatManager.getInstance().activityResumed();
		}

	}

	// 获取显示数据
	private void getDataWhenIn() {
		// Requests option data with argument 2 and tags with false on every resume.
		VolleyUtils.getAllOpt(2);
		VolleyUtils.tags(false);
	}

	/**
	 * Handles new chat messages from the SDK's ordered broadcast: logs the sender, refreshes the
	 * unread dot, then either leaves the broadcast for an open chat screen or consumes it.
	 */
	private class NewMessageBroadcastReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			// 消息id
			String from = intent.getStringExtra("from");
			String msgId = intent.getStringExtra("msgid");
			// The message is looked up in the SDK by the id carried in the broadcast.
			EMMessage message = EMChatManager.getInstance().getMessage(msgId);
			
			// Reading the custom nick attribute throws when the message lacks it; that case is
			// only printed and processing continues.
			try {
				String nick = message.getStringAttribute("dada_nick");
				LogUtils.i(TAG, "new message catch by :"+TAG+",from"+from+",to:"+message.getTo()+",nick:"+nick);
			} catch (EaseMobException e1) {
				e1.printStackTrace();
			}
			// 主界面刷新item
			invalidateUnreadCount();
			// If a chat screen is open on the same conversation, matched by group id for group
			// chats or by sender for single chats, the method returns without aborting, so that
			// screen's receiver still gets the broadcast.
			if (ChatActivity.activityInstance != null) {
				if (message.getChatType() == EMMessage.ChatType.GroupChat) {
					if (message.getTo().equals(
							ChatActivity.activityInstance.getToChatUsername()))
						return;
				} else {
					if (from.equals(ChatActivity.activityInstance
							.getToChatUsername())) {

						return;
					}

				}
			}
			// Aborting stops lower-priority receivers from seeing this message; the tab refresh
			// event then updates the message badges.
			abortBroadcast();
			EventBus.getDefault().post(new EventFreshTabMessage());
		}
	}

	/**
	 * 消息回执BroadcastReceiver
	 */
	private BroadcastReceiver ackMessageReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			// The ack broadcast is always consumed here, before any checks.
			abortBroadcast();

			String msgid = intent.getStringExtra("msgid");
			String from = intent.getStringExtra("from");

			// The conversation is looked up by sender; if there is none, nothing is marked.
			EMConversation conversation = EMChatManager.getInstance()
					.getConversation(from);
			if (conversation != null) {
				// 把message设为已读
				EMMessage msg = conversation.getMessage(msgid);

				// The message is marked acked unless it is a single chat whose peer is the user
				// open in ChatActivity.
				if (msg != null && !(ChatActivity.activityInstance != null
						&& msg.getChatType() == EMMessage.ChatType.Chat && from
							.equals(ChatActivity.activityInstance
									.getToChatUsername()))) {
					msg.isAcked = true;
				}
			}
		}
	};

	/**
	 * 群组变化listener
	 * 
	 */
	private class MyGroupChangeListener implements GroupChangeListener {

		/**
		 * Invitation and application callbacks are left empty; only removal and destruction of a
		 * group change local state.
		 */
		@Override
		public void onInvitationReceived(String groupId, String groupName,
				String inviter, String reason) {

		}

		@Override
		public void onInvitationAccpted(String groupId, String inviter,
				String reason) {

		}

		@Override
		public void onInvitationDeclined(String groupId, String invitee,
				String reason) {

		}

		/**
		 * When the user is removed from a group, the unread dot is refreshed and the group's local
		 * conversation cleared on the UI thread. An exception is logged rather than thrown.
		 */
		@Override
		public void onUserRemoved(final String groupId, String groupName) {
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					try {
						invalidateUnreadCount();
						EMChatManager.getInstance()
								.clearConversation(groupId);
					} catch (Exception e) {
						EMLog.e(TAG, "refresh exception " + e.getMessage());
					}
				}
			});
		}

		/**
		 * Does the same for a destroyed group, without the exception guard.
		 */
		@Override
		public void onGroupDestroy(final String groupId, String groupName) {
			runOnUiThread(new Runnable() {
				@Override
				public void run() {

						invalidateUnreadCount();
						EMChatManager.getInstance()
								.clearConversation(groupId);
				}
			});
		}

		@Override
		public void onApplicationReceived(String groupId, String groupName,
				String applyer, String reason) {

		}

		@Override
		public void onApplicationAccept(String groupId, String groupName,
				String accepter) {

		}

		@Override
		public void onApplicationDeclined(String groupId, String groupName,
				String decliner, String reason) {

		}
	}

	public void updateNotification() {
	}

	@Override
	public String getTitleText() {
		return "搭搭拼车";
	}

	@Override
	protected String getYoumengText() {
		return "拼车首页";
	}

	private NotificationMessageProtocol mSystemMessageProtocol;

	/**
	 * Handles JPush custom messages: it always asks for fresh index totals, then, for a logged-in
	 * user outside the system page, turns the pushed JSON into a notification and, for some types,
	 * a local system chat message.
	 */
	BroadcastReceiver jPushReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {

			// The refresh is posted before the login check, so it happens even for a logged-out
			// user.
			EventBus.getDefault().post(new EventtoGetIndexTotal(2));

			// Any stored login state other than "1" stops processing here.
			if (!"1".equals(SharedPreferenceUtil
					.read(SharedPreferenceUtil.KEY_LOGIN_STATE))) {
				return;
			}

			if (intent != null) {
				Bundle bundle = intent.getExtras();

				if (bundle == null) {
					return;
				}
				// The push payload is the JSON in EXTRA_EXTRA; a missing or empty payload ends
				// processing.
				String value = bundle.getString(JPushInterface.EXTRA_EXTRA);
				if (StringUtils.isNull(value)) {
					return;
				}
				JSONObject js = JSONObject.parseObject(value);
				if (js != null) {
					LogUtils.i(TAG, js.toJSONString());
				} else {
					return;
				}
				// The "mt" field selects the Enum_JPush type. getIntValue gives 0 when the field
				// is absent, and a value with no matching type skips the switch and the unread
				// refresh.
				int mt_type = js.getIntValue("mt");

				// While DaDaApplication.INSYSTEMPAGE is true, pushes are not turned into
				// notifications here.
				if (!DaDaApplication.INSYSTEMPAGE) {
					Enum_JPush j_enum = Enum_JPush.getJPushType(mt_type);
					if (j_enum != null) {
						String title = null;
						switch (j_enum) {
						case SYS_ORDER: {
							title = bundle
									.getString(JPushInterface.EXTRA_MESSAGE);
							boolean isCarOwner;
							int orderId = 0;
							int ost = 0;
							int flag;
							// Role 1 is the car owner, whose order id and flag come from "pid" and
							// "pfg"; any other role reads "oid", "ost" and "ofg", and ost stays 0
							// for the car owner.
							int role = js.getIntValue("rl");
							if (1 == role) {
								isCarOwner = true;
								orderId = js.getIntValue("pid");
								flag = js.getIntValue("pfg");

							} else {
								isCarOwner = false;
								orderId = js.getIntValue("oid");
								ost = js.getIntValue("ost");
								flag = js.getIntValue("ofg");
							}

							UIUtils.showOrderNotification(title, isCarOwner,
									orderId, ost, flag);

						}
							break;
						// Certificate, coupon and balance pushes share one path: a received text
						// message from the fixed system sender is built for the current user's
						// chat account.
						case SYS_CERT:
						case SYS_COUPON:
						case SYS_BALANCE: {
							EMMessage msg = EMMessage
									.createReceiveMessage(EMMessage.Type.TXT);
							msg.setFrom("system-37a1d7156436443705c9e1402e427f2f");
							msg.setTo(DaDaApplication.getInstance()
									.getCurrentUser().getEmchat_username());
							msg.setUnread(false);
							msg.setReceipt("system-37a1d7156436443705c9e1402e427f2f");

							// The text body, unread mark, storage through HuanxinUtils, tab
							// refresh and notification happen only when the intent action is the
							// JPush message action.
							if (JPushInterface.ACTION_MESSAGE_RECEIVED
									.equals(intent.getAction())) {
								LogUtils.i("system_push",
										"get Jpush at mainboard");
								String message = bundle
										.getString(JPushInterface.EXTRA_MESSAGE);
								TextMessageBody body = new TextMessageBody(
										message);
								msg.addBody(body);
								msg.setUnread(true);
								HuanxinUtils.fuckEMMessage(msg);
								EventBus.getDefault().post(
										new EventFreshTabMessage());
								UIUtils.showrNotificationBalance(message);

								EventBus.getDefault()
										.post(new EventToRefreshNotificationSystem());
							}

							// Certificate and coupon pushes also change the index totals, so
							// another refresh is requested.
							if (j_enum == Enum_JPush.SYS_CERT
									|| j_enum == Enum_JPush.SYS_COUPON) {
								EventBus.getDefault().post(
										new EventtoGetIndexTotal(2));
							}
						}
							break;
						// Invite pushes use a separate sender id and storage helper, and pass the
						// "iid" field to the invite notification.
						case SYS_INVITE: {
							EMMessage msg = EMMessage
									.createReceiveMessage(EMMessage.Type.TXT);
							msg.setFrom("test-kefu-37a1d7156436443705NOTIFICATION_INVITE");
							msg.setTo(DaDaApplication.getInstance()
									.getCurrentUser().getEmchat_username());
							msg.setUnread(false);
							msg.setReceipt("test-kefu-37a1d7156436443705NOTIFICATION_INVITE");
							String iid = js.getString("iid");
							if (JPushInterface.ACTION_MESSAGE_RECEIVED
									.equals(intent.getAction())) {
								LogUtils.i("system_push",
										"get Jpush at mainboard");
								String message = bundle
										.getString(JPushInterface.EXTRA_MESSAGE);
								TextMessageBody body = new TextMessageBody(
										message);
								msg.addBody(body);
								msg.setUnread(true);
								HuanxinUtils.fuckInviteEMMessage(msg);
								EventBus.getDefault().post(
										new EventFreshTabMessage());
								UIUtils.showSystemInviteNotification(iid,
										message);

								EventBus.getDefault()
										.post(new EventToRefreshNotificationSystem());
							}
						}
							break;
						case SYS_MSG: {
							EMMessage msg = EMMessage
									.createReceiveMessage(EMMessage.Type.TXT);
							// The "iurl" and "uurl" fields are attached as message attributes only
							// when present; uurl is also passed to the notification.
							String iurl = js.getString("iurl");
							String uurl = js.getString("uurl");
							if (!StringUtils.isNull(iurl)) {
								msg.setAttribute("iurl", iurl);
							}
							if (!StringUtils.isNull(uurl)) {
								msg.setAttribute("uurl", uurl);
							}
							msg.setFrom("system-37a1d7156436443705c9e1402e427f2f");
							msg.setTo(DaDaApplication.getInstance()
									.getCurrentUser().getEmchat_username());
							msg.setUnread(false);
							msg.setReceipt("system-37a1d7156436443705c9e1402e427f2f");

							if (JPushInterface.ACTION_MESSAGE_RECEIVED
									.equals(intent.getAction())) {
								LogUtils.i("system_push",
										"get Jpush at mainboard");

								String message = bundle
										.getString(JPushInterface.EXTRA_MESSAGE);
								TextMessageBody body = new TextMessageBody(
										message);
								msg.addBody(body);
								msg.setUnread(true);
								HuanxinUtils.fuckEMMessage(msg);
								EventBus.getDefault().post(
										new EventFreshTabMessage());
								UIUtils.showSystemNotification(
										"system-37a1d7156436443705c9e1402e427f2f",
										message, uurl);

								EventBus.getDefault()
										.post(new EventToRefreshNotificationSystem());
							}
						}
							break;
						// Match pool pushes only show a notification built from the message text
						// and the "mid" id as a string.
						case SYS_MATCH_POOL: {

							title = bundle
									.getString(JPushInterface.EXTRA_MESSAGE);
							int orderId = js.getIntValue("mid");
							LogUtils.i(TAG, "orderId:" + orderId);
							UIUtils.showShunfengcheNotification(title, orderId
									+ "");
						}
							break;
						default: {
						}
							break;
						}
						// Runs after any recognised push type so the current panel's message dot
						// reflects the new unread total.
						invalidateUnreadCount();
					}
				}

			}

		}
	};

	/**
	 * Shows the message dot on the current role's panel when the chat SDK reports any unread
	 * message; the other role's dot is left as it is.
	 */
	public void invalidateUnreadCount() {
		LogUtils.i(TAG, "invalidateUnreadCount");
		int unread_count = getUnreadMsgCountTotal();
		LogUtils.i(TAG, "invalidateUnreadCount,count:" + unread_count);
		boolean isShowMessageNotice = unread_count > 0;
		if (isDriver()) {

			// Looks the dot up again when it is null, for example after destory cleared the panel
			// references or before the panel was looked up. findViewById on the activity finds the
			// panel first.
			if (iv_notice_message_car == null) {
				iv_notice_message_car = findViewById(R.id.part_role_driver)
						.findViewById(R.id.iv_notice_message_driver);
			}

			if (iv_notice_message_car != null) {// 车主有消息
				iv_notice_message_car
						.setVisibility(isShowMessageNotice ? View.VISIBLE
								: View.GONE);
			}
		} else {
			if (iv_notice_message_pas == null) {

				iv_notice_message_pas = findViewById(R.id.part_role_passager)
						.findViewById(R.id.iv_notice_message_pas);
			}
			if (iv_notice_message_pas != null) {// 乘客有消息
				iv_notice_message_pas.setVisibility(isShowMessageNotice ? View.VISIBLE
						: View.GONE);
			}
		}
	}

	/**
	 * Decides whether the passenger should be sent to set a free-ride wish instead of the order
	 * list. isWork picks the go-to-work or go-home pair of stored millisecond times: publish and
	 * send car.
	 */
	private boolean isGotoSayFreeWayWish(final boolean isWork) {
		final String time_publish_str = SharedPreferenceUtil
				.read(isWork ? "KEY_PASSAGER_FREE_WAY_GO_WORK_PUBLISH"
						: "KEY_PASSAGER_FREE_WAY_GO_HOST_PUBLISH");
		final String time_send_car_str = SharedPreferenceUtil
				.read(isWork ? "KEY_PASSAGER_FREE_WAY_GO_WORK_SEND_CAR"
						: "KEY_PASSAGER_FREE_WAY_GO_HOST_SEND_CAR");
		// If either stored time is missing or empty, the result stays true.
		boolean isPublishMore = true;

		if (StringUtils.isNull(time_publish_str)
				|| StringUtils.isNull(time_send_car_str)) {

		} else {
			// Both strings must hold whole millisecond numbers; anything else makes Long.valueOf
			// throw.
			long time_publish = Long.valueOf(time_publish_str);
			long time_send_car = Long.valueOf(time_send_car_str);
			long curTime = System.currentTimeMillis();
			Calendar calendar_publish = Calendar.getInstance();
			calendar_publish.setTimeInMillis(time_publish);
			LogUtils.i("aaa",
					"calendar_publish:"
							+ DateUtils.getYYMMDDMMHHSS(calendar_publish));
			Calendar calendar_send_car = Calendar.getInstance();
			calendar_send_car.setTimeInMillis(time_send_car);
			LogUtils.i("aaa",
					"calendar_send_car:"
							+ DateUtils.getYYMMDDMMHHSS(calendar_send_car));
			Calendar calendar_current = Calendar.getInstance();
			int year_publish = calendar_publish.get(Calendar.YEAR);
			int year_send_car = calendar_send_car.get(Calendar.YEAR);
			int year_current = calendar_current.get(Calendar.YEAR);

			int day_publish = calendar_publish.get(Calendar.DAY_OF_YEAR);
			int day_send_car = calendar_send_car.get(Calendar.DAY_OF_YEAR);
			int day_current = calendar_current.get(Calendar.DAY_OF_YEAR);

			int hour_publish = calendar_publish.get(Calendar.HOUR_OF_DAY);
			int hour_send_car = calendar_send_car.get(Calendar.HOUR_OF_DAY);
			int hour_current = calendar_current.get(Calendar.HOUR_OF_DAY);

			int miniue_publish = calendar_publish.get(Calendar.MINUTE);
			int miniue_send_car = calendar_send_car.get(Calendar.MINUTE);
			int miniue_current = calendar_current.get(Calendar.MINUTE);

			// When publish and send car fall in different years, or on different days of the year,
			// the result depends only on whether the publish day differs from today's day of year.
			if (year_publish != year_send_car) {
				isPublishMore = isGotoSayFreeWayWishNotOneDay(day_publish,
						day_current);
			} else {// 同一年
				if (day_publish != day_send_car) {
					isPublishMore = isGotoSayFreeWayWishNotOneDay(day_publish,
							day_current);
				} else {
					// When both times fall on the same day, any later current year or day of year
					// gives true; otherwise the clock times decide.
					if (year_current > year_send_car
							|| day_current > day_send_car) {
						isPublishMore = true;
					} else {
						// Same-day case, for example send car at 08:30: at 08:15 the result is
						// false, at 08:30 or later it is true.
						isPublishMore = isGotoSayFreeWayWishOneDay(
								hour_send_car, hour_current, miniue_send_car,
								miniue_current);
					}

				}
			}

		}
		return isPublishMore;
	}

	/**
	 * Compares only the day of year, ignoring the year. Example: publish on day 120 and today day
	 * 121 gives true; both on day 120 gives false.
	 */
	private boolean isGotoSayFreeWayWishNotOneDay(int day_publish,
			int day_current) {
		boolean isPublishMore;
		if (day_publish != day_current) {
			isPublishMore = true;
		} else {
			isPublishMore = false;
		}
		return isPublishMore;
	}

	/**
	 * True once the current time has reached the send car hour and minute; an equal minute counts
	 * as reached.
	 */
	private boolean isGotoSayFreeWayWishOneDay(int hour_send_car,
			int hour_current, int miniue_send_car, int miniue_current) {
		boolean isPublishMore;
		if (hour_send_car < hour_current) {
			isPublishMore = true;
		} else if (hour_send_car > hour_current) {
			isPublishMore = false;
		} else {
			if (miniue_send_car > miniue_current) {
				isPublishMore = false;
			} else {
				isPublishMore = true;
			}
		}
		return isPublishMore;
	}

	/**
	 * Passenger message dot, found in getPartRolePassager or lazily in invalidateUnreadCount.
	 */
	private View iv_notice_message_pas;

}
