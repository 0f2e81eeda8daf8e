/*
 * Follows a passenger from a booked order into a chat with its driver, then into the message
 * centre. A second test goes from the centre into a chat where a picked place is sent and then
 * opened for navigation. Incoming messages are injected through EMChatManager and the new-message
 * broadcast. Outgoing ones are read back from the SDK conversation keyed by "dada" plus the peer's
 * uid. time() gives the formatted time of the conversation's last message, so row texts can be
 * matched exactly.
 */
package com.zendania.DaDa.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.widget.ListView;

import backend.Backend;
import backend.Store;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMMessage;
import com.easemob.chat.TextMessageBody;
import com.zendania.DaDa.AppTestBase;
import com.zendania.DaDa.R;
import com.zendania.DaDa.bean.Address;
import com.zendania.DaDa.config.Config;
import com.zendania.DaDa.enums.Enum_JPush;
import com.zendania.DaDa.ui.map.MapChatLocationActivity;
import com.zendania.DaDa.ui.map.MapDaohangActivity;
import com.zendania.DaDa.ui.order.OrderCenterActivity;
import com.zendania.DaDa.ui.order.OrderDetailPassagerAboardActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** Chat from an order's contact, and the conversation in the message centre. */
public class ChatActivityTest extends AppTestBase {

	@Test
	public void sentMessageShowsInChatAndInMessageCentre() throws Exception {
		Store.User d = user("13800000001", "车主", 1);
		Store.User p = user("13800000002", "乘客", 0);
		// 3 * 3600000L is three hours in milliseconds. Booking the pool gives the passenger an
		// order to open from the order centre.
		book(pool(d, 3 * 3600000L, 3), p);
		// The system notice gives the message centre a second conversation, checked later for its
		// place in the list and for having no delete menu.
		Backend.state().systemNotice(p.uid, Enum_JPush.SYS_COUPON, "您获得一张优惠券");
		MainBoardActivity board = signIn(p.tel);
		OrderCenterActivity oc = orderCentre(board, R.id.tab_pinche_goto_order_center_passager, 0);
		OrderDetailPassagerAboardActivity order = tapRow(listOf(pullList(0, 1, 0), 1), R.id.order_item_bg, oc,
				OrderDetailPassagerAboardActivity.class);
		click(order, R.id.rl_top_confirm);
		DetailActivity way = followTo(order, DetailActivity.class);
		click(way, R.id.btn_contact_chat);
		reply(order, way);
		ChatActivity chat = followTo(order, ChatActivity.class);
		assertEquals("车主", text(chat, R.id.tv_top_title));

		// A message from the driver, as the chat SDK hands it on: the main board leaves it to the open chat.
		EMMessage in = EMMessage.createReceiveMessage(EMMessage.Type.TXT);
		in.setFrom("dada" + d.uid);
		in.addBody(new TextMessageBody("到哪了？"));
		in.setAttribute(Config.DADA_F_NICKE, "车主");
		EMChatManager.getInstance().saveMessage(in);
		chat.sendOrderedBroadcast(new Intent(EMChatManager.getInstance().getNewMessageBroadcastAction())
				.putExtra("from", "dada" + d.uid).putExtra("msgid", in.getMsgId()), null);
		// Advancing the clock lets the broadcast be delivered and the list redraw before its text
		// is read.
		advance(10);
		// A row joins the nickname, two spaces, the time and the body. At this point the last
		// message is the incoming one, so time(chat) is its time.
		assertTrue(texts(chat).contains("车主  " + time(chat) + " | 到哪了？"));

		type(chat, R.id.et_chat_input, "我在楼下");
		click(chat, R.id.btn_chat_send);
		click(chat, R.id.btn_chat_quick_reply);
		DetailActivity quick = followTo(chat, DetailActivity.class);
		// Picks the quick-reply phrase at index 1 of chat_default_array, which is sent as a
		// message once the picker returns.
		click(quick, R.id.chat_default_2);
		reply(chat, quick);
		advance(10);
		String reply = chat.getResources().getStringArray(R.array.chat_default_array)[1];
		// The typed text is followed by the quick reply's row with the last message's time, and
		// then the input bar's labels. This shows both messages were sent, in that order.
		assertTrue(texts(chat).endsWith("我在楼下 | 我  " + time(chat) + " | " + reply + " | 常用语 | 位置 | 发送 | "));
		EMMessage sent = EMChatManager.getInstance().getConversation("dada" + d.uid).getLastMessage();
		// The sent message carries both uids and the recipient's nickname as string attributes.
		assertEquals("" + p.uid, sent.getStringAttribute(Config.DADA_F_UID));
		assertEquals("" + d.uid, sent.getStringAttribute(Config.DADA_T_UID));
		assertEquals("车主", sent.getStringAttribute(Config.DADA_T_NICKE));
		// Finishing the chat, the order and the order centre brings the board back on top before
		// the message centre opens.
		chat.finish();
		order.finish();
		oc.finish();

		MessageCenterActivity mc = messageCentre(board, Config.NOTIFICATION_SYSTEM_USERNAME);
		String rows = texts(mc);
		assertTrue(rows.contains("系统通知 | 您获得一张优惠券 | "));
		// The system notice row must come before the driver's conversation, which shows the last
		// reply and its time.
		assertTrue(rows.indexOf("系统通知") < rows.indexOf("车主 | " + reply + " | " + time(chat)));
		ListView list = (ListView) mc.findViewById(R.id.list);
		// Filtering by the driver's nickname leaves a single conversation.
		type(mc, R.id.query, "车主");
		advance(10);
		assertEquals(1, list.getCount());
		list.performItemClick(list.getChildAt(0), 0, 0);
		ChatActivity again = followTo(mc, ChatActivity.class);
		assertTrue(texts(again).contains("我在楼下"));
		again.finish();

		// Clearing the query brings back both conversations.
		type(mc, R.id.query, "");
		advance(10);
		assertEquals(2, list.getCount());
		Dialog before = ShadowDialog.getLatestDialog();
		// Long-pressing the first row, the system notices, must open no dialog, so the latest
		// dialog stays the same object.
		list.getChildAt(0).performLongClick();
		assertSame("no delete for the system notices", before, ShadowDialog.getLatestDialog());
		list.getChildAt(1).performLongClick();
		ListView menu = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
		// The first menu entry deletes the conversation, and that must also empty the SDK
		// conversation.
		menu.performItemClick(menu.getChildAt(0), 0, 0);
		advance(10);
		assertFalse(texts(mc).contains("车主"));
		assertEquals(0, EMChatManager.getInstance().getConversation("dada" + d.uid).getMsgCount());
	}

	@Test
	public void placePickedInChatIsSentAndOpensNavigation() {
		Store.User d = user("13800000001", "车主", 1);
		Store.User p = user("13800000002", "乘客", 0);
		MainBoardActivity board = signIn(p.tel);
		// The incoming message seeds one conversation, so the message centre has a row to open.
		EMMessage in = EMMessage.createReceiveMessage(EMMessage.Type.TXT);
		in.setFrom("dada" + d.uid);
		in.addBody(new TextMessageBody("你在哪？"));
		EMChatManager.getInstance().saveMessage(in);
		click(board, R.id.tab_pinche_goto_message_center);
		MessageCenterActivity mc = followTo(board, MessageCenterActivity.class);
		ListView conversations = (ListView) mc.findViewById(R.id.list);
		conversations.performItemClick(conversations.getChildAt(0), 0, 0);
		ChatActivity chat = followTo(mc, ChatActivity.class);

		click(chat, R.id.btn_chat_location);
		final MapChatLocationActivity map = followTo(chat, MapChatLocationActivity.class);
		// The map screen fills in the place text asynchronously.
		waitFor("the place on the map", () -> text(map, R.id.et_sendmessage).length() > 0);
		String place = text(map, R.id.et_sendmessage);
		click(map, R.id.rl_top_confirm);
		// Keeps the address returned under "return_key_address" to compare with what the
		// navigation screen receives.
		Address picked = (Address) shadowOf(map).getResultIntent().getSerializableExtra("return_key_address");
		reply(chat, map);
		advance(10);
		assertTrue(texts(chat).contains("我  " + time(chat) + " | [位置] " + place + " | "));

		ListView lv = (ListView) chat.findViewById(R.id.lv_chat_messages);
		// Position 1 is the sent place message, after the incoming one at position 0.
		lv.performItemClick(lv.getChildAt(1), 1, 0);
		MapDaohangActivity nav = followTo(chat, MapDaohangActivity.class);
		Address to = (Address) nav.getIntent().getSerializableExtra("address");
		// The coordinates are doubles, so they are compared with a tolerance of 1e-9.
		assertEquals(picked.getLat(), to.getLat(), 1e-9);
		assertEquals(picked.getLng(), to.getLng(), 1e-9);
		assertEquals(place, text(nav, R.id.tv_address));
		advance(10);
		click(nav, R.id.tv_daohang);
		// With no map app installed, tapping navigate must start no activity.
		assertNull("no map app installed: nothing starts", shadowOf(nav.getApplication()).getNextStartedActivity());
	}

	/**
	 * Formats the time of the last message in the open chat's conversation with DateUtils, so
	 * assertions can match row text.
	 */
	private static String time(ChatActivity chat) {
		return com.zendania.DaDa.utils.DateUtils.formatDateTime(
				EMChatManager.getInstance().getConversation(chat.getToChatUsername()).getLastMessage().getMsgTime());
	}
}
