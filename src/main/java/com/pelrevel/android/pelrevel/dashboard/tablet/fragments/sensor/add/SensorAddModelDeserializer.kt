/*
 * Turns a JSON object into a SensorAddSpinnerModelList through Jackson. Each key is a label, and
 * each value describes one allowed sensor type. Every field becomes one SensorAddModel, added in
 * the object's field order with no sorting here.
 */
package com.pelrevel.android.pelrevel.dashboard.tablet.fragments.sensor.add

import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.databind.DeserializationContext
import com.fasterxml.jackson.databind.JsonDeserializer
import com.fasterxml.jackson.databind.JsonNode
import java.util.ArrayList

class SensorAddModelDeserializer : JsonDeserializer<SensorAddSpinnerModelList>() {
    companion object {

    }

    override fun deserialize(jsonParser: JsonParser, deserializationContext: DeserializationContext): SensorAddSpinnerModelList {
        val node = jsonParser.codec.readTree<JsonNode>(jsonParser)
        val spinnerModelList = SensorAddSpinnerModelList()
        val models = ArrayList<SensorAddModel>()
        // For example, {"Door": {"sensorTypeId": 5, "sensorRegTypeId": 2, "orderSequence": 1,
        // "suggestedName": "Front"}} yields label Door, primaryValue 5, secondaryValue 2,
        // orderSequence 1 and description Front.
        val i = node.fields()

        while (i.hasNext()) {
            val entry = i.next()
            val allowedSensorTypes = entry.value
            val model = SensorAddModel()
            model.label = entry.key
            // Every entry needs all four keys, because a missing key makes get return null before
            // intValue is called on it.
            model.secondaryValue = allowedSensorTypes.get("sensorRegTypeId").intValue()
            model.primaryValue = allowedSensorTypes.get("sensorTypeId").intValue()
            model.orderSequence = allowedSensorTypes.get("orderSequence").intValue()
            model.description = allowedSensorTypes.get("suggestedName").textValue()
            models.add(model)
        }

        spinnerModelList.models = models
        return spinnerModelList
    }
}
