/*
 * Runs the step after login where the user picks a site location and the app switches to it, with
 * alert dialogs when setup or location fetching fails. RxBus events drive it. A location fetch
 * that succeeds either opens a picker or asks for a switch at once. The id of each switch request
 * is kept so that SwitchUserEvent and PushApiFailureEvent can be matched to it. One TimeoutService
 * is shared, and when it fires it shows the status dialog. Companion functions handle dialog
 * buttons, dismissals and timeouts by reading and writing the model's fields, so `adapter` must be
 * set before the picker handlers run.
 */
package com.pelrevel.android.pelrevel.models

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import androidx.appcompat.app.AlertDialog
import com.hwangjr.rxbus.annotation.Subscribe
import com.pelrevel.android.pelrevel.PelreVelApplication
import com.pelrevel.android.pelrevel.adapters.LocationsMasterAdapter
import com.pelrevel.android.pelrevel.dagger.providers.ConnectionInfoProvider
import com.pelrevel.android.pelrevel.dagger.providers.SiteProfileProvider
import com.pelrevel.android.pelrevel.events.GetLocationsFailedEvent
import com.pelrevel.android.pelrevel.events.GetLocationsSuccessEvent
import com.pelrevel.android.pelrevel.events.SettingsEvents
import com.pelrevel.android.pelrevel.events.SwitchUserEvent
import com.pelrevel.android.pelrevel.events.push.PushApiFailureEvent
import com.pelrevel.android.pelrevel.helpers.TimeoutService
import com.pelrevel.android.pelrevel.helpers.ToastHelper
import com.pelrevel.android.pelrevel.manager.ApplicationStateManager
import com.pelrevel.android.pelrevel.manager.CredentialManager
import com.pelrevel.android.pelrevel.model.api.ApiManager
import com.pelrevel.android.pelrevel.rest.system.SystemSetupStageRequest
import com.pelrevel.phone.R
import javax.inject.Inject

/**
 * contextInternal builds every dialog and resolves every string, and the status dialog is only
 * shown when it is a live Activity.
 */
class LoginLocationSelectorViewModel(private val contextInternal: Context) {
    @Inject
    lateinit var connectionInfoProvider: ConnectionInfoProvider
    @Inject
    lateinit var siteProfileProvider: SiteProfileProvider
    /**
     * Holds whichever was shown last, the status dialog or the fetch-failed dialog, and the
     * companion handlers set it back to null on click or dismiss.
     */
    private var initializationAlertDialog: AlertDialog? = null
    /**
     * Set only in showLocationPicker, and onLocationListResponseClick and onLocationPicked read
     * it, so they depend on the picker having been built first.
     */
    private lateinit var adapter: LocationsMasterAdapter
    private var locationSelectorDialog: AlertDialog? = null
    private val timeoutService = TimeoutService()
    /**
     * Id returned by the last switch request, and it is cleared when a matching SwitchUserEvent
     * arrives, so a repeat of that event is ignored.
     */
    private var switchUserRequestId: String? = null

    init {
        // Fills the @Inject fields, which must happen before any method reads
        // connectionInfoProvider or siteProfileProvider.
        PelreVelApplication.appComponent.inject(this)
    }

    fun cancelTimeout() {
        timeoutService.cancel()
    }

    fun dismissDialogs() {
        if (initializationAlertDialog != null) {
            initializationAlertDialog!!.dismiss()
            initializationAlertDialog = null
        }
        if (locationSelectorDialog != null) {
            locationSelectorDialog!!.dismiss()
            locationSelectorDialog = null
        }
    }

    /**
     * If the timeout fires before being cancelled, the status dialog appears to explain which
     * setup stage is still missing.
     */
    fun startTimeout() {
        timeoutService.start(INITIALIZATION_TIMEOUT_SECONDS) {
            onInitializationRequiredTimeout(this, it)
        }
    }

    private fun requestLocationSwitch(ian: Long) {
        switchUserRequestId = ApiManager.instance.switchUserRequest(ian)
        // An empty id shows the fetch-failed dialog at once, while a null id leaves the flow
        // waiting, since `null == true` is false.
        if (switchUserRequestId?.isEmpty() == true) {
            showLocationFetchFailed()
        }
    }

    fun showInitializationStatusDialog() {
        // Picks the first failing check in this order: connection, network ready, startup
        // complete, connection established, user updated. For example, being connected and
        // network-ready with startup not complete gives subscriber_info_missing_desc. If every
        // check passes, the message stays empty.
        val message = buildString {
            if (!connectionInfoProvider.isConnected) {
                append(getString(R.string.unstable_connection_desc))
            } else {
                val state = ApplicationStateManager.sharedInstance
                if (!state.isNetworkReady) {
                    append(getString(R.string.global_status_missing_desc))
                } else if (!state.isStartupComplete) {
                    append(getString(R.string.subscriber_info_missing_desc))
                } else if (!state.isConnectionEstablished) {
                    append(getString(R.string.dss_missing_desc))
                } else if (!state.isUserUpdated) {
                    append(getString(R.string.failed_to_fetch_data))
                }
            }
        }

        val context = contextInternal

        // Showing a dialog on a window that is finishing or gone fails, so in that case nothing is
        // shown and initializationAlertDialog is left as it was.
        if (context !is Activity || context.isFinishing || context.isDestroyed) {
            return
        }

        // Only the label differs, since the negative handler calls systemReset on both tablets and
        // phones.
        val action =
            getString(if (ApplicationStateManager.sharedInstance.isTablet) R.string.reset else R.string.logout)

        val dialogBuilder = AlertDialog.Builder(contextInternal)
        dialogBuilder.setMessage(message)
        // Not cancelable, so the user has to press a button, which leads to a reset or a retry
        // timeout.
        dialogBuilder.setCancelable(false)
        dialogBuilder.setOnDismissListener {
            onInitializationFailedDismiss(this, it)
        }

        dialogBuilder.setNegativeButton(action) { dialog: DialogInterface, which: Int ->
            onInitializationFailedNegativeClick(this, dialog, which)
        }

        dialogBuilder.setPositiveButton(
            getString(R.string.retry)
        ) { dialog: DialogInterface, which: Int ->
            onInitializationFailedPositiveClick(this, dialog, which)
        }

        // Replaces the field's earlier reference without dismissing that dialog.
        initializationAlertDialog = dialogBuilder.create()
        initializationAlertDialog!!.show()
    }

    @Subscribe
    fun onGetLocationsFailedEvent(getLocationsFailedEvent: GetLocationsFailedEvent) {
        showLocationFetchFailed()
    }

    private fun showLocationFetchFailed() {
        val dialogBuilder = AlertDialog.Builder(contextInternal)
        dialogBuilder.setMessage(getString(R.string.failed_to_communicate_with_server_please_try_again))
        dialogBuilder.setCancelable(false)
        dialogBuilder.setOnDismissListener {
            onFetchFailedDismiss(this, it)
        }

        dialogBuilder.setNegativeButton(
            getString(R.string.logout)
        ) { dialog: DialogInterface, which: Int ->
            onFetchFailedNegativeClick(this, dialog, which)
        }

        dialogBuilder.setPositiveButton(
            getString(R.string.retry)
        ) { dialog: DialogInterface, which: Int ->
            onFetchFailedPositiveClick(this, dialog, which)
        }

        // Shares initializationAlertDialog with the status dialog, so dismissDialogs closes
        // whichever of the two was shown last.
        initializationAlertDialog = dialogBuilder.create()
        initializationAlertDialog!!.show()
    }

    @Subscribe
    fun onGetLocationsSuccessEvent(getLocationsSuccessEvent: GetLocationsSuccessEvent?) {
        // Acts only while ApplicationStateManager reports no account number; otherwise the event
        // is ignored.
        if (!ApplicationStateManager.sharedInstance.hasAccountNumber()) {
            val validLocations: MutableList<SiteProfile> = ArrayList()
            for (profile in siteProfileProvider.findAll()) {
                // A profile counts only if its setup stage equals COMPLETE's stage and isValid()
                // returns true.
                if ((profile.systemSetupStage == SystemSetupStageRequest.Stage.COMPLETE.stage) && profile.isValid()) {
                    validLocations.add(profile)
                }
            }
            // Three valid profiles open the picker and one is switched to directly. With none, the
            // code falls back to the ian of siteProfileProvider.find().
            if (validLocations.size > 1) {
                showLocationPicker(validLocations)
            } else if (validLocations.size == 1) {
                requestLocationSwitch(validLocations.first().ian)
            } else {
                requestLocationSwitch((siteProfileProvider.find() as SiteProfile?)!!.ian)
            }
        }
    }

    @Subscribe
    fun onLocationSwitchRequestEvent(event: SettingsEvents.LocationSwitchRequestEvent) {
        // The picker is dismissed before the switch to the event's ian is requested, so it cannot
        // be picked from again.
        if (locationSelectorDialog != null) {
            locationSelectorDialog!!.dismiss()
        }

        requestLocationSwitch(event.ian)
    }

    @Subscribe
    fun onPushApiFailureEvent(event: PushApiFailureEvent) {
        // Only a failure of the pending switch request counts, and the timeout is cancelled so the
        // status dialog does not pop up over the failure dialog.
        if (event.requestId == switchUserRequestId) {
            timeoutService.cancel()
            showLocationFetchFailed()
        }
    }

    @Subscribe
    fun onSwitchUserEvent(switchUserEvent: SwitchUserEvent) {
        // A matching reply starts a fresh timeout, and if that fires the status dialog is shown.
        if (switchUserEvent.requestId == switchUserRequestId) {
            switchUserRequestId = null

            timeoutService.start(INITIALIZATION_TIMEOUT_SECONDS) {
                onSystemSwitchTimeout(this, it)
            }
        }
    }

    private fun showLocationPicker(locations: List<SiteProfile>) {
        // Cancelled so the status dialog cannot open over the picker while the user is choosing.
        timeoutService.cancel()

        adapter = LocationsMasterAdapter(contextInternal, locations, false)
        val dialogBuilder = AlertDialog.Builder(contextInternal)
        dialogBuilder.setTitle(getString(R.string.choose_location))
        // Row 0 starts checked, and each click updates adapter.selectedIan through
        // onLocationListResponseClick.
        dialogBuilder.setSingleChoiceItems(
            adapter,
            0
        ) { dialog: DialogInterface, which: Int ->
            onLocationListResponseClick(this, dialog, which)
        }
        dialogBuilder.setPositiveButton(
            getString(R.string.ok)
        ) { dialog: DialogInterface, which: Int ->
            onLocationPicked(this, dialog, which)
        }
        // Cancel leads to onInitializationFailedNeutralClick, which calls systemReset.
        dialogBuilder.setNegativeButton(
            getString(R.string.cancel)
        ) { dialog: DialogInterface, which: Int ->
            onInitializationFailedNeutralClick(this, dialog, which)
        }
        dialogBuilder.setCancelable(false)
        locationSelectorDialog = dialogBuilder.create()

        locationSelectorDialog!!.show()
        // Re-layout the list once it has been attached
        locationSelectorDialog?.listView?.post {
            locationSelectorDialog?.listView?.requestLayout()
        }
    }

    private fun getString(resource: Int): String {
        return contextInternal.getString(resource)
    }

    companion object {
        /**
         * The number of seconds passed to every timeoutService.start call in this class.
         */
        private const val INITIALIZATION_TIMEOUT_SECONDS = 60

        // The dialogs' buttons, dismissals and timeouts (also reached through LoginLocationClickListener,
        // LoginLocationDismissListener and LoginLocationTimeoutListener).

        fun onInitializationRequiredTimeout(model: LoginLocationSelectorViewModel, timeout: Int) {
            with(model) {
                showInitializationStatusDialog()
            }
        }

        fun onInitializationFailedDismiss(model: LoginLocationSelectorViewModel, dialog: DialogInterface) {
            with(model) {
                initializationAlertDialog = null
            }
        }

        fun onInitializationFailedNegativeClick(model: LoginLocationSelectorViewModel, dialog: DialogInterface, which: Int) {
            with(model) {
                initializationAlertDialog =
                    null
                // Same path as fetch-failed logout, clearing the field and then resetting the
                // whole system through ApplicationStateManager.
                ApplicationStateManager.sharedInstance.systemReset()
            }
        }

        fun onInitializationFailedPositiveClick(model: LoginLocationSelectorViewModel, dialog: DialogInterface, which: Int) {
            with(model) {
                initializationAlertDialog =
                    null
                // Show the status again if initialization still hasn't finished after the timeout
                timeoutService.start(INITIALIZATION_TIMEOUT_SECONDS) {
                    onRetryFetchTimeout(this, it)
                }
            }
        }

        fun onRetryFetchTimeout(model: LoginLocationSelectorViewModel, timeout: Int) {
            with(model) {
                showInitializationStatusDialog()
            }
        }

        fun onFetchFailedDismiss(model: LoginLocationSelectorViewModel, dialog: DialogInterface) {
            with(model) {
                initializationAlertDialog = null
            }
        }

        fun onFetchFailedNegativeClick(model: LoginLocationSelectorViewModel, dialog: DialogInterface, which: Int) {
            with(model) {
                initializationAlertDialog =
                    null
                ApplicationStateManager.sharedInstance.systemReset()
            }
        }

        fun onFetchFailedPositiveClick(model: LoginLocationSelectorViewModel, dialog: DialogInterface, which: Int) {
            with(model) {
                initializationAlertDialog =
                    null

                // A uid above zero asks for locations again, and the reply comes back as a
                // GetLocations success or failure event. For example, uid 0 logs out instead.
                val uid = CredentialManager.instance.getUid()
                when {
                    uid > 0 -> {
                        ApiManager.instance.requestLocations(uid)
                    }
                    else -> {
                        ApplicationStateManager.sharedInstance.logout()
                    }
                }
            }
        }

        fun onSystemSwitchTimeout(model: LoginLocationSelectorViewModel, timeout: Int) {
            with(model) {
                showInitializationStatusDialog()
            }
        }

        fun onLocationListResponseClick(model: LoginLocationSelectorViewModel, dialog: DialogInterface, which: Int) {
            with(model) {
                // A null item leaves selectedIan unchanged, but the list is still redrawn.
                val item = adapter.getItem(which)
                if (item != null) {
                    adapter.selectedIan = item.ian
                }
                adapter.notifyDataSetChanged()
            }
        }

        fun onLocationPicked(model: LoginLocationSelectorViewModel, dialog: DialogInterface, which: Int) {
            with(model) {
                locationSelectorDialog =
                    null
                val selectedIan = adapter.selectedIan
                // A value of 0 or less means nothing was chosen. In that case a warning is shown
                // and onGetLocationsSuccessEvent(null) runs again, which brings the picker back
                // when there is still no account number and more than one valid location.
                if (selectedIan > 0) {
                    switchUserRequestId = ApiManager.instance.switchUserRequest(selectedIan)
                } else {
                    ToastHelper.showWarningResource(R.string.select_location)
                    onGetLocationsSuccessEvent(null)
                }
            }
        }

        fun onInitializationFailedNeutralClick(model: LoginLocationSelectorViewModel, dialog: DialogInterface, which: Int) {
            with(model) {
                locationSelectorDialog =
                    null
                // Cancelling the picker clears its field and resets the system instead of
                // switching.
                ApplicationStateManager.sharedInstance.systemReset()
            }
        }
    }
}
