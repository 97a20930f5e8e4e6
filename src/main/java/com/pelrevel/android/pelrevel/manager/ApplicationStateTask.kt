/*
 * Runs one of five state-change actions on the shared ApplicationStateManager, chosen by taskId.
 * Id 0 tears down the logged-in session and ends by shutting down the REST helper. Id 1 may reset
 * the connection state, and id 2 switches WiFi on. Id 3 clears stored hotspot details and reset
 * flags, opens the startup or login screen, and posts SystemResetEvent. Any other id logs in again
 * with a stored password or starts a system reset. Task 3 copies stateManager.forceLogout and
 * isAccountDeleted into the login intent, so both must be set before it runs.
 */
package com.pelrevel.android.pelrevel.manager

import android.content.Intent
import app.callback.DispatchingCallback
import com.pelrevel.android.pelrevel.PelreVelApplication
import com.pelrevel.android.pelrevel.activities.LoginActivity
import com.pelrevel.android.pelrevel.activities.StartupActivity
import com.pelrevel.android.pelrevel.api.services.MediaService
import com.pelrevel.android.pelrevel.events.SystemResetEvent
import com.pelrevel.android.pelrevel.manager.mfa.MFAManager
import com.pelrevel.android.pelrevel.model.services.push.MessageProcessor
import com.pelrevel.android.pelrevel.utils.BusProvider
import com.pelrevel.android.pelrevel.utils.Logging
import com.pelrevel.android.pelrevel.views.LifeVideoView
import com.pelrevel.video.lifeplayer.LifeVideo

/**
 * taskId is fixed at construction; every value outside 0 to 3, negatives included, takes the else
 * branch.
 */
class ApplicationStateTask(private val stateManager: ApplicationStateManager, private val taskId: Int) :
    Runnable {
    override fun run() {
        when (taskId) {
            0 -> {
                // The logged-in flag is written to preferences first, before any connection or
                // credential is torn down.
                stateManager.appPreferenceProvider.putBoolean(
                    "user_logged_in",
                    false
                )

                // Clear pending settings/device updates.
                stateManager.haPushApiTracker.pendingSettingUpdates.clear()
                stateManager.haPushApiTracker.pendingDeviceUpdates.clear()
                stateManager.cancelPeriodicConnect()
                ApplicationStateManager.disconnectFromBaseWiFi()
                MessageProcessor.getInstance().cancel()
                CredentialManager.getInstance().clearCredentials()
                MFAManager.getInstance().reset()
                PelreVelApplication.getInstance().stopService(
                    Intent(PelreVelApplication.getInstance(), MediaService::class.java)
                )
                LifeVideo.dischargeAll()
                // Zeroed only after LifeVideo.dischargeAll() has run on the line above.
                LifeVideoView.playerIdCounter = 0
                stateManager.closeLocalNetworkMonitor()
                stateManager.cameraManager.reset()
                // The REST helper is shut down last, after every other teardown step; its
                // completion goes to a DispatchingCallback built from stateManager and 19.
                stateManager.restHelper.shutdown(
                    DispatchingCallback(
                        stateManager,
                        19
                    )
                )
            }
            1 -> {
                // Both conditions must hold; a null current activity counts as not being
                // LoginActivity, so with no onboarding data and no activity the state is reset.
                if (!stateManager.hasOnboardingData()
                    && stateManager.activityWatcher.currentActivity !is LoginActivity
                ) {
                    stateManager.resetConnectionState()
                }
            }
            2 -> {
                stateManager.wifiUtils.wifiManager.isWifiEnabled = true
                Logging.LOG_LEVEL
            }
            3 -> {
                stateManager.systemResetting = false
                stateManager.loggedIn = false
                stateManager.isSystemInitialized = false
                Logging.LOG_LEVEL
                // localIp and the last known WiFi SSID keys are removed outright, while the two
                // hotspot keys stay but are overwritten with empty strings, matching the cleared
                // in-memory fields.
                stateManager.appPreferenceProvider.remove("localIp")
                stateManager.baseHotspotSsid = ""
                stateManager.appPreferenceProvider.putString(
                    "base_hotspot_access_point",
                    ""
                )
                stateManager.baseHotspotPassword = ""
                stateManager.appPreferenceProvider.putString(
                    "base_hotspot_access_point_pwd",
                    ""
                )
                stateManager.appPreferenceProvider.remove("last_known_base_via_wifi_connected_ssid")
                stateManager.isSetupPending = false
                stateManager.updateFailed = false
                stateManager.pendingRefresh = false
                stateManager.shouldReconnect = true
                val appForeground = stateManager.isAppForeground
                if (appForeground) {
                    // Cancel then start, and only while the app is in the foreground, so the
                    // processor is restarted; in the background it is left as it was.
                    MessageProcessor.getInstance().cancel()
                    MessageProcessor.getInstance().start()
                }
                if (stateManager.isTablet) {
                    // FLAG_ACTIVITY_NEW_TASK is needed to start an activity from the application
                    // context, and with CLEAR_TASK the existing task's activities are cleared
                    // first.
                    ApplicationStateManager.startActivitySafely(
                        Intent(
                            PelreVelApplication.getInstance(),
                            StartupActivity::class.java
                        ).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
                            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    )
                    stateManager.resetConnectionState()
                } else {
                    val mainScreen = stateManager.activityWatcher.currentActivity
                    // On phones the login screen is launched unless it is already current; a null
                    // current activity also launches it.
                    if (mainScreen == null || mainScreen !is LoginActivity) {
                        ApplicationStateManager.startActivitySafely(
                            Intent(
                                PelreVelApplication.getInstance(),
                                LoginActivity::class.java
                            ).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
                                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                                .putExtra("force_logout", stateManager.forceLogout)
                                .putExtra("isAccountDeleted", stateManager.isAccountDeleted)
                        )
                    }
                }
                // The reset is over: a login screen left in place (its sign-in was cancelled, e.g.
                // by the location picker) takes input again (LoginActivity.onSystemResetEvent).
                BusProvider.post(SystemResetEvent())
            }
            else -> if (CredentialManager.getInstance().hasPasswordCredential()) {
                // A stored password credential triggers a fresh login, but if appPassword is null
                // despite that check, the task falls back to systemReset() as when no credential
                // exists.
                val credentials = CredentialManager.getInstance().appPassword
                if (credentials != null) {
                    stateManager.loginWithPassword(credentials.username, credentials.secret)
                } else {
                    Logging.LOG_LEVEL
                    stateManager.systemReset()
                }
            } else {
                stateManager.systemReset()
            }
        }
    }

}
