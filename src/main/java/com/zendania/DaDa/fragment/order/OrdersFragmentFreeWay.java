/*
 * Shows a pull-to-refresh list of OrderFreeWay entries for one commute type, fetched ten at a time
 * with VolleyUtils.paMatchUser, and lets the user send an invitation from a row. Refreshes start
 * at offset 0 on a new thread and pull ups continue from the adapter's row count; replies arrive
 * as EventGetOrderFreeWayList and, if their order type equals mType, update mRobList, the list the
 * adapter holds. Tapping a row shows a confirm dialog with an invitation message; confirming calls
 * VolleyUtils.paInvite, and the EventpaInvite reply shows a toast and forces a fresh reload.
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
import com.zendania.DaDa.adapter.order.OrdersAdapterFreeWay;
import com.zendania.DaDa.bean.order.FreeWayText;
import com.zendania.DaDa.bean.order.OrderFreeWay;
import com.zendania.DaDa.events.EventpaInvite;
import com.zendania.DaDa.events.http.EventGetOrderFreeWayList;
import com.zendania.DaDa.events.http.EventHttpError;
import com.zendania.DaDa.fragment.BaseFragment;
import com.zendania.DaDa.http.VolleyUtils;
import com.zendania.DaDa.inter.OrderClick;
import com.zendania.DaDa.utils.DateUtils;
import com.zendania.DaDa.utils.DialogLoadingUtil;
import com.zendania.DaDa.utils.StringUtils;
import com.zendania.DaDa.utils.UIUtils;
import com.zendania.DaDa.widget.dialog.DialogConfirm;
import com.zendania.DaDa.widget.refresh.PullToRefreshBase;
import com.zendania.DaDa.widget.refresh.PullToRefreshListView;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import org.litepal.crud.DataSupport;

/**
 * 订单界面Fragment
 *
 */
@SuppressLint("ValidFragment")
public class OrdersFragmentFreeWay extends BaseFragment implements OrderClick {
	private PullToRefreshListView mExpandView;
	private ListView mListView;
	private int mType = -1;
	private TextView iv_empty = null;

	/**
	 * Shared with the adapter; it exists from onActivityCreated until destory.
	 */
	private List<OrderFreeWay> mRobList = null;
	private OrdersAdapterFreeWay mAdapter = null;

	/**
	 * Sent with every list request and turned into the adapter's boolean flag; restored from the
	 * arguments in onCreate when Android rebuilds the fragment.
	 */
	private int mShangbanType = 0;
	public OrdersFragmentFreeWay() {
	}

	/**
	 * 传入订单类型及上下班类型
	 */
	public OrdersFragmentFreeWay(int type,int shangbanType) {
		this.mType = type;
		this.mShangbanType = shangbanType;
		// Kept in the arguments so the empty constructor path can restore both values in onCreate.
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
		mExpandView.setPullLoadEnabled(true);
		mExpandView.setScrollLoadEnabled(false);
		mListView =  mExpandView.getRefreshableView();
		iv_empty = (TextView) mContentView.findViewById(R.id.iv_empty);
        iv_empty.setText(UIUtils.getString(R.string.empty_no_free_way));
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
				// Offset 0, page size 10; the result returns through onEventMainThread.
				VolleyUtils.paMatchUser(0, 10, mShangbanType);
			}
		}).start();
	}

	/**
	 * 加载更多方法
	 *
	 * @param status
	 */
	private void getMoreList(int status) {
		// The next page starts after the rows shown: with 30 rows the request asks from 30, size
		// 10. Needs the adapter from onActivityCreated.
		int listIndex = mAdapter.getCount();
		VolleyUtils.paMatchUser(listIndex, 10, mShangbanType);

	}

	@SuppressLint("Override")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (getArguments() != null) {
			mType = getArguments().getInt("type");
			mShangbanType = getArguments().getInt("shangbanType");
		}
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

		mRobList = new ArrayList<OrderFreeWay>();
		// The adapter receives true only when mShangbanType is 1.
		mAdapter = new OrdersAdapterFreeWay(getActivity(), mListView,
				mRobList,mShangbanType ==1,this);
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
		// Without force a non-empty list is kept; the EventpaInvite handler passes true to reload
		// anyway.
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
	public void onEventMainThread(EventGetOrderFreeWayList event) {
		// Same handling as the order lists: append on load-more, replace on a refresh that brings
		// any entry not already shown, empty text and cleared rows on an empty refresh, rows kept
		// on an empty load-more.
		if (event != null && event.getOrderType() == mType) {
			List<OrderFreeWay> orders = event.getList();

			boolean isLoadmore = event.isLoadMore();
			if (orders != null && orders.size() != 0) {
				if (isLoadmore) {
					mRobList.addAll(orders);
					mAdapter.notifyDataSetChanged();
					handler.sendEmptyMessageDelayed(R.id.handler_getmore_ok, 5);
				} else {
					if (iv_empty != null) {
						// containsAll relies on OrderFreeWay equality; a refresh made only of
						// known entries leaves the rows untouched.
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
					handler.sendEmptyMessage(R.id.handler_refresh_ok);
					handler.sendEmptyMessage(R.id.handler_getmore_ok);
				}
			}
		}
	}

	/**
	 * After an invitation is sent, the loading dialog shown in onConfirmClick is dismissed and the
	 * list is reloaded from offset 0, since doFresh is forced.
	 */
	public void onEventMainThread(EventpaInvite event) {
		UIUtils.showToast("邀请已发送");
		DialogLoadingUtil.dismissDialog();
		doFresh(true);
	}

	/**
	 * Closes both indicators for any failed request, including one not made by this list.
	 */
	public void onEventMainThread(EventHttpError event) {
		handler.sendEmptyMessage(R.id.handler_refresh_ok);
		handler.sendEmptyMessage(R.id.handler_getmore_ok);
	}

	/**
	 * Every message dismisses loading dialog 1 first, then closes the footer or the header.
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
	public void onOrderClick(Object orderO, int type) {

		// The tapped item must be an OrderFreeWay; the type argument is not used.
		OrderFreeWay order = (OrderFreeWay) orderO;

		// The default invitation text comes from the most recently saved FreeWayText row in the
		// LitePal database, and that same row is later passed to paInvite.
		FreeWayText fwt = DataSupport.findLast(FreeWayText.class);

		String content = fwt.getInvitation_msg_default();
		// When StringUtils.isNull reports no stored text, a message is built from the order's
		// start place, destination and scheduled time.
		if(StringUtils.isNull(content)){
			order.getUser_info();
			StringBuffer sb = new StringBuffer();
			sb.append("亲，我在");
			sb.append(order.getFroms());
			sb.append("，离你很近，我要到");
			sb.append(order.getTos());
			sb.append("，我想");
			sb.append(order.getSchedule_time());
			sb.append("出发，可以和你一起拼车吗？");
			content = sb.toString();
		}

		// An exception while building or showing the dialog is caught, and then no dialog appears.
		try{
			DialogConfirm dialog = new DialogConfirm(getActivity(), true, content, "邀请", null, "邀请发单") {
				@Override
				protected void onConfirmClick() {
					// This loading dialog is dismissed when EventpaInvite arrives; the invitation
					// goes to the uid of the order's user.
					DialogLoadingUtil.showDialog();
					VolleyUtils.paInvite(fwt,order.getUser_info().getUid());
				}

				@Override
				protected void onCancelClick() {

				}
			};
			dialog.show();
		}catch (Exception e){

		}
	}
}
