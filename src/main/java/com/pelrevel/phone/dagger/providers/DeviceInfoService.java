/*
 * Builds a DeviceInfo snapshot from any ProvidesDeviceHealth source. It copies the id, type, name,
 * health and icon ids, and turns the problem text resource id into a string.
 */
package com.pelrevel.phone.dagger.providers;

import android.content.Context;

import com.pelrevel.phone.interfaces.ProvidesDeviceHealth;
import com.pelrevel.phone.utils.DeviceInfo;

public class DeviceInfoService {
	private Context context;
	
	public DeviceInfoService(Context context) {
		this.context = context;
	}

	public DeviceInfo createDeviceInfo(ProvidesDeviceHealth deviceHealthProvider){
		String problemName = "";
		
		int problemTextId = deviceHealthProvider.getProblemTextId();
		// Zero means no problem text, so the name stays empty instead of looking up resource 0.
		if(problemTextId != 0){
			problemName = context.getString(problemTextId);
		}
		DeviceInfo deviceInfo = new DeviceInfo(deviceHealthProvider.getId(), deviceHealthProvider.getType(), deviceHealthProvider.getName(),
				deviceHealthProvider.getHealth(), deviceHealthProvider.getDeviceIconId(), problemName, deviceHealthProvider.getProblemIconId());
		return deviceInfo;
	}
}
