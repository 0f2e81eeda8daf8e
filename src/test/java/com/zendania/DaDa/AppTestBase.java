package com.zendania.DaDa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.widget.ListView;
import android.view.MotionEvent;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import backend.Backend;
import backend.Store;
import com.android.volley.RequestQueue;
import com.easemob.chat.EMChatManager;
import com.zendania.DaDa.config.Config;
import com.zendania.DaDa.fragment.FragmentFactoryOfOrder;
import com.zendania.DaDa.ui.MainBoardActivity;
import com.zendania.DaDa.ui.MessageCenterActivity;
import com.zendania.DaDa.ui.SelectPicActivity;
import com.zendania.DaDa.ui.order.OrderCenterActivity;
import com.zendania.DaDa.widget.refresh.PullToRefreshListView;
import com.zendania.DaDa.ui.register.RegisterPhoneConfirmActivity;
import com.zendania.DaDa.ui.route.RouteChangeFreeWayGoWorkActivity;
import de.greenrobot.event.EventBus;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.concurrent.Callable;

import javax.imageio.ImageIO;

/**
 * Runs the app under Robolectric against the backend stand-in: the JVM's HTTP proxy setting points
 * the app's own URLs at it. Helpers drive screens the way a user does and wait for Volley's answers.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

	@BeforeClass
	public static void startBackend() {
		int port = Backend.start();
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(port));
	}

	@Before
	public void resetBackend() {
		Backend.reset();
	}

	/** Robolectric keeps statics between tests: the old screens leave EventBus and the queue stops. */
	@After
	public void releaseApp() {
		for (BaseActivity a : new ArrayList<BaseActivity>(DaDaApplication.activityList)) {
			ArrayList<Object> subscribers = new ArrayList<Object>(a.getSupportFragmentManager().getFragments());
			subscribers.add(a);
			for (Object o : subscribers) {
				if (EventBus.getDefault().isRegistered(o)) {
					EventBus.getDefault().unregister(o);
				}
			}
		}
		DaDaApplication.activityList.clear();
		DaDaApplication.getVolleyQueue().stop();
		// The order centre caches its pages in a static map that only a destroyed centre clears.
		FragmentFactoryOfOrder.clearAll();
	}

	/** Runs the main looper until the condition holds, letting Volley's threads answer meanwhile. */
	public static void waitFor(String what, Callable<Boolean> condition) {
		long end = System.currentTimeMillis() + 15000;
		try {
			while (true) {
				shadowOf(Looper.getMainLooper()).idle();
				if (Boolean.TRUE.equals(condition.call())) {
					return;
				}
				if (System.currentTimeMillis() > end) {
					throw new AssertionError("timed out waiting for " + what);
				}
				Thread.sleep(20);
			}
		} catch (AssertionError e) {
			throw e;
		} catch (Exception e) {
			throw new AssertionError(e);
		}
	}

	/** Lets the app's own timers (such as the splash delay) run. */
	public static void advance(long millis) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	public static <T extends Activity> T launch(Class<T> type, Intent intent) {
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	public static <T extends Activity> T launch(Class<T> type) {
		return launch(type, new Intent(DaDaApplication.getInstance(), type));
	}

	/** Starts the activity that `from` started last, as the system would, or null when none. */
	public static Activity follow(Activity from) {
		Intent next = shadowOf(from).getNextStartedActivity();
		if (next == null) {
			return null;
		}
		try {
			@SuppressWarnings("unchecked")
			Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
			return launch(type, next);
		} catch (ClassNotFoundException e) {
			throw new AssertionError(e);
		}
	}

	/** Waits until `from` starts an activity of the given class and starts it. */
	public static <T extends Activity> T followTo(Activity from, final Class<T> type) {
		return followController(from, type).get();
	}

	/** As followTo, but under a controller the test can pause, resume and end. */
	public static <T extends Activity> ActivityController<T> followController(Activity from, final Class<T> type) {
		final Intent[] seen = new Intent[1];
		final Activity source = from;
		waitFor("start of " + type.getSimpleName(), new Callable<Boolean>() {
			@Override
			public Boolean call() {
				Intent next;
				while ((next = shadowOf(source.getApplication()).getNextStartedActivity()) != null) {
					if (next.getComponent() != null && type.getName().equals(next.getComponent().getClassName())) {
						seen[0] = next;
						return true;
					}
				}
				return false;
			}
		});
		return Robolectric.buildActivity(type, seen[0]).setup();
	}

	/** A user as registration leaves one on the server (car 1 makes a driver). */
	public static Store.User user(String tel, String nickname, int car) {
		Store st = Backend.state();
		synchronized (st) {
			Store.User u = new Store.User();
			u.uid = st.nextId();
			u.tel = tel;
			u.nickname = nickname;
			u.gender = 1;
			u.company = "测试公司";
			u.car = car;
			u.emchat = "dada" + u.uid;
			u.inviteCode = "INV" + u.uid;
			st.users.put(u.uid, u);
			return u;
		}
	}

	/**
	 * Signs in on the sign-in screen with the code the server sends, up to the main board, once the
	 * board has the user info it asks for when it opens: a later answer would store the user again
	 * over a test's next step (a role switch, a logout).
	 */
	public static MainBoardActivity signIn(final String tel) {
		RegisterPhoneConfirmActivity s = launch(RegisterPhoneConfirmActivity.class);
		type(s, R.id.et_confirm_number, sendCode(s, tel));
		final boolean[] userInfo = { false };
		RequestQueue.RequestFinishedListener<Object> onAnswer = r -> userInfo[0] |= r.getUrl().contains("/user/getInfo?");
		DaDaApplication.getVolleyQueue().addRequestFinishedListener(onAnswer);
		click(s, R.id.tv_next_step);
		MainBoardActivity board = followTo(s, MainBoardActivity.class);
		waitFor("the board's user info", () -> userInfo[0]);
		DaDaApplication.getVolleyQueue().removeRequestFinishedListener(onAnswer);
		return board;
	}

	/** Types the phone on the sign-in screen, asks for the code and returns the code the server sent. */
	public static String sendCode(Activity s, final String tel) {
		type(s, R.id.et_phone_number, tel);
		// The answer's toast tells that the app handled it (handling it cancels pending requests).
		ShadowToast.reset();
		click(s, R.id.tv_send_comfirm_code);
		waitFor("the code for " + tel, new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return Backend.smsCode(tel) != null && ShadowToast.getTextOfLatestToast() != null;
			}
		});
		return Backend.smsCode(tel);
	}

	public static void click(Activity a, int id) {
		View v = a.findViewById(id);
		if (v == null) {
			throw new AssertionError("no view " + a.getResources().getResourceEntryName(id));
		}
		v.performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	public static void type(Activity a, int id, String text) {
		((TextView) a.findViewById(id)).setText(text);
	}

	public static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/** The visible texts of a view tree, in layout order. */
	public static void visibleTexts(View v, StringBuilder out) {
		if (v.getVisibility() != View.VISIBLE) {
			return;
		}
		if (v instanceof TextView) {
			CharSequence t = ((TextView) v).getText();
			if (t != null && t.toString().trim().length() > 0) {
				out.append(t.toString().trim().replace('\n', ' ')).append(" | ");
			}
		}
		if (v instanceof ViewGroup) {
			ViewGroup g = (ViewGroup) v;
			for (int i = 0; i < g.getChildCount(); i++) {
				visibleTexts(g.getChildAt(i), out);
			}
		}
	}

	/** The list of an order centre's page (the fragment the factory made for it). */
	public static PullToRefreshListView pullList(int page, int orderType, int shangbanType) {
		return (PullToRefreshListView) FragmentFactoryOfOrder.createFragment(page, orderType, shangbanType).getView()
				.findViewById(R.id.listView);
	}

	/** A user's pull-down on a list. */
	public static void pullDown(PullToRefreshListView v) {
		long t = SystemClock.uptimeMillis();
		for (int[] step : new int[][] { { MotionEvent.ACTION_DOWN, 10 }, { MotionEvent.ACTION_MOVE, 400 }, { MotionEvent.ACTION_UP, 400 } }) {
			v.dispatchTouchEvent(MotionEvent.obtain(t, t, step[0], 100, step[1], 0));
		}
	}

	/**
	 * The list of an order centre's page, once it holds `rows` rows (any
	 * number above none when rows is negative) and no answer is still to come. The centre asks for its first
	 * page before the page's fragment exists, so that answer can miss it: as a user, pull to refresh.
	 * Each page's answer dismisses the loading dialog, which cancels the requests in flight (such as
	 * those of a detail opened from the list), so the pulls' answers are awaited too.
	 */
	public static ListView listOf(final PullToRefreshListView pull, final int rows) {
		final ListView list = pull.getRefreshableView();
		final long[] pullAt = { System.currentTimeMillis() + 2000 };
		waitFor(rows + " rows", new Callable<Boolean>() {
			@Override
			public Boolean call() {
				if (System.currentTimeMillis() > pullAt[0]) {
					pullAt[0] += 2000;
					pullDown(pull);
				}
				return hasRows(list, rows);
			}
		});
		waitFor("the answers in flight", () -> {
			final int[] inFlight = { 0 };
			DaDaApplication.getVolleyQueue().cancelAll(r -> {
				inFlight[0]++;
				return false;
			});
			return inFlight[0] == 0;
		});
		return list;
	}

	// Shared arrangement and driving helpers of the job tests.

	public static final long DAY = 86400000L;

	/** A pool the driver published (as pool/caAdd leaves it), to work from 天安门 to 中关村, leaving `inMillis` from now. */
	public static Store.Pool pool(Store.User driver, long inMillis, int seats) {
		Store st = Backend.state();
		synchronized (st) {
			Store.Pool p = new Store.Pool();
			p.id = st.nextId();
			p.uid = driver.uid;
			p.timeType = 1;
			p.scheduleTime = Store.fmt(System.currentTimeMillis() + inMillis);
			p.from = "天安门";
			p.fromGps = "39.9160,116.4050";
			p.to = "中关村";
			p.toGps = "39.9830,116.3160";
			p.price = 12;
			p.seatSum = seats;
			p.flag = Config.d_NORMAL;
			p.gid = "pool" + p.id;
			p.createTime = p.updateTime = Store.now();
			st.pools.add(p);
			return p;
		}
	}

	/** The passenger's seat in the pool, paid from balance, as pool/paRobPool leaves it. */
	public static Store.Order book(Store.Pool p, Store.User passenger) {
		Store st = Backend.state();
		synchronized (st) {
			Store.Order o = new Store.Order();
			o.id = st.nextId();
			o.poolId = p.id;
			o.uid = passenger.uid;
			o.orType = 1;
			o.price = o.balancePaid = p.price;
			o.flag = Config.p_WAITING_ABOARD;
			o.createTime = o.updateTime = o.payTime = Store.now();
			st.orders.add(o);
			p.seatSubscribe++;
			p.flag = Config.d_WAITING_DEPARTURE;
			return o;
		}
	}

	/** A seat the passenger rode in the pool: on board, the pool complete. */
	public static Store.Order ride(Store.Pool p, Store.User passenger) {
		Store.Order o = book(p, passenger);
		o.flag = Config.p_ABOARD;
		p.flag = Config.d_COMPLETE;
		return o;
	}

	/** The user's saved way to work, leaving `inMillis` from now. */
	public static Store.Route route(Store.User u, String from, String fromGps, String to, String toGps, long inMillis) {
		Store.Route ro = new Store.Route();
		ro.id = Backend.state().nextId();
		ro.uid = u.uid;
		ro.wayType = ro.flag = 1;
		ro.from = from;
		ro.fromGps = fromGps;
		ro.to = to;
		ro.toGps = toGps;
		ro.departureTime = Store.fmt(System.currentTimeMillis() + inMillis);
		Backend.state().routes.add(ro);
		return ro;
	}

	/** The passenger's invite to the driver to go to work together, with its notice, as pool/paInvite leaves them. */
	public static Store.Invite invite(Store.User passenger, Store.User driver, String scheduleTime, String msg) {
		Store st = Backend.state();
		Store.Invite inv = new Store.Invite();
		inv.id = st.nextId();
		inv.uid = passenger.uid;
		inv.carUid = driver.uid;
		inv.wayType = 1;
		inv.froms = "西二旗";
		inv.tos = "国贸";
		inv.scheduleTime = scheduleTime;
		inv.msg = msg;
		inv.createTime = Store.now();
		st.invites.add(inv);
		st.notice(driver.uid, 2, 2, passenger.nickname + "邀请您发车", inv.msg, inv.id, inv.wayType);
		return inv;
	}

	/** The user with a car, as the car-info screens leave it. */
	public static Store.User car(Store.User u) {
		u.carModel = "大众";
		u.carColor = "白色";
		u.carSerial = "京A12345";
		return u;
	}

	/** Opens the side menu of the main board and the screen of one of its entries. */
	public static <T extends Activity> T fromMenu(MainBoardActivity board, int entry, Class<T> type) {
		click(board, R.id.tv_top_show_menu);
		click(board, entry);
		return followTo(board, type);
	}

	/** The passenger signs in and opens the way-to-work wish (free car) from the main board. */
	public static RouteChangeFreeWayGoWorkActivity openWish(String tel) {
		MainBoardActivity board = signIn(tel);
		click(board, R.id.passager_free_car);
		RouteChangeFreeWayGoWorkActivity wish = followTo(board, RouteChangeFreeWayGoWorkActivity.class);
		advance(10);
		return wish;
	}

	/**
	 * Opens the message centre from the main board once the chat SDK holds a message of this conversation,
	 * and waits for the two notice lists the centre asks for: a later answer would reach a notice list opened from it.
	 */
	public static MessageCenterActivity messageCentre(MainBoardActivity board, final String conversation) {
		waitFor(conversation, () -> EMChatManager.getInstance().getConversation(conversation).getMsgCount() > 0);
		RequestQueue queue = DaDaApplication.getVolleyQueue();
		final int asked = queue.getSequenceNumber();
		final int[] answered = { 0 };
		RequestQueue.RequestFinishedListener<Object> onAnswer = r -> {
			if (r.getSequence() > asked && r.getUrl().contains("/app/noticeList?")) {
				answered[0]++;
			}
		};
		queue.addRequestFinishedListener(onAnswer);
		click(board, R.id.tab_pinche_goto_message_center);
		MessageCenterActivity centre = followTo(board, MessageCenterActivity.class);
		waitFor("the centre's notice lists", () -> answered[0] == 2);
		queue.removeRequestFinishedListener(onAnswer);
		return centre;
	}

	/** Opens the order centre from this entry of the main board, on the given page. */
	public static OrderCenterActivity orderCentre(MainBoardActivity board, int entry, int page) {
		click(board, entry);
		OrderCenterActivity c = followTo(board, OrderCenterActivity.class);
		((ViewPager) c.findViewById(R.id.order_viewpager)).setCurrentItem(page);
		return c;
	}

	/**
	 * Turns the screen on the order centre: Android makes it again from its saved state, and its pager
	 * shows the pages that Android restored, not the factory's. Returns the list of the given page.
	 */
	public static PullToRefreshListView turnScreen(ActivityController<OrderCenterActivity> c, int page) {
		c.recreate();
		return (PullToRefreshListView) c.get().getSupportFragmentManager()
				.findFragmentByTag("android:switcher:" + R.id.order_viewpager + ":" + page).getView().findViewById(R.id.listView);
	}

	/** Taps the view `id` of the list's first row, as its adapter makes it, and starts the screen it opens. */
	public static <T extends Activity> T tapRow(ListView list, int id, Activity from, Class<T> type) {
		list.getAdapter().getView(0, null, list).findViewById(id).performClick();
		return followTo(from, type);
	}

	/** Taps 确定 on the dialog on top, after checking its message unless that is null. */
	public static void confirmDialog(String message) {
		Dialog d = ShadowDialog.getLatestDialog();
		if (message != null) {
			assertEquals(message, ((TextView) d.findViewById(R.id.tv_content)).getText().toString());
		}
		d.findViewById(R.id.btn_confirm).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	public static void confirmDialog() {
		confirmDialog(null);
	}

	public static void waitForToast(final String text) {
		waitFor(text, () -> text.equals(ShadowToast.getTextOfLatestToast()));
	}

	/** Waits until the view shows this text. */
	public static void waitForText(final Activity a, final int id, final String text) {
		waitFor(text, () -> a.findViewById(id) != null && text.equals(text(a, id)));
	}

	/** Waits until the list's adapter holds `rows` rows (any number above none when rows is negative). */
	public static ListView waitForRows(final ListView list, final int rows) {
		waitFor(rows + " rows", () -> hasRows(list, rows));
		return list;
	}

	static boolean hasRows(ListView list, int rows) {
		return list.getAdapter() != null && (rows < 0 ? list.getAdapter().getCount() > 0 : list.getAdapter().getCount() == rows);
	}

	/** Hands the result the child screen finished with back to the screen that started it. */
	public static void reply(Activity parent, Activity child) {
		assertTrue(child.isFinishing());
		shadowOf(parent).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Picks from the gallery in the picker that `screen` started (another app: it writes a picture of
	 * this size where the picker asked and answers OK) and hands the picker's result back.
	 */
	public static void pickPhoto(Activity screen, int width, int height) throws Exception {
		SelectPicActivity pic = followTo(screen, SelectPicActivity.class);
		click(pic, R.id.btn_pick_photo);
		Intent gallery = shadowOf(pic).getNextStartedActivityForResult().intent;
		Uri out = gallery.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
		ImageIO.write(new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB), "png", new File(out.getPath()));
		shadowOf(pic).receiveResult(gallery, Activity.RESULT_OK, new Intent());
		reply(screen, pic);
	}

	/** The list with this id: a plain one, or the one in a pull-to-refresh list. */
	public static ListView list(View root, int id) {
		View v = root == null ? null : root.findViewById(id);
		return v == null || v instanceof ListView ? (ListView) v : ((PullToRefreshListView) v).getRefreshableView();
	}

	public static ListView list(Activity a, int id) {
		return list(a.getWindow().getDecorView(), id);
	}

	public static String text(View v, int id) {
		return ((TextView) v.findViewById(id)).getText().toString();
	}

	/** The visible texts of a view tree, each followed by " | ". */
	public static String texts(View v) {
		StringBuilder b = new StringBuilder();
		visibleTexts(v, b);
		return b.toString();
	}

	public static String texts(Activity a) {
		return texts(a.getWindow().getDecorView());
	}

	/** The visible texts of the list's row i, as its adapter makes it. */
	public static String row(ListView list, int i) {
		return texts(list.getAdapter().getView(i, null, list));
	}

	/** Scrolls the list to its end and drags it up past the trigger, as a finger does. */
	public static void pullUp(PullToRefreshListView v) {
		ListView l = v.getRefreshableView();
		l.setSelection(l.getCount() - 1);
		advance(10);
		float x = v.getWidth() / 2f, y = v.getHeight() - 10;
		long t = SystemClock.uptimeMillis();
		for (float[] step : new float[][] { { MotionEvent.ACTION_DOWN, y }, { MotionEvent.ACTION_MOVE, y - 50 },
				{ MotionEvent.ACTION_MOVE, y - 400 }, { MotionEvent.ACTION_UP, y - 400 } }) {
			v.dispatchTouchEvent(MotionEvent.obtain(t, t, (int) step[0], x, step[1], 0));
		}
	}
}
