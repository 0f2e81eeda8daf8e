package com.zendania.DaDa.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Subclasses supply the content shown to the user through createLoadedView.
 */
public abstract class LoadingPage extends FrameLayout {

	public LoadingPage(Context context) {
		super(context);
	}
	
	/**
	 * sub class should implement this method to return the real view
	 * to show to the user.
	 */
	public abstract View createLoadedView(LayoutInflater inflater);
}
