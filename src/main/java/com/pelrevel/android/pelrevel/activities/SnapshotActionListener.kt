/*
 * Handles a snapshot's action buttons on the video monitoring screen for the media in holder. Type
 * 0 deletes it and any other type saves it.
 */
package com.pelrevel.android.pelrevel.activities

import android.view.View
import com.pelrevel.android.pelrevel.fragments.DeleteMediaUsercodeVerificationFragment
import com.pelrevel.android.pelrevel.fragments.UsercodeVerificationFragment
import com.pelrevel.android.pelrevel.manager.ApplicationStateManager
import com.pelrevel.android.pelrevel.models.MediaDataHolder

class SnapshotActionListener(val activity: VideoMonitoringActivity, val holder: MediaDataHolder, val type: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        val holder = this.holder
        val activity = this.activity
        when (type) {
            0 -> {
                // On tablets, deletion first goes through usercode verification. A
                // DeleteMediaCompleteListener built from the same activity and holder is attached
                // as the completion listener. Phones request deletion directly.
                if (ApplicationStateManager.instance.isTablet) {
                    val verifyFragment: UsercodeVerificationFragment = DeleteMediaUsercodeVerificationFragment()
                    verifyFragment.completeListener = DeleteMediaCompleteListener(activity, holder)
                    activity.showVerificationFragment(verifyFragment)
                } else {
                    activity.requestDeleteMedia(holder)
                }
            }
            else -> {
                activity.saveMedia(holder)
            }
        }
    }
}
