/*
 * Holds a monitoring location reply and exposes its nested fields as top-level properties. Each
 * shortcut reads and writes through monitoringLocation, so a change made through one lands in the
 * nested objects. Replacing monitoringLocation changes what every shortcut sees. The shortcuts
 * have no backing fields, so Gson reads and writes only monitoringLocation.
 */
package com.pelrevel.android.pelrevel.rest.monitoring.monitoringlocation

import com.google.gson.annotations.SerializedName

class MonitoringLocationContainer {
    /**
     * Starts as a non-null object filled with default values, so the shortcuts can be read before
     * any data is set. Gson matches this property by its field name.
     */
    var monitoringLocation = MonitoringLocation()

    // Shortcuts to the fields of the nested monitoring location and its address
    var addr1
        get() = monitoringLocation.monitoringAddressConfig.addr1
        set(value) { monitoringLocation.monitoringAddressConfig.addr1 = value }

    var addr2
        get() = monitoringLocation.monitoringAddressConfig.addr2
        set(value) { monitoringLocation.monitoringAddressConfig.addr2 = value }

    var city
        get() = monitoringLocation.monitoringAddressConfig.city
        set(value) { monitoringLocation.monitoringAddressConfig.city = value }

    /**
     * county, phone and township live on MonitoringLocation itself, while the other five shortcuts
     * go one level deeper into its address config.
     */
    var county
        get() = monitoringLocation.county
        set(value) { monitoringLocation.county = value }

    var phone
        get() = monitoringLocation.phone
        set(value) { monitoringLocation.phone = value }

    var state
        get() = monitoringLocation.monitoringAddressConfig.state
        set(value) { monitoringLocation.monitoringAddressConfig.state = value }

    var township
        get() = monitoringLocation.township
        set(value) { monitoringLocation.township = value }

    var zip
        get() = monitoringLocation.monitoringAddressConfig.zip
        set(value) { monitoringLocation.monitoringAddressConfig.zip = value }

    /**
     * Every parameter has a default, so a no-arg constructor exists and any field missing from the
     * JSON keeps its default. The address config therefore starts non-null.
     */
    data class MonitoringLocation(
            @SerializedName("monitoringAddressConfig")
            var monitoringAddressConfig: MonitoringAddressConfig = MonitoringAddressConfig(),
            @SerializedName("county")
            var county: String? = null,
            @SerializedName("township")
            var township: String? = null,
            @SerializedName("phone")
            var phone: String? = null
    ) {
        /**
         * The address parts are all nullable and default to null.
         */
        data class MonitoringAddressConfig(
                @SerializedName("addr1")
                var addr1: String? = null,
                @SerializedName("addr2")
                var addr2: String? = null,
                @SerializedName("city")
                var city: String? = null,
                @SerializedName("state")
                var state: String? = null,
                @SerializedName("zip")
                var zip: String? = null)
    }
}
