/*
 * Pager adapter whose page count and titles come from the given title array. Each page's fragment
 * is built by FragmentFactoryOfOrder from its index plus the type and shangban type passed to the
 * constructor.
 */
package com.zendania.DaDa.adapter.order;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.zendania.DaDa.fragment.BaseFragment;
import com.zendania.DaDa.fragment.FragmentFactoryOfOrder;

public class OrderCenterViewpagerAdapter extends FragmentPagerAdapter {

    private String[] titles = null;
    private int mType = 0;
    private int mShangbanType = 0;

    public OrderCenterViewpagerAdapter(FragmentManager fm, String[] title, int type, int shangban_type) {
        super(fm);
        titles = title;
        mType = type;
        mShangbanType = shangban_type;
    }

    @Override
    public int getCount() {
        return titles.length;
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE marks every page as gone, so notifyDataSetChanged makes the ViewPager
        // rebuild all pages.
        return POSITION_NONE;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public void clearOrders() {
        FragmentFactoryOfOrder.clearAll();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // The modulo keeps the index in range: with three titles, position 4 gives titles[1].
        return titles[position % titles.length];
    }

    @Override
    public BaseFragment getItem(int postion) {
        return FragmentFactoryOfOrder.createFragment(postion, mType, mShangbanType);
    }
}
