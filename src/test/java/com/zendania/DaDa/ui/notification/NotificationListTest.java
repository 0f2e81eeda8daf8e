package com.zendania.DaDa.ui.notification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import backend.Backend;
import backend.Store;
import cn.jpush.android.api.JPushInterface;
import com.zendania.DaDa.AppTestBase;
import com.zendania.DaDa.R;
import com.zendania.DaDa.config.Config;
import com.zendania.DaDa.enums.Enum_JPush;
import com.zendania.DaDa.ui.MainBoardActivity;
import com.zendania.DaDa.ui.MessageCenterActivity;
import com.zendania.DaDa.ui.BenefitCodeActivity;
import com.zendania.DaDa.ui.WebViewActivity;
import com.zendania.DaDa.ui.WelcomActivity;
import com.zendania.DaDa.ui.account.AccountDetailActivity;
import com.zendania.DaDa.ui.order.InviteToSendDetialActivity;
import com.zendania.DaDa.ui.order.OrderStartGoWorkActivity;
import com.zendania.DaDa.widget.refresh.PullToRefreshListView;

import org.junit.Test;

import java.util.concurrent.Callable;

/** System and invite notices from app/noticeList, reached from the main board, and pushes. */
public class NotificationListTest extends AppTestBase {

	@Test
	public void cancelledPoolNoticeShowsInSystemNoticesAndLoadMorePagesOn() {
		Store.User p = user("13800000002", "乘客", 0);
		Store st = Backend.state();
		// As pool/caCancelPool leaves it for the passenger, then ten newer notices.
		st.systemNotice(p.uid, Enum_JPush.SYS_BALANCE, "车主取消了2026-01-05 08:00:00的拼车，预付的12.00元已退回账户");
		for (int i = 1; i <= 9; i++) {
			st.systemNotice(p.uid, Enum_JPush.SYS_COUPON, "优惠券" + i);
		}
		st.systemNotice(p.uid, Enum_JPush.SYS_MSG, "新版本上线").uurl = "http://carpool.example/page/faq.html";
		MessageCenterActivity mc = messageCentre(signIn(p.tel), "系统通知");
		SystemNotificationActivity sn = openRow(mc, 0, SystemNotificationActivity.class);
		PullToRefreshListView pull = (PullToRefreshListView) sn.findViewById(R.id.listView);
		final ListView list = pull.getRefreshableView();
		waitFor("the first page", count(list, 10));
		assertTrue(texts(sn).contains("系统通知 | " + st.notices.get(10).time + " | 新版本上线 | 查看详情 | 优惠券通知 | "));
		list.getChildAt(0).findViewById(R.id.view_down).performClick();
		assertEquals("http://carpool.example/page/faq.html", next(sn, WebViewActivity.class).getStringExtra("uurl"));
		list.getChildAt(1).findViewById(R.id.view_down).performClick();
		next(sn, BenefitCodeActivity.class);
		for (Store.Notice n : st.notices) {
			assertTrue("remove_red marks the list read", n.read);
		}

		pullUp(pull);
		waitFor("the next page", count(list, 11));
		View last = list.getChildAt(list.getChildCount() - 1);
		assertEquals("车主取消了2026-01-05 08:00:00的拼车，预付的12.00元已退回账户",
				((TextView) last.findViewById(R.id.image_chat_text)).getText().toString());
		assertEquals("账户更新", ((TextView) last.findViewById(R.id.title)).getText().toString());
		last.findViewById(R.id.view_down).performClick();
		next(sn, AccountDetailActivity.class);
	}

	@Test
	public void inviteNoticeOpensTheInvite() {
		Store.User d = user("13800000001", "车主", 1);
		d.carModel = "大众";
		d.carColor = "白色";
		d.carSerial = "京A12345";
		Store.User p = user("13800000002", "乘客", 0);
		Store st = Backend.state();
		Store.Invite inv = new Store.Invite();
		inv.id = st.nextId();
		inv.uid = p.uid;
		inv.carUid = d.uid;
		inv.wayType = 1;
		inv.froms = "西二旗";
		inv.tos = "国贸";
		inv.scheduleTime = "2026-01-05 08:00:00";
		inv.msg = "可以带我去国贸吗";
		inv.createTime = Store.now();
		st.invites.add(inv);
		st.notice(d.uid, 2, 2, "乘客邀请您发车", inv.msg, inv.id, inv.wayType);

		MessageCenterActivity mc = messageCentre(signIn(d.tel), "邀请通知");
		InviteNotificationActivity in = openRow(mc, 0, InviteNotificationActivity.class);
		final ListView list = ((PullToRefreshListView) in.findViewById(R.id.listView)).getRefreshableView();
		waitFor("the invite notice", count(list, 1));
		assertTrue(texts(in).contains("乘客邀请您发车"));
		list.getChildAt(0).findViewById(R.id.view_up).performClick();
		final InviteToSendDetialActivity detail = followTo(in, InviteToSendDetialActivity.class);
		waitFor("the invite", new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return text(detail, R.id.tv_message_content).length() > 0;
			}
		});
		assertEquals("乘客", text(detail, R.id.nick_name));
		assertEquals("可以带我去国贸吗", text(detail, R.id.tv_message_content));
		assertEquals("2026-01-05 08:00:00", text(detail, R.id.tv_message_time));
		list.getChildAt(0).findViewById(R.id.view_down).performClick();
		next(in, OrderStartGoWorkActivity.class);
	}

	/** The JPush stand-in sends nothing: the test broadcasts the push as the SDK hands it on. */
	@Test
	public void invitePushReachesTheMainBoardAndMessageCentre() {
		Store.User d = user("13800000001", "车主", 1);
		MainBoardActivity board = signIn(d.tel);
		Intent push = new Intent(JPushInterface.ACTION_MESSAGE_RECEIVED);
		push.addCategory("com.zendania.DaDa");
		push.putExtra(JPushInterface.EXTRA_EXTRA, "{\"mt\":7,\"iid\":\"9\"}");
		push.putExtra(JPushInterface.EXTRA_MESSAGE, "乘客邀请您发车");
		board.sendBroadcast(push);
		advance(10);

		assertEquals(View.VISIBLE, board.findViewById(R.id.iv_notice_message_driver).getVisibility());
		NotificationManager nm = (NotificationManager) board.getSystemService(Context.NOTIFICATION_SERVICE);
		Intent tap = shadowOf(shadowOf(nm).getAllNotifications().get(0).contentIntent).getSavedIntent();
		assertEquals(InviteNotificationActivity.class.getName(), tap.getComponent().getClassName());
		MessageCenterActivity mc = messageCentre(board, "邀请通知");
		assertTrue(texts(mc).contains("邀请通知 | 乘客邀请您发车"));
		assertEquals("1", ((TextView) ((ListView) mc.findViewById(R.id.list)).getChildAt(0)
				.findViewById(R.id.tv_conv_unread)).getText().toString());

		// A tapped JPush notification opens the app (MyReceiver).
		Intent opened = new Intent(JPushInterface.ACTION_NOTIFICATION_OPENED);
		opened.addCategory("com.zendania.DaDa");
		opened.setPackage(board.getPackageName());
		board.sendBroadcast(opened);
		followTo(board, WelcomActivity.class);
	}

	/** Opens the message centre from the main board once it shows a conversation with this title. */
	static MessageCenterActivity messageCentre(MainBoardActivity board, final String title) {
		waitFor(title, new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return hasConversation(title);
			}
		});
		click(board, R.id.tab_pinche_goto_message_center);
		return followTo(board, MessageCenterActivity.class);
	}

	static boolean hasConversation(String title) {
		String name = "系统通知".equals(title) ? Config.NOTIFICATION_SYSTEM_USERNAME : Config.NOTIFICATION_INVITE;
		return com.easemob.chat.EMChatManager.getInstance().getConversation(name).getMsgCount() > 0;
	}

	/** The intent of the activity that `a` started last, which must be of this class. */
	static Intent next(Activity a, Class<?> type) {
		Intent i = shadowOf(a.getApplication()).getNextStartedActivity();
		assertEquals(type.getName(), i.getComponent().getClassName());
		return i;
	}

	static <T extends Activity> T openRow(Activity a, int row, Class<T> type) {
		ListView l = (ListView) a.findViewById(R.id.list);
		l.performItemClick(l.getChildAt(row), row, row);
		return followTo(a, type);
	}

	static Callable<Boolean> count(final ListView list, final int n) {
		return new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return list.getAdapter().getCount() == n;
			}
		};
	}

	static String texts(Activity a) {
		StringBuilder b = new StringBuilder();
		visibleTexts(a.getWindow().getDecorView(), b);
		return b.toString();
	}

	/** Scrolls to the end and drags the list up past the trigger, as a finger does. */
	static void pullUp(PullToRefreshListView v) {
		ListView l = v.getRefreshableView();
		l.setSelection(l.getCount() - 1);
		advance(10);
		float x = v.getWidth() / 2f, y = v.getHeight() - 10;
		long t = SystemClock.uptimeMillis();
		int[] actions = { MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP };
		float[] ys = { y, y - 50, y - 400, y - 400 };
		for (int i = 0; i < actions.length; i++) {
			v.dispatchTouchEvent(MotionEvent.obtain(t, t, actions[i], x, ys[i], 0));
		}
	}
}
