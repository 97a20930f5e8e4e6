/*
 * Asks the server to create a new account under the signed-in user with a chosen system name, and
 * delivers the parsed CreateNewAccountResponse on the main thread.
 */
package com.pelrevel.android.pelrevel.rest.system

import com.pelrevel.android.pelrevel.manager.CredentialManager
import com.pelrevel.android.pelrevel.rest.RestRequest
import retrofit.http.POST
import retrofit.http.Path
import retrofit.http.Query
import rx.Observable
import rx.Observer
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

class CreateNewAccountRequest(private val sysName: String) : RestRequest<CreateNewAccountResponse>() {

    /**
     * The Kotlin parameter is named ian, but Retrofit fills the {uid} path segment with it.
     */
    interface PostSystemName {
        @POST("/user/{uid}/newAccount")
        fun get(
            @Path("uid") ian: Long,
            @Query("systemName") sysName:String
        ): Observable<CreateNewAccountResponse>
    }

    /**
     * The path takes the uid from CredentialManager rather than the request's accountNumber, and
     * sysName is sent as the systemName query parameter.
     */
    override fun callback(observer: Observer<CreateNewAccountResponse>?) {
        restHelper.createService(this, PostSystemName::class.java)
            .get(CredentialManager.instance.uid, sysName)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(observer)
    }
}
