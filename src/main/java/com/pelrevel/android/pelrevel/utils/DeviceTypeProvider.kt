/*
 * Loads device type definitions from a bundled JSON asset, keyed by each top-level field name, and
 * looks them up by type id or by that name. It also resolves drawable ids from a name prefix plus
 * a type number and caches the hits per prefix. The companion's instance is built when the
 * companion first loads, so the application instance must already be available at that point.
 */
package com.pelrevel.android.pelrevel.utils

import com.fasterxml.jackson.databind.DeserializationFeature
import com.fasterxml.jackson.databind.JsonNode
import com.fasterxml.jackson.databind.ObjectMapper
import com.pelrevel.android.pelrevel.PelreVelApplication
import com.pelrevel.android.pelrevel.models.Keypad
import com.pelrevel.android.pelrevel.models.Sensor
import com.pelrevel.android.pelrevel.models.ha.HADeviceType

class DeviceTypeProvider {
    companion object{

        /**
         * The asset is read here, so an error opening or parsing it surfaces when the companion is
         * first used.
         */
        @JvmField val instance = DeviceTypeProvider()

        @JvmStatic fun isSpecialKeypad(keypad: Keypad) : Boolean
        {
            return keypad.modelNo == 36L
        }

        @JvmStatic fun isSpecialSensor(sensor: Sensor) : Boolean
        {
            return sensor.modelNo == 38L || sensor.modelNo == 40L || sensor.modelNo == 41L || sensor.modelNo == 39L
        }
    }

    /**
     * This map and deviceTypes are filled in the same loop, in the asset's field order.
     */
    val typesByRootName = hashMapOf<String, HADeviceType>()

    val deviceTypes = ArrayList<HADeviceType>()

    init {

        val mapper = ObjectMapper()
        // Extra JSON fields that HADeviceType has no property for are skipped instead of failing
        // the load.
        mapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false)
        val rootNode = mapper.readValue(PelreVelApplication.getInstance().applicationContext.assets.open("sharedresources/devices.json"), JsonNode::class.java)

        val iterator = rootNode.fields()
        while(iterator.hasNext())
        {
            val i = iterator.next()

            val deviceType = mapper.treeToValue(i.value, HADeviceType::class.java)

            // The JSON key overwrites any rootName value that came from the body.
            deviceType.rootName = i.key

            typesByRootName[deviceType.rootName] = deviceType
            deviceTypes.add(deviceType)
        }
    }

    fun getByDeviceTypeId(deviceType: Int) : HADeviceType?
    {
        // This is a linear scan. If several types share an id, HashMap order decides which one is
        // returned. The result is null when none match.
        return typesByRootName.filterValues { it.deviceTypeId == deviceType }.values.firstOrNull()
    }

    fun getByRootName(rootName: String) : HADeviceType?
    {
        // Each key was set equal to its rootName at load, so this finds the same entry as a direct
        // map lookup.
        return typesByRootName.filterValues { it.rootName == rootName }.values.firstOrNull()
    }

    fun getDeviceTypeId2(rootName: String) : Int
    {
        var dt = getByRootName(rootName)

        return dt?.deviceTypeId ?: -1
    }

    /**
     * Maps a folder prefix to a map from device type to drawable id.
     */
    val cache = hashMapOf<String, MutableMap<Int, Int>>()

    fun getDrawableId(deviceType: Int, folder: String): Int
    {
        var secondary = cache[folder]
        if (secondary == null)
        {
            secondary = hashMapOf<Int, Int>()
            cache[folder] = secondary
        }

        var `val` = secondary[deviceType]
        if(`val` == null)
        {
            // getIdentifier returns 0 when no drawable such as "nominal_device_12" exists. Zero is
            // not cached, so a missing drawable is looked up again on every call.
            `val` = PelreVelApplication.getInstance().applicationContext.resources.getIdentifier("${folder}${deviceType}", "drawable", PelreVelApplication.getInstance().applicationContext.packageName)

            if( `val` > 0) secondary[deviceType] = `val`
        }

        return `val`
    }

    fun getDeviceDrawableId(deviceType: Int): Int
    {
        var drawable = getDrawableId(deviceType, "nominal_device_")
        if (drawable == 0)
        {
            // The result is 0 when neither the nominal_device_ nor the off_device_ drawable
            // exists.
            drawable =  getDrawableId(deviceType, "off_device_")
        }

        return drawable
    }
}
