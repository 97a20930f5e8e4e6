/*
 * Binds a keypad's audio options (chime, entry tone, away and stay exit tones, keypress, alarm
 * siren, microphone and speaker volume) to settings rows in the UI. Each boolean option is a
 * getter and setter pair over the inherited `keypad` object. Each setter writes the keypad and
 * then reports the old and new value to listeners under a string key from the companion object.
 * The `setup…` methods fill in one row's text and connect its control to these accessors. Switches
 * are wired through `SwitchStateListener` by method name. The speaker row uses a seek bar that
 * reports only when the user lets go of it.
 */
package com.pelrevel.android.pelrevel.keypad.v4

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.SeekBar
import androidx.appcompat.widget.SwitchCompat
import com.pelrevel.android.pelrevel.helpers.SwitchStateListener
import com.pelrevel.android.pelrevel.views.DTVSeekBar
import com.pelrevel.android.pelrevel.views.DTVTextView
import com.pelrevel.phone.R
import java.beans.PropertyChangeListener

/**
 * `keypad`, `notifyListeners`, `createSetterMethod`, `createGetterMethod`, `switchHelper` and
 * `update` all come from the superclass, which is built with the same context, keypad id and
 * listener.
 */
class KeypadV4AudioSettingsViewModel(private val context: Context, private val keypadId: Long, changeListener: PropertyChangeListener) : KeypadV4SettingsViewModel(context, keypadId, changeListener) {
    //region Public Values/Getters
    val isAlarmSirenEnabled : Boolean
        get() = keypad.isSirenEnabled

    fun setAlarmSirenEnabled(alarmSirenEnabled : Boolean) {
        // The old value must be read before the keypad field is overwritten. Otherwise the getter
        // would already return the new value, and listeners would get identical old and new
        // values. The other boolean setters below repeat this read, write, notify order.
        val oldValue = this.isAlarmSirenEnabled
        keypad.isSirenEnabled = alarmSirenEnabled
        notifyListeners(ALARM_SIREN_ENABLED, oldValue, alarmSirenEnabled)
    }

    val isAwayExitToneEnabled : Boolean
        get() = keypad.isAwayExitToneEnabled

    fun setAwayExitToneEnabled(awayExitToneEnabled : Boolean) {
        val oldValue = this.isAwayExitToneEnabled
        keypad.isAwayExitToneEnabled = awayExitToneEnabled
        notifyListeners(AWAY_EXIT_TONE_ENABLED, oldValue, awayExitToneEnabled)
    }

    val isChimeEnabled : Boolean
        get() = keypad.isChimeEnabled

    fun setChimeEnabled(chimeEnabled : Boolean) {
        val oldValue = this.isChimeEnabled
        keypad.isChimeEnabled = chimeEnabled
        notifyListeners(CHIME_ENABLED, oldValue, chimeEnabled)
    }

    val isEntryToneEnabled : Boolean
        get() = keypad.isEntryToneEnabled

    fun setEntryToneEnabled(entryToneEnabled : Boolean) {
        val oldValue = this.isEntryToneEnabled
        keypad.isEntryToneEnabled = entryToneEnabled
        notifyListeners(ENTRY_TONE_ENABLED, oldValue, entryToneEnabled)
    }

    /**
     * This property and the next one map to the keypad fields `isKeypress` and `isMicrophone`,
     * whose names drop the "Enabled" suffix used by the accessors here.
     */
    val isKeypressEnabled : Boolean
        get() = keypad.isKeypress

    fun setKeypressEnabled(isKeypressEnabled : Boolean) {
        val oldValue = this.isKeypressEnabled
        keypad.isKeypress = isKeypressEnabled
        notifyListeners(KEYPRESS_ENABLED, oldValue, isKeypressEnabled)
    }

    val isMicrophoneEnabled : Boolean
        get() = keypad.isMicrophone

    fun setMicrophoneEnabled(microphoneEnabled : Boolean) {
        val oldValue = this.isMicrophoneEnabled
        keypad.isMicrophone = microphoneEnabled
        notifyListeners(MICROPHONE_ENABLED, oldValue, microphoneEnabled)
    }

    val speakerVolumeControl : Int
        get() = keypad.speakerVolume

    /**
     * Unlike the boolean setters, this writes the keypad without calling `notifyListeners`. The
     * volume change is reported from the seek bar's touch-release callback in
     * `setupSpeakerSwitch`.
     */
    fun setSpeakerVolumeControl(speakerVolume : Int) {
        keypad.speakerVolume = speakerVolume
    }

    val isStayExitToneEnabled : Boolean
        get() = keypad.isStayExitToneEnabled

    fun setStayExitToneEnabled(stayExitToneEnabled : Boolean) {
        val oldValue = this.isStayExitToneEnabled
        keypad.isStayExitToneEnabled = stayExitToneEnabled
        notifyListeners(STAY_EXIT_TONE_ENABLED, oldValue, stayExitToneEnabled)
    }

    /**
     * The superclass refresh runs first, so the values read below are the ones the keypad holds
     * after it.
     */
    override fun refresh() {
        super.refresh()

        // Each current keypad value is passed back through its own setter. For the boolean options
        // this sends a notification per option, with old and new values that match. The speaker
        // volume is written back with no notification.
        setChimeEnabled(keypad.isChimeEnabled)
        setEntryToneEnabled(keypad.isEntryToneEnabled)
        setAwayExitToneEnabled(keypad.isAwayExitToneEnabled)
        setStayExitToneEnabled(keypad.isStayExitToneEnabled)
        setKeypressEnabled(keypad.isKeypress)
        setAlarmSirenEnabled(keypad.isSirenEnabled)
        setSpeakerVolumeControl(keypad.speakerVolume)
        setMicrophoneEnabled(keypad.isMicrophone)
    }
    //endregion

    //region UI
    fun setupAlarmSirenSwitch(viewGroup: ViewGroup) {
        val settingBody = viewGroup.findViewById<DTVTextView>(R.id.settingBody)
        settingBody?.text = context.getString(R.string.keypad_audio_alarm_siren_info)

        // The names are taken from function and property references, so renaming an accessor keeps
        // these strings in step. The resulting setter and getter, together with `this`, let
        // `SwitchStateListener` read and write the option when the switch changes.
        val setterMethod = createSetterMethod(KeypadV4AudioSettingsViewModel::setAlarmSirenEnabled.name)
        val getterMethod = createGetterMethod(KeypadV4AudioSettingsViewModel::isAlarmSirenEnabled.name)
        val listener = SwitchStateListener(setterMethod, getterMethod, this, 1)

        // The switch starts from the keypad's current siren setting. The later setup methods pass
        // their own matching getter the same way.
        switchHelper.setupSwitch(context, viewGroup, context.getString(R.string.base_audio_alarm_siren_label), listener, isAlarmSirenEnabled)
    }

    fun setupAwayExitToneSwitch(viewGroup: ViewGroup) {
        val settingBody = viewGroup.findViewById<DTVTextView>(R.id.settingBody)
        settingBody?.text = context.getString(R.string.keypad_audio_always_exit_tone_info)

        val setterMethod = createSetterMethod(KeypadV4AudioSettingsViewModel::setAwayExitToneEnabled.name)
        val getterMethod = createGetterMethod(KeypadV4AudioSettingsViewModel::isAwayExitToneEnabled.name)
        val listener = SwitchStateListener(setterMethod, getterMethod, this, 1)

        switchHelper.setupSwitch(context, viewGroup, context.getString(R.string.base_audio_away_exit_tone_label), listener, isAwayExitToneEnabled)
    }

    fun setupChimeSwitch(viewGroup: ViewGroup) {
        val settingBody = viewGroup.findViewById<DTVTextView>(R.id.settingBody)
        settingBody?.text = context.getString(R.string.keypad_audio_chime_info)

        val setterMethod = createSetterMethod(KeypadV4AudioSettingsViewModel::setChimeEnabled.name)
        val getterMethod = createGetterMethod(KeypadV4AudioSettingsViewModel::isChimeEnabled.name)
        val listener = SwitchStateListener(setterMethod, getterMethod, this, 1)

        switchHelper.setupSwitch(context, viewGroup, context.getString(R.string.base_audio_chime_label), listener, isChimeEnabled)
    }

    fun setupEntryToneSwitch(viewGroup: ViewGroup) {
        val settingBody = viewGroup.findViewById<DTVTextView>(R.id.settingBody)
        settingBody?.text = context.getString(R.string.keypad_audio_entry_tone_info)

        val setterMethod = createSetterMethod(KeypadV4AudioSettingsViewModel::setEntryToneEnabled.name)
        val getterMethod = createGetterMethod(KeypadV4AudioSettingsViewModel::isEntryToneEnabled.name)
        val listener = SwitchStateListener(setterMethod, getterMethod, this, 1)

        switchHelper.setupSwitch(context, viewGroup, context.getString(R.string.base_audio_entry_tone_label), listener, isEntryToneEnabled)
    }

    fun setupKeypressSwitch(viewGroup: ViewGroup) {
        val settingBody = viewGroup.findViewById<DTVTextView>(R.id.settingBody)
        settingBody?.text = context.getString(R.string.keypad_audio_keypress_info)

        val setterMethod = createSetterMethod(KeypadV4AudioSettingsViewModel::setKeypressEnabled.name)
        val getterMethod = createGetterMethod(KeypadV4AudioSettingsViewModel::isKeypressEnabled.name)
        val listener = SwitchStateListener(setterMethod, getterMethod, this, 1)

        switchHelper.setupSwitch(context, viewGroup, context.getString(R.string.keypad_audio_keypress_label), listener, isKeypressEnabled)
    }

    fun setupMicrophoneSwitch(viewGroup: ViewGroup) {
        val settingBody = viewGroup.findViewById<DTVTextView>(R.id.settingBody)
        settingBody?.text = context.getString(R.string.keypad_audio_microphone_info)

        val setterMethod = createSetterMethod(KeypadV4AudioSettingsViewModel::setMicrophoneEnabled.name)
        val getterMethod = createGetterMethod(KeypadV4AudioSettingsViewModel::isMicrophoneEnabled.name)
        val listener = SwitchStateListener(setterMethod, getterMethod, this, 1)

        switchHelper.setupSwitch(context, viewGroup, context.getString(R.string.base_audio_microphone_label), listener, isMicrophoneEnabled)
    }

    /**
     * The speaker row reuses the switch row layout. It sets its own label text here, because
     * `switchHelper.setupSwitch` is not used for this row.
     */
    fun setupSpeakerSwitch(viewGroup: ViewGroup) {
        val label = viewGroup.findViewById<DTVTextView>(R.id.switch_label)
        label?.text = context.getString(R.string.base_audio_speaker_volume_label)

        val settingBody = viewGroup.findViewById<DTVTextView>(R.id.settingBody)
        settingBody?.text = context.getString(R.string.keypad_audio_speaker_volume_info)

        val switch = viewGroup.findViewById<SwitchCompat>(R.id.settings_switch)
        // INVISIBLE rather than GONE hides the switch but keeps its space in the layout, so the
        // row does not shift.
        switch?.visibility = View.INVISIBLE

        // Unlike the other lookups in this class, this result is used without a null check. The
        // row's layout must contain `R.id.speakerVolume`.
        val speakerVolume = viewGroup.findViewById<DTVSeekBar>(R.id.speakerVolume)
        speakerVolume.visibility = View.VISIBLE
        // With the seek bar's minimum at its default of 0, the user can pick volumes 0 through 7.
        // The starting position is the keypad's stored volume.
        speakerVolume.max = MAX_VOLUME_LEVEL
        speakerVolume.progress = keypad.speakerVolume
        speakerVolume.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            // Changes while the thumb is being dragged are ignored. Only the final position
            // counts.
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {}

            override fun onStartTrackingTouch(seekBar: SeekBar?) {}

            override fun onStopTrackingTouch(seekBar: SeekBar?) {
                seekBar?.let {
                    // The old value passed here is whatever `keypad.speakerVolume` holds at
                    // release, and the new value is the bar position. For example, dragging from 3
                    // to 5 reports (3, 5). Nothing in this callback assigns the new position to
                    // `keypad.speakerVolume`.
                    notifyListeners(SPEAKER_VOLUME, keypad.speakerVolume, it.progress)
                    // Called only after the listeners have been told of the change.
                    update()
                }
            }
        })
    }

    fun setupStayExitToneSwitch(viewGroup: ViewGroup) {
        val settingBody = viewGroup.findViewById<DTVTextView>(R.id.settingBody)
        settingBody?.text = context.getString(R.string.keypad_audio_stay_exit_info)

        val setterMethod = createSetterMethod(KeypadV4AudioSettingsViewModel::setStayExitToneEnabled.name)
        val getterMethod = createGetterMethod(KeypadV4AudioSettingsViewModel::isStayExitToneEnabled.name)
        val listener = SwitchStateListener(setterMethod, getterMethod, this, 1)

        switchHelper.setupSwitch(context, viewGroup, context.getString(R.string.base_audio_stay_exit_tone_label), listener, isStayExitToneEnabled)
    }
    //endregion

    companion object {
        // common definitions
        private const val TAG = "userInterface"

        /**
         * These strings are the property keys passed to `notifyListeners`. A listener tells
         * options apart by comparing against them, so changing a value changes what listeners must
         * match.
         */
        const val SPEAKER_VOLUME_ENABLED = "keypadV4SpeakerVolumeEnabled"
        const val SPEAKER_VOLUME = "keypadV4SpeakerVolume"
        const val MICROPHONE_ENABLED = "keypadV4MicrophoneEnabled"
        const val CHIME_ENABLED = "keypadV4ChimeEnabled"
        const val ENTRY_TONE_ENABLED = "keypadV4EntryToneEnabled"
        const val KEYPRESS_ENABLED = "keypadV4KeypressEnabled"
        const val ALARM_SIREN_ENABLED = "keypadV4AlarmSirenEnabled"
        const val STAY_EXIT_TONE_ENABLED = "keypadV4StayExitToneEnabled"
        const val AWAY_EXIT_TONE_ENABLED = "keypadV4AwayExitToneEnabled"

        /**
         * Upper bound of the speaker volume seek bar.
         */
        private const val MAX_VOLUME_LEVEL  = 7

    }
}
