/*
 * Serves as the callback for two activity result launchers and as the failure handler of a
 * location settings check on the wireless selection screen. Mode 0 takes the result of the
 * location settings prompt. Other modes take a map of permission grants. Both end by starting a
 * Wi-Fi scan or navigating back. onFailure launches the resolution of a ResolvableApiException
 * through the fragment's resultLocationSettings launcher.
 */
package com.pelrevel.android.pelrevel.fragments.VideoDoorbell

import android.app.Activity
import android.content.IntentSender
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.IntentSenderRequest
import com.google.android.gms.common.api.ResolvableApiException
import com.google.android.gms.tasks.OnFailureListener
import com.pelrevel.android.pelrevel.helpers.ToastHelper
import com.pelrevel.android.pelrevel.utils.SystemUtils
import com.pelrevel.phone.R

class WirelessSelectionResultListener(private val fragment: AddDoorbellWirelessSelectionFragment,
                                      private val mode: Int)
    : ActivityResultCallback<Any>, OnFailureListener {
    override fun onActivityResult(result: Any) {
        when (mode) {
            0 -> {
                result as ActivityResult
                // A result other than RESULT_OK blocks the scan only while location is still off.
                // If location was turned on anyway, the scan goes ahead.
                if (result.resultCode != Activity.RESULT_OK) {
                    if (!SystemUtils.isLocationEnabled2(fragment.requireContext())) {
                        ToastHelper.showWarning(fragment.getString(R.string.location_services_required))
                        fragment.navigateBack()
                        return
                    }
                }

                fragment.startWifiScan(fragment.isSiteSurveyDisabled)
            }
            else -> {
                result as Map<*, *>
                var permissionDenied = false

                // The first false grant sets permissionDenied and ends the loop. An empty map
                // counts as granted, so the scan starts. For example, a map with values true and
                // false leads to navigating back.
                if (!result.isEmpty()) {
                    for (item in result) {
                        if (!(item.value as Boolean)) {
                            permissionDenied = true
                            break
                        }
                    }
                }

                if (permissionDenied) {
                    ToastHelper.showWarningResource(R.string.permission_denied)
                    fragment.navigateBack()
                } else {
                    fragment.startWifiScan(fragment.isSiteSurveyDisabled)
                }
            }
        }
    }

    override fun onFailure(exception: Exception) {
        // Exceptions of other types are ignored, and the screen stays as it is.
        if (exception is ResolvableApiException) {
            try {
                // Wraps the resolution's intent sender so resultLocationSettings can launch it.
                val inte: IntentSenderRequest = IntentSenderRequest.Builder(exception.resolution.intentSender).build()
                fragment.resultLocationSettings.launch(inte)
            } catch (sendEx: IntentSender.SendIntentException) {
                // The location settings prompt could not be shown; nothing else to do
            }
        }
    }
}
