/*
 * Shows one stored camera media item, chosen by the cameraId and manifestId arguments, as a
 * zoomable image or a video clip, with save, delete and play controls. onCreate injects the
 * providers and registers the permission launcher, and onCreateView reads the camera's aspect
 * ratio. onResume registers on the event bus and calls updateView, which looks up the item and
 * either decodes its image or asks the provider to fetch it. Later bus events refresh the view,
 * report failures, or drive the saving overlay. Playing a clip swaps a NativeVideoPlayerFragment
 * into videoLayout under TAG_NATIVE_PLAYER, and stopVideo removes it by that tag. The fields
 * currentMedia, awaitingMediaUrl and mediaUrl are shared across these paths and are only
 * meaningful between onResume and onPause, while the fragment is registered on the bus.
 */
package com.pelrevel.android.pelrevel.fragments

import android.Manifest
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import com.hwangjr.rxbus.annotation.Subscribe
import com.pelrevel.android.pelrevel.PelreVelApplication
import com.pelrevel.android.pelrevel.dagger.providers.CameraProvider
import com.pelrevel.android.pelrevel.dagger.providers.MediaProvider
import com.pelrevel.android.pelrevel.databinding.FragmentMediaBinding
import com.pelrevel.android.pelrevel.events.MediaContentFailedEvent
import com.pelrevel.android.pelrevel.events.MediaContentUpdatedEvent
import com.pelrevel.android.pelrevel.events.MediaDeleteFailedEvent
import com.pelrevel.android.pelrevel.events.MediaDownloadCompletedEvent
import com.pelrevel.android.pelrevel.events.MediaDownloadFailedEvent
import com.pelrevel.android.pelrevel.events.MediaDownloadPrepareEvent
import com.pelrevel.android.pelrevel.events.MediaDownloadProgressEvent
import com.pelrevel.android.pelrevel.events.MediaExportResultEvent
import com.pelrevel.android.pelrevel.events.VideoDeleteEvent
import com.pelrevel.android.pelrevel.events.VideoSaveEvent
import com.pelrevel.android.pelrevel.events.push.CameraGetMediaUrlPushEvent
import com.pelrevel.android.pelrevel.extensions.lifecycleViewBinding
import com.pelrevel.android.pelrevel.helpers.ToastHelper
import com.pelrevel.android.pelrevel.manager.ApplicationStateManager
import com.pelrevel.android.pelrevel.manager.CredentialManager
import com.pelrevel.android.pelrevel.manager.LifeDownloadManager
import com.pelrevel.android.pelrevel.models.MediaDataHolder
import com.pelrevel.android.pelrevel.models.MediaType
import com.pelrevel.android.pelrevel.models.S3Credentials
import com.pelrevel.android.pelrevel.rest.RestRequest
import com.pelrevel.android.pelrevel.rest.camera.DeleteCameraMediaRequest
import com.pelrevel.android.pelrevel.rest.camera.GeneralCameraRestResponse
import com.pelrevel.android.pelrevel.utils.BitmapUtils
import com.pelrevel.android.pelrevel.utils.BusProvider
import com.pelrevel.android.pelrevel.utils.DisplayUtils
import com.pelrevel.phone.R
import com.pelrevel.video.lifeplayer.LifeVideo
import com.pelrevel.video.lifeplayer.LifeVideoUrl
import com.pelrevel.video.lifeplayer.LifeVideoUrlType
import it.sephiroth.android.library.imagezoom.ImageViewTouchBase
import javax.inject.Inject
import kotlin.math.roundToInt

class MediaPageFragment : BaseFragment() {


    companion object {
        /**
         * This tag is shared by both places that start a player and by stopVideo, which finds the
         * player through it; changing it in one place would leave stopVideo unable to remove the
         * player.
         */
        const val TAG_NATIVE_PLAYER = "nativeVideoPlayer"
    }

    internal val binding by lifecycleViewBinding { FragmentMediaBinding.inflate(layoutInflater) }
    /**
     * With no arguments bundle the id is -1; a bundle that lacks the key gives 0, because
     * Bundle.getLong defaults to 0.
     */
    private val cameraId by lazy { arguments?.getLong("cameraId") ?: -1L }
    /**
     * Falls back to an empty string both when there are no arguments and when the key is missing,
     * since getString returns null then. It is compared against event and push response ids.
     */
    private val manifestId by lazy { arguments?.getString("manifestId") ?: "" }
    /**
     * This is replaced on every updateView call and is null when the provider has no record for
     * the ids. While it is null, the download and export handlers ignore their events.
     */
    internal var currentMedia: MediaDataHolder? = null
    /**
     * Pending callbacks on this handler are dropped in onPause, when a media URL arrives, and in
     * playVideo.
     */
    private val handler = Handler()
    /**
     * The aspect ratio is taken from the camera, or is 4:3 when the camera is unknown. It sets the
     * decoded image height and is passed on to the video player.
     */
    private var aspectX = 0f
    private var aspectY = 0f
    /**
     * A CameraGetMediaUrlPushEvent is acted on only while this flag is true. onPause, stopVideo,
     * playVideo and a matching push response all reset it to false.
     */
    internal var awaitingMediaUrl = false
    private var mediaUrl: String? = null

    @Inject
    lateinit var cameraProvider: CameraProvider

    @Inject
    lateinit var mediaProvider: MediaProvider

    /**
     * cameraProvider is injected in onCreate, which runs before onCreateView, so it is already set
     * here. When the camera is not found, the name label keeps its layout text.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val camera = cameraProvider.findById(cameraId)
        if (camera != null) {
            aspectX = camera.aspectX
            aspectY = camera.aspectY
            binding.cameraName.text = camera.name
        }else{
            aspectX = 4f
            aspectY = 3f
        }
        return binding.root
    }
    /**
     * The launcher is registered in onCreate because the Activity Result API requires registration
     * before the fragment is started.
     */
    private lateinit var  requestStoragePermissionsLauncher: ActivityResultLauncher<String>

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        PelreVelApplication.getAppComponent().inject(this)

        // When permission is granted, the save is retried with the current currentMedia, not the
        // holder that first asked. A denial does nothing.
        requestStoragePermissionsLauncher = registerForActivityResult(ActivityResultContracts.RequestPermission()) { isGranted ->
            if (isGranted) {
                saveMediaToGallery(currentMedia)
            }
        }
    }

    override fun onPause() {
        super.onPause()
        // Unregistering first stops bus events from touching views while the fragment is paused.
        BusProvider.getInstance().unregister(this)
        handler.removeCallbacksAndMessages(null)
        awaitingMediaUrl = false

        stopVideo()

        // Only the saving overlay is hidden here; the download itself is not cancelled, which
        // happens only through the overlay's cancel button.
        if (binding.savingLayout.containerLayout.visibility == View.VISIBLE) {
            binding.savingLayout.containerLayout.visibility = View.GONE
        }
    }

    override fun onResume() {
        super.onResume()
        BusProvider.getInstance().register(this)
        // updateView runs first so that publishStatus receives the freshly looked-up holder, which
        // may be null.
        updateView()

        LifeDownloadManager.instance.publishStatus(currentMedia)
    }

    /**
     * This stops playback when the page is hidden from the user. The isResumed check avoids
     * touching the child fragment manager before resume or after pause.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)

        // stop our video if we're not visible to a user
        if ((!isVisibleToUser) && (isResumed)) {
            stopVideo()
        }
    }

    @Subscribe
    fun onPostGetMediaUrlPushEvent(event: CameraGetMediaUrlPushEvent) {
        val response = event.response
        response?.toLogString()

        // The response is used only while a URL is awaited and the response reports success. Any
        // other case hides the progress bar and shows the controls again.
        if (awaitingMediaUrl && response!!.isSuccess) {
            // Every page receives the same push, so the requestId must equal this page's
            // manifestId.
            if (response.requestId == manifestId) {
                awaitingMediaUrl=false
                handler.removeCallbacksAndMessages(null)// drop any scheduled messages
                binding.controlLayout.visibility = View.GONE
                mediaUrl = response.url

                // The player starts only if the camera is still known. Its arguments match those
                // in playVideo except the sixth boolean, which is false here.
                val camera = cameraProvider.findById(cameraId)
                camera?.also {
                    val fragmentManager = childFragmentManager
                    val transaction = fragmentManager.beginTransaction()

                    transaction.replace(R.id.videoLayout, NativeVideoPlayerFragment.newInstance(
                        LifeVideoUrlType.LIFE_VIDEO_URL_MANIFEST,
                        mediaUrl,
                        true,
                        true,
                        true,
                        false,
                        cameraId,
                        manifestId,
                        aspectX,
                        aspectY),
                        TAG_NATIVE_PLAYER)
                    // replace discards any player already in videoLayout. The commit is
                    // asynchronous, so the player appears on a later frame.
                    transaction.commit()
                }

                binding.controlLayout.visibility = View.GONE

            }
            else{
                binding.mediaProgressBar.visibility = View.GONE
                binding.controlLayout.visibility = View.VISIBLE
            }
        }
        else{
            binding.mediaProgressBar.visibility = View.GONE
            binding.controlLayout.visibility = View.VISIBLE
        }
    }

    @Subscribe
    fun onMediaContentFailedEvent(event: MediaContentFailedEvent) {
        // Both ids must match, because every page registered on the bus receives the event.
        if ((event.cameraId == cameraId) && (event.manifestId == manifestId)) {
            binding.mediaProgressBar.visibility = View.INVISIBLE
            binding.failedToLoadMediaTextView.visibility = View.VISIBLE
        }
    }

    @Subscribe
    fun onMediaContentUpdatedEvent(event: MediaContentUpdatedEvent) {
        if ((event.cameraId == cameraId) && (event.manifestId == manifestId)) {
            // The provider now holds the content, so updateView reads it again and decodes the
            // bitmap that showMedia previously failed to decode.
            updateView()
        }
    }

    @Subscribe
    fun onMediaDownloadFailedEvent(event: MediaDownloadFailedEvent) {
        val holder = currentMedia
        if(holder!=null) {
            // Download events are matched against currentMedia's ids, not against the fragment
            // arguments.
            if ((event.mediaDataHolder.cameraId == holder.cameraId) && (event.mediaDataHolder.manifestId == holder.manifestId)) {
                val errors = arrayOf(getString(R.string.cannot_connect_to_remote_video_file))
                ErrorDialogFragment.showErrorMessages(activity, *errors)

                if (binding.savingLayout.containerLayout.visibility == View.VISIBLE) {
                    binding.savingLayout.containerLayout.visibility = View.GONE
                }
            }
        }
    }

    @Subscribe
    fun onMediaDownloadCompletedEvent(event: MediaDownloadCompletedEvent) {
        val holder = currentMedia
        if((holder!=null) &&(event.mediaDataHolder.cameraId==holder.cameraId)&&(event.mediaDataHolder.manifestId==holder.manifestId)){
            if (binding.savingLayout.containerLayout.visibility == View.VISIBLE) {
                binding.savingLayout.containerLayout.visibility = View.GONE
            }
        }
    }

    @Subscribe
    fun onMediaDownloadPrepareEvent(event: MediaDownloadPrepareEvent) {
        val holder = currentMedia
        if((holder!=null) &&(event.mediaDataHolder.cameraId==holder.cameraId)&&(event.mediaDataHolder.manifestId==holder.manifestId)){
            if (binding.savingLayout.containerLayout.visibility != View.VISIBLE) {
                binding.savingLayout.containerLayout.visibility = View.VISIBLE
            }
            // The bar is reset to zero each time a download is prepared, so a repeated save never
            // starts at an old position.
            binding.savingLayout.progressBar.progress =0
        }
    }

    @Subscribe
    fun onMediaDownloadProgressEvent(event: MediaDownloadProgressEvent) {
        val holder = currentMedia
        if((holder!=null) &&(event.mediaDataHolder.cameraId==holder.cameraId)&&(event.mediaDataHolder.manifestId==holder.manifestId)){
            // Progress comes from the download manager's status map rather than from the event.
            // For example, totalSeconds 120 and positionSeconds 30 fill a quarter of the bar. If
            // there is no status for the key, the bar is left as it is.
            val key = LifeDownloadManager.keyFor(holder)
            val status = LifeDownloadManager.instance.statusMap[key]
            status?.also {
                binding.savingLayout.progressBar.max =  it.totalSeconds
                binding.savingLayout.progressBar.progress = it.positionSeconds
            }

            if (binding.savingLayout.containerLayout.visibility != View.VISIBLE) {
                binding.savingLayout.containerLayout.visibility = View.VISIBLE
            }
        }
    }

    @Subscribe
    fun onMediaExportResultEvent(event: MediaExportResultEvent) {
        val holder = currentMedia
        if(holder!=null) {
            // Only manifestId is compared here, unlike the download handlers, which also compare
            // cameraId.
            if(event.mediaDataHolder?.manifestId==holder.manifestId) {
                if (event.succeeded) {
                    ToastHelper.showSuccess(getString(R.string.media_saved_to_gallery))
                }
                else{
                    ToastHelper.showWarning(getString(R.string.media_fail_to_save_media))
                }
            }
        }
    }

    /**
     * A delete request posted on the bus takes the same path as the delete button.
     */
    @Subscribe
    fun onVideoDeleteEvent(event: VideoDeleteEvent) {
        deleteMedia(event.mediaDataHolder)
    }

    /**
     * A save request posted on the bus takes the same path as the save button.
     */
    @Subscribe
    fun onVideoSaveEvent(event: VideoSaveEvent) {
        saveMediaToGallery(event.mediaDataHolder)
    }

    internal fun deleteMedia(holder: MediaDataHolder?) {
        // On tablets the user must pass user code verification before the delete request is sent.
        // Cancelling or a verification exception leaves the media untouched.
        if(ApplicationStateManager.getSharedInstance().isTablet()) {
            val userCodeVerificationFragment = DeleteMediaUsercodeVerificationFragment()
            userCodeVerificationFragment.setOnCompleteListener(object : UsercodeVerificationFragment.UserCodeVerificationCompleteListener {
                override fun onDetachVerification() {
                    requestDeleteMedia(holder) // user is verified, now request the deletion
                }
                override fun onDetachCancel() {
                }
                override fun onVerificationException(ex: Exception) {
                }
            })
            userCodeVerificationFragment.isCancelable = true
            userCodeVerificationFragment.show(parentFragmentManager, "keypad")
            // Runs the show transaction immediately, so the dialog exists before this method
            // returns.
            parentFragmentManager.executePendingTransactions() // make sure the verification dialog view is created
        }
        else{
            requestDeleteMedia(holder)
        }
    }

    /**
     * The target size is the screen width by width / aspectX * aspectY, rounded. For example, 1080
     * at 4:3 gives 810, and 1080 at 16:9 gives 607.5, rounded to 608.
     */
    private fun showMedia(isThumbnail: Boolean, mediaType: MediaType) {
        val holder = currentMedia
        val uri = holder?.getImageUri(isThumbnail)
        val imageWidth = DisplayUtils.getScreenWidth(requireContext())
        val imageHeight = (imageWidth / aspectX * aspectY).roundToInt()
        val bitmap = BitmapUtils.decodeBitmapFromUri(
            activity,
            uri,
            imageWidth,
            imageHeight
        )

        // No decodable bitmap yet, so the thumbnail or the full media is requested. The progress
        // bar stays visible until a later MediaContentUpdatedEvent brings the code back here.
        if(bitmap==null){
            if(isThumbnail){
                mediaProvider.requestThumbnail(cameraId, manifestId)
            }
            else{
                mediaProvider.requestMedia(cameraId, manifestId, mediaType)
            }
        }
        else {
            binding.mediaProgressBar.visibility = View.GONE

            val imageView = binding.zoomableImageViewTouch

            imageView.visibility = View.VISIBLE
            // The image is fitted to the view and double-tap zoom is turned off.
            imageView.displayType = ImageViewTouchBase.DisplayType.FIT_TO_SCREEN
            imageView.doubleTapEnabled = false

            // The decoded bitmap is scaled again to exactly the computed width and height before
            // display.
            val newBitmap = BitmapUtils.scaleBitmap(bitmap, imageWidth, imageHeight)
            imageView.setImageBitmap(newBitmap)
        }
    }

    /**
     * The URL is built from the credentials' bucket, the holder's manifestBase, its cameraId
     * narrowed to Int, and its manifestId. The s3credentials argument supplies only the bucket;
     * the player keys are read from CredentialManager.
     */
    fun playVideo(holder: MediaDataHolder, s3credentials: S3Credentials?) {
        // build and save the video url
        val videoUrl = LifeVideoUrl(
            LifeVideoUrlType.LIFE_VIDEO_URL_MANIFEST,
            s3credentials?.bucket,
            holder.manifestBase,
            holder.cameraId.toInt(),
            holder.manifestId
        )
        // mediaUrl is stored before the resume check, so it holds the latest request even when
        // playback is skipped.
        mediaUrl = videoUrl.url


        if (!isResumed) {
            //we ignore the play request because we are no longer resumed
            return
        }

        // Without valid S3 credentials nothing starts here. PlayStoredVideoResultListener calls
        // this method again after fetching new credentials.
        if (CredentialManager.getInstance().hasValidS3Credentials()) {

            awaitingMediaUrl = false
            handler.removeCallbacksAndMessages(null)// drop any scheduled messages
            binding.controlLayout.visibility = View.GONE

            // The keys must be set on LifeVideo before the player fragment is created, because the
            // player reads the manifest with them.
            LifeVideo.setAwsS3Credentials(CredentialManager.getInstance().s3Credentials?.accessKey,
                    CredentialManager.getInstance().s3Credentials?.secretAccessKey,
                    CredentialManager.getInstance().s3Credentials?.sessionToken)

            // start the video player fragment
            val fragmentManager = childFragmentManager
            val transaction = fragmentManager.beginTransaction()
            transaction.replace(R.id.videoLayout, NativeVideoPlayerFragment.newInstance(
                LifeVideoUrlType.LIFE_VIDEO_URL_MANIFEST,
                mediaUrl,
                true,
                true,
                true,
                true,
                cameraId,
                manifestId,
                aspectX,
                aspectY),
                TAG_NATIVE_PLAYER)

            transaction.commit()

        }
    }

    /**
     * Sends a MEDIA_LIST delete request holding one camera and manifest pair. A null holder sends
     * nothing.
     */
    private fun requestDeleteMedia(holder: MediaDataHolder?) {
            holder?.also {
                val deleteArgs = DeleteCameraMediaRequest.CameraMediaDeleteArgs()
                deleteArgs.add(it.cameraId, it.manifestId)
                DeleteCameraMediaRequest(DeleteCameraMediaRequest.CameraMediaDeleteType.MEDIA_LIST, deleteArgs).execute(object : RestRequest.RequestResult<GeneralCameraRestResponse> {
                    /**
                     * Called when we have failed to delete a media file, or reached an error state
                     *
                     * @param code The error code.
                     * @param errorMessage An error message.
                     */
                    override fun onFail(code: Int, errorMessage: String) {
                        ToastHelper.showWarning(errorMessage)
                        // Failures are also posted on the bus so that other screens can react to
                        // them.
                        BusProvider.getInstance().post(MediaDeleteFailedEvent(-1L, errorMessage))
                    }

                    /**
                     * Called when  we have successfully deleted a media file
                     *
                     * @param result A GeneralCameraRestResponse object.
                     */
                    override fun onSuccess(result: GeneralCameraRestResponse) {
                        val generalResponse = result as GeneralCameraRestResponse
                        val cameraResponse  = generalResponse.cameraRestResponse
                        val code            = cameraResponse?.returnCode
                        var errorText       : String? = null

                        // Code 800 means the camera deleted the item, so the local record is
                        // removed as well. Codes 811, 812 and 818 each map to a warning message,
                        // for example 818 shows the empty media list text. Any other code, or a
                        // missing response, gives no toast.
                        if(code==800) {
                            ToastHelper.showSuccessResource(R.string.media_deleted)
                            mediaProvider.deleteMedia(it.cameraId, it.manifestId)
                        }
                        else {
                            when (code) {
                                811 -> errorText = resources.getString(R.string.camera_response_wrong_schema_version)
                                812 -> errorText = resources.getString(R.string.camera_response_validation_error)
                                818 -> errorText = resources.getString(R.string.camera_response_empty_media_list)
                            }//if we are here then there was failure in the request but we got valid response from Cloud
                        }

                        if(errorText!=null){
                            ToastHelper.showWarning(errorText)
                        }
                    }
                })
            }
    }

    /**
     * Below Android Q (API 29) the WRITE_EXTERNAL_STORAGE permission is needed first. If it is
     * missing, this call only launches the request, and the grant callback retries. Snapshots are
     * exported directly, while other types go through LifeDownloadManager, whose events drive the
     * saving overlay. With no activity, nothing happens.
     */
    fun saveMediaToGallery(holder: MediaDataHolder?) {
        activity?.also { activity ->
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q && ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                requestStoragePermissionsLauncher.launch(Manifest.permission.WRITE_EXTERNAL_STORAGE)
            } else {
                if (holder != null) {
                    if (holder.mediaType == MediaType.SNAPSHOT) {
                        mediaProvider.exportToGallery(holder)
                    } else {
                        LifeDownloadManager.instance.startDownload(holder)
                    }
                } else {
                    ToastHelper.showWarningResource(R.string.media_download_error)
                }
            }
        }
    }

    /**
     * Listeners are set on every start; each assignment replaces the previous one, so they never
     * stack.
     */
    override fun onStart() {
        super.onStart()
        binding.xCloseButton.setOnClickListener {
            stopVideo()
            activity?.onBackPressed()
        }
        binding.saveBtn.setOnClickListener { saveMediaToGallery(currentMedia) }
        binding.deleteBtn.setOnClickListener { deleteMedia(currentMedia) }
        // The download is cancelled and the overlay hidden at once, without waiting for a download
        // event.
        binding.savingLayout.cancelButton.setOnClickListener {
            currentMedia?.let { LifeDownloadManager.instance.cancelDownload(it) }
            binding.savingLayout.containerLayout.visibility = View.GONE
        }
    }

    /**
     * This acts only while the fragment is resumed. It restores the controls, removes the player
     * found by tag, and resets the button icon to play.
     */
    fun stopVideo() {
        if (isResumed) {
            awaitingMediaUrl = false

            binding.controlLayout.visibility = View.VISIBLE
            binding.mediaProgressBar.visibility = View.GONE

            // stop the current player and remove the video player fragment
            val videoFragment = childFragmentManager.findFragmentByTag(TAG_NATIVE_PLAYER)
            videoFragment?.also {  fragment ->
                val fragmentManager = childFragmentManager
                val transaction = fragmentManager.beginTransaction()
                transaction.remove(fragment)
                transaction.commit()

            }

            binding.playStopBtn.setImageResource(R.drawable.ic_play)
        }
    }

    /**
     * Looks the item up again so that currentMedia always reflects the provider. A video clip
     * shows only its thumbnail and the play button; any other type shows the full image with save
     * and delete. A missing record shows the failure text.
     */
    fun updateView() {

        val media = mediaProvider.findById(cameraId, manifestId)
        currentMedia = media

        media?.also {
            if (media.mediaType == MediaType.VIDEO_CLIP) {
                binding.saveBtn.visibility = View.GONE
                binding.deleteBtn.visibility = View.GONE
                binding.playStopBtn.visibility = View.VISIBLE
                // currentMedia is read when the button is clicked, not captured here, so the
                // latest holder is played.
                binding.playStopBtn.setOnClickListener {
                    currentMedia?.also { holder ->
                        playVideo(holder, CredentialManager.getInstance().s3Credentials)
                    }
                }
                // The !! cannot fail here, because mediaType was just compared equal to
                // VIDEO_CLIP.
                showMedia(true, media.mediaType!!)
            } else {
                binding.playStopBtn.visibility = View.GONE
                binding.saveBtn.visibility = View.VISIBLE
                binding.deleteBtn.visibility = View.VISIBLE
                media.mediaType?.also { mediaType ->
                    showMedia(false, mediaType)
                }
            }

            binding.failedToLoadMediaTextView.visibility = View.GONE
            binding.cameraSavedMediaDate.text = media.prettyDateTime

        } ?: kotlin.run {
            binding.mediaProgressBar.visibility = View.GONE
            binding.failedToLoadMediaTextView.visibility = View.VISIBLE
        }
    }
}
