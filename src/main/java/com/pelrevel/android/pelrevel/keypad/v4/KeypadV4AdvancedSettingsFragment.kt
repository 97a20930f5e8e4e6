/*
 * Hosts the advanced settings screen for one V4 keypad, which holds a panic-mode switch. The view
 * model is built in onViewCreated with this fragment as its property-change listener, so it exists
 * before onResume wires the switch. Panic changes come back through propertyChange, which sets the
 * switch state. While the fragment is resumed, an anonymous bus subscriber dismisses the progress
 * dialog on a set-config success or failure event. The arm-state check is required only when the
 * view model's panic flag differs from the stored keypad's.
 */
package com.pelrevel.android.pelrevel.keypad.v4

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentManager
import androidx.viewbinding.ViewBinding
import com.hwangjr.rxbus.annotation.Subscribe
import com.pelrevel.android.pelrevel.PelreVelApplication
import com.pelrevel.android.pelrevel.dagger.providers.KeypadProvider
import com.pelrevel.android.pelrevel.databinding.FragmentKeypadV4AdvanceSettingsBinding
import com.pelrevel.android.pelrevel.events.SetConfigFailedEvent
import com.pelrevel.android.pelrevel.events.SetConfigSuccessEvent
import com.pelrevel.android.pelrevel.models.Keypad
import com.pelrevel.android.pelrevel.utils.BusProvider
import java.beans.PropertyChangeEvent
import java.beans.PropertyChangeListener
import javax.inject.Inject

class KeypadV4AdvancedSettingsFragment :
    KeypadV4SettingsFragment<FragmentKeypadV4AdvanceSettingsBinding>(),
    PropertyChangeListener {
    @Inject
    lateinit var keypadProvider: KeypadProvider

    /**
     * Set in onViewCreated, so every member that reads it relies on the view having been created
     * first.
     */
    lateinit var viewModel: KeypadV4AdvancedSettingsViewModel

    override fun onPause() {
        super.onPause()
        // Pairs with the register in onResume, so bus events are handled only while the fragment
        // is resumed.
        BusProvider.getInstance().unregister(subscribers)
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so the switch is set up again from the view model's current panic
        // flag each time the screen comes back.
        viewModel.setupPanicSwitch(binding.panicSwitch.root)
        BusProvider.getInstance().register(subscribers)
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)
        viewModel = KeypadV4AdvancedSettingsViewModel(requireContext(), keypadId, this)
    }

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
    ): ViewBinding = FragmentKeypadV4AdvanceSettingsBinding.inflate(inflater)

    override fun injectDependencies() {
        PelreVelApplication.appComponent.inject(this)
    }

    override fun isArmStateCheckRequired(): Boolean {
        val viewModelKeypad = viewModel.keypad

        // The nullable cast makes a missing keypad return false; for example, stored panic true
        // and view model false gives true.
        val storageKeypad = keypadProvider.findById(keypadId) as Keypad?
        return storageKeypad != null && storageKeypad.isPanicEnabled != viewModelKeypad.isPanicEnabled
    }

    override fun propertyChange(event: PropertyChangeEvent?) {
        // Skips events once the fragment is no longer attached, so the binding is never touched
        // after teardown; null events are ignored.
        if (isAdded && !isRemoving && !isDetached && event != null) {
            when (event.propertyName) {
                // Only the panic key is handled; any other property name does nothing.
                KeypadV4AdvancedSettingsViewModel.PANIC_MODE_ENABLED ->
                    viewModel.setSwitchChecked(
                        binding.panicSwitch.root,
                        event.newValue as Boolean,
                    )
            }
        }
    }

    override fun showProgressIfDisarmed() {
        super.showProgressIfDisarmed()
        // Asks the view model to update only after the base class has run its own disarmed check
        // and progress handling.
        viewModel.update()
    }

    private val subscribers =
        object {
            // Both handlers dismiss the progress dialog, but only the failure handler first checks
            // that the fragment is added and the dialog is showing.
            @Subscribe
            fun onSetConfigFailedEvent(event: SetConfigFailedEvent) {
                if (isAdded && progressDialog.isShowing) {
                    progressDialog.dismiss()
                }
            }

            @Subscribe
            fun onSetConfigSuccessEvent(setConfigSuccessEvent: SetConfigSuccessEvent) {
                progressDialog.dismiss()
            }
        }

    companion object {
        /** Shows the screen for one keypad; the id goes in the key the base class reads. */
        fun open(fragmentManager: FragmentManager, keypadId: Long) =
            KeypadV4AdvancedSettingsFragment().apply { arguments = bundleOf("keypad.v4.device.id" to keypadId) }
                .show(fragmentManager, null)
    }
}
