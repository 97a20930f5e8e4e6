/*
 * Shows a camera's image settings and keeps an image-size spinner and three switches in step with
 * property-change events. Each resume wires brightness and contrast seek bars, the switches and
 * the spinner to updateViewModel, then joins the bus; each pause leaves it. The view is dismissed
 * when there is no camera. hasUnsavedChanges reports whether any of six image fields differs
 * between the fragment's camera and the view model's.
 */
package com.pelrevel.android.pelrevel.dashboard.tablet.fragments.camera

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import com.pelrevel.android.pelrevel.PelreVelApplication
import com.pelrevel.android.pelrevel.databinding.FragmentCameraImageSettingsBinding
import com.pelrevel.android.pelrevel.models.CameraModel
import com.pelrevel.android.pelrevel.utils.BusProvider
import java.beans.PropertyChangeEvent

class CameraImageSettingsFragment : BaseCameraSettingsFragment<FragmentCameraImageSettingsBinding>() {

    companion object {}

    override fun onPause() {
        super.onPause()
        BusProvider.instance.unregister(this)
    }

    override fun onResume() {
        super.onResume()
        updateViewModel.apply {
            // Each seek bar gets a CameraSettingsTouchListener bound to this fragment, with 0 for
            // brightness and 1 for contrast, and is then handed to the view model's setup.
            setupBrightnessControl(binding.brightnessSeekBar.apply {
                setOnTouchListener(CameraSettingsTouchListener(this@CameraImageSettingsFragment, 0))
            })
            setupContrastControl(binding.contrastSeekBar.apply {
                setOnTouchListener(CameraSettingsTouchListener(this@CameraImageSettingsFragment, 1))
            })
            setupInvertSwitch(binding.invertSwitch.root as ViewGroup)
            setupMirrorSwitch(binding.mirrorSwitch.root as ViewGroup)
            setupOverlayTimestampSwitch(binding.timestampSwitch.root as ViewGroup)
            setupImageSizeSpinner(binding.imageSizeSpinner)
        }
        BusProvider.instance.register(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The let block yields Unit when a camera is present, so the elvis branch dismisses only
        // when camera is null.
        camera?.let {
            // The image-size row shows only when the resolved model's isBlueCamera() is true. A
            // model that resolves to null hides it.
            binding.imageSizeLayout.visibility =
                if (CameraModel.resolveModel(it.model)?.isBlueCamera() == true) View.VISIBLE else View.GONE
        } ?: dismiss()  // no camera to show settings for
    }

    override fun propertyChange(evt: PropertyChangeEvent?) {
        super.propertyChange(evt)
        // Events are handled only while the fragment is attached and not being removed. There is
        // no branch for brightness or contrast, so those events never move the seek bars here.
        if (isAdded && !isRemoving && !isDetached && evt != null) {
            when (evt.propertyName) {
                "imageSize" ->
                    updateViewModel.setSpinnerSelection(binding.imageSizeSpinner, evt.newValue)
                "inverted" ->
                    updateViewModel.setSwitchChecked(binding.invertSwitch.root as ViewGroup, evt.newValue as Boolean)
                "mirrored" ->
                    updateViewModel.setSwitchChecked(binding.mirrorSwitch.root as ViewGroup, evt.newValue as Boolean)
                "overlayTimestampEnabled" ->
                    updateViewModel.setSwitchChecked(binding.timestampSwitch.root as ViewGroup, evt.newValue as Boolean)
            }
        }
    }

    override fun createBinding(layoutInflater: LayoutInflater, container: ViewGroup?): FragmentCameraImageSettingsBinding =
        FragmentCameraImageSettingsBinding.inflate(layoutInflater)

    override fun injectDependencies() {
        PelreVelApplication.appComponent.inject(this@CameraImageSettingsFragment)
    }

    /**
     * Compares six fields pairwise. For example, brightness 40 here against 55 in the view model's
     * camera makes this true, while two null cameras make it false.
     */
    override fun hasUnsavedChanges() =
        camera?.brightness != updateViewModel.camera?.brightness ||
                camera?.contrast != updateViewModel.camera?.contrast ||
                camera?.invert != updateViewModel.camera?.invert ||
                camera?.mirror != updateViewModel.camera?.mirror ||
                camera?.timestamp != updateViewModel.camera?.timestamp ||
                camera?.imageSize != updateViewModel.camera?.imageSize
}
