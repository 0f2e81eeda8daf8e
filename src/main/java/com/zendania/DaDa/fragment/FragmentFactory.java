/*
 * Builds a new fragment for a selection panel type code. No instance is cached here.
 */
package com.zendania.DaDa.fragment;

public class FragmentFactory {

	public static final int FRAGMENT_TYPE_INVIDATE = -1;
	public static final int FRAGMENT_TYPE_TAB_CAR = 1;
	public static final int FRAGMENT_TYPE_TAB_MESSAGE = 2;

	public static final int FRAGMENT_TYPE_ABOUT_T = 14;

	public static final int FRAGMENT_TYPE_ROUTE = 11;
	public static final int FRAGMENT_TYPE_CITY_CHOOSE = 22;
	public static final int FRAGMENT_TYPE_SELECT_PHOTO = 16;
	public static final int FRAGMENT_TYPE_SELECT_CHAT_DEFAULT = 17;
	public static final int FRAGMENT_TYPE_SELECT_CONTACT_WAY = 26;

	/**
	 * Only types 16, 17 and 26 create a fragment; any other index, such as FRAGMENT_TYPE_ROUTE
	 * (11), returns null.
	 */
	public static BaseFragment createFragment(int index) {
		BaseFragment mContent = null;
		switch (index) {
		case FRAGMENT_TYPE_SELECT_PHOTO:
			mContent = new SelectPhotoFragment();
			break;
		case FRAGMENT_TYPE_SELECT_CHAT_DEFAULT:
			mContent = new SelectChatDefaultFragment();
			break;
		case FRAGMENT_TYPE_SELECT_CONTACT_WAY:
			mContent = new SelectContactWayFragment();
			break;
		}
		return mContent;
	}

}
