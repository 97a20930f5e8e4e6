/*
 * Backs a base audio settings screen: it loads the first base from the provider, exposes each
 * audio flag as a boolean property and binds each flag to a switch row. Each row gets a
 * SwitchStateListener built from reflected setter and getter Methods on this object, and setters
 * write into the shared base object and notify property-change listeners under the names in the
 * companion object. Nothing is sent until update() runs. When the system is armed, update() first
 * asks the user to disarm through a usercode verification fragment; otherwise it posts the base
 * config at once. A failed post or a cancelled dialog calls refresh(), which reloads the base and
 * pushes its flags back through the setters.
 */
package com.pelrevel.android.pelrevel.dashboard.tablet.fragments.baseV4

import android.annotation.SuppressLint
import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import com.pelrevel.android.pelrevel.events.SetConfigSuccessEvent
import com.pelrevel.android.pelrevel.PelreVelApplication
import com.pelrevel.android.pelrevel.dagger.providers.ArmStateInfoProvider
import com.pelrevel.android.pelrevel.dagger.providers.BaseProvider
import com.pelrevel.android.pelrevel.dashboard.tablet.fragments.base.BaseConfigModel
import com.pelrevel.android.pelrevel.dashboard.tablet.fragments.base.update.PostBaseConfigUpdateRequest
import com.pelrevel.android.pelrevel.events.SetConfigFailedEvent
import com.pelrevel.android.pelrevel.fragments.GeneralSettingsUsercodeVerificationFragment
import com.pelrevel.android.pelrevel.fragments.UsercodeVerificationFragment
import com.pelrevel.android.pelrevel.helpers.CustomSwitch
import com.pelrevel.android.pelrevel.helpers.RestHelper
import com.pelrevel.android.pelrevel.helpers.SwitchHelper
import com.pelrevel.android.pelrevel.helpers.SwitchStateListener
import com.pelrevel.android.pelrevel.manager.annunciation.ProgressAnnunciationManager
import com.pelrevel.android.pelrevel.manager.annunciation.SystemAnnunciationState
import com.pelrevel.android.pelrevel.models.Base
import com.pelrevel.android.pelrevel.models.BaseViewModel
import com.pelrevel.android.pelrevel.rest.RestRequest
import com.pelrevel.android.pelrevel.utils.BusProvider
import com.pelrevel.android.pelrevel.views.DTVSeekBar
import com.pelrevel.android.pelrevel.views.DTVTextView
import com.pelrevel.phone.R
import java.beans.PropertyChangeListener
import java.lang.reflect.Method
import javax.inject.Inject
import retrofit.client.Response

/**
 * Context is used for dialogs and strings, and in the disarm path it is cast to FragmentActivity.
 */
class AudioSettingsViewModel(private val context: Context, changeListener: PropertyChangeListener) :
    BaseViewModel(), CustomSwitch {
    /**
     * These four injected fields are filled by the inject(this) call in init; reading any of them
     * before that throws UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var restHelper: RestHelper

    @Inject
    lateinit var switchHelper: SwitchHelper

    @Inject
    lateinit var baseProvider: BaseProvider

    @Inject
    lateinit var armStateInfoProvider: ArmStateInfoProvider
    /**
     * Built once in init; its base availability flags decide whether the siren, away exit tone and
     * stay exit tone switches are enabled, while the chime and entry tone switches are not gated
     * by it.
     */
    private val systemAnnunciationState: SystemAnnunciationState
    /**
     * Entry point for saving: an armed system gets the disarm dialog, and the post happens later
     * only if verification completes.
     */
    override fun update() {
        if (armStateInfoProvider.armState.isArmed()) {
            showSystemArmedDialog()
        } else {
            postBaseConfigUpdate()
        }
    }

    /**
     * The !! turns a failed lookup into a NullPointerException when the row is set up. The name
     * strings passed by the setup methods must match the JVM names: a Kotlin property isX keeps
     * isX as its getter name, and the explicit setX functions keep theirs. Renaming a property or
     * setter still compiles but fails here at runtime.
     */
    private fun createGetterMethod(getterName: String): Method {
        return SwitchHelper.findGetter(this, getterName)!!
    }

    private fun createSetterMethod(setterName: String): Method {
        return SwitchHelper.findSetter(this, setterName)!!
    }

    /**
     * Does nothing when no base was found. The request is built from the current base object, so
     * flags changed through the setters since the last load go with it.
     */
    @SuppressLint("LogTagMismatch")
    fun postBaseConfigUpdate() {
        if (base != null) {
            val request = PostBaseConfigUpdateRequest(BaseConfigModel(base!!))
            request.execute(object : RestRequest.RequestResult<Response> {
                override fun onSuccess(data: Response?) {
                    // Success is reported only through the event bus; no local state changes here.
                    BusProvider.instance.post(SetConfigSuccessEvent(0))
                }

                override fun onFail(statusCode: Int, errorMessage: String) {
                    // refresh() runs before the failure event is posted, so subscribers to
                    // SetConfigFailedEvent see the model already reloaded from the provider.
                    refresh()
                    BusProvider.instance.post(SetConfigFailedEvent(errorMessage))
                }
            })
        }
    }

    private var disarmAlertDialog: AlertDialog? = null
    /**
     * Any earlier dialog is dismissed first, so repeated update() calls leave at most one
     * armed-system dialog on screen.
     */
    private fun showSystemArmedDialog() {
        if (disarmAlertDialog != null) {
            disarmAlertDialog!!.dismiss()
        }
        // Because setCancelable(false) is set, back presses and outside taps don't close the
        // dialog; the user must pick Disarm or Cancel, and both handlers clear disarmAlertDialog.
        disarmAlertDialog = AlertDialog.Builder(context)
            .setTitle(R.string.disarm_system_question_mark)
            .setMessage(R.string.disarm_to_change_settings)
            .setCancelable(false)
            .setPositiveButton(R.string.disarm,
                DialogInterface.OnClickListener { di: DialogInterface?, i: Int ->
                    disarmAlertDialog = null
                    // The fragment requires disarming. The config is posted only when it detaches
                    // after verification, a cancel calls refresh(), and a verification exception
                    // is ignored, which leaves the changes unsent.
                    val fragment =
                        GeneralSettingsUsercodeVerificationFragment.createDisarmRequired()
                    fragment.completeListener = object :
                        UsercodeVerificationFragment.UserCodeVerificationCompleteListener {
                        override fun onDetachVerification() {
                            postBaseConfigUpdate()
                        }

                        override fun onVerificationException(ex: Exception) {
                        }

                        override fun onDetachCancel() {
                            refresh()
                        }
                    }
                    // The cast requires the constructor's context to be a FragmentActivity; any
                    // other Context throws ClassCastException here.
                    fragment.show(
                        (context as FragmentActivity)
                            .supportFragmentManager, "UsercodeVerificationFragment"
                    )
                })
            .setNegativeButton(R.string.cancel,
                DialogInterface.OnClickListener { dialog: DialogInterface?, which: Int ->
                    disarmAlertDialog = null
                    // Cancel sends nothing and calls refresh() to reload the base and notify
                    // listeners again.
                    refresh()
                })
            .show()
    }

    /**
     * Null when the provider finds no base; every getter then returns false and every setter only
     * notifies listeners. It is declared before init, and Kotlin runs initializers in textual
     * order, so this null is assigned first and init's assignment stays.
     */
    var base: Base? = null

    /**
     * inject(this) must come before the baseProvider read at the end of this block.
     */
    init {
        systemAnnunciationState = ProgressAnnunciationManager().buildAnnunciationState()
        PelreVelApplication.getAppComponent().inject(this)
        addChangeListener(changeListener)
        base = baseProvider.findFirstBase()
    }

    /**
     * Reloads the first base and calls each setter with the stored flag, so listeners get one
     * notification per property. Microphone and speaker are both fed from isSpeakerEnabled, since
     * they share that flag. If no base is found, base becomes null and nothing is notified.
     */
    fun refresh() {
        base = baseProvider.findFirstBase()
        if (base != null) {
            setChimeEnabled(base!!.isChimeEnabled)
            setEntryToneEnabled(base!!.isEntryToneEnabled)
            setAwayExitToneEnabled(base!!.isAwayExitToneEnabled)
            setStayExitToneEnabled(base!!.isStayExitToneEnabled)
            setAlarmSirenEnabled(base!!.isAlarmEnabled)
            setMicrophoneEnabled(base!!.isSpeakerEnabled)
            setSpeakerEnabled(base!!.isSpeakerEnabled)
        }
    }

    /**
     * Each getter falls back to false without a base; the setup methods pass these values to
     * setupSwitch as the initial switch state, and the reflected getters read them too.
     */
    val isAlarmSirenEnabled: Boolean
        get() = if (base != null) {
            base!!.isAlarmEnabled
        } else false

    val isAwayExitToneEnabled: Boolean
        get() = if (base != null) {
            base!!.isAwayExitToneEnabled
        } else false

    val isChimeEnabled: Boolean
        get() = if (base != null) {
            base!!.isChimeEnabled
        } else false

    val isEntryToneEnabled: Boolean
        get() = if (base != null) {
            base!!.isEntryToneEnabled
        } else false

    // The microphone setting is backed by the base's speaker flag.
    val isMicrophoneEnabled: Boolean
        get() = if (base != null) {
            base!!.isSpeakerEnabled
        } else false

    val isSpeakerEnabled: Boolean
        get() = if (base != null) {
            base!!.isSpeakerEnabled
        } else false

    val isStayExitToneEnabled: Boolean
        get() = if (base != null) {
            base!!.isStayExitToneEnabled
        } else false

    /**
     * Every setter writes through to base only when one exists, but it notifies listeners in every
     * case. Example: setChimeEnabled(true) with no base changes nothing and still fires
     * CHIME_ENABLED with the values false and true.
     */
    fun setAlarmSirenEnabled(alarmSirenEnabled: Boolean) {
        if (base != null) {
            base!!.isAlarmEnabled = alarmSirenEnabled
        }
        notifyListeners(
            ALARM_SIREN_ENABLED,
            isAlarmSirenEnabled,
            alarmSirenEnabled
        )
    }

    fun setAwayExitToneEnabled(awayExitToneEnabled: Boolean) {
        if (base != null) {
            base!!.isAwayExitToneEnabled = awayExitToneEnabled
        }
        notifyListeners(
            AWAY_EXIT_TONE_ENABLED, isAwayExitToneEnabled,
            awayExitToneEnabled
        )
    }

    fun setChimeEnabled(chimeEnabled: Boolean) {
        if (base != null) {
            base!!.isChimeEnabled = chimeEnabled
        }
        notifyListeners(CHIME_ENABLED, isChimeEnabled, chimeEnabled)
    }

    fun setEntryToneEnabled(entryToneEnabled: Boolean) {
        if (base != null) {
            base!!.isEntryToneEnabled = entryToneEnabled
        }
        notifyListeners(ENTRY_TONE_ENABLED, isEntryToneEnabled, entryToneEnabled)
    }

    /**
     * Writes the same speaker flag as setSpeakerEnabled, so either call changes what both getters
     * return, but only MICROPHONE_ENABLED is notified here.
     */
    fun setMicrophoneEnabled(microphoneEnabled: Boolean) {
        if (base != null) {
            base!!.isSpeakerEnabled = microphoneEnabled
        }
        notifyListeners(MICROPHONE_ENABLED, isMicrophoneEnabled, microphoneEnabled)
    }

    fun setSpeakerEnabled(speakerEnabled: Boolean) {
        if (base != null) {
            base!!.isSpeakerEnabled = speakerEnabled
        }
        notifyListeners(SPEAKER_VOLUME_ENABLED, isSpeakerEnabled, speakerEnabled)
    }

    fun setStayExitToneEnabled(stayExitToneEnabled: Boolean) {
        if (base != null) {
            base!!.isStayExitToneEnabled = stayExitToneEnabled
        }
        notifyListeners(
            STAY_EXIT_TONE_ENABLED,
            isStayExitToneEnabled,
            stayExitToneEnabled
        )
    }

    /**
     * Thin wrapper that forwards to the static SwitchHelper call.
     */
    fun setSwitchChecked(viewGroup: ViewGroup?, value: Boolean) {
        SwitchHelper.setSwitchChecked(viewGroup, value)
    }

    /**
     * Each setup method fills the row's settingBody text when the row has that view, builds a
     * SwitchStateListener from the reflected setter and getter, and passes the current flag to
     * setupSwitch.
     */
    fun setupAlarmSirenSwitch(viewGroup: ViewGroup) {
        val body = viewGroup.findViewById<DTVTextView>(R.id.settingBody)
        body?.text = context.getString(R.string.base_audio_alarm_siren_info)
        val setter = createSetterMethod("setAlarmSirenEnabled")
        val getter = createGetterMethod("isAlarmSirenEnabled")
        val stateListener = SwitchStateListener(setter, getter, this, 1)
        switchHelper.setupSwitch(
            context,
            viewGroup,
            context.getString(R.string.base_audio_alarm_siren_label),
            stateListener,
            isAlarmSirenEnabled
        )
        // The flag comes from the annunciation state built once in init, so refresh() doesn't
        // re-evaluate it.
        if (systemAnnunciationState.base.sirenAvailable) {
            SwitchHelper.enableSwitch(viewGroup)
        } else {
            SwitchHelper.disableSwitch(viewGroup)
        }
    }

    fun setupAwayExitToneSwitch(viewGroup: ViewGroup) {
        val body = viewGroup.findViewById<DTVTextView>(R.id.settingBody)
        body?.text = context.getString(R.string.base_audio_away_exit_tone_info)
        val setter = createSetterMethod("setAwayExitToneEnabled")
        val getter = createGetterMethod("isAwayExitToneEnabled")
        val stateListener = SwitchStateListener(setter, getter, this, 1)
        switchHelper.setupSwitch(
            context,
            viewGroup,
            context.getString(R.string.base_audio_away_exit_tone_label),
            stateListener,
            isAwayExitToneEnabled
        )
        if (systemAnnunciationState.base.awayExitToneAvailable) {
            SwitchHelper.enableSwitch(viewGroup)
        } else {
            SwitchHelper.disableSwitch(viewGroup)
        }
    }

    /**
     * Chime has no availability check, so its switch stays as setupSwitch configured it.
     */
    fun setupChimeSwitch(viewGroup: ViewGroup) {
        val body = viewGroup.findViewById<DTVTextView>(R.id.settingBody)
        body?.text = context.getString(R.string.base_audio_chime_info)
        val setter = createSetterMethod("setChimeEnabled")
        val getter = createGetterMethod("isChimeEnabled")
        val stateListener = SwitchStateListener(setter, getter, this, 1)
        switchHelper.setupSwitch(
            context,
            viewGroup,
            context.getString(R.string.base_audio_chime_label),
            stateListener,
            isChimeEnabled
        )
    }

    /**
     * Like chime, the entry tone row has no availability gating.
     */
    fun setupEntryToneSwitch(viewGroup: ViewGroup) {
        val body = viewGroup.findViewById<DTVTextView>(R.id.settingBody)
        body?.text = context.getString(R.string.base_audio_entry_tone_info)
        val setter = createSetterMethod("setEntryToneEnabled")
        val getter = createGetterMethod("isEntryToneEnabled")
        val stateListener = SwitchStateListener(setter, getter, this, 1)
        switchHelper.setupSwitch(
            context,
            viewGroup,
            context.getString(R.string.base_audio_entry_tone_label),
            stateListener,
            isEntryToneEnabled
        )
    }

    fun setupMicrophoneSwitch(viewGroup: ViewGroup) {
        // The whole row is hidden first, so the microphone switch is fully bound but not shown.
        viewGroup.visibility = View.GONE
        val body = viewGroup.findViewById<DTVTextView>(R.id.settingBody)
        body?.text = context.getString(R.string.base_audio_microphone_info)
        val setter = createSetterMethod("setMicrophoneEnabled")
        val getter = createGetterMethod("isMicrophoneEnabled")
        val stateListener = SwitchStateListener(setter, getter, this, 1)
        switchHelper.setupSwitch(
            context,
            viewGroup,
            context.getString(R.string.base_audio_microphone_label),
            stateListener,
            isMicrophoneEnabled
        )
    }

    fun setupSpeakerSwitch(viewGroup: ViewGroup) {
        // Hidden like the microphone row. The seek bar is set visible, but a child of a GONE
        // parent is not drawn, so it shows only if the row's own visibility is changed later.
        viewGroup.visibility = View.GONE
        val body = viewGroup.findViewById<DTVTextView>(R.id.settingBody)
        body?.text = context.getString(R.string.base_audio_speaker_volume_info)
        val speakerVolumeSeekBar = viewGroup.findViewById<DTVSeekBar>(R.id.speakerVolume)
        speakerVolumeSeekBar?.visibility = View.VISIBLE
        val setter = createSetterMethod("setSpeakerEnabled")
        val getter = createGetterMethod("isSpeakerEnabled")
        val stateListener = SwitchStateListener(setter, getter, this, 1)
        switchHelper.setupSwitch(
            context,
            viewGroup,
            context.getString(R.string.base_audio_speaker_volume_label),
            stateListener,
            isSpeakerEnabled
        )
    }

    fun setupStayExitToneSwitch(viewGroup: ViewGroup) {
        val body = viewGroup.findViewById<DTVTextView>(R.id.settingBody)
        body?.text = context.getString(R.string.base_audio_stay_exit_tone_info)
        val setter = createSetterMethod("setStayExitToneEnabled")
        val getter = createGetterMethod("isStayExitToneEnabled")
        val stateListener = SwitchStateListener(setter, getter, this, 1)
        switchHelper.setupSwitch(
            context,
            viewGroup,
            context.getString(R.string.base_audio_stay_exit_tone_label),
            stateListener,
            isStayExitToneEnabled
        )
        // Same gating as the siren and away exit rows, using the stay exit tone availability flag.
        if (systemAnnunciationState.base.stayExitToneAvailable) {
            SwitchHelper.enableSwitch(viewGroup)
        } else {
            SwitchHelper.disableSwitch(viewGroup)
        }
    }

    /**
     * The first seven constants are the property names passed to notifyListeners, so listeners
     * registered through the constructor receive these exact strings.
     */
    companion object {
        const val ALARM_SIREN_ENABLED = "baseAlarmSirenEnabled"
        const val AWAY_EXIT_TONE_ENABLED = "baseAwayExitToneEnabled"
        const val CHIME_ENABLED = "baseChimeEnabled"
        const val ENTRY_TONE_ENABLED = "baseEntryToneEnabled"
        const val MICROPHONE_ENABLED = "baseMicrophoneEnabled"
        const val SPEAKER_VOLUME_ENABLED = "baseSpeakerVolumeEnabled"
        const val STAY_EXIT_TONE_ENABLED = "baseStayExitToneEnabled"
        private val CLASS_NAME: String = AudioSettingsViewModel::class.java.getSimpleName()
        private const val TAG = "userInterface"
    }
}
