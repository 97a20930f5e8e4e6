/*
 * Shows a camera's video storage settings and wires its buttons for changing the storage plan,
 * managing saved media and deleting all media. The change-plan button starts
 * RetrieveSessionTokenTask, which authenticates through restHelper on a background thread. On
 * success the task opens the billing page for the session token in a browser. On failure it shows
 * a warning toast. openBillingPage disables StartupActivity just before starting the browser
 * intent and enables it again right after startActivity returns.
 */
package com.pelrevel.android.pelrevel.dashboard.tablet.fragments.camera

import android.annotation.SuppressLint
import android.content.ComponentName
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.AsyncTask
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.pelrevel.android.pelrevel.PelreVelApplication
import com.pelrevel.android.pelrevel.activities.StartupActivity
import com.pelrevel.android.pelrevel.databinding.FragmentCameraVideoStorageSettingsBinding
import com.pelrevel.android.pelrevel.helpers.BrowserHelper
import com.pelrevel.android.pelrevel.helpers.RestHelper
import com.pelrevel.android.pelrevel.helpers.ToastHelper
import com.pelrevel.phone.R
import javax.inject.Inject

class CameraVideoStorageSettingsFragment :
    BaseCameraSettingsFragment<FragmentCameraVideoStorageSettingsBinding>() {

    /**
     * This field is injected in injectDependencies. It is used by the task both on the background
     * thread and on the main thread.
     */
    @Inject
    lateinit var restHelper: RestHelper

    // region LifeCycle

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val camera = camera
        if (camera == null) {
            // With no camera there is nothing to configure, so the screen closes.
            dismiss()
        } else {
            // Navigation bar
            navigationBar.hideRightItems(true)
            val binding = binding
            // A new task is created on every click, because an AsyncTask instance can only be
            // executed once.
            binding.changeStoragePlanButton.setOnClickListener { RetrieveSessionTokenTask().execute() }
            binding.manageSavedMediaButton.setOnClickListener(CameraVideoStorageClickListener(this, 1))
            binding.sdCardSwitch.switchLabel.text = getString(R.string.sd_card)
            // The delete-all listener keeps the camera that was captured when the view was
            // created.
            binding.deleteAllMediaButton.setOnClickListener(CameraDeleteAllMediaClickListener(this, camera))
        }
    }

    // endregion

    // region Data

    override fun injectDependencies() {
        PelreVelApplication.appComponent.inject(this)
    }

    // endregion

    // region Helpers

    override fun hasUnsavedChanges(): Boolean {
        return false
    }

    @SuppressLint("StaticFieldLeak")
    inner class RetrieveSessionTokenTask : AsyncTask<Void?, Void?, Boolean>() {
        /**
         * This runs on the main thread with the value returned by doInBackground.
         */
        protected override fun onPostExecute(success: Boolean) {
            super.onPostExecute(success)
            if (success) {
                // The token is read from restHelper after authenticate has returned true.
                openBillingPage(restHelper.sessionToken)
            } else {
                ToastHelper.showWarning(getString(R.string.failed_to_communicate_with_server_please_try_again))
            }
        }

        protected override fun doInBackground(vararg voids: Void?): Boolean? {
            // The call runs off the main thread, and its result decides which branch onPostExecute
            // takes.
            return restHelper.authenticate(null)
        }
    }

    fun openBillingPage(sessionToken: RestHelper.SessionToken) {
        // The application's endpoint builds the billing URL from the token string.
        val billingUrl =
            PelreVelApplication.getInstance().endPoint.getBillingUrl(sessionToken.token)
        // A warning is shown both when requireActivity() is null and when no system browser can handle the URL.
        if (activity == null || !BrowserHelper.canOpenUrl(requireActivity(), billingUrl)) {
            ToastHelper.showWarning(getString(R.string.no_browser_found))
        } else {
            val i: Intent
            // StartupActivity is disabled while the billing page is opened and enabled again afterwards
            val context = requireContext()
            // If requireContext() is null, StartupActivity is left enabled, but the browser is still opened.
            if (context != null) {
                // The component named here is StartupActivity in this app's own package.
                val componentName = ComponentName(context, StartupActivity::class.java)
                // DONT_KILL_APP keeps the app process alive while the component state changes.
                PelreVelApplication.getInstance().applicationContext.packageManager
                    .setComponentEnabledSetting(
                        componentName, PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
                        PackageManager.DONT_KILL_APP
                    )
            }
            // ACTION_VIEW hands the billing URL to whichever app can show it.
            i = Intent(Intent.ACTION_VIEW, Uri.parse(billingUrl))
            startActivity(i)

            // The component is re-enabled as soon as startActivity returns, without waiting for
            // the browser to be closed.
            val enabledContext = requireContext()
            if (enabledContext != null) {
                val componentName = ComponentName(enabledContext, StartupActivity::class.java)
                PelreVelApplication.getInstance().applicationContext.packageManager
                    .setComponentEnabledSetting(
                        componentName, PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
                        PackageManager.DONT_KILL_APP
                    )
            }
        }
    }

    // endregion

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): FragmentCameraVideoStorageSettingsBinding {
        // The layout is inflated without the container.
        return FragmentCameraVideoStorageSettingsBinding.inflate(inflater)
    }
}
