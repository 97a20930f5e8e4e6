/*
 * Fetches one page of a camera's media manifest history from the REST service. The constructor
 * only stores its arguments. callback builds the GetManifestHistory service through restHelper,
 * puts accountNumber and cameraId in the path and sends every other field as a query parameter.
 * The resulting Observable runs on processScheduler and delivers to observerScheduler. With the
 * default schedulers, the network work runs on the io scheduler and the observer is called on the
 * Android main thread.
 */
package com.pelrevel.android.pelrevel.rest.camera

import com.pelrevel.android.pelrevel.rest.RestRequest

import retrofit.http.GET
import retrofit.http.Path
import retrofit.http.Query

import rx.Observable
import rx.Observer
import rx.Scheduler
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

class GetMediaManifestHistoryRequest @JvmOverloads constructor(
    private val cameraId: Long,
    private val offset: Int,
    private val limit: Int,
    private val snapshot: Boolean,
    private val allMediaTypes: Boolean,
    private val useDate: Boolean,
    private val startDay: Int,
    private val startMonth: Int,
    private val startYear: Int,
    private val endDay: Int,
    private val endMonth: Int,
    private val endYear: Int,
    private val processScheduler: Scheduler = Schedulers.io(),
    private val observerScheduler: Scheduler = AndroidSchedulers.mainThread()
) : RestRequest<GetMediaManifestHistoryResponse>() {

    override fun callback(observer: Observer<GetMediaManifestHistoryResponse>) {
        // The start and end dates travel as six separate day, month and year integers, and they
        // are sent whatever value useDate has.
        restHelper.createService(this, GetManifestHistory::class.java).get(
            accountNumber, cameraId, offset, limit, snapshot, allMediaTypes, useDate, startDay, startMonth, startYear,
            endDay, endMonth, endYear
        )
            .subscribeOn(processScheduler)
            .observeOn(observerScheduler)
            .subscribe(observer)
    }
    interface GetManifestHistory {
        @GET("/subscriber/{ian}/camera/media/getManifestHistory/{cameraId}")
        fun get(
            @Path("ian") ian: Long,
            @Path("cameraId") cameraId: Long,
            @Query("offset") offset: Int,
            @Query("limit") limit: Int,
            @Query("snapshot") snapshot: Boolean,
            @Query("allMediaTypes") allMediaTypes: Boolean,
            @Query("useDate") useDate: Boolean,
            @Query("startDay") startDay: Int,
            @Query("startMonth") startMonth: Int,
            @Query("startYear") startYear: Int,
            @Query("endDay") endDay: Int,
            @Query("endMonth") endMonth: Int,
            @Query("endYear") endYear: Int
        ): Observable<GetMediaManifestHistoryResponse>
    }

    /**
     * accountNumber and the two schedulers are not printed. trimIndent strips the shared leading
     * whitespace, so each field appears on its own unindented line.
     */
    override fun toString(): String {
        return """
            GetMediaManifestHistoryRequest{
            cameraId= $cameraId
            offset= $offset
            limit= $limit
            snapshot= $snapshot
            allMediaTypes= $allMediaTypes
            useDate= $useDate
            startDay= $startDay
            startMonth= $startMonth
            startYear= $startYear
            endDay= $endDay
            endMonth= $endMonth
            endYear= $endYear
            }
        """.trimIndent()
    }
}
