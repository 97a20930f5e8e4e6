package com.pelrevel.android.pelrevel.fragments.SystemSetupCamera

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.pelrevel.android.pelrevel.databinding.FragmentSystemSetupOt2Binding
import com.pelrevel.android.pelrevel.extensions.lifecycleViewBinding
import com.pelrevel.phone.R

class SystemSetupCameraPowerFragment : SystemSetupCameraFragment() {

    private val binding: FragmentSystemSetupOt2Binding by lifecycleViewBinding {
        FragmentSystemSetupOt2Binding.inflate(layoutInflater, null, false)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {

        val binding = this.binding

        binding.headerTitle.setText(
            when (cameraType) {
                CameraType.INDOOR -> R.string.ss_camera_indoor_power_fragment_title
                CameraType.OUTDOOR -> R.string.ss_camera_outdoor_power_fragment_title
                CameraType.OUTDOOR_835 -> R.string.ss_camera_outdoor_835_power_fragment_title
            }
        )

        binding.headerDescription.setText(R.string.ss_camera_power_fragment_description)

        when (cameraType) {
            CameraType.INDOOR -> binding.headerImage.setImageResource(R.drawable.sb_plug_in_indoor_sch2r0_29)
            CameraType.OUTDOOR -> binding.headerImage.setImageResource(R.drawable.sb_plug_in_outdoor)
            CameraType.OUTDOOR_835 -> binding.headerImage.setImageResource(R.drawable.sb_plug_in_outdoor_835)
        }

        binding.primaryActionButton.visibility = View.INVISIBLE

        return this.binding.root
    }
}
