/*
 * Converts JSON arrays of notification messages and stores them with their extras in two linked
 * tables. A message row points to its extras row through id_extras. That link is set when the
 * extras row is saved and followed again when messages are read. Saving runs on a background
 * thread that skips messages already stored. It then passes the first message to
 * UIUtils.saveFirstMessageIntoHuanXin.
 */
package com.zendania.DaDa.bean.protocal;

import com.alibaba.fastjson.JSONArray;
import com.zendania.DaDa.bean.message.NotificationMessage;
import com.zendania.DaDa.bean.message.extras;
import com.zendania.DaDa.utils.UIUtils;

import java.util.LinkedList;
import java.util.List;

import org.litepal.crud.DataSupport;

public class NotificationMessageProtocol extends
		BaseProtocal<LinkedList<NotificationMessage>> {
	
	@Override
	public LinkedList<NotificationMessage> getTFromJson(String json) {
		List<NotificationMessage> list = JSONArray.parseArray(json,
				NotificationMessage.class);
		LinkedList<NotificationMessage> s = null;
		// An empty or unparsed array gives null, not an empty list.
		if (null != list && list.size() > 0) {
			s = new LinkedList<NotificationMessage>();
			s.addAll(list);
		}
		return s;
	}

	@Override
	public LinkedList<NotificationMessage> query() {
		return null;
	}

	public LinkedList<NotificationMessage> query(int messageType) {
		// Returns at most 20 messages of the given type, newest create_time first.
		List<NotificationMessage> list = DataSupport.select("*")
				.where("mt like ?", messageType + "")
				.order("create_time desc").limit(20).offset(0).find(NotificationMessage.class);
		// Each message does its own lookup of its extras row by id_extras.
		for (NotificationMessage sm : list) {
			extras extra = DataSupport.find(extras.class, sm.getId_extras());
			sm.setExtras(extra);
		}
		LinkedList<NotificationMessage> sm = new LinkedList<NotificationMessage>();
		sm.addAll(list);
		return sm;
	}

	@Override
	public void instert(LinkedList<NotificationMessage> t) {

	}

	/**
	 * 在后台线程中把消息保存进数据库
	 * 
	 * @param t
	 *            要保存的消息集合
	 * @param type
	 *            为 2 时, 传给 saveFirstMessageIntoHuanXin 的标志为 true
	 */
	public void instert(final LinkedList<NotificationMessage> t, final int type) {
		// This empty check also makes t.getFirst() on the background thread safe.
		if (null == t || t.size() == 0) {
			return;
		}
		// The server's ids are the list's cursors, also for messages already stored.
		for (NotificationMessage sm : t) {
			sm.setId_NotificationMessage(sm.getId());
		}
		new Thread(new Runnable() {
			@Override
			public void run() {
				for (NotificationMessage sm : t) {
					insert(sm);
				}
				// The list passed to the thread is the caller's own list, so the caller should not
				// change it until the thread finishes.
				UIUtils.saveFirstMessageIntoHuanXin(t.getFirst(), type == 2);
			}
		}).start();
	}

	public void insert(NotificationMessage sm) {
		// A message counts as a duplicate when any stored row has the same create_time.
		List<NotificationMessage> l = DataSupport.where("create_time like ?",
				sm.getCreate_time()).find(NotificationMessage.class);
		// 数据库中是否有重复数据
		if (null == l || l.size() == 0) {
			extras e = sm.getExtras();
			// The extras row is saved first so that its database id exists and can be stored on
			// the message.
			e.save();
			sm.setId_extras(e.getId());
			sm.save();
		}
	}

	@Override
	public void update(LinkedList<NotificationMessage> t) {

	}
}
