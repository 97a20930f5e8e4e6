/*
 * The base class of all rule preconditions; Jackson maps the JSON "type" value to a concrete
 * subclass through the subtype names registered below.
 */
package com.pelrevel.android.pelrevel.rules.preconditions

import com.fasterxml.jackson.annotation.JsonIgnore
import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.annotation.JsonSubTypes
import com.fasterxml.jackson.annotation.JsonTypeInfo
import com.pelrevel.android.pelrevel.rules.TimeRange

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonSubTypes(
    JsonSubTypes.Type(value = RuleDeviceState::class, name = "deviceState"),
    JsonSubTypes.Type(value = RuleSystemState::class, name = "systemState"),
    JsonSubTypes.Type(value = RuleDaysOfWeek::class, name = "daysOfWeek"),
    JsonSubTypes.Type(value = RuleDaysOfMonth::class, name = "daysOfMonth"),
    JsonSubTypes.Type(value = RuleDayTime::class, name = "dayTime"),
    JsonSubTypes.Type(value = RuleNightTime::class, name = "nightTime"),
    JsonSubTypes.Type(value = TimeRange::class, name = "timeRange"),
    JsonSubTypes.Type(
        value = RuleThresholdPrecondition::class,
        name = "deviceLevelThreshold"
    )
)
/**
 * Because defaultImpl is Void, a "type" that is missing or matches no registered name deserializes
 * to null instead of failing.
 */
@JsonTypeInfo(
    use = JsonTypeInfo.Id.NAME,
    include = JsonTypeInfo.As.PROPERTY,
    property = "type",
    defaultImpl = Void::class
)

/**
 * Each subclass passes the same string it is registered under above; for example, RuleDaysOfWeek
 * passes "daysOfWeek". The field itself is marked to be ignored.
 */
open class RulePrecondition(@field:JsonIgnore @field:JsonProperty("type") private val type: String)
