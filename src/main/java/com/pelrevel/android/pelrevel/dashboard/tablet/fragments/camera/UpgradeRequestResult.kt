/*
 * Closes the chime settings fragment's progress dialog when an upgrade REST request ends, on
 * success or failure alike, but only while that fragment is still added.
 */
package com.pelrevel.android.pelrevel.dashboard.tablet.fragments.camera

import com.pelrevel.android.pelrevel.rest.RestRequest
import retrofit.client.Response

internal class UpgradeRequestResult(private val fragment: ChimeWifiSettingsFragment) : RestRequest.RequestResult<Response> {
    override fun onSuccess(response: Response) {
        if (fragment.isAdded) {
            fragment.dismissProgressDialog()
        }
    }

    override fun onFail(statusCode: Int, errorMessage: String) {
        if (fragment.isAdded) {
            fragment.dismissProgressDialog()
        }
    }
}
