package com.pelrevel.android.pelrevel.utils

import com.pelrevel.android.pelrevel.PelreVelApplication
import com.pelrevel.android.pelrevel.api.PelreVelApi
import com.pelrevel.phone.R

class DeviceInfo : Comparable<DeviceInfo?> {

    override fun compareTo(other: DeviceInfo?): Int
    {
        if(other == null)
            return 0
        else
        {
            return Integer.compare(System.identityHashCode(this), System.identityHashCode(other))
        }

    }

    companion object
    {
        init {
            PelreVelApplication.getInstance()
        }

        // Non-contact sensors get their type icon from SensorTypeHelper. Contact sensors get the
        // door or window error icon, depending on placement.
        @JvmStatic fun getSensorTypeErrorIcon(sensorType: Int, placementCode: Int): Int {
            val icon = SensorTypeHelper.getInstance().getSensorIconResId(sensorType)

            // combine it with the placment code to get the proper icon
            return pickIcon(sensorType, placementCode, R.drawable.ic_sysstatus_sensortype_door_error,
                R.drawable.ic_sysstatus_sensortype_window_error, icon)
        }

        /**
         * Picks an icon Id from the list of icon resources based on the sensorType and placement code
         * @param sensorType
         * @param placementCode
         * @param doorIcon resource id for door no error
         * @param windowIcon resource id for window no error
         * @param defaultIcon resource id for default no error
         * @return an integer corresponding to the icon Id to use
         */
        @JvmStatic fun pickIcon(sensorType: Int, placementCode: Int, doorIcon: Int, windowIcon: Int, defaultIcon: Int): Int {
            var iconId = defaultIcon
            // check if it's a contact sensor type
            val isContactSensor = SensorTypeHelper.isContactSensorType(sensorType)

            // pull out the placement code
            val placement = PelreVelApi.SensorPlacement.fromPlacement(placementCode)

            // For contact types, DOOR maps to doorIcon, WINDOW to windowIcon and OTHER to
            // defaultIcon. Any other placement falls back to windowIcon.
            if (!isContactSensor)
            {
                iconId = defaultIcon
            }
            else // contact sensor types are either door or window specific
            {
                // evaluate door vs window vs other
                when(placement)
                {
                    PelreVelApi.SensorPlacement.DOOR -> iconId = doorIcon
                    PelreVelApi.SensorPlacement.WINDOW-> iconId = windowIcon
                    PelreVelApi.SensorPlacement.OTHER -> iconId = defaultIcon

                    else -> iconId = windowIcon
                }
            }

            return iconId
        }

        // Looks up the drawable "ic_sysstatus_sensortype_<type>" by name, so type 7 resolves
        // ic_sysstatus_sensortype_7.
        @JvmStatic fun getSensorTypeIcon(sensorType: Int, placementCode: Int): Int {
            val secondaryCache = SensorTypeHelper.getInstance().secondaryCache
            var icon = secondaryCache[sensorType]
            if (icon == null)
            {
                icon = PelreVelApplication.getInstance().applicationContext.resources.getIdentifier("ic_sysstatus_sensortype_${sensorType}", "drawable",  PelreVelApplication.getInstance().applicationContext.packageName)

                // getIdentifier returns 0 when no such drawable exists. That 0 is not cached, so
                // an unknown type repeats the name lookup on every call. For non-contact types it
                // is also the value returned.
                if (icon > 0) {
                    secondaryCache[sensorType] = icon
                }
            }

            return pickIcon(sensorType, placementCode, R.drawable.ic_sysstatus_sensortype_door,
                R.drawable.ic_sysstatus_sensortype_window, icon)
        }
    }

    enum class Health {
        NOMINAL,
        ERROR,
        WARNING
    }
}
