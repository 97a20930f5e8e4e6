/*
 * Holds the models parsed by SensorAddModelDeserializer, which Jackson uses because of the
 * annotation; models stays null until it is set.
 */
package com.pelrevel.android.pelrevel.dashboard.tablet.fragments.sensor.add

import com.fasterxml.jackson.databind.annotation.JsonDeserialize
import java.util.ArrayList

@JsonDeserialize(using = SensorAddModelDeserializer::class)
class SensorAddSpinnerModelList {
    var models: ArrayList<SensorAddModel>? = null
}
