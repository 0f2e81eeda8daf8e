/*
 * Holds the paged notification list that the invite and system notification screens share, and
 * uses abstract hooks for the type code, row adapter, chat conversation and first-message saving.
 * init builds the list and adapter, shows the messages cached locally for the type, then asks the
 * server for newer ones. Server replies come back as events. Fresh messages are inserted at the
 * head, and pull-up "load more" pages are appended at the tail. The ids at the head and tail are
 * the anchors for the next request in each direction.
 */
package com.zendania.DaDa.ui.notification;

import android.os.Bundle;
import android.widget.ListView;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.zendania.DaDa.BaseActivity;
import com.zendania.DaDa.DaDaApplication;
import com.zendania.DaDa.R;
import com.zendania.DaDa.adapter.CommonAdapter;
import com.zendania.DaDa.bean.message.NotificationMessage;
import com.zendania.DaDa.bean.protocal.NotificationMessageProtocol;
import com.zendania.DaDa.events.http.EventHttpError;
import com.zendania.DaDa.events.http.EventUpdateUserInfo;
import com.zendania.DaDa.events.notification.EventGetFreshNotificationMessage;
import com.zendania.DaDa.events.notification.EventGetLoadNotificationSystem;
import com.zendania.DaDa.events.notification.EventToRefreshNotificationSystem;
import com.zendania.DaDa.http.VolleyUtils;
import com.zendania.DaDa.utils.DialogLoadingUtil;
import com.zendania.DaDa.widget.refresh.PullToRefreshBase;
import com.zendania.DaDa.widget.refresh.PullToRefreshListView;
import com.umeng.analytics.MobclickAgent;

import java.util.LinkedList;

public abstract class NotificationListBaseActivity extends BaseActivity {
    private static final String TAG = "SystemNotificationActivity";
    private ListView mListView;
    protected CommonAdapter<NotificationMessage> mAdapter;
    protected LinkedList<NotificationMessage> mList;
    private PullToRefreshListView mExpandView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 和友盟数据统计相关
        MobclickAgent.onEvent(this, "msg_view_system_list");
        // The global INSYSTEMPAGE flag is cleared both here and in onDestroy.
        DaDaApplication.INSYSTEMPAGE = false;
    }

    @Override
    protected void initView() {
        mExpandView = (PullToRefreshListView) findViewById(R.id.listView);
        // Only pull-up loading is enabled; pull-down and scroll-triggered loading are both off.
        mExpandView.setPullRefreshEnabled(false);
        mExpandView.setPullLoadEnabled(true);
        mExpandView.setScrollLoadEnabled(false);
        mListView = mExpandView.getRefreshableView();

        mExpandView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {

            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                getMoreList();
            }
        });
    }

    private void getFreshListFromNet() {
        // The anchor is read on the calling thread before the background thread starts. The
        // request asks for 10 messages of this type with action refresh.
        final String topId = getTopId();
        new Thread(new Runnable() {
            @Override
            public void run() {
                VolleyUtils.noticeList(VolleyUtils.noticeList_action_refresh, getMt_type(), 10, topId, 1);
            }
        }).start();
    }

    private String getTopId() {
        // For example, with ids [35, 34, 20] the refresh anchor is "35". An empty list gives "0".
        return mList == null || mList.size() == 0 ? "0" : "" + mList.get(0).getId_NotificationMessage();
    }

    private String getBottomId() {
        // With the same list [35, 34, 20], the load-more anchor is the tail id "20". An empty list
        // gives "0".
        return mList == null || mList.size() == 0 ? "0" : "" + mList.getLast().getId_NotificationMessage();
    }

    /**
     * 获取更多的列表数据
     */
    private void getMoreList() {
        VolleyUtils.noticeList(VolleyUtils.noticeList_action_loadmore, getMt_type(), 10, getBottomId(), 1);
    }

    /**
     * 先从数据库读取通知消息，然后从服务器上加载最新数据
     */
    private void getData() {
        protocol = new NotificationMessageProtocol();
        // Cached messages are shown first, and the head message is passed to
        // saveFirstMessageIntoHuanXin. Then a server refresh is requested either way.
        LinkedList<NotificationMessage> list = protocol.query(getMt_type());
        if (list != null && list.size() > 0) {
            mList.addAll(list);
            mAdapter.notifyDataSetChanged();
            saveFirstMessageIntoHuanXin(mList.getFirst());
        }
        getFreshListFromNet();
    }

    private void setUpView() {
        try {
            EMConversation conversation = getEMConversation();
            conversation.resetUnreadMsgCount();
        } catch (Exception e) {
        }
        // mList must exist before getMyAdapter runs, because the subclass adapter is built over
        // it.
        mList = new LinkedList<>();
        mAdapter = getMyAdapter();
        mListView.setAdapter(mAdapter);
    }
    private NotificationMessageProtocol protocol;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        DaDaApplication.INSYSTEMPAGE = false;
        DaDaApplication.getInstance().setChatUser(null);

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void init() {
        setUpView();
        getData();
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_system_notification;
    }

    @Override
    protected void destory() {
        // Drops view and adapter references when the base class's teardown hook runs.
        mListView = null;
        mAdapter = null;
        playMsgId = null;
    }

    public String playMsgId;

    /**
     * 添加了未读消息
     *
     * @param event
     */
    public void onEventMainThread(EventToRefreshNotificationSystem event) {
        // A signal of new unread messages triggers another refresh from the current head anchor.
        getFreshListFromNet();
    }

    public void onEventMainThread(EventGetFreshNotificationMessage event) {
        if (event != null) {
            LinkedList<NotificationMessage> nms = event.getNms();
            if (nms != null && nms.size() != 0) {
                // Newer messages go in front, and the new head is passed to
                // saveFirstMessageIntoHuanXin.
                mList.addAll(0, nms);
                mAdapter.notifyDataSetChanged();
                saveFirstMessageIntoHuanXin(mList.getFirst());
            }
        }
    }


    public abstract void saveFirstMessageIntoHuanXin(NotificationMessage nm);

    public void onEventMainThread(EventGetLoadNotificationSystem event) {
        if (event != null) {
            LinkedList<NotificationMessage> nms = event.getNms();
            // The pull-up indicator is completed before the page is checked, so an empty page
            // still ends the loading state.
            mExpandView.onPullUpRefreshComplete();
            if (nms != null && nms.size() != 0) {
                mList.addAll(mList.size(), nms);
                mAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onEventMainThread(EventHttpError event) {
        super.onEventMainThread(event);
        //上拉刷新回调
        mExpandView.onPullUpRefreshComplete();
    }

    /**
     * Called from the background refresh thread as well as the main thread.
     */
    protected abstract int getMt_type();

    /**
     * 邀请代驾和系统通知的通知类型不同
     *
     * @return
     */
    protected abstract CommonAdapter<NotificationMessage> getMyAdapter();

    static int resendPos;

    public void onEventMainThread(EventUpdateUserInfo event) {
        // Closes loading dialog 1 when user info has been updated.
        DialogLoadingUtil.dismissDialog(1);
    }

    protected abstract EMConversation getEMConversation();


}
