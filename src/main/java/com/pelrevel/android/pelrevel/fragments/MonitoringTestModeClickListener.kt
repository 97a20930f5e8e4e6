/*
 * Handles three actions on the monitoring test mode screen: opening the test mode help page,
 * asking the server to turn monitoring on, and saving the fragment's data. The action index fixed
 * at construction picks the branch, and the listener keeps no state.
 */
package com.pelrevel.android.pelrevel.fragments

import android.view.View
import com.pelrevel.android.pelrevel.activities.CustomKnowledgeBaseActivity
import com.pelrevel.android.pelrevel.manager.ApplicationStateManager
import com.pelrevel.android.pelrevel.rest.monitoring.PostTurnOnMonitoringRequest
import com.pelrevel.phone.R

class MonitoringTestModeClickListener(
    @JvmField val fragment: MonitoringTestModeFragment,
    @JvmField val action: Int
) : View.OnClickListener {
    override fun onClick(v: View) {
        when (action) {
            0 -> {
                // The help address is host + support path + test mode path, with the console
                // support path used on tablets.
                val supportPath = if (ApplicationStateManager.getSharedInstance().isTablet) {
                    fragment.getString(R.string.support_path_console)
                } else {
                    fragment.getString(R.string.support_path)
                }
                val activity = fragment.activity
                // The activity is null while the fragment is detached, and then the click does
                // nothing.
                if (activity != null) {
                    CustomKnowledgeBaseActivity.launch(
                        activity,
                        fragment.getString(R.string.support_hostname) + supportPath + fragment.getString(R.string.test_mode_path)
                    )
                }
            }

            1 -> {
                // The outcome is handled by a new TurnOnMonitoringResultCallback, not by this
                // listener.
                PostTurnOnMonitoringRequest().execute(TurnOnMonitoringResultCallback())
            }

            else -> {
                fragment.saveData()
            }
        }
    }
}
