/*
 * Declares the Retrofit endpoints, returning RxJava Observables, that post a UserConfigModel body
 * to a subscriber's user path, with ian filling the {ian} segment.
 */
package com.pelrevel.android.pelrevel.user.add

import com.pelrevel.android.pelrevel.user.UserConfigModel
import retrofit.client.Response
import retrofit.http.Body
import retrofit.http.POST
import retrofit.http.Path
import rx.Observable

interface UserAdd {

    @POST("/subscriber/{ian}/user")
    fun add(@Body userConfigModel: UserConfigModel, @Path("ian") ian: Long): Observable<Response>

    fun add(@Body userConfigModel: UserConfigModel, @Path("ian") ian: Long, @Path("userId") id: Int): Observable<Response>
}
