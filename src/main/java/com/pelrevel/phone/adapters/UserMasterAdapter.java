/*
 * Master list for users whose row description comes from UserTypeHelper, looked up by the int in
 * the second display column; key text and selection work as in MasterAdapter.
 */
package com.pelrevel.phone.adapters;

import android.content.Context;
import android.database.Cursor;

import com.pelrevel.phone.utils.UserTypeHelper;

public class UserMasterAdapter extends MasterAdapter {

	public UserMasterAdapter(Context context, Cursor c, String string) {
		super(context, c, string);
	}

	public UserMasterAdapter(Context context, Cursor c) {
		super(context, c);
	}

	@Override
	protected String getDescription(int id) {
		String description = UserTypeHelper.getInstance().getDescription(id);
		return description;
	}

}
