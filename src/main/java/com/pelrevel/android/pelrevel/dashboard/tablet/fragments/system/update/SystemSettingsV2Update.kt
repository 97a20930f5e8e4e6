/*
 * Retrofit endpoint that posts a system settings config model for the account identified by ian
 * and returns the raw response as an Observable.
 */
package com.pelrevel.android.pelrevel.dashboard.tablet.fragments.system.update

import com.pelrevel.android.pelrevel.dashboard.tablet.fragments.system.SystemSettingsConfigModel

import retrofit.client.Response
import retrofit.http.Body
import retrofit.http.POST
import retrofit.http.Path

import rx.Observable

interface SystemSettingsV2Update {
    @POST("/subscriber/{ian}/system/settings")
    fun update(@Body systemSettingsConfigModel: SystemSettingsConfigModel?, @Path("ian") ian: Long): Observable<Response>
}
