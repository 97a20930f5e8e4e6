/*
 * Handles the OkHttp reply for a familiar-face photo download: a 2xx reply with a body is streamed
 * to local storage under the given file name and uid, and an event is posted only if that save
 * succeeds.
 */
package com.pelrevel.android.pelrevel.model.api

import android.util.Log
import com.pelrevel.android.pelrevel.events.ProfilePhotoUpdatedEvent
import com.pelrevel.android.pelrevel.utils.BusProvider
import com.pelrevel.android.pelrevel.utils.Logging
import com.pelrevel.android.pelrevel.utils.ProfilePhotoHandler
import java.io.IOException
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response

class GetFamiliarFacePhotoCallback(
        private val uid: Long,
        private val fileName: String) : Callback
{
	override fun onFailure(call: Call, e: IOException)
	{
		if( Logging.LOG_LEVEL <= Log.DEBUG )
		{
			e.toString()
		}
	}

	override fun onResponse(call: Call, response: Response)
	{
        // A response without a body is ignored entirely, and no event is posted.
        response.body?.let { body ->

	        if( 200 <= response.code && response.code < 300 )
	        {
		        try
		        {
			        // save image data locally
			        if(ProfilePhotoHandler.saveFacialRecognitionImage(fileName, uid, body.source().inputStream()))
			        {
				        BusProvider.instance.post(ProfilePhotoUpdatedEvent(uid))
			        }
			        else
			        {
				        if( Logging.LOG_LEVEL <= Log.DEBUG )
				        {
				        }
			        }
		        }
		        catch( e: Exception )
		        {
			        if( Logging.LOG_LEVEL <= Log.DEBUG )
			        {
				        e.toString()
			        }
		        }
	        }
	        else
	        {
		        // photo request returned a non-success status
		        if( Logging.LOG_LEVEL <= Log.DEBUG )
		        {
		        }
	        }

	        // Closing here runs after every branch, including a failed save or a caught exception.
	        body.close()
        }
	}
}
