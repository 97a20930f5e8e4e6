/*
 * Shows and edits one keypad's audio settings: chime, entry and exit tones, keypress, siren,
 * speaker volume and microphone. Once the view exists it builds a view model for the keypad id and
 * passes itself, a PropertyChangeListener, to it. propertyChange routes each named change to the
 * matching switch or the volume control. Each onResume sets up every switch and registers bus
 * subscribers that close the progress dialog when a config write succeeds or fails; onPause
 * unregisters them. isArmStateCheckRequired compares the keypad held by the view model with the
 * one the provider stores.
 */
package com.pelrevel.android.pelrevel.keypad.v4

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentManager
import com.hwangjr.rxbus.annotation.Subscribe
import com.pelrevel.android.pelrevel.PelreVelApplication
import com.pelrevel.android.pelrevel.dagger.providers.KeypadProvider
import com.pelrevel.android.pelrevel.databinding.FragmentKeypadV4AudioSettingsBinding
import com.pelrevel.android.pelrevel.events.SetConfigFailedEvent
import com.pelrevel.android.pelrevel.events.SetConfigSuccessEvent
import com.pelrevel.android.pelrevel.models.Keypad
import com.pelrevel.android.pelrevel.utils.BusProvider
import java.beans.PropertyChangeEvent
import java.beans.PropertyChangeListener
import javax.inject.Inject

class KeypadV4AudioSettingsFragment : KeypadV4SettingsFragment<FragmentKeypadV4AudioSettingsBinding>(),
    PropertyChangeListener {
    /**
     * Lateinit, so injectDependencies must have run before isArmStateCheckRequired reads it.
     */
    @Inject lateinit var keypadProvider: KeypadProvider

    override fun injectDependencies() {
        PelreVelApplication
            .getAppComponent()
            .inject(this)
    }

    /**
     * The container is not passed to inflate, so the root view is inflated without a parent.
     */
    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
    ) = FragmentKeypadV4AudioSettingsBinding.inflate(inflater)

    /**
     * Set only in onViewCreated; propertyChange, onResume, showProgressIfDisarmed and
     * isArmStateCheckRequired read it, and calling any of them earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var viewModel: KeypadV4AudioSettingsViewModel

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)

        viewModel =
            KeypadV4AudioSettingsViewModel(
                requireContext(),
                keypadId,
                this,
            )
    }

    /**
     * True when any of the eight audio fields differs between the view model's keypad and the
     * stored one. For example, a stored chime that is on against an edited chime that is off gives
     * true. When the provider finds no keypad for the id, the result is false.
     */
    override fun isArmStateCheckRequired(): Boolean {
        val keypad = viewModel.keypad
        (keypadProvider.findById(keypadId) as Keypad?)?.let {
            return (
                it.isChimeEnabled != keypad.isChimeEnabled ||
                    it.isEntryToneEnabled != keypad.isEntryToneEnabled ||
                    it.isAwayExitToneEnabled != keypad.isAwayExitToneEnabled ||
                    it.isStayExitToneEnabled != keypad.isStayExitToneEnabled ||
                    it.isKeypress != keypad.isKeypress ||
                    it.isSirenEnabled != keypad.isSirenEnabled ||
                    it.speakerVolume != keypad.speakerVolume ||
                    it.isMicrophone != keypad.isMicrophone
            )
        }
        return false
    }

    override fun propertyChange(event: PropertyChangeEvent?) {
        // Stops switch updates once the fragment is no longer added or is being removed, since
        // binding would then be touched outside a live view.
        if (isAdded.not() || isDetached || isRemoving) return

        // Each property name maps to one control, and unknown names fall through with no effect.
        // newValue is cast without a check, so a value of the wrong type throws
        // ClassCastException. Speaker volume takes an Int for the volume control, while speaker
        // enabled takes a Boolean for its switch.
        event?.let { propertyChangeEvent ->
            when (propertyChangeEvent.propertyName) {
                "keypadV4ChimeEnabled" ->
                    viewModel.setSwitchChecked(
                        binding.chimeSwitch.root,
                        propertyChangeEvent.newValue as Boolean,
                    )
                "keypadV4EntryToneEnabled" ->
                    viewModel.setSwitchChecked(
                        binding.entryToneSwitch.root,
                        propertyChangeEvent.newValue as Boolean,
                    )
                "keypadV4AwayExitToneEnabled" ->
                    viewModel.setSwitchChecked(
                        binding.awayExitToneSwitch.root,
                        propertyChangeEvent.newValue as Boolean,
                    )
                "keypadV4StayExitToneEnabled" ->
                    viewModel.setSwitchChecked(
                        binding.stayExitToneSwitch.root,
                        propertyChangeEvent.newValue as Boolean,
                    )
                "keypadV4KeypressEnabled" ->
                    viewModel.setSwitchChecked(
                        binding.keypressSwitch.root,
                        propertyChangeEvent.newValue as Boolean,
                    )
                "keypadV4AlarmSirenEnabled" ->
                    viewModel.setSwitchChecked(
                        binding.alarmSirenSwitch.root,
                        propertyChangeEvent.newValue as Boolean,
                    )
                "keypadV4SpeakerVolume" ->
                    viewModel.setSpeakerVolumeControl(
                        propertyChangeEvent.newValue as Int,
                    )
                "keypadV4SpeakerVolumeEnabled" ->
                    viewModel.setSwitchChecked(
                        binding.speakerVolumeSwitch.root,
                        propertyChangeEvent.newValue as Boolean,
                    )
                "keypadV4MicrophoneEnabled" ->
                    viewModel.setSwitchChecked(
                        binding.microphoneSwitch.root,
                        propertyChangeEvent.newValue as Boolean,
                    )
            }
        }
    }

    override fun showProgressIfDisarmed() {
        super.showProgressIfDisarmed()
        // Runs after the base class has shown its progress, so the view model update follows the
        // disarmed check.
        viewModel.update()
    }

    /**
     * One object holds both handlers, so the bus registers and unregisters them together.
     */
    private val subscribers =
        object {
            @Subscribe
            fun onSetConfigSuccessEvent(setConfigSuccessEvent: SetConfigSuccessEvent) {
                // Dismisses with no check, unlike the failure handler, which first checks isAdded
                // and isShowing.
                progressDialog.dismiss()
            }

            @Subscribe
            fun onSetConfigFailedEvent(event: SetConfigFailedEvent) {
                if (isAdded && progressDialog.isShowing) progressDialog.dismiss()
            }
        }

    override fun onPause() {
        super.onPause()
        // Paired with the register call in onResume, so events reach the handlers only while the
        // fragment is resumed.
        BusProvider.instance.unregister(subscribers)
    }

    override fun onResume() {
        super.onResume()
        // The switches are set up again on every resume, not only when the view is created.
        viewModel.run {
            setupChimeSwitch(binding.chimeSwitch.root)
            setupEntryToneSwitch(binding.entryToneSwitch.root)
            setupAwayExitToneSwitch(binding.awayExitToneSwitch.root)
            setupStayExitToneSwitch(binding.stayExitToneSwitch.root)
            setupKeypressSwitch(binding.keypressSwitch.root)
            setupAlarmSirenSwitch(binding.alarmSirenSwitch.root)
            setupSpeakerSwitch(binding.speakerVolumeSwitch.root)
            setupMicrophoneSwitch(binding.microphoneSwitch.root)
        }
        BusProvider.instance.register(subscribers)
    }

    companion object {
        /** Shows the screen for one keypad; the id goes in the key the base class reads. */
        fun open(fragmentManager: FragmentManager, keypadId: Long) =
            KeypadV4AudioSettingsFragment().apply { arguments = bundleOf("keypad.v4.device.id" to keypadId) }
                .show(fragmentManager, null)
    }
}
