/*
 * Lists the conversations that hold messages, with the system and invite conversations pinned to
 * the top and the rest ordered newest last message first. init builds conversationList with
 * loadConversationsWithRecentChat and hands that same list object to ChatAllHistoryAdapter.
 * refresh therefore clears and refills it in place and notifies the adapter; onResume, deletion
 * and EventFreshTabMessage all reload through refresh. Tapping a row stores a Person built from
 * the conversation's last message on the application and opens the screen that matches the
 * conversation, while a long press offers deletion for ordinary conversations. The search box
 * drives the adapter's filter.
 */
package com.zendania.DaDa.ui;

import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.ContextMenu;
import android.view.ContextMenu.ContextMenuInfo;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.AdapterContextMenuInfo;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMContact;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMGroup;
import com.easemob.chat.EMGroupManager;
import com.easemob.chat.EMMessage;
import com.easemob.util.NetUtils;
import com.zendania.DaDa.BaseActivity;
import com.zendania.DaDa.DaDaApplication;
import com.zendania.DaDa.R;
import com.zendania.DaDa.adapter.ChatAllHistoryAdapter;
import com.zendania.DaDa.bean.ChatMessage;
import com.zendania.DaDa.bean.Person;
import com.zendania.DaDa.db.InviteMessgeDao;
import com.zendania.DaDa.events.EventFreshTabMessage;
import com.zendania.DaDa.ui.notification.InviteNotificationActivity;
import com.zendania.DaDa.ui.notification.SystemNotificationActivity;
import com.zendania.DaDa.utils.HuanxinUtils;
import com.zendania.DaDa.utils.LogUtils;
import com.zendania.DaDa.utils.UIUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Hashtable;
import java.util.List;

public class MessageCenterActivity extends BaseActivity {

	private static final String TAG = "ChatAllHistoryFragment";
	private ChatAllHistoryAdapter adapter;
	private InputMethodManager inputMethodManager;
	private List<EMConversation> conversationList;
	private List<EMGroup> groups;
	private EditText query;
	private ImageButton clearSearch;
	/**
	 * Never assigned in this class, so it stays false and onResume refreshes on every resume.
	 */
	private boolean hidden;
	private ListView listView;
	/**
	 * 网络连接错误
	 */
	public RelativeLayout errorItem;
	public TextView errorText;

	/**
	 * Toggled by updateEmptyText, which runs on every load and after each deletion.
	 */
	private View mEmptyText = null;

	@Override
	protected int getContentView() {
		return R.layout.fragment_conversation_history;
	}
	
	@Override
	protected void initView() {
		errorItem = (RelativeLayout) findViewById(R.id.rl_error_item);
		// errorText is looked up inside errorItem, so the layout must nest it there; setError
		// checks both for null, so it does nothing before initView or after destory.
		errorText = (TextView) errorItem.findViewById(R.id.tv_connect_errormsg);
		mEmptyText = findViewById(R.id.empty_list);
	}

	@Override
	protected void init() {
		UIUtils.loadNewNotifications();
		inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		// The adapter keeps this list object, so later reloads must mutate it in place, as refresh
		// does, rather than assign a new list.
		conversationList = loadConversationsWithRecentChat();
		listView = (ListView) findViewById(R.id.list);
		adapter = new ChatAllHistoryAdapter(this, 1, conversationList,listView);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				EMConversation conversation = adapter.getItem(position);
				String username = conversation.getUserName();
				// 根据最后一条消息拿到当前聊天的用户头像和昵称
				ChatMessage rm = UIUtils.getRMWithMessage(conversation
						.getLastMessage());
				// Fallbacks for when the last message yields no ChatMessage: a placeholder nick,
				// uid 0, no image and gender 0.
				String nick = "联系人";
				int uid = 0;
				String imgurl = null;
				int gender = 0;
				if (rm != null) {
					nick = rm.getWithUserNickname();
					try {
						// A missing or non-numeric id is swallowed here and leaves uid at 0.
						uid = Integer.valueOf(rm.getWithUserid());
					} catch (Exception e) {
					}
					gender = rm.getWithUserSex();
					imgurl = rm.getWithUserPhotoUrl();
				}
				
				// 客服会话使用固定头像
				if("kefu-37a1d7156436443705c9e1402e427f2f".equals(username)){
					imgurl = "http://carpool.example/images/logo_blue.png";
				}
				
				EMContact emContact = null;
				Intent intent = null;
				// Two reserved ids open notification screens instead of ChatActivity; every other
				// id is treated as a chat.
				if ("system-37a1d7156436443705c9e1402e427f2f".equals(username)) {
					intent = new Intent(MessageCenterActivity.this, SystemNotificationActivity.class);
				} else if ("test-kefu-37a1d7156436443705NOTIFICATION_INVITE".equals(username)) {
					intent = new Intent(MessageCenterActivity.this, InviteNotificationActivity.class);
				}
				else {
					intent = new Intent(MessageCenterActivity.this, ChatActivity.class);
					
					// Each group id is compared with the conversation's user name. A match makes
					// it a group chat with chatType 2 and groupId; otherwise it is a one-to-one
					// chat keyed by userId.
					groups = EMGroupManager.getInstance().getAllGroups();
					
					for (EMGroup group : groups) {
						if (group.getGroupId().equals(username)) {
							emContact = group;
							break;
						}
					}
					
					if (emContact != null && emContact instanceof EMGroup) {
						// it is group chat
						intent.putExtra("chatType", 2);
						intent.putExtra("groupId", ((EMGroup) emContact).getGroupId());
					} else {
						intent.putExtra("userId", username);
					}
				}
				// Put on every intent, including both notification screens, and it repeats the
				// value already put for one-to-one chats.
				intent.putExtra("userId", username);
				Person talk = new Person();
				talk.setUid(uid);
				talk.setGender(gender);
				talk.setImgurl(imgurl);
				talk.setNickname(nick);
				// The Person is stored as the chat user on the application singleton before
				// startActivity.
				DaDaApplication.getInstance().setChatUser(talk);
				startActivity(intent);
			}

		});
		registerForContextMenu(listView);

		listView.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				hideSoftKeyboard();
				// Returning false lets the ListView still handle scrolls and clicks after the
				// keyboard is hidden.
				return false;
			}
		});

		query = (EditText) findViewById(R.id.query);
		// button to clear content in search bar
		clearSearch = (ImageButton) findViewById(R.id.search_clear);
		query.addTextChangedListener(new TextWatcher() {
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// Every edit re-filters the adapter. Clearing through the clear button fires this
				// with empty text, which hides the button again.
				adapter.getFilter().filter(s);
				if (s.length() > 0) {
					clearSearch.setVisibility(View.VISIBLE);
				} else {
					clearSearch.setVisibility(View.INVISIBLE);
				}
			}

			public void beforeTextChanged(CharSequence s, int start,
					int count, int after) {
			}

			public void afterTextChanged(Editable s) {
			}
		});
		clearSearch.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				query.getText().clear();
				hideSoftKeyboard();
			}
		});
	}
	
	@Override
	protected void destory() {
		// After this, refresh does nothing because conversationList is null, so late events or
		// resumes cannot touch the released adapter.
		mEmptyText = null;
		inputMethodManager = null;
		listView = null;
		adapter = null;
		query = null;
		clearSearch = null;
		errorItem = null;
		errorText = null;
		if(conversationList != null){
			conversationList.clear();
			conversationList = null;
		}
		
	}

	void hideSoftKeyboard() {
		// Hiding is skipped if the window's soft input mode is SOFT_INPUT_STATE_HIDDEN, or if no
		// view has focus, because a window token is needed.
		if (getWindow().getAttributes().softInputMode != WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN) {
			if (getCurrentFocus() != null)
				inputMethodManager.hideSoftInputFromWindow(getCurrentFocus()
						.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}

	@Override
	public void onCreateContextMenu(ContextMenu menu, View v,
			ContextMenuInfo menuInfo) {
		super.onCreateContextMenu(menu, v, menuInfo);
		AdapterContextMenuInfo menuInfo2 = (AdapterContextMenuInfo) menuInfo;
		EMConversation tobeDeleteCons = adapter.getItem(menuInfo2.position);
		String name = tobeDeleteCons.getUserName();
		// The two reserved notification conversations get no menu items, so they cannot be
		// deleted.
		if(!"test-kefu-37a1d7156436443705NOTIFICATION_INVITE".equals(name) && !"system-37a1d7156436443705c9e1402e427f2f".equals(name))
			getMenuInflater().inflate(R.menu.delete_message, menu);
	}

	@Override
	public boolean onContextItemSelected(MenuItem item) {
		if (item.getItemId() == R.id.delete_message) {
			AdapterContextMenuInfo menuInfo = (AdapterContextMenuInfo) item
					.getMenuInfo();
			EMConversation tobeDeleteCons = adapter.getItem(menuInfo.position);
			// 删除此会话
			EMChatManager.getInstance().deleteConversation(
					tobeDeleteCons.getUserName(), tobeDeleteCons.isGroup());
			InviteMessgeDao inviteMessgeDao = new InviteMessgeDao(this);
			inviteMessgeDao.deleteMessage(tobeDeleteCons.getUserName());
			adapter.remove(tobeDeleteCons);
			adapter.notifyDataSetChanged();
			updateEmptyText(conversationList);
			refresh();
			return true;
		}
		return super.onContextItemSelected(item);
	}

	/**
	 * 刷新页面
	 */
	public void refresh() {
		// conversationList is null only after destory.
		if (conversationList != null) {
			conversationList.clear();
			conversationList.addAll(loadConversationsWithRecentChat());
			adapter.notifyDataSetChanged();
		}
	}

	/**
	 * 获取所有会话 获取有聊天记录的会话记录
	 * 
	 * @return 排序后的会话列表
	 */
	private List<EMConversation> loadConversationsWithRecentChat() {
		Hashtable<String, EMConversation> conversations = EMChatManager
				.getInstance().getAllConversations();
		List<EMConversation> list = new ArrayList<EMConversation>();
		boolean includeInvite = false;
		boolean includeSystem = false;
		for (EMConversation conversation : conversations.values())
			if (conversation.getAllMessages().size() != 0) {
				EMMessage em = conversation.getLastMessage();
				if (!"kefu-37a1d7156436443705c9e1402e427f2f".equals(em.getFrom())
						&& "kefu-37a1d7156436443705c9e1402e427f2f".equals(em.getTo())) {
				}
				// The flags record whether a reserved account is the sender or receiver of some
				// last message. Without a match, the default conversation from HuanxinUtils is
				// added only if it holds messages.
				if ("test-kefu-37a1d7156436443705NOTIFICATION_INVITE".equals(em.getFrom()) || "test-kefu-37a1d7156436443705NOTIFICATION_INVITE".equals(em.getTo()))
					includeInvite = true;
				if ("system-37a1d7156436443705c9e1402e427f2f".equals(em.getFrom()) || "system-37a1d7156436443705c9e1402e427f2f".equals(em.getTo()))
					includeSystem = true;
				list.add(conversation);
			}
		if (!includeInvite) {
			LogUtils.i(TAG, "create default invite");
			//如果不存在,就初始化一个默认的邀请的会话
			EMConversation c = HuanxinUtils.getDefaultConversationOfInvite();
			if (c.getMsgCount()!=0)
				list.add(c);
		}
		if (!includeSystem) {
			LogUtils.i(TAG, "add default system");
			//如果不存在，就初始化系统的会话
			EMConversation c =HuanxinUtils.getDefaultSystemConversation();
			if (c.getMsgCount()!=0)
				list.add(c);
		}
		// 排序
		sortConversationByLastChatTime(list);
		// Because the empty view is updated here, every load and refresh keeps it in step with the
		// list.
		updateEmptyText(list);
		return list;
	}

	/**
	 * 系统会话和邀请会话置顶，其余根据最后一条消息的时间排序
	 * 
	 * @param conversationList
	 */
	private void sortConversationByLastChatTime(
			List<EMConversation> conversationList) {
		// Order: the system conversation first, then invite, then the rest by last message time,
		// descending. Example: con1 at 1000 and con2 at 2000 gives 1, so con2, the newer one,
		// sorts first.
		Collections.sort(conversationList, new Comparator<EMConversation>() {
			@Override
			public int compare(final EMConversation con1, final EMConversation con2) {
				int value;
				if ("system-37a1d7156436443705c9e1402e427f2f".equals(con1.getUserName())) {
					value = -1;
				} else if ("system-37a1d7156436443705c9e1402e427f2f".equals(con2.getUserName())) {
					value = 1;
				} else if ("test-kefu-37a1d7156436443705NOTIFICATION_INVITE".equals(con1.getUserName())) {
					value = -1;
				} else if ("test-kefu-37a1d7156436443705NOTIFICATION_INVITE".equals(con2.getUserName())) {
					value = 1;
				} else {
				EMMessage con2LastMessage = con2.getLastMessage();
				EMMessage con1LastMessage = con1.getLastMessage();
				if (con2LastMessage.getMsgTime() == con1LastMessage.getMsgTime()) {
					value = 0;
				} else if (con2LastMessage.getMsgTime() > con1LastMessage.getMsgTime()) {
					value = 1;
				} else {
					value = -1;
				}
				}

				return value;
			}
		});
		
	}

	@Override
	public void onResume() {
		super.onResume();
		if (!hidden) {
			refresh();
		}
	}

	/**
	 * 设置网络错误控制
	 * @param isConnected
	 */
	public void setError(boolean isConnected) {
		if(errorItem == null || errorText == null)
			return;
		// When disconnected, the text depends on whether the device has any network. With a
		// network it says the chat server is unreachable; without one it asks the user to check
		// network settings.
		if(isConnected){
			errorItem.setVisibility(View.GONE);
		}else{
			errorItem.setVisibility(View.VISIBLE);
			if(NetUtils.hasNetwork(this)) {
				errorText.setText("连接不到搭搭聊天服务器，请等待"); 
			}else {
				errorText.setText("当前网络不可用，请检查网络设置");
			}
		}
	}

	/**
	 * 暂无数据提醒
	 * @param list
	 */
	private void updateEmptyText(List<EMConversation> list) {
		if(list == null || list.size() == 0){
				mEmptyText.setVisibility(View.VISIBLE);
		}else{
				mEmptyText.setVisibility(View.GONE);
		}
	}
	
	/**
	 * Any EventFreshTabMessage reloads the list through refresh.
	 */
	public void onEventMainThread(EventFreshTabMessage event) {
		refresh();
	}

	@Override
	public String getTitleText() {
		return "消息中心";
	}


}
