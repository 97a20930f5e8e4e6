/*
 * Marks a sensor as UI-configured and sends its configuration to the server through the
 * SensorUpdate service, using IO for the call and the main thread for results.
 */
package com.pelrevel.android.pelrevel.rest.sensor

import com.pelrevel.android.pelrevel.dashboard.tablet.fragments.sensor.SensorConfigModel
import com.pelrevel.android.pelrevel.dashboard.tablet.fragments.sensor.update.SensorUpdate
import com.pelrevel.android.pelrevel.models.MutableSensor
import com.pelrevel.android.pelrevel.rest.RestRequest
import retrofit.client.Response
import rx.Observer
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

@Suppress("KDocUnresolvedReference")
class SensorUpdateRequest(val sensor: MutableSensor) : RestRequest<Response>() {

    override fun callback(observer: Observer<Response>) {
        restHelper.createService(this, SensorUpdate::class.java)
                .run {
                    sensor.run {
                        // The flag is set on the shared sensor before the config model is built,
                        // and nothing resets it if the request later fails.
                        setUiConfigured(true)
                        // update may return null; the safe calls then skip subscribing, so the
                        // observer gets no onNext, onError or onCompleted.
                        update(SensorConfigModel(this), accountNumber, modelId)
                                ?.subscribeOn(Schedulers.io())
                                ?.observeOn(AndroidSchedulers.mainThread())
                                ?.subscribe(observer)
                    }
                }
    }
}
