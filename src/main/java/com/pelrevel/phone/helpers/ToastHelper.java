package com.pelrevel.phone.helpers;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.pelrevel.phone.PelreVelApplication;
import com.pelrevel.phone.R;
import com.pelrevel.phone.utils.DisplayUtils;

/**
 * The helper class which shows a {@link android.widget.Toast} with a
 * custom view.
 * 
 * 
 */
public class ToastHelper
{
	public static final String TAG = ToastHelper.class.getCanonicalName();
	/**
	 * This is created lazily on first use. getInstance does no locking, so a single instance is
	 * guaranteed only when it is called from one thread.
	 */
	private static ToastHelper instance;
	private View view;
	private Toast toast;
	/**
	 * 0 is the value of Toast.LENGTH_SHORT. Each show method sets its own duration before showing
	 * anyway.
	 */
	private int duration = 0;
	
	/**
	 * Private ToastHelper constructor to initialize Toast related stuffs.
	 */
	private ToastHelper()
	{
		initialize();
	}
	
	
	public static ToastHelper getInstance()
	{
		if (instance == null)
		{
			instance = new ToastHelper();
		}
		
		return instance;
	}
	
	
	private void initialize()
	{
		// This uses the application context, so the long-lived singleton keeps no reference to any
		// Activity.
		Context context = PelreVelApplication.getInstance().getApplicationContext();
		
		//create Toast and the custom view
		toast = new Toast(context);
		view = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.toast_custom, null);
		//set position
		toast.setGravity(Gravity.BOTTOM, 0, 0);
		toast.setDuration(duration);
		toast.setView(view);
	}
	
	
	/**
	 * The one Toast and its view are reused, so each call overwrites the icon and text of any
	 * toast still showing.
	 */
	public void showCustomToast(String message, int messageIconId)
	{
		toast.setGravity(Gravity.BOTTOM, 0, 0);
		//get icon and message and add to the toast
		ImageView icon = (ImageView)view.findViewById(R.id.icon);
		icon.setImageResource(messageIconId);
		TextView messageText = (TextView)view.findViewById(R.id.message);
		messageText.setText(message);
		toast.setDuration(Toast.LENGTH_SHORT);
		toast.show();
	}
	
	
	public void showLongCustomToast(String message, int messageIconId)
	{
		toast.setGravity(Gravity.BOTTOM, 0, 0);
		//get icon and message and add to the toast
		ImageView icon = (ImageView)view.findViewById(R.id.icon);
		icon.setImageResource(messageIconId);
		TextView messageText = (TextView)view.findViewById(R.id.message);
		messageText.setText(message);
		toast.setDuration(Toast.LENGTH_LONG);
		toast.show();
	}

	
	public void showInvalidUserCodeToast(String message)
	{
		Context context = PelreVelApplication.getInstance().getApplicationContext();
		//set toast's position according for the screen size
		if(DisplayUtils.isScreenLarge(context))
		{
			int width = DisplayUtils.getScreenWidth(context);
			int height = DisplayUtils.getScreenHeight(context);
			//set toast's position according to the screen size
			toast.setGravity(Gravity.BOTTOM, width/4, height/8);
		}
		else
		{
			int height = DisplayUtils.getScreenHeight(context);
			//set toast's position according to the screen size
			toast.setGravity(Gravity.TOP, 0, height/3);
		}
		
		//show toast
		ImageView icon = (ImageView)view.findViewById(R.id.icon);
		icon.setImageResource(R.drawable.red_mark);
		TextView messageText = (TextView)view.findViewById(R.id.message);
		messageText.setText(message);
		toast.setDuration(Toast.LENGTH_SHORT);
		toast.show();
	}
	
	
	public void dismissToast()
	{
		toast.cancel();
	}
	
}
