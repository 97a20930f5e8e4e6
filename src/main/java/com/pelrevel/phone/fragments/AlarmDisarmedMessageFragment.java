/*
 * Shows a message after an alarm is disarmed, with the alarmed zones scrolling in a marquee, and
 * removes itself on a click or after a 15 s countdown. The zones are kept in the arguments bundle
 * under "alarmZones". The message text depends on the last disarm method, read from system state
 * through the content resolver. View fields are bound in onCreateView, and setup follows in
 * onActivityCreated. The marquee and the timer pause and resume with the fragment.
 */
package com.pelrevel.phone.fragments;

import android.app.Fragment;
import android.app.FragmentManager;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.Views;

import com.pelrevel.phone.R;
import com.pelrevel.phone.api.PelreVelApi;
import com.pelrevel.phone.models.Sensor;
import com.pelrevel.phone.utils.SystemStateHelper;
import com.pelrevel.phone.views.DTVTextView;
import com.pelrevel.phone.views.ZoneMarquee;

import java.util.Arrays;
import java.util.List;

public class AlarmDisarmedMessageFragment extends Fragment {

	/**
	 * Countdown length in milliseconds, that is 15 s.
	 */
	public static final int CLOSE_COUNT_DOWN_INTERVAL = 15000;

	CountDownTimer timer = null;

	@InjectView(R.id.alarm_msg)
	protected TextView alarmMessageTextView;

	@InjectView(R.id.alarm_msg)
	protected DTVTextView alarmMessageDTVTextView;

	@InjectView(R.id.alarmedZoneMarquee)
	protected ZoneMarquee alarmedZoneMarquee;

	public AlarmDisarmedMessageFragment()
	{
	}

	public AlarmDisarmedMessageFragment(List<Sensor> alarmedSensors) {
		Sensor[] alarmedSensorList = alarmedSensors.toArray(new Sensor[alarmedSensors.size()]);

		Bundle args = new Bundle();
		// Arguments have to be set before setAlarmedZones, which writes into getArguments().
		setArguments(args);
		
		this.setAlarmedZones(alarmedSensorList);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_alarm_disarmed_message, container, false);

		Views.inject(this, rootView);

		// Set the listener on the root view
		rootView.setOnClickListener(createCloseSelfOnClickListener());

		return rootView;
	}

	protected View.OnClickListener createCloseSelfOnClickListener() {
		return new View.OnClickListener() {
			@Override
			public void onClick(View v)
			{
				// close the view
				removeSelf();
			}
		};
	}

	protected void startCloseTimer() {
		// Ticks every 1000 ms, but onTick does nothing; only onFinish matters.
		timer = new CountDownTimer(CLOSE_COUNT_DOWN_INTERVAL, 1000) {

			@Override
			public void onTick(long millisUntilFinished) {
			}

			@Override
			public void onFinish() {
				removeSelf();
			}
		};
		timer.start();
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		startCloseTimer();

		setupAlarmMessageView();
		setupFaultedZonesView();
	}

	protected void setupFaultedZonesView() {
		// The marquee is shown only when there is at least one zone; otherwise it keeps the
		// visibility set in the layout.
		if (alarmedZoneMarquee != null && getAlarmedZones().length > 0) {
			alarmedZoneMarquee.setVisibility(View.VISIBLE);
			alarmedZoneMarquee.updateZones(getAlarmedZones());
		}
	}

	protected void setupAlarmMessageView() {
		String alarmMessage;
		PelreVelApi.LastDisarmMethod lastDisarmMethod = getLastDisarmedMethod();
		// DISARM and ABORTED share the aborted text; CANCELED and any other value get the
		// cancelled text.
		switch (lastDisarmMethod) {
			case DISARM:
			case ABORTED:
				alarmMessage = getString(R.string.alarm_aborted);
				break;
			case CANCELED:
				alarmMessage = getString(R.string.alarm_cancelled);
				break;
			default:
				alarmMessage = getString(R.string.alarm_cancelled);
		}
		alarmMessageDTVTextView.setText(alarmMessage);
	}

	protected PelreVelApi.LastDisarmMethod getLastDisarmedMethod() {
		SystemStateHelper.SystemStateResult newSystemState = SystemStateHelper.querySystemState(getActivity().getContentResolver());
		return PelreVelApi.LastDisarmMethod.fromIbpEnumValue(newSystemState.lastDisarmMethod);
	}

	@Override
	public void onDetach() {
		super.onDetach();
	}
	
	@Override
	public void onPause() {
		super.onPause();
		// The marquee and the close timer run only while the fragment is resumed.
		if (alarmedZoneMarquee != null)
			alarmedZoneMarquee.stop();
		if (timer != null)
			timer.cancel();
	}

	@Override
	public void onResume() {
		super.onResume();
		if (alarmedZoneMarquee != null)
			alarmedZoneMarquee.start();
		if (timer != null) {
			// Cancel followed by start restarts the full 15 s, so the timer started in
			// onActivityCreated restarts at the first resume, and only uninterrupted resumed time
			// counts toward closing.
			timer.cancel();
			timer.start();
		}
	}

	void removeSelf() {
		if (timer != null) {
			timer.cancel();
		}
		FragmentManager fragmentManager = getFragmentManager();
		if (fragmentManager != null) {
			fragmentManager
			.beginTransaction()
			.remove(AlarmDisarmedMessageFragment.this).commit();
			// Runs the removal at once instead of waiting for the next pass of the main loop; when
			// the fragment has no manager, nothing is removed.
			fragmentManager.executePendingTransactions();
		}
	}

	public Sensor[] getAlarmedZones() {
		Parcelable[] zones = getArguments().getParcelableArray("alarmZones");
		// The bundle hands back Parcelable[], and copyOf builds a true Sensor[] from it; the
		// result is null when the key is absent.
		return zones == null ? null : Arrays.copyOf(zones, zones.length, Sensor[].class);
	}

	public void setAlarmedZones(Sensor[] alarmedZones) {
		// Requires non-null arguments, as set up in the list constructor.
		getArguments().putParcelableArray("alarmZones", alarmedZones);
	}

	public ZoneMarquee getAlarmedZoneMarquee() {
		return alarmedZoneMarquee;
	}

	public void setAlarmedZoneMarquee(ZoneMarquee alarmedZoneMarquee) {
		this.alarmedZoneMarquee = alarmedZoneMarquee;
	}
}
