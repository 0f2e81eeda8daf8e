/*
 * Three-page pager adapter in which each page's fragment comes from
 * FragmentFactoryOfTab.createFragment by its index. clearTabs and clearOrders forward to the
 * clearAll methods of the tab and order fragment factories.
 */
package com.zendania.DaDa.adapter.order;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.zendania.DaDa.fragment.BaseFragment;
import com.zendania.DaDa.fragment.FragmentFactoryOfOrder;
import com.zendania.DaDa.fragment.FragmentFactoryOfTab;

public class OrderAdapter extends FragmentPagerAdapter {
    public OrderAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public BaseFragment getItem(int i) {
        return FragmentFactoryOfTab.createFragment(i);

    }

    @Override
    public int getCount() {
        // Fixed at three, so createFragment is asked only for indexes 0 to 2.
        return 3;
    }

    public void clearTabs() {
        FragmentFactoryOfTab.clearAll();
    }

    public void clearOrders() {
        FragmentFactoryOfOrder.clearAll();
    }

}
