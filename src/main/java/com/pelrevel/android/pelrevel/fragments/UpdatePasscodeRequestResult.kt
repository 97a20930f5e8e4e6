/*
 * Handles the reply to a monitoring passcode update and reports the result on the bus. On failure
 * it posts SetConfigFailedEvent with the error message. On success it stores the new passcode in
 * the fragment's systemStatusProvider, clears both entry fields and posts SetConfigSuccessEvent.
 */
package com.pelrevel.android.pelrevel.fragments

import android.content.ContentValues
import com.pelrevel.android.pelrevel.events.SetConfigFailedEvent
import com.pelrevel.android.pelrevel.events.SetConfigSuccessEvent
import com.pelrevel.android.pelrevel.rest.RestRequest
import com.pelrevel.android.pelrevel.rest.monitoring.MonitoringPasscode
import com.pelrevel.android.pelrevel.utils.BusProvider
import retrofit.client.Response

class UpdatePasscodeRequestResult(

    internal val fragment: MonitoringPasscodeFragment,

    internal val passcode: MonitoringPasscode

): RestRequest.RequestResult<Response> {

    //region Update Success/Failure Events
    override fun onFail(statusCode: Int, errorMessage: String) {
        BusProvider.instance.post(SetConfigFailedEvent(errorMessage))
    }

    override fun onSuccess(response: Response) {

        response as Response

        val newPasscode = passcode.passcodeInfo.newPasscode

        // The value is written under the "passCode" key, and the fragment reads it back through
        // find().passCode.
        fragment.systemStatusProvider.save(ContentValues().apply {
            put("passCode", newPasscode)
        })

        // With both fields empty, the fragment's isDataModified returns false again after a
        // successful save.
        fragment.binding.apply {
            passcodeEditText.text?.clear()
            confirmPasscodeEditText.text?.clear()
        }

        BusProvider.instance.post(SetConfigSuccessEvent())
    }
    //endregion

}
