/*
 * Base class for rule triggers and the entry point for polymorphic JSON. Jackson reads the "type"
 * property and picks the subclass registered under that name, and subclasses such as RuleSunrise
 * pass the same name to this constructor. A missing or unregistered type falls back to Void, so it
 * deserializes as null, and unknown JSON fields are skipped.
 */
package com.pelrevel.android.pelrevel.rules.triggers

import com.fasterxml.jackson.annotation.JsonIgnore
import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.annotation.JsonSubTypes
import com.fasterxml.jackson.annotation.JsonTypeInfo
import com.pelrevel.android.pelrevel.rules.DoesNotOccur

@JsonSubTypes(
    JsonSubTypes.Type(value = RuleDeviceStateChange::class, name = "deviceStateChange"),
    JsonSubTypes.Type(value = RuleSystemStateChange::class, name = "systemStateChange"),
    JsonSubTypes.Type(value = RuleTimeOfDay::class, name = "timeOfDay"),
    JsonSubTypes.Type(value = RuleSunrise::class, name = "sunrise"),
    JsonSubTypes.Type(value = RuleSunset::class, name = "sunset"),
    JsonSubTypes.Type(value = RuleDeviceLevelThreshold::class, name = "deviceLevelThreshold"),
    JsonSubTypes.Type(value = RuleEvent::class, name = "event")
)
@JsonTypeInfo(
    include = JsonTypeInfo.As.PROPERTY,
    use = JsonTypeInfo.Id.NAME,
    property = "type",
    defaultImpl = Void::class
)
@JsonIgnoreProperties(ignoreUnknown = true)
abstract class RuleTrigger internal constructor(
                     @JsonIgnore @JsonProperty("type") @get:JsonIgnore val type: String,
                     @JsonProperty("doesNotOccur") doesNotOccur: DoesNotOccur?
){
    /**
     * A missing doesNotOccur becomes DoesNotOccur("00:00", "00:00"), so no trigger holds null
     * here.
     */
    @JsonProperty("doesNotOccur")
    val doesNotOccur: DoesNotOccur = doesNotOccur ?: DoesNotOccur("00:00", "00:00")
}
