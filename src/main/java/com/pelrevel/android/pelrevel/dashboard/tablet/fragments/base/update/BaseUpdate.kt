/*
 * Retrofit 1.x endpoint that POSTs a BaseConfigModel to a subscriber's base, with ian and the base
 * id filled into the path, and returns the raw Response as an Observable.
 */
package com.pelrevel.android.pelrevel.dashboard.tablet.fragments.base.update

import com.pelrevel.android.pelrevel.dashboard.tablet.fragments.base.BaseConfigModel
import retrofit.client.Response
import retrofit.http.Body
import retrofit.http.POST
import retrofit.http.Path
import rx.Observable

interface BaseUpdate {
    /**
     * This is the same path shape PostBaseConfig uses, but here the id is an Int and the body may
     * be null.
     */
    @POST("/subscriber/{ian}/base/{baseV3Id}")
    fun update(
        @Body baseConfigModel: BaseConfigModel?,
        @Path("ian") ian: Long,
        @Path("baseV3Id") baseId: Int
    ): Observable<Response>
}
