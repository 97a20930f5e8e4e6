/*
 * Declares lookups for Sensor models: all of them, the alarmed or faulted ones, one by id, or
 * several by a list of ids.
 */
package com.pelrevel.phone.dagger.providers;

import com.pelrevel.phone.models.Sensor;

import java.util.List;

public interface SensorProvider {
    List<Sensor> findAll();
    List<Sensor> findAllAlarmed();
    List<Sensor> findAllFaulted();
    Sensor findById(int id);
    List<Sensor> findByIdList(List<Integer> idList);
}
