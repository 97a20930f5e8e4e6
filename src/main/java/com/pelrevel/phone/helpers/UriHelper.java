/*
 * Converts between device content URIs and device type strings: getDeviceType picks a type name
 * from a URI's second path segment, and getDeviceUri maps a type string through
 * DevicesProvider.DeviceType to a table URI with the row id appended.
 */
package com.pelrevel.phone.helpers;

import android.content.ContentUris;
import android.net.Uri;

import com.pelrevel.phone.database.DevicesProvider;

public class UriHelper
{
	public static String getDeviceType(Uri uri)
	{
		String type = null;
		// Index 1 is the second path segment, so a URI with fewer than two segments throws
		// IndexOutOfBoundsException; a section matching no branch leaves type null.
		String section = uri.getPathSegments().get(1);
		
		if ("controllers".equals(section))
		{
			type = "gctype";
		}
		else if ("sensors".equals(section))
		{
			type = "sensortype";
		}
		else if ("basev3".equals(section))
		{
			type = DevicesProvider.Devices.BASEV3_TYPE;
		}
		else if ("keyfobs".equals(section))
		{
			type = DevicesProvider.Devices.QUARIZO_TYPE;
		}
		
		return type;
	}
	
	
	public static Uri getDeviceUri(int deviceRowId, String deviceType)
	{
		Uri deviceUri = null;
		
		switch (DevicesProvider.DeviceType.fromString(deviceType))
		{
			case CONTROLLER:
				deviceUri = DevicesProvider.Controllers.CONTENT_URI;
				break;
			case SENSOR:
				deviceUri = DevicesProvider.Sensors.CONTENT_URI;
				break;
			case BASEV3:
				deviceUri = DevicesProvider.BaseV3s.CONTENT_URI;
				break;
			case KEYPAD:
				deviceUri = DevicesProvider.Keypads.CONTENT_URI;
				break;
			case QUARIZO:
				deviceUri = DevicesProvider.Keyfobs.CONTENT_URI;
				break;
		}
		
		// Null here means no case matched, so null is returned; otherwise row 5 of a sensor type
		// becomes the sensors content URI followed by /5.
		if (null != deviceUri)
		{
			deviceUri = ContentUris.withAppendedId(deviceUri, deviceRowId);
		}
		
		return deviceUri;
	}
}
