/*
 * Declares the Retrofit service that POSTs a keypad configuration as the request body to the
 * subscriber's keypad path and returns the raw response as an Observable.
 */
package com.pelrevel.android.pelrevel.keypad.update

import com.pelrevel.android.pelrevel.keypad.KeypadConfigModel
import retrofit.client.Response
import retrofit.http.Body
import retrofit.http.POST
import retrofit.http.Path
import rx.Observable

interface KeypadUpdate {

    @POST("/subscriber/{ian}/keypad/{keypadId}")
    fun update(@Body keypadConfigModel: KeypadConfigModel?,
               @Path("ian") ian: Long,
               @Path("keypadId") id: Long): Observable<Response>
}
