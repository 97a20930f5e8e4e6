/*
 * Shows the Wi-Fi signal strength of one camera, chosen by the id in the fragment arguments. On
 * resume it registers with the event bus and the palpitation tracker and starts tracking the
 * camera. On pause it undoes all of this and stops the dot progress bar. Signal readings come in
 * through onCameraSignalStrengthUpdated and set the icon, the dB text and a poor, fair or good
 * label. Camera update events re-read the camera and, for status updates, refresh tracking,
 * visibility and connection state. All paths share cameraId and camera, which onCreateView sets,
 * so it must run before onResume.
 */
package com.pelrevel.android.pelrevel.dashboard.tablet.fragments.camera

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.hwangjr.rxbus.annotation.Subscribe
import com.pelrevel.android.pelrevel.PelreVelApplication
import com.pelrevel.android.pelrevel.dagger.providers.CameraProvider
import com.pelrevel.android.pelrevel.dagger.services.CameraPalpitationUpdateListener
import com.pelrevel.android.pelrevel.dashboard.tablet.fragments.camera.palpitate.CameraPalpitationTracker
import com.pelrevel.android.pelrevel.databinding.FragmentCameraWifiSignalBinding
import com.pelrevel.android.pelrevel.events.CamerasUpdatedEvent
import com.pelrevel.android.pelrevel.extensions.lifecycleViewBinding
import com.pelrevel.android.pelrevel.fragments.BaseFragment
import com.pelrevel.android.pelrevel.models.Camera
import com.pelrevel.android.pelrevel.models.CameraSignalStrength
import com.pelrevel.android.pelrevel.utils.BusProvider
import com.pelrevel.phone.R
import javax.inject.Inject

class CameraWifiSignalFragment : BaseFragment(), CameraPalpitationUpdateListener {
    @Inject
    lateinit var cameraPalpitationTracker: CameraPalpitationTracker
    @Inject
    lateinit var cameraProvider: CameraProvider

    /**
     * Stays 0 when no id argument is given. It is used both to look up the camera and to drop
     * signal readings meant for other cameras.
     */
    private var cameraId: Long = 0

    val binding by lifecycleViewBinding { FragmentCameraWifiSignalBinding.inflate(layoutInflater) }

    var camera: Camera? = null

    init {
        // Injecting in init fills the lateinit fields before any lifecycle callback reads them.
        PelreVelApplication.appComponent.inject(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Stays hidden until the first signal reading arrives, which makes it visible.
        binding.signalStrengthLayout.visibility = View.INVISIBLE

        // Bundle.getLong returns 0 for a missing key, and the elvis operator covers missing
        // arguments, so cameraId is never null.
        cameraId = arguments?.getLong(EXTRA_CAMERA_ID) ?: 0
        // Can be null when the provider has no camera with this id; later code then treats the
        // camera as not wireless.
        camera = cameraProvider.findById(cameraId)

        // The outdoor check wins when both tests match. If neither matches, or camera is null, the
        // image keeps whatever the layout set.
        when {
            (camera?.isOutdoorCamera()) == true -> binding.cameraTypeImageView.setImageResource(R.drawable.outdoor_cam)
            (camera?.isPrivacyModeSupported()) == true -> binding.cameraTypeImageView.setImageResource(R.drawable.indoor_cam)
        }

        binding.root.setOnClickListener(CameraFragmentClickListener(1, this))
        return binding.root
    }

    override fun onPause() {
        super.onPause()
        BusProvider.instance.unregister(this)
        // Unregistering from the tracker before stopping it means this fragment gets no readings
        // while paused.
        cameraPalpitationTracker.unregister(this)
        cameraPalpitationTracker.stopTracking()
        binding.dotProgressBar.stop()
    }

    override fun onResume() {
        super.onResume()
        BusProvider.instance.register(this)
        cameraPalpitationTracker.register(this)
        // The tracker's cache is keyed by Int, so the Long id is narrowed for the lookup.
        cameraPalpitationTracker.startTracking(camera)

        // Show the last known signal strength right away, if there is one
        val cameraSignalStrength = cameraPalpitationTracker.signalStrengthCache[cameraId.toInt()]
        if (cameraSignalStrength != null) {
            onCameraSignalStrengthUpdated(cameraSignalStrength)
        }

        // Visibility is set first, so a non-wireless camera is hidden before updateConnectionState
        // stops the progress bar.
        updateSignalViewVisibility()
        updateConnectionState()
    }

    /**
     * Three outcomes. A null or non-wireless camera only stops the bar. A disconnected camera
     * shows the offline state once. A connected camera restarts the progress animation.
     */
    private fun updateConnectionState() {
        if (camera == null) {
            binding.dotProgressBar.stop()
            return
        }

        if (camera?.isWireless() != true) {
            binding.dotProgressBar.stop()
            return
        }

        // The tracker's shouldPalpitate result is taken as the camera's connection status.
        val isConnected = cameraPalpitationTracker.shouldPalpitate(camera)
        // The isOffline check keeps repeated calls from restarting the offline animation and
        // re-setting the same texts.
        if (!isConnected && !binding.dotProgressBar.isOffline) {
            binding.userFriendlyMsgTextView.text = getString(R.string.offline)
            binding.userFriendlyMsgTextView.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.xmark, 0, 0)
            binding.userFriendlyMsgTextView.setTextColor(requireContext().getColor(R.color.warning_red))
            binding.progressMessageTextView.text = getString(R.string.attempting_to_reconnect)
            binding.signalImageView.setImageResource(R.drawable.wifi_5gray)
            binding.decibelTextView.visibility = View.INVISIBLE
            binding.dotProgressBar.startOfflineAnimation()
        } else if (isConnected && (!binding.dotProgressBar.isAnimating || binding.dotProgressBar.isOffline)) {
            binding.progressBar.visibility = View.VISIBLE
            binding.signalStrengthLayout.visibility = View.INVISIBLE
            binding.dotProgressBar.start()
        }
    }

    // The signal view is only shown for wireless cameras
    private fun updateSignalViewVisibility() {
        if (camera?.isWireless() == true) {
            // When view is null the safe call does nothing; otherwise visibility is written only
            // when it changes.
            if (view == null || view?.visibility != View.VISIBLE) {
                view?.visibility = View.VISIBLE
            }
        } else {
            if (view == null || view?.visibility != View.INVISIBLE) {
                view?.visibility = View.INVISIBLE
            }
        }
    }

    override fun onCameraSignalStrengthUpdated(cameraSignalStrength: CameraSignalStrength) {
        // The reading's id is widened to Long for the comparison; readings for other cameras are
        // ignored.
        if (cameraId != cameraSignalStrength.cameraId.toLong()) {
            return
        }

        binding.progressBar.visibility = View.GONE
        binding.signalStrengthLayout.visibility = View.VISIBLE

        binding.progressMessageTextView.text = getString(R.string.signal_refresh_every_certain_seconds)
        binding.dotProgressBar.startLeftToRight()
        binding.signalImageView.setImageResource(cameraSignalStrength.largeIconResourceId)
        val currentRSSI = cameraSignalStrength.currentRSSI

        // For example, a reading of -65 shows as "-65 dB".
        binding.decibelTextView.text = "$currentRSSI dB"
        // Worked cases: -75 and -70 are poor, -69 and -65 are fair, -60 is good. For whole-number
        // readings the three branches leave no gap.
        when {
            currentRSSI <= -70 -> {
                binding.userFriendlyMsgTextView.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.xmark, 0, 0)
                binding.userFriendlyMsgTextView.setTextColor(requireContext().getColor(R.color.warning_red))
                binding.userFriendlyMsgTextView.text = getString(R.string.poor)
            }
            currentRSSI in -69..-61 -> {
                binding.userFriendlyMsgTextView.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.checkmark_orange, 0, 0)
                binding.userFriendlyMsgTextView.setTextColor(requireContext().getColor(R.color.dtv_orange))
                binding.userFriendlyMsgTextView.text = getString(R.string.fair)
            }
            currentRSSI > -61 -> {
                binding.userFriendlyMsgTextView.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.checkmark_green, 0, 0)
                binding.userFriendlyMsgTextView.setTextColor(requireContext().getColor(R.color.dtv_green))
                binding.userFriendlyMsgTextView.text = getString(R.string.good)
            }
        }
    }

    @Subscribe
    fun onCameraUpdated(event: CamerasUpdatedEvent) {
        // Events can arrive while the fragment is detached, and getString or requireContext would
        // then fail, so these are skipped.
        if (isAdded) {
            camera = cameraProvider.findById(cameraId)
            // Other updates only replace the cached camera and leave tracking and views as they
            // are.
            if (event.isStatusUpdate) {
                cameraPalpitationTracker.startTracking(camera)
                updateSignalViewVisibility()
                updateConnectionState()
            }
        }
    }

    companion object {
        /**
         * Key under which the camera id is read from the fragment arguments.
         */
        const val EXTRA_CAMERA_ID = "ExtraCameraId"
    }
}
