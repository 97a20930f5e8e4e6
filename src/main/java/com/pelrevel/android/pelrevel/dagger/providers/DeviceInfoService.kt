/*
 * Gathers one provider per device kind into a single object whose fields are filled from the
 * application's dependency graph as soon as it is constructed. Callers then reach any of these
 * providers through this one instance instead of injecting each one themselves.
 */
package com.pelrevel.android.pelrevel.dagger.providers

import com.pelrevel.android.pelrevel.PelreVelApplication

import javax.inject.Inject

class DeviceInfoService {

    init {
        // Injection runs in the constructor, so the application component must already exist
        // before this is created. The lateinit fields below have no initializers, so the values
        // injected here are not overwritten when the class body continues.
        PelreVelApplication.getAppComponent().inject(this)
    }

    @Inject
    lateinit var barrierProvider: BarrierProvider

    @Inject
    lateinit var thermostatProvider: ThermostatProvider

    @Inject
    lateinit var baseProvider: BaseProvider

    @Inject
    lateinit var cameraProvider: CameraProvider

    @Inject
    lateinit var gridControllerProvider: GridControllerProvider

    @Inject
    lateinit var quarizoProvider: QuarizoProvider

    @Inject
    lateinit var keypadProvider: KeypadProvider

    @Inject
    lateinit var repeaterProvider: RepeaterProvider

    @Inject
    lateinit var sensorProvider: SensorProvider

    @Inject
    lateinit var haToggleDeviceProvider: HAToggleDeviceProvider

    @Inject
    lateinit var subscriberServiceProvider: SubscriberServiceProvider

    @Inject
    lateinit var unknownProvider: UnknownProvider

}
