/*
 * Plain mutable holder for one sensor choice while adding a device: its type name and ids, order
 * position, suggested name and initial message, with empty or zero defaults.
 */
package com.pelrevel.android.pelrevel.models.helpers

data class AddDeviceSensor(
    var sensorTypeName: String = "",
    var sensorTypeId: Int = 0,
    var sensorRegTypeId: Int = 0,
    var orderSequence: Int = 0,
    var suggestedName: String = "",
    var initialMessage: String = ""
)
