/*
 * Base type for every rule action and the hub of its polymorphic JSON handling. On read, Jackson
 * uses the "command" value to pick a subclass from JsonSubTypes; for example, "notify" gives
 * RuleNotificationAction. A command that is not listed gives a plain RuleUserAction that keeps its
 * command. Each subclass passes its fixed command string to this constructor, so the same value
 * selects the type on read and is written back on save.
 */
package com.pelrevel.android.pelrevel.rules.actions

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonIgnore
import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.annotation.JsonSubTypes
import com.fasterxml.jackson.annotation.JsonTypeInfo
import com.fasterxml.jackson.databind.annotation.JsonSerialize

@JsonSubTypes(
        JsonSubTypes.Type(value = RuleArmStateAction::class, name = "armState"),
        JsonSubTypes.Type(value = RuleNotificationAction::class, name = "notify"),
        JsonSubTypes.Type(value = RuleCameraCaptureAction::class, name = "cameraCapture"),
        JsonSubTypes.Type(value = RuleCameraPrivacyAction::class, name = "cameraPrivacy"),
        JsonSubTypes.Type(value = RuleHaLockAction::class, name = "lock"),
        JsonSubTypes.Type(value = RuleHaUnlockAction::class, name = "unlock"),
        JsonSubTypes.Type(value = RuleHaSetLevelAction::class, name = "setLevel"),
        JsonSubTypes.Type(value = RuleHaTurnOffAction::class, name = "turnOff"),
        JsonSubTypes.Type(value = RuleHaTurnOnAction::class, name = "turnOn"),
        JsonSubTypes.Type(value = RuleHaSetThermostatModeAction::class, name = "setThermostatMode"),
        JsonSubTypes.Type(value = RuleHaSetThermostatFanModeAction::class, name = "setThermostatFanMode"),
        JsonSubTypes.Type(value = RuleHaSetThermostatSetpointAction::class, name = "setThermostatSetpoint")
)
/**
 * The type id is the existing "command" field, so no extra id is written. A command not listed
 * above falls back to a plain RuleUserAction instead of failing; the id is visible, so that action
 * keeps its command.
 */
@JsonTypeInfo(
        include = JsonTypeInfo.As.EXISTING_PROPERTY,
        use = JsonTypeInfo.Id.NAME,
        defaultImpl = RuleUserAction::class,
        property = "command",
        visible = true)
/**
 * Extra JSON fields are skipped on read instead of failing, and null properties are left out on
 * write.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonSerialize(include = JsonSerialize.Inclusion.NON_NULL)
open class RuleUserAction @JsonCreator constructor(
        @param:JsonProperty("enabled") val isEnabled: Boolean,
        @param:JsonProperty("delay") val delay: Int,
        @param:JsonProperty("command") command: String) {

    // Set to "user" for every instance, since the constructor has no type parameter.
    @JsonProperty("type")val type: String = "user"

    // Jackson reads and writes command through the field while the getter is ignored, so the
    // property maps to the one "command" key that also carries the type id. It is a var, so it can
    // be changed after creation.
    @field:JsonProperty("command")
    @get:JsonIgnore
    var command: String = command

    // Uses the runtime class name, so a subclass prints under its own name; for example, a notify
    // action with delay 0 prints RuleNotificationAction {type='user', enabled=true, delay=0,
    // command='notify'}.
    override fun toString(): String {
        return this.javaClass.simpleName + " {" +
                "type='" + type + '\''.toString() +
                ", enabled=" + isEnabled +
                ", delay=" + delay +
                ", command='" + command + '\''.toString() +
                '}'.toString()
    }

}
