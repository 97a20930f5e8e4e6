/*
 * Shows the number of open issues on an optional warning-triangle view and hides the view when
 * there are none. Each refresh counts issues on a thread pool, then updates the view with the
 * count and two alert flags on the main thread.
 */
package com.pelrevel.android.pelrevel.models

import android.os.AsyncTask
import android.view.View
import com.pelrevel.android.pelrevel.PelreVelApplication
import com.pelrevel.android.pelrevel.api.PelreVelApi
import com.pelrevel.android.pelrevel.dagger.providers.SensorProvider
import com.pelrevel.android.pelrevel.dashboard.WarningTriangleCountView
import com.pelrevel.android.pelrevel.utils.IssuesProvider
import javax.inject.Inject

class OpenIssuesViewModel(private var warningTriangleCountView: WarningTriangleCountView?) {

    @Inject
    lateinit var sensorProvider: SensorProvider
    @Inject
    lateinit var issuesProvider: IssuesProvider

    init {
        // Injection has to finish first, because the background task reads both lateinit
        // providers.
        PelreVelApplication.appComponent.inject(this)
        setIssuesCount(0, false, false)
    }

    private fun createIssueCountUpdateTask(): IssueCountUpdateTask {
        return IssueCountUpdateTask()
    }

    /**
     * An AsyncTask can run only once, so each refresh creates a new task. The flags set in
     * doInBackground are read back in onPostExecute.
     */
    inner class IssueCountUpdateTask : AsyncTask<Void, Void, Int>() {
        var redAlert: Boolean = false
        var whiteAlert: Boolean = false

        override fun doInBackground(vararg params: Void?): Int {
            // Sensors that would keep the system from arming away raise the red alert
            val redAlertCount = sensorProvider.sensorDataRepository.getIssueSensors(PelreVelApi.ArmState.ARM_AWAY).size
            redAlert = redAlertCount > 0
            // Any issues beyond those raise the white alert
            val issues = issuesProvider.collectIssues()
            // For example, 2 blocking sensors and 5 issues give both alerts, while 2 and 2 give
            // only the red one.
            whiteAlert = issues.size > redAlertCount
            return issues.size
        }

        override fun onPostExecute(issueCount: Int) {
            super.onPostExecute(issueCount)
            setIssuesCount(issueCount, redAlert, whiteAlert)
        }
    }

    private fun setIssuesCount(issueCount: Int, redAlert: Boolean, whiteAlert: Boolean) {
        warningTriangleCountView?.apply {
            // A zero count skips setNumber and only hides the view.
            visibility = if (issueCount > 0) {
                setNumber(issueCount, redAlert, whiteAlert)
                View.VISIBLE
            } else {
                View.GONE
            }
        }
    }

    fun refreshIssuesCount() {
        // Tasks on the pool can overlap, and whichever finishes last sets the view.
        createIssueCountUpdateTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR)
    }

}
