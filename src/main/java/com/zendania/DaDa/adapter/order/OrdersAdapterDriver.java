/*
 * Fills order list rows from a list of OrderFather records, choosing a driver or passenger layout
 * from the order type given at construction. getView inflates or reuses a row through ViewHolder.
 * For driver rows, initDriverItem sets route and subway text via initCommenItem, writes time,
 * seats and price according to the order type, and calls setViewGray to switch the row between its
 * normal and cancelled looks. Each clickable view stores its row position as a tag, and one shared
 * listener maps that tag back to the list entry and hands it to the OrderClick callback along with
 * the order type.
 */
package com.zendania.DaDa.adapter.order;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.zendania.DaDa.DaDaApplication;
import com.zendania.DaDa.R;
import com.zendania.DaDa.bean.Person;
import com.zendania.DaDa.bean.model.SubwayPoint;
import com.zendania.DaDa.bean.model.user;
import com.zendania.DaDa.bean.order.OrderFather;
import com.zendania.DaDa.enums.Enum_OrderFlag_C_enum;
import com.zendania.DaDa.enums.Enum_sex;
import com.zendania.DaDa.inter.OrderClick;
import com.zendania.DaDa.utils.DateUtils;
import com.zendania.DaDa.utils.StringUtils;
import com.zendania.DaDa.utils.UIUtils;
import com.zendania.DaDa.widget.animators.AnimatorBiggerTextView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 订单列表的适配器
 */
public class OrdersAdapterDriver extends BaseAdapter
{
	private static final int TYPE_DRIVER = 0;
	private static final int TYPE_PASSAGER = 1;
	/**
	 * Holds the caller's list itself, so addList appends to that same list.
	 */
	List<OrderFather> mUserList = new ArrayList<OrderFather>();
	Person person = null;
	/**
	 * Order type that picks the layout and how time, seats and price are shown; getItemViewType,
	 * initDriverItem, setViewGray and the click listener all read it.
	 */
	private int mOrderType = 0;

	public OrdersAdapterDriver(Context context, ListView listView, List<OrderFather> users, int orderType, OrderClick orderClick)
	{
		mUserList = users;
		person = DaDaApplication.getInstance().getCurrentUser();
		mOrderType = orderType;
		this.mOrderClick = orderClick;
	}

	// 订单类型 1、2 使用司机布局，3 至 6 使用乘客布局
	@Override
	public int getItemViewType(int position)
	{
		// Order types outside 1 to 6 match neither case and return -1.
		int type = -1;
		switch (mOrderType)
		{
			case 1:
			case 2:
				type = TYPE_DRIVER;
				break;
			case 3:
			case 4:
			case 5:
			case 6:
				type = TYPE_PASSAGER;
				break;
		}
		return type;
	}

	@Override
	public int getViewTypeCount()
	{
		// Two types, matching TYPE_DRIVER and TYPE_PASSAGER (0 and 1), since ListView needs every
		// view type to be below this count.
		return 2;
	}

	public void addList(List<OrderFather> users)
	{
		mUserList.addAll(users);
		notifyDataSetChanged();
	}

	@Override
	public OrderFather getItem(int position)
	{
		return mUserList.get(position);
	}

	@Override
	public int getCount()
	{
		return mUserList.size();
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		OrderFather order = getItem(position);
		// The type depends only on mOrderType, so every row in one adapter uses the same layout.
		int type = getItemViewType(position);
		ViewHolder viewHolder;
		if (convertView == null)
		{
			switch (type)
			{
				case TYPE_DRIVER:
					convertView = DaDaApplication.getInstance().getLayoutInflater().inflate(R.layout.item_orders_listview_driver, parent, false);
					break;
				case TYPE_PASSAGER:
					convertView = DaDaApplication.getInstance().getLayoutInflater().inflate(R.layout.item_orders_listview_passager, parent, false);
					break;
			}
			viewHolder = new ViewHolder(convertView);
			convertView.setTag(viewHolder);
		}
		else
		{
			// A recycled row gets its holder back from its tag; getFromView builds a new one if
			// the tag holds something else.
			viewHolder = ViewHolder.getFromView(convertView);
		}
		// Only driver rows are bound with order data here.
		switch (type)
		{
			case TYPE_DRIVER:
				initDriverItem(viewHolder, position, order, type);
				break;
		}
		return convertView;
	}

	private void initDriverItem(ViewHolder viewHolder, int position, OrderFather user, int type)
	{
		initCommenItem(viewHolder, position, user, type);
		viewHolder.tv_seat_subscribe.setText("查看订单");
		// A null drawable leaves the row in its normal look below, and any other drawable turns it
		// gray.
		Drawable d = UIUtils.getCancelImageWithDriverFlag(user.getFlag());
		Calendar c = DateUtils.getCalendarWithYYMMDDHHMMSSTime(user.getSchedule_time());
		String time = null;
		switch (mOrderType)
		{
			case 1:
				// Type 1 shows the departure time with a 发车 suffix and the seat count, adding the
				// number already seated only when the flag's step is non-zero; the price shows
				// unless the flag is NORMAL.
				time = DateUtils.getYYMMDDDateIfNotCurruntYear(c) + " " + DateUtils.getDayOfWeekChinese(c) + " " + DateUtils.getHHMMTime(c) + " 发车";
				viewHolder.order_schedule_time.setSelected(false);
				viewHolder.order_schedule_time.setText(time);
				viewHolder.tv_seat_sum.setText("座位数:" + user.getSeat_sum() + (Enum_OrderFlag_C_enum.getStepWithFlag(user.getFlag()) != 0 ? ("   已坐:" + user.getSeat_subscribe()) : ""));
				if (user.getFlag() == Enum_OrderFlag_C_enum.NORMAL.getValue())
				{
					viewHolder.tv_price.setVisibility(View.GONE);
					viewHolder.str_tv_price.setVisibility(View.GONE);
				}
				else
				{
					viewHolder.tv_price.setVisibility(View.VISIBLE);
					viewHolder.str_tv_price.setVisibility(View.VISIBLE);
					viewHolder.tv_price.setText(UIUtils.showMoney(user.getPool_price_sum(), 0));
				}
				break;
			case 2:
				// Type 2 shows the time with no suffix and marks it selected, shows the number of
				// seats taken, and always shows the pool price.
				time = DateUtils.getYYMMDDDateIfNotCurruntYear(c) + " " + DateUtils.getDayOfWeekChinese(c) + " " + DateUtils.getHHMMTime(c);
				viewHolder.order_schedule_time.setSelected(true);
				viewHolder.order_schedule_time.setText(time);
				viewHolder.tv_seat_sum.setText("坐 " + user.getSeat_subscribe() + " 位");
				viewHolder.tv_price.setVisibility(View.VISIBLE);
				viewHolder.str_tv_price.setVisibility(View.VISIBLE);
				viewHolder.tv_price.setText(UIUtils.showMoney(user.getPool_price_sum(), 0));
				break;
			default:
				// Any other type shows only the seat count and hides the price.
				viewHolder.tv_seat_sum.setText("座位数:" + user.getSeat_sum());
				viewHolder.tv_price.setVisibility(View.GONE);
				viewHolder.str_tv_price.setVisibility(View.GONE);
				break;
		}

		// This runs after the switch, so a cancel mark overrides any price visibility set above.
		if (d == null)
		{
			setViewGray(false, viewHolder, type, d, user.getUser_info());
		}
		else
		{
			// 有取消标记时隐藏价格并置灰
			viewHolder.tv_price.setVisibility(View.GONE);
			viewHolder.str_tv_price.setVisibility(View.GONE);
			setViewGray(true, viewHolder, type, d, user.getUser_info());
		}
	}

	private void initCommenItem(ViewHolder viewHolder, int position, OrderFather user, int type)
	{
		viewHolder.route_from.setText(user.getAddress_from());
		viewHolder.route_to.setText(user.getAddress_to());
		try
		{
			// The subway line shows only when meta exists, the joined station names are non-empty,
			// and pass_subway is 1; in every other case it is hidden.
			if (user.getMeta() == null)
			{
				viewHolder.route_subway.setVisibility(View.GONE);
			}
			else
			{
				List<SubwayPoint> sbs = user.getMeta().getSubway_point();
				String subway = StringUtils.getSubways(sbs);
				// Appends the station suffix unless the joined names already end with 地铁站, so the
				// suffix is never doubled.
				if (!StringUtils.isNull(subway) && !subway.endsWith("地铁站"))
				{
					subway += " 地铁站";
				}
				if (StringUtils.isNull(subway))
				{
					viewHolder.route_subway.setVisibility(View.GONE);
				}
				else
				{
					if (user.getMeta().getPass_subway() == 1)
					{
						viewHolder.route_subway.setVisibility(View.VISIBLE);
						viewHolder.route_subway.setText("带人去：" + subway);
					}
					else
					{
						viewHolder.route_subway.setVisibility(View.GONE);
					}
				}
			}
		}
		catch (Exception e)
		{
			// Any failure while reading meta or building the text just hides the subway line, and
			// a failure of that call is swallowed as well.
			try
			{
				viewHolder.route_subway.setVisibility(View.GONE);
			}
			catch (Exception e1)
			{
			}
		}

		// The position tag lets the single shared listener find the order; it is rewritten on each
		// bind because rows are recycled.
		viewHolder.orderItemBg.setTag(position);
		viewHolder.orderItemBg.setOnClickListener(onClickListener);
		// The button is checked for null because findViewById leaves the field null when the
		// inflated layout has no such view.
		if (null != viewHolder.btn_click_order)
		{
			viewHolder.btn_click_order.setTag(position);
			viewHolder.btn_click_order.setOnClickListener(onClickListener);
		}
	}

	View.OnClickListener onClickListener = new View.OnClickListener()
	{

		@Override
		public void onClick(View v)
		{
			// The tag set in initCommenItem is the row's position in mUserList at bind time.
			Integer index = (Integer) v.getTag();
			OrderFather order = mUserList.get(index);
			// Passes the adapter's mOrderType along with the order.
			mOrderClick.onOrderClick(order, mOrderType);
		}
	};
	private OrderClick mOrderClick = null;

	@Override
	public boolean hasStableIds()
	{
		return true;
	}

	private void setViewGray(boolean isGray, ViewHolder viewHolder, int type, Drawable d, user user_info)
	{
		// Driver rows toggle the selected state on seat and subway text and swap the metro icon.
		// Passenger rows toggle the price, hide the order button when gray, and pick a pressed or
		// plain gender icon.
		switch (type)
		{
			case TYPE_DRIVER:
				viewHolder.tv_seat_sum.setSelected(isGray);
				viewHolder.tv_seat_subscribe.setSelected(isGray);
				viewHolder.route_subway.setSelected(isGray);

				Drawable drawable = isGray ? UIUtils.getDrawable(R.drawable.list_metro_invalid) : UIUtils.getDrawable(R.drawable.list_metro_normal);
				viewHolder.route_subway.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);

				break;

			case TYPE_PASSAGER:
				viewHolder.tv_price.setSelected(isGray);
				viewHolder.str_tv_price.setSelected(isGray);
				viewHolder.btn_click_order.setVisibility(isGray ? View.GONE : View.VISIBLE);

				int drawable_right;
				// Any gender value other than MALE gets the women icons.
				if (user_info.getGender() == Enum_sex.MALE.getValue())
				{
					drawable_right = isGray ? R.drawable.list_men_pre : R.drawable.list_men;
				}
				else
				{
					drawable_right = isGray ? R.drawable.list_women_pre : R.drawable.list_women;
				}
				viewHolder.nickName.setCompoundDrawablesWithIntrinsicBounds(0, 0, drawable_right, 0);
				break;
		}
		// Type 2 is skipped so that a non-gray bind doesn't undo the selected time that
		// initDriverItem set for that type.
		if (2 != mOrderType)
		{
			viewHolder.order_schedule_time.setSelected(isGray);
		}
		viewHolder.route_from.setSelected(isGray);
		viewHolder.route_to.setSelected(isGray);

		Drawable from_d;
		if (isGray)
		{
			from_d = UIUtils.getDrawable(R.drawable.list_start_invalid);
		}
		else
		{
			from_d = UIUtils.getDrawable(R.drawable.list_start_normal);
		}
		viewHolder.route_from.setCompoundDrawablesWithIntrinsicBounds(from_d, null, null, null);
		Drawable from_t;
		// When gray, both the start and the end use the invalid start icon; otherwise the end gets
		// its own icon.
		if (isGray)
		{
			from_t = UIUtils.getDrawable(R.drawable.list_start_invalid);
		}
		else
		{
			from_t = UIUtils.getDrawable(R.drawable.list_end);
		}
		viewHolder.route_to.setCompoundDrawablesWithIntrinsicBounds(from_t, null, null, null);

		viewHolder.route_to.setSelected(isGray);
		// A gray row shows the cancel drawable; a normal row clears the image and hides it, so a
		// recycled row keeps no stale mark.
		if (isGray)
		{
			viewHolder.iv_cancel_flag.setImageDrawable(d);
			viewHolder.iv_cancel_flag.setVisibility(View.VISIBLE);
		}
		else
		{
			viewHolder.iv_cancel_flag.setImageBitmap(null);
			viewHolder.iv_cancel_flag.setVisibility(View.GONE);
		}

	}

	/**
	 * Caches a row's child views so that reused rows skip findViewById; views absent from the
	 * inflated layout stay null.
	 */
	private static class ViewHolder
	{
		TextView order_schedule_time;
		TextView route_from;
		TextView route_to;
		TextView route_subway;
		TextView tv_seat_sum;   // 座位数
		TextView tv_seat_subscribe;   // 已经坐
		TextView str_tv_price;
		TextView nickName;
		TextView tv_price;
		View orderItemBg;
		ImageView iv_cancel_flag;
		AnimatorBiggerTextView btn_click_order = null;

		public ViewHolder(View view)
		{
			order_schedule_time = (TextView) view.findViewById(R.id.order_schedule_time);
			route_from = (TextView) view.findViewById(R.id.route_from);
			route_to = (TextView) view.findViewById(R.id.route_to);
			route_subway = (TextView) view.findViewById(R.id.route_subway);
			tv_seat_sum = (TextView) view.findViewById(R.id.tv_seat_sum);
			tv_seat_subscribe = (TextView) view.findViewById(R.id.tv_seat_subscribe);
			nickName = (TextView) view.findViewById(R.id.nick_name);
			tv_price = (TextView) view.findViewById(R.id.tv_price);
			str_tv_price = (TextView) view.findViewById(R.id.str_tv_price);
			btn_click_order = (AnimatorBiggerTextView) view.findViewById(R.id.btn_click_order);
			orderItemBg = view.findViewById(R.id.order_item_bg);
			iv_cancel_flag = (ImageView) view.findViewById(R.id.iv_cancel_flag);
			// Stores itself as the view's tag, which getFromView reads back.
			view.setTag(this);
		}

		public static ViewHolder getFromView(View view)
		{
			Object tag = view.getTag();
			return tag instanceof ViewHolder ? (ViewHolder) tag : new ViewHolder(view);
		}
	}
}
