/*
 * Deletes a user by id under the inherited account number through the imported UserDelete service
 * and passes the raw response to the observer on the observe scheduler.
 */
package com.pelrevel.android.pelrevel.rest.user

import com.pelrevel.android.pelrevel.rest.RestRequest
import com.pelrevel.android.pelrevel.user.delete.UserDelete

import retrofit.client.Response

import rx.Observer
import rx.Scheduler
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

data class DeleteUserRequest @JvmOverloads constructor(
    private val uid: Long,
    private val scheduler: Scheduler = Schedulers.io(),
    private val observeScheduler: Scheduler = AndroidSchedulers.mainThread(),
) : RestRequest<Response>() {

    /**
     * The io and main-thread defaults can be replaced through the constructor, which changes where
     * the delete runs and where results are delivered.
     */
    override fun callback(observer: Observer<Response>) {
        (restHelper.createService(this, UserDelete::class.java) as UserDelete)
            .delete(accountNumber, uid)
            .subscribeOn(scheduler)
            .observeOn(observeScheduler)
            .subscribe(observer)
    }
}
