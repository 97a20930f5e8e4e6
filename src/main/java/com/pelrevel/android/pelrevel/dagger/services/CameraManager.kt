/*
 * Tracks a short-lived local state per camera with countdown timers, sends live-video and snapshot
 * requests, and takes snapshots automatically after login. Each state change starts a TimeoutTimer
 * appended to that camera's list; the last timer in the list is the current state, which the
 * getters read and whose ticks are posted as LocalCameraStateUpdateEvent. When a camera's list
 * empties, a NONE event is posted. Request callbacks start these timers, while pendingRequests and
 * pendingResults let reset cancel live-URL requests still in flight. The init block injects
 * cameraProvider and registers on the bus, so it must run before takeLoginSnapshots reads cameras.
 */
package com.pelrevel.android.pelrevel.dagger.services

import android.os.CountDownTimer
import android.os.Handler
import android.os.Looper
import android.util.LongSparseArray
import com.hwangjr.rxbus.annotation.Subscribe
import com.pelrevel.android.pelrevel.PelreVelApplication
import com.pelrevel.android.pelrevel.dagger.providers.CameraProvider
import com.pelrevel.android.pelrevel.database.DeviceType
import com.pelrevel.android.pelrevel.events.DeviceDeletedEvent
import com.pelrevel.android.pelrevel.events.GetCameraBatteryLevelEvent
import com.pelrevel.android.pelrevel.events.LocalCameraStateUpdateEvent
import com.pelrevel.android.pelrevel.manager.ApplicationStateManager
import com.pelrevel.android.pelrevel.model.domain.LocalCameraState
import com.pelrevel.android.pelrevel.models.Camera
import com.pelrevel.android.pelrevel.models.CameraState
import com.pelrevel.android.pelrevel.models.cameramedia.LiveVideoUpcode
import com.pelrevel.android.pelrevel.rest.RestRequest
import com.pelrevel.android.pelrevel.rest.camera.PostLiveVideoURLRequest
import com.pelrevel.android.pelrevel.rest.camera.PostTakeSnapshotRequest
import com.pelrevel.android.pelrevel.utils.BusProvider
import java.util.UUID
import javax.inject.Inject
import retrofit.client.Response

class CameraManager {

    @Inject
    lateinit var cameraProvider: CameraProvider
    /**
     * Bound to the main looper, so takeLoginSnapshots starts each snapshot request from the main
     * thread, whichever thread runs the requestJwt callback.
     */
    val handler: Handler = Handler(Looper.getMainLooper())
    /**
     * Cameras whose login snapshot was already requested. It is read and written under the
     * manager's lock and emptied by reset. An entry is removed on device deletion or when
     * LoginSnapshotCallback fails, so a later login can try again.
     */
    val loginSnapshotIds: MutableList<Long> = ArrayList()
    /**
     * Per camera id, the timers in start order; the newest timer is last and defines the current
     * state.
     */
    val timeoutTimers: LongSparseArray<MutableList<CameraManager.TimeoutTimer?>> = LongSparseArray(8)
    /**
     * Keyed by the request UUID from requestLiveUrl; each entry is removed when that request
     * completes.
     */
    val pendingRequests: MutableMap<String, RestRequest<Response>> = HashMap()
    val pendingResults: MutableMap<String, RestRequest.RequestResult<Response>?> = HashMap()
    val batteryLevels: LongSparseArray<Int?> = LongSparseArray()

    init {
        PelreVelApplication.getAppComponent().inject(this)
        BusProvider.getInstance().register(this)
    }

    /**
     * Example: a list of [TAKING_SNAPSHOT timer, REQUEST_FAILED timer] gives REQUEST_FAILED. A
     * missing list, an empty list or a null last entry gives NONE.
     */
    fun getCameraState(cameraId: Long): LocalCameraState {
        val timers: List<CameraManager.TimeoutTimer?>? = timeoutTimers.get(cameraId)
        return if (timers != null) {
            if (timers.isNotEmpty()) timers[timers.size - 1]?.localCameraState ?: LocalCameraState.NONE else LocalCameraState.NONE
        } else {
            LocalCameraState.NONE
        }
    }

    fun getTimeoutMillis(cameraId: Long): Long {
        val timers: List<CameraManager.TimeoutTimer?>? = timeoutTimers.get(cameraId)
        return if (timers != null && timers.isNotEmpty()) timers[timers.size - 1]?.timeoutMillis ?: 0L else 0L
    }

    fun getRemainingMillis(cameraId: Long): Long {
        val timers: List<CameraManager.TimeoutTimer?>? = timeoutTimers.get(cameraId)
        return if (timers != null && timers.isNotEmpty()) timers[timers.size - 1]?.remainingMillis ?: 0L else 0L
    }

    /**
     * Unlike getCameraState, this scans every timer, so a state that a newer timer hides still
     * counts.
     */
    fun hasState(cameraId: Long, localCameraState: LocalCameraState): Boolean {
        val timers: List<CameraManager.TimeoutTimer?>? = timeoutTimers.get(cameraId)
        if (timers != null) {
            for (t in timers) {
                if (t?.localCameraState === localCameraState) {
                    return true
                }
            }
        }
        return false
    }

    /**
     * Returns the request id before the request completes, so callers can match it to later
     * results.
     */
    fun requestLiveUrl(camera: Camera, requestResult: RestRequest.RequestResult<Response>?): String {
        val instance: ApplicationStateManager = ApplicationStateManager.getSharedInstance()
        val isMonitorOnCurrentAccount = instance.isMonitorOnCurrentAccount()
        val transcoding: Camera.VideoTranscoding = camera.getTranscoding(isMonitorOnCurrentAccount)
        val requestId = UUID.randomUUID().toString()

        val cameraId: Long = camera.modelId
        val upcode: LiveVideoUpcode

        if (camera.isMicSupported) {
            upcode = LiveVideoUpcode.TWO_WAY_TALK_UPCODE
        } else {
            upcode = LiveVideoUpcode.NO_AUDIO_UPCODE
        }

        val cameraRequest = PostLiveVideoURLRequest(
            requestId,
            instance.getAccountNumber(),
            cameraId,
            upcode.upcode,
            transcoding.value
        )
        // Both entries are stored before execute so that reset can cancel this request and drop
        // the caller's callback while it is running.
        pendingRequests[requestId] = cameraRequest
        pendingResults[requestId] = requestResult
        // After reset clears the maps, remove returns null, so a late response no longer reaches
        // the caller's callback.
        val requestResult = object : RestRequest.RequestResult<Response> {
            override fun onFail(errorCode: Int, errorMessage: String) {
                pendingRequests.remove(requestId)
                val requestResult = pendingResults.remove(requestId)
                // Only a failure changes local state here; a successful live-URL request starts no
                // timer.
                startTimeoutTimer(this@CameraManager, cameraId, LocalCameraState.REQUEST_FAILED)
                requestResult?.onFail(errorCode, errorMessage)
            }

            override fun onSuccess(response: Response) {
                pendingRequests.remove(requestId)
                val requestResult = pendingResults.remove(requestId)
                requestResult?.onSuccess(response)
            }
        }

        cameraRequest.execute(requestResult)
        return requestId
    }

    /**
     * Cancelled CountDownTimers never call onFinish, so reset posts no NONE events; timers and
     * requests are cancelled before the maps are cleared.
     */
    @Synchronized
    fun reset() {
        loginSnapshotIds.clear()
        val timerCount: Int = timeoutTimers.size()
        var index = 0

        while (index < timerCount) {
            val list: List<CameraManager.TimeoutTimer?> = timeoutTimers.valueAt(index)
            val timerIterator = list.iterator()

            while (timerIterator.hasNext()) {
                val timer: CameraManager.TimeoutTimer? = timerIterator.next()
                timer?.cancel()
            }
            ++index
        }

        val it = pendingRequests.entries.iterator()

        while (it.hasNext()) {
            val (_, request) = it.next()
            request.cancel()
        }

        pendingRequests.clear()
        pendingResults.clear()
        timeoutTimers.clear()
    }

    @Synchronized
    fun takeLoginSnapshots() {
        val instance: ApplicationStateManager = ApplicationStateManager.getSharedInstance()
        // The lock covers only the requestJwt call; the callback runs later, so each access to
        // loginSnapshotIds takes the lock again.
        instance.requestJwt({
            var cameras: List<Camera>? = cameraProvider.findAllCameras()
            var iterator: Iterator<Camera> = cameras!!.iterator()
            while (iterator.hasNext()) {
                val camera: Camera = iterator.next()
                val cameraId: Long = camera.id
                // Checks run in order and the first one that matches skips the camera; only
                // cameras that pass every check get a snapshot.
                if (!camera.isConnected) {
                    // skipped: camera not connected
                } else if (camera.stateEnum == CameraState.TAKING_SNAPSHOTS) {
                    // skipped: camera is already taking snapshots
                } else if (!camera.isCameraConfigProcessed) {
                    // skipped: camera config not processed yet
                } else if (!camera.isSnapshotAtLogin) {
                    // skipped: snapshot at login disabled for this camera
                } else if (synchronized(this@CameraManager) { loginSnapshotIds.contains(cameraId) }) {
                    // skipped: a login snapshot was already requested for this camera
                } else if (!ApplicationStateManager.getSharedInstance().hasAccountNumber()) {
                    // skipped: no user logged in
                } else if (!camera.isCameraAbleToTakeSnapshot) {
                    // skipped: camera cannot take snapshots
                } else {
                    // The id is recorded right after posting, before the snapshot runs, so a
                    // second call in the meantime skips this camera.
                    handler.post { takeSnapshot(cameraId, LoginSnapshotCallback(cameraId, this@CameraManager)) }
                    synchronized(this@CameraManager) {
                        if (!loginSnapshotIds.contains(cameraId)) {
                            loginSnapshotIds.add(cameraId)
                        }

                        Unit
                    }
                }
            }
        }, {
            // without a token no snapshots are taken at login
        })
    }

    /**
     * The timer starts before the caller's callback runs, so getCameraState already reports the
     * new state inside that callback. These requests are not kept in pendingRequests, so reset
     * does not cancel them.
     */
    fun takeSnapshot(cameraId: Long, requestResult: RestRequest.RequestResult<Response>?) {
        val request = PostTakeSnapshotRequest(cameraId)

        request.execute(object : RestRequest.RequestResult<Response> {
            override fun onSuccess(response: Response) {
                startTimeoutTimer(
                    this@CameraManager,
                    cameraId,
                    LocalCameraState.TAKING_SNAPSHOT
                )
                requestResult?.onSuccess(response)
            }

            override fun onFail(errorCode: Int, errorMessage: String) {
                startTimeoutTimer(this@CameraManager, cameraId, LocalCameraState.REQUEST_FAILED)
                requestResult?.onFail(errorCode, errorMessage)
            }
        })
    }

    @Subscribe
    fun onDeviceDeletedEvent(event: DeviceDeletedEvent) {
        if (event.deviceType === DeviceType.CAMERA) {
            synchronized(this) {
                loginSnapshotIds.remove(event.deviceId)
            }
            batteryLevels.delete(event.deviceId)
        }
    }


    @Subscribe
    fun onGetCameraBatteryLevelEvent(event: GetCameraBatteryLevelEvent) {
        batteryLevels.put(event.cameraId, event.batteryLevel)
    }

    /**
     * Counts down timeoutMillis in one-second ticks. It is an inner class so that it can reach
     * timeoutTimers and getCameraState.
     */
    inner class TimeoutTimer(val cameraId: Long, val timeoutMillis: Long, val localCameraState: LocalCameraState
    ) : CountDownTimer(timeoutMillis, 1000L) {
        var remainingMillis: Long = 0L
            private set

        /**
         * The timer removes itself. NONE is posted, with zero remaining, only when no other timer
         * is left for the camera, and the empty list stays in timeoutTimers.
         */
        override fun onFinish() {
            val timers = timeoutTimers[cameraId]
            if (timers != null) {
                timers!!.remove(this)
                if (timers.isEmpty()) {
                    BusProvider.getInstance().post(
                        LocalCameraStateUpdateEvent(
                            cameraId,
                            LocalCameraState.NONE,
                            timeoutMillis, 0L)
                    )
                }
            }
        }

        override fun onTick(millisUntilFinished: Long) {
            remainingMillis = millisUntilFinished
            // Only the newest timer's ticks are posted. Example: if a REQUEST_FAILED timer starts
            // while a TAKING_SNAPSHOT timer is running, the older one keeps counting down but
            // posts nothing.
            if (getCameraState(cameraId) === localCameraState) {
                BusProvider.getInstance().post(LocalCameraStateUpdateEvent(cameraId, localCameraState, timeoutMillis, millisUntilFinished))
            }
        }
    }

    companion object {
        @JvmStatic
        fun startTimeoutTimer(manager: CameraManager, cameraId: Long, state: LocalCameraState) {
            // A state whose timeoutMillis is zero or less starts no timer, so the camera's
            // reported state does not change.
            if (state.timeoutMillis > 0) {
                val timer: CameraManager.TimeoutTimer = manager.TimeoutTimer(
                    cameraId,
                    state.timeoutMillis.toLong(),
                    state
                )
                val timers = manager.timeoutTimers
                // The list is created the first time a camera gets a timer; each new timer goes
                // last and so becomes the current state.
                var timerList: MutableList<TimeoutTimer?>? = timers[cameraId]
                if (timerList == null) {
                    timerList = ArrayList<TimeoutTimer?>()
                    timers.put(cameraId, timerList)
                }

                timerList!!.add(timer)
                timer.start()
            }
        }

        const val zeroValue: Int = 0
    }
}
