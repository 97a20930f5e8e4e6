/*
 * Posts a take-snapshot command for one camera and hands the raw Retrofit Response to an observer
 * without parsing its body. The JSON body nests cameraId under takeSnapshot. callback subscribes
 * on the IO scheduler and observes on the main scheduler, and both can be overridden through the
 * constructor.
 */
package com.pelrevel.android.pelrevel.rest.camera

import com.google.gson.annotations.SerializedName
import com.pelrevel.android.pelrevel.rest.RestRequest
import retrofit.client.Response
import retrofit.http.Body
import retrofit.http.POST
import retrofit.http.Path
import rx.Observable
import rx.Observer
import rx.Scheduler
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

class PostTakeSnapshotRequest @JvmOverloads constructor(
    cameraId: Long,
    private val ioScheduler: Scheduler = Schedulers.io(),
    private val mainScheduler: Scheduler = AndroidSchedulers.mainThread()
) : RestRequest<Response>() {

    /**
     * Built on first use from the constructor's cameraId. The path segment below reads the id back
     * from here, so the path and the body always agree.
     */
    private val body by lazy {
        TakeSnapshotBody(cameraId)
    }

    override fun callback(observer: Observer<Response>) {
        with(restHelper.createService(this, PostTakeSnapshot::class.java) as PostTakeSnapshot) {
            post(body, accountNumber, body.snapshot.cameraId)
                    .subscribeOn(ioScheduler)
                    .observeOn(mainScheduler)
                    .subscribe(observer)
        }
    }

    internal interface PostTakeSnapshot {
        @POST("/subscriber/{ian}/camera/takeSnapshot/{cameraId}")
        fun post(@Body body: TakeSnapshotBody?, @Path("ian") ian: Long, @Path("cameraId") cameraId: Long): Observable<Response>
    }

    class TakeSnapshotBody(cameraId: Long) {
        @SerializedName("takeSnapshot")
        val snapshot: TakeSnapshot = TakeSnapshot(cameraId)

        class TakeSnapshot(
            @SerializedName("cameraId")
            val cameraId: Long
        )
    }
}
