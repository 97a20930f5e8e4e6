/*
 * Routes clicks on the camera details screen's buttons using the integer action given at
 * construction, so one class serves every button. Most actions open a settings fragment through
 * the details fragment's FragmentManager, passing the fragment's cameraId under the "cameraId"
 * argument key. Other actions navigate back, save data, or start a doorbell reset activity chosen
 * from the camera's model. The details fragment owns all the state read here (cameraId, camera,
 * fragmentManager), and this listener keeps nothing of its own beyond the action code.
 */
package com.pelrevel.android.pelrevel.dashboard.tablet.fragments.camera

import android.content.Intent
import android.os.Bundle
import android.view.View
import com.pelrevel.android.pelrevel.activities.ResetDoorbellV1Activity
import com.pelrevel.android.pelrevel.activities.ResetDoorbellV2Activity
import com.pelrevel.android.pelrevel.models.CameraModel

/**
 * To handle the settings buttons click events
 */
class CameraDetailsClickListener(private val fragment: CameraDetailsFragment, private val action: Int) : View.OnClickListener {
    /**
     * Reads fragmentManager and cameraId from the fragment on every click rather than at
     * construction, so each click sees the fragment's current values.
     */
    override fun onClick(v: View?) {
        // Action codes are 0 back, 1 motion, 2 audio, 3 power and Wi-Fi, 4 image, 5 general, 6
        // third-party integration, 7 doorbell reset, 8 save, 9 video storage and 10 facial
        // recognition; any other value, for example 11 or -1, opens doorbell ring settings.
        when (action) {
            0 -> fragment.navigateBack()
            1 -> {
                val fragmentManager = fragment.fragmentManager
                val cameraId = fragment.cameraId
                // When the fragment has no FragmentManager the click is ignored, because the
                // settings fragment has nowhere to be shown.
                if (fragmentManager != null) {
                    val cameraMotionSettingsFragment = CameraMotionSettingsFragment()
                    // The capacity of 1 is only a sizing hint; the single entry is the camera id
                    // under the "cameraId" key, the same key every branch uses.
                    val bundle = Bundle(1)
                    bundle.putLong("cameraId", cameraId)
                    cameraMotionSettingsFragment.arguments = bundle
                    // The tag passed to show is the class's simple name, so the dialog can be
                    // found in the FragmentManager by that name.
                    cameraMotionSettingsFragment.show(fragmentManager, CameraMotionSettingsFragment::class.java.simpleName)
                }
            }
            2 -> {
                val fragmentManager = fragment.fragmentManager
                val cameraId = fragment.cameraId
                if (fragmentManager != null) {
                    val cameraAudioSettingsFragment = CameraAudioSettingsFragment()
                    val bundle = Bundle()
                    bundle.putLong("cameraId", cameraId)
                    cameraAudioSettingsFragment.arguments = bundle
                    // This branch tags the dialog with a literal string rather than the simple
                    // name, so renaming the class does not change the tag.
                    cameraAudioSettingsFragment.show(fragmentManager, "CameraAudioSettingsFragment")
                }
            }
            3 -> {
                val fragmentManager = fragment.fragmentManager
                val cameraId = fragment.cameraId
                if (fragmentManager != null) {
                    val cameraPowerAndWifiSettingsFragment = CameraPowerAndWifiSettingsFragment()
                    val bundle = Bundle(1)
                    bundle.putLong("cameraId", cameraId)
                    cameraPowerAndWifiSettingsFragment.arguments = bundle
                    cameraPowerAndWifiSettingsFragment.show(fragmentManager, CameraPowerAndWifiSettingsFragment.TAG)
                }
            }
            4 -> {
                val fragmentManager = fragment.fragmentManager
                val cameraId = fragment.cameraId
                if (fragmentManager != null) {
                    val cameraImageSettingsFragment = CameraImageSettingsFragment()
                    val bundle = Bundle(1)
                    bundle.putLong("cameraId", cameraId)
                    cameraImageSettingsFragment.arguments = bundle
                    cameraImageSettingsFragment.show(fragmentManager, CameraImageSettingsFragment::class.java.simpleName)
                }
            }
            5 -> {
                val fragmentManager = fragment.fragmentManager
                val cameraId = fragment.cameraId
                if (fragmentManager != null) {
                    val cameraGeneralSettingsFragment = CameraGeneralSettingsFragment()
                    val bundle = Bundle(1)
                    bundle.putLong("cameraId", cameraId)
                    cameraGeneralSettingsFragment.arguments = bundle
                    cameraGeneralSettingsFragment.show(fragmentManager, CameraGeneralSettingsFragment::class.java.simpleName)
                }
            }
            6 -> {
                val fragmentManager = fragment.fragmentManager
                val cameraId = fragment.cameraId
                if (fragmentManager != null) {
                    val thirdPartyIntegrationSettingsFragment = CameraThirdPartyIntegrationSettingsFragment()
                    val bundle = Bundle(1)
                    bundle.putLong("cameraId", cameraId)
                    thirdPartyIntegrationSettingsFragment.arguments = bundle
                    thirdPartyIntegrationSettingsFragment.show(fragmentManager, CameraThirdPartyIntegrationSettingsFragment::class.java.simpleName)
                }
            }
            7 -> {
                // Reset needs the camera object, not just its id, so when fragment.camera is null
                // the click does nothing.
                val camera = fragment.camera
                if (camera != null) {
                    // resolveModel maps the camera's model field to a CameraModel; only the two
                    // matched values start a reset activity, each getting cameraId as an Intent
                    // extra.
                    when (CameraModel.resolveModel(camera.model)) {
                        CameraModel.SCD1R0_29 -> {
                            // requireContext throws IllegalStateException if the fragment is no
                            // longer attached when the click arrives.
                            val context = fragment.requireContext()
                            val cameraId = fragment.cameraId
                            context.startActivity(Intent(context, ResetDoorbellV1Activity::class.java)
                                    .putExtra("cameraId", cameraId))
                        }
                        CameraModel.SCD2R0_29 -> {
                            val context = fragment.requireContext()
                            val cameraId = fragment.cameraId
                            context.startActivity(Intent(context, ResetDoorbellV2Activity::class.java)
                                    .putExtra("cameraId", cameraId))
                        }
                        else -> {
                            // other models have no reset screen
                        }
                    }
                }
            }
            // Saving is delegated to the details fragment's saveData; this listener does not touch
            // the data itself.
            8 -> fragment.saveData()
            9 -> {
                val fragmentManager = fragment.fragmentManager
                val cameraId = fragment.cameraId
                if (fragmentManager != null) {
                    val cameraVideoStorageSettingsFragment = CameraVideoStorageSettingsFragment()
                    val bundle = Bundle(1)
                    bundle.putLong("cameraId", cameraId)
                    cameraVideoStorageSettingsFragment.arguments = bundle
                    cameraVideoStorageSettingsFragment.show(fragmentManager, CameraVideoStorageSettingsFragment::class.java.simpleName)
                }
            }
            10 -> {
                val fragmentManager = fragment.fragmentManager
                val cameraId = fragment.cameraId
                if (fragmentManager != null) {
                    val facialRecognitionSettingsFragment = CameraFacialRecognitionSettingsFragment()
                    // Bundle() without a capacity hint holds the same single cameraId entry as the
                    // other branches.
                    val bundle = Bundle()
                    bundle.putLong("cameraId", cameraId)
                    facialRecognitionSettingsFragment.arguments = bundle
                    facialRecognitionSettingsFragment.show(fragmentManager, "CameraFacialRecognitionSettingsFragment")
                }
            }
            else -> {
                // Reached for any action outside 0 to 10, so a listener built with an unknown code
                // still opens doorbell ring settings rather than doing nothing.
                val fragmentManager = fragment.fragmentManager
                val cameraId = fragment.cameraId
                if (fragmentManager != null) {
                    val doorbellRingSettingsFragment = DoorbellRingSettingsFragment()
                    val bundle = Bundle()
                    bundle.putLong("cameraId", cameraId)
                    doorbellRingSettingsFragment.arguments = bundle
                    doorbellRingSettingsFragment.show(fragmentManager, DoorbellRingSettingsFragment.TAG)
                }
            }
        }
    }
}
