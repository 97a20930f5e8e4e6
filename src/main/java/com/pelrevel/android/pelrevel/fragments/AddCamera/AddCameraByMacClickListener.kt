/*
 * Handles the two buttons of the add-camera-by-MAC dialog. For a submit, the text in the MAC field
 * is upper-cased with the default locale and checked against the cameras the provider has already
 * processed. A match shows a general dialog saying the camera is already in the system. Otherwise
 * the form is hidden, a progress view is shown, and an add request is sent whose callback receives
 * the fragment.
 */
package com.pelrevel.android.pelrevel.fragments.AddCamera

import android.view.View
import com.pelrevel.android.pelrevel.fragments.GeneralDialog
import com.pelrevel.android.pelrevel.rest.camera.PostAddCameraRequest
import com.pelrevel.android.pelrevel.utils.Logging
import com.pelrevel.phone.R
import java.util.Locale

// Mode 0 closes the dialog; any other mode submits the entered MAC address.
class AddCameraByMacClickListener(
    private val fragment: AddCameraByMacDialogFragment,
    private val mode: Int
) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (mode) {
            0 -> {
                fragment.hideKeyboard()
                fragment.dismiss()
            }
            else -> {
                (fragment.macAddressEditText?.text?.toString())?.uppercase(Locale.getDefault())?.let { macAddress ->
                    val camera = fragment.cameraProvider.findProcessedByMac(macAddress)
                    // A match by the upper-cased MAC (for example "aa:bb" is looked up as "AA:BB")
                    // stops the request from being sent.
                    if (camera != null) {
                        val activity = fragment.activity
                        val dialog = GeneralDialog.newInstance(
                            fragment.getString(R.string.camera_already_in_system),
                            false
                        )
                        // The !! on the activity throws if the fragment is detached; that
                        // exception and any thrown by show are caught, and the click ends with no
                        // dialog.
                        try {
                            dialog.show(activity!!.supportFragmentManager, "GeneralDialog")
                        } catch (e: Exception) {
                            e.toString()
                            Logging.LOG_LEVEL
                        }
                    } else {
                        fragment.hideKeyboard()

                        // The layouts are swapped before the request starts, and the same
                        // upper-cased MAC string is the one sent in PostAddCameraRequest.
                        fragment.binding.addCameraLayout.visibility = View.GONE
                        fragment.binding.progressLayout.visibility = View.VISIBLE
                        PostAddCameraRequest(macAddress).execute(
                            AddCameraByMacRequestCallback(
                                fragment
                            )
                        )
                    }
                }
            }
        }
    }
}
