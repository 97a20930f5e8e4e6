/*
 * A full-screen settings dialog for a camera's doorbell ring options: alert notifications,
 * doorbell chime, base chime and existing chime type. On view creation it copies the camera's
 * Event672 alert into currentAlert and sets which sections are visible. On each resume it
 * registers with the bus and sets up the switches and spinner through updateViewModel. Property
 * change events then update currentAlert and the spinner. hasUnsavedChanges compares the camera
 * with updateViewModel.camera and compares the stored alert with currentAlert. refreshCamera sends
 * the edited alert to the API when its enabled state differs.
 */
package com.pelrevel.android.pelrevel.dashboard.tablet.fragments.camera

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.viewbinding.ViewBinding

import com.pelrevel.android.pelrevel.PelreVelApplication
import com.pelrevel.android.pelrevel.dagger.providers.AlertProvider
import com.pelrevel.android.pelrevel.databinding.FragmentRingSettingsBinding
import com.pelrevel.android.pelrevel.fragments.BlueProgressDialog
import com.pelrevel.android.pelrevel.manager.ApplicationStateManager
import com.pelrevel.android.pelrevel.model.api.ApiManager
import com.pelrevel.android.pelrevel.models.Alert
import com.pelrevel.android.pelrevel.utils.BusProvider
import com.pelrevel.phone.R

import java.beans.PropertyChangeEvent

import javax.inject.Inject

class DoorbellRingSettingsFragment : BaseCameraSettingsFragment<FragmentRingSettingsBinding>() {

    @Inject
    lateinit var alertProvider: AlertProvider

    /**
     * Stays null when the camera has no such alert; the alert switch then starts off, and edits to
     * it are dropped by the safe calls.
     */
    var currentAlert: Alert? = null

    companion object {
        val TAG = DoorbellRingSettingsFragment::class.java.simpleName
    }

    override fun onPause() {
        super.onPause()

        // Paired with the register call in onResume, so bus events arrive only while the fragment
        // is resumed.
        BusProvider.getInstance().unregister(this)
    }

    override fun onResume() {
        super.onResume()

        BusProvider.getInstance().register(this)

        // Runs on every resume, after onViewCreated has filled currentAlert.
        updateViewModel.setupDoorbellRingAlertEnabledSwitch(binding.doorbellRingAlertSwitch.root, currentAlert?.isEnabled == true)
        updateViewModel.setupDoorbellChimeSwitch(binding.doorbellRingSoundSwitch.root)
        updateViewModel.setupBaseChimeSwitch(binding.baseChimeEnabledSwitch.root)
        updateViewModel.setupExistingChimeSpinner(binding.existingChimeTypeSpinner)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.editNotificationBtn.setOnClickListener(CameraFragmentClickListener(2, this))

        // notification stuff
        camera?.let { camera ->
            val existingAlert = alertProvider.findAlertEvent672ForCamera(camera.modelId)
            existingAlert?.let {
                // Later edits go to currentAlert; hasUnsavedChanges and refreshCamera compare it
                // with a fresh lookup from alertProvider.
                currentAlert = Alert(it)
                // The notification section shows only while the alert is enabled; propertyChange
                // keeps this in step when the switch changes.
                binding.notificationLinearLayout.visibility = if (currentAlert?.isEnabled == true) View.VISIBLE else View.GONE

                // The base chime switch shows only for a video doorbell camera on V3 or higher;
                // without a stored alert, its visibility is left as the layout sets it.
                if (ApplicationStateManager.getInstance().isV3OrHigher && camera.isVideoDoorbellCamera) {
                    binding.baseChimeEnabledSwitch.root.visibility = View.VISIBLE
                } else {
                    binding.baseChimeEnabledSwitch.root.visibility = View.GONE
                }
            }
        }

        BlueProgressDialog(requireContext())
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return Dialog(requireContext(), R.style.FullScreenDialogStyle)
    }

    override fun propertyChange(propertyChangeEvent: PropertyChangeEvent?) {
        super.propertyChange(propertyChangeEvent)

        // Events are ignored unless isAdded holds and neither B nor m is set. A null event is also
        // ignored.
        if (isAdded && !isRemoving && !isDetached && propertyChangeEvent != null) {
            // Other property names pass through here untouched after super has seen them.
            when (propertyChangeEvent.propertyName) {
                "doorbellAlertEnabled" -> {
                    // A non-Boolean newValue makes this cast throw ClassCastException.
                    currentAlert?.isEnabled = propertyChangeEvent.newValue as Boolean
                    binding.notificationLinearLayout.visibility = if (currentAlert?.isEnabled == true) View.VISIBLE else View.GONE
                }
                "existingChimeType" -> {
                    updateViewModel.setSpinnerSelection(binding.existingChimeTypeSpinner, propertyChangeEvent.newValue)
                }
            }
        }
    }

    override fun createBinding(inflater: LayoutInflater, parent: ViewGroup?): FragmentRingSettingsBinding {
        return FragmentRingSettingsBinding.inflate(inflater)
    }

    override fun injectDependencies() {
        PelreVelApplication.getAppComponent().inject(this)
    }

    override fun hasUnsavedChanges(): Boolean {
        val camera = camera
        val updatedCamera = updateViewModel.camera

        // first check base values
        var hasChanges = camera?.isDoorbellChimeEnabled != updatedCamera?.isDoorbellChimeEnabled
                || camera?.isBaseChimeEnabled != updatedCamera?.isBaseChimeEnabled
                || camera?.doorbellChimeType != updatedCamera?.doorbellChimeType

        // check if notifications were updated
        if (!hasChanges) {
            // Reached only when the chime values all match. For example, a stored alert that is
            // enabled while currentAlert is disabled gives true. With no stored alert and a null
            // currentAlert, both sides are null, so the result is false.
            hasChanges = alertProvider.findAlertEvent672ForCamera(cameraId)?.isEnabled != currentAlert?.isEnabled
        }

        return hasChanges
    }

    override fun refreshCamera() {
        super.refreshCamera()

        // Without a camera, only the base refresh runs.
        val dataModel = camera ?: return

        // check if we need to update notifications settings
        val existingAlert = alertProvider.findAlertEvent672ForCamera(dataModel.modelId)
        // Both alerts must exist and their enabled states must differ. For example, a stored alert
        // that is enabled with currentAlert disabled sends an alert whose isEnabled is false.
        if (currentAlert != null && existingAlert != null && existingAlert.isEnabled != currentAlert?.isEnabled) {

            // update notification settings
            triggerSave()
            // Built from existingAlert, so only isEnabled takes the edited value.
            val alertToSave = Alert(existingAlert).apply {
                isEnabled = currentAlert?.isEnabled == true
            }
            ApiManager.instance.updateAlert(alertToSave)
        }
    }
}
