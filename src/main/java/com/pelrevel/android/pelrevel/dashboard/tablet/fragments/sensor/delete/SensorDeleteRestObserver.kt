/*
 * Runs the sensor DELETE request on an IO thread and delivers the results on the main thread.
 * Completion, errors and each response are forwarded to the model's fragment.
 */
package com.pelrevel.android.pelrevel.dashboard.tablet.fragments.sensor.delete

import com.pelrevel.android.pelrevel.rest.RestObserver
import retrofit.client.Response
import rx.Observer
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

class SensorDeleteRestObserver(private val model: SensorDeleteModel) : RestObserver<Any> {
    override fun callback(observer: Observer<Any>) {
        model.restHelper
                .createService(this, SensorDelete::class.java)
                .delete(model.accountNumber, model.sensorId)
                ?.subscribeOn(Schedulers.io())
                ?.observeOn(AndroidSchedulers.mainThread())
                ?.subscribe(observer as Observer<in Response>)
    }

    override fun onCompleted() {
        model.fragment.onCompleted()
    }

    override fun onError(e: Throwable) {
        model.fragment.onError(e)
    }

    override fun onNext(o: Any) {
        // Values are cast to Response, matching what the DELETE call emits.
        val response = o as Response
        model.fragment.onNext(response)
    }
}
