/*
 * Lists the user's coupons in a pull-to-refresh list and lets the user add a coupon by code.
 * Refresh, load-more and add requests go through VolleyUtils. Results come back to the
 * onEventMainThread methods: EventGetBenefitCodeList fills or extends mList, while EventHttpError
 * and empty results end the refresh spinners through the handler. When started with type_request
 * set to type_request_return_benefit_code, tapping a coupon returns it to the caller as the
 * activity result and closes the screen. The help button needs stored AllOpt options and fetches
 * them once if they are missing.
 */
package com.zendania.DaDa.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.zendania.DaDa.BaseActivity;
import com.zendania.DaDa.R;
import com.zendania.DaDa.adapter.CommonAdapter;
import com.zendania.DaDa.adapter.ViewHolder;
import com.zendania.DaDa.bean.AllOpt;
import com.zendania.DaDa.bean.BenefitCode;
import com.zendania.DaDa.events.EventGetAllOpt;
import com.zendania.DaDa.events.http.EventAddVcode;
import com.zendania.DaDa.events.http.EventGetBenefitCodeList;
import com.zendania.DaDa.events.http.EventHttpError;
import com.zendania.DaDa.events.http.EventtoGetIndexTotal;
import com.zendania.DaDa.http.VolleyUtils;
import com.zendania.DaDa.utils.DateUtils;
import com.zendania.DaDa.utils.DialogLoadingUtil;
import com.zendania.DaDa.utils.StringUtils;
import com.zendania.DaDa.utils.UIUtils;
import com.zendania.DaDa.widget.ClearEditText;
import com.zendania.DaDa.widget.refresh.PullToRefreshBase;
import com.zendania.DaDa.widget.refresh.PullToRefreshListView;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class BenefitCodeActivity extends BaseActivity
{
	/**
	 * 请求 1：选择优惠券
	 */
	public static final String	type_request					= "type_request";
	/**
	 * 获取到 优惠券
	 */
	public static final int		type_request_return_benefit_code	= 1;
	private ClearEditText		et_add_coupon_code;
	private PullToRefreshListView	mExpandView;
	private ListView				mListView;
	private TextView				iv_empty			= null;
	private CommonAdapter<BenefitCode>	mAdapter			= null;
	private List<BenefitCode>			mList				= new ArrayList<BenefitCode>();
	/**
	 * Mode copied from the intent; only type_request_return_benefit_code makes rows selectable.
	 */
	private int					type_benefit			= 0;
	/**
	 * Keeps the options request to at most one per activity instance, even though
	 * initConfirmButton can run again.
	 */
	private boolean				allOptRequested			= false;

	@Override
	protected int getContentView()
	{
		return R.layout.activity_benefit_code;
	}

	@Override
	protected void initView()
	{
		type_benefit = getIntent().getIntExtra(BenefitCodeActivity.type_request, 0);
		mExpandView = (PullToRefreshListView) findViewById(R.id.listView);
		mExpandView.setPullLoadEnabled(true);
		mExpandView.setScrollLoadEnabled(false);
		mListView = mExpandView.getRefreshableView();
		iv_empty = (TextView) findViewById(R.id.iv_empty);
		et_add_coupon_code = (ClearEditText) findViewById(R.id.et_add_coupon_code);
		mExpandView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>()
		{
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView)
			{
				getFreshList();
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView)
			{
				getMoreList();
			}
		});

	}

	@Override
	protected void init()
	{
		mAdapter = new CommonAdapter<BenefitCode>(this, mList, R.layout.item_benefit_code)
		{
			@Override
			public void convert(ViewHolder helper, BenefitCode item, int position)
			{
				helper.setText(R.id.benefit_name, item.getName());
				helper.setText(R.id.benefit_finish_time, "有效期至："
						+ DateUtils.YMDHMS2YMDWithDotes(item.getTo_time()));
				helper.setText(R.id.benefit_price, item.getAmount() + "");
				View root_view = helper.getView(R.id.root_view);
				if (type_benefit == type_request_return_benefit_code)
				{
					// The item is stored on the view's tag and read back on click, so a recycled
					// row returns the coupon it currently shows.
					root_view.setTag(item);
					root_view.setOnClickListener(new View.OnClickListener()
					{
						@Override
						public void onClick(View v)
						{
							if (type_benefit == type_request_return_benefit_code)
							{
								BenefitCode bc = (BenefitCode) v.getTag();
								Intent data = new Intent();
								// The caller reads the chosen coupon under the key "BenefitCode";
								// the object must be serializable or parcelable to fit in the
								// intent.
								data.putExtra("BenefitCode", bc);
								setResult(Activity.RESULT_OK, data);
								finish();
							}
						}
					});
				}
				else
				{
					// Clearing the tag and listener keeps rows inert in browse mode.
					root_view.setTag(null);
					root_view.setOnClickListener(null);
				}

			}
		};
		mListView.setAdapter(mAdapter);
	}

	private void getFreshList()
	{


		// The request for the first page, start index 0, is issued from a new background thread.
		new Thread(new Runnable()
		{
			@Override
			public void run()
			{
				VolleyUtils.lists(0);
			}
		}).start();

	}

	private void getMoreList()
	{
		// The number of rows already shown is the start index. For example, with 10 rows loaded
		// the next request starts at 10.
		int listIndex = mAdapter.getCount();
		VolleyUtils.lists(listIndex);
	}

	@Override
	public String getTitleText()
	{
		return "优惠券";
	}

	private void setLastUpdateTime()
	{
		// The label shows the current time as formatted by getMMSSTime.
		String text = DateUtils.getMMSSTime(System.currentTimeMillis());
		mExpandView.setLastUpdatedLabel(text);
	}

	/**
	 * 执行主动刷新
	 */
	public void doFresh()
	{
		getFreshList();
	}

	@Override
	public void destory()
	{
		mExpandView = null;
		mListView = null;
		iv_empty = null;
		mAdapter = null;
		if (mList != null)
		{
			mList.clear();
			mList = null;
		}
	}


	public void onEventMainThread(EventGetBenefitCodeList event)
	{
		if (event != null)
		{
			List<BenefitCode> orders = event.getList();
			boolean isLoadmore = event.isLoadMore();
			// Sent on every list response, whether or not it contains rows.
			EventBus.getDefault().post(new EventtoGetIndexTotal(2));
			// An empty response clears the list and shows the empty view only for a fresh load.
			// Both spinners are ended in either case. Once destory has nulled iv_empty, this
			// branch does nothing.
			if (orders == null || orders.size() == 0)
			{
				if (iv_empty != null)
				{
					if (null != mAdapter && !isLoadmore)
					{
						iv_empty.setVisibility(View.VISIBLE);
						mList.clear();

						mAdapter.notifyDataSetChanged();
					}

					handler.sendEmptyMessage(R.id.handler_refresh_ok);
					handler.sendEmptyMessage(R.id.handler_getmore_ok);
				}
			}
			else
			{
				if (isLoadmore)
				{
					mList.addAll(orders);
					mAdapter.notifyDataSetChanged();
					// The pull-up spinner is ended 5 ms after the rows are appended.
					handler.sendEmptyMessageDelayed(R.id.handler_getmore_ok, 5);
				}
				else
				{
					if (iv_empty != null)
					{
						// A fresh result replaces the list unless it equals the list already
						// shown. This relies on BenefitCode equality. Rows added by load more or
						// no longer returned by the server are dropped.
						if (!mList.equals(orders))
						{
							iv_empty.setVisibility(View.GONE);
							mListView.setVisibility(View.VISIBLE);
							mList.clear();
							mList.addAll(orders);
							mAdapter.notifyDataSetChanged();
						}

						// The timestamp and pull-down completion run even when the list was
						// unchanged.
						setLastUpdateTime();
						mExpandView.onPullDownRefreshComplete();
					}

				}

			}
		}
	}

	@Override
	public void onEventMainThread(EventHttpError event)
	{
		// Closes the default loading dialog opened by onAddNewCouponCode, then ends both spinners.
		DialogLoadingUtil.dismissDialog();
		handler.sendEmptyMessage(R.id.handler_refresh_ok);
		handler.sendEmptyMessage(R.id.handler_getmore_ok);
	}

	Handler	handler	= new Handler()
				{
					@Override
					public void handleMessage(Message msg)
					{
						// Each message also closes loading dialog 1 before the matching spinner is
						// ended.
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

	public void onEventMainThread(EventAddVcode event)
	{
		// After a successful add, the input is cleared and the list reloaded from the start so the
		// new coupon appears.
		UIUtils.showToast("添加优惠券成功");
		et_add_coupon_code.setText("");
		DialogLoadingUtil.dismissDialog();
		getFreshList();
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		// The list is reloaded from the first page on every resume, including the first display.
		getFreshList();
	}

	@Override
	public void initConfirmButton()
	{
		super.initConfirmButton();
		// The confirm button shows an icon background instead of text.
		getConfirmButtonTextView().setBackgroundResource(R.drawable.nav_about);
		// The help button gets a click handler only when stored options include a coupon help link.
		// Otherwise the options are fetched once, and EventGetAllOpt runs this method again.
		final AllOpt mAllOpt = AllOpt.findFirst(AllOpt.class);
		if (mAllOpt == null || mAllOpt.getCoupon_help() == null)
		{
			if (!allOptRequested)
			{
				allOptRequested = true;
				VolleyUtils.getAllOpt(2);
			}
		}
		else
		{
			getConfirmButtonBg().setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					Intent intent = new Intent(BenefitCodeActivity.this, WebViewActivity.class);
					// The help link is passed to WebViewActivity under the key "uurl".
					intent.putExtra("uurl", mAllOpt.getCoupon_help());
					startActivity(intent);
				}
			});
		}
	}

	public void onEventMainThread(EventGetAllOpt event)
	{
		// Runs the button setup again once options arrive. Because allOptRequested is already
		// true, options still lacking a help link do not trigger another request.
		initConfirmButton();
	}




	@Override
	public void doClickConfirmButton()
	{
		super.doClickConfirmButton();
		// Opens WebViewActivity with a fixed address under the same "uurl" key.
		Intent intent = new Intent(this, WebViewActivity.class);
		intent.putExtra("uurl", "http://www.baidu.com");
		startActivity(intent);
	}
	/**
	 * Has the View-parameter signature used by layout click handlers. Empty input only marks the
	 * field with an error. Otherwise the default dialog stays open until EventAddVcode or
	 * EventHttpError closes it.
	 */
	public void onAddNewCouponCode(View v)
	{
		String vcode = et_add_coupon_code.getText().toString();
		if (StringUtils.isNull(vcode))
		{
			et_add_coupon_code.setError("请输入优惠券码");
		}
		else
		{
			DialogLoadingUtil.showDialog();
			VolleyUtils.addVcode(vcode);
		}
	}

}
