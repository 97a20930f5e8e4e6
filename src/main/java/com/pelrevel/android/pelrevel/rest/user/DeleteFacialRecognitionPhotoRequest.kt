/*
 * Deletes one stored face photo of a user with a DELETE whose path names the account, the user id
 * and the photo file name. The call runs on the subscribe scheduler and the raw response reaches
 * the observer on the observe scheduler.
 */
package com.pelrevel.android.pelrevel.rest.user

import com.pelrevel.android.pelrevel.rest.RestRequest

import retrofit.client.Response
import retrofit.http.DELETE
import retrofit.http.Path

import rx.Observable
import rx.Observer
import rx.Scheduler
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

data class DeleteFacialRecognitionPhotoRequest @JvmOverloads constructor(
    private val uid: Long,
    private val photoFileName: String,
    private val scheduler: Scheduler = Schedulers.io(),
    private val observeScheduler: Scheduler = AndroidSchedulers.mainThread(),
) : RestRequest<Response>() {

    override fun callback(observer: Observer<Response>) {
        (restHelper.createService(this, DeleteUFacialRecognitionPhoto::class.java) as DeleteUFacialRecognitionPhoto)
            .delete(accountNumber, uid, photoFileName)
            .subscribeOn(scheduler)
            .observeOn(observeScheduler)
            .subscribe(observer)
    }

    interface DeleteUFacialRecognitionPhoto {
        @DELETE("/subscriber/{ian}/user/{userId}/familiarfacephoto/{photoFileName}")
        fun delete(@Path("ian") ian: Long, @Path("userId") id: Long, @Path("photoFileName") photoFileName: String?): Observable<Response>
    }
}
