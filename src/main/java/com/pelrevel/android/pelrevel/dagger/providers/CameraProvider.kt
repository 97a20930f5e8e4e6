/*
 * Adds camera lookups and counts to CommonProvider, with Number ids and Camera as both the
 * returned and the saved model.
 */
package com.pelrevel.android.pelrevel.dagger.providers

import com.pelrevel.android.pelrevel.models.Camera

interface CameraProvider : CommonProvider<Number, Camera, Camera> {
    fun findAllHubs(): List<Camera>
    fun findAllCameras(): List<Camera>
    fun findAllProcessed(): List<Camera>
    fun findProcessedById(cameraId: Long): Camera?
    fun findByName(name: String): Camera?
    fun findByMac(macAddress: String): Camera?
    fun findProcessedByMac(macAddress: String): Camera?
    fun getCount(): Long
    fun getProcessedCount(): Long
    fun updateStartupSnapshot(cameraId: Long, shouldTakeSnapshot: Boolean)
}
