/*
 * Gathers seventeen injected data repositories into one list so they can be handled as a single
 * collection without naming each type. Construction injects the fields through
 * PelreVelApplication.appComponent, then appends each field in a fixed order. The companion holds
 * a nullable slot for a shared instance, which this code never assigns.
 */
package com.pelrevel.android.pelrevel.database

import com.pelrevel.android.pelrevel.PelreVelApplication
import com.pelrevel.android.pelrevel.dagger.repositories.AlertDataRepository
import com.pelrevel.android.pelrevel.dagger.repositories.BarrierDataRepository
import com.pelrevel.android.pelrevel.dagger.repositories.CameraDataRepository
import com.pelrevel.android.pelrevel.dagger.repositories.EventTypeDataRepository
import com.pelrevel.android.pelrevel.dagger.repositories.HADeviceDataRepository
import com.pelrevel.android.pelrevel.dagger.repositories.QuarizoDataRepository
import com.pelrevel.android.pelrevel.dagger.repositories.KeypadDataRepository
import com.pelrevel.android.pelrevel.dagger.repositories.QueryEventsDataRepository
import com.pelrevel.android.pelrevel.dagger.repositories.SensorDataRepository
import com.pelrevel.android.pelrevel.dagger.repositories.SubscriberServicesDataRepository
import com.pelrevel.android.pelrevel.dagger.repositories.SystemSettingsDataRepository
import com.pelrevel.android.pelrevel.dagger.repositories.SystemSettingsV3DataRepository
import com.pelrevel.android.pelrevel.dagger.repositories.TabletConfigDataRepository
import com.pelrevel.android.pelrevel.dagger.repositories.ThermostatDataRepository
import com.pelrevel.android.pelrevel.dagger.repositories.UnknownDataRepository
import com.pelrevel.android.pelrevel.dagger.repositories.UserDataRepository
import com.pelrevel.android.pelrevel.dagger.repositories.WindowDataRepository

import javax.inject.Inject

/**
 * There is no constructor logic apart from init, so creating an instance requires the Dagger graph
 * to be ready at that moment.
 */
class DataRepositoryHelper() {

    /**
     * Each field is filled by field injection from appComponent. Whether a repository object is
     * shared with other injected classes is decided by the component's bindings, not here.
     */
    @Inject
    lateinit var alertDataRepository: AlertDataRepository
    @Inject
    lateinit var barrierDataRepository: BarrierDataRepository
    @Inject
    lateinit var cameraDataRepository: CameraDataRepository
    @Inject
    lateinit var eventTypeDataRepository: EventTypeDataRepository
    @Inject
    lateinit var haDeviceDataRepository: HADeviceDataRepository
    @Inject
    lateinit var quarizoDataRepository: QuarizoDataRepository
    @Inject
    lateinit var keypadDataRepository: KeypadDataRepository
    @Inject
    lateinit var queryEventsDataRepository: QueryEventsDataRepository
    @Inject
    lateinit var sensorDataRepository: SensorDataRepository
    @Inject
    lateinit var subscriberServicesDataRepository: SubscriberServicesDataRepository
    @Inject
    lateinit var systemSettingsDataRepository: SystemSettingsDataRepository
    @Inject
    lateinit var systemSettingsV3DataRepository: SystemSettingsV3DataRepository
    @Inject
    lateinit var tabletConfigDataRepository: TabletConfigDataRepository
    @Inject
    lateinit var thermostatDataRepository: ThermostatDataRepository
    @Inject
    lateinit var unknownDataRepository: UnknownDataRepository
    @Inject
    lateinit var userDataRepository: UserDataRepository
    @Inject
    lateinit var windowDataRepository: WindowDataRepository

    /**
     * Entries are typed as Any, so callers must check or cast each one. The list holds the
     * references captured during init, so later reassigning a field does not change the list.
     * Because it is a MutableList, callers can also add or remove entries.
     */
    val repositories: MutableList<Any> = ArrayList()


    init {
        // Injection must run first, because reading any lateinit repository before it throws
        // UninitializedPropertyAccessException. PelreVelApplication.appComponent must already
        // exist when this is constructed.
        PelreVelApplication.appComponent.inject(this)

        // Runs only after injection, so every lateinit read succeeds. The resulting order is
        // fixed, from alertDataRepository first to windowDataRepository last, with each repository
        // appearing once.
        repositories.add(alertDataRepository)
        repositories.add(barrierDataRepository)
        repositories.add(cameraDataRepository)
        repositories.add(eventTypeDataRepository)
        repositories.add(haDeviceDataRepository)
        repositories.add(quarizoDataRepository)
        repositories.add(keypadDataRepository)
        repositories.add(queryEventsDataRepository)
        repositories.add(sensorDataRepository)
        repositories.add(subscriberServicesDataRepository)
        repositories.add(systemSettingsDataRepository)
        repositories.add(systemSettingsV3DataRepository)
        repositories.add(tabletConfigDataRepository)
        repositories.add(thermostatDataRepository)
        repositories.add(unknownDataRepository)
        repositories.add(userDataRepository)
        repositories.add(windowDataRepository)
    }

    /**
     * instance is a plain var with no locking, so anyone reading it must handle null and must not
     * assume a particular thread set it.
     */
    companion object {
        /**
         * Null until the logout cleanup (DispatchingCallback) first creates it.
         */
        var instance: DataRepositoryHelper? = null
    }

}
