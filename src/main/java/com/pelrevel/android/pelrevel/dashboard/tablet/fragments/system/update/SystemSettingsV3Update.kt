/*
 * Retrofit endpoint that posts a V3 config model to the same path as the V2 update; this body
 * parameter is non-null.
 */
package com.pelrevel.android.pelrevel.dashboard.tablet.fragments.system.update

import com.pelrevel.android.pelrevel.dashboard.tablet.fragments.system.SystemSettingsV3ConfigModel

import retrofit.client.Response
import retrofit.http.Body
import retrofit.http.POST
import retrofit.http.Path

import rx.Observable

interface SystemSettingsV3Update {
    @POST("/subscriber/{ian}/system/settings")
    fun update(@Body systemSettingsV3ConfigModel: SystemSettingsV3ConfigModel, @Path("ian") ian: Long): Observable<Response>
}
