/*
 * Turns a threshold trigger read from JSON into a single Triggerable, using only the first device
 * id. toTriggerable rejects an empty id list, and for HA and sensor types it confirms that the
 * device exists. It then builds a DeviceThresholdEvent from the value and a description chosen by
 * the operator. Any other device type skips the existence check and still produces an event.
 */
package com.pelrevel.android.pelrevel.rules.triggers

import com.fasterxml.jackson.annotation.JsonAutoDetect
import com.fasterxml.jackson.annotation.JsonIgnore
import com.fasterxml.jackson.annotation.JsonProperty
import com.pelrevel.android.pelrevel.dagger.providers.HADeviceProvider
import com.pelrevel.android.pelrevel.dagger.providers.SensorProvider
import com.pelrevel.android.pelrevel.rules.RuleConfig
import com.pelrevel.android.pelrevel.rules.createrule.triggerable.DeviceThresholdEvent
import com.pelrevel.android.pelrevel.rules.createrule.triggerable.InvalidDeviceStateEvent
import com.pelrevel.android.pelrevel.rules.createrule.triggerable.Triggerable
import com.pelrevel.android.pelrevel.rules.triggers.RuleDeviceStateChange.Companion.DEVICE_TYPE_HA
import com.pelrevel.android.pelrevel.rules.triggers.RuleDeviceStateChange.Companion.DEVICE_TYPE_SENSOR
import com.pelrevel.android.pelrevel.utils.Logging
import com.pelrevel.android.pelrevel.utils.StringUtils
import com.pelrevel.phone.R

/**
 * Jackson reads and writes the fields directly whatever their visibility, as in
 * RuleThresholdPrecondition.
 */
@JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.ANY)
class RuleDeviceLevelThreshold(
    @JsonProperty("deviceType")
    val deviceType: String,
    @JsonProperty("state")
    val state: String,
    @JsonProperty("value")
    val value: Int,
    @JsonProperty("operator")
    val operator: String,
    @JsonProperty("deviceIds")
    vararg val deviceIds: Long
) : RuleTrigger(RULE_TYPE, null) {

    companion object {
        private const val TAG = "utils"
        private const val CLASS_NAME = "RuleDeviceLevelThreshold"

        /**
         * This matches RuleThresholdPrecondition.RULE_TYPE, and null fills the RuleTrigger slot
         * where RuleDeviceStateChange passes its doesNotOccur.
         */
        const val RULE_TYPE = "deviceLevelThreshold"
        const val OPERATOR_GT = "gt"
        const val OPERATOR_LT = "lt"
    }

    /**
     * This is computed once at construction; for example, ids [7, 3] give 7 and an empty list
     * gives -1. JsonIgnore on the getter keeps it out of serialized JSON.
     */
    @get:JsonIgnore
    val deviceId: Long = if (deviceIds.isNotEmpty()) deviceIds[0] else -1L

    fun toTriggerable(
        haDeviceProvider: HADeviceProvider,
        sensorProvider: SensorProvider,
        ruleConfig: RuleConfig
    ): Triggerable {
        // This check must run first, because deviceId would otherwise be -1 in the lookups below.
        if (deviceIds.isEmpty()) {
            return InvalidDeviceStateEvent().apply {
                Logging.logE(
                    TAG,
                    CLASS_NAME,
                    "::populate(): cannot create DEVICE STATE EVENT - No device id provided"
                )
            }
        }

        // The elvis return exits only on a failed lookup, and the device found is otherwise
        // discarded.
        if (deviceType == DEVICE_TYPE_HA) {
            haDeviceProvider.findDeviceById(deviceId)
                ?: return InvalidDeviceStateEvent().apply {
                    Logging.logE(
                        TAG,
                        CLASS_NAME,
                        "::populate(): cannot create DEVICE STATE EVENT - No device with id $deviceId found"
                    )
                }
        } else if (deviceType == DEVICE_TYPE_SENSOR) {
            sensorProvider.getSensorById(deviceId)
                ?: return InvalidDeviceStateEvent().apply {
                    Logging.logE(
                        TAG,
                        CLASS_NAME,
                        "::populate(): cannot create DEVICE STATE EVENT - No device with id $deviceId found"
                    )
                }
        }

        // Types other than HA and sensor reach this point with no lookup at all.
        return DeviceThresholdEvent(
            ruleConfig = ruleConfig,
            deviceType = deviceType,
            deviceId = deviceId,
            value = value,
            option = when (operator) {
                // Only an exact "gt" selects "above"; these string resources differ from the ones
                // the precondition uses.
                OPERATOR_GT -> {
                    StringUtils.getString(R.string.temperature_above)
                }

                else -> {
                    StringUtils.getString(R.string.temperature_below)
                }
            }
        )
    }
}
