/*
 * Backs the AVS and tone switches for one Camera. Each flag is read from the camera on every
 * access. Each setter writes to the camera and then notifies the listener passed to the
 * constructor with the property name, the old value and the new value. Each setup method finds a
 * setter and a getter through SwitchHelper by name, builds a switch listener from them and gives
 * it to the injected switchHelper along with the current value. Injection happens in init, so
 * switchHelper is set before any setup method can run.
 */
package com.pelrevel.android.pelrevel.dashboard.tablet.fragments.camera.thirdparty

import android.content.Context
import android.view.ViewGroup
import com.pelrevel.android.pelrevel.PelreVelApplication
import com.pelrevel.android.pelrevel.fragments.BlueProgressDialog
import com.pelrevel.android.pelrevel.helpers.CustomSwitch
import com.pelrevel.android.pelrevel.helpers.SwitchHelper
import com.pelrevel.android.pelrevel.helpers.SwitchStateListener
import com.pelrevel.android.pelrevel.models.BaseViewModel
import com.pelrevel.android.pelrevel.models.Camera
import com.pelrevel.phone.R
import java.beans.PropertyChangeListener
import javax.inject.Inject

class CameraThirdPartyViewModel(
    context: Context,
    camera: Camera,
    propertyChangeListener: PropertyChangeListener
) : BaseViewModel(),
    CustomSwitch {
    override fun update() {}

    companion object {
        /**
         * Property names sent with notifyListeners; listeners use them to tell the three switches
         * apart.
         */
        const val AVS_ENABLED = "avsEnabled"

        const val WAKEWORD_TONE = "wakewordTone"

        const val SPEECH_TONE = "speechTone"
    }

    private lateinit var camera: Camera

    private val blueProgressDialog: BlueProgressDialog

    @Inject
    lateinit var switchHelper: SwitchHelper

    /**
     * camera is lateinit and is only assigned by setCamera, so init must keep that call or the
     * getters would throw.
     */
    init {
        PelreVelApplication.appComponent.inject(this)
        addChangeListener(propertyChangeListener)
        blueProgressDialog = BlueProgressDialog(context)
        setCamera(camera)
    }

    val isAvsEnabled: Boolean
        get() = camera.isAvsRegistered

    /**
     * False when the camera has no AVS config, so the tone switches show off for such cameras.
     */
    val isSpeechTone: Boolean
        get() {
            val cameraAvsConfig = camera.avsConfig
            return cameraAvsConfig != null && cameraAvsConfig.speechConfirmation
        }

    val isWakewordTone: Boolean
        get() {
            val cameraAvsConfig = camera.avsConfig
            return cameraAvsConfig != null && cameraAvsConfig.wakewordConfirmation
        }

    /**
     * Does nothing when the value is unchanged, so listeners only hear real transitions. The old
     * value is captured before the write so the event carries both values, for example false then
     * true.
     */
    fun setAvsEnabled(avsEnabled: Boolean) {
        if (avsEnabled != isAvsEnabled) {
            val status = isAvsEnabled
            camera.isAvsRegistered = avsEnabled
            notifyListeners(AVS_ENABLED, status, avsEnabled)
        }
    }

    fun setCamera(camera: Camera) {
        this.camera = camera
    }

    /**
     * Follows the same rule as setAvsEnabled; the write is skipped when the camera has no AVS
     * config.
     */
    fun setSpeechTone(speechTone: Boolean) {
        if (speechTone != isSpeechTone) {
            val status = isSpeechTone
            val cameraAvsConfig = camera.avsConfig
            cameraAvsConfig?.speechConfirmation = speechTone
            notifyListeners(SPEECH_TONE, status, speechTone)
        }
    }

    fun setWakewordTone(wakeWordTone: Boolean) {
        if (wakeWordTone != isWakewordTone) {
            val status = isWakewordTone
            val cameraAvsConfig = camera.avsConfig
            cameraAvsConfig?.wakewordConfirmation = wakeWordTone
            notifyListeners(WAKEWORD_TONE, status, wakeWordTone)
        }
    }

    /**
     * The strings must match the names of setAvsEnabled and isAvsEnabled, so renaming either
     * method without changing the string breaks the lookup. The switch starts at the current
     * isAvsEnabled value.
     */
    fun setupAvsEnabledSwitch(viewGroup: ViewGroup) {
        val setter = SwitchHelper.findSetter(this, "setAvsEnabled")
        val getter = SwitchHelper.findGetter(this, "isAvsEnabled")
        val switchStateListener = SwitchHelper.createSwitch(this, setter, getter)
        switchHelper.setupSwitch(
            viewGroup.context,
            viewGroup,
            viewGroup.context.getString(R.string.amazon_alexa_paired),
            switchStateListener,
            isAvsEnabled
        )
    }

    /**
     * Same pattern as setupAvsEnabledSwitch, bound to the speech tone setter and getter.
     */
    fun setupSpeechToneSwitch(viewGroup: ViewGroup) {
        val setter = SwitchHelper.findSetter(this, "setSpeechTone")
        val getter = SwitchHelper.findGetter(this, "isSpeechTone")
        val switchStateListener = SwitchHelper.createSwitch(this, setter, getter)
        switchHelper.setupSwitch(
            viewGroup.context,
            viewGroup,
            viewGroup.context.getString(R.string.speech_tone),
            switchStateListener,
            isSpeechTone
        )
    }

    /**
     * Same pattern as setupAvsEnabledSwitch, bound to the wakeword tone setter and getter.
     */
    fun setupWakewordToneSwitch(viewGroup: ViewGroup) {
        val setter = SwitchHelper.findSetter(this, "setWakewordTone")
        val getter = SwitchHelper.findGetter(this, "isWakewordTone")
        val switchStateListener = SwitchHelper.createSwitch(this, setter, getter)
        switchHelper.setupSwitch(
            viewGroup.context,
            viewGroup,
            viewGroup.context.getString(R.string.wake_word_tone),
            switchStateListener,
            isWakewordTone
        )
    }

}
