/*
 * Supplies flood and temperature sensor wording to the shared name-your-sensor screen by
 * overriding its header title, header description and info text getters with string resources read
 * on each access.
 */
package com.pelrevel.android.pelrevel.fragments.Onboarding.flood_temperature_sensor

import com.pelrevel.android.pelrevel.fragments.VideoDoorbell.SystemSetupNameYourSensorFragment
import com.pelrevel.phone.R

class SystemSetupFloodTemperatureNameFragment : SystemSetupNameYourSensorFragment() {
    override val headerTitle: String get() {
        return getString(R.string.flood_temperature_sensor_name_title)
    }

    override val headerDescription: String get() {
        return getString(R.string.flood_temperature_sensor_name_description)
    }

    override val infoDescription: String get() {
        return getString(R.string.flood_temperature_sensor_name_tip)
    }
}
