/*
 * Shows an event's thumbnail in an ImageView and reuses decoded images from a per-instance memory
 * cache keyed by camera id followed by manifest id. On a cache miss it decodes the media's image
 * URI at the view's size. If decoding gives no bitmap, it clears the view, starts the loading
 * animation and asks the media provider for the thumbnail. The injected mediaProvider is filled in
 * during construction, so it is ready before loadThumbnail runs. The companion helpers show or
 * hide an animated loading view and are used on every path that sets or clears the image.
 */
package com.pelrevel.android.pelrevel.utils

import android.graphics.drawable.AnimationDrawable
import android.graphics.drawable.BitmapDrawable
import android.view.View
import android.widget.ImageView
import com.pelrevel.android.pelrevel.PelreVelApplication
import com.pelrevel.android.pelrevel.dagger.providers.MediaProvider
import com.pelrevel.android.pelrevel.models.BitmapCache
import com.pelrevel.android.pelrevel.models.Event
import javax.inject.Inject

class EventThumbnailHandler {
    /**
     * Assigned by the app component's inject call in init; reading it before that throws, since it
     * is lateinit.
     */
    @Inject lateinit var mediaProvider : MediaProvider

    private val bitmapCache = BitmapCache()

    init {
        PelreVelApplication.getAppComponent().inject(this)
    }


    /**
     * Loads the thumbnail for the provided event
     * @param event the event
     * @param imageView the imageview
     * @param loadingView the loadingView
     */
    fun loadThumbnail(event : Event, imageView : ImageView?, loadingView : ImageView?) : Boolean {
        // Returns true once an image is shown from cache, a decoded image is shown, or a thumbnail
        // request is sent. Returns false for a null view, a null or empty manifest id, a negative
        // camera id, or media the provider cannot find.
        if(imageView != null) {
            val manifestId = event.manifestId
            if(StringUtils.isNullOrEmpty(manifestId)) {
                return false
            }
            val cameraId = event.cameraId
            if(cameraId < 0) {
                return false
            }
            // Ids are joined with no separator, e.g. camera 12 with manifest "ab" gives the key
            // "12ab".
            val id = "$cameraId$manifestId"
            val media = mediaProvider.findById(cameraId, manifestId)
            if(media == null) {
                // Drops any cached drawable for media the provider no longer has.
                bitmapCache.removeFromCache(id)
                return false
            }
            val cachedImage = bitmapCache.getBitmapFromMemCache(id)
            if(cachedImage == null) {
                val context = PelreVelApplication.getInstance()
                val bitmap = BitmapUtils.decodeBitmapFromUri(context,
                        media.getImageUri(true), imageView.width, imageView.height)
                if(bitmap != null) {
                    val drawable = BitmapDrawable(context.resources, bitmap)
                    // A second BitmapDrawable is built for the cache, so the shown drawable and
                    // the cached one are separate objects that wrap the same bitmap.
                    bitmapCache.addBitmapToMemoryCache(id, BitmapDrawable(context.resources, bitmap))
                    imageView.setImageDrawable(drawable)
                    if (loadingView != null)
                        stopLoading(loadingView)
                }
                else {
                    // Resource id 0 clears the image while the thumbnail is fetched.
                    imageView.setImageResource(0)
                    if (loadingView != null) {
                        startLoading(loadingView)
                    }
                    // The method still returns true here, even though the view stays empty for
                    // now.
                    mediaProvider.requestThumbnail(cameraId, manifestId)
                }
            }
            else {
                if(loadingView != null)
                    stopLoading(loadingView)
                imageView.setImageDrawable(cachedImage)
            }
            return true
        }
        return false
    }

    companion object {

        /**
         * Starts the loading ad
         * @param loadingImageView the loading image view
         */
        fun startLoading(loadingImageView : ImageView) {
            // The view's background must be an AnimationDrawable, or this cast throws.
            val loadingAd = loadingImageView.background as AnimationDrawable
            // The check avoids restarting an animation that is already running when this is called
            // again.
            if(!loadingAd.isRunning) {
                loadingAd.start()
            }
            loadingImageView.visibility = View.VISIBLE
        }

        /**
         * Stops the loading ad
         * @param loadingImageView the loading image view
         */
        fun stopLoading(loadingImageView: ImageView) {
            val loadingAd = loadingImageView.background as AnimationDrawable
            if(loadingAd.isRunning)
                loadingAd.stop()
            // GONE also frees the view's layout space, unlike INVISIBLE.
            loadingImageView.visibility = View.GONE
        }
    }

}
