/*
 * Lets the user choose whether a doorbell camera's motion windows use people detection. Saving
 * sets the flag on each window, shows a progress dialog and sends the windows through ApiManager.
 * The result arrives later as a bus event that dismisses the dialog and advances only on success.
 * Bus registration lasts from onResume to onPause, so results posted while the fragment is paused
 * are not delivered here.
 */
package com.pelrevel.android.pelrevel.fragments.VideoDoorbell

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.hwangjr.rxbus.annotation.Subscribe
import com.pelrevel.android.pelrevel.PelreVelApplication
import com.pelrevel.android.pelrevel.dagger.providers.CameraProvider
import com.pelrevel.android.pelrevel.databinding.FragmentSetMotionTypeBinding
import com.pelrevel.android.pelrevel.events.MotionWindowsRequestResultEvent
import com.pelrevel.android.pelrevel.extensions.lifecycleViewBinding
import com.pelrevel.android.pelrevel.fragments.BlueProgressDialog
import com.pelrevel.android.pelrevel.model.api.ApiManager
import com.pelrevel.android.pelrevel.utils.BusProvider
import com.pelrevel.phone.R

import javax.inject.Inject

class AddDoorbellSetMotionTypeFragment : AddDoorbellFragment() {

    @Inject
    lateinit var cameraProvider: CameraProvider

    val binding by lifecycleViewBinding({ FragmentSetMotionTypeBinding.inflate(layoutInflater) })

    var progressDialog: BlueProgressDialog? = null

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Injection must happen before any click can reach setPeopleDetection, which reads
        // cameraProvider.
        PelreVelApplication.appComponent.inject(this)
        binding.saveBtn.setOnClickListener(OnAddDeviceClickListener())
        binding.backBtn.setOnClickListener(OnAddDeviceClickListener())
        return binding.root
    }

    override fun onPause() {
        super.onPause()
        BusProvider.instance.unregister(this)
        // The dialog is dropped on pause because the result event that would close it can no
        // longer arrive.
        progressDialog?.dismiss()
        progressDialog = null
    }

    override fun onResume() {
        super.onResume()
        BusProvider.instance.register(this)
    }

    private inner class OnAddDeviceClickListener : View.OnClickListener {
        override fun onClick(view: View) {
            when (view.id) {
                R.id.backBtn -> {
                    // Back skips saving and moves on without changing the windows.
                    navigateNext()
                }
                R.id.saveBtn -> {
                    // Any checked button other than peopleBtn, or none (-1), turns people
                    // detection off.
                    setPeopleDetection(binding.motionDetectionGroup.checkedRadioButtonId == R.id.peopleBtn)
                }
            }
        }
    }

    fun setPeopleDetection(enable: Boolean) {
        // If the camera cannot be found, the whole activity is closed and no request is sent.
        val camera = cameraProvider.findById(cameraId) ?: run {
            activity?.finish()
            return
        }

        progressDialog = BlueProgressDialog(requireContext()).apply {
            show()
        }

        val windows = camera.getWindows()
        windows.forEach { it.isPeopleDetectionEnabled = enable }

        ApiManager.instance.requestMotionWindowUpdate(cameraId, windows)
    }

    @Subscribe
    fun onMotionWindowsRequestResultEvent(motionWindowsRequestResultEvent: MotionWindowsRequestResultEvent) {
        progressDialog?.dismiss()
        progressDialog = null

        if (motionWindowsRequestResultEvent.isSucceeded) {
            navigateNext()
        }
    }

    companion object
}
