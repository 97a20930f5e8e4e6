/*
 * Keeps a lazily rebuilt singleton that loads sensor registration types from a bundled JSON asset
 * and answers questions about sensor type ids. getInstance replaces the instance through
 * newInstance whenever requiresNewInstance finds the registration maps empty or the Options
 * provider holding no rows. newInstance fills the maps and the ordered sensorList, and writes one
 * Options row per registration type, which is the state requiresNewInstance later checks. Lookups
 * by registration type read the loaded maps, while the category predicates and visibility switches
 * compare against the fixed constants below. Drawable ids are resolved by resource name and cached
 * per instance, so a rebuilt instance starts with empty caches.
 */
package com.pelrevel.phone.utils;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.util.Log;

import com.pelrevel.phone.PelreVelApplication;
import com.pelrevel.phone.R;
import com.pelrevel.phone.database.DevicesProvider;
import com.pelrevel.phone.database.SystemStateProvider;
import com.pelrevel.phone.models.helpers.AddDeviceSensor;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.codehaus.jackson.JsonNode;
import org.codehaus.jackson.map.DeserializationConfig;
import org.codehaus.jackson.map.ObjectMapper;

public class SensorTypeHelper {
	private static final String TAG = SensorTypeHelper.class.getCanonicalName();
	/**
	 * Replaced, never mutated, on reload, so a reference obtained earlier keeps its old maps and
	 * list.
	 */
	private static SensorTypeHelper instance;
	
	/**
	 * Sensor type constants.
	 */
	public static final int OPEN_CLOSE_1 = 0x01;
	public static final int OPEN_CLOSE_9 = 0x09;
	public static final int OPEN_CLOSE_25 = 0x19;
	/**
	 * SLIM_SENSOR and ENVIRONMENTAL_HOT share 0x12, so that id satisfies both isOpenCloseSensor
	 * and isEnvironmentalSensor; getDescriptionBySensorType checks open/close first, so 0x12 gets
	 * the open/close text.
	 */
	public static final int SLIM_SENSOR = 0x12;
	public static final int RE208_LOOP = 0x14;
	public static final int RE208_TRANSLATOR = 0x15;
	/**
	 * SensorStateHelper compares a sensor's subtype column with this value to label a fault as
	 * motion or open/close.
	 */
	public static final int MOTION = 0x04;
	public static final int GLASSBREAK = 0x05;
	public static final int ENVIRONMENTAL_COLD = 0x10;
	public static final int ENVIRONMENTAL_WARM = 0x11;
	public static final int ENVIRONMENTAL_HOT = 0x12;
	public static final int ENVIRONMENTAL_FLOOD = 0x13;
	public static final int SMOKE_DETECTOR = 0x07;
	public static final int CO_DETECTOR = 0x0C;
	public static final int FIRE_SIREN = 0x0D;
	public static final int GAS_SIREN = 0x0E;
	public static final int FIRE_GAS_SIREN = 0x0F;
	
	/**
	 * Keyed by sensorRegTypeId from the asset; a repeated reg id later in the JSON overwrites the
	 * earlier value in all three maps, while both entries stay in sensorList.
	 */
	protected HashMap<Integer,Integer> regTypeToSensorTypeMap = new HashMap<Integer,Integer>();
	protected HashMap<Integer,String> regTypeToDescriptionMap = new HashMap<Integer,String>();
	protected HashMap<Integer,String> regTypeToShortDescriptionMap = new HashMap<Integer,String>();
	/**
	 * Sorted by orderSequence once loading finishes; getSensorList hands out this same list, not a
	 * copy, so changes to it reach the singleton.
	 */
	protected ArrayList<AddDeviceSensor> sensorList = new ArrayList<AddDeviceSensor>();
	
	/**
	 * Only positive resource ids are stored in these caches, so a missing drawable is looked up by
	 * name again on every call.
	 */
	private HashMap<Integer, Integer> sensorTypeIdToDrawableResourceIdMap = new HashMap<Integer, Integer>();
	private HashMap<Integer, Integer> sensorTypeIdToIconDrawableResourceIdMap = new HashMap<Integer, Integer>();
	private HashMap<Integer, Integer> sensorTypeIdToErrorIconDrawableResourceIdMap = new HashMap<Integer, Integer>();
	private HashMap<Integer, Integer> sensorTypeIdToWarningIconDrawableResourceIdMap = new HashMap<Integer, Integer>();

	private SensorTypeHelper() {}
	
	/**
	 * Get the default instance of our singleton SensorTypeHelper.
	 * 
	 * @return A default SensorTypeHelper instance.
	 */
	public static synchronized SensorTypeHelper getInstance() {
		// Runs on every call, including a provider query whenever the maps are non-empty;
		// synchronized keeps two threads from building instances at the same moment.
		if( (null == instance) || instance.requiresNewInstance() ) {
			instance = SensorTypeHelper.newInstance();
		}
		
		return instance;
	}
	
	/**
	 * Factory method to provide new instances of this singleton when needed.
	 * 
	 * @return An updated SensorTypeHelper instance.
	 */
	private static SensorTypeHelper newInstance() {
		// This local shadows the static field; the shared instance only changes when getInstance
		// assigns the returned object.
		SensorTypeHelper instance = new SensorTypeHelper();
		
		try {
			final ObjectMapper mapper = new ObjectMapper();
			mapper.configure(DeserializationConfig.Feature.FAIL_ON_UNKNOWN_PROPERTIES, false);
			// The whole asset is read as one tree; each top-level field name is a sensor
			// description and its value holds the ids, order and suggested name.
			final JsonNode rootNode = mapper.readValue(PelreVelApplication.getInstance().getApplicationContext().getAssets().open("sharedResources/sensorRegTypes.json"), JsonNode.class);
			Log.d(TAG, "Loaded SensorRegTypes server enum: " + rootNode);

			final ContentResolver resolver = PelreVelApplication.getInstance().getContentResolver();
			
			// Top-level fields are visited in asset order; that order survives only among entries
			// with equal orderSequence, because the later sort is stable.
			Iterator<Map.Entry<String, JsonNode>> sensorTypeIter = rootNode.getFields();
			
			while (sensorTypeIter.hasNext()) {
				Map.Entry<String, JsonNode> sensorTypeEntry = sensorTypeIter.next();
				JsonNode nextNode = sensorTypeEntry.getValue();
				String sensorDescription = sensorTypeEntry.getKey();
				// findPath searches the entry's whole subtree for the first field with this name,
				// so the value may sit in a nested object.
				int sensorRegTypeId = nextNode.findPath("sensorRegTypeId").getIntValue();
				int sensorTypeId = nextNode.findPath("sensorTypeId").getIntValue();
				int orderSequence = nextNode.findPath("orderSequence").getIntValue();
				String suggestedName = nextNode.findPath("suggestedName").getTextValue();
				
				AddDeviceSensor addDeviceSensor = new AddDeviceSensor();
				addDeviceSensor.setSensorTypeName(sensorDescription);
				addDeviceSensor.setSensorRegTypeId(sensorRegTypeId);
				addDeviceSensor.setOrderSequence(orderSequence);
				addDeviceSensor.setSensorTypeId(sensorTypeId);
				addDeviceSensor.setSuggestedName(suggestedName);
				
				instance.sensorList.add(addDeviceSensor);
				// The three maps share the reg id as key, so regToSensorType,
				// getDescriptionByRegType and getShortDescription all answer for the same set of
				// reg ids.
				instance.regTypeToSensorTypeMap.put(sensorRegTypeId, sensorTypeId);
				instance.regTypeToDescriptionMap.put(sensorRegTypeId, sensorDescription);
				instance.regTypeToShortDescriptionMap.put(sensorRegTypeId, suggestedName);
				
				// Each registration type is also written as a sensor option row; any row existing
				// in Options is what later lets requiresNewInstance keep this instance.
				final ContentValues values = new ContentValues();
				values.put("description", sensorDescription);
				values.put("oid", Long.valueOf(sensorRegTypeId));
				values.put("optionType", DevicesProvider.DeviceType.SENSOR.getDeviceType());
				
				resolver.insert(SystemStateProvider.Options.CONTENT_URI, values);
			}
			
			// Reached only if the whole loop finishes; an IOException skips the sort and leaves
			// sensorList in asset order.
			Collections.sort(instance.sensorList, instance.getAddDeviceSensorComparator());
		}
		catch(IOException iex) {
			
			// On a read or parse failure the partly filled instance is still returned; if its maps
			// ended empty, the next getInstance call tries the whole load again.
			Log.e(TAG, "Failed to parse SensorRegTypes asset file!", iex);
		}
		
		return instance;
	}
	
	
	/**
	 * Build a comparator to sort the sensor instances arranged in the order of 
	 * 'orderSequence' property value.
	 * @return Comparator<AddDeviceSensor>,
	 */
	protected Comparator<AddDeviceSensor> getAddDeviceSensorComparator() {
		return new Comparator<AddDeviceSensor>() {
			
			@Override
			public int compare(AddDeviceSensor lhs, AddDeviceSensor rhs) {
				// Compares explicitly instead of subtracting; e.g. orderSequence 3 against 7 gives
				// -1, 7 against 3 gives 1, and equal values give 0, keeping their relative order
				// under Collections.sort.
				return lhs.getOrderSequence() < rhs.getOrderSequence() ? -1 : 
					(lhs.getOrderSequence() > rhs.getOrderSequence() ? 1 : 0);
			}  
		};
	}

	/**
	 * Check whether the sensor type maps need to be reloaded.
	 * 
	 * @return true if any map is missing or empty, or no sensor options are
	 *         stored; false otherwise.
	 */
	protected boolean requiresNewInstance() {
		// Starts true so that a null or empty map, or a null cursor from the provider, forces a
		// rebuild.
		boolean refreshRequired = true;
		
		if(	(null != regTypeToSensorTypeMap) && 
			(null != regTypeToDescriptionMap) && 
			(null != regTypeToShortDescriptionMap) && 
			(0 != regTypeToSensorTypeMap.size()) && 
			(0 != regTypeToDescriptionMap.size()) && 
			(0 != regTypeToShortDescriptionMap.size()) ) {
			
			Cursor cursor = null;
			
			try {
				final ContentResolver resolver = PelreVelApplication.getInstance().getContentResolver();
				final String[] projection = {"oid"};
				// The limit is passed through the sort-order argument; only whether at least one
				// row comes back is used.
				final String orderBy = "oid ASC LIMIT 1";
				
				cursor = resolver.query(SystemStateProvider.Options.CONTENT_URI, projection, null, null, orderBy);
				
				if(null != cursor) {
					// Any stored option row, of any type, counts; zero rows means the maps are
					// rebuilt and the sensor option rows written again.
					refreshRequired = (0 == cursor.getCount());
				}
			}
			finally {
				if(null != cursor) {
					cursor.close();
				}
			}
		}
		
		return refreshRequired;
	}
	
	/**
	 * Use the sensor type-to-resource name mapping to arrive at the appropriate resource id.
	 * @param sensorTypeId The sensor type.
	 * @return The com.pelrevel.phone R.drawable resource id to use for that sensor type.
	 */
	public int getDrawableResource(int sensorTypeId) {
		// A cache hit returns at once; on a miss the name sensortype_<id>, e.g. sensortype_4 for
		// MOTION, is resolved among this package's drawables.
		Integer drawableResourceId = sensorTypeIdToDrawableResourceIdMap.get(sensorTypeId);
		
		if( drawableResourceId == null ) {
			// have to look it up
			drawableResourceId = PelreVelApplication.getInstance().getApplicationContext().getResources().getIdentifier(
				"sensortype_" + sensorTypeId, "drawable", PelreVelApplication.getInstance().getApplicationContext().getPackageName());
		
			// getIdentifier yields 0 when no such drawable exists; that 0 is returned to the
			// caller and not cached.
			if( drawableResourceId > 0 ) {
				sensorTypeIdToDrawableResourceIdMap.put(sensorTypeId, drawableResourceId);
			}
		}
		return drawableResourceId;
	}
	
	/**
	 * Same lookup and caching as getDrawableResource, using the name ic_sysstatus_sensortype_<id>,
	 * e.g. ic_sysstatus_sensortype_5 for GLASSBREAK; returns 0 if no such drawable exists.
	 */
	public int getIconDrawableResource(int sensorTypeId) {
		Integer iconDrawableResourceId = sensorTypeIdToIconDrawableResourceIdMap.get(sensorTypeId);
		
		if( iconDrawableResourceId == null ) {
			iconDrawableResourceId = PelreVelApplication.getInstance().getApplicationContext().getResources().getIdentifier(
				"ic_sysstatus_sensortype_" + sensorTypeId, "drawable", PelreVelApplication.getInstance().getApplicationContext().getPackageName());
			
			if( iconDrawableResourceId > 0 ) {
				sensorTypeIdToIconDrawableResourceIdMap.put(sensorTypeId, iconDrawableResourceId);
			}
		}
		return iconDrawableResourceId;
	}
	
	/**
	 * Resolves ic_sysstatus_sensortype_<id>_error, e.g. ic_sysstatus_sensortype_4_error for
	 * MOTION, caching positive ids and returning 0 when absent.
	 */
	public int getErrorIconDrawableResource(int sensorTypeId) {
		Integer errorIconDrawableResourceId = sensorTypeIdToErrorIconDrawableResourceIdMap.get(sensorTypeId);
		
		if( errorIconDrawableResourceId == null ) {
			errorIconDrawableResourceId = PelreVelApplication.getInstance().getApplicationContext().getResources().getIdentifier(
					"ic_sysstatus_sensortype_" + sensorTypeId+ "_error", "drawable", PelreVelApplication.getInstance().getApplicationContext().getPackageName());
			
			if( errorIconDrawableResourceId > 0 ) {
				sensorTypeIdToErrorIconDrawableResourceIdMap.put(sensorTypeId, errorIconDrawableResourceId);
			}
		}
		
		return errorIconDrawableResourceId;
	}
	
	/**
	 * Resolves ic_sysstatus_sensortype_<id>_trouble, with the same caching and 0 result as the
	 * other drawable getters.
	 */
	public int getWarningIconDrawableResource(int sensorTypeId) {
		Integer warningIconDrawableResourceId = sensorTypeIdToWarningIconDrawableResourceIdMap.get(sensorTypeId);
		
		if( warningIconDrawableResourceId == null ) {
			warningIconDrawableResourceId = PelreVelApplication.getInstance().getApplicationContext().getResources().getIdentifier(
					"ic_sysstatus_sensortype_" + sensorTypeId+ "_trouble", "drawable", PelreVelApplication.getInstance().getApplicationContext().getPackageName());
			
			if( warningIconDrawableResourceId > 0 ) {
				sensorTypeIdToWarningIconDrawableResourceIdMap.put(sensorTypeId, warningIconDrawableResourceId);
			}
		}
		
		return warningIconDrawableResourceId;
	}
	
	/**
	 * Maps a sensor registration type to its sensor type.
	 * @param sensorRegType The sensor registration type.
	 * @return The mapped sensor type, or sensorRegType itself if no mapping is known.
	 */
	public int regToSensorType(int sensorRegType) {
		// Unknown reg types pass through unchanged; e.g. a reg type absent from the asset, such as
		// 200, returns 200, which the category predicates then test against the constants.
		return regTypeToSensorTypeMap.containsKey(sensorRegType) ? regTypeToSensorTypeMap.get(sensorRegType) : sensorRegType;
	}
	
	public String getDescriptionByRegType(int sensorRegType) {
		// Returns null for any reg type not present in the asset, including every reg type when
		// loading failed.
		return regTypeToDescriptionMap.get(sensorRegType);
	}
	
	public String getDescriptionBySensorType(int sensorTypeId) {
		// Branch order decides overlapping ids, such as 0x12 landing on open/close; ids matching
		// no category return an empty string rather than null.
		if( isOpenCloseSensor(sensorTypeId) ) {
			return PelreVelApplication.getInstance().getApplicationContext().getString(R.string.open_close);
		} else if( isMotionSensor(sensorTypeId) ) {
			return PelreVelApplication.getInstance().getApplicationContext().getString(R.string.motion_1);
		} else if( isEnvironmentalSensor(sensorTypeId) ) {
			return PelreVelApplication.getInstance().getApplicationContext().getString(R.string.environmental);
		} else if( isFireOrGasSensor(sensorTypeId) ) {
			return PelreVelApplication.getInstance().getApplicationContext().getString(R.string.fire_safety);
		} else if( isGlassbreak(sensorTypeId) ) {
			return PelreVelApplication.getInstance().getApplicationContext().getString(R.string.glassbreak);
		} else if( isSmokeDetectorSensor(sensorTypeId) ) {
			return PelreVelApplication.getInstance().getApplicationContext().getString(R.string.smoke_detector);
		} else if( isCODetectorSensor(sensorTypeId) ) {
			return PelreVelApplication.getInstance().getApplicationContext().getString(R.string.co_detector);
	
		} else if( isTranslatorSensor(sensorTypeId) ) {
			return PelreVelApplication.getInstance().getApplicationContext().getString(R.string.translator);
			
		}
		return "";
	}
	
	public String getShortDescription(int sensorRegType) {
		return regTypeToShortDescriptionMap.get(sensorRegType);
	}
	
	public boolean areTwoSensorsTheSameType(int sensorTypeId1, int sensorTypeId2) {
		// Identical ids match at once; otherwise both ids must fall in one category, e.g.
		// OPEN_CLOSE_1 and OPEN_CLOSE_25 (0x01 and 0x19) give true, while MOTION and GLASSBREAK
		// give false.
		if (sensorTypeId1 == sensorTypeId2) {
			return true;
		}
		// open close sensors
		else if (isOpenCloseSensor(sensorTypeId1) && isOpenCloseSensor(sensorTypeId2)) {
			return true;
		}
		// motion sensors
		else if (isMotionSensor(sensorTypeId1) && isMotionSensor(sensorTypeId2)) {
			return true;
		}
		// glassbreak sensors
		else if(isGlassbreak(sensorTypeId1) && isGlassbreak(sensorTypeId2)) {
			return true;
		}
		//Environmental Sensors
		else if(isEnvironmentalSensor(sensorTypeId1) && isEnvironmentalSensor(sensorTypeId2)) {
			return true;
		}
		//Fire Or Gas Sensor
		else if(isFireOrGasSensor(sensorTypeId1) && isFireOrGasSensor(sensorTypeId2)) {
			return true;
		}
		//Smoke Detector Sensor
		else if(isSmokeDetectorSensor(sensorTypeId1) && isSmokeDetectorSensor(sensorTypeId2)) {
			return true;
		}
		//CO Detector Sensor
		else if(isCODetectorSensor(sensorTypeId1) && isCODetectorSensor(sensorTypeId2)) {
			return true;
		}
		//Translator Sensor
		else if(isTranslatorSensor(sensorTypeId1) && isTranslatorSensor(sensorTypeId2)) {
			return true;
		}
		return false;
	}
	
	public boolean isOpenCloseSensor(int sensorTypeId) {
		// RE208_TRANSLATOR is not part of this group; it has its own predicate,
		// isTranslatorSensor.
		return ((sensorTypeId == OPEN_CLOSE_1) || (sensorTypeId == OPEN_CLOSE_9) || (sensorTypeId == SLIM_SENSOR) || (sensorTypeId == RE208_LOOP) || (sensorTypeId == OPEN_CLOSE_25));
	}
	
	public boolean isMotionSensor(int sensorTypeId) {
		return (sensorTypeId == MOTION);
	}
	
	/**
	 * Tests to see if the given sensor type identifies a glassbreak sensor.
	 * 
	 * @param sensorTypeId An online sensor type id.
	 * @return true if the sensorTypeId identifies a glassbreak sensor; false otherwise.
	 */
	public boolean isGlassbreak(int sensorTypeId) {
		return (sensorTypeId == GLASSBREAK);
	}
	
	public boolean isEnvironmentalSensor(int sensorTypeId) {
		switch(sensorTypeId) {
			case ENVIRONMENTAL_COLD:
			case ENVIRONMENTAL_WARM:
			case ENVIRONMENTAL_HOT:
			case ENVIRONMENTAL_FLOOD:
				return true;
		}
		return false;
	}
	
	public boolean isFireOrGasSensor(int sensorTypeId) {
		// Covers the ids 0x0D through 0x0F.
		return (sensorTypeId == FIRE_SIREN) || (sensorTypeId == GAS_SIREN) || (sensorTypeId == FIRE_GAS_SIREN);
	}
	
	public boolean isSmokeDetectorSensor(int sensorTypeId) {
		return (sensorTypeId==SMOKE_DETECTOR);
	}
	
	public boolean isCODetectorSensor(int sensorTypeId) {
		return (sensorTypeId==CO_DETECTOR);
	}
	
	public boolean isTranslatorSensor(int sensorTypeId) {
		return (sensorTypeId == RE208_TRANSLATOR);
	}

	/**
	 * Uses the same four environmental ids as isEnvironmentalSensor.
	 */
	public boolean isCourtesyCallSwitchVisible(int sensorTypeId) {
		switch(sensorTypeId) {
		case ENVIRONMENTAL_COLD:
		case ENVIRONMENTAL_WARM:
		case ENVIRONMENTAL_HOT:
		case ENVIRONMENTAL_FLOOD:
			return true;
		}
		
		return false;
	}
	
	/**
	 * OPEN_CLOSE_9 and SLIM_SENSOR pass isOpenCloseSensor but are left out here and in every
	 * setting switch below.
	 */
	public boolean isPlacementVisible(int sensorTypeId) {
		switch(sensorTypeId) {
		case OPEN_CLOSE_1:
		case OPEN_CLOSE_25:
		case RE208_LOOP:
			return true;
		}
		
		return false;
	}
	
	/**
	 * The placement set plus MOTION; isChimeEnabledSwitchVisible uses the identical set.
	 */
	public boolean isMonitoredSwitchVisible(int sensorTypeId) {
		switch(sensorTypeId) {
		case OPEN_CLOSE_1:
		case OPEN_CLOSE_25:
		case RE208_LOOP:
		case MOTION:
			return true;
		}
		
		return false;
	}
	
	public boolean isChimeEnabledSwitchVisible(int sensorTypeId) {
		switch(sensorTypeId) {
		case OPEN_CLOSE_1:
		case OPEN_CLOSE_25:
		case RE208_LOOP:
		case MOTION:
			return true;
		}
		
		return false;
	}
	
	/**
	 * E.g. MOTION with allowLocalAlarmOn false gives false, ENVIRONMENTAL_FLOOD gives true
	 * whatever the flag, and GLASSBREAK always gives false.
	 */
	public boolean isLocalAlarmSwitchVisible(int sensorTypeId, boolean allowLocalAlarmOn) {
		switch(sensorTypeId) {
		case OPEN_CLOSE_1:
		case OPEN_CLOSE_25:
		case RE208_LOOP:
		case MOTION:
			return allowLocalAlarmOn;
		case ENVIRONMENTAL_COLD:
		case ENVIRONMENTAL_WARM:
		case ENVIRONMENTAL_HOT:
		case ENVIRONMENTAL_FLOOD:
			return true;
		}
		
		return false;
	}
	
	/**
	 * E.g. OPEN_CLOSE_25 with instant off and door placement on gives true, with door placement
	 * off gives false; MOTION ignores the door flag and only needs instant off.
	 */
	public boolean isEntryDelayVisible(int sensorTypeId, boolean isInstantSelected, boolean isDoorPlacementSelected) {
		switch(sensorTypeId) {
		case OPEN_CLOSE_1:
		case OPEN_CLOSE_25:
		case RE208_LOOP:
			return !isInstantSelected && isDoorPlacementSelected;
		case MOTION:
			return !isInstantSelected;
		}
		
		return false;
	}
	
	/**
	 * Uses the same three ids as isPlacementVisible.
	 */
	public boolean isTriggeringVisible(int sensorTypeId) {
		switch(sensorTypeId) {
		case OPEN_CLOSE_1:
		case OPEN_CLOSE_25:
		case RE208_LOOP:
			return true;
		}
		
		return false;
	}
	
	public ArrayList<AddDeviceSensor> getSensorList() {
		return sensorList;
	}
	
	public String[] getSensorNames() {
		// Names follow sensorList's sorted order, so index i matches getSensorList().get(i); the
		// array is empty if loading failed before any entry.
		String[] sensors = new String[sensorList.size()];
		for (int i = 0; i < sensorList.size(); i++) {
			sensors[i] = sensorList.get(i).getSensorTypeName();
		}
		return sensors;
	}
}
