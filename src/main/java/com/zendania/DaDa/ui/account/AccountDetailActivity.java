/*
 * Lists the user's balance history. init builds a CommonAdapter over mList and requests history
 * with getBalanceHistory(0,30), and the reply reaches onEventMainThread as an
 * EventGetHistoryBalance. init uses mListView, so it relies on initView having run before it.
 */
package com.zendania.DaDa.ui.account;

import android.widget.ListView;
import android.widget.TextView;

import com.zendania.DaDa.BaseActivity;
import com.zendania.DaDa.R;
import com.zendania.DaDa.adapter.CommonAdapter;
import com.zendania.DaDa.adapter.ViewHolder;
import com.zendania.DaDa.bean.OrderHistory;
import com.zendania.DaDa.events.http.EventGetHistoryBalance;
import com.zendania.DaDa.http.VolleyUtils;
import com.zendania.DaDa.utils.DialogLoadingUtil;
import com.zendania.DaDa.utils.UIUtils;

import java.util.ArrayList;
import java.util.List;

/****
 *
 * 账款明细界面
 *
 **/
public class AccountDetailActivity extends BaseActivity{
    private ListView mListView = null;
    private CommonAdapter<OrderHistory> mAdapter = null;
    private List<OrderHistory> mList = null;
    @Override
    protected int getContentView() {
        return R.layout.activity_account_detail;
    }

    @Override
    protected void initView() {
        mListView = (ListView) findViewById(R.id.listView);
    }

    @Override
    protected void init() {
        mList = new ArrayList<>();
        // Each row shows the amount with a 元 suffix, the order comment and its update time.
        mAdapter = new CommonAdapter<OrderHistory>(this,mList,R.layout.item_account_detail) {
            @Override
            public void convert(ViewHolder helper, OrderHistory order, int position) {
                float money = order.getAmount();
                TextView m = (TextView) helper.getView(R.id.money);
                // The selected state drives the row styling: an amount of -12.5 leaves the view
                // unselected, while 0 or 30 selects it.
                if(money < 0)m.setSelected(false);
                else m.setSelected(true);
                helper.setText(R.id.money, UIUtils.showMoney(money, 2) + "元");
                helper.setText(R.id.title, order.getComment());
                helper.setText(R.id.time, order.getUpdate_time());
            }
        };
        mListView.setAdapter(mAdapter);
        // The reply comes back asynchronously through onEventMainThread.
        VolleyUtils.getBalanceHistory(0,30);
    }

    @Override
    protected void destory() {

    }

    @Override
    public String getTitleText() {
        return "账单明细";
    }
    public void onEventMainThread(EventGetHistoryBalance event){
        DialogLoadingUtil.dismissDialog(1);
        // A null event, a null list or an empty list keeps the rows already shown instead of
        // clearing them.
        if(event != null && event.getList() != null && event.getList().size() != 0){
            List<OrderHistory> list = event.getList();
            // The adapter holds this same list instance, so it is cleared and refilled in place;
            // assigning a new list to mList would leave the adapter showing the old one.
            mList.clear();
            mList.addAll(list);
            mAdapter.notifyDataSetChanged();
        }
    }
}
