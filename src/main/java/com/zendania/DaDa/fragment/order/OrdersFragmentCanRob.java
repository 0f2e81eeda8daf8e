/*
 * Shows a pull-to-refresh list of orders for one order type and commute type, fetched ten at a
 * time with VolleyUtils.getPaMathPoolList2. A pull down or doFresh starts a request at offset 0 on
 * a new thread, and a pull up requests from the adapter's row count; the status argument is passed
 * along but the request does not use it. Replies come back as EventGetOrderList and update
 * mRobList, the list shared with the adapter, if their order type equals mType. Tapping a row of
 * type 3 or 6 opens the passenger detail screen for that order.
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
import com.zendania.DaDa.adapter.order.OrdersAdapterPassagerRob;
import com.zendania.DaDa.bean.order.OrderFather;
import com.zendania.DaDa.events.http.EventGetOrderList;
import com.zendania.DaDa.events.http.EventHttpError;
import com.zendania.DaDa.fragment.BaseFragment;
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

/**
 * 订单界面Fragment
 *
 */
@SuppressLint("ValidFragment")
public class OrdersFragmentCanRob extends BaseFragment implements OrderClick {
	private PullToRefreshListView mExpandView;
	private ListView mListView;
	/**
	 * Compared with each event's order type, so this fragment handles only its own list's replies;
	 * restored from the arguments in onCreate.
	 */
	private int mType = -1;
	private TextView iv_empty = null;

	/**
	 * The same list object the adapter holds; created in onActivityCreated, so it is null before
	 * that and after destory.
	 */
	private List<OrderFather> mRobList = null;
	private OrdersAdapterPassagerRob mAdapter = null;

	/**
	 * The commute type given to the constructor is sent with every list request; a fragment that
	 * Android makes again takes it back from its arguments.
	 */
	private int mShangbanType = 0;
	public OrdersFragmentCanRob() {
	}

	/**
	 * 传入订单类型及上下班类型
	 */
	public OrdersFragmentCanRob(int type,int shangbanType) {
		this.mType = type;
		this.mShangbanType = shangbanType;
		// Both values go into the arguments so a fragment rebuilt through the empty constructor
		// gets them back in onCreate.
		Bundle args = new Bundle();
		args.putInt("type", type);
		args.putInt("shangbanType", shangbanType);
		setArguments(args);
	}

	@SuppressWarnings("deprecation")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		mExpandView = (PullToRefreshListView) mContentView.findViewById(R.id.listView);
		// Pull up always loads more here; scroll loading is off, so the next page comes only from
		// an explicit pull up.
		mExpandView.setPullLoadEnabled(true);
		mExpandView.setScrollLoadEnabled(false);
		mListView =  mExpandView.getRefreshableView();
		iv_empty = (TextView) mContentView.findViewById(R.id.iv_empty);
        // Sets the text shown when a refresh returns no orders.
        iv_empty.setText(UIUtils.getString(R.string.empty_no_Rob));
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

	/**
	 * 从服务器获取订单列表
	 *
	 * @param status
	 */
	private void getFreshList(final int status) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				// Offset 0, page size 10, filtered by mShangbanType; the reply comes through
				// onEventMainThread, not this method.
				VolleyUtils.getPaMathPoolList2(0, 10, mShangbanType);
			}
		}).start();
	}

	/**
	 * 加载更多方法
	 *
	 * @param status
	 */
	private void getMoreList(int status) {
		// The offset equals the rows already shown, so 10 rows gives a request for rows 10 to 19.
		// Runs on the calling thread and needs the adapter from onActivityCreated.
		int listIndex = mAdapter.getCount();
		VolleyUtils.getPaMathPoolList2(listIndex, 10, mShangbanType);
	}

	@SuppressLint("Override")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (getArguments() != null) {
			mType = getArguments().getInt("type");
			mShangbanType = getArguments().getInt("shangbanType");
		}
		// Paired with unregister in onDestroy so events reach this fragment only while it exists.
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

		mRobList = new ArrayList<OrderFather>();
		mAdapter = new OrdersAdapterPassagerRob(getActivity(), mListView,
				mRobList, mType, this);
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

	/**
	 * 设置刷新时间
	 */
	private void setLastUpdateTime() {
		String text = DateUtils.getMMSSTime(System.currentTimeMillis());
		mExpandView.setLastUpdatedLabel(text);
	}

	/**
	 * 从服务器拉取刷新列表接口
	 */
	@Override
	public void doFresh(final boolean force) {
		// Without force, a list that already has rows is not fetched again.
		if (mRobList == null || mRobList.size() == 0 || force) {
			getFreshList(mType);
		}
	}

	/**
	 * 回收内存
	 */
	@Override
	public void destory() {
		mExpandView = null;
		mListView = null;
		iv_empty = null;
		mAdapter = null;
		if (mRobList != null) {
			mRobList.clear();
			mRobList = null;
		}
	}

	@SuppressWarnings("unchecked")
	public void onEventMainThread(EventGetOrderList event) {
		// Load-more pages are appended; a refresh whose orders are not all present already
		// replaces the rows; an empty refresh shows the empty text and clears the rows, while an
		// empty load-more keeps them.
		if (event != null && event.getOrderType() == mType) {
			List<OrderFather> orders = event.getOrders();

			boolean isLoadmore = event.isLoadMore();
			if (orders != null && orders.size() != 0) {
				if (isLoadmore) {
					mRobList.addAll(orders);
					mAdapter.notifyDataSetChanged();
					handler.sendEmptyMessageDelayed(R.id.handler_getmore_ok, 5);
				} else {
					if (iv_empty != null) {
						// If every returned order equals one already in the list, the rows stay
						// and only the header is closed with a new time.
						if (!mRobList.containsAll(orders)) {
							iv_empty.setVisibility(View.GONE);
							mListView.setVisibility(View.VISIBLE);

							mRobList.clear();
							mAdapter.addList(orders);
						}
						setLastUpdateTime();
						mExpandView.onPullDownRefreshComplete();
					}
				}
			} else {
				if (iv_empty != null) {
					if (mAdapter != null && !isLoadmore) {
						iv_empty.setVisibility(View.VISIBLE);
						mRobList.clear();
						mAdapter.notifyDataSetChanged();
					}
					// Both header and footer are closed so whichever gesture started the request
					// ends.
					handler.sendEmptyMessage(R.id.handler_refresh_ok);
					handler.sendEmptyMessage(R.id.handler_getmore_ok);
				}
			}
		}
	}

	/**
	 * Fires for any failed request, so every registered list closes its indicators.
	 */
	public void onEventMainThread(EventHttpError event) {
		handler.sendEmptyMessage(R.id.handler_refresh_ok);
		handler.sendEmptyMessage(R.id.handler_getmore_ok);
	}

	/**
	 * Each message dismisses loading dialog 1 before either closing the footer or updating the
	 * time and closing the header.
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

	@Override
	public void onOrderClick(Object dataO, int type) {
		// Only types 3 and 6 open a screen, each passing its type and the whole order; a null
		// order or any other type is ignored.
		if (null != dataO) {
			OrderFather data = (OrderFather) dataO;
			switch (type) {
			case 3:
				UIUtils.startOrderDetialPassagerWithType(getActivity(), type,data);
				break;
			case 6:
				UIUtils.startOrderDetialPassagerWithType(getActivity(), type,
						data);
				break;
			}
		}
	}
}
