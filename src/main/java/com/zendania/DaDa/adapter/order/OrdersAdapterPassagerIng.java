/*
 * Binds a list of OrderFatherTwo orders into recycled passenger order rows, each showing the car
 * owner's name, portrait, gender and colleague icons, the route with distances, the schedule time
 * and the price. getView inflates a row or reuses one through ViewHolder, then initPassagerItem
 * hands off to initCommenItem, which fills the text, wires the clicks and calls setViewGray to
 * switch the row between its normal and grayed look. The order type given at construction picks
 * the button's behaviour: type 5 shows the review state and opens CommentDriverActivity, and every
 * other type forwards clicks to the OrderClick callback.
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
import com.zendania.DaDa.bean.model.my_comment;
import com.zendania.DaDa.bean.model.pool_info;
import com.zendania.DaDa.bean.model.user;
import com.zendania.DaDa.bean.order.OrderFatherTwo;
import com.zendania.DaDa.inter.OrderClick;
import com.zendania.DaDa.ui.UserInfoActivity;
import com.zendania.DaDa.ui.comment.CommentDriverActivity;
import com.zendania.DaDa.utils.DateUtils;
import com.zendania.DaDa.utils.UIUtils;
import com.zendania.DaDa.utils.image.ImageLoaderOfPhoto;
import com.zendania.DaDa.widget.DaDaRatingBar;
import com.zendania.DaDa.widget.RoundImageView;
import com.zendania.DaDa.widget.animators.AnimatorBiggerTextView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class OrdersAdapterPassagerIng extends BaseAdapter {
    /**
     * Holds the caller's list itself, because the constructor assigns the reference; addList
     * appends into that same list, so the caller sees the additions too.
     */
    List<OrderFatherTwo> mUserList = new ArrayList<OrderFatherTwo>();
    private Context mContext;
    /**
     * Current user, read once at construction; setViewGray compares its company with each car
     * owner's company to decide whether to show the colleague tag.
     */
    Person person = null;
    /**
     * Fixed for the adapter's life; the value 5 switches the button, distance and review handling
     * in initCommenItem and setViewGray, and the value is passed back through OrderClick.
     */
    private int mOrderType = 0;
    private OrderClick mOrderClick = null;
    public OrdersAdapterPassagerIng(Context context, ListView mListView, List<OrderFatherTwo> users,int orderType, OrderClick orderClick) {
        mUserList = users;
        mContext = context;
        person = DaDaApplication.getInstance().getCurrentUser();
        mOrderType = orderType;
        mOrderClick = orderClick;
    }

    /**
     * notifyDataSetChanged makes the ListView query getCount again and rebind the visible rows, so
     * the appended orders appear.
     */
    public void addList(List<OrderFatherTwo> users) {
        mUserList.addAll(users);
        notifyDataSetChanged();
    }

    @Override
    public OrderFatherTwo getItem(int position) {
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
        OrderFatherTwo order = getItem(position);
        ViewHolder viewHolder;
        // Only a fresh inflate builds a ViewHolder; a recycled convertView already carries one in
        // its tag, so the findViewById lookups run once per row view.
        if (convertView == null) {
            convertView = DaDaApplication.getInstance().getLayoutInflater().inflate(R.layout.item_orders_listview_passager, parent, false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = ViewHolder.getFromView(convertView);
        }
        // Every field is bound again on each call, because a reused view still holds the previous
        // order's text, tags, listeners and visibility.
        initPassagerItem(viewHolder, position, order);
        return convertView;
    }
    private void initPassagerItem(ViewHolder viewHolder, int position,OrderFatherTwo order){
        initCommenItem(viewHolder,position,order);

    }
    /**
     * Expects both the car owner and the pool info to be non-null, because both are dereferenced
     * without checks.
     */
    private void initCommenItem(ViewHolder viewHolder, int position,OrderFatherTwo item) {
        final user carOwner = item.getCar_owner_info();
        final pool_info poo_info = item.getPool_info();
        // Both clickable views carry the order itself as their tag, so whichever listener is
        // attached reads this row's current order at click time, even after the view has been
        // recycled for another position.
        viewHolder.order_item_bg.setTag(item);
        viewHolder.btn_click_order.setTag(item);
        // The listener is assigned on every bind: for type 5 a new anonymous listener opens the
        // review screen with the order id, and for other types the shared listener is used.
        if(5 != mOrderType) {
            viewHolder.btn_click_order.setOnClickListener(onClickListener);
        }else{
            viewHolder.btn_click_order.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    OrderFatherTwo o = (OrderFatherTwo) v.getTag();
                    Intent intent = new Intent(mContext, CommentDriverActivity.class);
                    intent.putExtra("order_id",o.getId());
                    mContext.startActivity(intent);
                }
            });
        }
        viewHolder.order_item_bg.setOnClickListener(onClickListener);
        int defaultDrawable;
        // Gender 1 picks the male placeholder portrait; any other value, including 0, falls back
        // to the female one.
        if(carOwner.getGender() == 1) {
            defaultDrawable = R.drawable.default_male_portrait;
        } else {
            defaultDrawable = R.drawable.default_female_portrait;
        }
        viewHolder.nick_name.setText(carOwner.getNickname());

        viewHolder.route_from.setText(poo_info.getAddress_from());
        viewHolder.route_to.setText(poo_info.getAddress_to());
        viewHolder.tv_price.setText(UIUtils.showMoney(poo_info.getPool_price(),0));
       //当完成时
        if(5 == mOrderType) {
            viewHolder.route_from_dis.setText("");
            viewHolder.route_to_dis.setText("");
        }else{
            // Pool distances are kept if either one is positive. Only when both are zero, negative
            // or NaN are they replaced from pa_dist, which is read as "from,to"; for example,
            // "1200,350" gives 1200 and 350.
            float f_dist = poo_info.getFrom_dist();
            float t_dist = poo_info.getTo_dist();
            if(!(f_dist > 0.0F) && !(t_dist > 0.0F)){
                String pa_dist = item.getPa_dist();
                // Failures are swallowed. A null pa_dist keeps both pool values. A string without
                // a comma, such as "800", sets f_dist to 800 before the missing second item
                // throws, which leaves t_dist unchanged.
                try{
                    String[] items = pa_dist.split(",");
                   f_dist = Float.valueOf(items[0]);
                    t_dist = Float.valueOf(items[1]);
                }catch(Exception e){

                }
            }
            String f_dists = UIUtils.getDisStr(f_dist);
            String t_dists = UIUtils.getDisStr(t_dist);
            viewHolder.route_from_dis.setText(f_dists);
            viewHolder.route_to_dis.setText(t_dists);
        }
        // Caps each address at half the screen width using integer math; for example, a width of
        // 1080 gives 1080 * 1 / 2 = 540 pixels.
        viewHolder.route_from.setMaxWidth(DaDaApplication.getInstance().getScreen_w_h()[0]*1/2);
        viewHolder.route_to.setMaxWidth(DaDaApplication.getInstance().getScreen_w_h()[0]*1/2);
        // Parses schedule_time, then joins three DateUtils pieces as "date (weekday) HH:MM".
        Calendar c = DateUtils.getCalendarWithYYMMDDHHMMSSTime(poo_info.getSchedule_time());
        String time = DateUtils.getYYMMDDDateIfNotCurruntYear(c) + " (" + DateUtils.getDayOfWeekChinese(c) + ") " + DateUtils.getHHMMTime(c);
        viewHolder.order_schedule_time.setText(time);
        // A non-null drawable for the passenger flag means the row is grayed, and that same
        // drawable becomes the stamp in iv_cancel_flag; the portrait load receives an extra true
        // argument only in this case.
        Drawable d = UIUtils.getCancelImageWithPassagerFlag(item.getFlag());
        if (d == null) {
            setViewGray(false,viewHolder, d,item);
            ImageLoaderOfPhoto.getInstance(2, ImageLoaderOfPhoto.Type.FIFO).
                    loadImage(carOwner.getImgurl(), viewHolder.iv_photo, true,defaultDrawable);
        } else {
            setViewGray(true,viewHolder, d,item);
            ImageLoaderOfPhoto.getInstance(2, ImageLoaderOfPhoto.Type.FIFO).
                    loadImage(carOwner.getImgurl(), viewHolder.iv_photo, true, true , defaultDrawable);
        }
        // Stores the owner under R.id.tag_second so it does not clash with the ViewHolder kept in
        // the default tag; the click reads it back to open UserInfoActivity with the owner's uid.
        viewHolder.iv_photo.setTag(R.id.tag_second,carOwner);
        viewHolder.iv_photo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                user passenger_info  = (user)v.getTag(R.id.tag_second);
                Intent intent = new Intent(mContext,UserInfoActivity.class);
                intent.putExtra("uid",passenger_info.getUid());
                mContext.startActivity(intent);
            }
        });
    }

    /**
     * Caches the row's child views; the constructor also stores the holder as the view's tag.
     */
    private static class ViewHolder {

        TextView order_schedule_time, nick_name, route_from, route_from_dis, route_to, route_to_dis, tv_price, str_tv_price;
        AnimatorBiggerTextView btn_click_order = null;
        RoundImageView iv_photo;
        View order_item_bg;
        ImageView iv_cancel_flag,iv_sex;
        View comment_ll;
        DaDaRatingBar comment_rating_bar;
        public ViewHolder(View view) {
            order_schedule_time = (TextView) view.findViewById(R.id.order_schedule_time);
            nick_name = (TextView) view.findViewById(R.id.nick_name);
            route_from = (TextView) view.findViewById(R.id.route_from);
            route_from_dis = (TextView) view.findViewById(R.id.route_from_dis);
            route_to_dis = (TextView) view.findViewById(R.id.route_to_dis);
            tv_price = (TextView) view.findViewById(R.id.tv_price);
            str_tv_price = (TextView) view.findViewById(R.id.str_tv_price);
            btn_click_order = (AnimatorBiggerTextView) view.findViewById(R.id.btn_click_order);
            route_to = (TextView) view.findViewById(R.id.route_to);
            iv_photo = (RoundImageView) view.findViewById(R.id.iv_photo);
            order_item_bg = view.findViewById(R.id.order_item_bg);
            iv_cancel_flag = (ImageView) view.findViewById(R.id.iv_cancel_flag);
            iv_sex = (ImageView) view.findViewById(R.id.iv_sex);
            comment_ll = view.findViewById(R.id.comment_ll);
            comment_rating_bar = (DaDaRatingBar) view.findViewById(R.id.comment_rating_bar);
            view.setTag(this);
        }
        /**
         * Returns the holder kept in the tag, or builds and attaches a new one when the tag holds
         * something else or nothing.
         */
        public static ViewHolder getFromView(View view) {
            Object tag = view.getTag();
            return (tag instanceof ViewHolder)? ((ViewHolder)tag):new ViewHolder(view);
        }
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    /**
     * Shared by the row background and, for types other than 5, by the button; it casts the tag
     * set in initCommenItem back to the order and reports it together with this adapter's order
     * type.
     */
    View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            OrderFatherTwo o = (OrderFatherTwo) v.getTag();
            mOrderClick.onOrderClick(o,mOrderType);
        }
    };

    /**
     * Each state-dependent view gets both its visibility and its content in both branches, so a
     * recycled row never keeps the previous order's look; d is shown only when isGray is true.
     */
    private void setViewGray(boolean isGray, ViewHolder viewHolder, Drawable d,OrderFatherTwo order) {
        user user_info = order.getCar_owner_info();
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
            viewHolder.iv_cancel_flag.setImageBitmap(null);
            viewHolder.iv_cancel_flag.setVisibility(View.GONE);
        }
        viewHolder.nick_name.setSelected(isGray);
        viewHolder.tv_price.setVisibility(isGray?View.INVISIBLE:View.VISIBLE);
        viewHolder.str_tv_price.setVisibility(isGray?View.INVISIBLE:View.VISIBLE);
        // For type 5, a grayed row hides both the button and the rating; otherwise the review
        // state decides which of the two is shown.
        if(5 == mOrderType ){
            if(isGray){
                viewHolder.btn_click_order.setVisibility(View.GONE);
                viewHolder.comment_ll.setVisibility(View.GONE);
            }else{
                my_comment my_comment = order.getMy_comment();
                // A missing comment object or has_comment 0 shows the review button. A review
                // already given hides the button with INVISIBLE, which keeps its space, and shows
                // its star count on the rating bar.
                if(my_comment == null || my_comment.getHas_comment() == 0){
                    viewHolder.btn_click_order.setVisibility(View.VISIBLE);
                    viewHolder.btn_click_order.setText("去评价");
                    viewHolder.comment_ll.setVisibility(View.GONE);
                }else{
                    viewHolder.btn_click_order.setVisibility(View.INVISIBLE);
                    viewHolder.comment_ll.setVisibility(View.VISIBLE);
                    viewHolder.comment_rating_bar.setRating(my_comment.getStar());
                }
            }
        }else{
            // Other types hide the button with INVISIBLE when grayed, so the row layout does not
            // shift.
            viewHolder.btn_click_order.setVisibility(isGray?View.INVISIBLE:View.VISIBLE);
        }
        int drawable_right;
        // Gender 1 and the gray state together pick one of four icons, with the pre variants used
        // for grayed rows.
        if(user_info.getGender() == 1){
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
        String company = user_info.getCompany();
        // The colleague tag appears only when the owner's company is non-null and equals the
        // current user's company; the else branch clears the right drawable so a recycled row
        // loses a tag left by an earlier order.
        if(company != null && company.equals(person.getCompany())){
            int drawable_collegule;
            if(isGray)
                drawable_collegule = R.drawable.list_tag_colleagues_gray;
            else
                drawable_collegule = R.drawable.list_tag_colleagues;
            viewHolder.nick_name.setCompoundDrawablesWithIntrinsicBounds(0,0,drawable_collegule,0);
        }else{
            viewHolder.nick_name.setCompoundDrawablesWithIntrinsicBounds(0,0,0,0);
        }
    }
}
