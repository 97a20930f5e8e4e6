/*
 * Thin facade over SensorDataRepository for sensor lookups and fault flag updates. Every method
 * delegates to the repository, which is injected when the object is constructed.
 */
package com.pelrevel.android.pelrevel.dagger.providers

import com.pelrevel.android.pelrevel.PelreVelApplication
import com.pelrevel.android.pelrevel.dagger.repositories.SensorDataRepository
import com.pelrevel.android.pelrevel.models.Sensor
import javax.inject.Inject

class SensorProvider {
    @Inject
    lateinit var sensorDataRepository: SensorDataRepository

    /**
     * Injection happens in the constructor, so the repository is usable right after creation and
     * the application component must already be available by then.
     */
    init {
        PelreVelApplication.getAppComponent().inject(this)
    }

    fun getAllSensors(): ArrayList<Sensor> {
        return sensorDataRepository.getAllCopies()
    }

    fun getSensorById(id: Long): Sensor? {
        return sensorDataRepository.getById(id)
    }

    fun getSensorByName(name: String): Sensor? {
        return sensorDataRepository.getByName(name)
    }

    fun getFaultedSensors(): ArrayList<Sensor> {
        return sensorDataRepository.faultedSensors
    }

    fun getAlarmedSensors(): ArrayList<Sensor> {
        return sensorDataRepository.alarmedSensors
    }

    /**
     * Copies of the stored sensors whose ids are in idList; unknown ids are skipped.
     */
    fun findSystemAlertSensorByIdList(idList: List<Long>): ArrayList<Sensor> {
        // Keeps idList order and repeats entries for repeated ids: for [3, 99, 3] with 99 unknown,
        // the sensor for 3 is returned twice.
        return idList.mapNotNullTo(ArrayList()) { sensorDataRepository.getById(it) }
    }

    fun setFaultedByModelId(modelId: Long, faulted: Boolean) {
        sensorDataRepository.setFaultedById(modelId, faulted)
    }
}
