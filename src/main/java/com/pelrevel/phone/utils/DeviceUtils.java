/*
 * Static helpers that write rows into the app's content providers, and read sets of ids back,
 * through the application-wide ContentResolver from PelreVelApplication.getInstance(). Each create
 * or update method copies its arguments one to one into a ContentValues under fixed column keys,
 * then issues a single insert or update against a provider URI, so the keys here must match the
 * providers' column names. The id getters query one table and gather a single integer column into
 * a HashSet. synchronizeDevicesWithServer uses the sensor or controller id getter together with
 * insert, update and delete calls so that the local table matches a map of server values.
 */
package com.pelrevel.phone.utils;

import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.util.Log;

import com.pelrevel.phone.PelreVelApplication;
import com.pelrevel.phone.api.PelreVelApi;
import com.pelrevel.phone.database.DevicesProvider;
import com.pelrevel.phone.database.EventsProvider;
import com.pelrevel.phone.database.MediaHistoryProvider;
import com.pelrevel.phone.database.NotificationsProvider;
import com.pelrevel.phone.database.SystemStateProvider;
import com.pelrevel.phone.database.UsersProvider;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class DeviceUtils {

	/**
	 * Log tag used by the synchronize method; the canonical name is the fully qualified class
	 * name.
	 */
	private static final String TAG = DeviceUtils.class.getCanonicalName();

	/**
	 * Inserts a controller row holding the trouble and status flags passed in, with state fixed at
	 * 1. Returns the Uri the resolver gives back for the new row, which may be null if the
	 * provider inserts nothing.
	 */
	public static Uri createGridControllerStatus(int controllerId, String name, int type, boolean jammed345, boolean noac,
			boolean troubled, boolean lowbattery, boolean no_sim, boolean low_signal,
			boolean no_gsm_service, boolean sim_not_activated) {

		ContentValues controllerValues = new ContentValues();
		controllerValues.put("_id", controllerId);
		controllerValues.put("name", name);
		controllerValues.put("subtype", type);
		controllerValues.put("state", 1);
		controllerValues.put("jammed345", jammed345);
		controllerValues.put("noac", noac);
		controllerValues.put("troubled", troubled);
		controllerValues.put("lowbattery", lowbattery);
		controllerValues.put("no_sim", no_sim);
		controllerValues.put("low_signal", low_signal);
		controllerValues.put("no_gsm_service", no_gsm_service);
		controllerValues.put("sim_not_activated", sim_not_activated);

		// The settings columns are not parameters of this method, so a row made here always starts
		// with all of them false; createGridControllerConfig is the method that writes them from
		// arguments.
		controllerValues.put("chimeEnabled", false);
		controllerValues.put("entryToneEnabled", false);
		controllerValues.put("awayExitToneEnabled", false);
		controllerValues.put("stayExitToneEnabled", false);
		controllerValues.put("troubleBeepEnabled", false);
		controllerValues.put("panicEnabled", false);
		controllerValues.put("backLightOn", false);
		
		return PelreVelApplication.getInstance().getContentResolver()
				.insert(DevicesProvider.Controllers.CONTENT_URI, controllerValues);
	}

	/**
	 * Inserts a controller row from configuration arguments and a state chosen by the caller, into
	 * the same Controllers URI as createGridControllerStatus. It writes none of the trouble flags
	 * and discards the resulting Uri, but it does write the two instant exit-tone columns that the
	 * status variant omits.
	 */
	public static void createGridControllerConfig(int controllerId, String name, int type, boolean stay_exit_tone_enabled,
			boolean away_exit_tone_enabled, boolean inst_stay_exit_tone_enabled,
			boolean inst_away_exit_tone_enabled, boolean entry_tone_enabled, 
			boolean back_light_on, boolean panic_enabled, boolean chime_enabled, boolean trouble_beep_enabled,
			int state) {

		ContentValues contentValues = new ContentValues();

		contentValues.put("_id", controllerId);
		contentValues.put("name", name);
		contentValues.put("subtype", type);
		contentValues.put("stayExitToneEnabled", stay_exit_tone_enabled);
		contentValues.put("awayExitToneEnabled", away_exit_tone_enabled);
		contentValues.put("instStayExitToneEnabled", inst_stay_exit_tone_enabled);
		contentValues.put("instAwayExitToneEnabled", inst_away_exit_tone_enabled);
		contentValues.put("entryToneEnabled", entry_tone_enabled);
		contentValues.put("backLightOn", back_light_on);
		contentValues.put("panicEnabled", panic_enabled);
		contentValues.put("chimeEnabled", chime_enabled);
		contentValues.put("troubleBeepEnabled", trouble_beep_enabled);
		contentValues.put("state", state);

		PelreVelApplication.getInstance().getContentResolver()
				.insert(DevicesProvider.Controllers.CONTENT_URI, contentValues);
	}
	
	/**
	 * Inserts a sensor row keyed by sensorId, including the caller's state, and returns the
	 * resolver's Uri for it. placement must be non-null because its placement field is read, and
	 * only that field, not the object, is stored.
	 */
	public static Uri createSensor(int sensorId, String name, int type, boolean chimeenabled, boolean convenience,
			boolean courtesyCall, boolean crossZone, boolean enabled,
			int entrydelay, boolean localAlarm, boolean monitoredstay,
			PelreVelApi.SensorPlacement placement, boolean troubled, boolean tampered, boolean faulted, String triggering, int state) {

		ContentValues sensorValues = new ContentValues();

		sensorValues.put("_id", sensorId);
		sensorValues.put("name", name);
		sensorValues.put("subtype", type);
		sensorValues.put("chimeenabled", chimeenabled);
		sensorValues.put("convenience", convenience);
		sensorValues.put("courtesyCall", courtesyCall);
		sensorValues.put("crossZone", crossZone);
		sensorValues.put("enabled", enabled);
		sensorValues.put("triggering", triggering);
		sensorValues.put("entrydelay", entrydelay);
		sensorValues.put("localAlarm", localAlarm);
		sensorValues.put("monitoredstay", monitoredstay);
		sensorValues.put("placement", placement.placement);
		sensorValues.put("troubled", troubled);
		sensorValues.put("tampered", tampered);
		sensorValues.put("faulted", faulted);
		
		sensorValues.put("state", state);


		return PelreVelApplication.getInstance().getContentResolver()
				.insert(DevicesProvider.Sensors.CONTENT_URI, sensorValues);
	}

	/**
	 * Inserts a base station row into the BaseV3s table, copying each argument to its own column;
	 * the subtype is not a parameter but is taken from the BASEV3 constant.
	 */
	public static Uri createBaseV3(int deviceId, String name, int version, String serialNumber, String modelNumber, boolean alarmEnabled,
								 String gprsApn, int customerWirelessType, String customerWifiPassword, String customerSsid,
								 String baseWifiPasword, String baseSsid, int baseWirelessType, boolean gasmInternalAntenna,
								 boolean ledEnabled, boolean speakerEnabled, boolean stayExitToneEnabled, boolean awayExitToneEnabled,
								 boolean instStayExitToneEnabled, boolean instAwayExitToneEnabled,
								 boolean entryToneEnabled, boolean sirenEnabled, boolean chimeEnabled, boolean troubleBeepEnabled, boolean panicEnabled,
								 boolean backlightAutoOffEnabled, String simICC, String wifiMACAddress, String etherMACAddress,
								 boolean troubled, boolean noAC, boolean lowBattery, boolean jammed345) {

		ContentValues controllerValues = new ContentValues();
		controllerValues.put("_id", deviceId);
		controllerValues.put("name", name);
		// Stores the enum ordinal, so reordering DeviceType would change the number saved for new
		// rows and break matches against rows already stored.
		controllerValues.put("subtype", DevicesProvider.DeviceType.BASEV3.ordinal());
		controllerValues.put("version", version);
		controllerValues.put("serialNumber", serialNumber);
		controllerValues.put("modelNumber", modelNumber);
		controllerValues.put("alarmEnabled", alarmEnabled);
		controllerValues.put("gprsAPN", gprsApn);
		controllerValues.put("customerWirelessType", customerWirelessType);
		controllerValues.put("customerWifiPassword", customerWifiPassword);
		controllerValues.put("customerSsid", customerSsid);
		controllerValues.put("baseWifiPassword", baseWifiPasword);
		controllerValues.put("baseSsid", baseSsid);
		controllerValues.put("baseWirelessType", baseWirelessType);
		controllerValues.put("gasmInternalAntenna", gasmInternalAntenna);
		controllerValues.put("ledEnabled", ledEnabled);
		controllerValues.put("speakerEnabled", speakerEnabled);
		controllerValues.put("stayExitToneEnabled", stayExitToneEnabled);
		controllerValues.put("awayExitToneEnabled", awayExitToneEnabled);
		controllerValues.put("instStayExitToneEnabled", instStayExitToneEnabled);
		controllerValues.put("instAwayExitToneEnabled", instAwayExitToneEnabled);
		controllerValues.put("entryToneEnabled", entryToneEnabled);
		controllerValues.put("sirenEnabled", sirenEnabled);
		controllerValues.put("chimeEnabled", chimeEnabled);
		controllerValues.put("troubleBeepEnabled", troubleBeepEnabled);
		controllerValues.put("panicEnabled", panicEnabled);
		controllerValues.put("backlightAutoOffEnabled", backlightAutoOffEnabled);
		// Column keys here mix cases (SIMICC, gprsAPN, lowbattery, noac) and some differ from the
		// parameter names, so they must stay exactly as the provider's columns rather than be
		// renamed to match the arguments.
		controllerValues.put("SIMICC", simICC);
		controllerValues.put("wifiMACAddress", wifiMACAddress);
		controllerValues.put("etherMACAddress", etherMACAddress);
		controllerValues.put("troubled", troubled);
		controllerValues.put("lowbattery", lowBattery);
		controllerValues.put("noac", noAC);
		controllerValues.put("jammed345", jammed345);

		return PelreVelApplication.getInstance().getContentResolver()
				.insert(DevicesProvider.BaseV3s.CONTENT_URI, controllerValues);
	}

	/**
	 * Updates one sensor addressed by appending sensorId to the Sensors URI. Neither the id nor
	 * the state is in the values, so this call never writes them; the other columns are the same
	 * as in createSensor, and placement must again be non-null.
	 */
	public static void updateSensor(int sensorId, String name, int type, boolean chimeenabled, boolean convenience,
			boolean courtesyCall, boolean crossZone, boolean enabled,
			int entrydelay, boolean localAlarm, boolean monitoredstay,
			PelreVelApi.SensorPlacement placement, boolean troubled, boolean tampered, 
			boolean faulted, String triggering) {

		ContentValues sensorValues = new ContentValues();

		sensorValues.put("name", name);
		sensorValues.put("subtype", type);
		sensorValues.put("chimeenabled", chimeenabled);
		sensorValues.put("convenience", convenience);
		sensorValues.put("courtesyCall", courtesyCall);
		sensorValues.put("crossZone", crossZone);
		sensorValues.put("enabled", enabled);
		sensorValues.put("triggering", triggering);
		sensorValues.put("entrydelay", entrydelay);
		sensorValues.put("localAlarm", localAlarm);
		sensorValues.put("monitoredstay", monitoredstay);
		sensorValues.put("placement", placement.placement);
		sensorValues.put("troubled", troubled);
		sensorValues.put("tampered", tampered);
		sensorValues.put("faulted", faulted);

		// The returned count of changed rows is ignored, so the caller gets no signal when no
		// sensor has this id.
		PelreVelApplication
		.getInstance()
		.getContentResolver()
		.update(ContentUris.withAppendedId(DevicesProvider.Sensors.CONTENT_URI, sensorId),
				sensorValues, null, null);
	}

	/**
	 * Inserts a user without an _id, leaving the row id to the provider; the code is stored
	 * exactly as the string passed in.
	 */
	public static void createUser(int type, String name, String code) {

		ContentValues contentValues = new ContentValues();
		contentValues.put("type", type);
		contentValues.put("name", name);
		contentValues.put("code", code);

		PelreVelApplication
		.getInstance()
		.getContentResolver()
		.insert(UsersProvider.Users.CONTENT_URI, contentValues);
	}

	/**
	 * Inserts an email notification recipient under the caller's id; nickName and address go to
	 * the nickname and recipient columns.
	 */
	public static void createEmailAddress(int id, String nickName, String address,
			int format, int mobileType) {

		ContentValues contentValues = new ContentValues();
		contentValues.put("format", format);
		contentValues.put("_id", id);
		contentValues.put("mobileType", mobileType);
		contentValues.put("nickname", nickName);
		contentValues.put("recipient", address);

		PelreVelApplication
				.getInstance()
				.getContentResolver()
				.insert(NotificationsProvider.Emails.CONTENT_URI, contentValues);
	}
	
	/**
	 * Writes six system-state flags with an update on the base SystemState URI and no selection,
	 * so which rows change is up to the provider. hppConnected is stored as isConnected and
	 * changePassword as mustChangePassword.
	 */
	public static void updateSystemState(boolean hppConnected, boolean changePassword, boolean practiceMode, 
			boolean selfMonitored, boolean contractExists, boolean contractSigned) {

		ContentValues contentValues = new ContentValues();
		contentValues.put("isConnected", hppConnected);
		contentValues.put("mustChangePassword", changePassword);
		contentValues.put("isPracticeMode", practiceMode);
		contentValues.put("isSelfMonitored", selfMonitored);
		contentValues.put("contractExists", contractExists);
		contentValues.put("contractSigned", contractSigned);
		
		PelreVelApplication.getInstance()
				.getContentResolver()
				.update(SystemStateProvider.SystemState.CONTENT_URI, contentValues, null, null);
	}

	/**
	 * Inserts a security event row; id and time are longs, and time is stored as given with no
	 * unit conversion.
	 */
	public static void createEvent(long id, int type, long time, String title, String subtext) {

		ContentValues contentValues = new ContentValues();
		contentValues.put("_id", id);
		contentValues.put("type", type);
		contentValues.put("time", time);
		contentValues.put("title", title);
		contentValues.put("subtext", subtext);

		PelreVelApplication
				.getInstance()
				.getContentResolver()
				.insert(EventsProvider.SecurityEvents.CONTENT_URI, contentValues);
	}

	/**
	 * Inserts the system settings row with the given id and returns the resolver's Uri for it.
	 * Integer and text settings are stored without range or format checks.
	 */
	public static Uri createSystemSettings(int id, int troublesilencestart,
			int troublesilenceend, int exitdelay, boolean onetoucharming,
			boolean autoarmedstay, String systemname, boolean homephoneline,
			boolean iscelsius, String predialdigit, String callwaitingdefeat, boolean swingerbypassenabled, 
			boolean remotearmexitdelayenabled, int swingtrips, int dialdelay) {

		ContentValues contentValues = new ContentValues();
		contentValues.put("_id", id);
		contentValues.put("troublesilencestart",
				troublesilencestart);
		contentValues.put("troublesilenceend",
				troublesilenceend);
		contentValues.put("exitdelay", exitdelay);
		contentValues.put("onetoucharming", onetoucharming);
		contentValues.put("autoarmedstay", autoarmedstay);
		contentValues.put("systemname", systemname);
		contentValues.put("homephoneline", homephoneline);
		contentValues.put("iscelsius", iscelsius);
		contentValues.put("predialdigit", predialdigit);
		contentValues.put("callwaitingdefeat", callwaitingdefeat);
		contentValues.put("swingerbypassenabled", swingerbypassenabled);
		contentValues.put("remotearmexitdelayenabled", remotearmexitdelayenabled);
		contentValues.put("swingtrips", swingtrips);
		contentValues.put("dialdelay", dialdelay);

		return PelreVelApplication
				.getInstance()
				.getContentResolver()
				.insert(SystemStateProvider.SystemSettings.CONTENT_URI, contentValues);
	}

	/**
	 * Inserts a media history entry. Unlike the other inserts, the target URI has cameraId
	 * appended, so the provider receives the camera id both in the URI and in the cameraId column.
	 */
	public static void createMedia(long id, long cameraId, long type, String name,
			long resolution, long utc) {

		ContentValues contentValues = new ContentValues();
		contentValues.put("_id", id);
		contentValues.put("cameraId", cameraId);
		contentValues.put("type", type);
		contentValues.put("name", name);
		contentValues.put("resolution", resolution);
		contentValues.put("utc", utc);

		PelreVelApplication
				.getInstance()
				.getContentResolver()
				.insert(ContentUris.withAppendedId(
						MediaHistoryProvider.MediaHistory.CONTENT_URI, cameraId), contentValues);
	}
	
	/**
	 * Returns the _id of every row in the Controllers table as a set, reading only the id
	 * projection; an empty table yields an empty set.
	 */
	public static Set<Integer> getControllerIds() {
		Set<Integer> localControllerIds = new HashSet<Integer>();
		
		Cursor localControllersCursor = PelreVelApplication
				.getInstance()
				.getContentResolver()
				.query(DevicesProvider.Controllers.CONTENT_URI, DevicesProvider.Controllers.PROJECTION_ID,
						null, null, null);
		
		// The finally block closes the cursor even when reading a row throws, so the query's
		// resources are not left open.
		try {

			while (localControllersCursor.moveToNext()) {
				localControllerIds.add(localControllersCursor.getInt(localControllersCursor.getColumnIndex("_id")));
			}

		} finally {

			if (localControllersCursor != null) {
				localControllersCursor.close();
			}

		}
		
		return localControllerIds;
	}

	/**
	 * Same pattern as getControllerIds, applied to the BaseV3s table; the local names say
	 * controllers, but the rows read are BaseV3s.
	 */
	public static Set<Integer> getBaseV3Ids() {
		Set<Integer> localControllerIds = new HashSet<Integer>();

		Cursor localControllersCursor = PelreVelApplication
				.getInstance()
				.getContentResolver()
				.query(DevicesProvider.BaseV3s.CONTENT_URI, DevicesProvider.BaseV3s.PROJECTION_ID,
						null, null, null);

		try {

			while (localControllersCursor.moveToNext()) {
				localControllerIds.add(localControllersCursor.getInt(localControllersCursor.getColumnIndex("_id")));
			}

		} finally {

			if (localControllersCursor != null) {
				localControllersCursor.close();
			}

		}

		return localControllerIds;
	}

	/**
	 * Gathers ids from the Devices URI, passing a null projection so all columns are fetched, and
	 * reads the deviceId column rather than _id.
	 */
	public static Set<Integer> getAllDevicesIds() {
		Set<Integer> localDevicesIds = new HashSet<Integer>();

		Cursor localDevicesCursor = PelreVelApplication
				.getInstance()
				.getContentResolver()
				.query(DevicesProvider.Devices.CONTENT_URI, null,
						null, null, null);

		try {

			while (localDevicesCursor.moveToNext()) {
				localDevicesIds.add(localDevicesCursor.getInt(localDevicesCursor.getColumnIndex("deviceId")));
			}

		} finally {

			if (localDevicesCursor != null) {
				localDevicesCursor.close();
			}

		}

		return localDevicesIds;
	}
	
	/**
	 * Returns the _id of every sensor row as a new HashSet. synchronizeDevicesWithServer removes
	 * entries from the returned set, which only works because the set is mutable.
	 */
	public static Set<Integer> getSensorIds() {
		Set<Integer> localSensorIds = new HashSet<Integer>();
		
		Cursor localSensorsCursor = PelreVelApplication
				.getInstance()
				.getContentResolver()
				.query(DevicesProvider.Sensors.CONTENT_URI, DevicesProvider.Sensors.PROJECTION_ID,
						null, null, null);
		
		try {

			while (localSensorsCursor.moveToNext()) {
				localSensorIds.add(localSensorsCursor.getInt(localSensorsCursor.getColumnIndex("_id")));
			}

		} finally {

			if (localSensorsCursor != null) {
				localSensorsCursor.close();
			}

		}
		
		return localSensorIds;
	}
	
	/**
	 * Updates, inserts or deletes local sensors or controllers so that they match the given server values.
	 *
	 * @param candidateDeviceContentValuesMap server values keyed by device id
	 * @param deviceType SENSOR or CONTROLLER
	 */
	public static void synchronizeDevicesWithServer(final Map<Integer, ContentValues> candidateDeviceContentValuesMap, 
			DevicesProvider.DeviceType deviceType) {
		
		// Both stay null until the switch picks a table, and only SENSOR and CONTROLLER set them.
		Set<Integer> existingDeviceIds = null;
		Uri deviceUri = null;
		switch (deviceType) {
		
		case SENSOR:
			
			deviceUri = DevicesProvider.Sensors.CONTENT_URI;
			existingDeviceIds = DeviceUtils.getSensorIds();
			break;
			
		case CONTROLLER:
			
			deviceUri = DevicesProvider.Controllers.CONTENT_URI;
			existingDeviceIds = DeviceUtils.getControllerIds();
			break;
			
		default:
			
			break;
		}
		
		// Each server id is updated if it is already present locally and inserted otherwise. For
		// example, with local ids {1, 2, 3} and server keys {2, 4}: 2 is updated, 4 is inserted,
		// and after the removals the set holds {1, 3}, which the loop below deletes.
		for (Integer candidateDeviceId : candidateDeviceContentValuesMap.keySet()) {
			
			if (existingDeviceIds.contains(candidateDeviceId)) {
				
				// Update
				Log.d(TAG, "Updating " + deviceType.getDeviceType() + " \'" + candidateDeviceId + "\'...");
				// The id goes into the URI, while the map's ContentValues are passed unchanged, so
				// they decide which columns change.
				PelreVelApplication.getInstance().getContentResolver()
				.update(ContentUris.withAppendedId(deviceUri, candidateDeviceId), candidateDeviceContentValuesMap.get(candidateDeviceId), null, null);
				
			} else {
				
				// Insert
				Log.d(TAG, "Inserting new " + deviceType.getDeviceType() + " \'" + candidateDeviceId + "\'...");
				// The map key is not added to the values, so the new row's id comes from whatever
				// the ContentValues carry or from the provider.
				PelreVelApplication.getInstance().getContentResolver()
				.insert(deviceUri, candidateDeviceContentValuesMap.get(candidateDeviceId));
				
			}
			
			// Done with updating/inserting, so now remove the ID from existingDeviceIds
			
			existingDeviceIds.remove(candidateDeviceId);
		}
		
		// existingDeviceIds now only contains IDs that are not associated with any device from the server: remove them
		
		for (Integer orphanedLocalSensorId : existingDeviceIds) {
			
			// Delete
			Log.d(TAG, "Deleting \'" + deviceType.getDeviceType() + " \'" + orphanedLocalSensorId + "\'...");
			// Runs only after every candidate is handled, because the set holds just the orphans
			// once each server id has been removed from it. A server map with no keys deletes
			// every local row of the chosen type.
			PelreVelApplication.getInstance().getContentResolver()
			.delete(ContentUris.withAppendedId(deviceUri, orphanedLocalSensorId), null, null);
		}
	}


}
