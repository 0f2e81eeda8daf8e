/*
 * Wraps LitePal reads and writes for the single signed-in Person and for ChatMessage rows, which
 * act as one recent-conversation entry per partner. The CP_ and CM_ constants are column names
 * used as ContentValues keys. Recent-message writes look up rows for the partner and the current
 * user from DaDaApplication, then either save a new row or update the matching rows in place. Most
 * queries read the current user's uid, so they need a signed-in user on the application.
 */
package com.zendania.DaDa.db;

import android.content.ContentValues;

import com.zendania.DaDa.DaDaApplication;
import com.zendania.DaDa.bean.ChatMessage;
import com.zendania.DaDa.bean.Person;
import com.zendania.DaDa.utils.LogUtils;
import com.zendania.DaDa.utils.StringUtils;

import java.util.List;

import org.litepal.crud.DataSupport;

/**
 * 数据库操作类
 * 
 */
public class DatabaseUtil {

	private static final String TAG = "DatabaseUtil";

	/** 我的信息表使用key */
	public static final String CP_uid = "uid";
	public static final String CP_imgurl = "imgurl";
	public static final String CP_nickname = "nickname";
	public static final String CP_city_id = "cityId";
	public static final String CP_city = "city";
	public static final String CP_email = "email";
	public static final String CP_gender = "gender";
	public static final String CP_authbyemail = "authbyemail";
	public static final String CP_tel = "tel";

	public static final String CP_host = "host";
	public static final String CP_host_lat = "host_lat";
	public static final String CP_host_lng = "host_lng";
	public static final String CP_host_time = "host_time";
	public static final String CP_work = "work";
	public static final String CP_work_lat = "work_lat";
	public static final String CP_work_lng = "work_lng";
	public static final String CP_work_time = "work_time";
	public static final String CP_company = "company";
	public static final String CP_company_short = "company_short";
	public static final String CP_department = "department";
	public static final String CP_valid_days = "valid_days";

	public static final String CP_wid = "wid";
	public static final String CP_car = "car";
	public static final String CP_car_serial = "car_serial";
	public static final String CP_car_model = "car_model";
	public static final String CP_car_color = "car_color";

	/** 聊天信息表使用key */
	public static final String CM_withUserid = "withUserid";
	public static final String CM_time = "time";
	public static final String CM_currentUserId = "currentUserId";
	public static final String CM_messageType = "messageType";
	public static final String CM_isMyMessage = "isMyMessage";
	public static final String CM_message = "message";
	public static final String CM_haveRead = "haveRead";
	public static final String CM_withUserSex = "withUserSex";
	public static final String CM_withUserPhotoUrl = "withUserPhotoUrl";
	public static final String CM_withUserNickname = "withUserNickname";

	/**
	 * 插入当前用户到数据库
	 * 
	 * @param person
	 *            要插入的对象
	 * @return true如果插入成功
	 */
	public static boolean InsertPerson(Person person) {
		// Every stored Person is deleted first, so at most one user row exists, which is what
		// queryCurrentUser's findFirst relies on.
		if (person != null) {
			Person.deleteAll(Person.class, "id > 0");
			person.save();
			return true;
		} else
			return false;

	}

	public static boolean InsertChatMessge(ChatMessage cm) {
		// Null input returns false without touching the store; otherwise the result is whatever
		// save reports.
		return cm == null ? false : cm.save();
	}

	/**
	 * Upserts the recent-conversation row for rm's partner. With no stored row for this partner
	 * and user, rm is saved; otherwise matching rows get either the profile fields
	 * (updatePhotoOnly) or time, text and read flag. The update branch returns true even if no row
	 * passes its time filter.
	 */
	public static boolean InsertRecentMessage(ChatMessage rm,
			boolean updatePhotoOnly) {
		boolean b = false;
		// A message whose partner id equals its own current user id writes nothing and returns
		// false.
		if (!rm.getWithUserid().equals(rm.getCurrentUserId())) {
			List<ChatMessage> rms = DataSupport
					.where("withUserid like ? and currentUserId like ?",
							rm.getWithUserid(),
							""
									+ DaDaApplication.getInstance()
											.getCurrentUser().getUid())
					.find(ChatMessage.class);

			if (rms == null || rms.size() == 0) {
				LogUtils.i(TAG, "not contains Contacts ,then insert");
				b = rm.save();
			} else {
				LogUtils.i(TAG, "contains Contacts ,then update ");
				ContentValues values = new ContentValues();
				if (updatePhotoOnly) {
					values.put(DatabaseUtil.CM_withUserPhotoUrl,
							rm.getWithUserPhotoUrl());
					values.put(DatabaseUtil.CM_withUserNickname,
							rm.getWithUserNickname());
					values.put(DatabaseUtil.CM_withUserSex,
							rm.getWithUserSex());
				} else {
					values.put(DatabaseUtil.CM_time, rm.getTimeStr());
					values.put(DatabaseUtil.CM_message, rm.getMessage());
					values.put(DatabaseUtil.CM_haveRead, rm.getHaveRead());
				}
				// The time <= ? condition means a message older than the stored row does not
				// overwrite it.
				DataSupport.updateAll(ChatMessage.class, values,
						"withUserid like ? and currentUserId like ? and time <= ?",
						rm.getWithUserid(),
						""
								+ DaDaApplication.getInstance().getCurrentUser()
										.getUid(), rm.getTimeStr());
				b = true;
			}
		}
		return b;
	}
	/**
	 * Same lookup and insert as InsertRecentMessage, but the update always writes nickname, sex
	 * and time, and adds the photo URL only when shouldUpdatePhoto is set; the stored text and
	 * read flag are kept.
	 */
	public static boolean InsertRecentMessageHuanxin(ChatMessage rm,
			boolean shouldUpdatePhoto) {
		boolean b = false;
		if (!rm.getWithUserid().equals(rm.getCurrentUserId())) {
			List<ChatMessage> rms = DataSupport
					.where("withUserid like ? and currentUserId like ?",
							rm.getWithUserid(),
							""
									+ DaDaApplication.getInstance()
											.getCurrentUser().getUid())
					.find(ChatMessage.class);

			if (rms == null || rms.size() == 0) {
				LogUtils.i(TAG, "not contains Contacts ,then insert");
				b = rm.save();
			} else {
				LogUtils.i(TAG, "contains Contacts ,then update ");
				ContentValues values = new ContentValues();
				if (shouldUpdatePhoto) {
					values.put(DatabaseUtil.CM_withUserPhotoUrl,
							rm.getWithUserPhotoUrl());
				}
				values.put(DatabaseUtil.CM_withUserNickname,
						rm.getWithUserNickname());
				values.put(DatabaseUtil.CM_withUserSex,
						rm.getWithUserSex());
				values.put(DatabaseUtil.CM_time, rm.getTimeStr());
				DataSupport.updateAll(ChatMessage.class, values,
						"withUserid like ? and currentUserId like ? and time <= ?",
						rm.getWithUserid(),
						""
								+ DaDaApplication.getInstance().getCurrentUser()
										.getUid(), rm.getTimeStr());
				b = true;
			}
		}
		return b;
	}
	/**
	 * @param currentUserId
	         当前登陆用户id
	 * @param withUserId
	 * 			 对方id
	 * @param readCase
	 * 			 1为显示红点，0为不显示
	 */
	public static void UpdateRecentMessageRead(String currentUserId,String withUserId,int readCase) {
		// Either id empty returns at once, with no query.
		if (StringUtils.isNull(currentUserId)||StringUtils.isNull(withUserId))
			return;

		List<ChatMessage> recentMessages = DataSupport.where(
				"currentUserId like ? and withUserid like ?", currentUserId,
				withUserId).find(ChatMessage.class);

		if (recentMessages == null || recentMessages.size() == 0)
			return;
		// Each pass sets haveRead on every matching row through updateAll, then writes rm back
		// through update by its id.
		for (ChatMessage rm : recentMessages) {
			rm.setHaveRead(readCase);
			ContentValues value = new ContentValues();
			value.put(DatabaseUtil.CM_haveRead, readCase);
			DataSupport.updateAll(ChatMessage.class, value,
					"currentUserId like ? and withUserid like ?", currentUserId,
					withUserId);
			rm.update(rm.getId());
		}
	}

	/** 删除指定用户的信息 */
	public static void Delete(Person user) {
		user.delete();
	}

	/** 查询当前用户 */
	public static Person queryCurrentUser() {
		 // Returns the first stored Person; InsertPerson and updatePerson keep at most one row.
		 return DataSupport.findFirst(Person.class); 
	}

	public static List<ChatMessage> queryRecentMessges() {
		List<ChatMessage> recentMessages = DataSupport
				.where("currentUserId like ?",
						""
								+ DaDaApplication.getInstance()
										.getCurrentUser().getUid())
				.find(ChatMessage.class);

		return recentMessages;
	}

	public static List<ChatMessage> queryRecentMessgesWithId(String uid) {
		List<ChatMessage> recentMessages = DataSupport
				.where("currentUserId like ? and withUserid like ?",
						""
								+ DaDaApplication.getInstance()
										.getCurrentUser().getUid(), uid)
				.find(ChatMessage.class);

		return recentMessages;
	}

	/**
	 * 修改该用户数据
	 * 
	 * @param person
	 * @param values
	 */
	public static void updatePerson(Person person, ContentValues values) {
		// With null values the stored user is replaced by person; otherwise the values go to every
		// Person row, only when one exists, and person itself is not read.
		if (person == null)
			return;
		if (values == null){
			Person.deleteAll(Person.class, " id > 0");
			person.save();
			return;
		}
		Person p = DataSupport.findFirst(Person.class);
		if (p != null)
			DataSupport.updateAll(Person.class, values);
	}
	/**
	 * True when any row of the current user has haveRead "1", the value the read-flag comment
	 * above ties to showing the red dot.
	 */
	public static boolean queryNoticeNote(){
		boolean result = false;
		List<ChatMessage> recentMessages = DataSupport
				.where("haveRead like ? and currentUserId like ?","1",
						""
								+ DaDaApplication.getInstance()
										.getCurrentUser().getUid())
				.find(ChatMessage.class);

		if (recentMessages != null && recentMessages.size() != 0){
			result = true;
		}
		return result;
	}

}
