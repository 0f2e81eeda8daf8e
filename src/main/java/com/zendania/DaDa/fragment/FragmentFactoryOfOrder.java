/*
 * Chooses and caches the order list fragment for a tab. getType maps the tab index to a fragment
 * type from whether the current user is a driver and, for passengers, the order center type.
 * createFragment returns the cached fragment for that type or builds one. The cache is static and
 * shared by every caller until clearAll empties it.
 */
package com.zendania.DaDa.fragment;

import android.annotation.SuppressLint;

import com.zendania.DaDa.DaDaApplication;
import com.zendania.DaDa.fragment.order.OrdersDriverFragment;
import com.zendania.DaDa.fragment.order.OrdersFragmentCanRob;
import com.zendania.DaDa.fragment.order.OrdersFragmentFreeWay;
import com.zendania.DaDa.fragment.order.OrdersFragmentINGPA;

import java.util.HashMap;
import java.util.Map;

public class FragmentFactoryOfOrder {
	public static final int TYPE_F_S = 0;
	public static final int TYPE_ING = 1;
	public static final int TYPE_ED = 2;
	public static final int TYPE_F_S_ps_can_rob = 3;
	public static final int TYPE_ING_ps = 4;
	public static final int TYPE_ED_ps = 5;
	public static final int TYPE_F_S_ps_by_way = 6;

	public static final int TAB_F_S = 0;
	public static final int TAB_ING = 1;
	public static final int TAB_ED = 2;

	/**
	 * Keyed by fragment type only, so a fragment built for one shangbanType is returned again for
	 * later calls with a different shangbanType.
	 */
	@SuppressLint("UseSparseArrays")
	private static Map<Integer, BaseFragment> mFragmentCache = new HashMap<Integer, BaseFragment>();

	/**
	 * 
	 * @param baseIndex
	 *            下面point的index
	 * @param orderCenterType
	 *            用户选择的订单中心类型
	 * @param shangbanType
	 *            当前抢单页面的上班类型
	 * @return
	 */
	public static BaseFragment createFragment(int baseIndex, int orderCenterType, int shangbanType) {
		BaseFragment fragment = null;

		// Needs DaDaApplication's current user to be set, because getType calls isDriver on it.
		int type = getType(baseIndex, orderCenterType);
		fragment = mFragmentCache.get(type);
		// A type of -1 gets no fragment from the switch, so null is cached and returned.
		if (fragment == null) {
			switch (type) {
			case TYPE_F_S:
			case TYPE_ING:
			case TYPE_ED:
				fragment = new OrdersDriverFragment(type);
				break;
			case TYPE_F_S_ps_can_rob:
				fragment = new OrdersFragmentCanRob(type, shangbanType);
				break;
			case TYPE_ING_ps:
				fragment = new OrdersFragmentINGPA(type);
				break;
			case TYPE_ED_ps:
				fragment = new OrdersFragmentINGPA(type);
				break;
			case TYPE_F_S_ps_by_way:
				fragment = new OrdersFragmentFreeWay(type, shangbanType);
				break;
			default:
				break;

			}

			mFragmentCache.put(type, fragment);

		}
		return fragment;
	}

	/**
	 * Drops every cached fragment, so the next createFragment call builds new ones, for example
	 * after the user changes.
	 */
	public static final void clearAll() {
		mFragmentCache.clear();
	}

	/**
	 * 由tab位置和订单中心类型得到fragment类型
	 * 
	 * @param baseIndex
	 * @param orderCenterType
	 * @return
	 */
	private static int getType(int baseIndex, int orderCenterType) {
		boolean isDriver = DaDaApplication.getInstance().getCurrentUser()
				.isDriver();

		int type = -1;

		// Drivers: tab 0 gives TYPE_ING (1) and tab 1 gives TYPE_ED (2); tab 2 gives -1.
		if (isDriver) {
			switch (baseIndex) {
			case TAB_F_S:
				type = TYPE_ING;
				break;
			case TAB_ING:
				type = TYPE_ED;
				break;
			default:
				break;

			}
		} else {
			// 乘客
			if (2 == orderCenterType) {
				switch (baseIndex) {
				case TAB_F_S:
					type = TYPE_F_S_ps_can_rob;
					break;
				case TAB_ING:
					type = TYPE_F_S_ps_by_way;
					break;
				default:
					break;

				}
			} else {
				// Any orderCenterType other than 2 maps tab 0 to TYPE_ING_ps (4) and tab 1 to
				// TYPE_ED_ps (5).
				switch (baseIndex) {
				case TAB_F_S:
					type = TYPE_ING_ps;
					break;
				case TAB_ING:
					type = TYPE_ED_ps;
					break;
				default:
					break;

				}

			}

		}
		return type;

	}
}
