/*
 * Holds add-sensor messages grouped by sensor type. Jackson fills it only through
 * SensorAddInstructionsDeserializer, not through default field binding.
 */
package com.pelrevel.android.pelrevel.dashboard.tablet.fragments.sensor.add;

import com.fasterxml.jackson.databind.annotation.JsonDeserialize;

import java.util.HashMap;

@JsonDeserialize(using = SensorAddInstructionsDeserializer.class)
public class SensorAddInstructions {
    public HashMap messagesByType;
}
