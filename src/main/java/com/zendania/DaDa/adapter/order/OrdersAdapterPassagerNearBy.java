/*
 * Binds a list of OrderFather orders into rows of a nearby listing that reuses the passenger row
 * layout. Each row shows the order's user, portrait, route, an optional subway note, the distance,
 * the time and the price, with a fixed button label. getView reuses a ViewHolder and calls
 * initPassagerItem, which first has initCommenItem fill the route, subway, time and clicks, then
 * fills the user, price and distance and applies the normal or grayed look through setViewGray. A
 * row is grayed when the driver flag yields a stamp drawable or when all seats are taken.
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

public class OrdersAdapterPassagerNearBy extends BaseAdapter {
    /**
     * Holds the caller's list itself, because the constructor assigns the reference; addList
     * appends into that same list, so the caller sees the additions too.
     */
    List<OrderFather> mUserList = new ArrayList<OrderFather>();
    private Context mContext;
    Person person = null;
    private OrderClick mOrderClick = null;

    public OrdersAdapterPassagerNearBy(Context context, ListView mListView, List<OrderFather> users, OrderClick orderClick) {
        mUserList = users;
        mContext = context;
        person = DaDaApplication.getInstance().getCurrentUser();
        mOrderClick = orderClick;
    }

    /**
     * notifyDataSetChanged makes the ListView query getCount again and rebind the visible rows.
     */
    public void addList(List<OrderFather> users) {
        mUserList.addAll(users);
        notifyDataSetChanged();
    }

    @Override
    public OrderFather getItem(int position) {
        return mUserList.get(position);
    }

    @Override
    public int getCount() {
        return mUserList.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        OrderFather order = getItem(position);
        // BaseAdapter's getItemViewType returns 0 and this class does not override it, so type is
        // 0 for every row.
        final int type = getItemViewType(position);
        ViewHolder viewHolder;
        // A fresh inflate builds the holder; a recycled view already carries one in its tag.
        if (convertView == null) {
            convertView = DaDaApplication.getInstance().getLayoutInflater().inflate(R.layout.item_orders_listview_passager, parent, false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = ViewHolder.getFromView(convertView);
        }
        // Everything is bound again on each call, because a reused view still shows the previous
        // order.
        initPassagerItem(viewHolder, position, order, type);
        return convertView;
    }

    private void initPassagerItem(ViewHolder viewHolder, int position, OrderFather order, int type) {
        initCommenItem(viewHolder, position, order, type);
        // Expects user_info to be non-null; it is dereferenced here and again in setViewGray
        // without checks.
        user user_info = order.getUser_info();
        viewHolder.nickName.setText(user_info.getNickname());//司机昵称
        final int defaultDrawable;
        // Gender equal to Enum_sex.MALE's value picks the male placeholder portrait; any other
        // value picks the female one.
        if (order.getUser_info().getGender() == Enum_sex.MALE.getValue()) {
            defaultDrawable = R.drawable.default_male_portrait;
        } else {
            defaultDrawable = R.drawable.default_female_portrait;
        }
        viewHolder.tv_price.setText(UIUtils.showMoney(order.getPool_price(), 0));//金额
        // The flag stamp takes precedence. Only when there is none does the seat count decide: for
        // example, seat_sum 3 and seat_subscribe 3 grays the row with robbed_seal, while 3 and 2
        // leave it normal.
        Drawable d = UIUtils.getCancelImageWithDriverFlag(order.getFlag());
        if (d == null) {
            boolean isSeatOver = order.getSeat_sum() == order.getSeat_subscribe();
            if(isSeatOver){
                d = UIUtils.getDrawable(R.drawable.robbed_seal);
                setViewGray(true, viewHolder, type, d,user_info);
                ImageLoaderOfPhoto.getInstance(2, ImageLoaderOfPhoto.Type.FIFO).
                        loadImage(order.getUser_info().getImgurl(), viewHolder.iv_head, true,true ,defaultDrawable);
            }else{
                setViewGray(false, viewHolder, type, d, user_info);
                ImageLoaderOfPhoto.getInstance(2, ImageLoaderOfPhoto.Type.FIFO).
                        loadImage(order.getUser_info().getImgurl(), viewHolder.iv_head, true,defaultDrawable);
            }
        } else {
            setViewGray(true, viewHolder, type, d,user_info);
            ImageLoaderOfPhoto.getInstance(2, ImageLoaderOfPhoto.Type.FIFO).
                    loadImage(order.getUser_info().getImgurl(), viewHolder.iv_head, true, true, defaultDrawable);
        }

        // The same label is set on every bind, for every row.
        viewHolder.btn_click_order.setText("抢座");

        // Mat_type 2 hides both distance views. Otherwise both are shown, and the from distance is
        // cast to int, which truncates; for example, 152.7 becomes "152米".
        if(order.getMat_type() == 2){
            viewHolder.route_from_dis.setVisibility(View.GONE);
            viewHolder.route_to_dis.setVisibility(View.GONE);
        }else{
            viewHolder.route_from_dis.setVisibility(View.VISIBLE);
            viewHolder.route_to_dis.setVisibility(View.VISIBLE);
            viewHolder.route_from_dis.setText((int)(order.getFrom_dist())+"米");//距离
        }



        // Caps each address at half the screen width using integer math; for example, a width of
        // 1080 gives 540 pixels.
        viewHolder.route_from.setMaxWidth(DaDaApplication.getInstance().getScreen_w_h()[0]*1/2);
        viewHolder.route_to.setMaxWidth(DaDaApplication.getInstance().getScreen_w_h()[0]*1/2);

        // The user is stored under R.id.tag_second, apart from the ViewHolder in the default tag;
        // the click reads it back to open UserInfoActivity with the user's uid.
        viewHolder.iv_head.setTag(R.id.tag_second,order.getUser_info());
        viewHolder.iv_head.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                user passenger_info  = (user)v.getTag(R.id.tag_second);
                Intent intent = new Intent(mContext,UserInfoActivity.class);
                intent.putExtra("uid",passenger_info.getUid());
                mContext.startActivity(intent);
            }
        });

    }

    private void initCommenItem(ViewHolder viewHolder, int position, OrderFather order, int type) {
        viewHolder.route_from.setText(order.getAddress_from());//出发地址
        viewHolder.route_to.setText(order.getAddress_to());//到达点地址
        // The subway row is shown only when meta exists, StringUtils.getSubways returns non-empty
        // text and pass_subway is 1; any exception while reading these values falls back to hiding
        // the row.
        try{
            if(order.getMeta() == null){
                viewHolder.route_subway.setVisibility(View.GONE);
            }else{
                List<SubwayPoint> sbs = order.getMeta().getSubway_point();//地铁线路
                String subway = StringUtils.getSubways(sbs);
                if(StringUtils.isNull(subway)){
                    viewHolder.route_subway.setVisibility(View.GONE);
                }else{
                    if(order.getMeta().getPass_subway() == 1){//Pass_subway = 0不可以，1可以
                        viewHolder.route_subway.setVisibility(View.VISIBLE);
                        viewHolder.route_subway.setText("带人去："+subway);
                    }else{
                        viewHolder.route_subway.setVisibility(View.GONE);
                    }

                }
            }
        }catch(Exception e){
            // Hiding is wrapped in its own try, so a second failure is also swallowed.
            try{
                viewHolder.route_subway.setVisibility(View.GONE);
            }catch(Exception e1){

            }

        }
        // The tag is the position, not the order, so the listener looks the order up in mUserList
        // at click time and gets whichever order sits at that index then.
        viewHolder.orderItemBg.setTag(position);
        viewHolder.btn_click_order.setTag(position);
        viewHolder.orderItemBg.setOnClickListener(onClickListener);
        viewHolder.btn_click_order.setOnClickListener(onClickListener);

        Calendar c = DateUtils.getCalendarWithYYMMDDHHMMSSTime(order.getSchedule_time());//出发时间
        // Joins the date, weekday and time from DateUtils, separated by spaces, and appends a
        // fixed suffix.
        String time = DateUtils.getYYMMDDDateIfNotCurruntYear(c) + " " + DateUtils.getDayOfWeekChinese(c) + " " + DateUtils.getHHMMTime(c) + " 出发";
        viewHolder.order_schedule_time.setText(time);
    }

    /**
     * iv_head is bound to R.id.iv_photo and nickName to R.id.nick_name from the shared row layout;
     * the constructor also stores the holder as the view's tag.
     */
    private static class ViewHolder {

        TextView order_schedule_time, route_from_dis, route_to_dis, route_from, route_to, route_subway;
        AnimatorBiggerTextView btn_click_order = null;
        TextView nickName;
        TextView tv_price,str_tv_price;
        RoundImageView iv_head;
        View orderItemBg;
        ImageView iv_cancel_flag,iv_sex;

        public ViewHolder(View view) {
            order_schedule_time = (TextView) view.findViewById(R.id.order_schedule_time);
            route_from_dis = (TextView) view.findViewById(R.id.route_from_dis);
            route_to_dis = (TextView) view.findViewById(R.id.route_to_dis);
            route_from = (TextView) view.findViewById(R.id.route_from);
            route_to = (TextView) view.findViewById(R.id.route_to);
            route_subway = (TextView) view.findViewById(R.id.route_subway);
            nickName = (TextView) view.findViewById(R.id.nick_name);
            tv_price = (TextView) view.findViewById(R.id.tv_price);
            str_tv_price = (TextView) view.findViewById(R.id.str_tv_price);
            btn_click_order = (AnimatorBiggerTextView) view.findViewById(R.id.btn_click_order);
            iv_head = (RoundImageView) view.findViewById(R.id.iv_photo);
            orderItemBg = view.findViewById(R.id.order_item_bg);
            iv_cancel_flag = (ImageView) view.findViewById(R.id.iv_cancel_flag);
            iv_sex = (ImageView) view.findViewById(R.id.iv_sex);
            view.setTag(this);
        }

        /**
         * Returns the holder kept in the tag, or builds and attaches a new one when the tag holds
         * something else or nothing.
         */
        public static ViewHolder getFromView(View view) {
            Object tag = view.getTag();
            return (tag instanceof ViewHolder) ? ((ViewHolder) tag) : new ViewHolder(view);
        }

    }

    /**
     * Unboxes the position tag set in initCommenItem and always reports the order with type 0.
     */
    View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Integer index = (Integer) v.getTag();
            OrderFather order = mUserList.get(index);
            mOrderClick.onOrderClick(order,0);
        }
    };

    @Override
    public boolean hasStableIds() {
        return true;
    }

    /**
     * Grayed rows hide the price and its label with INVISIBLE, which keeps their space, but remove
     * the button with GONE.
     */
    private void setViewGray(boolean isGray, ViewHolder viewHolder, int type, Drawable d,user user_info) {
        viewHolder.tv_price.setVisibility(isGray ? View.INVISIBLE : View.VISIBLE);
        viewHolder.str_tv_price.setVisibility(isGray ? View.INVISIBLE : View.VISIBLE);
        viewHolder.btn_click_order.setVisibility(isGray? View.GONE: View.VISIBLE);

        int drawable_right;
        // Gender and the gray state together pick one of four icons, with the pre variants used
        // for grayed rows.
        if(user_info.getGender() == Enum_sex.MALE.getValue()){
            if(isGray){
                drawable_right = R.drawable.list_men_pre;
            }else{
                drawable_right = R.drawable.list_men;
            }
        }else{
            if(isGray){
                drawable_right = R.drawable.list_women_pre;
            }else{
                drawable_right = R.drawable.list_women;
            }
        }
        viewHolder.iv_sex.setImageResource(drawable_right);

        viewHolder.order_schedule_time.setSelected(isGray);
        viewHolder.route_from.setSelected(isGray);
        viewHolder.route_to.setSelected(isGray);
        // Grayed rows use list_start_invalid for both route ends, while normal rows use distinct
        // start and end icons.
        Drawable from_d = isGray?UIUtils.getDrawable(R.drawable.list_start_invalid):UIUtils.getDrawable(R.drawable.list_start_normal);
        viewHolder.route_from.setCompoundDrawablesWithIntrinsicBounds(from_d,null,null,null);
        Drawable from_t = isGray?UIUtils.getDrawable(R.drawable.list_start_invalid):UIUtils.getDrawable(R.drawable.list_end);
        viewHolder.route_to.setCompoundDrawablesWithIntrinsicBounds(from_t,null,null,null);
        viewHolder.route_to.setSelected(isGray);
        if(isGray){
            viewHolder.iv_cancel_flag.setImageDrawable(d);
            viewHolder.iv_cancel_flag.setVisibility(View.VISIBLE);
        }else{
            // Normal rows clear the stamp image and remove the view, so a recycled row drops a
            // stamp left by an earlier order.
            viewHolder.iv_cancel_flag.setImageBitmap(null);
            viewHolder.iv_cancel_flag.setVisibility(View.GONE);
        }
    }
}
