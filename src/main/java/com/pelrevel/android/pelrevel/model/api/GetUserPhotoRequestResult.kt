/*
 * Announces via ProfilePhotoUpdatedEvent that the photo for the uid given at construction is
 * available once the HTTP request succeeds.
 */
package com.pelrevel.android.pelrevel.model.api

import android.util.Log
import com.pelrevel.android.pelrevel.events.ProfilePhotoUpdatedEvent
import com.pelrevel.android.pelrevel.rest.HttpRequest
import com.pelrevel.android.pelrevel.utils.BusProvider
import com.pelrevel.android.pelrevel.utils.Logging

internal class GetUserPhotoRequestResult(private val uid: Long) : HttpRequest.RequestResult<Int>
{
	override fun onSuccess(httpStatusCode: Int)
	{
		if( Logging.LOG_LEVEL <= Log.DEBUG )
		{
		}

		BusProvider.instance.post(ProfilePhotoUpdatedEvent(uid))
	}

	/**
	 * Nothing is posted on failure, and the nullable error message is not read.
	 */
	override fun onFail(httpStatusCode: Int, errorMessage: String?)
	{
		if( Logging.LOG_LEVEL <= Log.DEBUG )
		{
		}
	}
}
