/*
 * Shows a driver's orders of one type in a pull-to-refresh list, loaded ten at a time from the
 * server. A pull down or doFresh calls getFreshList, which asks for offset 0 on a new thread, and
 * a pull up calls getMoreList, which asks from the adapter's current row count. Replies arrive on
 * the main thread as EventGetOrderList, and those whose order type equals mType append to, replace
 * or empty mUserList, the list the adapter also holds. The handler then closes the refresh header
 * or footer, and a row tap opens a detail screen chosen from the order's flag.
 */
package com.zendania.DaDa.fragment.order;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.zendania.DaDa.DaDaApplication;
import com.zendania.DaDa.R;
import com.zendania.DaDa.adapter.order.OrdersAdapterDriver;
import com.zendania.DaDa.bean.order.OrderFather;
import com.zendania.DaDa.enums.Enum_OrderFlag_C_enum;
import com.zendania.DaDa.events.http.EventGetOrderList;
import com.zendania.DaDa.events.http.EventHttpError;
import com.zendania.DaDa.fragment.BaseFragment;
import com.zendania.DaDa.fragment.FragmentFactoryOfOrder;
import com.zendania.DaDa.http.VolleyStringHelper;
import com.zendania.DaDa.http.VolleyUtils;
import com.zendania.DaDa.inter.OrderClick;
import com.zendania.DaDa.ui.order.OrderDetailDriverCancelActivity;
import com.zendania.DaDa.utils.DateUtils;
import com.zendania.DaDa.utils.DialogLoadingUtil;
import com.zendania.DaDa.utils.UIUtils;
import com.zendania.DaDa.widget.refresh.PullToRefreshBase;
import com.zendania.DaDa.widget.refresh.PullToRefreshListView;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 司机订单界面Fragment
 */
@SuppressLint("ValidFragment")
public class OrdersDriverFragment extends BaseFragment implements OrderClick {
    private PullToRefreshListView mExpandView;
    private ListView mListView;
    /**
     * Set by the constructor or read back from the arguments in onCreate; list events whose order
     * type differs from this value are ignored, so each instance reacts only to replies for its
     * own list.
     */
    private int mType = -1;
    private TextView iv_empty = null;

    /**
     * The same list object is handed to the adapter, so changing it and calling
     * notifyDataSetChanged is how rows change on screen; it stays null until onActivityCreated.
     */
    private List<OrderFather> mUserList = null;
    private OrdersAdapterDriver mAdapter = null;

    public OrdersDriverFragment() {
    }

    /**
     * 传入订单类型
     */
    public OrdersDriverFragment(int type) {
        this.mType = type;
        // The type is also kept in the arguments because Android rebuilds fragments with the empty
        // constructor, and onCreate then restores mType from them.
        Bundle args = new Bundle();
        args.putInt("type", type);
        setArguments(args);
    }

    @SuppressWarnings("deprecation")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        mExpandView = (PullToRefreshListView) mContentView.findViewById(R.id.listView);
        // Type 1 gets pull-down refresh only; every other type can also pull up to load the next
        // page.
        if (mType == 1) {
            mExpandView.setPullLoadEnabled(false);
        } else {
            mExpandView.setPullLoadEnabled(true);
        }
        // Automatic loading on scroll is off, so a further page is only requested by an explicit
        // pull up.
        mExpandView.setScrollLoadEnabled(false);
        mListView = mExpandView.getRefreshableView();
        iv_empty = (TextView) mContentView.findViewById(R.id.iv_empty);
        mExpandView
                .setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
                    @Override
                    public void onPullDownToRefresh(
                            PullToRefreshBase<ListView> refreshView) {
                        getFreshList(mType);
                    }

                    @Override
                    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                        getMoreList(mType);
                    }
                });
        return mContentView;
    }

    /**
     * Always asks for the first ten rows (offset 0) on a new thread; statuses other than TYPE_ING
     * and TYPE_ED send nothing. The result does not come back here but through onEventMainThread.
     */
    private void getFreshList(final int status) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                switch (status) {
                    case FragmentFactoryOfOrder.TYPE_ING:
                        VolleyUtils.getCaPoolList(VolleyStringHelper.caPoolType_OPEN, 0, 10);
                        break;
                    case FragmentFactoryOfOrder.TYPE_ED:
                        VolleyUtils.getCaPoolList(VolleyStringHelper.caPoolType_COMPLETE, 0, 10);
                        break;
                    default:
                        break;
                }
            }
        }).start();
    }

    private void getMoreList(int status) {
        // The offset is the number of rows already shown: with 20 rows the request is for rows
        // from 20 on, size 10. It runs on the calling thread and needs the adapter built in
        // onActivityCreated.
        int listIndex = mAdapter.getCount();
        switch (status) {
            case FragmentFactoryOfOrder.TYPE_ING:
                VolleyUtils.getCaPoolList(VolleyStringHelper.caPoolType_OPEN, listIndex, 10);
                break;
            case FragmentFactoryOfOrder.TYPE_ED:
                VolleyUtils.getCaPoolList(VolleyStringHelper.caPoolType_COMPLETE, listIndex, 10);
                break;
            default:
                break;
        }
    }

    @SuppressLint("Override")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mType = getArguments().getInt("type");
        }
        // Registering here and unregistering in onDestroy keeps the onEventMainThread methods
        // receiving replies only while the fragment exists.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Built here rather than earlier because the adapter needs mListView, which onCreateView
        // sets.
        mUserList = new ArrayList<>();
        mAdapter = new OrdersAdapterDriver(getActivity(), mListView, mUserList, mType, this);
        mListView.setAdapter(mAdapter);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public String getTitle() {
        return null;
    }

    @Override
    public int getContentView() {
        return R.layout.fragment_orders_copy;
    }

    private void setLastUpdateTime() {
        String text = DateUtils.getMMSSTime(System.currentTimeMillis());
        mExpandView.setLastUpdatedLabel(text);
    }

    /**
     * 从网络上拉取列表去刷新列表接口
     */
    @Override
    public void doFresh(final boolean force) {
        // With rows already loaded a call without force does nothing, so returning to this list
        // does not reload it.
        if (mUserList == null || mUserList.size() == 0 || force) {
            getFreshList(mType);
        }
    }

    /**
     * 回收内存
     */
    @Override
    public void destory() {
        // Clearing mUserList also empties the adapter's data, since both point at the same list.
        mExpandView = null;
        mListView = null;
        iv_empty = null;
        mAdapter = null;
        if (mUserList != null) {
            mUserList.clear();
            mUserList = null;
        }
    }

    public void onEventMainThread(EventGetOrderList event) {
        // Only events for this list's type are handled; a null event or one of another type is
        // dropped.
        if (event != null && event.getOrderType() == mType) {
            List<OrderFather> orders = event.getOrders();
            boolean isLoadmore = event.isLoadMore();
            if (orders != null && orders.size() != 0) {
                if (isLoadmore) {
                    // Load more: the new page goes after the existing rows, and the footer is
                    // closed through the handler 5 ms later instead of directly.
                    mUserList.addAll(orders);
                    mAdapter.notifyDataSetChanged();
                    handler.sendEmptyMessageDelayed(R.id.handler_getmore_ok, 5);
                } else {
                    if (iv_empty != null) {
                        // containsAll compares orders with equals; if a refresh brings back only
                        // orders already shown, for example the same ten, the rows are left as
                        // they are and only the header time and state are updated.
                        if (!mUserList.containsAll(orders)) {
                            iv_empty.setVisibility(View.GONE);
                            mListView.setVisibility(View.VISIBLE);

                            // Old rows are cleared before the adapter receives the new page, so a
                            // refresh replaces the list rather than extending it.
                            mUserList.clear();
                            mAdapter.addList(orders);
                        }
                        setLastUpdateTime();
                        mExpandView.onPullDownRefreshComplete();
                    }
                }
            } else {
                if (iv_empty != null) {
                    // An empty refresh shows the empty text and clears the rows; an empty
                    // load-more keeps the rows already shown. Both indicators are closed either
                    // way.
                    if (mAdapter != null && !isLoadmore) {
                        iv_empty.setVisibility(View.VISIBLE);
                        mUserList.clear();
                        mAdapter.notifyDataSetChanged();
                    }
                    handler.sendEmptyMessage(R.id.handler_refresh_ok);
                    handler.sendEmptyMessage(R.id.handler_getmore_ok);
                }
            }
        }
    }

    /**
     * Any HTTP error closes both the header and the footer, whatever list the failed request was
     * for.
     */
    public void onEventMainThread(EventHttpError event) {
        handler.sendEmptyMessage(R.id.handler_refresh_ok);
        handler.sendEmptyMessage(R.id.handler_getmore_ok);
    }

    /**
     * The no-argument Handler uses the looper of the thread that creates the fragment; every
     * message first dismisses loading dialog 1, then either closes the footer or updates the time
     * and closes the header.
     */
    Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            DialogLoadingUtil.dismissDialog(1);
            switch (msg.what) {
                case R.id.handler_getmore_ok:
                    mExpandView.onPullUpRefreshComplete();
                    break;
                case R.id.handler_refresh_ok:
                    setLastUpdateTime();
                    mExpandView.onPullDownRefreshComplete();
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Does nothing unless the current user is a driver. For type 1, an order with flag 2 opens the
     * cancel detail screen with only the flag as extra, a NORMAL order opens detail type 0 and any
     * other flag detail type 1; type 2 opens detail type 2; other types do nothing.
     */
    @Override
    public void onOrderClick(Object data, int type) {
        if (null == data) {
            return;
        }
        // data must be an OrderFather; the cast throws on any other object.
        int id = ((OrderFather) data).getId();
        boolean isDriver = DaDaApplication.getInstance().getCurrentUser().isDriver();
        if (isDriver) {
            switch (type) {
                case 1:
                    if (((OrderFather) data).getFlag() == 2) {
                        Intent it = new Intent(getActivity(),
                                OrderDetailDriverCancelActivity.class);
                        it.putExtra("flag", ((OrderFather) data).getFlag());
                        startActivity(it);
                    } else {
                        if (((OrderFather) data).getFlag() == Enum_OrderFlag_C_enum.NORMAL
                                .getValue()) {
                            UIUtils.startOrderDetialDriverWithType(getActivity(), 0, id, -1);
                        } else {
                            UIUtils.startOrderDetialDriverWithType(getActivity(), type, id, -1);
                        }
                    }
                    break;
                case 2:
                    UIUtils.startOrderDetialDriverWithType(getActivity(), type, id, -1);
                    break;
            }
        }
    }
}
