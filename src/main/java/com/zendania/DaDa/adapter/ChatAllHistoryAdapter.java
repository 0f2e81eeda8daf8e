/*
 * Shows the chat conversations as list rows and narrows them by typed text. The list passed in is
 * the ArrayAdapter's own backing list, so the filter rewrites it in place. The first filtering
 * pass copies it into mAll, each pass then selects from that copy, and publishResults replaces the
 * shown list's contents. A plain notifyDataSetChanged drops the copy, so outside changes become
 * the new base, while publishResults calls the superclass version to keep it. getName gives both
 * the row title and the text a conversation is matched on.
 */
package com.zendania.DaDa.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.easemob.chat.EMConversation;
import com.easemob.chat.EMMessage;
import com.easemob.chat.TextMessageBody;
import com.zendania.DaDa.R;
import com.zendania.DaDa.bean.ChatMessage;
import com.zendania.DaDa.config.Config;
import com.zendania.DaDa.utils.DateUtils;
import com.zendania.DaDa.utils.StringUtils;
import com.zendania.DaDa.utils.UIUtils;
import com.zendania.DaDa.utils.image.ImageLoaderOfPhoto;

import java.util.ArrayList;
import java.util.List;

/**
 * The conversations of the message centre: the other party's avatar and nick, the last message,
 * its time and the unread count. The filter keeps the conversations whose name contains the
 * typed text.
 */
public class ChatAllHistoryAdapter extends ArrayAdapter<EMConversation> {

	/**
	 * The same list object the superclass shows, so clearing or filling it changes the rows
	 * directly.
	 */
	private final List<EMConversation> mList;
	/**
	 * The full list before filtering; null until the first filter pass and again after each
	 * outside change.
	 */
	private List<EMConversation> mAll;
	private Filter mFilter;

	/** resource is not read: every row uses item_conversation. */
	public ChatAllHistoryAdapter(Context context, int resource, List<EMConversation> list, ListView listView) {
		super(context, 0, list);
		mList = list;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_conversation, parent, false);
		}
		EMConversation conversation = getItem(position);
		// Null for a conversation with no messages, in which case the message and time texts stay
		// empty.
		EMMessage last = conversation.getLastMessage();
		((TextView) convertView.findViewById(R.id.tv_conv_name)).setText(getName(conversation));
		String text = last != null && last.getBody() instanceof TextMessageBody
				? ((TextMessageBody) last.getBody()).getMessage() : "";
		((TextView) convertView.findViewById(R.id.tv_conv_message)).setText(text);
		((TextView) convertView.findViewById(R.id.tv_conv_time)).setText(
				last == null ? "" : DateUtils.formatDateTime(last.getMsgTime()));
		// The badge is hidden at zero, so only conversations with unread messages show a count.
		int unread = conversation.getUnreadMsgCount();
		TextView tvUnread = (TextView) convertView.findViewById(R.id.tv_conv_unread);
		tvUnread.setText("" + unread);
		tvUnread.setVisibility(unread > 0 ? View.VISIBLE : View.GONE);
		// The customer-service account gets a fixed avatar. Others take the photo from the last
		// message, or null when there is none. The placeholder is male only when that party's sex
		// is Config.SEX_MALE, and female otherwise, including when rm is null.
		ChatMessage rm = UIUtils.getRMWithMessage(last);
		String imgurl = Config.KEFU.equals(conversation.getUserName()) ? Config.KEFU_AVATAR
				: rm == null ? null : rm.getWithUserPhotoUrl();
		int defaultPhoto = rm != null && rm.getWithUserSex() == Config.SEX_MALE ? R.drawable.default_male_portrait
				: R.drawable.default_female_portrait;
		ImageLoaderOfPhoto.getInstance().loadImage(imgurl, (ImageView) convertView.findViewById(R.id.iv_conv_avatar),
				true, defaultPhoto);
		return convertView;
	}

	/** The title of a conversation: the notice names, the group, or the other party's nick. */
	private String getName(EMConversation conversation) {
		String name = conversation.getUserName();
		if (Config.NOTIFICATION_SYSTEM_USERNAME.equals(name)) {
			return Config.SYSTEM_Title;
		} else if (Config.NOTIFICATION_INVITE.equals(name)) {
			return Config.SYSTEM_INVITE_Title;
		} else if (conversation.isGroup()) {
			return "拼车群聊";
		}
		// For a one-to-one chat the nick comes from the last message; with no message or an empty
		// nick the default nick is used.
		ChatMessage rm = UIUtils.getRMWithMessage(conversation.getLastMessage());
		return rm == null || StringUtils.isNull(rm.getWithUserNickname()) ? Config.DADA_DEFAULT_NICK
				: rm.getWithUserNickname();
	}

	@Override
	public Filter getFilter() {
		if (mFilter != null) {
			return mFilter;
		}
		return mFilter = new Filter() {
			@Override
			protected FilterResults performFiltering(CharSequence prefix) {
				// The copy is taken once and reused, so a narrower query after a wider one still
				// searches every conversation, not only the rows left shown.
				if (mAll == null) {
					mAll = new ArrayList<EMConversation>(mList);
				}
				List<EMConversation> values = new ArrayList<EMConversation>();
				for (EMConversation conversation : mAll) {
					// A null prefix keeps every conversation; otherwise a match in either the
					// shown title or the raw user name keeps it.
					if (prefix == null || getName(conversation).contains(prefix)
							|| conversation.getUserName().contains(prefix)) {
						values.add(conversation);
					}
				}
				FilterResults results = new FilterResults();
				results.values = values;
				results.count = values.size();
				return results;
			}

			@SuppressWarnings("unchecked")
			@Override
			protected void publishResults(CharSequence constraint, FilterResults results) {
				// The superclass notify keeps mAll; the overridden one would discard it, and the
				// next pass would start from the filtered rows.
				mList.clear();
				mList.addAll((List<EMConversation>) results.values);
				ChatAllHistoryAdapter.super.notifyDataSetChanged();
			}
		};
	}

	/** A change from outside the filter (refresh, delete) becomes the list that filtering starts from. */
	@Override
	public void notifyDataSetChanged() {
		super.notifyDataSetChanged();
		mAll = null;
	}
}

