/*
 * Handles taps on the chime/repeater type selection screen. Type 0 runs back handling. Any other
 * type opens the custom knowledge base screen with a help URL chosen by tablet versus phone.
 */
package com.pelrevel.android.pelrevel.activities

import android.view.View
import com.pelrevel.android.pelrevel.manager.ApplicationStateManager
import com.pelrevel.phone.R

class AddChimeTypeClickListener(val activity: AddChimeRepeaterTypeSelectionActivity, val type: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        val activity = this.activity
        when (type) {
            0 -> activity.onBackPressedDispatcher.onBackPressed()
            else -> {
                // The branch order is the reverse of the camera listener, but the mapping is the
                // same: tablets get the console string and phones the byod string. Both come from
                // the add_camera help URL resources.
                if (ApplicationStateManager.instance.isTablet) {
                    CustomKnowledgeBaseActivity.launch(activity, activity.getString(R.string.add_camera_help_url_console))
                } else {
                    CustomKnowledgeBaseActivity.launch(activity, activity.getString(R.string.add_camera_help_url_byod))
                }
            }
        }
    }
}
