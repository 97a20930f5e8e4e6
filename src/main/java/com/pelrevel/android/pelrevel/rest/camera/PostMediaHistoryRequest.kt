/*
 * Requests a page of a camera's media history. The constructor passes its thirteen query values
 * into a nested body, PostMediaHistoryRequestBody wrapping MediaHistoryRequest, which is built
 * once when the request is created. callback posts that body to the getMediaHistory endpoint, with
 * accountNumber and cameraId as path values. The work is subscribed on the io scheduler, and the
 * typed PostMediaHistoryResponse is delivered on the main scheduler. The toString methods nest, so
 * logging the request prints every query field.
 */
package com.pelrevel.android.pelrevel.rest.camera

import com.google.gson.annotations.SerializedName
import com.pelrevel.android.pelrevel.rest.RestRequest

import retrofit.http.Body
import retrofit.http.POST
import retrofit.http.Path

import rx.Observable
import rx.Observer
import rx.Scheduler
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

/**
 * Request for the REST call used to fetch the media history of a camera
 */
class PostMediaHistoryRequest(private var cameraId: Long,
                              offset: Int,
                              limit: Int,
                              triggerType: Int,
                              snapshot: Boolean,
                              allMediaTypes: Boolean,
                              useDate: Boolean,
                              startDay: Int,
                              startMonth: Int,
                              startYear: Int,
                              endDay: Int,
                              endMonth: Int,
                              endYear: Int,
                              private val ioScheduler: Scheduler = Schedulers.io(),
                              private val mainScheduler: Scheduler = AndroidSchedulers.mainThread())
    : RestRequest<PostMediaHistoryResponse>() {

    /**
     * Filled from the constructor arguments at creation time. cameraId goes into this body and, in
     * callback, into the URL path as well.
     */
    private var body: PostMediaHistoryRequestBody = PostMediaHistoryRequestBody(cameraId,
                                                                                offset,
                                                                                limit,
                                                                                triggerType,
                                                                                snapshot,
                                                                                allMediaTypes,
                                                                                useDate,
                                                                                startDay,
                                                                                startMonth,
                                                                                startYear,
                                                                                endDay,
                                                                                endMonth,
                                                                                endYear)

    /**
     * Nothing is sent until this is called. Each call subscribes again, so the same body is posted
     * once per call.
     */
    override fun callback(observer: Observer<PostMediaHistoryResponse>) {
        val service: PostMediaHistory = restHelper.createService(this, PostMediaHistory::class.java) as PostMediaHistory
        // accountNumber fills the {ian} segment. subscribeOn keeps the network call off the
        // caller's thread, and observeOn delivers onNext, onError and onCompleted to the observer
        // on the main scheduler.
        service.post(body, accountNumber, cameraId)
                .subscribeOn(ioScheduler)
                .observeOn(mainScheduler)
                .subscribe(observer)
    }

    /**
     * Includes the body, whose toString in turn includes MediaHistoryRequest's, so the result
     * lists all query fields. '}'.toString() just appends a closing brace.
     */
    override fun toString(): String {
        return "PostMediaHistoryRequest{" +
                "body=" + body +
                ", cameraId=" + cameraId +
                '}'.toString()
    }

    /**
     * Retrofit interface for the post media history service
     */
    interface PostMediaHistory {
        /**
         * The {ian} and {cameraId} segments are replaced by the annotated parameters, and the body
         * is sent through Retrofit's converter.
         */
        @POST("/subscriber/{ian}/camera/media/getMediaHistory/{cameraId}")
        fun post(@Body body: PostMediaHistoryRequestBody?, @Path("ian") ian: Long, @Path("cameraId") cameraId: Long): Observable<PostMediaHistoryResponse>
    }

    /**
     * Request body wrapping the media history query
     */
    inner class PostMediaHistoryRequestBody(
            cameraId: Long,
            offset: Int,
            limit: Int,
            triggerType: Int,
            snapshot: Boolean,
            allMediaTypes: Boolean,
            useDate: Boolean,
            startDay: Int,
            startMonth: Int,
            startYear: Int,
            endDay: Int,
            endMonth: Int,
            endYear: Int) {
        /**
         * With Gson, this property is written under the key MediaHistoryRequest, so the JSON is
         * one object wrapping the query fields.
         */
        @SerializedName("MediaHistoryRequest")
        var mediaHistoryRequest: MediaHistoryRequest

        /**
         * The property has no initializer, so this block must create and fill it. Each argument is
         * copied onto the nested object in turn.
         */
        init {
            mediaHistoryRequest = MediaHistoryRequest()
            mediaHistoryRequest.cameraId = cameraId
            mediaHistoryRequest.offset = offset
            mediaHistoryRequest.limit = limit
            mediaHistoryRequest.triggerType = triggerType
            mediaHistoryRequest.snapshot = snapshot
            mediaHistoryRequest.allMediaTypes = allMediaTypes
            mediaHistoryRequest.useDate = useDate
            mediaHistoryRequest.startDay = startDay
            mediaHistoryRequest.startMonth = startMonth
            mediaHistoryRequest.startYear = startYear
            mediaHistoryRequest.endDay = endDay
            mediaHistoryRequest.endMonth = endMonth
            mediaHistoryRequest.endYear = endYear
        }

        override fun toString(): String {
            return "PostMediaHistoryRequestBody{ " +
                    "mediaHistoryRequest=" + mediaHistoryRequest +
                    '}'.toString()
        }

        /**
         * Every field starts at zero or false and is overwritten by the enclosing body's init.
         * With no SerializedName here, the property names themselves become the JSON keys.
         */
        inner class MediaHistoryRequest {
            var cameraId: Long = 0
            var offset: Int = 0
            var limit: Int = 0
            var triggerType: Int = 0
            var snapshot: Boolean = false
            var allMediaTypes: Boolean = false
            var useDate: Boolean = false
            var startDay: Int = 0
            var startMonth: Int = 0
            var startYear: Int = 0
            var endDay: Int = 0
            var endMonth: Int = 0
            var endYear: Int = 0

            /**
             * Lists the fields in declaration order, and is what the outer toString methods print
             * for the query.
             */
            override fun toString(): String {
                return "MediaHistoryRequest{" +
                        "cameraId=" + cameraId +
                        ", offset=" + offset +
                        ", limit=" + limit +
                        ", triggerType=" + triggerType +
                        ", snapshot=" + snapshot +
                        ", allMediaTypes=" + allMediaTypes +
                        ", useDate=" + useDate +
                        ", startDay=" + startDay +
                        ", startMonth=" + startMonth +
                        ", startYear=" + startYear +
                        ", endDay=" + endDay +
                        ", endMonth=" + endMonth +
                        ", endYear=" + endYear +
                        '}'.toString()
            }
        }
    }

}
