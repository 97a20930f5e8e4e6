/*
 * Shows a progress dialog while a new device is added, queuing the server's instructions and
 * showing them in a two-panel flipper on a timed loop. Otto bus events, received only between
 * onResume and onPause, fill the instruction queue and set the didAddComplete and abortProcedure
 * flags. InstructionsHandler, started in onActivityCreated, reads those flags on each tick. Once
 * the add completes without an abort, the loop sends a default configuration for the device type.
 * It then dismisses the dialog when onNewDeviceFound matches the new device, or, for a quarizo, on
 * the next idle tick. Cancelling tells the API helper to stop the add, then dismisses the dialog.
 */
package com.pelrevel.phone.fragments;

import android.app.Fragment;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.pelrevel.phone.PelreVelApplication;
import com.pelrevel.phone.R;
import com.pelrevel.phone.api.ApiServiceHelper;
import com.pelrevel.phone.api.services.ApiService;
import com.pelrevel.phone.dagger.providers.AddDeviceProvider;
import com.pelrevel.phone.database.DevicesProvider;
import com.pelrevel.phone.events.DeviceAddCanceledEvent;
import com.pelrevel.phone.events.DeviceAddFailedEvent;
import com.pelrevel.phone.events.DeviceAddSuccessEvent;
import com.pelrevel.phone.events.DeviceConfigCompletionEvent;
import com.pelrevel.phone.events.LossOfNetworkEvent;
import com.pelrevel.phone.events.SettingsEvents;
import com.pelrevel.phone.interfaces.DialogDismissListener;
import com.pelrevel.phone.utils.BusProvider;
import com.pelrevel.phone.utils.SensorTypeHelper;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

import java.lang.ref.WeakReference;
import java.util.LinkedList;
import java.util.Set;
import java.util.TreeSet;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.inject.Inject;

public class AddDeviceProgressDialogFragment extends DeviceMonitoringDialogFragment {

	public static final String TAG = AddDeviceProgressDialogFragment.class.getCanonicalName();
	/**
	 * Filled by the injection call in onCreate, so it is null before onCreate has run.
	 */
	@Inject AddDeviceProvider addDeviceProvider;

	private DialogDismissListener dismissListener;

	SensorTypeHelper sensorTypeHelper = SensorTypeHelper.getInstance();

	// Receive Sensor details
	DevicesProvider.DeviceType deviceType;
	/**
	 * Register subtype code from the success event; SensorTypeHelper uses it to derive the default
	 * name, the subtype value and the chime setting.
	 */
	int deviceSubType;

	/**
	 * FIFO of texts waiting to be shown; only back-to-back duplicates are dropped, through
	 * lastUserInstruction.
	 */
	LinkedList<String> instructionsQueue = new LinkedList<String>();
	/**
	 * Set by either the success event or the failure event; the handler acts on it only once the
	 * queue is empty.
	 */
	boolean didAddComplete;
	String lastUserInstruction;
	Handler instructionsHandler;
	ApiServiceHelper apiHelper = PelreVelApplication.getInstance().getApiServiceHelper();

	// Sent to server
	String suggestedName = "";

	// Tracked
	boolean receivedNewDevice = false;
	/**
	 * Set once sendConfig runs, so the configuration goes out at most once per dialog.
	 */
	boolean wasConfigSent = false;
	boolean abortProcedure = false;

	// Animations
	ViewFlipper deviceAddViewFlipper;
	TextView deviceAdd1TextView;
	TextView deviceAdd2TextView;
	private ImageView spinningAddDeviceImageView = null;
	private Animation infiniteRotateCenterAnimation = null;

	public AddDeviceProgressDialogFragment() {
	}

	public static AddDeviceProgressDialogFragment newInstance(String deviceTitle, DevicesProvider.DeviceType deviceType) {
		AddDeviceProgressDialogFragment f = new AddDeviceProgressDialogFragment();

		Bundle args = new Bundle();
		args.putString("title", deviceTitle);
		// The type is stored as its string name, so the bundle survives re-creation; deviceType
		// must be non-null because toString is called on it.
		args.putString("deviceType", deviceType.toString());
		f.setArguments(args);

		return f;
	}

	/**
	 * Quarizo variant. "userId" becomes the quarizo config's userIndex, so the sensor factory leaves
	 * it null.
	 */
	public static AddDeviceProgressDialogFragment newInstance(String deviceTitle, String userId) {
		AddDeviceProgressDialogFragment f = new AddDeviceProgressDialogFragment();

		Bundle args = new Bundle();
		args.putString("title", deviceTitle);
		args.putString("deviceType", DevicesProvider.DeviceType.QUARIZO.toString());
		args.putString("userId", userId);
		f.setArguments(args);

		return f;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		didAddComplete = false;
		instructionsHandler = new InstructionsHandler(this);
		// Message 0 starts the instruction loop right away; from then on the handler reschedules
		// itself.
		instructionsHandler.sendEmptyMessage(0);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		((PelreVelApplication) getActivity().getApplication()).inject(this);
		setStyle(STYLE_NO_FRAME, R.style.PelreVel_Theme_Dialog);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return getDialogView(container);
	}

	private View getDialogView(ViewGroup container) {
		View rootView = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_add_device, container, false);

		// The layout holds both a selection area and a status area; this dialog shows only the
		// status part.
		rootView.findViewById(R.id.deviceAddStatusLinearLayout).setVisibility(View.VISIBLE);
		rootView.findViewById(R.id.deviceAddSelectionRelativeLayout).setVisibility(View.GONE);

		deviceAddViewFlipper = (ViewFlipper) rootView.findViewById(R.id.deviceAddViewFlipper);
		deviceAdd1TextView = (TextView) rootView.findViewById(R.id.deviceAdd1TextView);
		deviceAdd2TextView = (TextView) rootView.findViewById(R.id.deviceAdd2TextView);

		spinningAddDeviceImageView = (ImageView) rootView.findViewById(R.id.spinningAddDeviceImageView);
		infiniteRotateCenterAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.infinite_rotate_center);

		String deviceTitle = getDeviceTitle();
		TextView titleTextView = (TextView) rootView.findViewById(R.id.titleTextView);
		// The title reads as the searching string, a space, then the device title from the
		// arguments.
		titleTextView.setText(getActivity().getResources().getString(R.string.add_new_device_searching) + " "
				+ deviceTitle);

		TextView cancelButtonTextView = (TextView) rootView.findViewById(R.id.cancelButtonTextView);
		final String deviceType = getArguments().getString("deviceType");
		setupCancelAction(cancelButtonTextView, deviceType);

		return rootView;
	}

	public String getDeviceTitle() {
		return getArguments().getString("title");
	}

	public void setupCancelAction(TextView cancelBtn, final String deviceType) {
		cancelBtn.setVisibility(View.VISIBLE);
		cancelBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// The API is told to stop the add before the dialog closes; the type string was
				// captured when the listener was set up.
				onDialogCanceled(deviceType);
				dismiss();
			}
		});
	}

	protected void onDialogCanceled(String deviceType) {
		// SENSOR and CONTROLLER share the sensor cancel call; only QUARIZO also posts
		// DeviceAddCanceledEvent, and any other type gets only the dismiss.
		switch (DevicesProvider.DeviceType.fromString(deviceType)) {
			case SENSOR:
			case CONTROLLER:
				apiHelper.cancelAddSensor(getActivity());
				break;
			case QUARIZO:
				apiHelper.cancelAddQuarizo(getActivity());
				getBusProviderInstance().post(new DeviceAddCanceledEvent());
				break;
		}
	}

	protected Bus getBusProviderInstance() {
		return BusProvider.getInstance();
	}

	@Subscribe
	public void onUserInstructions(ApiService.UserInstructionsEvent event) {
		Log.v(TAG, "onUserInstructions");

		if (event.hasInstructions()) {
			String userInstruction = event.getInstructions();
			if (!userInstruction.equals(lastUserInstruction)) {
				addUserInstruction(userInstruction);
			}
		}
	}

	protected void addUserInstruction(String userInstruction) {
		// Only a change from the previous text is queued: events "A", "A", "B", "A" queue "A",
		// "B", "A".
		if (lastUserInstruction == null || !userInstruction.equals(lastUserInstruction)) {
			instructionsQueue.add(userInstruction);
			lastUserInstruction = userInstruction;
		}
	}

	@Subscribe
	public void onDeviceAddCompleted(DeviceAddSuccessEvent event) {
		// Uninitialized events are ignored; the recorded type and subtype later choose the config
		// path and the default name.
		if (event.isInitialized()) {
			Log.v(TAG, "onDeviceAddCompleted: " + event);
			deviceType = event.getDeviceType();
			deviceSubType = event.getSubtype();
			didAddComplete = true;
		}
	}

	@Subscribe
	public void onDeviceConfigComplete(DeviceConfigCompletionEvent event) {
		if (event.isInitialized()) {
			addUserInstruction(event.getMessage());
			// The message is queued either way; a failure sets abort so the loop stops once the
			// message has been shown, but didAddComplete is left unchanged.
			if (!event.isSuccess()) {
				abortProcedure = true;
			}
		}
	}

	@Subscribe
	public void onDeviceAddFailed(DeviceAddFailedEvent event) {
		if (event.isInitialized()) {
			addUserInstruction(event.getErrorMessage());
			// Setting both flags keeps the handler from sending a config, and it halts once the
			// queue is drained.
			didAddComplete = true;
			abortProcedure = true;
		}
	}

	public boolean hasMoreInstructions() {
		return instructionsQueue.size() > 0;
	}

	protected void showNextInstruction() {
		spinningAddDeviceImageView.setVisibility(View.VISIBLE);
		spinningAddDeviceImageView.startAnimation(infiniteRotateCenterAnimation);
		// Requires a non-empty queue, since removeFirst throws otherwise; the handler checks
		// hasMoreInstructions before calling this.
		String instruction = instructionsQueue.removeFirst();
		View current = deviceAddViewFlipper.getCurrentView();
		// The text goes into whichever of the two TextViews is not on screen, then the flipper
		// moves to it, so the old text stays visible until the new one is in place.
		TextView hiddenText = (current == deviceAdd1TextView) ? deviceAdd2TextView : deviceAdd1TextView;
		hiddenText.setText(instruction);
		deviceAddViewFlipper.showNext();
	}

	@Override
	public void onPause() {
		super.onPause();
		// Bus events that arrive while paused are not received, though the handler keeps ticking.
		BusProvider.getInstance().unregister(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		BusProvider.getInstance().register(this);
	}

	private void sendConfig() {
		// Types other than these three send nothing, yet wasConfigSent is still set, so the loop
		// moves on to waiting for the device.
		switch (deviceType) {
			case SENSOR:
			case CONTROLLER:
				sendSensorConfig();
				break;
			case QUARIZO:
				sendQuarizoConfig();
				break;
		}
		wasConfigSent = true;
	}

	private void sendSensorConfig() {
		suggestedName = getNextAvailableDefaultSensorName();
		ContentValues values = new ContentValues();
		values.put("name", suggestedName);

		values.put("subtype", SensorTypeHelper.getInstance().regToSensorType(deviceSubType));

		// Set Defaults
		int defaultSensorPlacement = 0;
		values.put("placement", defaultSensorPlacement);

		String defaultSensorEntryDelay = "30";
		values.put("entrydelay", defaultSensorEntryDelay);

		String defaultSensorTriggering = "internal";
		values.put("triggering", defaultSensorTriggering);

		int sensorChimeEnabled = 1;
		// Chime defaults to 1 and is set to 0 when the subtype maps to a motion sensor.
		if (SensorTypeHelper.getInstance().isMotionSensor(SensorTypeHelper.getInstance().regToSensorType(deviceSubType))) {
			sensorChimeEnabled = 0;
		}

		values.put("chimeenabled", sensorChimeEnabled);

		apiHelper.sendSensorConfig(getActivity(), values);
	}

	/**
	 * Fixed quarizo defaults. userIndex comes from the "userId" argument.
	 */
	protected void sendQuarizoConfig() {
		ContentValues values = new ContentValues();
		values.put("quarizoIndex", "0");
		values.put("userIndex", getArguments().getString("userId"));
		values.put("chirp", true);
		values.put("panic", true);
		values.put("button0", "4");
		values.put("button1", "1");
		values.put("button2", "4");
		values.put("button3", "2");
		values.put("panicMask", "12");
		apiHelper.sendQuarizoConfig(getActivity(), values);
	}

	private String getNextAvailableDefaultSensorName() {
		String sensorSearchPrefix = "Sensor";
		// The name prefix is the subtype's short description, or "Sensor" when the helper has no
		// description for the subtype.
		String subTypeDescription = SensorTypeHelper.getInstance().getDescriptionByRegType(deviceSubType);
		if (subTypeDescription == null) {
			subTypeDescription = sensorSearchPrefix;
		} else {
			subTypeDescription = SensorTypeHelper.getInstance().getShortDescription(deviceSubType);
		}

		// Fetches the names of existing sensor-type devices that begin with the prefix followed by
		// a space.
		Cursor c = getActivity().getContentResolver().query(
				DevicesProvider.Devices.CONTENT_URI,
				new String[] {
					"name"
				},
				"type = 'sensortype' AND name LIKE '" + subTypeDescription + " %'",
				null,
				null);

		Set<Integer> existingSensorIds = new TreeSet<Integer>();
		// Case-insensitive, and captures the digits that end the name; a name such as "Sensor 2a"
		// does not match and is skipped.
		Pattern sensorLabelPattern = Pattern.compile("(?i)" + subTypeDescription + " (\\d+)$");
		while (c.moveToNext()) {
			String sensorName = c.getString(c.getColumnIndexOrThrow("name"));
			Matcher sensorNameMatcher = sensorLabelPattern.matcher(sensorName);
			if (sensorNameMatcher.find()) {
				String sensorNameId = sensorNameMatcher.group(1).trim();
				int sensorId = Integer.parseInt(sensorNameId);
				existingSensorIds.add(sensorId);
			}
		}
		c.close();

		// Picks the lowest positive number not in use: names "Sensor 1", "Sensor 2" and "Sensor 4"
		// give {1, 2, 4}, so 1 and 2 are skipped and "Sensor 3" is returned, which fills the gap.
		int sensorLabelId = 1;
		boolean done = false;

		do {
			if (existingSensorIds.contains(sensorLabelId)) {
				sensorLabelId++;
			} else {
				done = true;
			}
		} while (!done);

		return subTypeDescription + " " + Integer.toString(sensorLabelId);
	}

	@Override
	protected void onNewDeviceFound(int deviceId, String deviceType, int deviceSubType, String deviceName) {

		// Callbacks are ignored until a success event has set this.deviceType, and also when the
		// device data has no type or no name.
		if (this.deviceType == null || this.deviceType.getDeviceType() == null
				|| deviceType == null || deviceName == null || deviceName.length() == 0) {
			return;
		}

		// A sensor added here must match the suggested name exactly; any other device matches when
		// its name contains the dialog title. A match sets receivedNewDevice, which lets the
		// handler dismiss the dialog.
		if (this.deviceType == DevicesProvider.DeviceType.SENSOR && deviceType.equals(DevicesProvider.DeviceType.SENSOR.getDeviceType())
				&& suggestedName.equals(deviceName)) {
			receivedNewDevice = true;
			getBusProvider().post(new SettingsEvents.DeviceChangedEvent(deviceId, deviceType, deviceSubType));
		}

		else if (getDeviceTitle() != null && deviceName.contains(getDeviceTitle())) {
			receivedNewDevice = true;
			getBusProvider().post(new SettingsEvents.DeviceChangedEvent(deviceId, deviceType, deviceSubType));
		}
	}

	public void setDismissListener(DialogDismissListener dismissListener) {
		this.dismissListener = dismissListener;
	}

	public DialogDismissListener getDismissListener() {
		return dismissListener;
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		super.onDismiss(dialog);

		if (dismissListener != null)
			dismissListener.onDismiss();
	}

	protected Bus getBusProvider() {
		return BusProvider.getInstance();
	}

	/**
	 * Created in onActivityCreated with no looper argument, so it runs on that thread's looper. It
	 * holds the fragment weakly but reads the flags and fields of its enclosing instance.
	 */
	public class InstructionsHandler extends Handler {

		WeakReference<Fragment> fragmentRef;

		public InstructionsHandler(AddDeviceProgressDialogFragment fragment) {
			this.fragmentRef = new WeakReference<Fragment>((Fragment) fragment);
		}

		@Override
		public void handleMessage(Message msg) {
			AddDeviceProgressDialogFragment fragment = (AddDeviceProgressDialogFragment) fragmentRef.get();
			// Once the fragment is gone or detached, no further message is scheduled, so the loop
			// ends for good.
			if (fragment == null || fragment.getActivity() == null) {
				return;
			}

			if (msg.what == 0) {
				// Idle ticks come 1 s apart; after an instruction is shown, the next tick waits 5
				// s. With three instructions queued, they appear at 0, 5 and 10 s, and the flags
				// are first checked at 15 s.
				long nextTick = TimeUnit.SECONDS.toMillis(1);
				if (fragment.hasMoreInstructions()) {
					fragment.showNextInstruction();
					nextTick = TimeUnit.SECONDS.toMillis(5);
				}

				else if (didAddComplete && !abortProcedure) {
					if (!wasConfigSent) {
						// The first qualifying tick sends the config; later ticks wait for the
						// device to appear.
						sendConfig();
					}
					else if (receivedNewDevice || deviceType == DevicesProvider.DeviceType.QUARIZO) {
						fragment.dismiss();
						return;
					}
				}

				// On abort the loop ends once the queued instructions are shown and the spinner
				// stops, but the dialog stays open on the last message.
				if (!abortProcedure || fragment.hasMoreInstructions()) {
					sendEmptyMessageDelayed(0, nextTick);
				} else {
					spinningAddDeviceImageView.clearAnimation();
				}
			}
		}

	}

	@Subscribe
	public void onLossOfNetworkEvent(LossOfNetworkEvent lossOfNetworkEvent) {
		// Any loss of network closes the dialog without a cancel call to the API.
		dismiss();
	}
}
