package com.pelrevel.android.pelrevel.fragments.SystemSetupCamera

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.pelrevel.android.pelrevel.adapters.SBOnboardListAdapter
import com.pelrevel.android.pelrevel.databinding.FragmentSystemSetupOt4ListBinding
import com.pelrevel.phone.R

class SystemSetupCameraPlanInstallationFragment : SystemSetupCameraFragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = FragmentSystemSetupOt4ListBinding.inflate(inflater, null, false)

        binding.headerTitle.setText(R.string.install_doorbell_plan_fragment_title)

        binding.headerDescription.setText(R.string.install_doorbell_plan_fragment_description)

        when (cameraType) {
            CameraType.INDOOR -> binding.headerImage.setImageResource(R.drawable.sb_camera_indoor_sch2r0_29)
            CameraType.OUTDOOR -> binding.headerImage.setImageResource(R.drawable.sb_camera_outdoor_sce2r0_29)
            CameraType.OUTDOOR_835 -> binding.headerImage.setImageResource(R.drawable.sb_camera_outdoor_835)
        }

        binding.primaryActionButton.visibility = View.INVISIBLE

        val doorbellPowerAdapter: String = binding.root.context.getString(R.string.install_doorbell_plan_fragment_step_one)
        val doorbellNativeDevice: String = binding.root.context.getString(R.string.install_doorbell_plan_fragment_step_two)
        val doorbellPlanInstallation: String = binding.root.context.getString(R.string.install_doorbell_plan_fragment_step_three)

        val doorbellPlanInstallationList = arrayListOf(
            doorbellPowerAdapter,
            doorbellNativeDevice,
            doorbellPlanInstallation
        )

        val adapter = SBOnboardListAdapter(binding.root.context, doorbellPlanInstallationList)
        binding.listView.adapter = adapter

        binding.estimatedTimeText.setText(R.string.estimated_time_20_mins)

        return binding.root
    }
}
