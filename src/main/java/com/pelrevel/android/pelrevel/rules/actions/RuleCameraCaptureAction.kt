/*
 * Reads and writes a camera-capture rule action as JSON and turns it into a CameraCaptureAction
 * for a stored camera. The arguments name a camera id, a choice between a snapshot and the other
 * capture option, a list of email address ids and a push-notification flag. Getters swap missing
 * values for defaults, so conversion works even with partial JSON. toActionable looks up the
 * camera first, then matches each email id to a known user, picks the capture option by index and
 * copies the delay onto the result. A camera that is not found gives an InvalidDeviceAction
 * instead.
 */
package com.pelrevel.android.pelrevel.rules.actions

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty
import com.pelrevel.android.pelrevel.PelreVelApplication
import com.pelrevel.android.pelrevel.dagger.providers.CameraProvider
import com.pelrevel.android.pelrevel.dagger.providers.RuleProvider
import com.pelrevel.android.pelrevel.dagger.providers.UserProvider
import com.pelrevel.android.pelrevel.models.User
import com.pelrevel.android.pelrevel.rules.createrule.actionable.Actionable
import com.pelrevel.android.pelrevel.rules.createrule.actionable.CameraCaptureAction
import com.pelrevel.android.pelrevel.rules.createrule.actionable.InvalidDeviceAction
import com.pelrevel.android.pelrevel.utils.Logging

@JsonIgnoreProperties(ignoreUnknown = true)
class RuleCameraCaptureAction @JsonCreator constructor(
    @JsonProperty("enabled") enabled: Boolean,
    @JsonProperty("delay") delay: Int,
    @JsonProperty("arguments") private var argumentsOrNull: Arguments?
) : RuleUserAction(enabled, delay, "cameraCapture") {

    @JsonIgnoreProperties(ignoreUnknown = true)
    data class Arguments @JsonCreator constructor(
        @JsonProperty("cameraId") val cameraId: Long,
        @JsonProperty("takeSnapshot") val isTakeSnapshot: Boolean,
        @JsonProperty("emailAddressIds") private val rawEmailAddressIds: List<Long>?,
        @JsonProperty("sendPushNotifications") val isSendPushNotifications: Boolean
    ) {
        fun getEmailAddressIds(): List<Long> {
            // Null email ids become an empty list, so the loop in toActionable simply runs zero
            // times.
            return if (rawEmailAddressIds == null) ArrayList(0) else rawEmailAddressIds!!
        }

        override fun toString(): String {
            return "Arguments(cameraId=" + cameraId + ", isTakeSnapshot=" + isTakeSnapshot + ", emailAddressIds=" + rawEmailAddressIds + ", isSendPushNotifications=" + isSendPushNotifications + ")"
        }
    }

    @JsonProperty("arguments")
    fun getArguments(): Arguments {
        return if (argumentsOrNull == null) {
            // Missing arguments give camera id -1, no snapshot, no emails and no push.
            Arguments(-1, false, ArrayList(0), false)
        } else {
            argumentsOrNull!!
        }
    }

    /**
     * This convenience constructor always sets isSendPushNotifications to false.
     */
    constructor(enabled: Boolean, delay: Int, cameraId: Long, takeSnapshot: Boolean, emailAddressIds: List<Long>?) : this(enabled, delay, Arguments(cameraId, takeSnapshot, emailAddressIds, false))

    fun toActionable(
        cameraProvider: CameraProvider,
        userProvider: UserProvider,
        ruleProvider: RuleProvider
    ): Actionable {
        // The camera is looked up first, and the user lookups only happen when it exists.
        val camera = cameraProvider.findById(getArguments().cameraId)
        if (camera != null) {
            val users: ArrayList<User> = ArrayList()
            // Ids that match no user are skipped, so the users list can be shorter than the id
            // list, or empty.
            for (i in getArguments().getEmailAddressIds()) {
                val user = userProvider.findById(i)
                if (user != null) users.add(
                    user
                )
            }
            val option: String
            // Option index 0 means take a snapshot and index 1 is the other choice, for example
            // isTakeSnapshot=false gives options[1].
            option = if (getArguments().isTakeSnapshot) {
                ruleProvider.ruleComponent.cameraComponent.action.options[0]
            } else {
                ruleProvider.ruleComponent.cameraComponent.action.options[1]
            }
            val cameraCaptureAction = CameraCaptureAction(camera, option, users, PelreVelApplication.getInstance().applicationContext)
            // The delay is set after construction because the CameraCaptureAction constructor does
            // not take it.
            cameraCaptureAction.delay = delay
            return cameraCaptureAction
        } else {
            Logging.w(
                TAG,
                CLASS_NAME,
                "Attempted to find user with id: " + getArguments().cameraId + " but was not found."
            )
        }
        // This is reached only when the camera lookup returned null.
        return InvalidDeviceAction()
    }

    companion object {
        private const val TAG = "utils"
        private const val CLASS_NAME = "RuleCameraCaptureAction"
    }
}
