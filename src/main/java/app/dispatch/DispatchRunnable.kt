/*
 * Runs one deferred task, chosen by the integer kind given at construction, for code that posts
 * work as a Runnable. run casts target to the type that kind expects and performs one UI refresh,
 * notification or service call. Kinds 2, 3, 4 and 6, and any value above 20, reach the else
 * branch, which treats target as a ViewGroup and hides it. A target that does not match its kind
 * causes a ClassCastException only when the runnable executes, not when it is created.
 */
package app.dispatch

import android.view.View
import android.view.ViewGroup
import androidx.activity.ComponentActivity
import com.google.common.base.Throwables
import com.pelrevel.android.pelrevel.cards.CameraCard
import com.pelrevel.android.pelrevel.cards.absviews.CameraCardItemView
import com.pelrevel.android.pelrevel.dagger.providers.GsmStatusProvider
import com.pelrevel.android.pelrevel.dashboard.ArmControlView
import com.pelrevel.android.pelrevel.dashboard.tablet.fragments.camera.palpitate.CameraPalpitateModel
import com.pelrevel.android.pelrevel.dashboard.tablet.fragments.camera.palpitate.CameraPalpitationTracker
import com.pelrevel.android.pelrevel.dashboard.tablet.fragments.sensor.update.SensorUpdateViewModel
import com.pelrevel.android.pelrevel.dashboard.tablet.fragments.settings.WifiConfigFragment
import com.pelrevel.android.pelrevel.dashboard.tablet.fragments.system.ConsoleSettingsFragment
import com.pelrevel.android.pelrevel.databinding.HaDeviceSettingsTopBinding
import com.pelrevel.android.pelrevel.events.CamerasUpdatedEvent
import com.pelrevel.android.pelrevel.fragments.VideoDoorbell.AddDoorbellSaveConfigFragment
import com.pelrevel.android.pelrevel.helpers.BluetoothScanner
import com.pelrevel.android.pelrevel.helpers.TimeoutService
import com.pelrevel.android.pelrevel.manager.PushNotificationManager
import com.pelrevel.android.pelrevel.model.services.push.messages.bridge.DssMessageProcessorBridge
import com.pelrevel.android.pelrevel.models.Camera
import com.pelrevel.android.pelrevel.models.LoginLocationSelectorViewModel
import com.pelrevel.android.pelrevel.utils.ArmCountdownTimer
import com.pelrevel.android.pelrevel.views.LifeVideoView
import com.pelrevel.android.pelrevel.views.ViewPagerIndicator
import java.util.concurrent.Callable

class DispatchRunnable(
    val target: Any?,
    val kind: Int,
) : Runnable {

    override fun run() {
        when (kind) {
            // Starts the exit-delay countdown (posted by the DSS processing with a positive delay).
            0 -> ArmCountdownTimer.instance.startCountdownTimer(target as Int)
            // Makes the activity rebuild its options menu on the next menu pass.
            1 -> (target as ComponentActivity).invalidateOptionsMenu()
            5 -> {
                val callable = target as Callable<*>
                // The Callable's return value is discarded. Unchecked exceptions and Errors are
                // rethrown unchanged by throwIfUnchecked, and checked ones are wrapped in
                // RuntimeException because Runnable.run cannot declare them.
                try {
                    callable.call()
                } catch (e: Exception) {
                    Throwables.throwIfUnchecked(e)
                    throw RuntimeException(e)
                }
            }
            // Passes the token string to the push manager as its new FCM token.
            7 -> PushNotificationManager.instance.setNewFcmToken(target as String)
            8 -> {
                val card = target as CameraCard
                // A card that is not in the foreground is skipped entirely. Otherwise every item
                // view in the grid is cast to CameraCardItemView and refreshed.
                if (card.isForegrounded()) {
                    for (entry in card.binding.cameraGridLayout.itemViews.entries) {
                        (entry.value as CameraCardItemView).refresh()
                    }
                }
            }
            9 -> {
                for (listener in (target as GsmStatusProvider).listeners) {
                    // Null entries in the listener list are skipped by the safe call, not treated
                    // as errors.
                    listener?.onGSMSignalStrengthChanged()
                }
            }
            10 -> (target as ArmControlView).refreshArmUi()
            11 -> (target as HaDeviceSettingsTopBinding).deleteProgressLayout.visibility = View.GONE
            // Animates the scroll to a vertical offset of 200 pixels, with horizontal offset 0.
            12 -> (target as WifiConfigFragment).binding.content.scrollView.smoothScrollTo(0, 200)
            13 -> (target as ConsoleSettingsFragment).updateTimeZoneLabel()
            14 -> {
                val fragment = target as AddDoorbellSaveConfigFragment
                // If the fragment is no longer added when this runs, nothing happens. cameraLoaded
                // is set before the STATUS event is delivered, so the event handler already sees
                // the camera as loaded.
                if (fragment.isAdded) {
                    fragment.cameraLoaded = true
                    fragment.onCamerasUpdatedEvent(CamerasUpdatedEvent(CamerasUpdatedEvent.EventType.STATUS))
                }
            }
            15 -> {
                val scanner = target as BluetoothScanner
                // Scanning is stopped before the listener is told, so onTimeout runs with the scan
                // already ended; a null listener is skipped.
                scanner.stopScan()
                scanner.listener?.onTimeout()
            }
            16 -> {
                val service = target as TimeoutService
                // Every registered listener receives the same timeoutKey from the service.
                for (listener in service.listeners) {
                    listener.onTimeout(service.timeoutKey)
                }
            }
            17 -> (target as LoginLocationSelectorViewModel).showInitializationStatusDialog()
            18 -> {
                val view = target as LifeVideoView
                // Only a playing view is stopped (which clears playRequested), so onResign fires
                // once per playback.
                if (view.playRequested) {
                    view.stop()
                    view.statusListener?.onResign()
                }
            }
            19 -> (target as ViewPagerIndicator).rebuildDots()
            20 -> {
                val tracker = target as CameraPalpitationTracker
                // failedModels is read like a SparseArray: size and keyAt give the camera ids, and
                // get returns each pending model.
                val pending = tracker.failedModels
                for (i in 0 until pending.size()) {
                    val id = pending.keyAt(i)
                    // Only palpitate cameras that still qualify; the rest are dropped with the clear below
                    if (tracker.shouldPalpitate(tracker.cameraProvider.findById(id) as Camera?)) {
                        // A null model for a qualifying id is skipped rather than started.
                        val model = pending.get(id) as CameraPalpitateModel?
                        if (model != null) {
                            tracker.startPalpitation(model)
                        }
                    }
                }
                // The collection is cleared after the loop rather than during it, so the indices
                // passed to keyAt stay valid while iterating.
                pending.clear()
            }
            // End of the advanced-settings hide animation.
            else -> (target as ViewGroup).visibility = View.GONE
        }
    }
}
