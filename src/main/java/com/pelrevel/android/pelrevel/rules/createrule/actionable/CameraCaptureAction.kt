/*
 * Turns a camera capture choice into a RuleCameraCaptureAction. The action text is matched against
 * two localized strings to pick snapshot or video clip mode, so it must hold one of those strings
 * exactly as they read in the current language. Any other value, including null, throws
 * IllegalStateException. The chosen users become the id list sent with the action. delay is
 * mutable and is set after construction.
 */
package com.pelrevel.android.pelrevel.rules.createrule.actionable

import android.content.Context
import com.pelrevel.android.pelrevel.models.Camera
import com.pelrevel.android.pelrevel.models.User
import com.pelrevel.android.pelrevel.rules.actions.RuleCameraCaptureAction
import com.pelrevel.android.pelrevel.rules.actions.RuleUserAction
import com.pelrevel.phone.R

/**
 * An Actionable that make the camera capture when the rule triggered.
 */
class CameraCaptureAction(val camera: Camera, val action: String?, val users: ArrayList<User> = ArrayList(), private val mContext: Context) : Actionable {

    /**
     * Rebuilt on every read, keeping the order of users, e.g. users with ids 4 and 9 give [4, 9].
     */
    private val userIdList: List<Long>
        get() {
            val list = ArrayList<Long>(users.size)
            for (i in users.indices) {
                list.add(users[i].modelId)
            }

            return list
        }

    var delay: Int = 0

    override fun createAction(): RuleUserAction {
        return when (action) {
            // The fourth argument picks the mode: true for snapshots here and false for a video
            // clip below.
            mContext.getString(R.string.take_snapshots) -> RuleCameraCaptureAction(true, delay, camera.id, true, userIdList)
            mContext.getString(R.string.record_a_video_clip) -> RuleCameraCaptureAction(true, delay, camera.id, false, userIdList)
            else -> throw IllegalStateException("Cannot create camera action for ${action}")
        }
    }

    /**
     * The context is left out, so two actions built with different contexts can still be equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CameraCaptureAction) return false

        if (delay != other.delay) return false
        if (camera != other.camera) return false
        if (action != other.action) return false
        if (users != other.users) return false

        return true
    }

    override fun hashCode(): Int {
        var result = camera.hashCode()
        // On a null action, Kotlin's nullable hashCode gives 0, so this line does not throw.
        result = 31 * result + action.hashCode()
        result = 31 * result + users.hashCode()
        result = 31 * result + delay
        return result
    }
}
