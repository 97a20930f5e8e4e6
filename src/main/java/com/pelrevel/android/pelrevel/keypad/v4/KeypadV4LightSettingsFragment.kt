/*
 * Lets the user view and edit a keypad's screen, button and slash brightness and its
 * wake-when-nearby switch. onViewCreated builds the view model, which holds the edited keypad.
 * onResume binds the controls to the view model and registers bus subscribers, and onPause
 * unregisters them. The view model's property events come back through propertyChange, and
 * isArmStateCheckRequired compares the edits with the stored keypad.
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
import com.pelrevel.android.pelrevel.databinding.FragmentKeypadV4LightSettingsBinding
import com.pelrevel.android.pelrevel.events.SetConfigFailedEvent
import com.pelrevel.android.pelrevel.events.SetConfigSuccessEvent
import com.pelrevel.android.pelrevel.models.Keypad
import com.pelrevel.android.pelrevel.utils.BusProvider

import java.beans.PropertyChangeEvent
import java.beans.PropertyChangeListener

import javax.inject.Inject

class KeypadV4LightSettingsFragment :
    KeypadV4SettingsFragment<FragmentKeypadV4LightSettingsBinding>(),
    PropertyChangeListener {

    /**
     * Filled by injectDependencies and used only to load the stored keypad in
     * isArmStateCheckRequired.
     */
    @Inject
    lateinit var keypadProvider: KeypadProvider

    /**
     * Set in onViewCreated, so reading it earlier throws for an uninitialized lateinit.
     */
    private lateinit var viewModel: KeypadV4LightSettingsViewModel

    companion object {
        /** Shows the screen for one keypad; the id goes in the key the base class reads. */
        fun open(fragmentManager: FragmentManager, keypadId: Long) =
            KeypadV4LightSettingsFragment().apply { arguments = bundleOf("keypad.v4.device.id" to keypadId) }
                .show(fragmentManager, null)
    }

    /**
     * A separate object, so the bus registers only these two handlers and not the fragment itself.
     */
    private val subscribers = object {

        @Subscribe
        fun onSetConfigSuccessEvent(setConfigSuccessEvent: SetConfigSuccessEvent) {
            progressDialog.dismiss()
        }

        @Subscribe
        fun onSetConfigFailedEvent(event: SetConfigFailedEvent) {
            // Closes the dialog only while the fragment is attached and the dialog is showing.
            if (isAdded && progressDialog.isShowing) {
                progressDialog.dismiss()
            }
        }
    }

    override fun onPause() {
        super.onPause()
        BusProvider.instance.unregister(subscribers)
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so each bar's position and listener and the switch are reset from
        // the current keypad.
        with(viewModel) {
            setupScreenBrightnessControl(binding.screenBrightnessSeekBar)
            setupButtonBrightnessControl(binding.buttonBrightnessSeekBar)
            setupSlashBrightnessControl(binding.slashBrightnessSeekBar)
            setupWakeDisplaySwitch(binding.wakeDisplaySwitch.root)
        }
        // Paired with the unregister in onPause, so these events are handled only while the screen
        // is resumed.
        BusProvider.instance.register(subscribers)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Passing this fragment as the listener is what routes the view model's events into
        // propertyChange.
        viewModel = KeypadV4LightSettingsViewModel(requireContext(), keypadId, this)
    }

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): FragmentKeypadV4LightSettingsBinding {
        return FragmentKeypadV4LightSettingsBinding.inflate(inflater)
    }

    override fun injectDependencies() {
        PelreVelApplication.appComponent.inject(this)
    }

    /**
     * True only if a stored keypad exists and at least one light field differs from the edited
     * copy. For example, stored screen brightness 5 against an edited 7 gives true, and a missing
     * stored keypad gives false.
     */
    override fun isArmStateCheckRequired(): Boolean {
        val keypad = viewModel.keypad
        val keypadFromDb = keypadProvider.findById(keypadId) as Keypad?
        return keypadFromDb != null &&
            (keypadFromDb.screenBrightness != keypad.screenBrightness ||
                    keypadFromDb.buttonBrightness != keypad.buttonBrightness ||
                    keypadFromDb.slashBrightness != keypad.slashBrightness ||
                    keypadFromDb.isWakeDisplayWhenNearby != keypad.isWakeDisplayWhenNearby)
    }

    override fun propertyChange(evt: PropertyChangeEvent?) {
        // Drops null events and events that arrive while the fragment is not attached or is
        // leaving, since every branch touches the view model or the binding.
        if (!isAdded || isDetached || isRemoving || evt == null) return
        // Each name hands the new value back to the matching view model call. The casts throw if
        // the value is not the expected Int or Boolean.
        when (evt.propertyName) {
            KeypadV4LightSettingsViewModel.SCREEN_BRIGHTNESS -> viewModel.setScreenBrightnessControl(
                evt.newValue as Int
            )

            KeypadV4LightSettingsViewModel.BUTTON_BRIGHTNESS -> viewModel.setButtonBrightnessControl(
                evt.newValue as Int
            )

            KeypadV4LightSettingsViewModel.SLASH_BRIGHTNESS -> viewModel.setSlashBrightnessControl(
                evt.newValue as Int
            )

            KeypadV4LightSettingsViewModel.WAKE_DISPLAY_ENABLE ->
                viewModel.setSwitchChecked(
                    binding.wakeDisplaySwitch.root, evt.newValue as Boolean
                )
        }
    }

    override fun showProgressIfDisarmed() {
        super.showProgressIfDisarmed()
        viewModel.update()
    }
}
