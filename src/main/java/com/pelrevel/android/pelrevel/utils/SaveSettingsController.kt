/*
 * Shows a blocking progress dialog while settings are saved, and ties it to an optional timeout
 * and the navigation bar's back button. showProgress hides the back button, shows the dialog and,
 * when a listener was given, restarts the TimeoutService countdown. hideProgress undoes all three.
 * The init block sends dialog dismiss, dialog cancel and timeout through hideProgress, so the back
 * button returns and the countdown stops however the dialog closes.
 */
package com.pelrevel.android.pelrevel.utils

import android.content.DialogInterface
import android.view.View
import androidx.fragment.app.FragmentActivity
import com.pelrevel.android.pelrevel.PelreVelApplication
import com.pelrevel.android.pelrevel.fragments.BlueProgressDialog
import com.pelrevel.android.pelrevel.helpers.TimeoutListener
import com.pelrevel.android.pelrevel.helpers.TimeoutService
import com.pelrevel.android.pelrevel.views.SBNavigationBar
import com.pelrevel.phone.R

class SaveSettingsController(
    activity: FragmentActivity, private var timeoutListener: TimeoutListener?,
    private val navigationBar: SBNavigationBar?,
) {

    internal val timeoutService: TimeoutService = TimeoutService()
    private val progressDialog: BlueProgressDialog = BlueProgressDialog(activity)

    init {
        // When a listener is given, wrap it with one that hides the progress on timeout and then
        // passes the timeout on to it
        timeoutListener?.let { listener ->
            timeoutListener = object : TimeoutListener {
                override fun onTimeout(requestCode: Int) {
                    hideProgress()
                    listener.onTimeout(requestCode)
                }
            }
        }
        with(progressDialog) {
            setOnDismissListener(DialogInterface.OnDismissListener {
                hideProgress()
            })

            setOnCancelListener {
                hideProgress()
            }
        }
    }

    fun hideProgress() {
        navigationBar?.let {
            it.backButton?.visibility = View.VISIBLE
        }
        timeoutService.cancel()
        progressDialog.dismiss()
    }

    fun showProgress(timeoutSeconds: Int, text: String) {
        navigationBar?.hideBackButton()
        with(progressDialog) {
            // Update message if it exists
            this.message = text
            messageView?.text = text

            // Now show
            if (!this@with.isShowing) this@with.show()
        }

        timeoutListener?.let { listener ->
            with(timeoutService) {
                // The earlier countdown is cancelled before the new one starts, so the timeout
                // counts from this call.
                cancel()
                start(timeoutSeconds, listener)
            }
        }
    }

    /**
     * Shows the please_wait string, with a 30-second timeout unless the caller passes another
     * value.
     */
    fun showWaitProgress(
        timeoutSeconds: Int = defaultTimeout,
    ) {
        val app = PelreVelApplication.instance
        val message = app.getString(R.string.please_wait)
        showProgress(timeoutSeconds, message)
    }

    companion object {
        /**
         * Default wait before timing out.
         */
        const val defaultTimeout = 30
    }
}
