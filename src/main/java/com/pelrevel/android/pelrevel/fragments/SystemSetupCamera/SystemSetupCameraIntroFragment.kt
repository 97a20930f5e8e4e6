package com.pelrevel.android.pelrevel.fragments.SystemSetupCamera

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.pelrevel.android.pelrevel.adapters.SBOnboardListAdapter
import com.pelrevel.android.pelrevel.databinding.FragmentSystemSetupOt4ListBinding
import com.pelrevel.phone.R

class SystemSetupCameraIntroFragment : SystemSetupCameraFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = FragmentSystemSetupOt4ListBinding.inflate(inflater, null, false)

        binding.headerTitle.setText(cameraTitleRes)

        binding.headerDescription.setText(R.string.make_sure_you_have)

        when (cameraType) {
            CameraType.INDOOR -> binding.headerImage.setImageResource(R.drawable.sb_camera_indoor_sch2r0_29)
            CameraType.OUTDOOR -> binding.headerImage.setImageResource(R.drawable.sb_camera_outdoor_sce2r0_29)
            CameraType.OUTDOOR_835 -> binding.headerImage.setImageResource(R.drawable.sb_camera_outdoor_835)
        }

        binding.primaryActionButton.visibility = View.INVISIBLE

        val cameraName = when (cameraType) {
            CameraType.INDOOR -> binding.root.context.getString(R.string.indoor_camera)
            CameraType.OUTDOOR -> binding.root.context.getString(R.string.outdoor_camera)
            CameraType.OUTDOOR_835 -> binding.root.context.getString(R.string.outdoor_835_camera)
        }

        val cameraPowerAdapter: String = binding.root.context.getString(R.string.power_adapter_included)
        val wifiNetworkPassword: String = binding.root.context.getString(R.string.your_wifi_network_password)

        val cameraList = arrayListOf(cameraName, cameraPowerAdapter, wifiNetworkPassword)

        val adapter = SBOnboardListAdapter(binding.root.context, cameraList)
        binding.listView.adapter = adapter

        binding.estimatedTimeText.setText(
            when (cameraType) {
                CameraType.INDOOR -> R.string.estimated_time_15
                CameraType.OUTDOOR -> R.string.estimated_time_20_mins
                CameraType.OUTDOOR_835 -> R.string.estimated_time_20_mins
            }
        )

        return binding.root
    }

    private val cameraTitleRes: Int
        get() = when (cameraType) {
            CameraType.INDOOR -> R.string.indoor_camera
            CameraType.OUTDOOR -> R.string.outdoor_camera
            CameraType.OUTDOOR_835 -> R.string.outdoor_835_camera
        }
}
