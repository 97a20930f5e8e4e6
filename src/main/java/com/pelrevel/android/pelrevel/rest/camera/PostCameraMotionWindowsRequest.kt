/*
 * Uploads the motion windows for one camera. The constructor wraps cameraId and the windows into a
 * MotionWindowsBody once. callback posts that body with accountNumber and cameraId in the path,
 * running on processScheduler and delivering a GeneralCameraRestResponse on observerScheduler.
 */
package com.pelrevel.android.pelrevel.rest.camera

import com.google.gson.annotations.SerializedName
import com.pelrevel.android.pelrevel.models.Window
import com.pelrevel.android.pelrevel.rest.RestRequest

import retrofit.http.Body
import retrofit.http.POST
import retrofit.http.Path

import rx.Observable
import rx.Observer
import rx.Scheduler
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

class PostCameraMotionWindowsRequest @JvmOverloads constructor(
    private val cameraId: Long,
    windows: List<Window>,
    private val processScheduler: Scheduler = Schedulers.io(),
    private val observerScheduler: Scheduler = AndroidSchedulers.mainThread()
) : RestRequest<GeneralCameraRestResponse>() {

    /**
     * The body is built at construction, so every later callback sends the windows given then.
     * cameraId appears both here in the body and in the URL path.
     */
    private val body = MotionWindowsBody(cameraId, windows)

    override fun callback(observer: Observer<GeneralCameraRestResponse>) {
        restHelper.createService(this, CameraMotionWindow::class.java).post(body, accountNumber, cameraId)
            .subscribeOn(processScheduler)
            .observeOn(observerScheduler)
            .subscribe(observer)
    }

    /**
     * Gson turns this into a setMotionWindows object holding cameraId and a windows array. Both
     * classes are inner, so each instance is bound to the request that created it.
     */
    inner class MotionWindowsBody(cameraId: Long, windows: List<Window>) {
        @SerializedName("setMotionWindows")
        var motionWindows: MotionWindows = MotionWindows(cameraId, windows)
        inner class MotionWindows(
            @SerializedName("cameraId")
            var cameraId: Long,
            @SerializedName("windows")
            var windows: List<Window>
        )
    }

    interface CameraMotionWindow {
        @POST("/subscriber/{ian}/camera/{cameraId}/motionWindows")
        fun post(
            @Body body: MotionWindowsBody?,
            @Path("ian") ian: Long,
            @Path("cameraId") cameraId: Long
        ): Observable<GeneralCameraRestResponse>
    }
}
