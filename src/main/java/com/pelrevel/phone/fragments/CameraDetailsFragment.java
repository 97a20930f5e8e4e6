/*
 * Shows and edits one camera's settings, chosen by selectedCameraId, and pushes each change to the
 * camera service. The camera is reloaded from cameraProvider whenever the view is built, and
 * whenever a CamerasUpdatedEvent arrives while the fragment is resumed; setupViews then copies its
 * values into the switches, spinners and text fields. Listeners write user changes back into
 * selectedCamera, and most of them call sendUpdate. sendUpdate stores the camera locally and runs
 * at most one SET_CAMERA_CONFIG_REQUEST at a time, folding changes made meanwhile into one
 * follow-up request. Edits to wireless security, SSID and password only change selectedCamera;
 * they are sent when the save button is pressed.
 */
package com.pelrevel.phone.fragments;

import android.app.Fragment;
import android.app.FragmentTransaction;
import android.os.Bundle;
import android.text.InputType;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.Views;

import com.pelrevel.phone.PelreVelApplication;
import com.pelrevel.phone.R;
import com.pelrevel.phone.activities.DeviceSettingsActivity;
import com.pelrevel.phone.api.ApiServiceHelper;
import com.pelrevel.phone.dagger.providers.CameraProvider;
import com.pelrevel.phone.database.DevicesProvider;
import com.pelrevel.phone.events.CamerasUpdatedEvent;
import com.pelrevel.phone.events.DeviceDeleteSuccessEvent;
import com.pelrevel.phone.models.Camera;
import com.pelrevel.phone.utils.BusProvider;
import com.pelrevel.phone.utils.CameraSelectedForDelete;
import com.pelrevel.phone.utils.DisplayUtils;
import com.pelrevel.phone.utils.UIUtils;
import com.pelrevel.phone.views.DTVCheckBox;
import com.pelrevel.phone.views.DTVEditTextChangedView;
import com.pelrevel.phone.views.DTVTextView;
import com.squareup.otto.Subscribe;

import java.io.Serializable;

import javax.inject.Inject;

public class CameraDetailsFragment extends Fragment
{
	static final String TAG = CameraDetailsFragment.class.getCanonicalName();
	/**
	 * Bundle key under which the camera ID survives recreation; written in onSaveInstanceState and
	 * read back in onCreate.
	 */
	private static final String STATE_CAMERA_ID = "selected_camera_id";

	/**
	 * Filled by the application's inject call in the constructor, so it is already set when
	 * onCreate runs.
	 */
	@Inject CameraProvider        cameraProvider;
	@InjectView(R.id.wifi_ssid_text)
	DTVEditTextChangedView ssidText;
	@InjectView(R.id.wifi_password_text) DTVEditTextChangedView passwordText;
	@InjectView(R.id.wifi_show_password) DTVCheckBox            showWifiPasswordCheckBox;
	@InjectView(R.id.delete_button_action) TextView deleteButton;
	@InjectView(R.id.btn_save_wireless_info)
	Button saveWirelessInfoButton;
	@InjectView(R.id.camera_name_text) DTVEditTextChangedView deviceNameText;
	TextView                       enabledTextView;
	TextView                       invertTextView;
	TextView                       mirrorTextView;
	TextView                       timestampTextView;
	TextView                       ledEnabledTextView;
	TextView                       startupSnapshotTextView;
	Switch         enabledSwitch;
	Switch         invertSwitch;
	Switch         mirrorSwitch;
	Switch         timestampSwitch;
	Switch         ledEnabledSwitch;
	Switch         startupSnapshotSwitch;
	@InjectView(R.id.image_quality) Spinner imageQuality;
	@InjectView(R.id.brightness) Spinner     brightness;
	@InjectView(R.id.contrast) Spinner       contrast;
	@InjectView(R.id.wifi_security) Spinner  security;
	@InjectView(R.id.triggerActionSpinner) Spinner triggerActionSpinner;
	@InjectView(R.id.ssidEdit) Button        ssidEdit;
	/**
	 * Only read in setupViews; while it is null nothing is hidden there, even on small screens.
	 */
	View                           cameraHeader;

	@InjectView(R.id.divider) View cameraHeaderDivider;
	/**
	 * ID used to load selectedCamera from cameraProvider and to address the setCamera request; it
	 * comes from newInstance or from the saved state.
	 */
	private int selectedCameraId;
	private UIUtils uiUtils = new UIUtils();
	/**
	 * Null until updateCameras finds the camera; the change listeners dereference it, and they are
	 * attached only in setupViews, which runs only once it is non-null.
	 */
	protected Camera selectedCamera;

	/**
	 * sendingUpdate is true while a config request is in flight; pendingUpdate records that
	 * another change arrived meanwhile, so callComplete sends once more.
	 */
	protected boolean pendingUpdate = false;
	protected boolean sendingUpdate = false;

	protected ApiServiceHelper apiHelper;

	/**
	 * Built during field initialization, before the constructor body runs, by the create methods
	 * below.
	 */
	protected DTVEditTextChangedView.OnDoneEditingListener deviceNameEditListener   = createDeviceNameEditListener();
	protected DTVEditTextChangedView.OnDoneEditingListener ssidEditListener         = createSsidEditListener();
	protected DTVEditTextChangedView.OnDoneEditingListener passwordEditListener     = createPasswordEditListener();

	/**
	 * Checked shows the password as plain text and unchecked masks it; both input types keep the
	 * no-suggestions flag. Only the field changes, not selectedCamera.
	 */
	protected CompoundButton.OnCheckedChangeListener       showPasswordListener = new CompoundButton.OnCheckedChangeListener()
	{
		@Override
		public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
		{
			if(!isChecked)
			{
				passwordText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
			}
			else
			{
				passwordText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
			}
		}
	};
	/**
	 * Each switch listener below copies the new state into the matching field of selectedCamera
	 * and calls sendUpdate, so every toggle is sent at once.
	 */
	protected CompoundButton.OnCheckedChangeListener       enabledSwitchListener     = new CompoundButton.OnCheckedChangeListener()
	{
		@Override
		public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
		{
			selectedCamera.setEnabled(isChecked);
			sendUpdate();
		}
	};
	protected CompoundButton.OnCheckedChangeListener       invertSwitchListener      = new CompoundButton.OnCheckedChangeListener()
	{
		@Override
		public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
		{
			selectedCamera.setInvert(isChecked);
			sendUpdate();
		}
	};
	protected CompoundButton.OnCheckedChangeListener       mirrorSwitchListener      = new CompoundButton.OnCheckedChangeListener()
	{
		@Override
		public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
		{
			selectedCamera.setMirror(isChecked);
			sendUpdate();
		}
	};
	protected CompoundButton.OnCheckedChangeListener       timestampSwitchListener   = new CompoundButton.OnCheckedChangeListener()
	{
		@Override
		public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
		{
			selectedCamera.setTimestamp(isChecked);
			sendUpdate();
		}
	};
	protected CompoundButton.OnCheckedChangeListener       ledEnabledSwitchListener  = new CompoundButton.OnCheckedChangeListener()
	{
		@Override
		public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
		{
			selectedCamera.setLed(isChecked);
			sendUpdate();
		}
	};
	protected CompoundButton.OnCheckedChangeListener       startupSnapshotSwitchListener  = new CompoundButton.OnCheckedChangeListener()
	{
		@Override
		public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
		{
			selectedCamera.setShouldTakeStartupSnapshot(isChecked);
			sendUpdate();
		}
	};
	/**
	 * Sends the whole camera, including the SSID, password and security type held in
	 * selectedCamera, and keeps the button disabled until the next SET_CAMERA_CONFIG_REQUEST
	 * completes.
	 */
	protected View.OnClickListener                         saveWirelessInfoClickListener = new View.OnClickListener()
	{
		@Override
		public void onClick(View v)
		{
			// Runs before sendUpdate, so anything triggered by fields losing focus happens before
			// the camera is synchronized.
			releaseFocusFromAllFields();
			saveWirelessInfoButton.setEnabled(false);
			// This one-shot listener is registered before sendUpdate starts the request, and it
			// removes itself on completion whatever the result code or error.
			apiHelper.register(ApiServiceHelper.API_REQUEST_CODE.SET_CAMERA_CONFIG_REQUEST.code, new ApiServiceHelper.ApiListener()
			{
				@Override
				public void onComplete(int resultCode, Serializable data, Exception error)
				{
					apiHelper.unregister(ApiServiceHelper.API_REQUEST_CODE.SET_CAMERA_CONFIG_REQUEST.code, this);
					// The fragment may have been removed while the request ran, so the button is
					// only touched while the fragment is still added.
					if(isAdded())
					{
						saveWirelessInfoButton.setEnabled(true);
					}
				}
			});
			sendUpdate();
		}
	};
	protected AdapterView.OnItemSelectedListener           imageQualityListener          = new AdapterView.OnItemSelectedListener()
	{
		@Override
		public void onItemSelected(AdapterView<?> parent, View view, int position, long id)
		{
			// Quality is stored as the 0-based spinner position itself; setupViews selects
			// getQuality() directly.
			selectedCamera.setQuality(position);
			sendUpdate();
		}

		@Override
		public void onNothingSelected(AdapterView<?> parent)
		{

		}
	};
	protected AdapterView.OnItemSelectedListener           brightnessListener            = new AdapterView.OnItemSelectedListener()
	{
		@Override
		public void onItemSelected(AdapterView<?> parent, View view, int position, long id)
		{
			// Brightness is stored 1-based: position 0 saves 1 and position 4 saves 5. setupViews
			// subtracts 1 when it selects.
			selectedCamera.setBrightness(position+1);
			sendUpdate();
		}

		@Override
		public void onNothingSelected(AdapterView<?> parent)
		{

		}
	};

	protected AdapterView.OnItemSelectedListener           contrastListener                = new AdapterView.OnItemSelectedListener()
	{
		@Override
		public void onItemSelected(AdapterView<?> parent, View view, int position, long id)
		{
			// Contrast uses the same 1-based mapping as brightness.
			selectedCamera.setContrast(position+1);
			sendUpdate();
		}

		@Override
		public void onNothingSelected(AdapterView<?> parent)
		{

		}
	};

	protected AdapterView.OnItemSelectedListener           securityListener            = new AdapterView.OnItemSelectedListener()
	{
		@Override
		public void onItemSelected(AdapterView<?> parent, View view, int position, long id)
		{
			// No sendUpdate here: the security type waits in selectedCamera until the save button
			// sends it.
			selectedCamera.setWirelessSecurityType(position);
		}

		@Override
		public void onNothingSelected(AdapterView<?> parent)
		{

		}
	};

	protected AdapterView.OnItemSelectedListener           triggerListener                = new AdapterView.OnItemSelectedListener()
	{
		@Override
		public void onItemSelected(AdapterView<?> parent, View view, int position, long id)
		{
			// Only position 1 maps to true and any other position stores false, matching the 1/0
			// selection in setupViews.
			selectedCamera.setTriggerActionType(position == 1);
			sendUpdate();
		}

		@Override
		public void onNothingSelected(AdapterView<?> parent)
		{

		}
	};

	/**
	 * The ID is set directly on the instance; it carries over recreation only through
	 * onSaveInstanceState and onCreate.
	 */
	public static CameraDetailsFragment newInstance(int id)
	{
		CameraDetailsFragment fragment = new CameraDetailsFragment();
		fragment.setSelectedCameraId(id);

		return fragment;
	}

	/**
	 * Injection runs in the constructor, so cameraProvider and apiHelper are set before any
	 * lifecycle callback; the application instance must already exist.
	 */
	public CameraDetailsFragment()
	{
		super();
		PelreVelApplication.getInstance().inject(this);
		this.apiHelper = PelreVelApplication.getInstance().getApiServiceHelper();
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// A restored ID replaces the one set by newInstance; without a saved bundle the existing
		// value is kept.
		if(savedInstanceState != null && savedInstanceState.containsKey(STATE_CAMERA_ID))
		{
			this.selectedCameraId = savedInstanceState.getInt(STATE_CAMERA_ID);
		}
	}

	@Override
	public void onSaveInstanceState(Bundle outState)
	{
		super.onSaveInstanceState(outState);
		outState.putInt(STATE_CAMERA_ID, selectedCameraId);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		// Inflate the layout for this fragment
		View v = inflater.inflate(R.layout.fragment_camera_details, container, false);
		// Order matters: the annotated fields must be bound and the row views found before
		// updateCameras, because setupViews writes into all of them.
		Views.inject(this, v);
		this.findViews(v);
		this.updateCameras();

		return v;
	}

	/**
	 * Finds the views that cannot be reached by one unique ID. Each setting row contains a
	 * settings_switch and a switch_label, so the row is found first and then its child is
	 * searched.
	 */
	private void findViews(View v)
	{
		DTVTextView header = (DTVTextView) v.findViewById(R.id.text_setting_header);
		// The header is optional: it gets its title only when it is found.
		if (header != null)
		{
			header.setText(getString(R.string.edit_camera_settings));
		}
		this.enabledSwitch = (Switch) ((View) v.findViewById(R.id.enabled_switch)).findViewById(R.id.settings_switch);
		this.invertSwitch = (Switch) ((View) v.findViewById(R.id.invert_switch)).findViewById(R.id.settings_switch);
		this.mirrorSwitch = (Switch) ((View) v.findViewById(R.id.mirror_switch)).findViewById(R.id.settings_switch);
		this.timestampSwitch = (Switch) ((View) v.findViewById(R.id.timestamp_switch)).findViewById(R.id.settings_switch);
		this.ledEnabledSwitch= (Switch) ((View) v.findViewById(R.id.led_enabled_switch)).findViewById(R.id.settings_switch);
		this.startupSnapshotSwitch= (Switch) ((View) v.findViewById(R.id.startupSnapshot)).findViewById(R.id.settings_switch);

		this.enabledTextView = (TextView) ((View) v.findViewById(R.id.enabled_switch)).findViewById(R.id.switch_label);
		this.invertTextView = (TextView) ((View) v.findViewById(R.id.invert_switch)).findViewById(R.id.switch_label);
		this.mirrorTextView = (TextView) ((View) v.findViewById(R.id.mirror_switch)).findViewById(R.id.switch_label);
		this.timestampTextView = (TextView) ((View) v.findViewById(R.id.timestamp_switch)).findViewById(R.id.switch_label);
		this.ledEnabledTextView = (TextView) ((View) v.findViewById(R.id.led_enabled_switch)).findViewById(R.id.switch_label);
		this.startupSnapshotTextView = (TextView) ((View) v.findViewById(R.id.startupSnapshot)).findViewById(R.id.switch_label);

		View container = v.findViewById(R.id.container_layout);
		container.requestFocus();

	}

	/**
	 * Copies selectedCamera into every control and wires their listeners; selectedCamera must be
	 * non-null, which updateCameras checks. It runs again on each CamerasUpdatedEvent and builds
	 * new spinner adapters each time.
	 */
	protected void setupViews()
	{
		// On screens that are not large, the header and its divider are hidden.
		if(!DisplayUtils.isScreenLarge(PelreVelApplication.getInstance()) && this.cameraHeader != null)
		{
			this.cameraHeader.setVisibility(View.GONE);
			if(cameraHeaderDivider != null)
			{
				this.cameraHeaderDivider.setVisibility(View.GONE);
			}
		}

		// Each control's listener is removed while its value is loaded and attached again
		// afterward, so showing stored values does not write them back or call sendUpdate.
		this.deviceNameText.setOnDoneEditingListener(null);
		this.deviceNameText.setText(selectedCamera.getName());
		this.deviceNameText.setOnDoneEditingListener(this.deviceNameEditListener);

		this.enabledSwitch.setOnCheckedChangeListener(null);
		this.enabledSwitch.setChecked(selectedCamera.isEnabled());
		this.enabledTextView.setText("Enabled");
		setupSwitch(this.enabledSwitch, this.enabledSwitchListener);

		this.invertSwitch.setOnCheckedChangeListener(null);
		this.invertSwitch.setChecked(selectedCamera.getInvert());
		this.invertTextView.setText("Flip Video");
		setupSwitch(this.invertSwitch, this.invertSwitchListener);

		this.mirrorSwitch.setOnCheckedChangeListener(null);
		this.mirrorSwitch.setChecked(selectedCamera.getMirror());
		this.mirrorTextView.setText("Mirror Video");
		setupSwitch(this.mirrorSwitch, this.mirrorSwitchListener);

		this.timestampSwitch.setOnCheckedChangeListener(null);
		this.timestampSwitch.setChecked(selectedCamera.getTimestamp());
		this.timestampTextView.setText("Overlay Timestamp");
		setupSwitch(this.timestampSwitch, this.timestampSwitchListener);

		this.ledEnabledSwitch.setOnCheckedChangeListener(null);
		this.ledEnabledSwitch.setChecked(selectedCamera.getLed());
		this.ledEnabledTextView.setText("Enable Status LED");
		setupSwitch(this.ledEnabledSwitch, this.ledEnabledSwitchListener);

		this.startupSnapshotSwitch.setOnCheckedChangeListener(null);
		this.startupSnapshotSwitch.setChecked(selectedCamera.getShouldTakeStartupSnapshot());
		this.startupSnapshotTextView.setText("Snapshots on Login");
		setupSwitch(this.startupSnapshotSwitch, this.startupSnapshotSwitchListener);

		this.showWifiPasswordCheckBox.setOnCheckedChangeListener(null);
		this.showWifiPasswordCheckBox.setChecked(false);
		this.showWifiPasswordCheckBox.setOnCheckedChangeListener(this.showPasswordListener);

		// A stored literal string "null" is treated as no SSID: it is cleared in the camera and
		// the field shows empty text.
		if(selectedCamera.getSsid() != null && selectedCamera.getSsid().equals("null"))
		{
			selectedCamera.setSsid(null);
		}

		this.ssidText.setOnDoneEditingListener(null);
		this.ssidText.setText(selectedCamera.getSsid() == null ? "" : selectedCamera.getSsid());
		this.ssidText.setOnDoneEditingListener(this.ssidEditListener);

		// The same normalization applies to the wireless password.
		if(selectedCamera.getWirelessPassword() != null && selectedCamera.getWirelessPassword().equals("null"))
		{
			selectedCamera.setWirelessPassword(null);
		}

		this.passwordText.setOnDoneEditingListener(null);
		this.passwordText.setText(selectedCamera.getWirelessPassword() == null ? "" : selectedCamera.getWirelessPassword());
		this.passwordText.setOnDoneEditingListener(this.passwordEditListener);
		
		// setOnClickListener replaces any earlier listener, so repeated refreshes leave a single
		// handler.
		this.saveWirelessInfoButton.setOnClickListener(this.saveWirelessInfoClickListener);

		ArrayAdapter<CharSequence> imageQualityArrayAdapter = new ArrayAdapter<CharSequence>(getActivity(), R.layout.spinner_item_setting, getResources().getStringArray(R.array.image_quality));
		imageQualityArrayAdapter.setDropDownViewResource(R.layout.spinner_textview_smaller);
		this.imageQuality.setOnItemSelectedListener(null);
		this.imageQuality.setAdapter(imageQualityArrayAdapter);
		// The stored quality is used as the 0-based position, and the selection is made without
		// animation.
		this.imageQuality.setSelection(selectedCamera.getQuality(), false);
		setupSpinner(this.imageQuality, this.imageQualityListener);

		ArrayAdapter<CharSequence> brightnessArrayAdapter = new ArrayAdapter<CharSequence>(getActivity(), R.layout.spinner_item_setting, getResources().getStringArray(R.array.camera_brightness));
		brightnessArrayAdapter.setDropDownViewResource(R.layout.spinner_textview_smaller);
		this.brightness.setOnItemSelectedListener(null);
		this.brightness.setAdapter(brightnessArrayAdapter);
		// Stored brightness is 1-based, so a value of 3 selects position 2; contrast below uses
		// the same offset.
		this.brightness.setSelection(selectedCamera.getBrightness() - 1, false);
		setupSpinner(this.brightness, this.brightnessListener);

		ArrayAdapter<CharSequence> contrastArrayAdapter = new ArrayAdapter<CharSequence>(getActivity(), R.layout.spinner_item_setting, getResources().getStringArray(R.array.camera_contrast));
		contrastArrayAdapter.setDropDownViewResource(R.layout.spinner_textview_smaller);
		this.contrast.setOnItemSelectedListener(null);
		this.contrast.setAdapter(contrastArrayAdapter);
		this.contrast.setSelection(selectedCamera.getContrast() - 1, false);
		setupSpinner(this.contrast, this.contrastListener);

		ArrayAdapter<CharSequence> securityArrayAdapter = new ArrayAdapter<CharSequence>(getActivity(), R.layout.spinner_item_setting, getResources().getStringArray(R.array.camera_security));
		securityArrayAdapter.setDropDownViewResource(R.layout.spinner_textview_smaller);
		this.security.setOnItemSelectedListener(null);
		this.security.setAdapter(securityArrayAdapter);
		// The stored choice is set before securityListener is attached.
		this.security.setSelection(selectedCamera.getWirelessSecurityType(), false);
		setupSpinner(this.security, this.securityListener);

		ArrayAdapter<CharSequence> triggerActionArrayAdapter = new ArrayAdapter<CharSequence>(getActivity(), R.layout.spinner_item_setting, getResources().getStringArray(R.array.trigger_action));
		triggerActionArrayAdapter.setDropDownViewResource(R.layout.spinner_textview_smaller);
		this.triggerActionSpinner.setOnItemSelectedListener(null);
		this.triggerActionSpinner.setAdapter(triggerActionArrayAdapter);
		// true selects position 1 and false selects position 0.
		this.triggerActionSpinner.setSelection(selectedCamera.getTriggerActionType() ? 1 : 0, false);
		setupSpinner(this.triggerActionSpinner, triggerListener);

		this.ssidEdit.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View view)
			{
				openSsidDialog();
			}
		});

		// Without an action bar the delete action is shown in the layout. The click only posts
		// CameraSelectedForDelete with the camera's ID and name, leaving the deletion to the
		// subscriber.
		if(getActivity().getActionBar() == null)
		{
			deleteButton.setVisibility(View.VISIBLE);
			deleteButton.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View view)
				{
					BusProvider.getInstance().post(new CameraSelectedForDelete(selectedCamera.getId(), selectedCamera.getName()));
				}
			});
		}
	}

	@Override
	public void onResume()
	{
		super.onResume();
		// Bus events, including CamerasUpdatedEvent, are only received between onResume and
		// onPause.
		BusProvider.getInstance().register(this);
	}

	@Override
	public void onPause()
	{
		super.onPause();
		BusProvider.getInstance().unregister(this);
	}

	/**
	 * Emptying the name restores the stored name. A new name that differs from the stored one is
	 * saved and sent through onDeviceNameChanged; equal text does nothing, so confirming the same
	 * name sends no request.
	 */
	@SuppressWarnings("SimplifiableIfStatement")
	protected DTVEditTextChangedView.OnDoneEditingListener createDeviceNameEditListener()
	{
		return new DTVEditTextChangedView.OnDoneEditingListener()
		{
			@Override
			public void onTextFieldEmpty()
			{
				deviceNameText.setText(selectedCamera.getName());
			}

			@Override
			public void onTextFieldChanged()
			{
				if(!deviceNameText.getText().toString().equals(selectedCamera.getName()))
					onDeviceNameChanged(deviceNameText.getText().toString());
			}
		};
	}

	/**
	 * Unlike the name listener, SSID edits only change selectedCamera and reach the camera when
	 * the save button sends the update. Emptying the field puts the stored SSID back.
	 */
	protected DTVEditTextChangedView.OnDoneEditingListener createSsidEditListener()
	{
		return new DTVEditTextChangedView.OnDoneEditingListener()
		{
			@Override
			public void onTextFieldEmpty()
			{
				ssidText.setText(selectedCamera.getSsid());
			}

			@Override
			public void onTextFieldChanged()
			{
				if(!ssidText.getText().toString().equals(selectedCamera.getSsid()))
					selectedCamera.setSsid(ssidText.getText().toString());
			}
		};
	}

	/**
	 * Same rule as the SSID: empty restores the stored value, and a different value is kept in
	 * selectedCamera without sending.
	 */
	protected DTVEditTextChangedView.OnDoneEditingListener createPasswordEditListener()
	{
		return new DTVEditTextChangedView.OnDoneEditingListener()
		{
			@Override
			public void onTextFieldEmpty()
			{
				passwordText.setText(selectedCamera.getWirelessPassword());
			}

			@Override
			public void onTextFieldChanged()
			{
				if(!passwordText.getText().toString().equals(selectedCamera.getWirelessPassword()))
						selectedCamera.setWirelessPassword(passwordText.getText().toString());
			}
		};
	}

	/**
	 * Sends immediately, unlike the wireless fields.
	 */
	protected void onDeviceNameChanged(String newName)
	{
		selectedCamera.setName(newName);
		sendUpdate();
	}

	public void setSelectedCamera(Camera selectedCamera)
	{
		this.selectedCamera = selectedCamera;
	}

	/**
	 * Stores the camera through cameraProvider on every call, then either starts a request or
	 * marks one as pending. Example: a toggle starts a request; two more toggles during it only
	 * set pendingUpdate; on completion one more request goes out carrying both changes.
	 */
	protected void sendUpdate()
	{
		Log.v(TAG, "sending camera update");
		cameraProvider.synchronizeCamera(selectedCamera);
		if(sendingUpdate)
		{
			pendingUpdate = true;
		}
		else
		{
			sendingUpdate = true;
			registerForUpdate();
		}
	}

	/**
	 * A fresh completion listener is registered for each request, then setCamera is asked to send
	 * the camera identified by selectedCameraId.
	 */
	protected void registerForUpdate()
	{
		apiHelper.register(ApiServiceHelper.API_REQUEST_CODE.SET_CAMERA_CONFIG_REQUEST.code, new ApiServiceHelper.ApiListener()
		{
			@Override
			public void onComplete(int resultCode, Serializable data, Exception error)
			{
				Log.v(TAG, "update complete");
				callComplete();
			}
		});
		apiHelper.setCamera(getActivity(), selectedCameraId);
	}

	/**
	 * Unregisters by request code alone, then clears the in-flight flag before sending again, so
	 * the follow-up takes the request-starting branch of sendUpdate.
	 */
	protected void callComplete()
	{
		apiHelper.unregister(ApiServiceHelper.API_REQUEST_CODE.SET_CAMERA_CONFIG_REQUEST.code);
		sendingUpdate = false;
		if(pendingUpdate)
		{
			pendingUpdate = false;
			sendUpdate();
		}
	}

	@Subscribe
	public void camerasUpdated(CamerasUpdatedEvent event)
	{
		updateCameras();
	}

	/**
	 * Reloads the camera by ID and rebuilds the controls; a missing camera is handled as one that
	 * was removed.
	 */
	private void updateCameras()
	{
		this.selectedCamera = this.cameraProvider.getCamera(selectedCameraId);

		if(selectedCamera != null)
		{
			this.setupViews();
		}
		// The camera no longer exists
		else
		{
			// If this is the DeviceSettingsActivity, post an event
			if(getActivity() instanceof DeviceSettingsActivity)
			{
				BusProvider.getInstance().post(new DeviceDeleteSuccessEvent(DevicesProvider.DeviceType.CAMERA, selectedCameraId));
			}
			// Otherwise, remove this fragment
			else
			{
				FragmentTransaction transaction = getFragmentManager().beginTransaction();
				transaction.remove(this);
				// State loss is allowed so the removal still commits if the fragment's state has
				// already been saved.
				transaction.commitAllowingStateLoss();
			}
		}
	}

	protected void setupSwitch(Switch sw, CompoundButton.OnCheckedChangeListener listener)
	{
		uiUtils.setupSwitch(getActivity(), this, sw, listener);
	}

	protected void setupSpinner(Spinner spinner, AdapterView.OnItemSelectedListener listener)
	{
		this.uiUtils.setOnItemSelectedListener(spinner, listener);
	}

	protected void releaseFocusFromAllFields()
	{
		uiUtils.releaseFocusFromAllFields(this);
	}

	public void setSelectedCameraId(int selectedCameraId)
	{
		this.selectedCameraId = selectedCameraId;
	}

	public int getSelectedCameraId()
	{
		return selectedCameraId;
	}

	private void openSsidDialog()
	{
		// The tag lookup keeps a second dialog from opening while one is shown, and nothing opens
		// before the camera is loaded.
		if(selectedCamera != null && getFragmentManager().findFragmentByTag(CameraChooseNetworkDialogFragment.TAG) == null)
		{
			CameraChooseNetworkDialogFragment frag = CameraChooseNetworkDialogFragment.newInstance(selectedCamera.getId());
			frag.setOnCameraSsidSelectedListener(new CameraChooseNetworkDialogFragment.OnCameraSsidSelectedListener()
			{
				@Override
				public void onChanged(int cameraId, String ssid)
				{
					Log.d(TAG, "cameraId: " + String.valueOf(cameraId) + " Selected SSID: " + ssid);
					// A chosen network replaces the SSID text, a null SSID shows empty text, and
					// the password field is cleared and focused for entry.
					ssidText.setText((ssid == null) ? "" : ssid);
					passwordText.setText("");
					passwordText.requestFocus();
				}
			});
			frag.show(getFragmentManager(), CameraChooseNetworkDialogFragment.TAG);
		}
	}
}
