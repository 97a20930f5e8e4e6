/*
 * Loads the latest media for the camera's modelId, then on Main stores it as pending, binds it,
 * refreshes bindings and only then clears updateJob.
 */
package com.pelrevel.android.pelrevel.cards.absviews

import com.pelrevel.android.pelrevel.models.Camera
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun CameraCardItemView.updateMedia(camera: Camera) {
    val media = mediaProvider.getLatestMediaData(camera.modelId)
    withContext(Dispatchers.Main) {
        pendingMedia = media
        bindMedia(media, false)
        refreshBindings()

        updateJob = null
    }
}
