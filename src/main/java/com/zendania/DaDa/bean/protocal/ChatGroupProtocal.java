/*
 * Parses a JSON array of ChatUser members and stores them tagged with a group id. query(String)
 * then rebuilds a ChatGroup from the stored rows that match that id.
 */
package com.zendania.DaDa.bean.protocal;

import com.alibaba.fastjson.JSONArray;
import com.zendania.DaDa.bean.ChatGroup;
import com.zendania.DaDa.bean.ChatUser;
import com.zendania.DaDa.utils.StringUtils;

import java.util.List;

import org.litepal.crud.DataSupport;

public class ChatGroupProtocal extends BaseProtocal<ChatGroup> {

	@Override
	public ChatGroup getTFromJson(String json) {
		return null;
	}

	/**
	 * 从json 得到javaBean 对象并保存到数据库中
	 * 
	 * @param groupId
	 * @param json
	 * @return
	 */
	public ChatGroup getTFromJson(String groupId, String json) {
		List<ChatUser> users = JSONArray.parseArray(json,
				ChatUser.class);
		// Any non-empty result clears the whole ChatUser table, for every group, so only one
		// group's members are kept at a time.
		if (users!=null&&users.size()!=0) {
			ChatUser.deleteAll(ChatUser.class, "id > 0");//清空之前的
		}
		// With a null groupId the table has already been cleared, but nothing is saved.
		if (!StringUtils.isNull(groupId)&&users!=null&&users.size()!=0) {
			for (ChatUser chatUser : users) {
				chatUser.setGroupId(groupId);//赋值groupId
				chatUser.save();//存进数据库
			}
		}
		return null;
	}

	@Override
	public ChatGroup query() {
		return null;
	}

	/**
	 * 根据groupId 从数据库中查询
	 * 
	 * @param groupId
	 * @return
	 */
	public ChatGroup query(String groupId) {

		List<ChatUser> users = DataSupport.where("groupId like ?", groupId).find(
				ChatUser.class);
		ChatGroup cg = null;
		// No matching rows gives null rather than an empty group.
		if (users!=null&&users.size()!=0) {
			cg = new ChatGroup();
			cg.setGroupId(groupId);
			cg.setChatUsers(users);
		}
		return cg;
	}

	@Override
	public void instert(ChatGroup t) {
	}

	@Override
	public void update(ChatGroup t) {
	}

}
