/*
 * Decodes a media item's image off the main thread, sized to the given width and the card's aspect
 * ratio, then shows it in snapshotView on Main. If nothing could be decoded it asks the media
 * provider for the media, once per item.
 */
package com.pelrevel.android.pelrevel.cards.absviews

import android.graphics.Bitmap
import com.pelrevel.android.pelrevel.PelreVelApplication
import com.pelrevel.android.pelrevel.models.MediaDataHolder
import com.pelrevel.android.pelrevel.models.MediaType
import com.pelrevel.android.pelrevel.utils.BitmapUtils
import com.pelrevel.android.pelrevel.utils.ViewUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlin.math.roundToInt

internal suspend fun CameraCardItemView.renderImage(dataHolder: MediaDataHolder, width: Int) {
    var bm: Bitmap? = null

    try {
        // With width 1080 and aspect 16:9, 1080 * 9 / 16 = 607.5, which rounds to 608.
        val scale = (width * aspectHeight / aspectWidth.toFloat()).roundToInt()
        // For video clips, getImageUri is called with true.
        bm = BitmapUtils.decodeBitmapFromUri(PelreVelApplication.instance, dataHolder.getImageUri(dataHolder.mediaType == MediaType.VIDEO_CLIP), width, scale)
        if (bm == null) {
            // request the media once; repeated misses for the same media are ignored
            if (dataHolder != lastRenderedMedia) {
                lastRenderedMedia = dataHolder
                mediaProvider.requestMedia(dataHolder.cameraId, dataHolder.manifestId, dataHolder.mediaType)
            }
        }
    } catch (e: Exception) {
        // Any exception leaves bm null, so nothing is shown and displayedMedia keeps its old
        // value.
        System.gc()
    }

    bm?.also { bitmap ->
        withContext(Dispatchers.Main) {
            ViewUtils.clear(snapshotView)
            snapshotView.setImageBitmap(bitmap)

            //set displayed media
            displayedMedia = dataHolder
            // imageJob is cleared only when an image was actually shown.
            imageJob = null
        }
    }
}
