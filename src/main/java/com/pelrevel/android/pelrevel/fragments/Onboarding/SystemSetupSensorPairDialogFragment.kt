/*
 * Base pairing dialog for sensors. It injects a SensorProvider in onCreate, listens on the event
 * bus while resumed, and shows pairing success once the sensor for viewModel.deviceId exists and
 * reports qualification complete. Success is checked on resume, which covers a sensor that
 * finished while the dialog was paused, and again on each sensor status event. A device counts as
 * linked as soon as its sensor is present, and a device request is sent through ApiManager as an
 * add-sensor-config call.
 */
package com.pelrevel.android.pelrevel.fragments.Onboarding

import android.os.Bundle
import com.hwangjr.rxbus.annotation.Subscribe
import com.pelrevel.android.pelrevel.PelreVelApplication
import com.pelrevel.android.pelrevel.dagger.providers.SensorProvider
import com.pelrevel.android.pelrevel.events.SensorStatusUpdateEvent
import com.pelrevel.android.pelrevel.model.api.ApiManager
import com.pelrevel.android.pelrevel.model.api.requests.AddSensorConfigRequest
import com.pelrevel.android.pelrevel.utils.BusProvider
import javax.inject.Inject

abstract class SystemSetupSensorPairDialogFragment : SystemSetupPairDialogFragment() {

    @Inject
    lateinit var sensorProvider: SensorProvider

    //unregister from bus
    final override fun onPause() {
        super.onPause()
        // Unregistering here pairs with registering in onResume, so status events reach the
        // subscriber only while the fragment is resumed.
        BusProvider.instance.unregister(subscribers)
    }

    //register to bus
    final override fun onResume() {
        super.onResume()
        BusProvider.instance.register(subscribers)
        //Check if the sensor is already paired
        val sensor = sensorProvider.getSensorById(viewModel.deviceId)
        if (sensor != null && sensor.isQualifyComplete) {
            showPairingSuccess()
        }
    }

    /**
     * The bus subscription goes through this separate object rather than the fragment itself. The
     * same instance is passed to both register and unregister.
     */
    private val subscribers = object : Any() {
        @Subscribe
        fun onSensorStatusUpdateEvent(sensorStatusUpdateEvent: SensorStatusUpdateEvent) {
            //Check if the sensor is now paired
            val sensor = sensorProvider.getSensorById(viewModel.deviceId)
            if (sensor != null && sensor.isQualifyComplete) {
                showPairingSuccess()
            }
        }
    }

    final override fun isDeviceLinked(): Boolean = sensorProvider.getSensorById(viewModel.deviceId) != null

    final override fun getRequestIdForDevice(requestId: Int): String {
        // Returns the id that addSensorConfig gives back for a request built from the request id
        // and the device's sensor registration type and name.
        return ApiManager.instance.addSensorConfig(AddSensorConfigRequest(requestId, viewModel.device.sensorRegType, viewModel.device.name))
    }

    override fun getSuccessMessage(): String {
        return getSearchingMessage()
    }

    companion object {
        const val DEFAULT_STEP = 0
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection runs before super.onCreate, so sensorProvider is already set when the base
        // class's onCreate runs.
        PelreVelApplication.appComponent.inject(this)
        super.onCreate(savedInstanceState)
    }
}
