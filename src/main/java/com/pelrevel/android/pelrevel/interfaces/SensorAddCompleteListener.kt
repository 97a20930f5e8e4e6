/*
 * Callback that receives the Long id of a sensor once it has been added.
 */
package com.pelrevel.android.pelrevel.interfaces

interface SensorAddCompleteListener {
    fun onSensorAdded(sensorId: Long)
}
