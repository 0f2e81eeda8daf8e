/*
 * Shows one passenger order list, picked by mType, in a pull-to-refresh list. Pulling down
 * requests the first page of ten from index 0. Pulling up requests ten more, starting at the
 * adapter's current row count. Results for the matching type arrive in one of two ways: as an
 * EventGetOrderTwoList through the EventBus registration made in onCreate, or as a handler message
 * that carries the same event. Both routes apply the same rules: load-more appends, while refresh
 * either replaces the list or shows the empty label, and then the pull indicators are closed. The
 * list and adapter are built in onActivityCreated, so results handled before that point find them
 * null.
 */
package com.zendania.DaDa.fragment.order;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.zendania.DaDa.R;
import com.zendania.DaDa.adapter.order.OrdersAdapterPassagerIng;
import com.zendania.DaDa.bean.order.OrderFatherTwo;
import com.zendania.DaDa.enums.Enum_OrderFlag_P_enum;
import com.zendania.DaDa.events.http.EventGetOrderTwoList;
import com.zendania.DaDa.events.http.EventHttpError;
import com.zendania.DaDa.fragment.BaseFragment;
import com.zendania.DaDa.fragment.FragmentFactoryOfOrder;
import com.zendania.DaDa.http.VolleyUtils;
import com.zendania.DaDa.inter.OrderClick;
import com.zendania.DaDa.utils.DateUtils;
import com.zendania.DaDa.utils.DialogLoadingUtil;
import com.zendania.DaDa.utils.UIUtils;
import com.zendania.DaDa.widget.refresh.PullToRefreshBase;
import com.zendania.DaDa.widget.refresh.PullToRefreshListView;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class OrdersFragmentINGPA extends BaseFragment implements OrderClick {

    private PullToRefreshListView mExpandView;

    private ListView mListView;

    /**
     * Stays -1 until set by the type constructor or restored from arguments in onCreate; a value
     * matching neither order type makes every fetch a no-op.
     */
    private int mType = -1;

    private TextView iv_empty = null;

    /**
     * Backing list shared with mAdapter, so it is changed in place and followed by
     * notifyDataSetChanged rather than replaced.
     */
    private List<OrderFatherTwo> mUserList = null;

    private OrdersAdapterPassagerIng mAdapter = null;

    public OrdersFragmentINGPA() {

    }

    /**
     * Stores the type in the arguments Bundle as well as the field. When the system recreates the
     * fragment through the no-arg constructor, onCreate can still recover mType.
     */
    @SuppressLint("ValidFragment")
    public OrdersFragmentINGPA(int type) {

        mType = type;
        Bundle args = new Bundle();
        args.putInt("type", type);
        setArguments(args);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        mExpandView = (PullToRefreshListView) mContentView
                .findViewById(R.id.listView);
        // Pull-up loading is on but loading on scroll is off, so more rows are requested only by
        // an explicit pull at the bottom.
        mExpandView.setPullLoadEnabled(true);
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
                    public void onPullUpToRefresh(
                            PullToRefreshBase<ListView> refreshView) {
                        getMoreList(mType);
                    }
                });

        return mContentView;
    }

    private void getFreshList(int status) {
        switch (status) {
            // The request is started on a separate thread. In contrast, getMoreList calls
            // VolleyUtils directly on the thread running the listener.
            case FragmentFactoryOfOrder.TYPE_ING_ps:
                // 获取乘客约车中列表
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        int listIndex = 0;
                        VolleyUtils.getPaOpenOrderList(listIndex, 10);
                    }
                }).start();
                break;
            case FragmentFactoryOfOrder.TYPE_ED_ps:
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        int listIndex = 0;
                        // Only the completed-orders request is handed the handler, whose
                        // handler_GET_PaCompleteOrderList case consumes that result.
                        VolleyUtils.getPaCompleteOrderList(listIndex, 10, handler);
                    }
                }).start();
                break;
            default:
                break;
        }
    }

    private void getMoreList(int status) {
        // The next page starts where the loaded rows end; for example, with 10 rows shown, the
        // request asks for 10 rows starting at index 10. It relies on mAdapter from
        // onActivityCreated.
        int listIndex = mAdapter.getCount();
        switch (status) {
            case FragmentFactoryOfOrder.TYPE_ING_ps:
                VolleyUtils.getPaOpenOrderList(listIndex, 10);
                break;
            case FragmentFactoryOfOrder.TYPE_ED_ps:
                VolleyUtils.getPaCompleteOrderList(listIndex, 10, handler);
                break;
            default:
                break;
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mType = getArguments().getInt("type");
        }
        // Registration here, paired with unregistration in onDestroy, lets the onEventMainThread
        // methods receive events on the UI thread for the fragment's whole lifetime.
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
        // A fresh empty list is built on each activity creation, so doFresh sees size 0 and
        // fetches.
        mUserList = new ArrayList<OrderFatherTwo>();
        mAdapter = new OrdersAdapterPassagerIng(getActivity(), mListView, mUserList,
                mType,this);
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
        // Any failure while setting the label is swallowed, so the timestamp is optional.
        try {
            mExpandView.setLastUpdatedLabel(text);
        } catch (Exception e) {
        }
    }

    @Override
    public void doFresh(boolean force) {
        // Fetching is skipped when rows are already loaded, unless force is true.
        if (mUserList == null || mUserList.size() == 0 || force) {
            getFreshList(mType);

        }
    }

    @Override
    public void destory() {

        // Drops view and adapter references and empties the shared list. After this, the event and
        // handler paths ignore refresh results, because iv_empty is null.
        mExpandView = null;
        mListView = null;
        iv_empty = null;
        mAdapter = null;
        if (mUserList != null) {
            mUserList.clear();
            mUserList = null;
        }
    }


    public void onEventMainThread(EventGetOrderTwoList event) {
        // Events for other order types are ignored, so several instances of this fragment can
        // share the bus.
        if (event != null && event.getOrderType() == mType) {
            List<OrderFatherTwo> orders = event.getOrders();
            boolean isLoadmore = event.isLoadMore();
            if (isLoadmore) {
                // 加载更多
                if (orders != null && orders.size() != 0) {
                    mUserList.addAll(orders);
                    mAdapter.notifyDataSetChanged();
                }
                // Pull-up completion is posted 5 ms later, even when nothing was appended, so the
                // footer closes on an empty last page.
                handler.sendEmptyMessageDelayed(R.id.handler_getmore_ok, 5);
            } else {
                // 下拉刷新
                if (orders == null || orders.size() == 0) {
                    // 下拉刷新 没有新数据
                    if (iv_empty != null) {
                        iv_empty.setVisibility(View.VISIBLE);
                        if (mAdapter != null) {
                            // Both the list and the adapter are cleared so no stale rows remain
                            // under the empty label.
                            mUserList.clear();
                            mAdapter.notifyDataSetChanged();
                        }
                        handler.sendEmptyMessage(R.id.handler_refresh_ok);
                        handler.sendEmptyMessage(R.id.handler_getmore_ok);
                    }
                } else {
                    if (iv_empty != null) {
                        // The list is replaced only if the current rows do not already contain
                        // every returned order, as judged by containsAll and the order class's
                        // equality. The timestamp and pull-down completion run either way.
                        if (!mUserList.containsAll(orders)) {
                            iv_empty.setVisibility(View.GONE);
                            mListView.setVisibility(View.VISIBLE);
                            mUserList.clear();
                            mUserList.addAll(orders);
                            mAdapter.notifyDataSetChanged();
                        }
                        setLastUpdateTime();
                        // This path closes only the pull-down indicator; the empty-result path
                        // also closes the pull-up one.
                        mExpandView.onPullDownRefreshComplete();
                    }
                }
            }
        }

    }

    /**
     * On any HTTP error, both indicators are closed so neither spinner stays open.
     */
    public void onEventMainThread(EventHttpError event) {
        handler.sendEmptyMessage(R.id.handler_refresh_ok);
        handler.sendEmptyMessage(R.id.handler_getmore_ok);
    }

    /**
     * Runs on the thread that created the fragment. Each message first dismisses the loading
     * dialog, then closes an indicator or processes a completed-orders result.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            DialogLoadingUtil.dismissDialog(1);
            switch (msg.what) {
                case  R.id.handler_refresh_ok:
                    setLastUpdateTime();
                    mExpandView.onPullDownRefreshComplete();
                    break;
                case R.id.handler_getmore_ok:
                    mExpandView.onPullUpRefreshComplete();
                    break;
                // Carries the EventGetOrderTwoList in msg.obj and repeats the same append, replace
                // or empty rules as the EventBus handler.
                case R.id.handler_GET_PaCompleteOrderList:
                    EventGetOrderTwoList event = (EventGetOrderTwoList) msg.obj;

                    if (event != null && event.getOrderType() == mType) {
                        List<OrderFatherTwo> orders = event.getOrders();
                        boolean isLoadmore = event.isLoadMore();
                        if (isLoadmore) {
                            // 加载更多
                            if (orders != null && orders.size() != 0) {
                                mUserList.addAll(orders);
                                mAdapter.notifyDataSetChanged();
                            }
                            handler.sendEmptyMessageDelayed(R.id.handler_getmore_ok, 5);
                        } else {
                            // 下拉刷新
                            if (orders == null || orders.size() == 0) {
                                // 下拉刷新 没有新数据
                                if (iv_empty != null) {
                                    iv_empty.setVisibility(View.VISIBLE);
                                    if (mAdapter != null) {
                                        mUserList.clear();
                                        mAdapter.notifyDataSetChanged();
                                    }
                                    handler.sendEmptyMessage(R.id.handler_refresh_ok);
                                    handler.sendEmptyMessage(R.id.handler_getmore_ok);
                                }
                            } else {
                                if (iv_empty != null) {
                                    if (!mUserList.containsAll(orders)) {
                                        iv_empty.setVisibility(View.GONE);
                                        mListView.setVisibility(View.VISIBLE);
                                        mUserList.clear();
                                        mUserList.addAll(orders);
                                        mAdapter.notifyDataSetChanged();
                                    }
                                    setLastUpdateTime();
                                    mExpandView.onPullDownRefreshComplete();
                                }
                            }
                        }

                        // Returns once the result is handled; a null event or a different type
                        // falls through to break.
                        return;
                    }
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    public void onOrderClick(Object order, int type) {
        if (order != null) {
            ((OrderFatherTwo) order).getId();
            // Maps the order's flag to the string passed on to the detail screen.
            String flag_str = Enum_OrderFlag_P_enum.getJPushTypeString(((OrderFatherTwo) order).getFlag());
            switch (type) {
                // Only types 4 and 5 open details; they differ just in the boolean passed along,
                // false for 4 and true for 5.
                case 4:
                    UIUtils.startOrderDetialPassagerTwoWithType(getActivity(), type, (OrderFatherTwo) order,false,flag_str);
                    break;
                case 5:
                    UIUtils.startOrderDetialPassagerTwoWithType(getActivity(), type, (OrderFatherTwo) order,true,flag_str);
                    break;
                default:
                    break;
            }
        }
    }
}
