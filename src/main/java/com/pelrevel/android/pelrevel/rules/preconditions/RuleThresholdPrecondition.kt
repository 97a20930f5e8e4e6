/*
 * Turns a threshold precondition read from JSON into one Preconditionable per listed device id.
 * Jackson fills the fields from the JSON keys, and toPreconditionables then checks the list of ids
 * and the device type. For each id it looks the device up in the HA or sensor provider. A device
 * that is found yields a DeviceLevelThresholdPrecondition built by createPrecondition, and a
 * device that is missing yields an InvalidDevicePrecondition.
 */
package com.pelrevel.android.pelrevel.rules.preconditions

import com.fasterxml.jackson.annotation.JsonAutoDetect
import com.fasterxml.jackson.annotation.JsonProperty
import com.pelrevel.android.pelrevel.dagger.providers.HADeviceProvider
import com.pelrevel.android.pelrevel.dagger.providers.SensorProvider
import com.pelrevel.android.pelrevel.rules.RuleConfig
import com.pelrevel.android.pelrevel.rules.createrule.preconditionable.DeviceLevelThresholdPrecondition
import com.pelrevel.android.pelrevel.rules.createrule.preconditionable.InvalidDevicePrecondition
import com.pelrevel.android.pelrevel.rules.createrule.preconditionable.Preconditionable
import com.pelrevel.android.pelrevel.rules.triggers.RuleDeviceStateChange.Companion.DEVICE_TYPE_HA
import com.pelrevel.android.pelrevel.rules.triggers.RuleDeviceStateChange.Companion.DEVICE_TYPE_SENSOR
import com.pelrevel.android.pelrevel.utils.Logging
import com.pelrevel.android.pelrevel.utils.StringUtils
import com.pelrevel.phone.R

import java.util.Arrays

/**
 * Field visibility ANY lets Jackson read and write the constructor properties directly, whatever
 * their visibility.
 */
@JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.ANY)
class RuleThresholdPrecondition(
    @JsonProperty("deviceType")
    val deviceType: String?, // DEVICE_TYPE_*
    @JsonProperty("state")
    val state: String?,
    @JsonProperty("value")
    val value: Int,
    @JsonProperty("operator")
    val operator: String?,
    @JsonProperty("deviceIds")
    vararg val deviceIds: Long
) : RulePrecondition(RULE_TYPE) {

    companion object {
        private const val TAG = "utils"
        private const val CLASS_NAME = "RuleThresholdPrecondition"

        /**
         * This is passed to RulePrecondition as the type key, and it is the same string that
         * RuleDeviceLevelThreshold uses for its trigger.
         */
        const val RULE_TYPE = "deviceLevelThreshold"
        /**
         * createPrecondition tests only for an exact "gt"; "lt", null and any other text all get
         * the "below" description.
         */
        const val OPERATOR_GT = "gt"
        const val OPERATOR_LT = "lt"
    }

    /**
     * The output keeps the order of deviceIds; for example, ids [5, 9] with 9 unknown give
     * [DeviceLevelThresholdPrecondition(5), InvalidDevicePrecondition].
     */
    fun toPreconditionables(
        haDeviceProvider: HADeviceProvider,
        sensorProvider: SensorProvider,
        ruleConfig: RuleConfig
    ): List<Preconditionable> {
        // An empty id list gives a one-element list holding a logged invalid marker rather than an
        // empty list, so the caller still receives a precondition.
        if (deviceIds.isEmpty()) {
            return listOf(
                InvalidDevicePrecondition().apply {
                    Logging.logE(
                        TAG,
                        CLASS_NAME,
                        "::populate(): cannot create DEVICE STATE EVENT - No device id provided"
                    )
                }
            )
        }

        // A null deviceType compares unequal here and is then rejected by the next check.
        val isHa = deviceType == DEVICE_TYPE_HA

        // Any other type, including null, returns an empty list without logging, unlike the
        // empty-id case above.
        if (!isHa && deviceType != DEVICE_TYPE_SENSOR) {
            return emptyList()
        }

        // The capacity is sized to the id count, because each id adds exactly one entry.
        val preconditions = ArrayList<Preconditionable>(deviceIds.size)
        // Here `it` is the device id, and the looked-up device is only tested for null; the device
        // object itself is not passed on.
        deviceIds.forEach {
            // The if/else is an expression, so whichever lookup runs feeds its result into the let
            // block.
            if (isHa) {
                haDeviceProvider.findDeviceById(it)
            } else {
                sensorProvider.getSensorById(it)
            }.let { device ->
                if (device == null) {
                    preconditions.add(
                        InvalidDevicePrecondition().apply {
                            Logging.logE(
                                TAG,
                                CLASS_NAME,
                                "::populate(): cannot create DEVICE STATE EVENT - No device with id $it found"
                            )
                        }
                    )
                } else {
                    preconditions.add(
                        createPrecondition(
                            ruleConfig,
                            it
                        )
                    )
                }
            }
        }

        return preconditions
    }

    /**
     * Combines the id of one device with the type, value and operator that all ids share.
     */
    private fun createPrecondition(
        ruleConfig: RuleConfig,
        deviceId: Long,
    ): DeviceLevelThresholdPrecondition {
        // value is always passed as the threshold value; the operator only chooses the description text.
        return DeviceLevelThresholdPrecondition(
            ruleConfig = ruleConfig,
            deviceType = deviceType,
            deviceId = deviceId,
            value = value,
            option = when (operator) {
                OPERATOR_GT -> {
                    StringUtils.getString(R.string.temperature_is_above)
                }

                else -> {
                    StringUtils.getString(R.string.temperature_is_below)
                }
            }
        )
    }

    /**
     * The output covers state, value, ids and type but not operator; Arrays.toString prints the
     * ids as, for example, [5, 9].
     */
    override fun toString(): String {
        return "RuleDeviceState{" +
                "state='" + state + '\'' +
                ", value=" + value +
                ", deviceIds=" + Arrays.toString(deviceIds) +
                ", deviceType='" + deviceType + '\'' +
                '}'
    }
}
