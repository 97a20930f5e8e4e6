/*
 * Wraps a deferred action as a Runnable. kind picks the branch, target is the object acted on and
 * argument is its input. Both are cast inside run to the types that branch expects, so a
 * mismatched pairing fails with a ClassCastException only when the runnable executes. Branches
 * forward survey and signal results, deliver fonts, update login and camera card UI, show an error
 * dialog, relay REST results to observers, and attach spinner listeners. The largest branch reacts
 * to web socket message types by refreshing account data on the application state manager.
 */
package app.dispatch

import android.content.Context
import android.graphics.Typeface
import android.text.Editable
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.AdapterView
import android.widget.Spinner
import androidx.appcompat.app.AlertDialog
import androidx.core.content.res.ResourcesCompat
import app.dialog.DialogClickListener
import com.pelrevel.android.pelrevel.PelreVelApplication
import com.pelrevel.android.pelrevel.activities.LoginActivity
import com.pelrevel.android.pelrevel.activities.WebViewActivity
import com.pelrevel.android.pelrevel.adapters.SBOnboardOT3ListAdapter
import com.pelrevel.android.pelrevel.cards.absviews.CameraCardItemView
import com.pelrevel.android.pelrevel.dashboard.ArmControlView
import com.pelrevel.android.pelrevel.events.GlobalStatusUpdateEvent
import com.pelrevel.android.pelrevel.fragments.AddCamera.AddChimeSaveConfigProgressFragment
import com.pelrevel.android.pelrevel.fragments.Onboarding.OnboardUsersFragment
import com.pelrevel.android.pelrevel.helpers.ToastHelper
import com.pelrevel.android.pelrevel.manager.ApplicationStateManager
import com.pelrevel.android.pelrevel.manager.CredentialManager
import com.pelrevel.android.pelrevel.model.api.ApiManager
import com.pelrevel.android.pelrevel.model.services.push.WebSocketClient
import com.pelrevel.android.pelrevel.model.services.push.messages.MessageType
import com.pelrevel.android.pelrevel.model.services.push.messages.bridge.CameraWirelessSurveyMessageProcessorBridge
import com.pelrevel.android.pelrevel.model.services.push.messages.bridge.CmsCameraSignalStrengthProcessorBridge
import com.pelrevel.android.pelrevel.models.CameraSignalStrength
import com.pelrevel.android.pelrevel.rest.camera.CameraWirelessSurveyResult
import com.pelrevel.android.pelrevel.utils.BusProvider
import com.pelrevel.phone.R
import com.pelrevel.android.pelrevel.helpers.RestHelper.RestProxy

/**
 * All three values are set once at construction and held for as long as the runnable is
 * referenced.
 */
class CallbackRunnable(val kind: Int, val target: Any, val argument: Any) : Runnable {
    override fun run() {
        when (kind) {
            0 -> (target as CameraWirelessSurveyMessageProcessorBridge).notificationService.notifySurveyDelivered(argument as CameraWirelessSurveyResult)
            1 -> (target as CmsCameraSignalStrengthProcessorBridge).cameraPalpitationTracker.signalStrengthUpdated(argument as CameraSignalStrength)
            2 -> (target as ResourcesCompat.FontCallback).onFontRetrieved(argument as Typeface)
            8 -> {
                val activity = target as LoginActivity
                val text = argument as Editable
                val input = text.toString()
                activity.updatePasswordVisibilityToggle(input)
            }
            9 -> {
                val reason = target as String
                val activity = argument as WebViewActivity
                ToastHelper.showToastMessage(reason)
                activity.finish()
            }
            10 -> {
                val view = target as CameraCardItemView
                val context = argument as Context
                // If the control view has no mic button, there is nothing to show or hide, so the
                // branch returns early.
                val micButton = view.controlView.micButton ?: return
                val camera = view.camera
                // The button is shown only when a camera is attached, it supports the mic, and the
                // view allows it. Otherwise, a visible button is hidden.
                if (camera != null && camera.isMicSupported && view.isMicAllowed()) {
                    if (micButton.visibility != View.VISIBLE) {
                        micButton.visibility = View.VISIBLE
                    }
                } else if (micButton.visibility == View.VISIBLE) {
                    // Visibility is set to GONE before the one-second fade-out animation is
                    // started on the button.
                    micButton.visibility = View.GONE
                    val animation = AnimationUtils.loadAnimation(context, R.anim.fadeout)
                    animation.duration = 1000L
                    micButton.startAnimation(animation)
                }
            }
            11 -> (target as ArmControlView).requestWeather(argument as String)
            12 -> {
                val fragment = target as AddChimeSaveConfigProgressFragment
                val message = argument as String
                // non-cancelable error dialog showing the message with an OK button
                val builder = AlertDialog.Builder(fragment.requireContext())
                builder.setCancelable(false)
                builder.setTitle(fragment.getString(R.string.chime_error_title))
                builder.setMessage(message)
                builder.setPositiveButton(fragment.getString(R.string.ok), DialogClickListener(fragment, 5))
                builder.show()
            }
            13 -> {
                val fragment = target as OnboardUsersFragment
                val adapter = argument as SBOnboardOT3ListAdapter
                fragment.binding.userListView.setAdapter(adapter)
            }
            14 -> {
                val proxy = target as RestProxy<*>
                // A cancelled proxy drops the value, so its observer receives nothing after
                // cancellation.
                if (!proxy.cancelled) {
                    proxy.observer.onNext(argument)
                }
            }
            15 -> {
                val proxy = target as RestProxy<*>
                // Errors are dropped for cancelled proxies in the same way as values.
                if (!proxy.cancelled) {
                    proxy.observer.onError(argument as Throwable)
                }
            }
            16 -> {
                val manager = target as ApplicationStateManager
                // While the manager is inactive, every message type is ignored, including the
                // pending user switch check at the end.
                if (manager.active) {
                    val type = argument as MessageType
                    if (type == MessageType.LOGIN_RESPONSE) {
                        val accountId = CredentialManager.instance.accountId()
                        // Locations are requested only for a positive account id; a zero or
                        // negative id skips the request.
                        if (accountId > 0L) {
                            ApiManager.instance.requestLocations(accountId)
                        }
                        // The bulk refresh needs the user to be logged in with refresh not
                        // suspended. Event types are fetched only if an earlier GLOBAL_STATUS
                        // marked them stale. The flag is cleared before the request so it is not
                        // repeated.
                        if (manager.isLoggedIn() && !manager.refreshSuspended) {
                            val api = ApiManager.instance
                            api.requestBridgeChimeList()
                            api.requestUsers()
                            manager.refreshSite()
                            manager.refreshDevices()
                            if (manager.eventTypesStale && manager.isLoggedIn()) {
                                manager.eventTypesStale = false
                                manager.requestEventTypes()
                            }
                        }
                        // Pending messages are cleared and audio updated on every login response,
                        // even when the refresh above was skipped.
                        manager.pendingMessages.clear()
                        PelreVelApplication.instance.audioManager.updateForArmState()
                    } else if (type == MessageType.SWITCH_USER) {
                        // An explicit SWITCH_USER message passes false, while a pending switch
                        // found after any message passes true.
                        manager.onUserSwitched(false)
                    } else if (type == MessageType.DSS) {
                        if (!manager.dssReceived) {
                            manager.dssReceived = true
                        }
                    } else if (type == MessageType.HPP_CONFIG) {
                        ApiManager.instance.requestUsers()
                    } else if (type == MessageType.GLOBAL_STATUS) {
                        // GLOBAL_STATUS triggers the site, user, profile and device refreshes
                        // without checking login or suspension, unlike LOGIN_RESPONSE.
                        manager.globalStatusReceived = true
                        BusProvider.instance.post(GlobalStatusUpdateEvent())
                        manager.refreshSite()
                        val api = ApiManager.instance
                        api.requestUsers()
                        api.requestSiteProfile()
                        manager.refreshDevices()
                        // event types are refreshed at most once a day
                        if (manager.preferences().getLong("eventTypesMillis", 0L) + 86400000L < System.currentTimeMillis()) {
                            // This only marks staleness; the fetch happens on a later
                            // LOGIN_RESPONSE while logged in and not suspended.
                            manager.eventTypesStale = true
                        }
                    }
                    // This check runs after every message type handled while the manager is
                    // active.
                    if (manager.hasPendingUserSwitch()) {
                        manager.onUserSwitched(true)
                    }
                }
            }
            // The raw message text is passed to the client's dispatcher on whichever thread runs
            // this runnable.
            17 -> WebSocketClient.dispatchMessage(target as WebSocketClient, argument as String)
            else -> (target as Spinner).setOnItemSelectedListener(argument as AdapterView.OnItemSelectedListener)
        }
    }
}
