/*
 * Runs one posted camera step, where kind picks the action and payload is a camera id. Kinds 0 and
 * 1 work on a CameraPalpitationTracker's per-camera maps, removing the camera's entry before
 * acting on it. Any other kind asks a CameraManager for a snapshot of that camera, with a
 * LoginSnapshotCallback built from the same id and manager.
 */
package app.tasks

import com.pelrevel.android.pelrevel.dagger.services.CameraManager
import com.pelrevel.android.pelrevel.dashboard.tablet.fragments.camera.palpitate.CameraPalpitationTracker
import com.pelrevel.android.pelrevel.dagger.services.LoginSnapshotCallback

class CameraTask(
    private val owner: Any,
    private val kind: Int,
    private val payload: Long,
) : Runnable {

    override fun run() {
        when (kind) {
            0 -> startPalpitating(owner as CameraPalpitationTracker, payload)
            1 -> stopPalpitating(owner as CameraPalpitationTracker, payload)
            else -> (owner as CameraManager).takeSnapshot(
                payload, LoginSnapshotCallback(payload, owner)
            )
        }
    }

    private fun startPalpitating(
        tracker: CameraPalpitationTracker, cameraId: Long,
    ) {
        // The entry is removed whether or not it is used, so each completed model can be started
        // at most once.
        val model = tracker.completedModels.get(cameraId)
        tracker.completedModels.remove(cameraId)

        val camera = tracker.cameraProvider.findById(cameraId)

        // When shouldPalpitate is false the model is simply discarded, and a null model does
        // nothing.
        if (tracker.shouldPalpitate(camera) == false) {
            // camera may no longer palpitate; drop the pending model
        } else if (model != null) {
            tracker.startPalpitation(model)
        }
    }

    private fun stopPalpitating(
        tracker: CameraPalpitationTracker, cameraId: Long,
    ) {
        // The scheduled runnable is taken out of the map and cancelled on the handler, so it will
        // not run later.
        val runnable = tracker.scheduledPalpitations.get(cameraId)
        tracker.scheduledPalpitations.remove(cameraId)

        if (runnable != null) {
            tracker.handler.removeCallbacks(runnable)
        }

        // Any completed model still waiting for this camera is started right away.
        val model = tracker.completedModels.get(cameraId)
        tracker.completedModels.remove(cameraId)
        model?.let(tracker::startPalpitation)
    }
}
