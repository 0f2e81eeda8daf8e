/*
 * Hosts a tabbed pager of order lists whose tabs depend on the "orderType" extra: driver,
 * passenger or passenger free ride. initView builds the adapter from the titles, that type and
 * "shangbanType", then links the tab indicator. The adapter's fragments are refreshed with
 * doFresh(false) when a tab is selected and with doFresh(true) on resume and after a returning
 * result. The static currentPage lets other code choose the tab that onNewIntent jumps to, and the
 * confirm button opens a route-change screen chosen by "shangbanType".
 */
package com.zendania.DaDa.ui.order;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.zendania.DaDa.BaseActivity;
import com.zendania.DaDa.R;
import com.zendania.DaDa.adapter.order.OrderCenterViewpagerAdapter;
import com.zendania.DaDa.enums.Enum_way_type;
import com.zendania.DaDa.ui.route.RouteChangeFreeWayGoHostActivity;
import com.zendania.DaDa.ui.route.RouteChangeFreeWayGoWorkActivity;
import com.zendania.DaDa.utils.LogUtils;
import com.umeng.analytics.MobclickAgent;
import com.viewpagerindicator.TabPageIndicator;

//订单中心
public class OrderCenterActivity extends BaseActivity{
	private static final String TAG = "OrderCenterActivity";
		
	private ViewPager mViewPager;
	private TabPageIndicator mIndicator;
	public final static int type_order_ceter_driver=0;//车主
	public final static int type_order_ceter_passage_=1;//乘客
	public final static int type_order_ceter_passage_free=2;//乘客顺风车

	/**
	 * Static, so one value is shared by every instance of this screen; onNewIntent reads it.
	 */
	public static int currentPage=0;
	private String[] titles=null;
	private OrderCenterViewpagerAdapter mAdapter=null;
	
	private int orderType=type_order_ceter_driver;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	@Override
	protected int getContentView() {
		return R.layout.activity_order_center;
	}
	@Override
	protected void init() {
		setTitle("订单中心");
	}
	@Override
	protected void initView() {
		mViewPager=(ViewPager)findViewById(R.id.order_viewpager);
		mIndicator=(TabPageIndicator)findViewById(R.id.indicator);
		orderType=getIntent().getIntExtra("orderType", type_order_ceter_driver);
		int shangbanType=getIntent().getIntExtra("shangbanType", -1);
		// Pages kept alive beside the visible one: three for the driver tabs, two for the others.
		int offScreen=2;
		switch (orderType) {
		case type_order_ceter_driver:
			titles=getResources().getStringArray(R.array.order_center_titles_driver);
			offScreen=3;
			break;
		case type_order_ceter_passage_:
			titles=getResources().getStringArray(R.array.order_center_titles_passager);
			break;
		case type_order_ceter_passage_free:
			titles=getResources().getStringArray(R.array.order_center_titles_passager_free);
			tv_title.setText("顺风车");
			break;
		// An unknown orderType leaves titles null, and the adapter is still built with it.
		default:
			break;
		}
		mAdapter = new OrderCenterViewpagerAdapter(getSupportFragmentManager(),
				titles,orderType,shangbanType);
		mViewPager.setAdapter(mAdapter);
		mIndicator.setViewPager(mViewPager);
		mViewPager.setOffscreenPageLimit(offScreen);
		int pageIndex=getIntent().getIntExtra("pageIndex", -1);
		LogUtils.i("aaa", "pageIndex,onresume:"+pageIndex);
		// -1, the default when the extra is absent, leaves the pager on its first page.
		if(pageIndex!=-1){
			mViewPager.setCurrentItem(pageIndex);
		}
		mIndicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				//刷新Item页面
				mAdapter.getItem(position).doFresh(false);
			}
			
			@Override
			public void onPageScrolled(int position, float positionOffset,
					int positionOffsetPixels) {
				
			}
			
			@Override
			public void onPageScrollStateChanged(int state) {
				
			}
		});
		
	}
	@Override
	protected void onPause() {
		MobclickAgent.onPageEnd("订单中心");
		super.onPause();
	}
	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}
	@Override
	protected void onResume() {
		MobclickAgent.onPageStart("订单中心");
		// Refreshes whichever tab is showing each time the screen resumes, not only on first
		// display.
		mAdapter.getItem(mViewPager.getCurrentItem()).doFresh(true);
		super.onResume();
	}
	
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		if(currentPage!=mViewPager.getCurrentItem()){
			mViewPager.setCurrentItem(currentPage);
		}
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	@Override
	protected void destory() {
		if(mAdapter!=null){
			// Orders are cleared before mAdapter is nulled below, since the adapter is unreachable
			// afterwards.
			mAdapter.clearOrders();
		}
        titles=null;
        mViewPager=null;
        mIndicator=null;
        mAdapter=null;
        setContentView(R.layout.view_null);
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if(requestCode==119&&data!=null){
			int pageIndex=data.getIntExtra("pageIndex", -1);
			if(-1!=pageIndex){
				// Rebuilds the adapter and pager before selecting, so pageIndex must be in range
				// for the current orderType's titles; for example, pageIndex 2 selects the third
				// tab and refreshes it with doFresh(true).
				initView();
				mViewPager.setCurrentItem(pageIndex);
				mAdapter.getItem(pageIndex).doFresh(true);
			}
		}
	}
	
	@Override
	public void initConfirmButton() {
		super.initConfirmButton();
		boolean show_right_button=getIntent().getBooleanExtra("show_right_button", false);
		if(show_right_button){
			getConfirmButtonTextView().setText("修改路线");
		}else{
			// Unless the "show_right_button" extra is true, the whole confirm button background is
			// hidden, not just its text.
			getConfirmButtonBg().setVisibility(View.GONE);
		}
	}
	@Override
	public void doClickConfirmButton() {
		super.doClickConfirmButton();
		int shangbanType=getIntent().getIntExtra("shangbanType", -1);
		Intent intent=null;
		// shangbanType is -1 when the extra is absent; any value isGotoWork rejects, including
		// that default, opens RouteChangeFreeWayGoHostActivity.
		if(Enum_way_type.isGotoWork(shangbanType)){//上班
			intent=new Intent(this, RouteChangeFreeWayGoWorkActivity.class);
		}else{
			intent=new Intent(this, RouteChangeFreeWayGoHostActivity.class);
		}
		intent.putExtra("is_from_mainBoard", false);
		startActivity(intent);
	}
}
