/*
 * Reads and writes a camera-privacy rule action as JSON, holding a camera id and whether privacy
 * should be turned on. toActionable looks up the camera and builds a CameraPrivacyAction with this
 * rule's delay. When arguments are missing, the default camera id is -1; when the camera is not
 * found, a warning is logged and an InvalidDeviceAction is returned.
 */
package com.pelrevel.android.pelrevel.rules.actions

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty
import com.pelrevel.android.pelrevel.PelreVelApplication
import com.pelrevel.android.pelrevel.dagger.providers.CameraProvider
import com.pelrevel.android.pelrevel.rules.createrule.actionable.Actionable
import com.pelrevel.android.pelrevel.rules.createrule.actionable.CameraPrivacyAction
import com.pelrevel.android.pelrevel.rules.createrule.actionable.InvalidDeviceAction
import com.pelrevel.android.pelrevel.utils.Logging

@JsonIgnoreProperties(ignoreUnknown = true)
class RuleCameraPrivacyAction @JsonCreator constructor(
    @JsonProperty("enabled") enabled: Boolean,
    @JsonProperty("delay") delay: Int,
    @JsonProperty("arguments") private var argumentsOrNull: Arguments?
) : RuleUserAction(enabled, delay, "cameraPrivacy") {

    @JsonIgnoreProperties(ignoreUnknown = true)
    class Arguments @JsonCreator constructor(
        @JsonProperty("cameraId") val cameraId: Long,
        @JsonProperty("enablePrivacy") val isEnablePrivacy: Boolean
    )

    @JsonProperty("arguments")
    fun getArguments(): Arguments {
        return if (argumentsOrNull == null) {
            // The default id -1 is used when the JSON had no arguments, and it feeds straight into
            // the provider lookup.
            Arguments(-1, false)
        } else {
            argumentsOrNull!!
        }
    }

    /**
     * The notify parameter is stored as isEnablePrivacy, so passing true means the action turns
     * privacy on.
     */
    constructor(enabled: Boolean, delay: Int, cameraId: Long, notify: Boolean) : this(enabled, delay, Arguments(cameraId, notify))

    fun toActionable(cameraProvider: CameraProvider): Actionable {
        val camera = cameraProvider.findById(getArguments().cameraId)
        if (camera != null) {
            // The camera, the delay and the privacy flag all go into the action's constructor.
            return CameraPrivacyAction(camera, delay, getArguments().isEnablePrivacy, PelreVelApplication.getInstance().applicationContext)
        } else {
            Logging.w(
                TAG,
                CLASS_NAME,
                "Attempted to find user with id: " + getArguments().cameraId + " but was not found."
            )
        }
        // This is reached only when findById returned null.
        return InvalidDeviceAction()
    }

    companion object {
        private const val TAG = "utils"
        private const val CLASS_NAME = "RuleCameraPrivacyAction"
    }
}
