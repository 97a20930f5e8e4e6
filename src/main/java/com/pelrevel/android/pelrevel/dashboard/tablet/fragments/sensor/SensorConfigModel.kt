/*
 * Wraps one MutableSensor so Gson serializes it under the JSON key sensorConfig.
 */
package com.pelrevel.android.pelrevel.dashboard.tablet.fragments.sensor

import com.google.gson.annotations.SerializedName
import com.pelrevel.android.pelrevel.models.MutableSensor

class SensorConfigModel(@SerializedName("sensorConfig") private val sensorConfig: MutableSensor)
