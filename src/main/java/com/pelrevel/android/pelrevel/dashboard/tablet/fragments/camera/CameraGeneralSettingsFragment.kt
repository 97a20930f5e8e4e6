/*
 * Shows a camera's general settings in a dialog and keeps its switches and trigger-action spinner
 * in step with property-change events. On each resume, the controls are wired to updateViewModel,
 * and then the fragment joins the bus. It leaves the bus on pause. Each incoming property change
 * is routed by name to the matching control. hasUnsavedChanges compares the fragment's camera with
 * the view model's copy.
 */
package com.pelrevel.android.pelrevel.dashboard.tablet.fragments.camera

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.core.content.ContextCompat
import androidx.viewbinding.ViewBinding
import com.pelrevel.android.pelrevel.PelreVelApplication
import com.pelrevel.android.pelrevel.databinding.FragmentCameraGeneralSettingsBinding
import com.pelrevel.android.pelrevel.models.CameraModel
import com.pelrevel.android.pelrevel.utils.BusProvider
import com.pelrevel.phone.R
import java.beans.PropertyChangeEvent

class CameraGeneralSettingsFragment : BaseCameraSettingsFragment<FragmentCameraGeneralSettingsBinding>() {

    companion object {}

    override fun onPause() {
        super.onPause()
        // Leaving the bus here pairs with the register at the end of onResume, so events are only
        // delivered while the controls are wired.
        BusProvider.instance.unregister(this)
    }

    override fun onResume() {
        super.onResume()
        updateViewModel.apply {
            // Inside apply, the unqualified camera resolves to the view model's camera, so the
            // privacy switch is wired only when that camera supports privacy mode.
            if (camera.isPrivacyModeSupported) {
                setupEnabledSwitch(binding.enabledSwitch.root as ViewGroup)
            }
            setupLedEnabledSwitch(binding.ledEnabledSwitch.root as ViewGroup)
            setupTriggerActionSpinner(binding.triggerActionSpinner)
            setupStartupSnapshotEnabledSwitch(binding.startupSnapshotSwitch.root as ViewGroup)
            setupFieldOfViewSwitch(binding.fieldOfViewSwitch.root as ViewGroup)
            // The fragment's own camera is named explicitly because updateViewModel's camera would
            // otherwise shadow it. A null camera leaves both rows at their layout visibility.
            this@CameraGeneralSettingsFragment.camera?.let {
                binding.privacySwitchLayout.visibility = if (it.isVideoDoorbellCamera) View.GONE else View.VISIBLE
                // The field-of-view row stays visible only when the model resolves to SCD2R0_29.
                // Any other model, including one that resolves to null, hides it.
                binding.fieldOfViewSwitchLayout.visibility = if (CameraModel.resolveModel(it.model) != CameraModel.SCD2R0_29)
                    View.GONE else View.VISIBLE
            }
        }
        // Registered only after every control above has been set up, matching the unregister in
        // onPause.
        BusProvider.instance.register(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Paints the status bar in the primary colour. When dialog is null, the whole block is
        // skipped.
        dialog?.window?.apply {
            addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            statusBarColor = ContextCompat.getColor(context, R.color.primary_color)
        }
        if (camera == null) {
            dismiss()  // no camera to show settings for
        }
    }

    override fun propertyChange(evt: PropertyChangeEvent?) {
        super.propertyChange(evt)
        // Views are touched only while the fragment is attached and not being removed. Property
        // names not listed below fall through and change nothing.
        if (isAdded && !isRemoving && !isDetached && evt != null) {
            when (evt.propertyName) {
                "enabled" ->
                    updateViewModel.setSwitchChecked(binding.enabledSwitch.root as ViewGroup, evt.newValue as Boolean)
                "ledEnabled" ->
                    updateViewModel.setSwitchChecked(binding.ledEnabledSwitch.root as ViewGroup, evt.newValue as Boolean)
                "fieldOfView" ->
                    updateViewModel.setSwitchChecked(binding.fieldOfViewSwitch.root as ViewGroup, evt.newValue as Boolean)
                "triggerAction" ->
                    updateViewModel.setSpinnerSelection(binding.triggerActionSpinner, evt.newValue)
                "startupSnapshotEnabled" ->
                    updateViewModel.setSwitchChecked(binding.startupSnapshotSwitch.root as ViewGroup, evt.newValue as Boolean)
            }
        }
    }

    override fun createBinding(layoutInflater: LayoutInflater, container: ViewGroup?): FragmentCameraGeneralSettingsBinding =
        FragmentCameraGeneralSettingsBinding.inflate(layoutInflater)

    override fun injectDependencies() {
        PelreVelApplication.appComponent.inject(this@CameraGeneralSettingsFragment)
    }

    /**
     * Becomes true as soon as any of the five fields differs, for example led true in the
     * fragment's camera and false in the view model's. When both cameras are null, every pair is
     * null == null, so the result is false.
     */
    override fun hasUnsavedChanges() =
        camera?.led != updateViewModel.camera?.led ||
                camera?.triggerActionType != updateViewModel.camera?.triggerActionType ||
                camera?.isSnapshotAtLogin != updateViewModel.camera?.isSnapshotAtLogin ||
                camera?.isEnabled != updateViewModel.camera?.isEnabled ||
                camera?.fieldOfView != updateViewModel.camera?.fieldOfView

}
