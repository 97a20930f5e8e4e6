/*
 * Shows a progress dialog while a device is deleted, driven by bus events and a one-second polling
 * handler. Otto subscriptions are active only between onResume and onPause. They feed a queue of
 * instruction texts and set a success flag (only for this dialog's device type and id) or an abort
 * flag. WaitForDeleteHandler ticks each second; when text is queued it flips the ViewFlipper to
 * the next instruction and waits five seconds. With the queue empty it dismisses after success, or
 * stops ticking and the spinner after a failure. Cancel and network loss dismiss at once.
 */
package com.pelrevel.phone.fragments;

import android.app.Fragment;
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
import com.pelrevel.phone.database.DevicesProvider;
import com.pelrevel.phone.events.DeviceDeleteFailedEvent;
import com.pelrevel.phone.events.DeviceDeleteSuccessEvent;
import com.pelrevel.phone.events.LossOfNetworkEvent;
import com.pelrevel.phone.utils.BusProvider;
import com.squareup.otto.Subscribe;

import java.lang.ref.WeakReference;
import java.util.LinkedList;
import java.util.concurrent.TimeUnit;

public class DeleteDeviceProgressDialogFragment extends DeviceMonitoringDialogFragment {
	public static final String TAG = DeleteDeviceProgressDialogFragment.class.getCanonicalName();

	ViewFlipper deviceDeleteViewFlipper;
	TextView deviceDelete1TextView;
	TextView deviceDelete2TextView;

	/**
	 * Text most recently queued, used to drop an instruction event that repeats the previous one.
	 */
	String lastUserInstruction;

	/**
	 * FIFO of texts waiting to be shown; addUserInstruction appends and showNextInstructions
	 * removes one per tick.
	 */
	LinkedList<String> instructionsQueue = new LinkedList<String>();

	Handler waitForDeleteHandler;

	ApiServiceHelper apiHelper = PelreVelApplication.getInstance().getApiServiceHelper();

	private DevicesProvider.DeviceType deviceType;
	private int deviceId;
	private String title;

	/**
	 * Set only by a matching delete event; the handler dismisses on it once the queue is drained.
	 */
	private boolean deviceDeleteSuccess = false;
	/**
	 * Set by any failure event; it stops the polling loop once the queued messages have been
	 * shown.
	 */
	private boolean abortProcedure = false;
	private ImageView spinningDeleteDeviceImageView = null;
	private Animation infiniteRotateCenterAnimation = null;


	/**
	 * Type is stored as its string form and read back through fromString in onCreate with the same
	 * keys, so the values survive fragment re-creation.
	 */
	public static DeleteDeviceProgressDialogFragment newInstance(final String title, final DevicesProvider.DeviceType deviceType, final int deviceId) {
		final DeleteDeviceProgressDialogFragment fragment = new DeleteDeviceProgressDialogFragment();
		final Bundle args = new Bundle();
		args.putString("title", title);
		args.putString("deviceType", deviceType.toString());
		args.putInt("deviceId", deviceId);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		// Created here rather than in onCreate; the first tick follows one second later and every
		// later tick is re-posted by the handler itself.
		waitForDeleteHandler = new WaitForDeleteHandler(this);
		waitForDeleteHandler.sendEmptyMessageDelayed(0, TimeUnit.SECONDS.toMillis(1));
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setStyle(STYLE_NO_FRAME, R.style.PelreVel_Theme_Dialog);

		deviceDeleteSuccess = false;
		deviceType = DevicesProvider.DeviceType.fromString(getArguments().getString("deviceType"));
		deviceId = getArguments().getInt("deviceId");
		title = getArguments().getString("title");
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return getDialogView(container);
	}

	private View getDialogView(ViewGroup container) {
		final View rootView = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_delete_device, container, false);

		deviceDeleteViewFlipper = (ViewFlipper) rootView.findViewById(R.id.deviceDeleteViewFlipper);
		deviceDelete1TextView = (TextView) rootView.findViewById(R.id.deviceDelete1TextView);
		deviceDelete2TextView = (TextView) rootView.findViewById(R.id.deviceDelete2TextView);
		spinningDeleteDeviceImageView = (ImageView) rootView.findViewById(R.id.spinningDeleteDeviceImageView);

		infiniteRotateCenterAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.infinite_rotate_center);

		final TextView titleTextView = (TextView) rootView.findViewById(R.id.titleTextView);
		titleTextView.setText(getActivity().getResources().getString(R.string.deleting_device) + " " + title);

		final TextView cancelButtonTextView = (TextView) rootView.findViewById(R.id.cancelButtonTextView);
		cancelButtonTextView.setVisibility(View.VISIBLE);
		cancelButtonTextView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(final View view) {
				DeleteDeviceProgressDialogFragment.this.dismiss();
			}
		});

		return rootView;
	}

	@Subscribe
	public void onDeviceDeleteCompleted(DeviceDeleteSuccessEvent event) {
		Log.v(TAG, "onDeviceDeleteCompleted: " + event);
		// Deletion events for other devices are ignored. The parent's validateDataDifference posts
		// this event when a device row disappears from the table.
		if (deviceType.equals(event.getDeviceType()) && deviceId == event.getDeviceId()) {
			Log.v(TAG, "our device has been deleted!");
			deviceDeleteSuccess = true;
		}
	}

	@Subscribe
	public void onDeviceDeleteFailedEvent(DeviceDeleteFailedEvent event) {
		Log.v(TAG, "onDeviceDeleteFailed: " + event);
		// Failures are not filtered by device; the error text is queued so the user sees it before
		// the loop stops.
		abortProcedure = true;
		addUserInstruction(event.getErrorMessage());
	}

	public class WaitForDeleteHandler extends Handler {
		/**
		 * A weak reference, so a pending delayed message does not keep a closed fragment alive.
		 */
		WeakReference<Fragment> fragmentRef;

		public WaitForDeleteHandler(DeleteDeviceProgressDialogFragment fragment) {
			fragmentRef = new WeakReference<Fragment>(fragment);
		}
		@Override
		public void handleMessage(Message msg) {
			final DeleteDeviceProgressDialogFragment fragment = (DeleteDeviceProgressDialogFragment) fragmentRef.get();

			// A tick for a collected or detached fragment re-posts nothing, which ends the loop.
			if (fragment != null && fragment.getActivity() != null) {
				if (msg.what == 0) {
					long nextTick = TimeUnit.SECONDS.toMillis(1);
					// With two queued texts, tick 1 shows the first and waits 5 s, tick 2 shows
					// the second and waits 5 s, and tick 3 finds the queue empty and only then
					// checks success.
					if (fragment.hasMoreInstructions()) {
						fragment.showNextInstructions();
						nextTick = TimeUnit.SECONDS.toMillis(5);
					} else if (deviceDeleteSuccess) {
						DeleteDeviceProgressDialogFragment.this.dismissAllowingStateLoss();
						return;
					}
					// Keeps polling while no failure has arrived, or while failure text is still
					// waiting to be shown.
					if (!abortProcedure || fragment.hasMoreInstructions()) { 
						sendEmptyMessageDelayed(0, nextTick);
					} else {
						infiniteRotateCenterAnimation.reset();
						spinningDeleteDeviceImageView.clearAnimation();
					}
				}
			}
		}
	}

	protected void showNextInstructions() {
		spinningDeleteDeviceImageView.setVisibility(View.VISIBLE);
		spinningDeleteDeviceImageView.startAnimation(infiniteRotateCenterAnimation);

		String instruction = instructionsQueue.removeFirst();
		final View current = deviceDeleteViewFlipper.getCurrentView();
		// The two text views alternate: the new text goes into whichever one is hidden and
		// showNext swaps it in, so the old instruction stays visible until the swap.
		final TextView textView = (current == deviceDelete1TextView) ? deviceDelete2TextView : deviceDelete1TextView;
		textView.setText(instruction);

		deviceDeleteViewFlipper.showNext();
	}

	@Subscribe
	public void onUserInstructions(ApiService.UserInstructionsEvent event) {
		Log.v(TAG, "onUserInstructions");

		if (event.hasInstructions()) {
			final String userInstruction = event.getInstructions();

			// Only back-to-back repeats are dropped; a text equal to an earlier, non-last one is
			// queued again.
			if (!userInstruction.equals(lastUserInstruction)) {
				addUserInstruction(userInstruction);
			}
		}
	}

	protected void addUserInstruction(String userInstruction) {
		instructionsQueue.add(userInstruction);
		lastUserInstruction = userInstruction;
	}

	public boolean hasMoreInstructions() {
		return instructionsQueue.size() > 0;
	}

	@Override
	public void onPause() {
		super.onPause();

		// Events posted while paused are missed, but the handler keeps ticking.
		BusProvider.getInstance().unregister(this);
	}

	@Override
	public void onResume() {
		super.onResume();

		BusProvider.getInstance().register(this);
	}

	/**
	 * New devices appearing during the deletion do not affect this dialog.
	 */
	@Override
	protected void onNewDeviceFound(int deviceId, String deviceType, int deviceSubType, String deviceName) {
	}

	@Subscribe
	public void onLossOfNetworkEvent(LossOfNetworkEvent lossOfNetworkEvent) {
		dismiss();
	}
}
