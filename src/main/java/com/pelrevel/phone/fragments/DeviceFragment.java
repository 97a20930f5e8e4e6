/*
 * Base for per-device settings screens. newInstance chooses a subclass from the device type in a
 * URI. setupDeviceNameView binds an editable name field that puts the stored name back when
 * cleared and passes real changes to onDeviceNameChanged. The stored name and subtype are read
 * from the first row of currentValuesList, which must be filled first.
 */
package com.pelrevel.phone.fragments;

import android.net.Uri;
import android.os.Bundle;

import com.pelrevel.phone.PelreVelApplication;
import com.pelrevel.phone.database.DevicesProvider;
import com.pelrevel.phone.helpers.UriHelper;
import com.pelrevel.phone.views.DTVEditTextChangedView;

public abstract class DeviceFragment extends SettingsFragment {
	
	protected DTVEditTextChangedView deviceNameText;
	
	PelreVelApplication app = PelreVelApplication.getInstance();
	
	@Override
	protected abstract void setupViews();

	/**
	 * CONTROLLER and BASEV3 share ControllerDetailsFragment. Any other type returns null with no
	 * arguments set, so callers must check for null.
	 */
	public static DeviceFragment newInstance(Uri uri) {
		DeviceFragment fragment = null;
		String deviceType = UriHelper.getDeviceType(uri);
		DevicesProvider.DeviceType dt = DevicesProvider.DeviceType.fromString(deviceType);

		switch (dt) {
		
		case CONTROLLER:
		case BASEV3:
			fragment = new ControllerDetailsFragment();
			break;
		case SENSOR:
			fragment = new SensorDetailsFragment();
			break;
		default:
			break;
		}
		
		Bundle args = new Bundle();
		args.putString("uri", uri.toString());
		
		if (fragment != null) fragment.setArguments(args);
		
		return fragment;
	}
	
	/**
	 * Needs the fragment's view to exist already because it looks up textResId through getView().
	 */
	protected void setupDeviceNameView(int textResId) {
		deviceNameText = (DTVEditTextChangedView) getView().findViewById(textResId);
		deviceNameText.setText(getDeviceName());
		deviceNameText.setOnDoneEditingListener(getNameEditListener());
	}
	
	protected DTVEditTextChangedView.OnDoneEditingListener getNameEditListener() {
		return new DTVEditTextChangedView.OnDoneEditingListener() {
			
			@Override
			public void onTextFieldEmpty() {
				deviceNameText.setText(getDeviceName());
				
			}
			
			@Override
			public void onTextFieldChanged() {
				// Confirming the field without changing the name sends no callback.
				if (!deviceNameText.getText().toString().equals(getDeviceName())) {
					onDeviceNameChanged(deviceNameText.getText().toString());
				}
				
			}
		};
	}
	
	abstract protected void onDeviceNameChanged(String text);
	
	protected int getSubType() {
		return currentValuesList.get(0).getAsInteger("subtype");
	}
	
	protected String getDeviceName() {
		return currentValuesList.get(0).getAsString("name");
	}
}
