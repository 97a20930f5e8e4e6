/*
 * Handles the add-camera flow's navigation buttons. Type 0 opens help for the current step, type 1
 * runs back handling, and any other type advances with onNext.
 */
package com.pelrevel.android.pelrevel.activities

import android.view.View
import com.pelrevel.android.pelrevel.manager.ApplicationStateManager
import com.pelrevel.phone.R

class NavClickListener(val activity: AddCameraActivity, val type: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        val activity = this.activity
        when (type) {
            0 -> {
                val resourceId = activity.steps[activity.currentStepIndex].helpPathResId
                val supportPath = if (!ApplicationStateManager.instance.isTablet) activity.getString(R.string.support_path) else activity.getString(R.string.support_path_console)
                val supportHost = activity.getString(R.string.support_hostname)
                // The URL is the support hostname, then the tablet or phone support path, then the
                // current step's help path resource. currentStepIndex must be a valid index into
                // steps.
                val fullPath = supportHost + supportPath + activity.getString(resourceId)
                CustomKnowledgeBaseActivity.launch(activity, fullPath)
            }
            1 -> activity.onBackPressedDispatcher.onBackPressed()
            else -> activity.onNext()
        }
    }
}
