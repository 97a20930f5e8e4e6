/*
 * Handles taps on the camera type selection screen. Type 0 runs the activity's back handling. Any
 * other type opens the custom knowledge base screen with a help URL string chosen by whether the
 * app runs on a tablet.
 */
package com.pelrevel.android.pelrevel.activities

import android.view.View
import com.pelrevel.android.pelrevel.manager.ApplicationStateManager
import com.pelrevel.phone.R

class AddCameraTypeClickListener(val activity: AddCameraTypeSelectionActivity, val type: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        val activity = this.activity
        when (type) {
            0 -> activity.onBackPressedDispatcher.onBackPressed()
            else -> {
                // Phones get the add_camera_help_url_byod string and tablets the
                // add_camera_help_url_console one.
                if (!ApplicationStateManager.instance.isTablet) {
                    CustomKnowledgeBaseActivity.launch(activity, activity.getString(R.string.add_camera_help_url_byod))
                } else {
                    CustomKnowledgeBaseActivity.launch(activity, activity.getString(R.string.add_camera_help_url_console))
                }
            }
        }
    }
}
