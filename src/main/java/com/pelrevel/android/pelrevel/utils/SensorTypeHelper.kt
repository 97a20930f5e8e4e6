/*
 * Loads sensor type definitions from the bundled sensorRegTypes.json asset into a singleton and
 * answers per-type questions about settings and icons. createFromAssets turns each JSON field into
 * an AddDeviceSensor, adds it to sensors (sorted by orderSequence) and fills three lookup maps
 * keyed by sensorRegTypeId. getInstance hands out the shared instance and rebuilds it while any of
 * those maps is empty, so a failed read is retried on the next call. Icon ids are resolved by
 * resource name and cached.
 */
package com.pelrevel.android.pelrevel.utils

import android.content.res.AssetManager
import com.fasterxml.jackson.databind.DeserializationFeature
import com.fasterxml.jackson.databind.JsonNode
import com.fasterxml.jackson.databind.ObjectMapper
import com.pelrevel.android.pelrevel.PelreVelApplication
import com.pelrevel.android.pelrevel.models.helpers.AddDeviceSensor
import java.io.IOException
import java.io.InputStream

class SensorTypeHelper private constructor() {

    private val regTypeIdToTypeId: HashMap<Int, Int> = HashMap()
    /**
     * This map is keyed by sensorRegTypeId, the same key as the other two maps, as
     * createFromAssets fills it.
     */
    val typeIdToName: HashMap<Int, String> = HashMap()
    private val regTypeIdToSuggestedName: HashMap<Int, String> = HashMap()
    /**
     * After loading, this list is in ascending orderSequence, and getInitialMessage searches it in
     * that order.
     */
    val sensors = ArrayList<AddDeviceSensor>()
    /**
     * Holds only resource ids greater than zero found by getSensorIconResId.
     */
    private val iconResCache: HashMap<Int, Int> = HashMap()
    internal val secondaryCache: HashMap<Int, Int> = HashMap()
    private val sensorTypeIconMap: HashMap<Int, Int> = HashMap()

    companion object {
        // Built eagerly when the companion is first touched, so PelreVelApplication.instance
        // must already be set.
        private var instance = createFromAssets()

        @JvmStatic
        @Synchronized
        fun getInstance(): SensorTypeHelper {
            // An IOException while loading leaves the maps empty or partly filled. An empty map
            // triggers a fresh load, and @Synchronized makes concurrent callers wait instead of
            // rebuilding at the same time.
            if (instance.regTypeIdToTypeId.size == 0 || instance.typeIdToName.size == 0 || instance.regTypeIdToSuggestedName.size == 0) {
                instance = createFromAssets()
            }
            return instance
        }

        @JvmStatic
        fun isSirenSensorType(sensorType: Int): Boolean {
            return sensorType == 13 || sensorType == 14 || sensorType == 15
        }

        @JvmStatic
        fun isContactSensorType(sensorType: Int) = sensorType == 1 || sensorType == 9 || sensorType == 20 || sensorType == 25

        @JvmStatic
        fun isMotionSensorType(sensorType: Int) = sensorType == 4

        private fun createFromAssets(): SensorTypeHelper {
            val sensorTypeHelper = SensorTypeHelper()
            
            try {
                val context = PelreVelApplication.instance.applicationContext
                val mapper = ObjectMapper()
                mapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false)
                val assetManager: AssetManager = context.assets

                // Each top-level field of the JSON object is one sensor type. Its key becomes
                // sensorTypeName and the value stored in typeIdToName.
                val iStream: InputStream = assetManager.open("sharedresources/sensorRegTypes.json")
                val node: JsonNode = mapper.readValue(iStream, JsonNode::class.java)
                val fieldsIterator = node.fields();

                while (fieldsIterator.hasNext()) {
                    val entry = fieldsIterator.next()
                    val sensorProperties = entry.value
                    val sensorDescription = entry.key
                    // findPath searches the whole subtree. A missing field yields 0 from intValue
                    // and null from textValue, so entries without ids all land under key 0.
                    val sensorRegTypeId = sensorProperties.findPath("sensorRegTypeId").intValue()
                    val sensorTypeId = sensorProperties.findPath("sensorTypeId").intValue()
                    val orderSequence = sensorProperties.findPath("orderSequence").intValue()
                    val suggestedName = sensorProperties.findPath("suggestedName").textValue()
                    val initialMessage = sensorProperties.findPath("initialMessage").textValue()

                    val sensor = AddDeviceSensor()
                    sensor.sensorTypeName = sensorDescription
                    sensor.sensorRegTypeId = sensorRegTypeId
                    sensor.orderSequence = orderSequence
                    sensor.sensorTypeId = sensorTypeId
                    sensor.suggestedName = suggestedName
                    sensor.initialMessage = initialMessage
                    sensorTypeHelper.sensors.add(sensor)
                    // A repeated sensorRegTypeId overwrites the map entries, but every entry is
                    // still added to sensors.
                    sensorTypeHelper.regTypeIdToTypeId[sensorRegTypeId] = sensorTypeId
                    sensorTypeHelper.typeIdToName[sensorRegTypeId] = sensorDescription
                    sensorTypeHelper.regTypeIdToSuggestedName[sensorRegTypeId] = suggestedName
                }
                // The sort is stable, so entries with equal orderSequence keep their JSON order.
                sensorTypeHelper.sensors.sortWith(java.util.Comparator.comparingInt { it.orderSequence })
            } catch (e: IOException) {
            }
            // After an IOException the helper holds whatever was parsed before the failure.
            return sensorTypeHelper
        }
    }

    // Sensor settings by type, as the earlier app version decided them: 1, 20 and 25 are
    // door/window contacts, 4 is motion, 0x10 to 0x13 are the cold, warm, hot and flood sensors.
    fun isFloodSensor(sensorType: Int): Boolean = sensorType == 0x13

    /**
     * Unlike isContactSensorType, this check does not accept type 9.
     */
    fun isChimeSupported(sensorType: Int): Boolean = when (sensorType) {
        1, 25, 20, 4 -> true
        else -> false
    }

    fun isCourtesyCallSupported(sensorType: Int): Boolean = sensorType in 0x10..0x13

    /**
     * Types 16 to 19 are supported regardless of allowLocalAlarmOn. For example, (20, false) gives
     * false but (17, false) gives true.
     */
    fun isLocalAlarmSupported(sensorType: Int, allowLocalAlarmOn: Boolean): Boolean = when (sensorType) {
        1, 25, 20, 4 -> allowLocalAlarmOn
        in 0x10..0x13 -> true
        else -> false
    }

    fun getSensorIconResId(sensorType: Int): Int {
        var identifier: Int? = iconResCache[sensorType]
        if(identifier == null) {
            // The "_error" variant is looked up first: type 4 tries
            // "ic_sysstatus_sensortype_4_error", then "ic_sysstatus_sensortype_4".
            identifier = PelreVelApplication.instance.applicationContext.resources.getIdentifier(
                "ic_sysstatus_sensortype_${sensorType}_error",
                "drawable",
                PelreVelApplication.instance.applicationContext.packageName
            )

            // Fall back to the icon without the error suffix
            if (identifier <= 0) {
                identifier = PelreVelApplication.instance.applicationContext.resources.getIdentifier(
                    "ic_sysstatus_sensortype_$sensorType",
                    "drawable",
                    PelreVelApplication.instance.applicationContext.packageName
                )
            }
            // getIdentifier returns 0 when nothing matches. Only hits are cached, so a missing
            // icon is looked up again on every call and 0 is returned.
            if(identifier > 0) {
                iconResCache[sensorType] = identifier
            }
        }

        return identifier
    }

    fun getInitialMessage(sTypeId: Int): String {
        for (sensor in sensors) {
            // Only entries whose sensorRegTypeId is 15 are considered. The first one in
            // orderSequence with a matching sensorTypeId wins, and no match returns an empty
            // string.
            if (sensor.sensorRegTypeId == 15) {
                if (sensor.sensorTypeId == sTypeId) {
                    return sensor.initialMessage
                }
            }
        }

        return ""
    }
}
