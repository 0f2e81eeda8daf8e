/*
 * Shows a passenger the details of a pooled ride order and lets them grab a seat in it or cancel
 * it. The overridden getters feed the base detail activity with fields read from mOrder. Server
 * replies arrive as events handled by the onEventMainThread methods. A confirmed seat grab goes
 * through onChargeReturn to paRobPool, and the EventPaRobPool handler then turns the confirm
 * button into a contact button and arms a long-press cancel. The gotomainboard flag ties that
 * success to back navigation and to option refreshes.
 */
package com.zendania.DaDa.ui.order;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TextView;

import com.zendania.DaDa.DaDaApplication;
import com.zendania.DaDa.R;
import com.zendania.DaDa.bean.AllOpt;
import com.zendania.DaDa.bean.BenefitCode;
import com.zendania.DaDa.bean.BenefitCountAndYue;
import com.zendania.DaDa.bean.model.meta;
import com.zendania.DaDa.bean.model.user;
import com.zendania.DaDa.bean.order.OrderFather;
import com.zendania.DaDa.enums.Enum_pay_type;
import com.zendania.DaDa.events.EventGetAllOpt;
import com.zendania.DaDa.events.http.EventBenefitCountAndYue;
import com.zendania.DaDa.events.http.EventGetShunfengche;
import com.zendania.DaDa.events.http.EventPaCancelOrder;
import com.zendania.DaDa.events.http.EventPaRobPool;
import com.zendania.DaDa.http.VolleyUtils;
import com.zendania.DaDa.ui.MainBoardActivity;
import com.zendania.DaDa.ui.WebViewActivity;
import com.zendania.DaDa.utils.DialogLoadingUtil;
import com.zendania.DaDa.utils.StringUtils;
import com.zendania.DaDa.utils.UIUtils;
import com.zendania.DaDa.widget.animators.AnimatorBiggerTextView;
import com.zendania.DaDa.widget.dialog.DialogConfirm;

public class OrderDetailPassagerRobActivity extends OrderDetailPassagerBaseActivity<OrderFather> {

	private AnimatorBiggerTextView tv_confirm_pinche;
	private View ll_long_click_cancel;
	/**
	 * Hidden in the layout until a cancel succeeds, when the EventPaCancelOrder handler shows it.
	 */
	private View tv_last_state = null;
	private TextView tv_rob_time;

	/**
	 * Zero means the pool id is not known yet; onChargeReturn fills it from mOrder once and reuses
	 * it after that.
	 */
	private int pid = 0;
	/**
	 * Set only after a successful seat grab. It makes back navigation open the main board, and it
	 * stops option events from replacing the contact button with the pricing-rule button.
	 */
	private boolean gotomainboard = false;

	@Override
	protected void onCreate(Bundle state) {
		super.onCreate(state);

		// Balance and options (type 2) are requested at once; their replies come back through the
		// event handlers below.
		VolleyUtils.getBalanceTotal();

		VolleyUtils.getAllOpt(2);

	}

	@Override
	public float getPrice() {
		return mOrder.getPool_price();
	}

	@Override
	public float getFrom_dist() {
		return mOrder.getFrom_dist();
	}

	@Override
	public float getTo_dist() {
		return mOrder.getTo_dist();
	}

	@Override
	public String getAddressFrom() {
		return mOrder.getAddress_from();
	}

	@Override
	public String getAddressTo() {
		return mOrder.getAddress_to();
	}

	@Override
	public String getScheduleTime() {
		return mOrder.getSchedule_time();
	}

	@Override
	public String getAddress_from_gps() {
		return mOrder.getAddress_from_gps();
	}

	@Override
	public String getAddress_to_gps() {
		return mOrder.getAddress_to_gps();
	}

	@Override
	public user getCurrentPerson() {
		return mOrder.getUser_info();
	}

	@Override
	public int getOrderId() {
		return mOrder.getId();
	}

	@Override
	public int getOrderMatType() {
		return mOrder.getMat_type();
	}

	@Override
	public void onChargeReturn(Object... data) {
		// data[0] may be null when no coupon is used. The pay type starts as inner balance alone.
		// A coupon smaller than mScheduleMoney gives "balance,coupon"; a coupon equal to or above
		// it gives coupon alone. For example, 30 owed with a 20 coupon pays with both, while 30
		// owed with a 30 coupon pays with the coupon only.
		BenefitCode benefitCode = (BenefitCode) data[0];

		// Loading dialog 1 stays up until the EventPaRobPool handler dismisses it.
		DialogLoadingUtil.showDialog(1, this);
		String pay_tpye = "" + Enum_pay_type.INNER_BALCANCE.getValue();
		if (benefitCode != null) {
			if (mScheduleMoney > benefitCode.getAmount()) {
				pay_tpye = Enum_pay_type.INNER_BALCANCE.getValue() + ","
						+ Enum_pay_type.COUPON.getValue();
			} else {
				pay_tpye = "" + Enum_pay_type.COUPON.getValue();
			}
		}
		if (pid == 0) {
			pid = mOrder.getPid();
		}
		VolleyUtils.paRobPool(pid, getOrderMatType(), pay_tpye, benefitCode);
	}

	@Override
	public void onMyRightTopButtonInit(TextView right_top_button_textview) {
	}

	@Override
	public View getButtonsBottom() {
		View view = DaDaApplication.getInstance().getLayoutInflater()
				.inflate(R.layout.part_psg_detail_rob, null);

		tv_confirm_pinche = (AnimatorBiggerTextView) view
				.findViewById(R.id.tv_confirm_pinche);
		ll_long_click_cancel = view
				.findViewById(R.id.ll_long_click_cancel);

		tv_last_state = view
				.findViewById(R.id.tv_last_state);

		tv_rob_time = (TextView) view.findViewById(R.id.tv_rob_time);
		// The rob time is never shown on this screen.
		tv_rob_time.setVisibility(View.GONE);

		// Clicks go to this activity's onClick, which asks for confirmation before any charge.
		tv_confirm_pinche.setOnClickListener(this);

		return view;
	}


	@Override
	public String getSeats() {
		// Seats left is the total minus those subscribed, e.g. 4 seats with 1 taken gives "座位4
		// 剩3座".
		int seat_sum = mOrder.getSeat_sum();
		int seat_left = seat_sum - mOrder.getSeat_subscribe();
		return "座位" + mOrder.getSeat_sum() + " 剩" + seat_left + "座";
	}

	@Override
	public String getComments() {
		// A missing meta, or empty text after building, yields "无". An on_time value of 1 puts
		// "过时不候," in front of the comment, e.g. "过时不候,带行李".
		String comment = "";
		meta meta = mOrder.getMeta();
		if (meta == null) {
			comment = "无";
		} else {
			String temp = "";
			if (1 == meta.getOn_time()) {
				temp = "过时不候,";
			}

			temp += meta.getComment();

			if (StringUtils.isNull(temp)) {
				comment = "无";
			} else {
				comment = temp;
			}

		}
		return comment;

	}

	@Override
	public void onClick(View v) {
		// The base class handles its shared views first; only the two ids below are handled here.
		super.onClick(v);

		switch (v.getId()) {
			case R.id.tv_cancel_order:
				String status = "取消拼车，会让车主桑心哦，建议您给TA留言安慰下：）。确认取消本次拼车？";

				// Users who are not passengers get no dialog and nothing happens.
				if (UIUtils.isCurrentUserPassager(this)) {
					try {
						DialogConfirm d = new DialogConfirm(this, true, status,
								null, null, null) {

							@Override
							protected void onConfirmClick() {
								DialogLoadingUtil
										.showDialog(
												1,
												OrderDetailPassagerRobActivity.this);
								// The cancel uses the loaded order's id and a fixed reason; the
								// reply arrives as EventPaCancelOrder.
								VolleyUtils
										.paCancelOrder(
												mOrder.getId(),
												"请取消，谢谢合作");

							}

							@Override
							protected void onCancelClick() {

							}
						};

						d.show();
					} catch (Exception e) {

					}
				}

				break;
			case R.id.tv_confirm_pinche:
				if (UIUtils.isCurrentUserPassager(this)) {

					String status2 = "点击确认您将预付本次拼车分摊的费用，是否确认？";

					try {
						DialogConfirm dialog = new DialogConfirm(this, true,
								status2, null, null, null) {
							@Override
							protected void onConfirmClick() {
								// Starts the base activity's charge step for this order.
								gotoChargePincheActivity();
							}

							@Override
							protected void onCancelClick() {

							}
						};
						dialog.show();
					} catch (Exception e) {
					}

				}

				break;

			default:
				break;
		}
	}

	public void onEventMainThread(EventBenefitCountAndYue mEventJsonUI) {
		// A missing reply only closes the loading dialog. Otherwise the coupon count is stored in
		// benefitCodeCount and the dialog is left as it is.
		if (null == mEventJsonUI || mEventJsonUI.getBenefitCountAndYue() == null) {
			DialogLoadingUtil.dismissDialog();
		} else {
			BenefitCountAndYue b = mEventJsonUI.getBenefitCountAndYue();
			benefitCodeCount = b.getCoupon().getCount();
		}
	}

	public void onEventMainThread(final EventPaRobPool mEvent) {

		// Set before anything else, so back navigation redirects even if the UI updates below
		// fail.
		gotomainboard = true;

		UIUtils.showToast("抢座成功！");
		DialogLoadingUtil.dismissDialog(1);

		TextView tv = getConfirmButtonTextView();
		tv.setText("联系TA");
		tv.setCompoundDrawablesWithIntrinsicBounds(
				R.drawable.list_phone_white, 0, 0, 0);

		// The contact behaviour is set up even when mEvent is null.
		getConfirmButtonBg().setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				doClickConfirmButton();
			}
		});

		if (null != mEvent) {
			ll_long_click_cancel.setVisibility(View.VISIBLE);
			tv_confirm_pinche.setVisibility(View.GONE);

			final int orderId = mEvent.getOrderId();
			// An order id of 0 is reported as a server error, and the visible cancel area gets no
			// long-press listener.
			if (orderId == 0) {
				UIUtils.showToast("服务器内部错误");
			} else {
				ll_long_click_cancel
						.setOnLongClickListener(new View.OnLongClickListener() {

							@Override
							public boolean onLongClick(View v) {

								try {
									DialogConfirm d = new DialogConfirm(
											OrderDetailPassagerRobActivity.this,
											true,
											"取消拼车，会让车主桑心哦，建议您给TA留言安慰下：）。确认取消本次拼车？",
											"确定", "再想想", null) {

										@Override
										protected void onConfirmClick() {
											DialogLoadingUtil
													.showDialog(
															1,
															OrderDetailPassagerRobActivity.this);
											VolleyUtils
													.paCancelOrder(
															mEvent.getOrderId(),
															"请取消，谢谢合作");
										}

										@Override
										protected void onCancelClick() {

										}
									};
									d.show();
								} catch (Exception e) {

								}
								// Returning false leaves the long press unconsumed, so the view
								// may still go on to handle the touch.
								return false;
							}
						});
			}

		}
	}

	@Override
	public void getOrderFromOrderId(final String order_id) {
		// The reply comes back as EventGetShunfengche.
		VolleyUtils.getPaViewMatchInfo(order_id);
	}

	public void onEventMainThread(final EventGetShunfengche mEvent) {
		DialogLoadingUtil.dismissDialog(1);
		if (null != mEvent) {
			// mOrder is overwritten even with null; the screen is rebuilt only when an order
			// actually arrived.
			mOrder = mEvent.getOrderFather();
			if (null != mOrder) {
				initAllAfterGetData();
			}
		}
	}

	public void onEventMainThread(EventPaCancelOrder mEvent) {
		UIUtils.showToast("取消订单成功！");
		DialogLoadingUtil.dismissDialog(1);

		// The cancel area is swapped for the last-state label, so this order cannot be cancelled
		// twice from here.
		ll_long_click_cancel.setVisibility(View.GONE);
		tv_last_state.setVisibility(View.VISIBLE);

	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();

		if (gotomainboard) {

			Intent i = new Intent(this, MainBoardActivity.class);
			// After a successful grab, CLEAR_TOP returns to an existing main board and removes the
			// activities above it.
			i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

			startActivity(i);

		}

	}

	@Override
	public void initButtonsAfterGetOrder() {
		VolleyUtils.getBalanceInfo();

		// A non-empty string marks an order that can no longer be joined. The button then shows
		// that text, loses its click handler and is restyled as a plain padded label.
		String falgStr = UIUtils.getCancelStringWithDriverFlag(mOrder);

		if (!StringUtils.isNull(falgStr)) {
			tv_confirm_pinche.setText(falgStr);
			tv_confirm_pinche.setOnClickListener(null);

			int padding = UIUtils.getDimens(R.dimen.activity_horizontal_margin);
			tv_confirm_pinche.setBackgroundDrawable(UIUtils
					.getDrawable(R.drawable.btn_pre));
			tv_confirm_pinche.setPadding(padding, padding, padding, padding);
		}
	}

	@Override
	public void initAfterInit() {
		mBackView = findViewById(R.id.iv_back);

		// Only a visible back icon is wired. It goes through onBackPressed so that the main-board
		// redirect applies to it too.
		if (null != mBackView && mBackView.getVisibility() == View.VISIBLE) {

			mBackView.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					onBackPressed();
				}
			});
		}
	}

	@Override
	public void initConfirmButton() {
		// This uses the locally stored options. With a price-rule URL, the button opens it in
		// WebViewActivity under the extra "uurl". Otherwise the options are fetched again, and
		// their event calls this method once more.
		final AllOpt mAllOpt = AllOpt.findFirst(AllOpt.class);
		if (mAllOpt != null && mAllOpt.getPrice_rule() != null) {
			getConfirmButtonTextView().setText("定价规则");
			getConfirmButtonBg().setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent i = new Intent(
							OrderDetailPassagerRobActivity.this,
							WebViewActivity.class);
					i.putExtra("uurl", mAllOpt.getPrice_rule());
					startActivity(i);
				}
			});
		} else {
			VolleyUtils.getAllOpt(2);
		}
	}
	
    public void onEventMainThread(EventGetAllOpt mEventJsonUI) {
        // After a grab the confirm button already reads "联系TA", so it is not reset.
        if (!gotomainboard) {
            //没有去往主界面
            initConfirmButton();
        }
    }

	@Override
	public int getWayType() {
		return mOrder.getWay_type();
	}

	@Override
	public float getFrom_dis() {
		return mOrder.getFrom_dist();
	}

	@Override
	public float getTo_dis() {
		return mOrder.getTo_dist();
	}

	@Override
	public boolean showMap() {
		// The map is shown on every order detail.
		return true;
	}

	@Override
	public float getRating() {
		// A driver sees the order user's passenger star and a passenger sees their car star. Any
		// exception, such as a missing user or star, leaves the rating at 0.
		float rating = 0f;
		try {
			rating = DaDaApplication.getInstance().getCurrentUser().isDriver()
					? mOrder.getUser_info().getStar().getPa_star()
					: mOrder.getUser_info().getStar().getCa_star();
		} catch (Exception e) {

		}

		return rating;
	}

}
