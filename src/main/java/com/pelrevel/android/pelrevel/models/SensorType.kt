package com.pelrevel.android.pelrevel.models

/**
 * A sensor's type id, as held by Sensor.type (e.g. the ids that SensorTypeHelper reads from
 * sensorTypes.json).
 */
typealias SensorType = Int
