/*
 * Saves the chosen chime setup and the name argument to the doorbell's camera record, then moves
 * to the next setup step. The save starts on resume, or when a CamerasUpdatedEvent shows the
 * camera with a known model. Two flags keep it from being sent twice or sent again after success.
 * If the camera is not found, the first event schedules a 12-second fallback to the next step. A
 * failed save shows a non-cancelable retry dialog that runs the save again.
 */
package com.pelrevel.android.pelrevel.fragments.VideoDoorbell

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.constraintlayout.widget.ConstraintLayout
import com.hwangjr.rxbus.annotation.Subscribe
import com.pelrevel.android.pelrevel.PelreVelApplication
import com.pelrevel.android.pelrevel.dagger.providers.CameraProvider
import com.pelrevel.android.pelrevel.databinding.FragmentAddDoorbellUpgradeFirmwareProgressV2Binding
import com.pelrevel.android.pelrevel.events.CamerasUpdatedEvent
import com.pelrevel.android.pelrevel.models.Camera
import com.pelrevel.android.pelrevel.rest.RestRequest
import com.pelrevel.android.pelrevel.rest.camera.CameraUpdateRequest
import com.pelrevel.android.pelrevel.utils.BusProvider
import com.pelrevel.phone.R
import javax.inject.Inject
import retrofit.client.Response

open class AddDoorbellSaveConfigFragment : AddDoorbellFragment() {

    /**
     * Retry dialog, kept so onPause can dismiss it.
     */
    private var alertDialog: AlertDialog? = null
    /**
     * Created only by the first event that finds no camera; its callbacks are removed in
     * onDestroyView, so the delayed navigation cannot run after the view is gone.
     */
    private var handler: Handler? = null
    /**
     * True from the moment an update is prepared until the request answers, which blocks a second
     * request from resume or events.
     */
    private var configChangePending = false
    private var configChangeSucceeded = false

    @Inject
    lateinit var cameraProvider: CameraProvider

    /**
     * Open so subclasses can supply another layout; the default fills the header of the
     * firmware-progress layout with the save-step texts and a Wi-Fi image.
     */
    open fun inflateLayout(inflater: LayoutInflater, container: ViewGroup?): ConstraintLayout {
        val contentView = inflater.inflate(
            R.layout.fragment_add_doorbell_upgrade_firmware_progress_v2,
            container,
            false
        )
        val binding = FragmentAddDoorbellUpgradeFirmwareProgressV2Binding.bind(contentView)

        binding.headerTitleText.setText(R.string.ss_camera_save_fragment_title)
        binding.headerDescriptionText.setText(R.string.ss_camera_save_fragment_description)
        binding.headerImage.setImageResource(R.drawable.wifi_full_black)

        return binding.root
    }

    final override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val baseApplication = PelreVelApplication.getAppComponent()
        // Injection has to happen here, before onResume or the event handler reads cameraProvider.
        baseApplication?.inject(this)

        return this@AddDoorbellSaveConfigFragment.inflateLayout(inflater, container)
    }

    override fun onPause() {
        super.onPause()
        BusProvider.instance.unregister(this)
        if (alertDialog != null) {
            alertDialog!!.dismiss()
            alertDialog = null
        }
    }

    override fun onResume() {
        super.onResume()
        BusProvider.instance.register(this)
        // Skips the save if one is in flight or already done, for example when the screen comes
        // back from the background.
        if (!configChangePending && !configChangeSucceeded) {
            applyDoorbellChimeConfig()
        }
    }

    final override fun onDestroyView() {
        super.onDestroyView()
        handler?.removeCallbacksAndMessages(null)
    }

    /**
     * Set once the provider has found the camera and never cleared, so later events take the save
     * branch even if the lookup fails again.
     */
    var cameraLoaded = false

    @Subscribe
    open fun onCamerasUpdatedEvent(event: CamerasUpdatedEvent) {
        if (cameraProvider.findProcessedById(cameraId) != null) cameraLoaded = true
        when {
            !cameraLoaded -> {
                // While the camera is not found, only the first event schedules the move on. Later
                // events see a handler and add nothing. 12000 ms is 12 seconds.
                if (handler == null) {
                    handler = Handler(Looper.getMainLooper())
                    handler?.postDelayed({
                        navigateNext()
                    }, 12000L)
                }
            }
            else -> {
                val camera = cameraProvider.findProcessedById(cameraId)
                // Nothing happens until the model is known; after that, a finished save leads to
                // the next step and otherwise a save starts unless one is pending.
                if (camera != null && camera.isModelKnown) {
                    if (configChangeSucceeded) {
                        BusProvider.instance.unregister(this)
                        navigateNext()
                    } else if (!configChangePending) {
                        applyDoorbellChimeConfig()
                    }
                }
            }
        }
    }

    open fun updateCamera(camera: Camera?) {
        val updateRequest = CameraUpdateRequest(camera)
        updateRequest.execute(object : RestRequest.RequestResult<Response> {
            override fun onSuccess(response: Response) {
                // The flags are updated before the isAdded check, so the state is correct even when no
                // view work follows.
                configChangePending = false
                configChangeSucceeded = true

                if (isAdded) {
                    BusProvider.instance.unregister(this@AddDoorbellSaveConfigFragment)
                    this@AddDoorbellSaveConfigFragment.navigateNext()
                }
            }

            override fun onFail(code: Int, errorMessage: String) {
                // Clearing the pending flag lets resume, an event or the Retry button start the
                // save again.
                configChangePending = false

                if (isAdded) {
                    alertDialog = createRetryDialog(errorMessage)
                }
            }
        })
    }

     /**
      * Returns without a request while the camera is missing or its model is unknown; a later
      * CamerasUpdatedEvent tries again.
      */
     open fun applyDoorbellChimeConfig() {
        val camera = cameraProvider.findProcessedById(cameraId)
        if (camera != null) {
            if (!camera.isModelKnown) {
                return
            }
        } else {
            return
        }

        configChangePending = true

        // Only wiredDigital gets a hold time, 3. Types 0 and 4 both map to none. Any other value
        // leaves the chime fields as they are, but the name is still set and saved.
        when (chimerType) {
            0 -> {
                camera.setDoorbellChimeType("none")
                camera.setChimerHoldTime(0)
            }
            1 -> {
                camera.setDoorbellChimeType("wiredAnalog")
                camera.setChimerHoldTime(0)
            }
            2 -> {
                camera.setDoorbellChimeType("wiredDigital")
                camera.setChimerHoldTime(3)
            }
            3 -> {
                camera.setDoorbellChimeType("wirelessDigital")
                camera.setChimerHoldTime(0)
            }
            4 -> {
                camera.setDoorbellChimeType("none")
                camera.setChimerHoldTime(0)
            }
        }

        camera.setName(arguments?.getString("name", ""))
        this.updateCamera(camera)
    }

    companion object {
        private const val defaultRequestCode = 0
    }

    /**
     * Returns null when the fragment has no activity. The dialog cannot be cancelled, so the user
     * must press Retry, which reruns applyDoorbellChimeConfig.
     */
    private fun createRetryDialog(errorMessage: String): AlertDialog? {
        return activity?.let {
            val builder = AlertDialog.Builder(it)
            builder.setMessage(errorMessage)
            builder.setTitle(getString(R.string.error))
            builder.setCancelable(false)
            builder.setPositiveButton(
                getString(R.string.retry)
            ) { dialogInterface, i ->
                applyDoorbellChimeConfig()
            }
            builder.show()
        }
    }


}
