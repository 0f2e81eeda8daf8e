package com.zendania.DaDa.ui.notification;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.zendania.DaDa.R;
import com.zendania.DaDa.adapter.CommonAdapter;
import com.zendania.DaDa.adapter.ViewHolder;
import com.zendania.DaDa.bean.message.NotificationMessage;
import com.zendania.DaDa.bean.message.extras;
import com.zendania.DaDa.enums.Enum_JPush;
import com.zendania.DaDa.http.VolleyUtils;
import com.zendania.DaDa.ui.BenefitCodeActivity;
import com.zendania.DaDa.ui.WebViewActivity;
import com.zendania.DaDa.ui.account.AccountDetailActivity;
import com.zendania.DaDa.utils.StringUtils;
import com.zendania.DaDa.utils.UIUtils;
import com.zendania.DaDa.utils.image.ImageLoaderFullScreen;

/**
 * 系统消息页面
 */
public class SystemNotificationActivity extends NotificationListBaseActivity {
	/**
	 * Every branch below resets the listeners and visibility it relies on, because list rows are
	 * recycled and would otherwise keep the previous item's settings.
	 */
	@Override
	protected CommonAdapter<NotificationMessage> getMyAdapter() {
		mAdapter = new CommonAdapter<NotificationMessage>(this, mList,
				R.layout.notification_system_balance) {
			@Override
			public int getViewTypeCount() {
				return 2;
			}

			@Override
			public void convert(ViewHolder helper, NotificationMessage item,
					int position) {
				helper.setText(R.id.tv_sendtime, item.getCreate_time());
				helper.setText(R.id.image_chat_text, item.getTitle());
				ImageView iv = helper.getView(R.id.image_chat_img);
				View view_up = helper.getView(R.id.view_up);
				View view_down = helper.getView(R.id.view_down);
				// The title, image and clickable areas depend on the message type taken from
				// getMt().
				switch (Enum_JPush.getJPushType(item.getMt())) {
				case SYS_MSG:// 系统通知
					helper.setText(R.id.title, "系统通知");

					iv.setVisibility(View.VISIBLE);
					try {
						extras extra = item.getExtras();
						if (null != extra) {
							String uurl = extra.getUurl();
							// With no link, the tags are cleared and the listeners removed, so a
							// recycled row cannot open the previous item's page.
							if (StringUtils.isNull(uurl)) {
								view_up.setTag("");
								view_down.setTag("");
								view_down.setVisibility(View.GONE);
								view_up.setOnClickListener(null);
								view_down.setOnClickListener(null);
							} else {
								// The link is stored as the view tag because onSystemClick reads
								// it from there rather than from the item.
								view_up.setTag(extra.getUurl());
								view_down.setTag(extra.getUurl());
								view_down.setVisibility(View.VISIBLE);
								view_up.setOnClickListener(onSystemClick);
								view_down.setOnClickListener(onSystemClick);
							}

							String iurl = extra.getIurl();

							// The old bitmap is cleared so that an image-less row does not show a
							// recycled row's picture.
							if (StringUtils.isNull(iurl)) {
								iv.setVisibility(View.GONE);
								iv.setImageBitmap(null);
							} else {
								iv.setVisibility(View.VISIBLE);
								ImageLoaderFullScreen.getInstance().loadImage(iurl, iv,
										true, (Activity) mContext);
							}
							
						}
					} catch (Exception e) {
					}

					break;

				case SYS_BALANCE:
					helper.setText(R.id.title, "账户更新");
					// Balance, coupon and certification rows never show an image, so the recycled
					// bitmap is cleared and the image hidden.
					iv.setImageBitmap(null);
					iv.setVisibility(View.GONE);
					view_up.setOnClickListener(onBanlanceClick);
					view_down.setOnClickListener(onBanlanceClick);
					view_down.setVisibility(View.VISIBLE);
					break;
				case SYS_COUPON:
					helper.setText(R.id.title, "优惠券通知");
					iv.setImageBitmap(null);
					iv.setVisibility(View.GONE);
					view_up.setOnClickListener(onCouponClick);
					view_down.setVisibility(View.VISIBLE);
					view_down.setOnClickListener(onCouponClick);
					break;
				case SYS_CERT:
					helper.setText(R.id.title, "认证通知");
					iv.setImageBitmap(null);
					iv.setVisibility(View.GONE);
					view_up.setOnClickListener(null);
					view_down.setOnClickListener(null);
					view_down.setVisibility(View.GONE);
					break;

				default:
					view_up.setOnClickListener(null);
					view_down.setOnClickListener(null);
					view_down.setVisibility(View.GONE);
					break;
				}
			}
		};
		return mAdapter;
	}

	/**
	 * Opens the link stored as the tag in convert. An empty or missing tag does nothing.
	 */
	private final View.OnClickListener onSystemClick = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			String uurl = (String) v.getTag();
			if (StringUtils.isNull(uurl)) {
				return;
			}
			try {
				Intent intent = new Intent(SystemNotificationActivity.this,
						WebViewActivity.class);
				intent.putExtra("uurl", uurl);
				UIUtils.startActivityWithAnimation(
						SystemNotificationActivity.this, intent, false);
			} catch (Exception e) {
				return;
			}
		}
	};

	private final View.OnClickListener onBanlanceClick = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			try {
				Intent intent = new Intent(SystemNotificationActivity.this,
						AccountDetailActivity.class);
				UIUtils.startActivityWithAnimation(
						SystemNotificationActivity.this, intent, false);
			} catch (Exception e) {
				return;
			}
		}
	};

	private final View.OnClickListener onCouponClick = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			try {
				Intent intent = new Intent(SystemNotificationActivity.this,
						BenefitCodeActivity.class);
				UIUtils.startActivityWithAnimation(
						SystemNotificationActivity.this, intent, false);
			} catch (Exception e) {
				return;
			}
		}
	};

	@Override
	protected int getMt_type() {
		// Besides returning the type, this resets the unread count of the system conversation each
		// time it is called. A failure there is ignored and 1 is still returned.
		try {
		//标记已读
		EMConversation mConversation=	EMChatManager.getInstance().getConversation("system-37a1d7156436443705c9e1402e427f2f");
		mConversation.resetUnreadMsgCount();
		}
		catch(Exception e){}
		return VolleyUtils.noticeList_mt_system;
	}

	@Override
	public String getTitleText() {
		return "系统通知";
	}

	/**
	 * This must name the same conversation as getMt_type, or the unread count reset there hits a
	 * different conversation.
	 */
	@Override
	protected EMConversation getEMConversation() {
		return EMChatManager.getInstance().getConversation(
				"system-37a1d7156436443705c9e1402e427f2f");
	}

	@Override
	public void saveFirstMessageIntoHuanXin(NotificationMessage nm) {
		UIUtils.saveFirstMessageIntoHuanXin(nm, false);
	}
}
