/*
 * Fills rows for a list of OrderFreeWay entries using one layout. Each row shows the entry's route
 * and distances, the user's nickname, gender icon, photo and company, and an invite button.
 * getView inflates or reuses a row through ViewHolder and binds it via initPassagerItem, which
 * first calls initCommenItem for the route text and invite state. Rows not yet invited send clicks
 * through a shared listener that looks up the entry by its position tag and calls OrderClick with
 * -1. Tapping the photo opens UserInfoActivity for that user.
 */
package com.zendania.DaDa.adapter.order;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.zendania.DaDa.DaDaApplication;
import com.zendania.DaDa.R;
import com.zendania.DaDa.bean.Person;
import com.zendania.DaDa.bean.model.user;
import com.zendania.DaDa.bean.order.OrderFreeWay;
import com.zendania.DaDa.enums.Enum_sex;
import com.zendania.DaDa.inter.OrderClick;
import com.zendania.DaDa.ui.UserInfoActivity;
import com.zendania.DaDa.utils.UIUtils;
import com.zendania.DaDa.utils.image.ImageLoaderOfPhoto;
import com.zendania.DaDa.widget.RoundImageView;
import com.zendania.DaDa.widget.animators.AnimatorBiggerTextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 可邀请用户列表的适配器
 */
public class OrdersAdapterFreeWay extends BaseAdapter
{
	/**
	 * The caller's own list; addList appends to it in place.
	 */
	List<OrderFreeWay> mUserList = new ArrayList<OrderFreeWay>();
	Person person = null;

	public OrdersAdapterFreeWay(Context context, ListView listView, List<OrderFreeWay> users, boolean isShangban, OrderClick orderClick)
	{
		mUserList = users;
		mContext = context;
		person = DaDaApplication.getInstance().getCurrentUser();
		this.mOrderClick = orderClick;
		// Button padding, read once here and reapplied on every bind in initCommenItem.
		this.padding_ = UIUtils.getDimens(R.dimen.button_padding_);
	}

	@Override
	public int getViewTypeCount()
	{
		return 2;
	}

	public void addList(List<OrderFreeWay> users)
	{
		mUserList.addAll(users);
		notifyDataSetChanged();
	}

	@Override
	public OrderFreeWay getItem(int position)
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
		OrderFreeWay order = getItem(position);
		// getItemViewType isn't overridden, so this is BaseAdapter's default of 0 for every row.
		int type = getItemViewType(position);
		ViewHolder viewHolder;
		if (convertView == null)
		{
			convertView = DaDaApplication.getInstance().getLayoutInflater().inflate(R.layout.item_orders_listview_passager_free_way, parent, false);
			viewHolder = new ViewHolder(convertView);
			convertView.setTag(viewHolder);
		}
		else
		{
			viewHolder = ViewHolder.getFromView(convertView);
		}
		initPassagerItem(viewHolder, position, order, type);

		return convertView;
	}

	private void initPassagerItem(ViewHolder viewHolder, int position, OrderFreeWay orderFreeWay, int type)
	{
		initCommenItem(viewHolder, position, orderFreeWay, type);
		user user_info = orderFreeWay.getUser_info();
		viewHolder.nickName.setText(user_info.getNickname());
		int drawable_right;
		// Any gender value other than MALE gets the female icon and portrait.
		if (user_info.getGender() == Enum_sex.MALE.getValue())
		{
			drawable_right = R.drawable.list_men;
		}
		else
		{
			drawable_right = R.drawable.list_women;
		}
		viewHolder.iv_sex.setImageResource(drawable_right);

		int defaultDrawable;
		if (user_info.getGender() == Enum_sex.MALE.getValue())
			defaultDrawable = R.drawable.default_male_portrait;
		else
			defaultDrawable = R.drawable.default_female_portrait;

		// The gender-based portrait is passed as the default for the photo load.
		ImageLoaderOfPhoto.getInstance(2, ImageLoaderOfPhoto.Type.FIFO)
				.loadImage(user_info.getImgurl(), viewHolder.iv_head, true, defaultDrawable);

		viewHolder.route_from_dis.setText(UIUtils.getDisStr(orderFreeWay.getFrom_dis()));
		viewHolder.route_to_dis.setText(UIUtils.getDisStr(orderFreeWay.getTo_dis()));
		// Caps each address at four fifths of the screen width, e.g. 864 px on a screen 1080 px
		// wide.
		viewHolder.route_from.setMaxWidth(DaDaApplication.getInstance().getScreen_w_h()[0] * 4/ 5);
		viewHolder.route_to.setMaxWidth(DaDaApplication.getInstance().getScreen_w_h()[0] * 4 / 5);
		// The user is kept on the view under tag_second, so the listener opens the profile of
		// whichever user the recycled view shows at click time.
		viewHolder.iv_head.setTag(R.id.tag_second, orderFreeWay.getUser_info());
		viewHolder.iv_head.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// Reads the user stored at bind time rather than one captured when this listener
				// was created.
				user passenger_info = (user) v.getTag(R.id.tag_second);
				Intent intent = new Intent(mContext, UserInfoActivity.class);
				intent.putExtra("uid", passenger_info.getUid());
				mContext.startActivity(intent);
			}
		});
	}

	private void initCommenItem(ViewHolder viewHolder, int position, OrderFreeWay orderFreeWay, int type)
	{
		user person = orderFreeWay.getUser_info();
		String from = orderFreeWay.getFroms();
		String to = orderFreeWay.getTos();
		viewHolder.route_from.setText(from);
		viewHolder.route_to.setText(to);

		viewHolder.orderItemBg.setTag(position);
		viewHolder.btn_click_order.setTag(position);
		// Only entries with is_invited 0 are clickable; the others show 已邀请 with their listeners
		// removed, so a recycled row can't keep a stale listener.
		if (orderFreeWay.getIs_invited() == 0)
		{
			viewHolder.orderItemBg.setOnClickListener(onClickListener);
			viewHolder.btn_click_order.setOnClickListener(onClickListener);
			viewHolder.btn_click_order.setText("邀请");
			viewHolder.btn_click_order.setBackgroundDrawable(UIUtils.getDrawable(R.drawable.btn_send_confirm));
		}
		else
		{
			viewHolder.orderItemBg.setOnClickListener(null);
			viewHolder.btn_click_order.setText("已邀请");
			viewHolder.btn_click_order.setOnClickListener(null);
			viewHolder.btn_click_order.setBackgroundDrawable(UIUtils.getDrawable(R.drawable.btn_pre));
		}
		// Reapplied after the background swap because setBackgroundDrawable can replace the view's
		// padding with the drawable's own padding.
		viewHolder.btn_click_order.setPadding(padding_, padding_, padding_, padding_);
		// The schedule time view shows the user's company here.
		viewHolder.order_schedule_time.setText(person.getCompany());
	}

	private Context mContext;
	/**
	 * Shared by the row background and the button; it reads the position tag and reports the entry
	 * with -1 as the order type.
	 */
	View.OnClickListener onClickListener = new View.OnClickListener()
	{

		@Override
		public void onClick(View v)
		{
			Integer index = (Integer) v.getTag();
			OrderFreeWay order = mUserList.get(index);
			mOrderClick.onOrderClick(order, -1);
		}
	};
	private OrderClick mOrderClick = null;
	int padding_ = 0;

	@Override
	public boolean hasStableIds()
	{
		return true;
	}

	/**
	 * Caches the row's child views; the constructor stores the holder as the view's tag for
	 * getFromView to find.
	 */
	private static class ViewHolder
	{
		TextView order_schedule_time;
		TextView route_from;
		TextView route_to;
		TextView route_from_dis;
		TextView route_to_dis;
		TextView nickName;
		ImageView iv_sex;
		RoundImageView iv_head;
		View orderItemBg;
		AnimatorBiggerTextView btn_click_order = null;


		public ViewHolder(View view)
		{
			order_schedule_time = (TextView) view.findViewById(R.id.order_schedule_time);
			route_from_dis = (TextView) view.findViewById(R.id.route_from_dis);
			route_to_dis = (TextView) view.findViewById(R.id.route_to_dis);
			route_from = (TextView) view.findViewById(R.id.route_from);
			route_to = (TextView) view.findViewById(R.id.route_to);
			nickName = (TextView) view.findViewById(R.id.nick_name);
			btn_click_order = (AnimatorBiggerTextView) view.findViewById(R.id.btn_click_order);
			iv_head = (RoundImageView) view.findViewById(R.id.iv_photo);
			orderItemBg = view.findViewById(R.id.order_item_bg);
			iv_sex = (ImageView) view.findViewById(R.id.iv_sex);
			view.setTag(this);
		}

		public static ViewHolder getFromView(View view)
		{
			Object tag = view.getTag();
			return tag instanceof ViewHolder ? (ViewHolder) tag : new ViewHolder(view);
		}
	}
}
