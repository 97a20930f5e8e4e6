package com.pelrevel.phone.utils;

import android.content.Context;
import android.database.Cursor;
import android.util.Log;
import android.widget.Toast;

import com.pelrevel.phone.PelreVelApplication;
import com.pelrevel.phone.database.DevicesProvider;
import com.pelrevel.phone.models.SystemSound;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Sensor fault checks against the sensors content provider. findFaultedSensors also updates the
 * application's faulted sensor map, so calling it consumes "new" faults.
 */
public class SensorStateHelper {

	public static final String TAG = SensorStateHelper.class
			.getCanonicalName();

	public SensorStateHelper() {
	}

	/**
	 * Figures out if there are any sensor faulted conditions and notifies the
	 * user.
	 */
	public static boolean notifyUserIfSensorFaulted(Context context) {
		Log.v(TAG, "notifyUserIfSensorFaulted");
		// Returns false, with no toast, sound or speech, when no sensor newly faulted. A sensor
		// already reported is not reported again until it clears.
		boolean notificationMade = false;
		// The 0th element will be an array of faulted sensor names; the 1st
		// element will be an array of
		// their types ('motion', 'open/close'), the 2nd
		// element will be an array of
		// whether the sensor is configured for chime, and the 3rd the state of
		// the bypassed property.
		List<List<String>> faultedSensorInfo = findFaultedSensors(context);

		// See if we have anything to notify the user about.
		if (!faultedSensorInfo.get(0).isEmpty()) {
			StringBuffer notice = new StringBuffer();
			// The four lists are parallel: index i in each describes the same sensor.
			for (int index = 0; index < faultedSensorInfo.get(0).size(); index++) {
				if (index != 0) {
					notice.append('\n');
				}
				notice.append(faultedSensorInfo.get(0).get(index));
				// Every subtype other than MOTION was labeled "open/close", so all of them read as
				// "was opened".
				if (faultedSensorInfo.get(1).get(index).equals("motion")) {
					notice.append(" has detected motion");
				} else {
					notice.append(" was opened");
				}

				// If it is *not* bypassed, and it is configured for chime, then
				// play a sound
				if (!faultedSensorInfo.get(3).get(index).equals("true")
						&& faultedSensorInfo.get(2).get(index).equals("true")) {
					// Chime and speech run once per qualifying sensor. speak() receives the notice
					// built so far, so it also repeats the lines of sensors earlier in the loop.
					SystemSound systemSound = PelreVelApplication
							.getInstance().getSoundPreference(
									PelreVelApplication.SoundPrefKey.CHIME_SOUND_PREF);
					PelreVelApplication.getInstance().playOneShotSound(
							systemSound);
					// And also speak out what sort of 'activity' has occurred.
					PelreVelApplication.getInstance()
							.speak(notice.toString());
				}
			}

			// One toast carries every newly faulted sensor, one per line.
			Toast.makeText(context, notice.toString(), Toast.LENGTH_LONG)
					.show();

			notificationMade = true;
		}
		return notificationMade;
	}

	/**
	 * Walks the sensors and records the ones that have newly faulted; sensors
	 * that are no longer faulted are dropped from the application's faulted
	 * sensor map.
	 *
	 * @param context
	 * @return List of Lists containing sensorNames, sensor types ("motion" or
	 *         "open/close"), and chimeEnabled and bypassed flags (as
	 *         List<String> with "true" or "false")
	 */
	public static List<List<String>> findFaultedSensors(Context context) {
		// Four empty lists exist even when the cursor has no rows, so callers can index 0..3
		// without checks.
		List<List<String>> faultedSensorInfo = new ArrayList<List<String>>();
		// Walk the sensor list to see if anything just faulted.
		final Cursor sensorCursor = context.getContentResolver().query(
				DevicesProvider.Sensors.CONTENT_URI, DevicesProvider.Sensors.PROJECTION_SENSOR_FAULTED_ALARMED,
				null, null, null);
		try {
			faultedSensorInfo.add(new ArrayList<String>());
			faultedSensorInfo.add(new ArrayList<String>());
			faultedSensorInfo.add(new ArrayList<String>());
			faultedSensorInfo.add(new ArrayList<String>());
			while (sensorCursor.moveToNext()) {
				// Each column read here must be in PROJECTION_SENSOR_FAULTED_ALARMED, or
				// getColumnIndexOrThrow throws IllegalArgumentException.
				final int sensorId = sensorCursor.getInt(sensorCursor
						.getColumnIndexOrThrow("_id"));
				final boolean faulted = (sensorCursor.getInt(sensorCursor
						.getColumnIndexOrThrow("faulted")) > 0) ? true
						: false;
				PelreVelApplication application = PelreVelApplication
						.getInstance();
				if (faulted) {
					// Only sensors absent from the application's map count as new. Putting them in
					// the map keeps the next call from reporting them again.
					if (application.getFaultedSensors().get(sensorId) == null) {
						final String sensorName = sensorCursor
								.getString(sensorCursor
										.getColumnIndexOrThrow("name"));
						final String sensorType = (sensorCursor
								.getInt(sensorCursor
										.getColumnIndexOrThrow("subtype")) == SensorTypeHelper.MOTION) ? "motion"
								: "open/close";
						// Flags become "true"/"false" strings; any positive column value is true.
						final String chimeEnabled = String
								.valueOf(sensorCursor.getInt(sensorCursor
										.getColumnIndexOrThrow("chimeenabled")) > 0);
						final String isBypassed = String.valueOf((sensorCursor
										.getInt(sensorCursor.getColumnIndexOrThrow("bypassed")) > 0));
						application.getFaultedSensors()
								.put(sensorId, sensorName);
						faultedSensorInfo.get(0).add(sensorName);
						faultedSensorInfo.get(1).add(sensorType);
						faultedSensorInfo.get(2).add(chimeEnabled);
						faultedSensorInfo.get(3).add(isBypassed);
					}
				} else {
					// Clearing the entry lets the sensor be reported again the next time it
					// faults.
					application.getFaultedSensors().remove(sensorId);
				}
			}
		} finally {
			if (sensorCursor != null) {
				sensorCursor.close();
			}
		}
		return faultedSensorInfo;
	}

	/**
	 * This method fetches the current list of sensor faults from the content
	 * provider and returns a set of the ids conditioned on active/inactive
	 *
	 * @return Set of sensor ids
	 */
	public static Set<Integer> getLatestSensorFaultIdSet() {
		// Read-only snapshot: unlike findFaultedSensors, this leaves the application's faulted
		// sensor map untouched, and bypassed sensors are included.
		Set<Integer> sensorFaultIdSet = new HashSet<Integer>();

		Context context = PelreVelApplication.getInstance()
				.getApplicationContext();

		// this is a set snapshot that we need to compare with the currently
		// asserted
		// condition at the moment.
		Cursor sensorCursor = context.getContentResolver().query(
				DevicesProvider.Sensors.CONTENT_URI,
				DevicesProvider.Sensors.PROJECTION_SENSOR_AND_FAULTED_ID_ONLY, null, null, null);
		try {
			while (sensorCursor.moveToNext()) {
				final int sensorId = sensorCursor.getInt(sensorCursor
						.getColumnIndexOrThrow("_id"));
				final boolean active = sensorCursor.getInt(sensorCursor
						.getColumnIndexOrThrow("faulted")) > 0 ? true
						: false;
				if (active) {
					// no bypass or anything in this case. faulted is faulted.
					// add
					sensorFaultIdSet.add(new Integer(sensorId));
				}
			}
		} finally {
			if (sensorCursor != null) {
				sensorCursor.close();
			}
		}

		return sensorFaultIdSet;
	}

	/**
	 * Gets a set of all sensor ids currently configured. Useful in certain
	 * comparison algorithms.
	 *
	 * @return Set of all sensor ids configured in the DB
	 */
	public static Set<Integer> getAllSensorIds() {
		// Empty set when no sensors are stored.
		Set<Integer> sensorIdSet = new HashSet<Integer>();

		Context context = PelreVelApplication.getInstance()
				.getApplicationContext();

		// we would like a snapshot of all the sensors that we currently know
		// about.
		Cursor sensorCursor = context.getContentResolver().query(
				DevicesProvider.Sensors.CONTENT_URI, DevicesProvider.Sensors.PROJECTION_ID, null, null, null);
		try {
			while (sensorCursor.moveToNext()) {
				sensorIdSet.add(new Integer(sensorCursor.getInt(sensorCursor
						.getColumnIndexOrThrow("_id"))));
			}
		} finally {
			if (sensorCursor != null) {
				sensorCursor.close();
			}
		}

		return sensorIdSet;
	}
}
