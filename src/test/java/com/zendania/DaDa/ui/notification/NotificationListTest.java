/*
 * Writes notices straight into the store, signs in, opens the message centre, and checks the
 * notice lists and where each row leads. The system list loads ten rows first, so eleven notices
 * leave one for a pull-up. openRow clicks a message-centre row and follows to the expected
 * activity. next checks the class of the next activity started through the application. The push
 * test broadcasts intents as the push SDK hands them on, then checks the main board's badge, the
 * posted notification, the message-centre row, and the open-app path.
 */
package com.zendania.DaDa.ui.notification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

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
		// Nine coupon notices plus the balance and message notices make eleven, one more than the
		// first page holds.
		for (int i = 1; i <= 9; i++) {
			st.systemNotice(p.uid, Enum_JPush.SYS_COUPON, "优惠券" + i);
		}
		// The newest notice carries a URL, so its row opens a web page.
		st.systemNotice(p.uid, Enum_JPush.SYS_MSG, "新版本上线").uurl = "http://carpool.example/page/faq.html";
		MessageCenterActivity mc = messageCentre(signIn(p.tel), Config.NOTIFICATION_SYSTEM_USERNAME);
		SystemNotificationActivity sn = openRow(mc, 0, SystemNotificationActivity.class);
		PullToRefreshListView pull = (PullToRefreshListView) sn.findViewById(R.id.listView);
		// Ten rows load first, and the oldest notice (the balance one) is left for the next page.
		ListView list = waitForRows(pull.getRefreshableView(), 10);
		// notices.get(10) is the eleventh notice stored, the message notice, whose time its row
		// shows.
		assertTrue(texts(sn).contains("系统通知 | " + st.notices.get(10).time + " | 新版本上线 | 查看详情 | 优惠券通知 | "));
		// Row 0, the message notice, opens the web view with its URL. Row 1, the newest coupon,
		// opens the benefit-code screen.
		list.getChildAt(0).findViewById(R.id.view_down).performClick();
		assertEquals("http://carpool.example/page/faq.html", next(sn, WebViewActivity.class).getStringExtra("uurl"));
		list.getChildAt(1).findViewById(R.id.view_down).performClick();
		next(sn, BenefitCodeActivity.class);
		// Every seeded notice is marked read on the server, including the one not yet shown.
		for (Store.Notice n : st.notices) {
			assertTrue("remove_red marks the list read", n.read);
		}

		pullUp(pull);
		// After the pull-up, the last row is the balance notice; it carries its account title and
		// opens the account detail.
		waitForRows(list, 11);
		View last = list.getChildAt(list.getChildCount() - 1);
		assertEquals("车主取消了2026-01-05 08:00:00的拼车，预付的12.00元已退回账户", text(last, R.id.image_chat_text));
		assertEquals("账户更新", text(last, R.id.title));
		last.findViewById(R.id.view_down).performClick();
		next(sn, AccountDetailActivity.class);
	}

	@Test
	public void inviteNoticeOpensTheInvite() {
		Store.User d = car(user("13800000001", "车主", 1));
		// Seeds an invite from the passenger to the driver, with a time and a message.
		invite(user("13800000002", "乘客", 0), d, "2026-01-05 08:00:00", "可以带我去国贸吗");

		MessageCenterActivity mc = messageCentre(signIn(d.tel), Config.NOTIFICATION_INVITE);
		InviteNotificationActivity in = openRow(mc, 0, InviteNotificationActivity.class);
		ListView list = waitForRows(list(in, R.id.listView), 1);
		assertTrue(texts(in).contains("乘客邀请您发车"));
		// view_up opens the invite's detail, while view_down goes straight to the go-to-work send
		// screen.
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
		click(detail, R.id.btn_to_send_order);
		assertEquals("上班发车", text(followTo(detail, OrderStartGoWorkActivity.class), R.id.tv_top_title));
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
		// The receiver reads this extras JSON; the checks below show that the payload leads to the
		// invite list.
		push.putExtra(JPushInterface.EXTRA_EXTRA, "{\"mt\":7,\"iid\":\"9\"}");
		push.putExtra(JPushInterface.EXTRA_MESSAGE, "乘客邀请您发车");
		board.sendBroadcast(push);
		// A short advance lets the receiver's posted work run.
		advance(10);

		assertEquals(View.VISIBLE, board.findViewById(R.id.iv_notice_message_driver).getVisibility());
		NotificationManager nm = (NotificationManager) board.getSystemService(Context.NOTIFICATION_SERVICE);
		// The first posted notification's PendingIntent is unwrapped to the intent it would start,
		// which must open the invite list.
		Intent tap = shadowOf(shadowOf(nm).getAllNotifications().get(0).contentIntent).getSavedIntent();
		assertEquals(InviteNotificationActivity.class.getName(), tap.getComponent().getClassName());
		MessageCenterActivity mc = messageCentre(board, Config.NOTIFICATION_INVITE);
		assertTrue(texts(mc).contains("邀请通知 | 乘客邀请您发车"));
		// One push leaves an unread count of 1 on the invite row.
		assertEquals("1", text(((ListView) mc.findViewById(R.id.list)).getChildAt(0), R.id.tv_conv_unread));

		// A tapped JPush notification opens the app (MyReceiver).
		Intent opened = new Intent(JPushInterface.ACTION_NOTIFICATION_OPENED);
		opened.addCategory("com.zendania.DaDa");
		// setPackage limits the broadcast to the app's own receivers.
		opened.setPackage(board.getPackageName());
		board.sendBroadcast(opened);
		followTo(board, WelcomActivity.class);
	}

	/** The intent of the activity that `a` started last, which must be of this class. */
	static Intent next(Activity a, Class<?> type) {
		// Robolectric removes the intent it returns from its queue, so consecutive calls check
		// consecutive starts.
		Intent i = shadowOf(a.getApplication()).getNextStartedActivity();
		assertEquals(type.getName(), i.getComponent().getClassName());
		return i;
	}

	static <T extends Activity> T openRow(Activity a, int row, Class<T> type) {
		ListView l = (ListView) a.findViewById(R.id.list);
		// Clicks the visible child at that index, so the row must be on screen.
		l.performItemClick(l.getChildAt(row), row, row);
		return followTo(a, type);
	}
}
