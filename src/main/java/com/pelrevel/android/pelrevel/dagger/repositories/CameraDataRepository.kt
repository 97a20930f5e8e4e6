/*
 * Camera store that takes its first contents from a JSON list kept in app preferences. Copies are
 * handed out sorted by id, and each camera's windows are forwarded to WindowDataRepository on put.
 * getCameraWithWindows goes the other way, attaching copies of the windows whose cameraId matches.
 * Adds and removals are posted on the bus as CAMERA device events.
 */
package com.pelrevel.android.pelrevel.dagger.repositories

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.pelrevel.android.pelrevel.PelreVelApplication
import com.pelrevel.android.pelrevel.database.DeviceType
import com.pelrevel.android.pelrevel.events.DeviceDeletedEvent
import com.pelrevel.android.pelrevel.events.NewDeviceAvailableEvent
import com.pelrevel.android.pelrevel.models.Camera
import com.pelrevel.android.pelrevel.models.Window
import com.pelrevel.android.pelrevel.settings.AppPreferenceProvider
import com.pelrevel.android.pelrevel.utils.BusProvider
import javax.inject.Inject

class CameraDataRepository : DataRepository<Camera>() {
    @Inject lateinit var appPreferenceProvider: AppPreferenceProvider
    @Inject lateinit var windowDataRepository: WindowDataRepository

    /**
     * Injection has to finish before the next line, because the preferences provider and the
     * window repository are used during loading.
     */
    init {
        PelreVelApplication.getAppComponent().inject(this)
        val cameras = appPreferenceProvider.getString("cameras", "")
        val type = object : TypeToken<List<Camera>>() {}.type
        // A null result is skipped. putAll goes through the overridden put, so every loaded camera
        // also posts an add event and pushes its windows.
        val list : List<Camera>? = Gson().fromJson(cameras, type)
        if(list != null) {
            this.putAll(list)
        }
    }

    companion object {
        const val deviceTypeId = 0
        /**
         * Removes only the first entry with the same modelId and then stops, so the loop never
         * runs on after the list has shifted. The list is changed in place.
         */
        fun removeCamera(list: ArrayList<Camera>, camera: Camera) {
            for(x in 0 until list.size) {
                if(list[x].modelId == camera.modelId) {
                    list.removeAt(x)
                    break
                }
            }
        }
    }

    val sortComparator = Comparator<Camera> { obj, other ->
        obj.modelId.compareTo(other.modelId)
    }

    /**
     * Sorted by ascending modelId, so ids 7, 2, 5 come back as 2, 5, 7. getFirst and getById still
     * follow insertion order.
     */
    override fun getAllCopies(): ArrayList<Camera> {
        val list = super.getAllCopies()
        list.sortWith(sortComparator)
        return list
    }

    override fun onAdded(model: Camera) {
        super.onAdded(model)
        val event = NewDeviceAvailableEvent(model.modelId, DeviceType.CAMERA)
        BusProvider.post(event)
    }

    override fun onRemoved(model: Camera) {
        super.onRemoved(model)
        val event = DeviceDeletedEvent(DeviceType.CAMERA, model.modelId, model.name)
        BusProvider.post(event)
    }

    /**
     * getById already returns a copy, so setting windows on it leaves the stored camera unchanged.
     */
    fun getCameraWithWindows(id: Long): Camera? {
        val camera = super.getById(id)
        if(camera != null) {
            val windows = ArrayList<Window>()
            // Holds the window repository's monitor while its models list is filtered and copied.
            synchronized(windowDataRepository) {
                windowDataRepository.models.filter { it.cameraId == camera.modelId }.forEach {
                    windows.add(it.copy())
                }
            }
            camera.windows = windows
        }
        return camera
    }

    /**
     * The camera is stored under this repository's lock, and its windows are put afterwards, once
     * that lock has been released.
     */
    override fun put(model : Camera) {
        super.put(model)
        model.windows.forEach(windowDataRepository::put)
    }
}
