/*
 * Builds variants of the DialogTip dialog and shows each one through the activity's framework
 * FragmentManager under a fixed tag per variant. Every call creates a new dialog instance. A click
 * listener is attached only when the caller passes one that is not null.
 */
package com.lantavo.baselib.util;

import android.app.Activity;
import android.view.View;

import com.lantavo.baselib.R;
import com.lantavo.baselib.view.DialogTip;

public class DialogUtil {

    /**
     * Resolves a string resource id and shows it as a plain tip with no listener.
     */
    public static void showMessage(Activity activity,int msgId){
        showTipDialog(activity, activity.getString(msgId));
    }

	/**
	 * The message and the positive button text both come from resources, and a cancel button is
	 * added.
	 */
	public static void showErrorDialog(Activity activity, View.OnClickListener listener){
		DialogTip tip = new DialogTip();
		tip.setMessage(activity.getString(R.string.web_error));
		tip.showCancelButton();
		tip.setPositiveText(activity.getString(R.string.again));
		// When the listener is null, no listener is set, so the dialog's own default click
		// handling applies.
		if(listener!=null)
			tip.setOnClickListener(listener);
		// The fixed tag names the shown fragment inside the FragmentManager.
		tip.show(activity.getFragmentManager(),"web_error_tipDialog");
	}


	public static void showDismissDialog(Activity activity, View.OnClickListener listener,String str){
		DialogTip tip = new DialogTip();
		tip.setMessage(str);
		tip.setPositiveText(activity.getString(R.string.ok));
		if(listener!=null)
			tip.setOnClickListener(listener);
		tip.show(activity.getFragmentManager(),"web_error_Dismiss_Dialog");
	}

	public static void showIconDialog(Activity activity, View.OnClickListener listener,String buttonText,int icon,String str){
		DialogTip tip = new DialogTip();
		tip.setIcon(icon);
		tip.setMessage(str);
		tip.setPositiveText(buttonText);
		if(listener!=null)
			tip.setOnClickListener(listener);
		tip.show(activity.getFragmentManager(),"icon_tipDialog");
	}


	/**
	 * Both button labels come from the caller, and showCancelButton makes the negative one
	 * visible.
	 */
	public static void showTwoButtonDialog(Activity activity, View.OnClickListener listener,String negBtnName,String posBtnName,String msg){
		DialogTip tip = new DialogTip();
		tip.showCancelButton();
		tip.setNegativeText(negBtnName);
		tip.setMessage(msg);
		tip.setPositiveText(posBtnName);
		if(listener!=null)
			tip.setOnClickListener(listener);
		tip.show(activity.getFragmentManager(),"web_two_button_Dialog");
	}

	/**
	 * Only a message is set, with no button text and no listener.
	 */
	public static void showTipDialog(Activity activity,String weatherInfo){
		DialogTip tip = new DialogTip();
		tip.setMessage(weatherInfo);
		tip.show(activity.getFragmentManager(),"tipDialog");
	}

	/**
	 * The same as the two-button form, but with a title and the default negative text.
	 */
	public static void showTitleDialog(Activity activity, View.OnClickListener listener,String buttonText,String title,String msg){
		DialogTip tip = new DialogTip();
		tip.setTitle(title);
		tip.setMessage(msg);
		tip.showCancelButton();
		tip.setPositiveText(buttonText);
		if(listener!=null)
			tip.setOnClickListener(listener);
		tip.show(activity.getFragmentManager(), "title_tipDialog");
	}
}
