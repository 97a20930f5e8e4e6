/*
 * A settings screen with no views, refresh call or content URI; on start it stores the
 * "isFirstTime" preference as true and closes its activity right away.
 */
package com.pelrevel.phone.fragments;

import android.content.SharedPreferences;
import android.net.Uri;

import com.pelrevel.phone.PelreVelApplication;

public class DemoFragment extends SettingsFragment {

	@Override
	protected void setupViews() {
	}

	@Override
	protected void makeSettingsRefreshIBPCall() {
	}

	@Override
	protected Uri getContentUri() {
		return null;
	}
	@Override
	public void onStart() {
		super.onStart();
		final SharedPreferences prefs =  PelreVelApplication.getInstance().getApplicationPreferences();
		final String IS_FIRST_TIME = "isFirstTime";
		prefs.edit().putBoolean(IS_FIRST_TIME, true).apply(); 
		getActivity().finish();

	}
}
