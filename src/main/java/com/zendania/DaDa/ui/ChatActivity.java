/*
 * Keeps messages as a copy of the chat SDK conversation and rebuilds it through refresh at start,
 * on a matching broadcast, right after a send and again when the send succeeds. init must run
 * before any refresh, since it sets toChatUsername, the conversation and the adapter that refresh
 * and the receiver use. The receiver is registered in init and unregistered in destory, which
 * clears activityInstance only if it still points here. Sent messages carry profile attributes
 * that the list reads back to name the sender.
 */
package com.zendania.DaDa.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMMessage;
import com.easemob.chat.TextMessageBody;
import com.zendania.DaDa.BaseActivity;
import com.zendania.DaDa.DaDaApplication;
import com.zendania.DaDa.R;
import com.zendania.DaDa.adapter.CommonAdapter;
import com.zendania.DaDa.adapter.ViewHolder;
import com.zendania.DaDa.bean.Address;
import com.zendania.DaDa.bean.Person;
import com.zendania.DaDa.bean.model.carpool_info;
import com.zendania.DaDa.bean.order.OrderDetailDriver;
import com.zendania.DaDa.config.Config;
import com.zendania.DaDa.fragment.FragmentFactory;
import com.zendania.DaDa.ui.map.MapChatLocationActivity;
import com.zendania.DaDa.ui.map.MapDaohangActivity;
import com.zendania.DaDa.utils.DateUtils;
import com.zendania.DaDa.utils.StringUtils;
import com.zendania.DaDa.utils.UIUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Chat with one user ("userId") or in a pool's group ("chatType" 2 with "groupId"; from an order
 * also "fromOrder" and "orderFather", whose trip is shown above the messages). The other party is
 * the application's chat user. It lists the conversation's messages, sends typed text or a quick
 * reply (the type 17 panel) or a place picked on MapChatLocationActivity, and takes in new messages
 * of its conversation while open. Tapping a place's message opens MapDaohangActivity on it.
 */
public class ChatActivity extends BaseActivity {

	/** A place's message: text "[位置] name", with the name, latitude and longitude under these attributes. */
	public static final String LOC_NAME = "loc_name", LOC_LAT = "loc_lat", LOC_LNG = "loc_lng";

	/** The open chat, or null; the main board leaves this chat's messages to it. */
	public static ChatActivity activityInstance;

	/**
	 * A user id for a single chat or a group id for a group chat, from the intent; it keys the
	 * conversation and is the receipt of every sent message.
	 */
	private String toChatUsername;
	private boolean isGroup;
	/**
	 * Never null after init: a new empty Person replaces a missing chat user, so sendText can read
	 * its fields.
	 */
	private Person chatUser;
	private EMConversation conversation;
	/**
	 * Mirrors the conversation; refresh clears and refills it, and the adapter and item clicks
	 * index into it by position.
	 */
	private final List<EMMessage> messages = new ArrayList<EMMessage>();
	private CommonAdapter<EMMessage> adapter;
	private ListView lv_messages;
	private EditText et_input;

	private final BroadcastReceiver newMessageReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			EMMessage msg = EMChatManager.getInstance().getMessage(intent.getStringExtra("msgid"));
			// A group message belongs to the conversation of its receiver (the group), any other
			// to its sender; an unknown msgid gives null.
			String id = msg == null ? null : msg.getChatType() == EMMessage.ChatType.GroupChat ? msg.getTo() : msg.getFrom();
			// A null id simply fails this comparison. A match is consumed here so that receivers
			// of lower priority never get it.
			if (toChatUsername.equals(id)) {
				abortBroadcast();
				refresh();
			}
		}
	};

	/** The chat user or group id. */
	public String getToChatUsername() {
		return toChatUsername;
	}

	@Override
	protected int getContentView() {
		return R.layout.activity_chat;
	}

	@Override
	public String getTitleText() {
		// A group chat gets a fixed title; otherwise the chat user's nickname, or the default nick
		// when there is no user or no nickname.
		if (getIntent().getIntExtra("chatType", 1) == 2) {
			return "拼车群聊";
		}
		Person user = DaDaApplication.getInstance().getChatUser();
		return user == null || StringUtils.isNull(user.getNickname()) ? Config.DADA_DEFAULT_NICK : user.getNickname();
	}

	@Override
	protected void initView() {
		lv_messages = (ListView) findViewById(R.id.lv_chat_messages);
		et_input = (EditText) findViewById(R.id.et_chat_input);
		findViewById(R.id.btn_chat_send).setOnClickListener(this);
		findViewById(R.id.btn_chat_quick_reply).setOnClickListener(this);
		findViewById(R.id.btn_chat_location).setOnClickListener(this);
		lv_messages.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				EMMessage msg = messages.get(position);
				// Only place messages carry LOC_NAME, so taps on other messages do nothing; the
				// coordinates parse back from the strings sendText wrote.
				if (getAttribute(msg, LOC_NAME) != null) {
					Address place = new Address();
					place.setKey(getAttribute(msg, LOC_NAME));
					place.setLat(Double.parseDouble(getAttribute(msg, LOC_LAT)));
					place.setLng(Double.parseDouble(getAttribute(msg, LOC_LNG)));
					startActivity(new Intent(ChatActivity.this, MapDaohangActivity.class).putExtra("address", place));
				}
			}
		});
	}

	@Override
	protected void init() {
		activityInstance = this;
		// Any chatType but 2, a missing extra (default 1) included, means a single chat.
		isGroup = getIntent().getIntExtra("chatType", 1) == 2;
		toChatUsername = getIntent().getStringExtra(isGroup ? "groupId" : "userId");
		chatUser = DaDaApplication.getInstance().getChatUser();
		if (chatUser == null) {
			chatUser = new Person();
		}
		OrderDetailDriver order = (OrderDetailDriver) getIntent().getSerializableExtra("orderFather");
		// The trip line needs both fromOrder and an order; e.g. time 08:00, from A, to B shows
		// "08:00  A → B".
		if (getIntent().getBooleanExtra("fromOrder", false) && order != null) {
			carpool_info trip = order.getPool_info();
			TextView tv_order = (TextView) findViewById(R.id.tv_chat_order);
			tv_order.setText(trip.getSchedule_time() + "  " + trip.getAddress_from() + " → " + trip.getAddress_to());
			tv_order.setVisibility(View.VISIBLE);
		}
		conversation = EMChatManager.getInstance().getConversation(toChatUsername);
		adapter = new CommonAdapter<EMMessage>(this, messages, R.layout.item_chat_message) {
			@Override
			public void convert(ViewHolder helper, EMMessage item, int position) {
				// Sent messages align right and are labelled 我; received ones align left and are
				// named by the sender's nick attribute, or the default nick.
				boolean mine = item.direct == EMMessage.Direct.SEND;
				LinearLayout root = (LinearLayout) helper.getConvertView();
				root.setGravity(mine ? Gravity.RIGHT : Gravity.LEFT);
				String name = mine ? "我" : getAttribute(item, Config.DADA_F_NICKE);
				helper.setText(R.id.tv_chat_name, (name == null ? Config.DADA_DEFAULT_NICK : name) + "  "
						+ DateUtils.formatDateTime(item.getMsgTime()));
				// Only text bodies show their text; any other body shows as empty.
				helper.setText(R.id.tv_chat_content, item.getBody() instanceof TextMessageBody
						? ((TextMessageBody) item.getBody()).getMessage() : "");
			}
		};
		lv_messages.setAdapter(adapter);
		IntentFilter filter = new IntentFilter(EMChatManager.getInstance().getNewMessageBroadcastAction());
		// Priority 2 puts this receiver ahead of lower-priority receivers of the same ordered
		// broadcast, which lets its abortBroadcast keep matching messages from them.
		filter.setPriority(2);
		registerReceiver(newMessageReceiver, filter);
		refresh();
	}

	/**
	 * Turns any failure to read the attribute, such as a missing one, into null, so callers test
	 * for null.
	 */
	private static String getAttribute(EMMessage msg, String name) {
		try {
			return msg.getStringAttribute(name);
		} catch (Exception e) {
			return null;
		}
	}

	/** Shows the conversation's messages, all read now, the newest at the bottom. */
	private void refresh() {
		// Marks every message read before reloading, since the user is looking at them.
		conversation.resetUnreadMsgCount();
		messages.clear();
		messages.addAll(conversation.getAllMessages());
		adapter.notifyDataSetChanged();
		// Scrolls to the last row so the newest message is visible.
		lv_messages.setSelection(messages.size() - 1);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		if (v.getId() == R.id.btn_chat_send) {
			// The field is cleared even when sendText drops the text.
			sendText(et_input.getText().toString(), null);
			et_input.setText("");
		} else if (v.getId() == R.id.btn_chat_quick_reply) {
			Intent intent = new Intent(this, DetailActivity.class);
			intent.putExtra(Config.FRAGMENTTYPE, FragmentFactory.FRAGMENT_TYPE_SELECT_CHAT_DEFAULT);
			startActivityForResult(intent, Config.code_request_select_chat_default);
		} else if (v.getId() == R.id.btn_chat_location) {
			Intent intent = new Intent(this, MapChatLocationActivity.class);
			intent.putExtra("mapTitle", "发送位置");
			startActivityForResult(intent, Config.code_request_location);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The quick reply is sent whatever the result code, as long as data came back; cancel on
		// that panel returns no data.
		if (requestCode == Config.code_request_select_chat_default && data != null) {
			sendText(data.getStringExtra(Config.code_select_chat), null);
		} else if (requestCode == Config.code_request_location && resultCode == RESULT_OK && data != null) {
			Address place = (Address) data.getSerializableExtra("return_key_address");
			if (place != null && !StringUtils.isNull(place.getKey())) {
				sendText("[位置] " + place.getKey(), place);
			}
		}
	}

	/**
	 * Sends text with both parties' uid, nick, avatar and gender (f_* the sender, t_* the other),
	 * and the place's LOC_* attributes when a place is given.
	 */
	private void sendText(String text, Address place) {
		// Text that StringUtils.isNull rejects is not sent.
		if (StringUtils.isNull(text)) {
			return;
		}
		Person me = DaDaApplication.getInstance().getCurrentUser();
		EMMessage msg = EMMessage.createSendMessage(EMMessage.Type.TXT);
		// Single chats keep the message's default chat type.
		if (isGroup) {
			msg.setChatType(EMMessage.ChatType.GroupChat);
		}
		msg.setReceipt(toChatUsername);
		msg.addBody(new TextMessageBody(text));
		// Numbers go as strings because every attribute here is written and read as a string; e.g.
		// uid 42 goes as "42".
		msg.setAttribute(Config.DADA_F_UID, "" + me.getUid());
		msg.setAttribute(Config.DADA_F_NICKE, me.getNickname());
		msg.setAttribute(Config.DADA_F_IMGURL, me.getImgurl());
		msg.setAttribute(Config.DADA_F_GENDER, "" + me.getGender());
		// The t_* attributes always come from chatUser, in group chats as well.
		msg.setAttribute(Config.DADA_T_UID, "" + chatUser.getUid());
		msg.setAttribute(Config.DADA_T_NICKE, chatUser.getNickname());
		msg.setAttribute(Config.DADA_T_IMGURL, chatUser.getImgurl());
		msg.setAttribute(Config.DADA_T_GENDER, "" + chatUser.getGender());
		if (place != null) {
			msg.setAttribute(LOC_NAME, place.getKey());
			msg.setAttribute(LOC_LAT, "" + place.getLat());
			msg.setAttribute(LOC_LNG, "" + place.getLng());
		}
		EMChatManager.getInstance().sendMessage(msg, new EMCallBack() {
			@Override
			public void onSuccess() {
				// The callback may arrive off the UI thread, so refresh runs through
				// runOnUiThread.
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						refresh();
					}
				});
			}

			@Override
			public void onError(int code, String message) {
				UIUtils.showToastSafe("发送失败");
			}

			@Override
			public void onProgress(int progress, String status) {
			}
		});
		// Only single chats pass the other party's uid, nickname and gender to
		// UIUtils.updateUserAfterSendMessage.
		if (!isGroup) {
			UIUtils.updateUserAfterSendMessage("" + chatUser.getUid(), chatUser.getNickname(), chatUser.getGender());
		}
		// Refreshes at once so the message shows while it is being sent, then again on success.
		refresh();
	}

	@Override
	protected void destory() {
		unregisterReceiver(newMessageReceiver);
		// A newer ChatActivity may already have set activityInstance in its init; clearing only
		// this one's own reference keeps that one.
		if (activityInstance == this) {
			activityInstance = null;
		}
	}
}
