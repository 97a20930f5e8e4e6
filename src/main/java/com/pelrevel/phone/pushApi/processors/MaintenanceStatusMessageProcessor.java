/*
 * Applies a maintenanceStatus push by writing its enabled flag as isMaintenanceMode to the system
 * state content URI.
 */
package com.pelrevel.phone.pushApi.processors;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.util.Log;

import com.pelrevel.phone.PelreVelApplication;
import com.pelrevel.phone.database.SystemStateProvider;

import org.codehaus.jackson.JsonNode;

public class MaintenanceStatusMessageProcessor extends PushApiMessageProcessor
{
	private static final String TAG = MaintenanceStatusMessageProcessor.class.getCanonicalName();


	public MaintenanceStatusMessageProcessor(JsonNode rootNode, PUSH_API_MESSAGE_TYPE pushApiMessageType)
	{
		super(rootNode, pushApiMessageType);
	}


	@Override
	protected void _process(JsonNode rootNode)
	{
		Log.d(TAG, "_process()");

		// An absent enabled field reads as false, which turns maintenance mode off.
		boolean isMaintenanceModeOn = rootNode.findPath("enabled").getBooleanValue();
		ContentValues cv = new ContentValues();
		cv.put("isMaintenanceMode", isMaintenanceModeOn);

		// No selection is passed, so which rows change is left to SystemStateProvider.
		getContentResolver().update(SystemStateProvider.SystemState.CONTENT_URI, cv, null, null);
	}


	/**
	 * Protected so a subclass can supply another resolver; here it comes from the application
	 * context.
	 */
	protected ContentResolver getContentResolver()
	{
		return PelreVelApplication.getInstance().getApplicationContext().getContentResolver();
	}



}
