/*
 * Fetches current weather for an account through a Retrofit GET interface, running the request on
 * the IO scheduler and delivering results to the observer on the Android main thread. The
 * constructor first points the inherited restHelper at per-account IP adapters or clears them;
 * callback then builds the service from that helper and subscribes the observer.
 */
package com.pelrevel.android.pelrevel.api.weather

import com.pelrevel.android.pelrevel.PelreVelApplication
import com.pelrevel.android.pelrevel.rest.RestRequest
import com.pelrevel.android.pelrevel.utils.StringUtils
import retrofit.http.GET
import retrofit.http.Path
import rx.Observable
import rx.Observer
import rx.Scheduler
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

class CurrentWeatherRequest(accountNumber: String?) :
    RestRequest<CurrentWeatherResult>() {
    /**
     * Network work runs on the shared IO pool; the observer's callbacks arrive on the main thread
     * so they can update views directly.
     */
    private val subscribeScheduler: Scheduler = Schedulers.io()
    private val observeScheduler: Scheduler = AndroidSchedulers.mainThread()

    override fun callback(observer: Observer<CurrentWeatherResult>) {
        (restHelper.createService(
            this,
            CurrentWeatherApi::class.java
        ) as CurrentWeatherApi).get(accountNumber)
            .subscribeOn(subscribeScheduler)
            .observeOn(observeScheduler)
            .subscribe(observer)
    }

    interface CurrentWeatherApi {
        @GET("/subscriber/{ian}/weather/current")
        fun get(@Path("ian") ian: Long): Observable<CurrentWeatherResult>
    }

    init {
        PelreVelApplication.appComponent
        // The argument is the resolved IBP address; a null or empty one falls back to the base URL.
        if (StringUtils.isNotEmpty(accountNumber)) {
            restHelper.initIpAdapters(accountNumber)
        } else {
            restHelper.removeIpAdapters()
        }
    }
}
