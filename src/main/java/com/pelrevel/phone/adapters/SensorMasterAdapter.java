/*
 * Master list for sensors whose row description comes from SensorTypeHelper, looked up by the int
 * in the second display column; key text and selection work as in MasterAdapter.
 */
package com.pelrevel.phone.adapters;

import android.content.Context;
import android.database.Cursor;

import com.pelrevel.phone.utils.SensorTypeHelper;

public class SensorMasterAdapter extends MasterAdapter {

	public SensorMasterAdapter(Context context, Cursor c, String string) {
		super(context, c, string);
	}

	public SensorMasterAdapter(Context context, Cursor c) {
		super(context, c);
	}

	@Override
	protected String getDescription(int id) {
		String description = SensorTypeHelper.getInstance().getDescriptionBySensorType(id);
		return description;
	}


}
