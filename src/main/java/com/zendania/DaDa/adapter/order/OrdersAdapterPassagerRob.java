/*
 * Fills a ListView with ride orders that a passenger can grab a seat on, binding each OrderFather
 * from the shared list to a recycled row through a ViewHolder. getView inflates or reuses a row.
 * initPassagerItem then calls initCommenItem for the route, subway, time and click tags, and
 * afterwards sets the name, price, portrait and the live, full or cancelled look through
 * setViewGray. Taps on the row or on its grab button go through one listener, which looks the
 * order up by its position tag and hands it to the OrderClick callback with the adapter's order
 * type. Tapping the portrait opens the user's profile page.
 */
package com.zendania.DaDa.adapter.order;

import android.content.Context;
import android.content.Intent;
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
import com.zendania.DaDa.enums.Enum_sex;
import com.zendania.DaDa.inter.OrderClick;
import com.zendania.DaDa.ui.UserInfoActivity;
import com.zendania.DaDa.utils.DateUtils;
import com.zendania.DaDa.utils.StringUtils;
import com.zendania.DaDa.utils.UIUtils;
import com.zendania.DaDa.utils.image.ImageLoaderOfPhoto;
import com.zendania.DaDa.widget.RoundImageView;
import com.zendania.DaDa.widget.animators.AnimatorBiggerTextView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 乘客抢座调用这个列表 带有抢座设置
 */
public class OrdersAdapterPassagerRob extends BaseAdapter {

	/**
	 * After construction this holds the caller's own list, so addList appends to that same list
	 * and getItem indexes it by row position.
	 */
	List<OrderFather> mUserList = new ArrayList<OrderFather>();
	Person person = null;

	private Context mContext;
	/**
	 * Passed back unchanged, alongside the order, with every order click.
	 */
	private int mOrderType = 0;
	private OrderClick mOrderClick = null;

	public OrdersAdapterPassagerRob(Context context, ListView listView,
			List<OrderFather> users, int orderType, OrderClick orderClick) {
		this.mUserList = users;
		this.mContext = context;
		person = DaDaApplication.getInstance().getCurrentUser();
		mOrderType = orderType;
		this.mOrderClick = orderClick;
	}

	/**
	 * Appends to the shared list and calls notifyDataSetChanged so the ListView queries getCount
	 * again and rebinds the visible rows.
	 */
	public void addList(List<OrderFather> users) {
		this.mUserList.addAll(users);
		notifyDataSetChanged();
	}

	public OrderFather getItem(int position) {
		return mUserList.get(position);
	}

	public int getCount() {
		return this.mUserList.size();
	}

	public long getItemId(int position) {
		return position;
	}

	public boolean hasStableIds() {
		return true;
	}

	public View getView(int position, View convertView, ViewGroup parent) {

		OrderFather order = this.getItem(position);
		// This class overrides neither getItemViewType nor getViewTypeCount, so BaseAdapter's
		// default applies and gives 0 for every row.
		int type = getItemViewType(position);

		ViewHolder viewHolder;

		// Only a null convertView costs an inflate and the findViewById lookups; a recycled row
		// reuses the ViewHolder kept in its tag.
		if (convertView == null) {
			convertView = DaDaApplication
					.getInstance()
					.getLayoutInflater()
					.inflate(R.layout.item_orders_listview_passager, parent,
							false);
			viewHolder = new ViewHolder(convertView);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = ViewHolder.getFromView(convertView);
		}
		// Every field is rebound on each call, because a recycled row still shows the previous
		// order's text, visibility and listeners.
		initPassagerItem(viewHolder, position, order, type);
		return convertView;
	}

	private void initPassagerItem(ViewHolder viewHolder, int position,
			OrderFather order, int type) {
		// 通用
		initCommenItem(viewHolder, position, order, type);

		user user_info = order.getUser_info();
		viewHolder.nickName.setText(user_info.getNickname());
		// The female portrait is the fallback for any gender value other than Enum_sex.MALE's.
		int defaultDrawable = R.drawable.default_female_portrait;
		if (order.getUser_info().getGender() == Enum_sex.MALE.getValue()) {
			defaultDrawable = R.drawable.default_male_portrait;
		}

		viewHolder.tv_price.setText(UIUtils.showMoney(order.getPool_price(), 0));

		// A non-null drawable from the flag means the order shows that stamp and is greyed out;
		// null means the seat count decides instead.
		Drawable d = UIUtils.getCancelImageWithDriverFlag(order.getFlag());
		if (d == null) {
			// The order is full when every seat is subscribed: seat_sum 3 with seat_subscribe 3
			// shows the robbed seal, while 3 with 2 stays grabbable.
			boolean isSeatOver = (order.getSeat_sum() == order
					.getSeat_subscribe()) ? true : false;
			if (!isSeatOver) {
				// 正常类型 即可抢
				setViewGray(false, viewHolder, type, d, user_info);
				// Live orders use the loadImage overload without the extra true argument that both
				// greyed branches pass.
				ImageLoaderOfPhoto.getInstance(2, ImageLoaderOfPhoto.Type.FIFO).loadImage(
						order.getUser_info().getImgurl(), viewHolder.iv_head,
						true, defaultDrawable);
			} else {
				d = UIUtils.getDrawable(R.drawable.robbed_seal);
				setViewGray(true, viewHolder, type, d, user_info);
				ImageLoaderOfPhoto.getInstance(2, ImageLoaderOfPhoto.Type.FIFO).loadImage(
						order.getUser_info().getImgurl(), viewHolder.iv_head,
						true, true, defaultDrawable);
			}
		} else {
			setViewGray(true, viewHolder, type, d, user_info);
			ImageLoaderOfPhoto.getInstance(2, ImageLoaderOfPhoto.Type.FIFO).loadImage(
					order.getUser_info().getImgurl(), viewHolder.iv_head, true,
					true, defaultDrawable);
		}

		viewHolder.btn_click_order.setText("抢座");

		// mat_type 为 2 时不显示各段距离
		if (order.getMat_type() == 2) {
			viewHolder.route_from_dis.setVisibility(View.GONE);
			viewHolder.route_to_dis.setVisibility(View.GONE);
		} else {
			// Both branches set visibility explicitly so a recycled row that was hidden for
			// mat_type 2 shows the distances again.
			viewHolder.route_from_dis.setVisibility(View.VISIBLE);
			viewHolder.route_to_dis.setVisibility(View.VISIBLE);
			viewHolder.route_from_dis.setText(UIUtils.getDisStr(order
					.getFrom_dist()));
			viewHolder.route_to_dis.setText(UIUtils.getDisStr(order
					.getTo_dist()));
		}

		// Caps each address at half of getScreen_w_h()[0] using integer math, so 1080 gives 540.
		viewHolder.route_from.setMaxWidth(DaDaApplication.getInstance()
				.getScreen_w_h()[0] * 1 / 2);
		viewHolder.route_to.setMaxWidth(DaDaApplication.getInstance()
				.getScreen_w_h()[0] * 1 / 2);
		// The user is stored on the portrait under tag_second so the click handler reads whichever
		// user is bound to that view when it is tapped.
		viewHolder.iv_head.setTag(R.id.tag_second, order.getUser_info());
		viewHolder.iv_head.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				user passenger_info = (user) v.getTag(R.id.tag_second);
				Intent intent = new Intent(mContext, UserInfoActivity.class);
				// UserInfoActivity receives the user's uid under the "uid" extra.
				intent.putExtra("uid", passenger_info.getUid());
				mContext.startActivity(intent);
			}
		});

	}

	/**
	 * Binds the parts shared by every row: addresses, the optional subway line, the position tags
	 * used by onClickListener and the departure time.
	 */
	private void initCommenItem(ViewHolder viewHolder, int position,
			OrderFather order, int type) {
		viewHolder.route_from.setText(order.getAddress_from());
		viewHolder.route_to.setText(order.getAddress_to());

		// The subway line shows only when meta exists, StringUtils.getSubways gives non-empty text
		// and pass_subway is 1; every other case, including an exception while reading meta, hides
		// it.
		try {
			if (order.getMeta() == null) {
				viewHolder.route_subway.setVisibility(View.GONE);
			} else {
				List<SubwayPoint> sbs = order.getMeta().getSubway_point();
				String subway = StringUtils.getSubways(sbs);

				if (StringUtils.isNull(subway)) {
					viewHolder.route_subway.setVisibility(View.GONE);
				} else {
					if (order.getMeta().getPass_subway() == 1) {
						viewHolder.route_subway.setVisibility(View.VISIBLE);
						viewHolder.route_subway.setText("带人去：" + subway);
					} else {
						viewHolder.route_subway.setVisibility(View.GONE);
					}
				}
			}

		} catch (Exception e) {
			// Hiding is retried inside its own try with an empty catch, so any exception here is
			// swallowed instead of leaving getView.
			try {
				viewHolder.route_subway.setVisibility(View.GONE);
			} catch (Exception e1) {

			}

		}

		// Positions are tagged again on each bind because recycled views keep the tag of whatever
		// row they showed before.
		viewHolder.orderItemBg.setTag(position);
		viewHolder.btn_click_order.setTag(position);
		viewHolder.orderItemBg.setOnClickListener(onClickListener);
		viewHolder.btn_click_order.setOnClickListener(onClickListener);

		// schedule_time is parsed into a Calendar; the date part, the Chinese weekday and the
		// hour-minute are then joined by spaces and followed by 出发.
		Calendar c = DateUtils
				.getCalendarWithYYMMDDHHMMSSTime(order.getSchedule_time());
		String time = DateUtils.getYYMMDDDateIfNotCurruntYear(c) + " "
				+ DateUtils.getDayOfWeekChinese(c) + " "
				+ DateUtils.getHHMMTime(c) + " 出发";
		viewHolder.order_schedule_time.setText(time);

	}

	/**
	 * One listener instance serves every row and every grab button; it needs the Integer position
	 * tag set in initCommenItem and reads the order from mUserList when tapped.
	 */
	View.OnClickListener onClickListener = new View.OnClickListener() {
		public void onClick(View v) {
			int pos = (Integer) v.getTag();
			OrderFather order = mUserList.get(pos);
			mOrderClick.onOrderClick(order, mOrderType);
		}
	};

	/**
	 * Caches the row's child views so findViewById runs once per inflated row; the constructor
	 * also stores the holder as the row's tag.
	 */
	private static class ViewHolder {

		TextView order_schedule_time;// 出发时间
		TextView route_from_dis;// 起点距离
		TextView route_to_dis;// 到目的地距离
		TextView route_from;// 起点
		TextView route_to;// 目的地
		TextView nickName;// 昵称
		RoundImageView iv_head;// 头像
		TextView tv_price;// 价格
		TextView str_tv_price;
		TextView route_subway;// 途经地铁
		ImageView iv_cancel_flag, iv_sex;
		AnimatorBiggerTextView btn_click_order = null;
		View orderItemBg;

		public ViewHolder(View view) {
			order_schedule_time = (TextView) view
					.findViewById(R.id.order_schedule_time);
			route_from_dis = (TextView) view.findViewById(R.id.route_from_dis);
			route_to_dis = (TextView) view.findViewById(R.id.route_to_dis);
			route_from = (TextView) view.findViewById(R.id.route_from);
			route_to = (TextView) view.findViewById(R.id.route_to);
			route_subway = (TextView) view.findViewById(R.id.route_subway);

			nickName = (TextView) view.findViewById(R.id.nick_name);
			tv_price = (TextView) view.findViewById(R.id.tv_price);
			str_tv_price = (TextView) view.findViewById(R.id.str_tv_price);
			btn_click_order = (AnimatorBiggerTextView) view
					.findViewById(R.id.btn_click_order);
			iv_head = (RoundImageView) view.findViewById(R.id.iv_photo);
			orderItemBg = view.findViewById(R.id.order_item_bg);
			iv_cancel_flag = (ImageView) view
					.findViewById(R.id.iv_cancel_flag);
			iv_sex = (ImageView) view.findViewById(R.id.iv_sex);
			view.setTag(this);
		}

		/**
		 * Returns the cached holder when the tag holds one; otherwise it looks the views up again
		 * and tags the view with the new holder.
		 */
		public static ViewHolder getFromView(View view) {
			Object object = view.getTag();
			if (object instanceof ViewHolder) {
				return (ViewHolder) object;
			}
			return new ViewHolder(view);
		}
	}

	/**
	 * 设置为灰色
	 * 
	 * @param isGray
	 */
	private void setViewGray(boolean isGray, ViewHolder viewHolder, int type,
			Drawable d, user user_info) {

		// Grey rows keep the space of the price and its label (INVISIBLE) but drop the grab button
		// from the layout (GONE).
		viewHolder.tv_price.setVisibility(isGray ? View.INVISIBLE
				: View.VISIBLE);
		viewHolder.str_tv_price.setVisibility(isGray ? View.INVISIBLE
				: View.VISIBLE);
		viewHolder.btn_click_order.setVisibility(isGray ? View.GONE
				: View.VISIBLE);

		// Grey rows get the _pre variant of the sex icon; any gender other than male gets the
		// women icons.
		int drawable_right = R.drawable.list_women;
		if (user_info.getGender() == Enum_sex.MALE.getValue()) {
			drawable_right = isGray ? R.drawable.list_men_pre
					: R.drawable.list_men;
		} else {
			drawable_right = isGray ? R.drawable.list_women_pre
					: R.drawable.list_women;
		}
		viewHolder.iv_sex.setImageResource(drawable_right);
		
		// The selected state on the time and route texts follows isGray, so it is cleared again
		// when a recycled row turns live.
		viewHolder.order_schedule_time.setSelected(isGray);
		viewHolder.route_from.setSelected(isGray);
		viewHolder.route_to.setSelected(isGray);
		
		// When grey, both the start and end icons become list_start_invalid; when live, the start
		// and end use different drawables.
		Drawable from_d = isGray ? UIUtils
				.getDrawable(R.drawable.list_start_invalid) : UIUtils
				.getDrawable(R.drawable.list_start_normal);
		viewHolder.route_from.setCompoundDrawablesWithIntrinsicBounds(from_d,
				null, null, null);

		Drawable from_t = isGray ? UIUtils
				.getDrawable(R.drawable.list_start_invalid) : UIUtils
				.getDrawable(R.drawable.list_end);
		viewHolder.route_to.setCompoundDrawablesWithIntrinsicBounds(from_t,
				null, null, null);
		viewHolder.route_to.setSelected(isGray);

		// The stamp d is shown only on grey rows; live rows clear the image so a recycled row
		// drops an old stamp.
		if (isGray) {
			viewHolder.iv_cancel_flag.setImageDrawable(d);
			viewHolder.iv_cancel_flag.setVisibility(View.VISIBLE);
		} else {
			viewHolder.iv_cancel_flag.setImageBitmap(null);
			viewHolder.iv_cancel_flag.setVisibility(View.GONE);
		}

	}

}
