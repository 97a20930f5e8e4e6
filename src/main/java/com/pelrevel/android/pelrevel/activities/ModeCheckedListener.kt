/*
 * Switches the video monitoring screen between media mode and a Wi-Fi signal strength view as the
 * radio selection changes. Choosing media mode asks the activity to remove the user interface
 * fragment. Choosing signal strength hides the media layout and shows the signal layout. It then
 * attaches a CameraWifiSignalFragment for the current camera's model id under the tag
 * "userInterface". The same tag is used to detect a fragment that is already attached.
 */
package com.pelrevel.android.pelrevel.activities

import android.os.Bundle
import android.view.View
import android.widget.RadioGroup
import androidx.fragment.app.Fragment
import com.pelrevel.android.pelrevel.dashboard.tablet.fragments.camera.CameraWifiSignalFragment
import com.pelrevel.phone.R

class ModeCheckedListener(val activity: VideoMonitoringActivity) : RadioGroup.OnCheckedChangeListener {
    override fun onCheckedChanged(group: RadioGroup, checkedId: Int) {
        if (checkedId == R.id.mediaModeRadioButton) {
            activity.removeUserInterfaceFragment()
        } else if (checkedId == R.id.signalStrengthRadioButton) {
            activity.viewBinding.mediaLayout.visibility = View.GONE
            activity.viewBinding.signalStrengthLayout.visibility = View.VISIBLE
            // With no camera or model id, no fragment is attached, but the layouts have already
            // been swapped.
            activity.camera?.modelId?.let {
                val fragmentManager = activity.supportFragmentManager
                // The tag check keeps repeated selections from adding a second fragment to the
                // layout.
                if (fragmentManager.findFragmentByTag("userInterface") != null) {
                    // Fragment already attached
                } else {
                    val fragment: Fragment = CameraWifiSignalFragment()
                    val bundle = Bundle()
                    bundle.putLong("ExtraCameraId", it)
                    fragment.arguments = bundle
                    val fragmentTransaction = fragmentManager.beginTransaction()
                    fragmentTransaction.add(R.id.signalStrengthLayout, fragment, "userInterface")
                    fragmentTransaction.commit()
                    try {
                        // Running pending transactions now makes the fragment findable by tag
                        // right away. If this throws IllegalStateException, the committed
                        // transaction stays queued.
                        fragmentManager.executePendingTransactions()
                    } catch (e: IllegalStateException) {
                        // Pending transactions could not be executed now
                    }
                }
            }
        }
    }
}
