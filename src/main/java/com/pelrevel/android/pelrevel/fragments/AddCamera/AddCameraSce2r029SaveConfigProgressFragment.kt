/*
 * Reuses the doorbell save-configuration step for this camera model: before the inherited update
 * runs, it forces the camera's image size to 720. It builds its own progress layout with
 * camera-specific header text and a Wi-Fi image.
 */
package com.pelrevel.android.pelrevel.fragments.AddCamera

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import com.hwangjr.rxbus.annotation.Subscribe
import com.pelrevel.android.pelrevel.databinding.FragmentAddDoorbellUpgradeFirmwareProgressV2Binding
import com.pelrevel.android.pelrevel.events.CamerasUpdatedEvent
import com.pelrevel.android.pelrevel.fragments.VideoDoorbell.AddDoorbellSaveConfigFragment
import com.pelrevel.android.pelrevel.models.Camera
import com.pelrevel.phone.R

class AddCameraSce2r029SaveConfigProgressFragment : AddDoorbellSaveConfigFragment() {
    @Subscribe
    override fun onCamerasUpdatedEvent(event: CamerasUpdatedEvent) {
        super.onCamerasUpdatedEvent(event)
    }

    override fun updateCamera(camera: Camera?) {
        // The !! throws a NullPointerException on a null camera, so callers must pass one. The
        // size is set before super runs, so the parent always sees 720.
        camera!!.imageSize = 720
        super.updateCamera(camera)
    }

    override fun inflateLayout(
        inflater: LayoutInflater, container: ViewGroup?
    ): ConstraintLayout {
        val binding = FragmentAddDoorbellUpgradeFirmwareProgressV2Binding.bind(
            inflater.inflate(
                R.layout.fragment_add_doorbell_upgrade_firmware_progress_v2, container, false
            )
        )
        binding.headerTitleText.setText(R.string.ss_camera_save_fragment_title)
        binding.headerDescriptionText.setText(R.string.ss_camera_save_fragment_description)
        binding.headerImage.setImageResource(R.drawable.wifi_full_black)

        return binding.root
    }
}
