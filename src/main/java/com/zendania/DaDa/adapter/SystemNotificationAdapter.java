/*
 * Binds a list of system notification messages to rows built from the notification_system layout,
 * reusing recycled rows through a holder kept in each row's tag. For each row it shows the
 * creation time and the description text, and shows the picture from the extras image URL only
 * when that URL is non-empty and looks like an image file. Tapping the content area opens
 * WebViewActivity with the extras link URL. The context given at construction is cast to Activity
 * both for image loading and for starting that page, so it needs to be an Activity.
 */
package com.zendania.DaDa.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.easemob.chat.TextMessageBody;
import com.zendania.DaDa.DaDaApplication;
import com.zendania.DaDa.R;
import com.zendania.DaDa.bean.message.NotificationMessage;
import com.zendania.DaDa.bean.message.extras;
import com.zendania.DaDa.ui.WebViewActivity;
import com.zendania.DaDa.utils.FileUtil;
import com.zendania.DaDa.utils.StringUtils;
import com.zendania.DaDa.utils.UIUtils;
import com.zendania.DaDa.utils.image.ImageLoaderFullScreen;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

public class SystemNotificationAdapter extends BaseAdapter {
	private LayoutInflater mInflater;
	private List<NotificationMessage> mList;
	private Context mContext;

	/**
	 * The list is kept by reference, so callers change it and then call refresh to redraw the
	 * rows.
	 */
	public SystemNotificationAdapter(Context context, ListView listView, List<NotificationMessage> list) {
		mContext = context;
		mInflater = DaDaApplication.getInstance().getLayoutInflater();
		mList = list;
	}

	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public NotificationMessage getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final NotificationMessage entity = getItem(position);
		ViewHolder viewHolder = null;
		// Only a freshly inflated row gets a new holder; recycled rows read theirs back from the
		// tag.
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.notification_system, null);
			viewHolder = new ViewHolder(convertView);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = ViewHolder.getFromView(convertView);
		}
		initTime(viewHolder, entity, position);
		initImageContent(entity, viewHolder, position + "");
		return convertView;
	}

	private void initTime(ViewHolder viewHolder, NotificationMessage message, int position) {
		viewHolder.tvSendTime.setText(message.getCreate_time());
		viewHolder.tvSendTime.setVisibility(View.VISIBLE);
	}

	private void initImageContent(final NotificationMessage cm, ViewHolder viewHolder, String position) {
		if (cm != null) {
			final extras extras = cm.getExtras();
			TextMessageBody txtBody = new TextMessageBody(cm.getDesc());
			String txt = txtBody.getMessage();
			String iurl = extras.getIurl();
			String uurl = extras.getUurl();

			viewHolder.imageText.setText(txt);

			// A recycled row may still show the previous message's picture, so the else branch
			// clears the bitmap as well as hiding the view.
			if (!StringUtils.isNull(iurl) && FileUtil.isImageFile(iurl)) {
				viewHolder.iv_imageImage.setVisibility(View.VISIBLE);
				setImageView(iurl, viewHolder.iv_imageImage, position);
			} else {
				viewHolder.iv_imageImage.setImageBitmap(null);
				viewHolder.iv_imageImage.setVisibility(View.GONE);
			}

			// The link is stored on the view and read back in onClick, so a tap opens the URL of
			// the message currently bound to this row.
			viewHolder.image_ll.setTag(uurl);
			viewHolder.image_ll.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					String uurl = (String) v.getTag();
					// Any exception here, including a context that is not an Activity, is caught,
					// and the tap then does nothing.
					try {
						MobclickAgent.onEvent(mContext, "msg_view_system_detail");
						Intent intent = new Intent(mContext, WebViewActivity.class);
						intent.putExtra("uurl", uurl);
						UIUtils.startActivityWithAnimation((Activity) mContext, intent, false);
					} catch (Exception e) {
					}
				}
			});
		}
	}

	private void setImageView(String url, ImageView iv, String pos) {
		ImageLoaderFullScreen.getInstance().loadImage(url, iv, true, (Activity) mContext);
	}

	private static class ViewHolder {
		public TextView tvSendTime;
		public TextView imageText;
		public ImageView iv_imageImage;
		private View image_ll;

		public ViewHolder(View view) {
			tvSendTime = (TextView) view.findViewById(R.id.tv_sendtime);
			imageText = (TextView) view.findViewById(R.id.image_chat_text);
			iv_imageImage = (ImageView) view.findViewById(R.id.image_chat_img);
			image_ll = view.findViewById(R.id.image_ll);
		}

		/**
		 * Falls back to building a holder from the view when its tag holds something else.
		 */
		public static ViewHolder getFromView(View view) {
			Object object = view.getTag();
			return (object instanceof ViewHolder) ? (ViewHolder) object : new ViewHolder(view);
		}
	}

	public void refresh() {
		this.notifyDataSetChanged();
	}
}
