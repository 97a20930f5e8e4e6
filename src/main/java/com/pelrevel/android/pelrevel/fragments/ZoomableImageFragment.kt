package com.pelrevel.android.pelrevel.fragments

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.hwangjr.rxbus.annotation.Subscribe
import com.pelrevel.android.pelrevel.PelreVelApplication
import com.pelrevel.android.pelrevel.api.services.MediaService
import com.pelrevel.android.pelrevel.dagger.providers.MediaProvider
import com.pelrevel.android.pelrevel.databinding.FragmentZoomableImageBinding
import com.pelrevel.android.pelrevel.events.MediaContentFailedEvent
import com.pelrevel.android.pelrevel.events.MediaContentUpdatedEvent
import com.pelrevel.android.pelrevel.extensions.lifecycleViewBinding
import com.pelrevel.android.pelrevel.utils.BitmapUtils
import com.pelrevel.android.pelrevel.utils.BusProvider
import com.pelrevel.android.pelrevel.utils.DisplayUtils
import it.sephiroth.android.library.imagezoom.ImageViewTouchBase
import javax.inject.Inject

class ZoomableImageFragment : BaseFragment() {
    private val binding by lifecycleViewBinding { FragmentZoomableImageBinding.inflate(layoutInflater) }

    private var hasReloadedMedia = false

    @Inject
    lateinit var mediaProvider: MediaProvider

    /**
     * Reads as 0 when there are no arguments.
     */
    private val cameraId: Long
        get() = arguments?.getLong("cameraId") ?: 0

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {

        return binding.root
    }

    override fun onStop() {
        super.onStop()
        BusProvider.getInstance().unregister(this)
    }

    override fun onStart() {
        super.onStart()
        BusProvider.getInstance().register(this)
        // Runs on every start, so returning to the fragment retries the load.
        loadMedia(arguments?.getString("manifestId"))
    }

    private fun loadMedia(manifestId: String?) {
        // Reset to loading state. INVISIBLE keeps the image's layout space while the progress bar
        // shows.
        binding.failedTextView.visibility = View.GONE
        binding.zoomableImageViewTouch.visibility = View.INVISIBLE
        binding.mediaProgressBar.visibility = View.VISIBLE

        // Determine screen width
        val screenWidth = DisplayUtils.getScreenWidth(context)
        // Decode size is screen width by width * aspectY / aspectX. For example, 1080 wide with
        // aspectX 16 and aspectY 9 gives 1080 * 9 / 16 = 607.5, rounded to 608.
        val aspectHeight = screenWidth.toFloat() * (arguments?.getFloat("aspectY") ?: 0f)
        val targetWidth = screenWidth.toFloat()
        val targetHeight: Int = Math.round(aspectHeight / (arguments?.getFloat("aspectX") ?: 0f))

        // Get full-size image URI associated with the manifest ID
        mediaProvider.findById(cameraId, manifestId)?.let { mediaItemHolder ->
            val bitmap = BitmapUtils.decodeBitmapFromUri(context,
                mediaItemHolder.getImageUri(thumb = false),
            targetWidth.toInt(),
            targetHeight)
            // No decodable bitmap: ask MediaService to fetch the full-size image. The progress bar
            // stays until a content event arrives.
            if (bitmap == null) {
                val intent = Intent(context, MediaService::class.java)
                intent.putExtra("request_code", 0)
                intent.putExtra("cameraId", cameraId)
                intent.putExtra("manifestId", manifestId)
                intent.putExtra("thumbnail", 0)
                context?.startService(intent)
            } else {
                binding.mediaProgressBar.visibility = View.INVISIBLE
                binding.zoomableImageViewTouch.visibility = View.VISIBLE
                binding.zoomableImageViewTouch.setDisplayType(ImageViewTouchBase.DisplayType.FIT_TO_SCREEN)
                binding.zoomableImageViewTouch.setDoubleTapEnabled(false)
                binding.zoomableImageViewTouch.setImageBitmap(bitmap)
                binding.zoomableImageViewTouch.setSingleTapListener(
                    FragmentCallbackListener(3, this)
                )
            }
        }
    }

    @Subscribe
    fun onMediaContentFailedEvent(event: MediaContentFailedEvent) {
        // The bus delivers to every registered subscriber, so only events for this camera and
        // manifest are handled.
        if (event.cameraId == cameraId && event.manifestId == arguments?.getString("manifestId")) {
            binding.failedTextView.visibility = View.VISIBLE
            binding.mediaProgressBar.visibility = View.INVISIBLE
        }
    }

    @Subscribe
    fun onMediaContentUpdatedEvent(event: MediaContentUpdatedEvent) {
        if (event.cameraId == cameraId && event.manifestId == arguments?.getString("manifestId")) {
            // Reload at most once per fragment instance. If the decode still fails, another fetch
            // is requested, but later updates won't reload again.
            if (!hasReloadedMedia) {
                hasReloadedMedia = true
                loadMedia(arguments?.getString("manifestId"))
            }
            binding.mediaProgressBar.visibility = View.INVISIBLE
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection must happen here, before onStart calls loadMedia, which uses mediaProvider.
        PelreVelApplication.appComponent.inject(this)
    }

    companion object
}
