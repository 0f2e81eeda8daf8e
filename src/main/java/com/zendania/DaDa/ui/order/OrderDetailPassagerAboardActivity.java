/*
 * Shows a passenger's booked carpool order before boarding and lets them cancel it or confirm they
 * are aboard. Every displayed value is read from the base class's mOrder, which the
 * EventGetOrderFatherTwo handler fills after getOrderFromOrderId sends the getPaViewOrder request,
 * so the getters assume mOrder is non-null. Cancel and aboard actions each go through a
 * DialogConfirm, open loading dialog 1 and send a VolleyUtils request. The matching event handler
 * dismisses that dialog and swaps the bottom buttons for a status text. How far away the scheduled
 * time is decides whether the long-press cancel panel or the normal buttons are shown.
 */
package com.zendania.DaDa.ui.order;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.zendania.DaDa.DaDaApplication;
import com.zendania.DaDa.R;
import com.zendania.DaDa.bean.model.user;
import com.zendania.DaDa.bean.order.OrderFatherTwo;
import com.zendania.DaDa.enums.Enum_sex;
import com.zendania.DaDa.events.http.EventGetOrderFatherTwo;
import com.zendania.DaDa.events.http.EventPaAboard;
import com.zendania.DaDa.events.http.EventPaCancelOrder;
import com.zendania.DaDa.http.VolleyUtils;
import com.zendania.DaDa.ui.MainBoardActivity;
import com.zendania.DaDa.utils.DateUtils;
import com.zendania.DaDa.utils.DialogLoadingUtil;
import com.zendania.DaDa.utils.StringUtils;
import com.zendania.DaDa.utils.UIUtils;
import com.zendania.DaDa.widget.animators.AnimatorBiggerTextView;
import com.zendania.DaDa.widget.dialog.DialogConfirm;

import java.util.Calendar;

public class OrderDetailPassagerAboardActivity extends OrderDetailPassagerBaseActivity<OrderFatherTwo> {
    /**
     * Views from the inflated bottom panel; all are assigned in getButtonsBottom, so the click,
     * event and button-setup code that touches them needs that method to have run first.
     */
    private AnimatorBiggerTextView tv_cancel_order, tv_aboard;

    private TextView tv_last_state;
    private View ll_long_click_cancel, ll_common_buttons;

    /**
     * Set once a cancellation succeeds; it makes onBackPressed open MainBoardActivity instead of
     * only leaving this screen.
     */
    private boolean gotomainboard = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Both buttons act only when UIUtils reports the current user as the passenger; otherwise
        // nothing beyond the base click handling happens.
        switch (v.getId()) {
            case R.id.tv_cancel_order:
                String status = "确定取消？";
                if (UIUtils.isCurrentUserPassager(this)) {
                    try {
                        // Confirming opens loading dialog 1, which the EventPaCancelOrder handler
                        // dismisses; an exception while building or showing the dialog is
                        // swallowed, so the click then does nothing.
                        DialogConfirm dialog0 = new DialogConfirm(this, true, status,
                                "确定", "再想想", null) {
                            @Override
                            protected void onConfirmClick() {
                                DialogLoadingUtil.showDialog(1, OrderDetailPassagerAboardActivity.this);
                                VolleyUtils.paCancelOrder(mOrder.getId(), "请取消，谢谢合作");
                            }

                            @Override
                            protected void onCancelClick() {

                            }
                        };
                        dialog0.show();
                    } catch (Exception e) {

                    }
                }
                break;
            case R.id.tv_aboard:
                String status2 = "点击确认后，本次拼车费用将打到车主账户。确定已经上车么？";
                if (UIUtils.isCurrentUserPassager(this)) {
                    try {
                        // The prompt warns that confirming pays the fare to the car owner's
                        // account; confirming mirrors the cancel path but sends paAboard, which is
                        // answered by the EventPaAboard handler.
                        DialogConfirm dialog0 = new DialogConfirm(this, true, status2,
                                null, null, null) {
                            @Override
                            protected void onConfirmClick() {
                                DialogLoadingUtil.showDialog(1, OrderDetailPassagerAboardActivity.this);
                                VolleyUtils.paAboard(mOrder.getId());
                            }

                            @Override
                            protected void onCancelClick() {

                            }
                        };
                        dialog0.show();
                    } catch (Exception e) {

                    }
                }
                break;
        }
    }

    @Override
    public float getPrice() {
        return mOrder.getPrice();
    }


    @Override
    public float getFrom_dist() {
        return mOrder.getPool_info().getFrom_dist();
    }

    @Override
    public float getTo_dist() {
        return mOrder.getPool_info().getTo_dist();
    }

    @Override
    public String getAddressFrom() {
        return mOrder.getPool_info().getAddress_from();
    }


    @Override
    public String getAddressTo() {
        return mOrder.getPool_info().getAddress_to();
    }

    @Override
    public String getScheduleTime() {
        return mOrder.getPool_info().getSchedule_time();
    }

    @Override
    public String getAddress_from_gps() {
        return mOrder.getPool_info().getAddress_from_gps();
    }

    @Override
    public String getAddress_to_gps() {
        return mOrder.getPool_info().getAddress_to_gps();
    }

    @Override
    public user getCurrentPerson() {
        return mOrder.getCar_owner_info();
    }

    @Override
    public int getOrderId() {
        return mOrder.getId();
    }

    @Override
    public int getOrderMatType() {
        return mOrder.getOr_type();
    }

    public void onEventMainThread(EventPaCancelOrder event) {
        // Both button groups are hidden and tv_last_state takes their place; the flag makes the
        // next back press return to the main board.
        gotomainboard = true;
        UIUtils.showToast("取消订单成功！");
        DialogLoadingUtil.dismissDialog(1);
        ll_long_click_cancel.setVisibility(View.GONE);
        ll_common_buttons.setVisibility(View.GONE);
        tv_last_state.setVisibility(View.VISIBLE);
    }

    @Override
    public void onBackPressed() {
        // super runs first, so the activity is already finishing when the main board starts;
        // FLAG_ACTIVITY_CLEAR_TOP reuses an existing MainBoardActivity in the task and drops the
        // activities above it.
        super.onBackPressed();
        if (gotomainboard) {
            Intent intent = new Intent(OrderDetailPassagerAboardActivity.this, MainBoardActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        }
    }

    @Override
    public void onChargeReturn(Object... obj) {
        // Sends the aboard request again under loading dialog 1, with the same result handling as
        // confirming the aboard dialog.
        DialogLoadingUtil.showDialog(1, this);
        VolleyUtils.paAboard(mOrder.getId());
    }

    @Override
    public void onMyRightTopButtonInit(TextView tv_message) {
        user person = mOrder.getCar_owner_info();
        // The contact label and phone icon appear only when the owner exists and has a phone
        // number; the pronoun is 他 for Enum_sex.MALE and 她 for any other value, and otherwise the
        // view is hidden.
        if (person != null && (!StringUtils.isNull(person.getTel()))) {
            int gender = person.getGender();
            tv_message.setText("联系" + (gender == Enum_sex.MALE.getValue() ? "他" : "她"));
            tv_message.setCompoundDrawablesWithIntrinsicBounds(R.drawable.list_phone_white, 0, 0, 0);
            tv_message.setCompoundDrawablePadding(10);
        } else {
            tv_message.setVisibility(View.GONE);
        }
    }

    @Override
    public View getButtonsBottom() {
        // Inflated with no parent, so the root's XML layout parameters are not applied; whoever
        // receives the returned view attaches it.
        View parent = DaDaApplication.getInstance().getLayoutInflater().inflate(R.layout.part_psg_detail_aboard, null);
        tv_cancel_order = (AnimatorBiggerTextView) parent.findViewById(R.id.tv_cancel_order);
        tv_aboard = (AnimatorBiggerTextView) parent.findViewById(R.id.tv_aboard);
        ll_long_click_cancel = parent.findViewById(R.id.ll_long_click_cancel);

        tv_last_state = (TextView) parent.findViewById(R.id.tv_last_state);
        ll_common_buttons = parent.findViewById(R.id.ll_common_buttons);

        tv_cancel_order.setOnClickListener(this);
        tv_aboard.setOnClickListener(this);
        // A long press on the cancel panel opens a softer cancel prompt that sends the same
        // paCancelOrder request as the cancel button.
        ll_long_click_cancel.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                try {
                    DialogConfirm dialog0 = new DialogConfirm(OrderDetailPassagerAboardActivity.this, true, "取消拼车，会让车主桑心哦，建议您给TA留言安慰下：）。确认取消本次拼车？",
                            "确定", "再想想", null) {
                        @Override
                        protected void onConfirmClick() {
                            DialogLoadingUtil.showDialog(1, OrderDetailPassagerAboardActivity.this);
                            VolleyUtils.paCancelOrder(mOrder.getId(), "请取消，谢谢合作");
                        }

                        @Override
                        protected void onCancelClick() {

                        }
                    };
                    dialog0.show();
                } catch (Exception e) {

                }
                // Returning false reports the long press as not consumed.
                return false;
            }
        });
        return parent;
    }

    @Override
    public String getSeats() {
        // Example: seat_sum 4 and seat_subscribe 1 give 座位4 剩3座.
        int total = mOrder.getPool_info().getSeat_sum();
        int left = total - mOrder.getPool_info().getSeat_subscribe();
        return "座位" + total + " 剩" + left + "座";
    }

    @Override
    public String getComments() {
        String comments = "无";
        // Falls back to 无 when any step of the pool info, meta and comment chain throws.
        try {
            comments = mOrder.getPool_info().getMeta().getComment();
        } catch (Exception e) {
        }
        return comments;
    }

    public void onEventMainThread(EventPaAboard event) {
        UIUtils.showToast("上车成功！");
        DialogLoadingUtil.dismissDialog(1);
        // Only the normal buttons are hidden here; the status text becomes 已上车 and the comment
        // button replaces the map.
        ll_common_buttons.setVisibility(View.GONE);
        tv_last_state.setVisibility(View.VISIBLE);

        tv_last_state.setText("已上车");

        showCommentsButtonAndHideMap();
    }

    public void onEventMainThread(EventGetOrderFatherTwo event) {
        // The loading dialog is dismissed even when the event or its order is null; in that case
        // mOrder keeps its earlier value and the views are not rebuilt.
        DialogLoadingUtil.dismissDialog(1);
        if (event != null) {
            mOrder = event.getOrderFather();
            if (mOrder != null) {
                initAllAfterGetData();
            }
        }
    }

    @Override
    public void getOrderFromOrderId(String orderId) {
        // Only sends the request; the order arrives later through the EventGetOrderFatherTwo
        // handler.
        VolleyUtils.getPaViewOrder(orderId);
    }

    @Override
    public void initButtonsAfterGetOrder() {
        String scheduleTime = mOrder.getSchedule_time();
        Calendar c = DateUtils.getCalendarWithYYMMDDHHMMSSTime(scheduleTime);
        Calendar c2 = Calendar.getInstance();
        // True when the scheduled time is more than 15 minutes ahead of now, which shows only the
        // long-press cancel panel; closer to the time, or after it, the cancel and aboard buttons
        // show instead. Example: a ride at 10:30 viewed at 10:10 is 20 minutes away, so the
        // long-press panel shows.
        boolean isFiveMinuteAway = (c.getTimeInMillis() - c2.getTimeInMillis() > 15 * 60 * 1000);
        if (isFiveMinuteAway) {
            ll_long_click_cancel.setVisibility(View.VISIBLE);
            ll_common_buttons.setVisibility(View.GONE);
        } else {
            ll_long_click_cancel.setVisibility(View.GONE);
            ll_common_buttons.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void initAfterInit() {
        mBackView = findViewById(R.id.iv_back);
        // The back arrow is wired only when it exists and is visible, and it goes through
        // onBackPressed so the main-board redirect after a cancellation applies to it too.
        if (mBackView != null && mBackView.getVisibility() == View.VISIBLE) {
            mBackView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackPressed();
                }
            });
        }
    }

    @Override
    public int getWayType() {
        return mOrder.getWay_type();
    }

    @Override
    public float getFrom_dis() {
        float dis = 0;
        try {
            // pa_dist holds two comma-separated numbers; "1.5,3.2" gives 1.5 here and 3.2 in
            // getTo_dis, while a null value, a missing part or a non-number gives 0.
            dis = Float.valueOf(mOrder.getPa_dist().split(",")[0]);
        } catch (Exception e) {

        }
        return dis;
    }

    @Override
    public float getTo_dis() {
        float dis = 0;
        try {
            dis = Float.valueOf(mOrder.getPa_dist().split(",")[1]);
        } catch (Exception e) {

        }
        return dis;
    }

    @Override
    public boolean showMap() {
        return true;
    }

    @Override
    public float getRating() {
        float rating = 0.0f;
        try {
            // A driver viewer gets the owner's pa_star and anyone else gets ca_star; any exception
            // in the chain, such as no current user or no star data, leaves 0.
            if (DaDaApplication.getInstance().getCurrentUser().isDriver()) {
                rating = mOrder.getCar_owner_info().getStar().getPa_star();
            } else {
                rating = mOrder.getCar_owner_info().getStar().getCa_star();
            }
        } catch (Exception e) {

        }
        return rating;
    }
}
