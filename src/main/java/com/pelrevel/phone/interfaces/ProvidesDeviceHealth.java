/*
 * Contract for a device that reports its id, type, name, icon, DeviceInfo.Health value and
 * resource ids for a problem icon and text.
 */
package com.pelrevel.phone.interfaces;

import com.pelrevel.phone.utils.DeviceInfo;

public interface ProvidesDeviceHealth
{
	public int getId();
	public int getType();
	public String getName();
	public int getDeviceIconId();
	public DeviceInfo.Health getHealth();
	public int getProblemIconId();
	public int getProblemTextId();
}
