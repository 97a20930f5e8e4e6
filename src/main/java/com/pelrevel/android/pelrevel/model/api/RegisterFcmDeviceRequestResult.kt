/*
 * Wraps an optional listener around FCM device registration: each outcome first clears the
 * application's onboarding flag, then forwards the same arguments to the listener if one was
 * given.
 */
package com.pelrevel.android.pelrevel.model.api

import android.util.Log
import com.pelrevel.android.pelrevel.manager.ApplicationStateManager
import com.pelrevel.android.pelrevel.rest.RestRequest
import com.pelrevel.android.pelrevel.utils.Logging
import retrofit.client.Response

internal class RegisterFcmDeviceRequestResult(private val resultListener: RestRequest.RequestResult<Response>?) : RestRequest.RequestResult<Response>
{
	override fun onSuccess(response: Response)
	{
		if( Logging.LOG_LEVEL <= Log.DEBUG )
		{
		}

		ApplicationStateManager.getInstance().onboardingFlag = false

		// Clearing the flag before forwarding means the listener already sees it false; a null
		// listener just skips forwarding.
		resultListener?.onSuccess(response)
	}

	override fun onFail(httpStatusCode: Int, errorMessage: String)
	{
		if( Logging.LOG_LEVEL <= Log.DEBUG )
		{
		}

		// the flag is cleared even when registration fails
		ApplicationStateManager.getInstance().onboardingFlag = false

		resultListener?.onFail(httpStatusCode, errorMessage)
	}
}
