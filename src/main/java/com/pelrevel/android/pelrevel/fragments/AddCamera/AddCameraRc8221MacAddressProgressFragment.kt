/*
 * Shows a progress screen while a camera's MAC address, taken from the fragment arguments under
 * "macAddress", is posted to the server, and then waits for the new camera to appear. Each onStart
 * registers this fragment on the event bus and sends the request with a MacAddressRequestResult.
 * That callback starts timeoutService with timeoutListener on success, or warns and navigates back
 * on failure. A NewDeviceAvailableEvent for a camera moves the flow to the next step. onStop
 * unregisters from the bus and cancels the timeout, and onDestroyView also cancels it.
 */
package com.pelrevel.android.pelrevel.fragments.AddCamera

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.hwangjr.rxbus.annotation.Subscribe
import com.pelrevel.android.pelrevel.PelreVelApplication
import com.pelrevel.android.pelrevel.dagger.providers.CameraProvider
import com.pelrevel.android.pelrevel.database.DeviceType
import com.pelrevel.android.pelrevel.databinding.FragmentAddDoorbellUpgradeFirmwareProgressV2Binding
import com.pelrevel.android.pelrevel.events.NewDeviceAvailableEvent
import com.pelrevel.android.pelrevel.extensions.lifecycleViewBinding
import com.pelrevel.android.pelrevel.extensions.setContentDescriptionWithTips
import com.pelrevel.android.pelrevel.fragments.VideoDoorbell.AddDoorbellFragment
import com.pelrevel.android.pelrevel.helpers.TimeoutService
import com.pelrevel.android.pelrevel.rest.camera.PostAddCameraRequest
import com.pelrevel.android.pelrevel.utils.BusProvider
import com.pelrevel.phone.R
import javax.inject.Inject

class AddCameraRc8221MacAddressProgressFragment : AddDoorbellFragment() {
    @Inject
    lateinit var cameraProvider: CameraProvider

    @Inject
    lateinit var timeoutService: TimeoutService
    /**
     * Internal so that MacAddressRequestResult can hand it to timeoutService.start after the
     * request succeeds.
     */
    internal val timeoutListener = TimeoutDispatcher(this, 1)
    private val binding by lifecycleViewBinding {
        FragmentAddDoorbellUpgradeFirmwareProgressV2Binding.inflate(layoutInflater)
    }

    private val titleResourceId = R.string.ss_camera_mac_address_progress_title

    private val descriptionResourceId = R.string.firmware_updating_desc

    private val imageResourceId = R.drawable.wifi_full_black

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Fills the lateinit cameraProvider and timeoutService fields, which throw if read before
        // this runs; onStart and the request callback depend on it happening first.
        PelreVelApplication.appComponent.inject(this)

        val titleText = getString(titleResourceId)
        val descriptionText = getString(descriptionResourceId)
        // Gives the root view one accessibility description built from the title and description,
        // with both tip slots empty.
        binding.root.setContentDescriptionWithTips(titleText, descriptionText, "", "")

        binding.headerTitleText.setText(titleResourceId)
        binding.headerDescriptionText.setText(descriptionResourceId)
        binding.headerImage.setImageResource(imageResourceId)

        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()

        timeoutService.cancel()
    }

    override fun onStop() {
        super.onStop()

        // Pairs with the register call in onStart, so camera events are handled only while the
        // fragment is started.
        BusProvider.instance.unregister(this)

        // Cancelling here keeps a pending timeout from firing while the screen is stopped;
        // returning to the screen starts a new request.
        timeoutService.cancel()
    }

    override fun onStart() {
        super.onStart()

        BusProvider.instance.register(this)

        // Send the camera's MAC address to the server
        arguments?.getString("macAddress", "")?.let {
            PostAddCameraRequest(it)
                .execute(MacAddressRequestResult(this))
        }
    }

    @Subscribe
    fun onNewCameraEvent(event: NewDeviceAvailableEvent) {
        // Events for any other device type are ignored, so the screen keeps waiting.
        if (event.deviceType == DeviceType.CAMERA) {
            navigateNext()
        }
    }
}
