package com.pelrevel.phone.helpers;

import android.app.Activity;
import android.app.Dialog;
import android.view.Window;

import com.pelrevel.phone.R;

/**
 * The helper class for creating a custom dialog window.
 *
 */
public class DialogHelper
{
	
	public static Dialog createCustomDialog(Activity activity, int layoutId, boolean isCancelable)
	{
		Dialog dialog = new Dialog(activity, R.style.CustomDialogBackgroundStyle);
		// The no-title feature must be requested before setContentView, otherwise the framework
		// throws when the feature is requested.
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);	//remove window title
		dialog.setContentView(layoutId);
		dialog.setCancelable(isCancelable);
		
		return dialog;
	}
	
	
}
