/*
 * Represents one chat message kept locally through LitePal, with the sender side, message type,
 * read and failure state, and the other party's id, name, photo and sex. Equality and hashing look
 * only at currentUserId and withUserid. Two different messages in the same conversation therefore
 * count as equal, and a set or map keeps one entry per conversation. The int flags are read
 * through boolean helpers that compare them against fixed values.
 */
package com.zendania.DaDa.bean;

import com.zendania.DaDa.enums.Enum_sex;
import com.zendania.DaDa.utils.FileUtil;
import com.zendania.DaDa.utils.StringUtils;

import java.io.Serializable;

import org.litepal.crud.DataSupport;

/**
 * 即时消息
 */
public class ChatMessage extends DataSupport implements Serializable {

	private static final long serialVersionUID = 1L;
	private long id;
	private long time;
	/**
	 * 这里可以用房间号，即与什么人聊天，因为与人聊天都是一对一的，所以可以用对方ID
	 */
	private String withUserid = "";

	/**
	 * getImgPath overwrites this from imgUrl on each call.
	 */
	public String imgPath;//照片缓存的名字 messageType== Message.MESSAGE_TYPE_IMAGE
	private String message;// content
	private String withUserPhotoUrl;// 头像url
	private String withUserNickname;// 昵称
	private String imgUrl;//照片链接 messageType== Message.MESSAGE_TYPE_IMAGE
	private String url;
	

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	// 1为自己说的 0为我接收的别人信息
	private int isMyMessage;

	private int messageType;//Message.MESSAGE_TYPE_TEXT or Message.MESSAGE_TYPE_IMAGE
	private int withUserSex;// 1为男生

	// 当前用户ID
	private String currentUserId = "";

	public boolean sendFailed;
	
	private int haveRead;

	public ChatMessage() {
		super();
	}

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public long getTime() {
		return time;
	}
	/**
	 * Returns the raw time value as decimal text, so 1500 becomes "1500".
	 */
	public String getTimeStr() {
		return time+"";
	}

	public void setTime(long time) {
		this.time = time;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public String getWithUserid() {
		return withUserid;
	}

	public void setWithUserid(String withUserid) {
		this.withUserid = withUserid;
	}

	/**
	 * A null photo URL is replaced by an empty string and stored, so this getter never returns
	 * null.
	 */
	public String getWithUserPhotoUrl() {
		if (withUserPhotoUrl == null)
			withUserPhotoUrl = "";
		return withUserPhotoUrl;
	}

	public void setWithUserPhotoUrl(String withUserPhotoUrl) {
		this.withUserPhotoUrl = withUserPhotoUrl;
	}

	public String getWithUserNickname() {
		return withUserNickname;
	}

	public void setWithUserNickname(String withUserNickname) {
		this.withUserNickname = withUserNickname;
	}

	public int getIsMyMessage() {
		return isMyMessage;
	}

	public void setIsMyMessage(int isMyMessage) {
		this.isMyMessage = isMyMessage;
	}

	public int getHaveRead() {
		return haveRead;
	}

	public void setHaveRead(int haveRead) {
		this.haveRead = haveRead;
	}

	public int getWithUserSex() {
		return withUserSex;
	}

	public void setWithUserSex(int withUserSex) {
		this.withUserSex = withUserSex;
	}

	/**
	 * True only when withUserSex equals Enum_sex.MALE's value.
	 */
	public boolean isBoy() {
		return this.getWithUserSex() == Enum_sex.MALE.getValue() ? true : false;
	}

	/**
	 * Returns true when haveRead is 0; any other value gives false.
	 */
	public boolean isHaveRead() {
		return this.getHaveRead() == 0 ? true : false;
	}

	/**
	 * Only the value 1 marks a message sent by the current user.
	 */
	public boolean isMyMessage() {
		return this.getIsMyMessage() == 1 ? true : false;
	}

	public String getCurrentUserId() {
		return currentUserId;
	}

	public void setCurrentUserId(String currentUser) {
		this.currentUserId = currentUser;
	}

	/**
	 * For example, messages with currentUserId u1 and withUserid u2 are equal whatever their text
	 * or time. If StringUtils.isNull flags any of the four ids, the result is false, so such a
	 * message equals nothing, not even itself.
	 */
	@Override
	public boolean equals(Object o) {
		if (o instanceof ChatMessage) {
			ChatMessage unit = (ChatMessage) o;
			if (StringUtils.isNull(unit.getCurrentUserId()))
				return false;
			if (StringUtils.isNull(currentUserId))
				return false;
			if (StringUtils.isNull(withUserid))
				return false;
			if (StringUtils.isNull(unit.getWithUserid()))
				return false;
			if (unit.getCurrentUserId().equals(currentUserId) && unit.getWithUserid().equals(withUserid))
				return true;
		}
		return false;
	}
	
	public boolean isSendFailed() {
		return sendFailed;
	}

	public void setSendFailed(boolean sendFailed) {
		this.sendFailed = sendFailed;
	}

	/**
	 * Mixes the same two ids that equals compares, so equal messages get equal hashes.
	 */
	@Override
	public int hashCode() {
		int result = 17;
		result = result * 37 + currentUserId.hashCode();
		result += result * 37 + withUserid.hashCode();
		return result;
	}

	public int getMessageType() {
		return messageType;
	}

	public void setMessageType(int messageType) {
		this.messageType = messageType;
	}

	public String getImgUrl() {
		return imgUrl;
	}

	public void setImgUrl(String imgUrl) {
		this.imgUrl = imgUrl;
	}

	/**
	 * Recomputes the value from imgUrl via FileUtil.getLastPartOfUrl and falls back to an empty
	 * string when StringUtils.isNull flags the result.
	 */
	public String getImgPath() {
		imgPath = FileUtil.getLastPartOfUrl(imgUrl);
		if (StringUtils.isNull(imgPath))
			imgPath = "";
		return imgPath;
	}

	

}
