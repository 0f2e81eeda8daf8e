/*
 * Lists invite notifications. It plugs the row layout, notification type, chat conversation and
 * first-message handling into the shared notification list screen. Each row has two tappable
 * areas. The upper one opens the invite's detail screen by item id. The lower one starts an order
 * screen from the row's extras, but only when those extras are present. Fetching the type also
 * clears the unread count of the invite conversation.
 */
package com.zendania.DaDa.ui.notification;

import android.content.Intent;
import android.view.View;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.zendania.DaDa.R;
import com.zendania.DaDa.adapter.CommonAdapter;
import com.zendania.DaDa.adapter.ViewHolder;
import com.zendania.DaDa.bean.message.NotificationMessage;
import com.zendania.DaDa.bean.message.extras;
import com.zendania.DaDa.http.VolleyUtils;
import com.zendania.DaDa.ui.order.InviteToSendDetialActivity;
import com.zendania.DaDa.utils.LogUtils;
import com.zendania.DaDa.utils.UIUtils;

public class InviteNotificationActivity extends NotificationListBaseActivity {
    private static final String TAG = "InviteNotificationActivity";

    @Override
    protected CommonAdapter<NotificationMessage> getMyAdapter() {
        // The adapter is stored in the inherited mAdapter as well as returned, and it reads rows
        // from the inherited mList.
        mAdapter = new CommonAdapter<NotificationMessage>(this, mList, R.layout.notification_invite) {
            @Override
            public void convert(ViewHolder helper, final NotificationMessage item,
                                int position) {
                helper.setText(R.id.title, item.getTitle());
                helper.setText(R.id.tv_sendtime, item.getCreate_time());
                helper.setText(R.id.content, item.getDesc());

                View view_up = helper.getView(R.id.view_up);
                // The row's message is stored as the view's tag, and the click handler reads the
                // message from the tag.
                view_up.setTag(item);
                view_up.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        NotificationMessage nm = (NotificationMessage) v.getTag();
                        Intent intent = new Intent(InviteNotificationActivity.this, InviteToSendDetialActivity.class);
                        // The detail screen receives the item id as a string under "iid".
                        intent.putExtra("iid", "" + nm.getItem_id());
                        LogUtils.i(TAG, "show detail message id :" + nm.getId_NotificationMessage());
                        startActivity(intent);
                    }
                });
                View view_down = helper.getView(R.id.view_down);
                // extras may be null, and in that case a tap on the lower area does nothing.
                view_down.setTag(item.getExtras());
                view_down.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        extras e = (extras) v.getTag();
                        if (e != null) {
                            UIUtils.startStartOrderActivity(InviteNotificationActivity.this, e.getWt());
                        }
                    }
                });
            }

        };
        return mAdapter;
    }

    @Override
    protected int getMt_type() {
        //邀请通知类型为2
        try {
            // The base class calls this method on every list request, so the unread count of this
            // conversation is reset each time. Any exception from the lookup or the reset is
            // ignored.
            EMConversation conversation = EMChatManager.getInstance().getConversation("test-kefu-37a1d7156436443705NOTIFICATION_INVITE");
            conversation.resetUnreadMsgCount();
        } catch (Exception e) {
        }
        // The server-side type code for invite notifications, sent with each list request.
        return VolleyUtils.noticeList_mt_invite;
    }

    @Override
    public String getTitleText() {
        return "邀请通知";
    }

    @Override
    protected EMConversation getEMConversation() {
        // The same conversation id whose unread count getMt_type resets; the base class resets it
        // again in setUpView.
        return EMChatManager.getInstance().getConversation("test-kefu-37a1d7156436443705NOTIFICATION_INVITE");
    }

    @Override
    public void saveFirstMessageIntoHuanXin(NotificationMessage nm) {
        // Passes true as the flag, so the invite variant is selected in UIUtils.
        UIUtils.saveFirstMessageIntoHuanXin(nm, true);
    }

}
