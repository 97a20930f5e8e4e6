/*
 * Pairs a sensor id and title; defaults are -1 and null.
 */
package com.pelrevel.android.pelrevel.utils

data class SensorSelectedForDelete(
    val sensorId: Long = -1,
    val title: String? = null
)
