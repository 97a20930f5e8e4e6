/*
 * Carries the state that one sensor deletion needs: the calling fragment, the sensor id, the
 * observer and injected helpers. SensorDeleteRestObserver reads these values, so fragment and the
 * injected fields must be set before its callback runs.
 */
package com.pelrevel.android.pelrevel.dashboard.tablet.fragments.sensor.delete

import com.pelrevel.android.pelrevel.dagger.providers.SensorProvider
import com.pelrevel.android.pelrevel.fragments.SetupOrRemoveSensorFragment
import com.pelrevel.android.pelrevel.helpers.RestHelper
import com.pelrevel.android.pelrevel.models.BaseDeleteModel
import javax.inject.Inject

class SensorDeleteModel : BaseDeleteModel() {
    lateinit var fragment: SetupOrRemoveSensorFragment

    var sensorId: Long = 0
    var restObserver: SensorDeleteRestObserver? = null

    @Inject lateinit var restHelper: RestHelper
    @Inject lateinit var sensorProvider: SensorProvider
}
