package com.pelrevel.phone.helpers;

import android.app.Activity;
import android.widget.Toast;

/**
 * The helper class for notification.
 * <p>
 * Static methods for displaying notification messages to the user.
 * </p>
 * 
 */
public class NotificationHelper
{
	/**
	 * Shows the startup notification to the user as a Toast message.
	 * 
	 * @param activity the current activity.
	 * @param messageId the startup message.
	 */
	public static void showStartupNotification(Activity activity, int messageId)
	{
		// The resource id is resolved to text here; an id that does not exist makes getString
		// throw Resources.NotFoundException.
		String message = activity.getResources().getString(messageId);
		// This goes to the info variant rather than the String startup overload. Both show the
		// same short Toast, so the user sees the same thing.
		showInfoNotification(activity, message);
	}

	
	/**
	 * Shows the startup notification to the user as a Toast message.
	 * 
	 * @param activity the current activity.
	 * @param message the startup message.
	 */
	public static void showStartupNotification(Activity activity, String message)
	{
		Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
	}
	
	
	/**
	 * Shows information notification to the user as a Toast message.
	 * 
	 * @param activity the current activity.
	 * @param messageId the information message.
	 */
	public static void showInfoNotification(Activity activity, int messageId)
	{
		String message = activity.getResources().getString(messageId);
		showInfoNotification(activity, message);
	}

	
	/**
	 * Shows information notification to the user as a Toast message.
	 * 
	 * @param activity the current activity.
	 * @param message the information message.
	 */
	public static void showInfoNotification(Activity activity, String message)
	{
		// Startup, info, alert and confirm notifications all show the same plain short Toast.
		// Callers cannot tell the kinds apart on screen.
		Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
	}
	

	/**
	 * Shows a alert notification to the user as a Toast message.
	 * 
	 * @param activity the current activity.
	 * @param messageId the alert message.
	 */
	public static void showAlertNotification(Activity activity, int messageId)
	{
		String message = activity.getResources().getString(messageId);
		showAlertNotification(activity, message);
	}
	
	
	/**
	 * Shows a alert notification to the user as a Toast message.
	 * 
	 * @param activity the current activity.
	 * @param message the alert message.
	 */
	public static void showAlertNotification(Activity activity, String message)
	{
		Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
	}
	
	
	/**
	 * Shows a confirmation notification to the user as a Toast message.
	 * 
	 * @param activity the current activity.
	 * @param messageId the confirmation message.
	 */
	public static void showConfirmNotification(Activity activity, int messageId)
	{
		String message = activity.getResources().getString(messageId);
		showConfirmNotification(activity, message);
	}

	
	/**
	 * Shows a confirmation notification to the user as a Toast message.
	 * 
	 * @param activity the current activity.
	 * @param message the confirmation message.
	 */
	public static void showConfirmNotification(Activity activity, String message)
	{
		Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
	}
	
	
	/**
	 * Clears the notifications of the given activity; currently does nothing.
	 * 
	 * @param activity the current activity.
	 */
	public static void clearActivityNotifications(Activity activity)
	{
		
	}
	
	
	/**
	 * Private constructor to prevent instantiation of this utility class.
	 */
	private NotificationHelper()
	{
		
	}
}
