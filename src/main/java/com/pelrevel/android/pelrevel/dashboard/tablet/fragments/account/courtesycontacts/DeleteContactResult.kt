/*
 * Handles the result of a contact deletion. On success it shows the settings-updated toast and
 * refreshes the fragment's list from the server; on failure it only shows the error text as a
 * warning.
 */
package com.pelrevel.android.pelrevel.dashboard.tablet.fragments.account.courtesycontacts

import com.pelrevel.android.pelrevel.helpers.ToastHelper
import com.pelrevel.android.pelrevel.rest.RestRequest
import retrofit.client.Response

class DeleteContactResult(private val fragment: CourtesyContactsFragment) : RestRequest.RequestResult<Response> {
    override fun onSuccess(responseObject: Response) {
        val response = responseObject as Response
        ToastHelper.showSettingsUpdated()
        fragment.refreshContacts()
    }

    override fun onFail(errorCode: Int, errorMessage: String) {
        ToastHelper.showWarning(errorMessage)
    }
}
