/*
 * Keeps one app-wide loading dialog in a static map under the key LOADING_DIALOG. Each showDialog
 * first calls showMyDialog on the foremost BaseActivity, dismisses any dialog still stored, then
 * builds a non-cancelable dialog from progress_dialog with the loading string, stores it and shows
 * it. dismissDialog undoes this by calling dismissMyDialog on the foremost activity and then
 * removing and dismissing the stored dialog. The int overload first cancels Volley requests tagged
 * "tag__dialog". Exceptions in these steps are caught and dropped, so a missing activity or a
 * failed show is not reported.
 */
package com.zendania.DaDa.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.zendania.DaDa.BaseActivity;
import com.zendania.DaDa.DaDaApplication;
import com.zendania.DaDa.R;

import java.util.HashMap;
import java.util.Map;

public class DialogLoadingUtil
{
	private static final String TAG = "DialogLoadingUtil";
	public static final int LOADING_DIALOG = 1;

	public static Dialog showDialog()
	{
		LogUtils.i(TAG, "showDialog");
        BaseActivity ba = DaDaApplication.getForheadActivity();
		Dialog dialog = null;
		{
            try{
                ba.showMyDialog();
            }catch (Exception e){

            }
            dismissPreviousLoading();
            // This variant builds the dialog on the foremost BaseActivity, while the two-argument
            // one builds it on the activity passed in.
            dialog = getLoadingDialog(ba);
            getDialogMap().put(LOADING_DIALOG, dialog);
            {
                try{
                    dialog.show();
                }catch (Exception e){

                }
            }
		}
		return dialog;
	}

	public static Dialog showDialog(int whichCase, Activity activity)
	{
		LogUtils.i(TAG, "showDialog2");
        BaseActivity ba = DaDaApplication.getForheadActivity();
		Dialog dialog = null;

		{

            try{
                ba.showMyDialog();
            }catch (Exception e){

            }
            // Dismissing the stored dialog before building a new one keeps repeated calls from
            // stacking several loading dialogs on screen.
            dismissPreviousLoading();
            dialog = getLoadingDialog(activity);
            getDialogMap().put(LOADING_DIALOG, dialog);
            {
                try{
                    dialog.show();
                }catch (Exception e){

                }
            }
		}
		return dialog;
	}

	public static void dismissDialog()
	{
        BaseActivity ba = DaDaApplication.getForheadActivity();
        {
            try{
                ba.dismissMyDialog();
            }catch (Exception e){
            }
        }

        try
        {
            Map<Integer, Dialog> map = getDialogMap();
            for (Map.Entry<Integer, Dialog> entry : map.entrySet())
            {
                Dialog dialog = entry.getValue();
                // Only the LOADING_DIALOG key is ever stored, so this loop removes that single
                // entry and dismisses its dialog.
                map.remove(LOADING_DIALOG);
                dialog.dismiss();
            }
        }catch (Exception e){

        }
	}

	public static void dismissDialog(int whichcase){
        try{
            // Volley requests carrying the "tag__dialog" tag are cancelled before the dialog goes
            // away.
            DaDaApplication.getVolleyQueue().cancelAll("tag__dialog");
        }catch (Exception e){

        }

        dismissDialog();
    }

	private static void dismissPreviousLoading()
	{
		Dialog previous = getDialogMap().remove(LOADING_DIALOG);
		if (previous != null)
		{
			try{
				previous.dismiss();
			}catch (Exception e){
			}
		}
	}

	private static Dialog getLoadingDialog(Context context)
	{
		Dialog dialog = null;
        try{
            dialog = getMessageDialog(UIUtils.getString(R.string.str_loading),context);
        }catch (Exception e){}
		return dialog;
	}

	private static Dialog getMessageDialog(String message,Context context) throws Exception
	{

		View v = UIUtils.getLayoutInflater().inflate(R.layout.progress_dialog,
				null);

		TextView tv = (TextView) v.findViewById(R.id.tv_scanning_message);
		tv.setText(message);
        Dialog loadingDialog = new Dialog(context, R.style.loading_dialog);
		// Back presses and outside taps cannot close the dialog; only dismissDialog or
		// dismissPreviousLoading do.
		loadingDialog.setCancelable(false);
		loadingDialog.setContentView(v);
		return loadingDialog;

	}

	/**
	 * Created on first use by getDialogMap and shared by every method here.
	 */
	private static Map<Integer, Dialog> dialogMap;

	private static Map<Integer, Dialog> getDialogMap()
	{
		if (dialogMap == null)
		{
			dialogMap = new HashMap();
		}
		return dialogMap;
	}
}
