/*
 * Sends at most one palpitate request at a time per wireless camera and tracks its outcome on the
 * main thread. startTracking builds a model whose RestObserver calls the CameraPalpitate endpoint
 * and routes results to an observer that moves the id between the active, completed and failed
 * arrays. After a success, a delayed runnable ends the completed state after a fixed period, and a
 * watchdog ends it sooner unless signal-strength pushes keep re-arming it. Failures are cleared
 * all at once by a retry runnable, after which startTracking may send again. stopTracking cancels
 * in-flight models and drops every pending timer.
 */
package com.pelrevel.android.pelrevel.dashboard.tablet.fragments.camera.palpitate

import android.os.Handler
import android.os.Looper
import android.util.LongSparseArray
import androidx.collection.SparseArrayCompat
import com.pelrevel.android.pelrevel.PelreVelApplication
import com.pelrevel.android.pelrevel.dagger.providers.CameraProvider
import com.pelrevel.android.pelrevel.dagger.providers.ConnectionInfoProvider
import com.pelrevel.android.pelrevel.dagger.services.BaseNotificationService
import com.pelrevel.android.pelrevel.dagger.services.CameraPalpitationUpdateListener
import com.pelrevel.android.pelrevel.models.Camera
import com.pelrevel.android.pelrevel.models.CameraSignalStrength
import com.pelrevel.android.pelrevel.models.CameraState
import com.pelrevel.android.pelrevel.rest.RestObserver
import com.pelrevel.phone.R
import javax.inject.Inject
import retrofit.client.Response
import rx.Observer
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers
import com.pelrevel.android.pelrevel.helpers.RestHelper

class CameraPalpitationTracker : BaseNotificationService<CameraPalpitationUpdateListener>() {
    @Inject lateinit var cameraProvider: CameraProvider
    @Inject lateinit var connectionInfoProvider: ConnectionInfoProvider

    /**
     * Models whose request is in flight, keyed by model id; their presence blocks a second
     * request.
     */
    private val activeModels = LongSparseArray<CameraPalpitateModel>()
    /**
     * Models whose request errored; they block re-sending until retryRunnable clears the array.
     */
    val failedModels = LongSparseArray<CameraPalpitateModel>()
    /**
     * Models that succeeded; they block re-sending until the scheduled runnable or the watchdog
     * removes them.
     */
    val completedModels = LongSparseArray<CameraPalpitateModel>()
    /**
     * Latest reading per camera, keyed by the Int form of the camera id; pruned of stale entries
     * in startTracking.
     */
    val signalStrengthCache = SparseArrayCompat<CameraSignalStrength>()
    /**
     * One pending runnable per id that ends the completed state after a fixed delay.
     */
    val scheduledPalpitations = LongSparseArray<Runnable>()
    private val watchdogs = LongSparseArray<Runnable>()
    /**
     * Bound to the main looper, so every delayed runnable runs on the same thread that reads and
     * writes the arrays.
     */
    val handler: Handler
    private val retryRunnable: Runnable

    init {
        PelreVelApplication.getAppComponent().inject(this)
        handler = Handler(Looper.getMainLooper())
        // These values go into companion fields, so they are shared by every tracker instance.
        val intervalSec = PelreVelApplication.getInstance().resources.getInteger(R.integer.camera_palpitation_message_interval_sec)
        messageIntervalMillis = intervalSec * 1000L
        // Two and a half message intervals
        watchdogTimeoutMillis = messageIntervalMillis / 2 + messageIntervalMillis * 2
        // Clears every failed model at once, so any camera that errored can be sent again by the
        // next startTracking.
        retryRunnable = Runnable {
            failedModels.clear()
            logStatus()
        }
    }

    /**
     * Only acts on a completed model. It reuses the id's watchdog, and removing before posting
     * leaves one pending copy, so each call restarts the countdown instead of stacking timers.
     */
    private fun schedulePalpitation(modelId: Long) {
        if (completedModels.get(modelId) != null) {
            var runnable = watchdogs.get(modelId)
            if (runnable == null) {
                runnable = Runnable {
                    watchdogs.remove(modelId)
                    completedModels.remove(modelId)
                    logStatus()
                }
                watchdogs.put(modelId, runnable)
            }
            handler.removeCallbacks(runnable)
            handler.postDelayed(runnable, watchdogTimeoutMillis)
        }
    }

    /**
     * True only when the app is connected and the camera is non-null, wireless and not in one of
     * the four excluded states.
     */
    fun shouldPalpitate(camera: Camera?): Boolean {
        if (ConnectionInfoProvider.isDisconnected()) {
            return false
        }

        if (camera == null) {
            return false
        }

        if (!camera.isWireless()) {
            return false
        }

        val state = CameraState.resolveState(camera.getState())
        when (state)
        {
            CameraState.UNKNOWN, CameraState.DISCONNECTED, CameraState.AUTHENTICATING, CameraState.UPGRADING_FIRMWARE ->
            {
                return false;
            }
            else ->
                return true;
        }
    }

    /**
     * Pending watchdog and scheduled runnables for this id are cancelled first; otherwise an old
     * timer could fire after the new request completes and remove its completed entry early.
     */
    fun startPalpitation(model: CameraPalpitateModel) {
        val modelId = model.modelId
        watchdogs.get(modelId)?.let { runnable ->
            watchdogs.remove(modelId)
            handler.removeCallbacks(runnable)
        }

        // Plain let, so the removal runs even when no runnable is stored; the inner ?.let skips
        // the null case.
        scheduledPalpitations.get(modelId).let { runnable ->
            scheduledPalpitations.remove(modelId)
            runnable?.let {
                handler.removeCallbacks(it)
            }
        }

        completedModels.remove(modelId);
        activeModels.put(modelId, model)
        model.cancelled = false
        model.restHelper.execute(model.restObserver)
        logStatus()
    }

    /**
     * Each guard stops a duplicate request: a camera already in flight, completed or failed is
     * left alone.
     */
    fun startTracking(camera: Camera?)
    {
        if (camera != null) {
            assertMainThread()
            if (!shouldPalpitate(camera)) {
                return;
            }
            if (activeModels.get(camera.modelId) != null) {
                return;
            }
            if (completedModels.get(camera.modelId) != null) {
                return;
            }
            if (failedModels.get(camera.modelId) != null) {
                return;
            }


            // Walks backwards, so removing index i never shifts an index not yet visited; with a
            // 20000 ms interval, a 25000 ms old reading is dropped.
            for (i in signalStrengthCache.size() -1 downTo 0) {
                val signalStrength = signalStrengthCache.valueAt(i);
                val diff = System.currentTimeMillis() - signalStrength.timestamp;
                if (diff > CameraPalpitationTracker.messageIntervalMillis) {
                    signalStrengthCache.remove(signalStrengthCache.keyAt(i))
                }
            }


            val modelId = camera.modelId;
            val observer = object : Observer<Response> {
                override fun onCompleted() {
                    assertMainThread()
                    // If stopTracking already cleared the active array, nothing moves to
                    // completed.
                    activeModels.get(modelId)?.let { model ->
                        completedModels.put(modelId, model)
                    }
                    activeModels.remove(modelId)
                    failedModels.remove(modelId)


                    // Reuses the id's runnable when one exists, so one removeCallbacks is enough
                    // to cancel it.
                    var runnable: Runnable? = scheduledPalpitations.get(modelId);
                    if (runnable == null) {
                        val scheduledPalpitationRunnable = Runnable {
                            scheduledPalpitations.remove(modelId)
                            completedModels.remove(modelId)
                            logStatus()
                        };
                        scheduledPalpitations.put(modelId, scheduledPalpitationRunnable);
                        runnable = scheduledPalpitationRunnable;
                    }
                    handler.removeCallbacks(runnable);

                    // 720000 ms is 12 minutes, the longest the completed state lasts unless the
                    // watchdog fires first.
                    val message = 720000L;
                    handler.postDelayed(runnable, message);
                    // The model is now in the completed array, so this arms the watchdog as well.
                    schedulePalpitation(modelId);
                    logStatus();
                }

                // The model waits in failed until retryRunnable runs 3000 ms later; each error
                // posts its own copy.
                override fun onError(e: Throwable) {
                    assertMainThread();
                    activeModels.get(modelId)?.let { model ->
                        failedModels.put(modelId, model)
                    }
                    activeModels.remove(modelId)
                    handler.postDelayed(retryRunnable, 3000)
                    logStatus()
                }

                override fun onNext(response: Response?)
                {
                    // Only completion and errors change the tracking state
                }
            };


            // Injection supplies restHelper, which startPalpitation and the callback below need.
            val model = CameraPalpitateModel()
            model.modelId = modelId;
            model.observer = observer;
            PelreVelApplication.getAppComponent().inject(model)
            model.restObserver = object : RestObserver<Any?> {
                override fun callback(observer: Observer<Any?>) {
                    // A cancelled model sends nothing, even if the request is started after
                    // stopTracking.
                    if (model.cancelled) {
                        return;
                    }
                    val cameraPalpitate = model.restHelper.createService(this, CameraPalpitate::class.java);
                    // The request runs on the io scheduler and results come back on the main
                    // thread, which assertMainThread in the tracker observer needs; if palpitate
                    // returns null, nothing subscribes.
                    cameraPalpitate.palpitate(model.accountNumber, model.modelId)?.subscribeOn(Schedulers.io())?.observeOn(AndroidSchedulers.mainThread())?.subscribe(observer)
                }

                // Results reach the tracker only while the model is not cancelled, so stopTracking
                // silences late responses.
                override fun onCompleted() {
                    if (!model.cancelled) {
                        model.observer.onCompleted()
                    }
                }

                override fun onError(e: Throwable) {
                    if (!model.cancelled) {
                        val errorMsg = RestHelper.extractErrorMessage(e);
                        model.observer.onError(e)
                    }
                }

                override fun onNext(response: Any?) {
                    val res = response as Response?;
                    if (!model.cancelled) {
                        val status = res?.status;
                        val body = RestHelper.readBody(res);
                        model.observer.onNext(res)
                    }
                }
            }
            startPalpitation(model);
        }
    }

    /**
     * A camera's signal-strength push message (CmsCameraSignalStrengthProcessorBridge): the reading
     * is cached by camera id, the camera's watchdog restarted and the listeners told.
     */
    fun signalStrengthUpdated(signalStrength: CameraSignalStrength) {
        assertMainThread()
        signalStrengthCache.put(signalStrength.cameraId.toInt(), signalStrength)
        // Restarts the watchdog only when this id is in the completed array; otherwise it does
        // nothing.
        schedulePalpitation(signalStrength.cameraId)
        for (listener in listeners) listener.onCameraSignalStrengthUpdated(signalStrength)
        logStatus()
    }

    // Cancels every running request and drops all scheduled work
    fun stopTracking()
    {
        // Active models are flagged cancelled before the arrays are cleared, so their callbacks
        // drop late results.
        assertMainThread()
        val size = activeModels.size()
        for (index in 0 until size) {
            activeModels.get(activeModels.keyAt(index))?.cancelled = true
        }
        scheduledPalpitations.clear()
        watchdogs.clear()
        completedModels.clear()
        activeModels.clear()
        failedModels.clear()
        // A null token removes every pending callback on this handler, including queued
        // retryRunnable posts; signalStrengthCache is kept.
        handler.removeCallbacksAndMessages(null)
    }

    private fun logStatus()
    {
        val message = StringBuilder();
        message.append("\n            Tacker status ->")
            .append("\n            ************************************")
            .append("\n            Request in progress count        : ").append(activeModels.size())
            .append("\n            Failed requests count            : ").append(failedModels.size())
            .append("\n            Palpitation in progress count    : ").append(completedModels.size())
            .append("\n            SignalStrengthCache count        : ").append(signalStrengthCache.size())
            .append("\n            Next palpitation scheduled count : ").append(scheduledPalpitations.size())
            .append("\n            Palpitation msg watchdog count   : ").append(watchdogs.size())
            .append("\n            ************************************")
            .append("\n            ")
            .append("\n            ");

        // trimIndent strips the common leading indentation and the blank first and last lines.
        val messageStr = message.toString().trimIndent()

    }

    companion object{
        /**
         * Throws IllegalThreadStateException on any thread but the main looper's. JvmStatic
         * exposes it as a static method to Java callers.
         */
        @JvmStatic
        fun assertMainThread() {
            if (Looper.myLooper() != Looper.getMainLooper()) {
                throw IllegalThreadStateException("Called from an worker thread. Needs to be called from the main thread only");
            }
        }

        /**
         * Both stay zero until a tracker has been constructed.
         */
        var messageIntervalMillis = 0L;
        var watchdogTimeoutMillis = 0L;
    }
}
