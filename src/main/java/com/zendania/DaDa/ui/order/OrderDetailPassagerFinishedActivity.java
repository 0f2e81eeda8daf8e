/*
 * Shows a passenger's finished carpool order, reading every displayed value from mOrder, which the
 * EventGetOrderFatherTwo handler fills from the getPaViewOrder request. The bottom panel is only a
 * completion label, whose text can come from the launching Intent's defaultText extra. Once the
 * order arrives, the passenger's existing comment is requested and shown, or else the comment
 * button replaces the map.
 */
package com.zendania.DaDa.ui.order;

import android.view.View;
import android.widget.TextView;

import com.zendania.DaDa.DaDaApplication;
import com.zendania.DaDa.R;
import com.zendania.DaDa.bean.model.my_comment;
import com.zendania.DaDa.bean.model.user;
import com.zendania.DaDa.bean.order.OrderFatherTwo;
import com.zendania.DaDa.events.http.EventGetOrderFatherTwo;
import com.zendania.DaDa.events.http.EventPaAboard;
import com.zendania.DaDa.http.VolleyUtils;
import com.zendania.DaDa.utils.DialogLoadingUtil;
import com.zendania.DaDa.utils.StringUtils;
import com.zendania.DaDa.utils.UIUtils;

public class OrderDetailPassagerFinishedActivity extends OrderDetailPassagerBaseActivity<OrderFatherTwo> {
    /**
     * Assigned in getButtonsBottom and written in initButtonsAfterGetOrder, so that method needs
     * the panel inflated first.
     */
    private TextView tv_complete = null;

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

    public void onEventMainThread(EventPaAboard event) {
        // Only dismisses loading dialog 1, which onChargeReturn opens; no views change on this
        // screen.
        DialogLoadingUtil.dismissDialog(1);
    }

    @Override
    public void onChargeReturn(Object... obj) {
        DialogLoadingUtil.showDialog(1, this);
        VolleyUtils.paAboard(mOrder.getId());
    }

    @Override
    public void onMyRightTopButtonInit(TextView tv_message) {
    }

    @Override
    public View getButtonsBottom() {
        View parent = DaDaApplication.getInstance().getLayoutInflater().inflate(R.layout.part_psg_detail_finish, null);
        tv_complete = (TextView) parent.findViewById(R.id.tv_complete);
        return parent;
    }

    @Override
    public String getSeats() {
        int total = mOrder.getPool_info().getSeat_sum();
        int left = total - mOrder.getPool_info().getSeat_subscribe();
        // Example: 4 seats with 4 subscribed give 座位4 剩0座.
        return "座位" + total + " 剩" + left + "座";
    }

    @Override
    public String getComments() {
        // Unlike the boarding screen, this falls back to an empty string when the chain throws.
        String comments = "";
        try {
            comments = mOrder.getPool_info().getMeta().getComment();
        } catch (Exception e) {
        }
        return comments;
    }

    public void onEventMainThread(EventGetOrderFatherTwo event) {
        // The dialog is dismissed even for a null event or order, which leaves mOrder and the
        // views unchanged.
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
        VolleyUtils.getPaViewOrder(orderId);
    }

    @Override
    public void initButtonsAfterGetOrder() {
        // A defaultText extra from the launching Intent replaces the default 已完成 unless
        // StringUtils.isNull rejects it.
        String defaultText = getIntent().getStringExtra("defaultText");
        if (!StringUtils.isNull(defaultText)) {
            tv_complete.setText(defaultText);
        } else {
            tv_complete.setText("已完成");
        }
        // An exception anywhere in this block skips the comment setup and leaves only the
        // completion label set.
        try {
            //前提是没有乘客取消订单
            if (UIUtils.getCancelImageWithPassagerFlag(mOrder.getFlag()) == null) {
                // A nonzero has_comment means the passenger already commented, so the comments
                // area is shown and the comment is requested by order id; a missing my_comment or
                // a zero shows the comment button instead.
                my_comment myComment = mOrder.getMy_comment();
                if (myComment != null && myComment.getHas_comment() != 0) {
                    showCommentsAndHideCommentsButton();
                    VolleyUtils.getMyComment(getOrderId());
                } else {
                    showCommentsButtonAndHideMap();
                }
            }
        } catch (Exception e) {

        }
    }

    private void initCommentAfterGetOrder() {

    }

    @Override
    public void initAfterInit() {

    }

    @Override
    public void initConfirmButton() {
        // After the base setup, the confirm button background is forced visible.
        super.initConfirmButton();
        getConfirmButtonBg().setVisibility(View.VISIBLE);
    }

    @Override
    public int getWayType() {
        return mOrder.getWay_type();
    }

    @Override
    public float getFrom_dis() {
        float dis = 0;
        try {
            // The first comma-separated value of pa_dist, for example 1.5 from "1.5,3.2"; a null
            // value, a missing part or a non-number gives 0.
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
            // A driver viewer gets the owner's pa_star and others get ca_star; any exception in
            // the chain leaves 0.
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
