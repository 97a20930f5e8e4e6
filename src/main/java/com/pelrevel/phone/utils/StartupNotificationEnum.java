/*
 * Lists the startup stages in order, from initializing to complete or error, each tied to a string
 * resource id for its user-visible description; NONE points at an empty-string resource.
 */
package com.pelrevel.phone.utils;

import com.pelrevel.phone.R;

public enum StartupNotificationEnum {
	
	INITIALIZING_SYSTEM(R.string.startup_begin),
	LOADING_SYSTEM_STATE(R.string.startup_load_system_state),
	FETCHING_SECURITY_EVENTS(R.string.startup_load_security_events),
	LOADING_USER_INFO(R.string.startup_load_user_info),
	FETCHING_SENSOR_STATUS(R.string.startup_load_sensor_status),
	CONFIGURING_DEVICES(R.string.startup_configure_devices),
	FETCHING_CAMERA_INFO(R.string.startup_load_camera_info),
	INITIALIZATION_COMPLETE(R.string.startup_complete),
	INITIALIZATION_ERROR(R.string.startup_error),
	NONE(R.string.empty_string);
	
	/**
	 * An R.string id to resolve through the app's Resources; the field is public and assignable.
	 */
	public int descriptionResourceId;
	
	StartupNotificationEnum(int descriptionResourceId) {
		this.descriptionResourceId = descriptionResourceId;
	}
	
}
