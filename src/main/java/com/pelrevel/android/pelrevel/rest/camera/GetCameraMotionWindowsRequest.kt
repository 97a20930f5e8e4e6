/*
 * Fetches the motion windows of one camera. callback builds the CameraMotionWindows service
 * through restHelper, calls it with the inherited accountNumber and the camera id, and subscribes
 * the observer with work on processScheduler and delivery on observerScheduler.
 */
package com.pelrevel.android.pelrevel.rest.camera

import com.pelrevel.android.pelrevel.rest.RestRequest
import retrofit.http.POST
import retrofit.http.Path
import rx.Observable
import rx.Observer
import rx.Scheduler
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

class GetCameraMotionWindowsRequest(
    private val cameraId: Long,
    private val processScheduler: Scheduler = Schedulers.io(),
    private val observerScheduler: Scheduler = AndroidSchedulers.mainThread()
) : RestRequest<GetCameraMotionWindowsResponse>() {

    override fun callback(observer: Observer<GetCameraMotionWindowsResponse>) {
        restHelper.createService(this, CameraMotionWindows::class.java)
            .get(accountNumber, cameraId)
            .subscribeOn(processScheduler)
            .observeOn(observerScheduler)
            .subscribe(observer)
    }

    interface CameraMotionWindows {
        @POST("/subscriber/{ian}/camera/{cameraId}/motionWindows")
        fun get(@Path("ian") ian: Long, @Path("cameraId") cameraId: Long): Observable<GetCameraMotionWindowsResponse>
    }
}
