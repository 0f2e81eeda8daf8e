package com.zendania.DaDa;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.view.MotionEvent;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import backend.Backend;
import backend.Store;
import com.zendania.DaDa.fragment.FragmentFactoryOfOrder;
import com.zendania.DaDa.ui.MainBoardActivity;
import com.zendania.DaDa.widget.refresh.PullToRefreshListView;
import com.zendania.DaDa.ui.register.RegisterPhoneConfirmActivity;
import de.greenrobot.event.EventBus;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.concurrent.Callable;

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
		return launch(type, seen[0]);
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

	/** Signs in on the sign-in screen with the code the server sends, up to the main board. */
	public static MainBoardActivity signIn(final String tel) {
		RegisterPhoneConfirmActivity s = launch(RegisterPhoneConfirmActivity.class);
		type(s, R.id.et_phone_number, tel);
		click(s, R.id.tv_send_comfirm_code);
		waitFor("the code for " + tel, new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return Backend.smsCode(tel) != null && ShadowToast.getTextOfLatestToast() != null;
			}
		});
		type(s, R.id.et_confirm_number, Backend.smsCode(tel));
		click(s, R.id.tv_next_step);
		return followTo(s, MainBoardActivity.class);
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
	 * number above none when rows is negative). The centre asks for its first
	 * page before the page's fragment exists, so that answer can miss it: as a user, pull to refresh.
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
				return list.getAdapter() != null && (rows < 0 ? list.getAdapter().getCount() > 0 : list.getAdapter().getCount() == rows);
			}
		});
		return list;
	}
}
