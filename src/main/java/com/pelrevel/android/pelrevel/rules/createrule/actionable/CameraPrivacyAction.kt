/*
 * Wraps a camera privacy on or off choice. createAction builds an enabled RuleCameraPrivacyAction
 * with the camera id and the chosen state. The context is only used to build the display label in
 * option. equals and hashCode use camera, delay and state but leave the context out.
 */
package com.pelrevel.android.pelrevel.rules.createrule.actionable

import android.content.Context
import com.pelrevel.android.pelrevel.models.Camera
import com.pelrevel.android.pelrevel.rules.actions.RuleCameraPrivacyAction
import com.pelrevel.android.pelrevel.rules.actions.RuleUserAction
import com.pelrevel.phone.R
import java.util.Locale

/**
 * An actionable that make the camera turn on/off its privacy when the rule triggered.
 */
class CameraPrivacyAction(val camera: Camera, val delay: Int, val isPrivacyState: Boolean, private val mContext: Context) : Actionable {

    override fun createAction(): RuleUserAction {
        return RuleCameraPrivacyAction(true, delay, camera.id, isPrivacyState)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CameraPrivacyAction) return false

        if (delay != other.delay) return false
        if (isPrivacyState != other.isPrivacyState) return false
        if (camera != other.camera) return false

        return true
    }

    /**
     * Joins the privacy string and the upper-cased on or off string with a space. If those strings
     * read "Privacy" and "On", the label is "Privacy ON".
     */
    val option: String
        get() {
            val state = if (this.isPrivacyState)
                // Locale.ROOT keeps the upper-casing the same whatever the device locale.
                mContext.getString(R.string.on).uppercase(Locale.ROOT)
            else
                mContext.getString(R.string.off).uppercase(Locale.ROOT)
            return mContext.getString(R.string.privacy) + " " + state
        }

    override fun hashCode(): Int {
        var result = camera.hashCode()
        result = 31 * result + delay
        result = 31 * result + if (isPrivacyState) 1 else 0
        return result
    }
}
