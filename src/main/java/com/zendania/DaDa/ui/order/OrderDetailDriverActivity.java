/*
 * Shows a carpool driver's order either as a panel counting the passengers the trip was sent to,
 * or as a swipeable list of passenger sub-orders padded with placeholder rows for unbooked seats.
 * init picks the path from intent extras: without a passed-in detail it may request the pool by
 * id, and with one it posts that detail on the EventBus. The list is filled by
 * onEventMainThread(EventGetCaView) according to mType and the pool flag. Row actions (contact,
 * comment, swipe-to-delete) start other screens for a result or send cancel requests, and their
 * response events update mDatas by row position. mDatas is shared by the adapter, the swipe menu,
 * the result handlers and the event handlers, so its indexes must match the rows on screen.
 */
package com.zendania.DaDa.ui.order;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.TextView;

import com.baoyz.swipemenulistview.SwipeMenu;
import com.baoyz.swipemenulistview.SwipeMenuCreator;
import com.baoyz.swipemenulistview.SwipeMenuItem;
import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.easemob.chat.EMGroupManager;
import com.easemob.exceptions.EaseMobException;
import com.zendania.DaDa.BaseActivity;
import com.zendania.DaDa.DaDaApplication;
import com.zendania.DaDa.R;
import com.zendania.DaDa.adapter.CommonAdapter;
import com.zendania.DaDa.adapter.ViewHolder;
import com.zendania.DaDa.bean.Person;
import com.zendania.DaDa.bean.model.carpool_info;
import com.zendania.DaDa.bean.model.my_comment;
import com.zendania.DaDa.bean.model.order_info;
import com.zendania.DaDa.bean.model.user;
import com.zendania.DaDa.bean.order.OrderDetailDriver;
import com.zendania.DaDa.enums.Enum_Mat_Type;
import com.zendania.DaDa.enums.Enum_OrderFlag_C_enum;
import com.zendania.DaDa.enums.Enum_OrderFlag_P_enum;
import com.zendania.DaDa.enums.Enum_sex;
import com.zendania.DaDa.events.EventcaCancelOrder;
import com.zendania.DaDa.events.EventcaCancelSeat;
import com.zendania.DaDa.events.http.EventCaCancelPool;
import com.zendania.DaDa.events.http.EventGetCaView;
import com.zendania.DaDa.fragment.FragmentFactory;
import com.zendania.DaDa.http.VolleyUtils;
import com.zendania.DaDa.ui.ChatActivity;
import com.zendania.DaDa.ui.DetailActivity;
import com.zendania.DaDa.ui.UserInfoActivity;
import com.zendania.DaDa.ui.comment.CommentFinishActivity;
import com.zendania.DaDa.ui.comment.CommentPassagerActivity;
import com.zendania.DaDa.utils.DialogLoadingUtil;
import com.zendania.DaDa.utils.StringUtils;
import com.zendania.DaDa.utils.UIUtils;
import com.zendania.DaDa.utils.image.ImageLoaderOfPhoto;
import com.zendania.DaDa.widget.DaDaProgressView;
import com.zendania.DaDa.widget.DaDaRatingBar;
import com.zendania.DaDa.widget.dialog.DialogConfirm;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * Description:车主订单详情页
 */
public class OrderDetailDriverActivity extends BaseActivity {


    /**
     * Step indicator; for mType 0 it is pinned to the first step, and for mType 1 and 2 its step
     * comes from the pool flag through Enum_OrderFlag_C_enum.getStepWithFlag.
     */
    private DaDaProgressView dada_progress;

    //滑动控件
    private CommonAdapter<order_info> mAdapter;
    /**
     * Shown only when the loaded list is empty, with a cancellation label and icon chosen from the
     * pool flag.
     */
    private TextView tv_status;
    private ViewStub viewStubTypeFsNot;
    /**
     * Root of the inflated passenger-list panel; it stays null until showViewFsNot runs for the
     * first time, which is how later calls know not to inflate again.
     */
    View part_fs_not;
    private ViewStub viewStubTypeFs;
    /**
     * Root of the inflated "sent to N passengers" panel; it stays null until showViewFs runs for
     * the first time.
     */
    View part_fs;

    //订单类型
    private int mType = -1;
    //订单id
    private int mOrderId;
    private SwipeMenuListView mListView = null;
    /**
     * Rows backing the adapter, where id -1 marks an empty-seat placeholder. It is created
     * together with the list panel, so it stays null while only the count panel has been shown.
     */
    private List<order_info> mDatas = null;
    /**
     * Either taken from the intent or replaced by every EventGetCaView; the group chat, cancel and
     * seat-delete actions all read the pool info from it.
     */
    private OrderDetailDriver orderDetail = null;
    //联系的乘客在列表中的位置
    private int chatWithIndex = -1;
    /**
     * Captured once in init and used in convert to compare companies for the colleague tag.
     */
    private Person currentPerson = null;


    /**
     * Checked in onResume to trigger a reload; nothing in this class sets it to true.
     */
    private boolean isNeedFreshData;
    /**
     * Group chat entry, looked up in init or showView and made visible only when the pool has a
     * chat group id.
     */
    private View go_into_group_chat;


    /**
     * Does nothing beyond the superclass; setup happens in the init and initView overrides.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }


    @Override
    protected int getContentView() {
        return R.layout.activity_order_detail_driver;
    }

    /**
     * Reads the intent extras and starts a background refresh of the chat groups, since that
     * server call must not run on the UI thread. Without a passed-in detail it defers showView
     * with a Handler post so the view is built after the current message finishes. With a detail
     * it inflates the list panel and posts that detail as an EventGetCaView, the event type whose
     * handler fills the list.
     */
    @Override
    protected void init() {
        currentPerson = DaDaApplication.getInstance().getCurrentUser();
        mType = getIntent().getIntExtra("fragmenttype", -1);
        mOrderId = getIntent().getIntExtra("orderId", -1);
        orderDetail = (OrderDetailDriver) getIntent().getSerializableExtra("OrderDetailDriver");
        // Errors from the group fetch are only printed; the page continues whether or not the
        // groups loaded.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    EMGroupManager.getInstance().getGroupsFromServer();   //需异步执行
                } catch (EaseMobException e) {
                    e.printStackTrace();
                }
            }
        }).start();
        if (orderDetail == null) {
            new Handler().post(new Runnable() {
                @Override
                public void run() {
                    showView();
                }
            });
        } else {
            go_into_group_chat = findViewById(R.id.go_into_group_chat);
            // The list panel must be inflated before the event is posted, because the
            // EventGetCaView handler adds rows to mDatas and the adapter created here.
            showViewFsNot();
            EventGetCaView event = new EventGetCaView(2,orderDetail);
            EventBus.getDefault().post(event);
        }
    }

    /**
     * mType 0 shows the "sent to" count panel. If no order id was passed it shows the intent's
     * "count" extra and returns without any request; otherwise it shows the loading dialog and
     * requests the pool. Every other mType shows the list panel and requests the pool by mOrderId.
     */
    private void showView() {
        go_into_group_chat = findViewById(R.id.go_into_group_chat);
        switch (mType) {
            case 0:
                go_into_group_chat.setVisibility(View.INVISIBLE);
                dada_progress.setVisibility(View.VISIBLE);
                dada_progress.setCurrentIndex(0);//第一进度条
                showViewFs();
                // With no order id there is nothing to fetch, so the count comes straight from the
                // caller; for example "count" 5 yields the text for 5 passengers.
                if (mOrderId == -1) {
                    int count = getIntent().getIntExtra("count", 0);
                    invalidateFSText(count);
                    return;
                } else {
                    DialogLoadingUtil.showDialog(1, this);
                }
                break;
            default:
                showViewFsNot();
                break;
        }

        /**获取订单  */
        VolleyUtils.getCaViewPool(mOrderId);

    }

    /**
     * 显示已发送人数页面
     */
    private void showViewFs() {
        // An inflated ViewStub is removed from the hierarchy, so this lookup can return null on
        // later calls; the stub is only used while part_fs is still null.
        viewStubTypeFs = (ViewStub) findViewById(R.id.viewstub_detail_driver_fs);
        if (part_fs == null) {
            part_fs = viewStubTypeFs.inflate();
            tv_have_send_to_counts = (TextView) part_fs.findViewById(R.id.tv_have_send_to_counts);
        }
        // The two panels share the screen, so showing one hides the other if it has been inflated.
        part_fs.setVisibility(View.VISIBLE);
        if (part_fs_not != null) {
            part_fs_not.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Assigned only when the count panel is inflated, so invalidateFSText must not run before
     * showViewFs.
     */
    private TextView tv_have_send_to_counts;


    /**
     * 显示乘客订单列表页面
     */
    private void showViewFsNot() {
        // Same one-time inflate pattern as showViewFs: the stub is only dereferenced while
        // part_fs_not is null.
        viewStubTypeFsNot = (ViewStub) findViewById(R.id.viewstub_detail_driver_fs_not);
        if (part_fs_not == null) {
            part_fs_not = viewStubTypeFsNot.inflate();
            mDatas = new ArrayList<order_info>();
            mListView = (SwipeMenuListView) part_fs_not.findViewById(R.id.listView_order_driver);
            //listview 初始化
            mAdapter = new CommonAdapter<order_info>(this, mDatas, R.layout.item_orders_detail_driver) {
                @Override
                public int getViewTypeCount() {
                    return 2;
                }

                @Override
                public int getItemViewType(int position) {
                    // Uses the same flag-to-drawable lookup as convert, so a row's view type
                    // always agrees with whether it is drawn as cancelled.
                    Drawable d = UIUtils.getCancelImageWithPassagerFlag(getItem(position).getFlag());

                    return d != null ? 0 : 1;

                }

                // Binds one row. A placeholder (id -1) only hides the row background. A real order
                // takes one of three states: cancelled, which is grayed with no state action;
                // aboard or auto-paid, which shows either a link to view the comment or a link to
                // write one; or any other flag, which shows the prepaid label. Recycled views
                // carry old tags and listeners, so each state branch sets or clears them.
                @Override
                public void convert(ViewHolder helper, final order_info item, final int position) {
                    View order_item_bg = helper.getView(R.id.order_item_bg);
                    TextView nickname = (TextView) helper.getView(R.id.nick_name);
                    TextView tv_price = (TextView) helper.getView(R.id.tv_price);
                    TextView str_tv_price = (TextView) helper.getView(R.id.str_tv_price);
                    TextView tv_state = (TextView) helper.getView(R.id.tv_state);

                    TextView route_type = (TextView) helper.getView(R.id.route_type);
                    TextView route_type_str = (TextView) helper.getView(R.id.route_type_str);

                    TextView contact = (TextView) helper.getView(R.id.tv_contact_him);
                    View rl_tv_contact_him = helper.getView(R.id.rl_tv_contact_him);

                    ImageView iv_photo = (ImageView) helper.getView(R.id.iv_photo);
                    ImageView iv_cancel_ = (ImageView) helper.getView(R.id.iv_cancel_);
                    ImageView iv_sex = (ImageView) helper.getView(R.id.iv_sex);
                    View rl_tv_state =  helper.getView(R.id.rl_tv_state);
                    DaDaRatingBar ratingBar_star = (DaDaRatingBar) helper.getView(R.id.ratingBar_star);

                    boolean isStateSelected = false;

                    // Empty-seat placeholders from wapperDatas carry no passenger, so every
                    // passenger-based field below is skipped for them.
                    if (-1 == item.getId()) {
                        order_item_bg.setVisibility(View.INVISIBLE);
                    } else {
                        order_item_bg.setVisibility(View.VISIBLE);

                        final user passenger_info = item.getPassenger_info();
                        // The passenger is read back from the tag in the click handler, so the
                        // listener does not depend on the row view being reused.
                        iv_photo.setTag(R.id.tag_second,passenger_info);
                        iv_photo.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                user passenger_info = (user) v.getTag(R.id.tag_second);
                                Intent i = new Intent(OrderDetailDriverActivity.this, UserInfoActivity.class);
                                i.putExtra("uid", passenger_info.getUid());
                                startActivity(i);

                            }
                        });

                        final my_comment myComment = item.getMy_comment();
                        // Any missing link in the star chain is swallowed, and the rating bar
                        // is cleared.
                        try{
                            // For example, if getStar() returns null the exception lands here and
                            // the bar shows 0 stars.
                            ratingBar_star.setRating(item.getPassenger_info().getStar().getPa_star());
                        }catch (Exception e){
                            ratingBar_star.setRating(0);
                        }

                        nickname.setText(passenger_info.getNickname());
                        tv_price.setText(UIUtils.showMoney(item.getPrice(), 0));

                        // The row position is saved in chatWithIndex on click so that
                        // onActivityResult for request 1101 can look up the same passenger in
                        // mDatas.
                        rl_tv_contact_him.setTag(position);
                        rl_tv_contact_him.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Integer index = (Integer) v.getTag();
                                chatWithIndex = index;
                                //跳转到策略页面
                                Intent intent = new Intent(OrderDetailDriverActivity.this, DetailActivity.class);
                                intent.putExtra("fragmenttype", FragmentFactory.FRAGMENT_TYPE_SELECT_CONTACT_WAY);
                                startActivityForResult(intent, 1101);
                            }
                        });
                        Drawable d = UIUtils.getCancelImageWithPassagerFlag(item.getFlag());

                        int defaultDrawable;
                        boolean isGray = false;


                        // Any gender value other than MALE falls back to the female default
                        // portrait.
                        if (passenger_info.getGender() == Enum_sex.MALE.getValue()) {
                            defaultDrawable = R.drawable.default_male_portrait;
                        } else {
                            defaultDrawable = R.drawable.default_female_portrait;
                        }

                        // A non-null cancel image means the order counts as cancelled. The state
                        // area loses its click action and tag, and isGray later grays the name,
                        // price, route and contact views.
                        if(d!=null){
                            rl_tv_state.setTag(null);
                            rl_tv_state.setOnClickListener(null);


                            tv_state.setText("已取消");

                            iv_cancel_.setVisibility(View.VISIBLE);
                            iv_cancel_.setImageDrawable(d);
                            isGray = true;
                            isStateSelected = true;
                            // The "_pre" icon variants are used for the grayed look of cancelled
                            // rows.
                            iv_sex.setImageResource(Enum_sex.MALE.getValue() == passenger_info.getGender() ? R.drawable.list_men_pre : R.drawable.list_women_pre);

                            contact.setCompoundDrawablesWithIntrinsicBounds(R.drawable.list_phone_grey, 0, 0, 0);
                            tv_state.setCompoundDrawablesWithIntrinsicBounds(R.drawable.list_yes_grey, 0, 0, 0);


                            ImageLoaderOfPhoto.getInstance(2, ImageLoaderOfPhoto.Type.FIFO).loadImage(passenger_info.getImgurl(), iv_photo, true, true, defaultDrawable);


                        }else{
                            order_item_bg.setOnTouchListener(new View.OnTouchListener() {
                                @Override
                                public boolean onTouch(View v, MotionEvent event) {
                                    return false;
                                }
                            });
                            int flag = item.getFlag();
                            // Only orders whose flag is aboard or auto-paid reach the comment
                            // step. A has_comment of 0, or a missing my_comment, leads to the
                            // "write a comment" action.
                            if(flag==Enum_OrderFlag_P_enum.ABOARD.getValue()||flag== Enum_OrderFlag_P_enum.AUTO_PAY_CAR_OWNER.getValue()){
                                try {
                                    if(myComment!=null&&myComment.getHas_comment()!=0){
                                        isStateSelected = true;
                                        tv_state.setText("已评价");
                                        tv_state.setSelected(isGray);
                                        //有评论, 去查看
                                        rl_tv_state.setTag(item);
                                        // Opens the finished comment for this order; no result is
                                        // expected.
                                        rl_tv_state.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                order_info order = (order_info)v.getTag();
                                                Intent intent = new Intent(OrderDetailDriverActivity.this, CommentFinishActivity.class);
                                                intent.putExtra("order_id",order.getId());
                                                startActivity(intent);

                                            }
                                        });
                                    }else{
                                        //去评价
                                        tv_state.setSelected(false);
                                        rl_tv_state.setTag(item);
                                        rl_tv_state.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                order_info order = (order_info)v.getTag();
                                                Intent intent = new Intent(OrderDetailDriverActivity.this, CommentPassagerActivity.class);
                                                intent.putExtra("order_id",order.getId());
                                                // Request 101 returns the order id and star value,
                                                // which onActivityResult writes back into mDatas so
                                                // the row can redraw as commented.
                                                startActivityForResult(intent,101);
                                            }
                                        });
                                        tv_state.setText("去评价");
                                    }


                                }catch (Exception e){
                                }

                                tv_state.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                            }else{
                                // Every other non-cancelled flag shows the prepaid label with no
                                // click action.
                                isStateSelected = true;
                                rl_tv_state.setTag(null);
                                rl_tv_state.setOnClickListener(null);
                                tv_state.setText("已预付");
                                tv_state.setCompoundDrawablesWithIntrinsicBounds(R.drawable.list_yes, 0, 0, 0);

                            }

                            iv_cancel_.setVisibility(View.GONE);
                            contact.setCompoundDrawablesWithIntrinsicBounds(R.drawable.list_phone_blue, 0, 0, 0);

                            iv_sex.setImageResource(Enum_sex.MALE.getValue() == passenger_info.getGender() ? R.drawable.list_men : R.drawable.list_women);
                            ImageLoaderOfPhoto.getInstance(2, ImageLoaderOfPhoto.Type.FIFO).loadImage(passenger_info.getImgurl(),iv_photo,true,defaultDrawable);

                        }

                        nickname.setSelected(isGray);

                        //公司相同

                        if (currentPerson.getCompany().equals(passenger_info.getCompany())) {
                            nickname.setCompoundDrawablesWithIntrinsicBounds(0, 0, isGray ? R.drawable.list_tag_colleagues_gray: R.drawable.list_tag_colleagues, 0);
                        } else {
                            nickname.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                        }
                        // Cancelled rows hide the price and its label instead of graying them.
                        str_tv_price.setVisibility(isGray ? View.INVISIBLE : View.VISIBLE);

                        tv_price.setVisibility(isGray ? View.INVISIBLE : View.VISIBLE);
                        // This final value overrides the earlier setSelected call inside the
                        // comment branch.
                        tv_state.setSelected(isStateSelected);
                        route_type.setSelected(isGray);
                        contact.setSelected(isGray);
                        route_type_str.setSelected(isGray);
                        // Only the subway route type shows the route row. For any other type the
                        // row's parent is hidden, and the text set here is left as it was.
                        if (Enum_Mat_Type.PASS_SUBWAY.getValue() == item.getOr_type()) {
                            route_type.setText("捎他去地铁");
                            ((View) route_type_str.getParent()).setVisibility(View.VISIBLE);

                        } else {
                            ((View) route_type_str.getParent()).setVisibility(View.GONE);
                        }
                    }
                }
            };
            // Created once with the panel; later data changes go through mDatas together with
            // notifyDataSetChanged or invalidateViews.
            mListView.setAdapter(mAdapter);

        }
        part_fs_not.setVisibility(View.VISIBLE);
        if (part_fs != null) {
            part_fs.setVisibility(View.INVISIBLE);
        }
        // With a detail already present, the delete swipe menu is enabled unless the pool flag is
        // COMPLETE.
        if (orderDetail != null) {
            if (orderDetail.getPool_info().getFlag() != Enum_OrderFlag_C_enum.COMPLETE.getValue()) {
                initListViewAfterGetData();
            }

        }
    }

    /**
     * Sets up the swipe menu and its listeners. It may run more than once (from showViewFsNot and
     * from the EventGetCaView handler), and each call replaces the creator and listeners on the
     * same list.
     */
    private void initListViewAfterGetData() {
        SwipeMenuCreator creator = new SwipeMenuCreator() {
            @Override
            public void create(SwipeMenu menu) {

                // The creator's switch handles only type 1, so cancelled rows (type 0) get an
                // empty menu and cannot be deleted by swiping.
                switch (menu.getViewType()) {
                    //ListView tag
                    case 1:
                        createMenu1(menu);
                        break;
                }
            }

            private void createMenu1(SwipeMenu menu) {

                SwipeMenuItem deleteItem = new SwipeMenuItem(
                        getApplicationContext());
                // set item background
                deleteItem.setBackground(new ColorDrawable(Color.rgb(0xF9,
                        0x3F, 0x25)));
                // set item width
                deleteItem.setWidth(UIUtils.getDimens(R.dimen.item_delete_button_width));
                // set item icon
                deleteItem.setIcon(R.drawable.ic_delete);
                // add to menu
                menu.addMenuItem(deleteItem);
            }
        };

        // set creator
        mListView.setMenuCreator(creator);
        // The only menu item is delete at index 0. A placeholder cancels an empty seat of the
        // pool, while a real row cancels that passenger's sub-order. The row position travels with
        // the request so that the response events can update the same index in mDatas.
        mListView.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(final int position, SwipeMenu menu, int index) {

                switch (index) {
                    case 0:
                        // The row is captured now, so the confirm dialog acts on the order that
                        // was swiped even if the click position is reused later.
                        final order_info o = mDatas.get(position);
                        String content = "确定要删除该子订单？";
                        if (o.getId() == -1) {
                            content = "确定要删除该座位？";
                        }

                        try {
                            final DialogConfirm dialog = new DialogConfirm(OrderDetailDriverActivity.this, true
                                    , content
                                    , null, null, null) {
                                @Override
                                protected void onConfirmClick() {
                                    //删除空位或子订单
                                    DialogLoadingUtil.showDialog(1, OrderDetailDriverActivity.this);
                                    if (o.getId() == -1) {
                                        // Requires orderDetail, since the pool id is read from it;
                                        // any exception while building or showing the dialog is
                                        // swallowed and nothing is sent.
                                        VolleyUtils.caCancelSeat(orderDetail.getPool_info().getId(), position);
                                    } else {

                                        VolleyUtils.caCancelOrder("" + o.getId(), "请取消，谢谢", position);

                                    }
                                }

                                @Override
                                protected void onCancelClick() {

                                }
                            };
                            dialog.show();
                        } catch (Exception e) {
                        }
                        break;
                }
                // false : close the menu; true : not close the menu
                return false;
            }
        });

        // set SwipeListener
        mListView.setOnSwipeListener(new SwipeMenuListView.OnSwipeListener() {

            @Override
            public void onSwipeStart(int position) {
                // swipe start
            }

            @Override
            public void onSwipeEnd(int position) {
                // swipe end
            }
        });
    }


    /**
     * Looks up the views shared by every mode; dada_progress must be set here before showView or
     * the event handler use it.
     */
    @Override
    protected void initView() {

        tv_status = (TextView) findViewById(R.id.tv_status);
        dada_progress = (DaDaProgressView) findViewById(R.id.dada_progress);
    }

    /**
     * Ends the analytics page that onResume starts under the same page name, so the two strings
     * must match.
     */
    @Override
    protected void onPause() {
        MobclickAgent.onPageEnd("订单详情－车主");
        super.onPause();
    }

    /**
     * Opens the pool's group chat as a group conversation (chatType 2), passing the order detail
     * along. A copy of the current user is stored as the chat user first. Any exception, for
     * example with no order detail loaded, only shows a toast.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.go_into_group_chat:
                //去聊天组
                try {
                    Person person = DaDaApplication.getInstance().getCurrentUser();      //从当前用户获取
                    //创建会话 进入聊天记录
                    Intent intent = new Intent(OrderDetailDriverActivity.this, ChatActivity.class);
                    intent.putExtra("chatType", 2);
                    intent.putExtra("groupId", orderDetail.getPool_info().getEmchat_gid());
                    intent.putExtra("orderFather", orderDetail);
                    intent.putExtra("fromOrder", true);
                    Person talk = new Person();
                    talk.setUid(person.getUid());
                    talk.setGender(person.getGender());
                    talk.setImgurl(person.getImgurl());
                    talk.setNickname(person.getNickname());
                    DaDaApplication.getInstance().setChatUser(talk);
                    startActivity(intent);
                } catch (Exception e) {
                    UIUtils.showToast("聊天组数据异常");
                }

                break;
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();

    }

    /**
     * Starts the analytics page, and when isNeedFreshData is set it clears the flag, rereads the
     * detail from the intent and requests the pool again. A missing order id is taken from the
     * pool info, which requires the intent detail to be present.
     */
    @Override
    protected void onResume() {
        MobclickAgent.onPageStart("订单详情－车主");
        super.onResume();

        if (isNeedFreshData) {
            isNeedFreshData = false;
            orderDetail = (OrderDetailDriver) getIntent().getSerializableExtra("OrderDetailDriver");
            if (mOrderId == -1) {
                mOrderId = orderDetail.getPool_info().getId();
            }
            VolleyUtils.getCaViewPool(mOrderId);

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Replaces the layout with an empty one when the base class calls its teardown hook.
     */
    @Override
    protected void destory() {
        setContentView(R.layout.view_null);
    }

    /**
     * Handles the loaded pool detail. Rows are filled only while mDatas is null or empty, which
     * stops a second event from duplicating them. mType 0 updates the sent count; mType 1 sets
     * progress, optional cancel button, padded rows or an empty-state label and the swipe menu;
     * mType 2 sets progress and shows the orders as they are. mType 1 and 2 need the list panel to
     * be inflated, because they add to mDatas and the adapter.
     */
    public void onEventMainThread(EventGetCaView event) {

        DialogLoadingUtil.dismissDialog(1);
        orderDetail = event.getOrderFather();
        if (orderDetail != null) {
            // Read before the mode switch because mType 1 and 2 both derive their progress step
            // from it.
            int flag = orderDetail.getPool_info().getFlag();

            if (mDatas == null || mDatas.size() == 0) {
                switch (mType) {
                    case 0:
                        carpool_info carpoolInfo = orderDetail.getPool_info();
                        if (carpoolInfo != null) {
                            invalidateFSText(carpoolInfo.getMeta().getMatch_count());

                        }
                        break;
                    case 1:
                        //配置进度条
                        dada_progress.setVisibility(View.VISIBLE);
                        int progressFlag = Enum_OrderFlag_C_enum.getStepWithFlag(flag);

                        // Only a pool still waiting to depart offers the cancel-trip button;
                        // doClickConfirmButton handles its click.
                        if (flag == Enum_OrderFlag_C_enum.WAITING_DEPARTURE.getValue()) {
                            getConfirmButtonTextView().setText("取消行程");
                            getConfirmButtonBg().setVisibility(View.VISIBLE);
                        }

                        dada_progress.setCurrentIndex(progressFlag);

                        List<order_info> list;
                        // Pools that are normal or waiting to depart get placeholder rows for free
                        // seats; other flags show only the real orders.
                        if (flag == Enum_OrderFlag_C_enum.NORMAL.getValue() || flag == Enum_OrderFlag_C_enum.WAITING_DEPARTURE.getValue()) {
                            list= wapperDatas(orderDetail);

                        } else {
                            list = orderDetail.getOrders();
                        }
                        if (list != null && list.size() != 0) {
                            mDatas.addAll(list);
                            mAdapter.notifyDataSetChanged();
                            tv_status.setVisibility(View.GONE);
                        } else {
                            tv_status.setVisibility(View.VISIBLE);
                            String status = "超时取消";
                            // With no rows, flag 3 or 4 selects the driver-cancelled label and any
                            // other flag the timeout label, each with a matching top icon.
                            if (flag == 3 || flag == 4) {
                                status = "车主取消";
                            }
                            tv_status.setText(status);
                            Drawable d = UIUtils.getCancelImageWithDriverFlagInDriverDetail(flag);
                            tv_status.setCompoundDrawablesWithIntrinsicBounds(null, d, null, null);
                        }

                        if(!StringUtils.isNull( orderDetail.getPool_info().getEmchat_gid())){
                            go_into_group_chat.setVisibility(View.VISIBLE);
                        }

                        // Runs regardless of the list result, so the delete menu is enabled even
                        // when only the empty-state label is shown.
                        initListViewAfterGetData();
                        break;
                    case 2:
                        dada_progress.setVisibility(View.VISIBLE);
                        dada_progress.setCurrentIndex(Enum_OrderFlag_C_enum.getStepWithFlag(flag));

                        List<order_info> list2 = orderDetail.getOrders();
                        if (list2 != null && list2.size() != 0) {
                            mDatas.addAll(list2);
                            mAdapter.notifyDataSetChanged();

                        }
                        if(!StringUtils.isNull( orderDetail.getPool_info().getEmchat_gid())){
                            go_into_group_chat.setVisibility(View.VISIBLE);
                        }
                        break;
                }

            }

        }

    }

    /**
     * Appends one id -1 placeholder per unbooked seat to the list getOrders returns, and returns
     * that same list. For example, seat_sum 4 with seat_subscribe 1 gives diff 3, so three
     * placeholders follow the booked orders. When diff is zero or negative, no placeholder is
     * added.
     */
    public List<order_info> wapperDatas(OrderDetailDriver orderDetailDriver) {
        List<order_info> list = orderDetailDriver.getOrders();

        int size = orderDetailDriver.getPool_info().getSeat_sum();
        int have = orderDetailDriver.getPool_info().getSeat_subscribe();
        int diff = size - have;
        if (diff != 0) {
            //未被预订的座位用id为-1的空订单占位
            for (int i = 0; i < diff; i++) {
                order_info o = new order_info();
                o.setId(-1);
                list.add(o);
            }

        }
        return list;

    }

    @Override
    public String getTitleText() {
        return "订单详情";

    }

    /**
     * Request 1101 comes from the contact choice screen. "chat_e" opens an instant-message chat
     * with the passenger at chatWithIndex, and any other non-empty code dials the passenger's
     * phone. Request 101 comes from writing a comment and marks the matching order as commented
     * with its new star value. A null result intent or an empty code leaves everything as it is.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1101) {
            if (data == null) {
                return;
            }
            String result = data.getStringExtra("code_select_chat");
            if (StringUtils.isNull(result)) {
                return;
            }

            user user_info = mDatas.get(chatWithIndex).getPassenger_info();
            if (user_info == null) {
                return;
            }
            if ("chat_e".equals(result)) {
                Person chatUser = new Person();
                chatUser.setUid(user_info.getUid());
                chatUser.setNickname(user_info.getNickname());
                chatUser.setImgurl(user_info.getImgurl());
                chatUser.setGender(user_info.getGender());
                DaDaApplication.getInstance().setChatUser(chatUser);
                //点击进去直接进行聊天
                String username = user_info.getEmchat_username();
                // The passenger's chat username is compared with the current user's uid to stop a
                // chat with oneself.
                if (username.equals(DaDaApplication.getInstance().getCurrentUser().getUid()))
                    UIUtils.showToast("不能和自己聊天");
                else {
                    Intent intent = new Intent(OrderDetailDriverActivity.this, ChatActivity.class);
                    intent.putExtra("userId", username);
                    UIUtils.startActivityWithAnimation(OrderDetailDriverActivity.this, intent, false);
                }
            } else {
                //显示拨打电话
                String tel = user_info.getTel();
                if (StringUtils.isNull(tel)) {
                    UIUtils.showToast("对方电话不可用");
                } else {
                    UIUtils.callPhone(tel);
                }
            }
        }

        if (requestCode == 101){
            if(data!=null){
                int order_id = data.getIntExtra("order_id",-1);
                float user_star = data.getFloatExtra("user_star",0);

                if(order_id!=-1){
                    //更新已评论状态
                    for (order_info o : mDatas) {
                        // Every row with that order id and a comment object is updated; rows
                        // without my_comment are skipped, which avoids a null dereference.
                        if(order_id==o.getId()&&o.getMy_comment()!=null){
                            o.getMy_comment().setHas_comment(1);
                            o.getPassenger_info().getStar().setPa_star(user_star);
                        }
                    }

                }

                // Only row contents change, not the count, so redrawing the visible views is
                // enough.
                mListView.invalidateViews();
            }
        }
    }

    /**
     * Asks for confirmation, then cancels the whole pool. If the pool id cannot be read from
     * orderDetail, the exception path sends mOrderId instead.
     */
    @Override
    public void doClickConfirmButton() {
        super.doClickConfirmButton();
        try {
            DialogConfirm dialog = new DialogConfirm(this, true

                    , "确定取消行程？"
                    , "确定", "再想想", null) {
                @Override
                protected void onConfirmClick() {
                    //确定取消行程
                    DialogLoadingUtil.showDialog();
                    try {
                        VolleyUtils.caCancelPool(orderDetail.getPool_info().getId());
                    } catch (Exception e) {
                        VolleyUtils.caCancelPool(mOrderId);
                    }
                }

                @Override
                protected void onCancelClick() {

                }
            };
            dialog.show();
        } catch (Exception e) {
        }

    }

    /**
     * 更新tv_have_send_to_counts的已发送人数文字
     *
     * @param count
     */
    private void invalidateFSText(int count) {
        tv_have_send_to_counts.setText("已发送给 " + count + " 位顺路乘客");
        try {
            if (orderDetail.getPool_info().getFlag() == Enum_OrderFlag_C_enum.NORMAL.getValue()) {
                getConfirmButtonTextView().setText("取消发布");
            }
        } catch (Exception e) {
            getConfirmButtonTextView().setText("取消发布");
        }
    }

    /**
     * After a pool cancel, a pool that was waiting to depart stays on screen: placeholders are
     * dropped and every real order gets flag 10. Any other flag closes the page. In both cases the
     * cancel button and group chat entry are hidden, and any exception closes the page.
     */
    public void onEventMainThread(EventCaCancelPool event) {
        UIUtils.showToast("取消行程成功");
        DialogLoadingUtil.dismissDialog(1);

        try {
            int flag = orderDetail.getPool_info().getFlag();

            if (flag == Enum_OrderFlag_C_enum.WAITING_DEPARTURE.getValue()) {
                //等待出发,将子订单状态设为10
                List<order_info> list= orderDetail.getOrders();
                mDatas.clear();
                for (order_info o : list) {
                    // Placeholder rows are skipped, so only real sub-orders remain in mDatas after
                    // the clear.
                    if (o.getId() != -1) {
                        o.setFlag(10);
                        mDatas.add(o);
                    }
                }
                mAdapter.notifyDataSetChanged();
                mListView.invalidateViews();
            }else{
                finish();
            }

            getConfirmButtonBg().setVisibility(View.GONE);
            //按钮设置invisible
            go_into_group_chat.setVisibility(View.INVISIBLE);
        } catch (Exception e) {
            finish();
            finish();
        }
    }

    /**
     * The event's position is the row index sent with caCancelOrder. The row stays in the list
     * with flag 10, so only its views are redrawn.
     */
    public void onEventMainThread(EventcaCancelOrder event) {
        UIUtils.showToast("取消子订单成功");
        //取消子订单
        DialogLoadingUtil.dismissDialog(1);
        mDatas.get(event.getPostion()).setFlag(10);
        mListView.invalidateViews();
    }

    /**
     * The empty seat is removed, which changes the row count, so the adapter must be notified
     * rather than only redrawing views.
     */
    public void onEventMainThread(EventcaCancelSeat event) {
        //取消空位
        DialogLoadingUtil.dismissDialog(1);
        mDatas.remove(event.getPostion());
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Adds nothing to the superclass setup of the confirm button.
     */
    @Override
    public void initConfirmButton() {
        super.initConfirmButton();
    }
}
