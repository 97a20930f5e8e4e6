/*
 * Runs after a successful connect for a logged-in, foreground user: it stores the logged-in flag
 * and the MFA setup flags, then decides whether and how to (re)start the push connection. When
 * failedConnectionCount is at least one, it instead shows the system-unavailable screen unless a
 * blocking screen is already in front, clears the count and schedules a retry. Phones restart the
 * push connection with the result's JWT when the IBP endpoint type changed. Tablets choose between
 * base hotspot, base Wi-Fi and IBP endpoints, depending on the stored uuid and whether the network
 * is allowed. It then schedules the next retry and may fetch subscriber info, event types or
 * users.
 */
package com.pelrevel.android.pelrevel.manager

import android.content.Intent
import androidx.fragment.app.FragmentActivity
import com.pelrevel.android.pelrevel.PelreVelApplication
import com.pelrevel.android.pelrevel.activities.LoginActivity
import com.pelrevel.android.pelrevel.activities.NetworkDisconnectedDialogActivity
import com.pelrevel.android.pelrevel.activities.SerialLoginFailureDialogActivity
import com.pelrevel.android.pelrevel.activities.SystemUnavailableDialogActivity
import com.pelrevel.android.pelrevel.activities.UUIDFailureDialogActivity
import com.pelrevel.android.pelrevel.activities.WifiConfigActivity
import com.pelrevel.android.pelrevel.dashboard.tablet.fragments.settings.WifiConfigFragment
import com.pelrevel.android.pelrevel.manager.mfa.LoginResult
import com.pelrevel.android.pelrevel.model.api.ApiManager
import com.pelrevel.android.pelrevel.model.common.PushConnectionEndpointType
import com.pelrevel.android.pelrevel.models.LoginWithJwt
import com.pelrevel.android.pelrevel.rest.alerts.GetEventTypesRequest
import com.pelrevel.android.pelrevel.utils.Logging

internal class ConnectSuccessHandler(
    private val stateManager: ApplicationStateManager
) : (LoginResult) -> Unit {

    override fun invoke(result: LoginResult) {
        // When the user is logged out or the app is in the background nothing happens, not even a
        // retry.
        if (stateManager.isUserLoggedIn() && stateManager.appForeground) {
            stateManager.appPreferenceProvider.putBoolean("user_logged_in", true)

            stateManager.mfaSetupRequired = result.userDetails.shouldPromptMfaSetup == true || result.userDetails.shouldForceMfaSetup == true
            stateManager.mfaSetupForced = result.userDetails.shouldForceMfaSetup == true

            // On tablets Wi-Fi is switched on if it is off, before any of the network checks
            // below.
            if (stateManager.isTablet && !stateManager.wifiUtils.wifiManager.isWifiEnabled)
                stateManager.wifiUtils.wifiManager.isWifiEnabled = true

            // After a full round of connection types without success, show the unavailable dialog and retry later
            if (stateManager.failedConnectionCount >= 1) {
                Logging.log("${ApplicationStateManager.TAG}::connect(): Ran through all connection types once without a successful connection.")
                // The count is cleared before the dialog and retry, so the next call takes the
                // normal path unless the count rises again.
                stateManager.failedConnectionCount = 0
                val currentActivity = stateManager.activityWatcher.currentActivity
                // The dialog is skipped when the front activity is one of these dialogs, the Wi-Fi
                // or login screen, or hosts the Wi-Fi config fragment. A null activity fails every
                // is-check and the ?. chain yields null, so the dialog is shown.
                if (currentActivity !is NetworkDisconnectedDialogActivity &&
                    currentActivity !is WifiConfigActivity &&
                    currentActivity !is SerialLoginFailureDialogActivity &&
                    currentActivity !is UUIDFailureDialogActivity &&
                    currentActivity !is LoginActivity &&
                    ((currentActivity as? FragmentActivity)?.supportFragmentManager?.findFragmentByTag(WifiConfigFragment.TAG) == null)
                ) {
                    ApplicationStateManager.startActivity(Intent(PelreVelApplication.getInstance(), SystemUnavailableDialogActivity::class.java)
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
                }
                stateManager.scheduleConnectionRetry()
                // Returning here skips the endpoint logic and the subscriber, event-type and user
                // requests for this round.
                return
            }

            if (!stateManager.isTablet) {
                val connectionManager = NetworkConnectionManager.getInstance()
                // Without a network only the no-network dialog is shown. With one, the push
                // connection restarts only when the app is not offline and the IBP endpoint type
                // changed, using the result's JWT and the account number.
                if (!connectionManager.isConnected) stateManager.showNoNetworkDialog()
                else if (!stateManager.connectionInfoProvider.isOffline && stateManager.isEndpointChanged(PushConnectionEndpointType.IBP)) {
                    val jwt = LoginWithJwt(result.jwt, stateManager.accountNumber)
                    stateManager.restartPushConnection(jwt)
                }
                // Device registration is synced on phones whether or not a network was found.
                PushNotificationManager.instance.syncDeviceRegistration()
            } else {
                val connectionManager = NetworkConnectionManager.getInstance()
                if (!connectionManager.isConnected) {
                    // Tablets also start a Wi-Fi scan before showing the no-network dialog.
                    stateManager.startWifiScan()
                    stateManager.showNoNetworkDialog()
                } else {
                    val credentialManager = CredentialManager.getInstance()
                    // With an empty uuid the base Wi-Fi path is skipped. On an allowed network a
                    // base hotspot connection is started; otherwise the IBP one is restarted. Each
                    // happens only when its endpoint type changed and stored login credentials
                    // exist.
                    if (credentialManager.uuid.isEmpty()) {
                        if (connectionManager.isOnAllowedNetwork) {
                            if (stateManager.isEndpointChanged(PushConnectionEndpointType.BASE_HOTSPOT)) {
                                credentialManager.loginCredentials?.let { loginCredentials ->
                                    stateManager.startPushConnection(loginCredentials)
                                }
                            }
                        } else if (stateManager.isEndpointChanged(PushConnectionEndpointType.IBP)) {
                            credentialManager.loginCredentials?.let { loginCredentials ->
                                stateManager.restartPushConnection(loginCredentials)
                            }
                        }
                    } else {
                        // With a uuid, everything below, including the scan, happens only when the
                        // BASE_WIFI endpoint type has changed.
                        if (stateManager.isEndpointChanged(PushConnectionEndpointType.BASE_WIFI)) {
                            stateManager.startWifiScan()

                            if (!connectionManager.isOnAllowedNetwork) {
                                // connectionAttempts is cleared when the system status is not
                                // connected, or once it reaches 3. With a connected status a value
                                // of 2 stays 2, while 3 becomes 0.
                                if (!stateManager.systemStatusProvider.find().isConnected) stateManager.connectionAttempts = 0
                                else if (stateManager.connectionAttempts >= 3) stateManager.connectionAttempts = 0
                                if (stateManager.isEndpointChanged(PushConnectionEndpointType.IBP)) {
                                    credentialManager.loginCredentials?.let { loginCredentials ->
                                        stateManager.restartPushConnection(loginCredentials)
                                    }
                                }
                            } else if (stateManager.isEndpointChanged(PushConnectionEndpointType.BASE_HOTSPOT)) {
                                credentialManager.loginCredentials?.let { loginCredentials ->
                                    stateManager.startPushConnection(loginCredentials)
                                }
                            }
                        }
                    }
                }
            }
            // A retry is scheduled on every path that reaches this point.
            stateManager.scheduleConnectionRetry()
            // The pending flag is cleared before the request, so later successes do not fetch
            // again. SubscriberInfoRequestResult may set the flag again on failure, and the fetch
            // then repeats on a later success.
            if (stateManager.setupPending && NetworkConnectionManager.getInstance().isConnected && stateManager.hasAccountNumber && stateManager.connectionInfoProvider.isOnline) {
                stateManager.setupPending = false
                stateManager.fetchSubscriberInfo()
            }
            // EventTypesRequestResult.onFail sets shouldReconnect when types are already cached.
            // Clearing it before the request keeps further successes from starting another fetch
            // until that result arrives.
            if (stateManager.shouldReconnect && NetworkConnectionManager.getInstance().isConnected && stateManager.connectionInfoProvider.isOnline && stateManager.hasAccountNumber) {
                stateManager.shouldReconnect = false
                GetEventTypesRequest().execute(EventTypesRequestResult(stateManager))
            }
            // Users are requested again after a failed update, unless pendingFlag is set.
            if (stateManager.updateFailed && !stateManager.pendingFlag)
                ApiManager.instance.requestUsers()
        }
    }
}
