/*
 * Holds a camera event trigger read from JSON and turns it into a Triggerable. Jackson builds it
 * through the annotated constructor, and any null aux field becomes an empty string. toTriggerable
 * later reads only eventTypeId and auxData4, and resolves the camera through the supplied
 * CameraProvider. Every lookup or parse failure ends in an InvalidDeviceStateEvent instead of an
 * exception reaching the caller.
 */
package com.pelrevel.android.pelrevel.rules.triggers

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty
import com.pelrevel.android.pelrevel.dagger.providers.CameraProvider
import com.pelrevel.android.pelrevel.rules.DoesNotOccur
import com.pelrevel.android.pelrevel.rules.createrule.triggerable.EventTypeEvent
import com.pelrevel.android.pelrevel.rules.createrule.triggerable.InvalidDeviceStateEvent
import com.pelrevel.android.pelrevel.rules.createrule.triggerable.Triggerable
import com.pelrevel.android.pelrevel.utils.Logging
import com.pelrevel.android.pelrevel.utils.StringUtils
import com.pelrevel.phone.R

class RuleEvent @JsonCreator constructor(
                    @JsonProperty("eventTypeId") val eventTypeId: Int,
                    @JsonProperty("auxData") auxData: String?,
                    @JsonProperty("auxData2") auxData2: String?,
                    @JsonProperty("auxData3") auxData3: String?,
                    @JsonProperty("auxData4") auxData4: String?,
                    @JsonProperty("auxData5") auxData5: String?,
                    @JsonProperty("doesNotOccur") doesNotOccur: DoesNotOccur?
        ) : RuleTrigger("event", doesNotOccur){
    /**
     * A null from JSON is replaced by an empty string, so callers never see null, and the property
     * is written back out under the same key.
     */
    @JsonProperty("auxData")
    val auxData: String = auxData ?: ""
    @JsonProperty("auxData2")
    val auxData2: String = auxData2 ?: ""
    @JsonProperty("auxData3")
    val auxData3: String = auxData3 ?: ""
    @JsonProperty("auxData4")
    val auxData4: String = auxData4 ?: ""
    @JsonProperty("auxData5")
    val auxData5: String = auxData5 ?: ""

    companion object {
        private val CLASS_NAME = "RuleEvent"
        private const val TAG = "utils"
    }

    private fun logError(message: String) {
        Logging.LOG_LEVEL
    }

    /**
     * Returns an EventTypeEvent only when eventTypeId is one of the three mapped ids and the
     * camera exists and is not a hub. Every other path gives an InvalidDeviceStateEvent, including
     * any exception thrown by parsing, the camera lookup or the string lookup.
     */
    fun toTriggerable(cameraProvider: CameraProvider): Triggerable {
        return try {
            // auxData4 carries the camera id as decimal text, so "12" gives 12L. An empty or
            // non-numeric value throws NumberFormatException, and the catch below turns that into
            // an invalid event.
            val cameraId = auxData4.toInt().toLong()

            // Map the event type ID to the name shown for the event
            val eventNameId: Int? = when (eventTypeId) {
                609 -> R.string.detects_motion
                672 -> R.string.rang
                536 -> R.string.low_battery
                else -> {
                    logError(CLASS_NAME + "::populate(): cannot find matching event for event type ID [" + eventTypeId + "]")
                    null
                }
            }

            if (eventNameId != null) {
                val camera = cameraProvider.findById(cameraId)
                if (camera == null) {
                    logError(CLASS_NAME + "::populate(): cannot find associated camera for event type ID [" + eventTypeId + "]")
                    InvalidDeviceStateEvent()
                } else if (camera.isHub) {
                    // A camera that is found but is a hub is still rejected for event triggers.
                    logError(CLASS_NAME + "::populate(): invalid camera model for event type ID [" + eventTypeId + "]")
                    InvalidDeviceStateEvent()
                } else {
                    EventTypeEvent(cameraId, StringUtils.getString(eventNameId))
                }
            } else {
                logError(CLASS_NAME + "::populate(): cannot find associated Rule component for event type ID [" + eventTypeId + "]")
                InvalidDeviceStateEvent()
            }

        } catch (e: Exception) {
            logError(CLASS_NAME + "::populate(): Failed to parse aux to integer for event type ID [" + eventTypeId + "]. " + e)
            InvalidDeviceStateEvent()
        }
    }
}
