/*
 * Serves cameras from the in-memory CameraDataRepository, which is injected at construction.
 * Lookups lock the repository object while scanning its models and hand back copy() results rather
 * than the stored instances. The processed variants consider only cameras whose
 * isCameraConfigProcessed flag is set. save also writes the whole model list to preferences as
 * JSON.
 */
package com.pelrevel.android.pelrevel.dagger.providers

import com.google.gson.Gson
import com.pelrevel.android.pelrevel.PelreVelApplication
import com.pelrevel.android.pelrevel.dagger.repositories.CameraDataRepository
import com.pelrevel.android.pelrevel.models.Camera
import javax.inject.Inject

class CameraORMProviderImpl : CameraProvider {

    @Inject
    lateinit var cameraDataRepository: CameraDataRepository

    init {
        PelreVelApplication.appComponent.inject(this)
    }

    override fun delete(models: List<Camera>) = cameraDataRepository.removeModels(models)

    override fun deleteByCurrentIdList(idList: List<Number>) =
            cameraDataRepository.removeByIds(idList)

    override fun findAll() = cameraDataRepository.getAllCopies()

    /**
     * Hubs and plain cameras both come from findAllProcessed, so an unprocessed camera shows up in
     * neither list.
     */
    override fun findAllCameras() = findAllProcessed().filterNot { it.isHub }

    override fun findAllHubs() = findAllProcessed().filter { it.isHub }

    /**
     * Filtering, copying and sorting by the repository's comparator all happen under the
     * repository lock, so code that locks the same object cannot change the list mid-scan.
     */
    override fun findAllProcessed(): List<Camera> {
        val repository = cameraDataRepository
        synchronized(repository) {
            val processed = ArrayList<Camera>()
            for (camera in repository.models) {
                if (camera.isCameraConfigProcessed) {
                    processed.add(camera.copy())
                }
            }
            processed.sortWith(repository.sortComparator)
            return processed
        }
    }

    override fun findById(id: Number) = cameraDataRepository.getCameraWithWindows(id.toLong())

    /**
     * MAC matching ignores case, so aa:bb matches AA:BB; findByName below compares names exactly.
     */
    override fun findByMac(macAddress: String): Camera? {
        val repository = cameraDataRepository
        synchronized(repository) {
            return repository.models.firstOrNull { it.macAddress.equals(macAddress, ignoreCase = true) }?.copy()
        }
    }

    override fun findByName(name: String): Camera? {
        val repository = cameraDataRepository
        synchronized(repository) {
            return repository.models.firstOrNull { it.name == name }?.copy()
        }
    }

    override fun findOrphanIds(deviceIdList: List<Number>): List<Number> =
            cameraDataRepository.getIdsNotIn(deviceIdList)

    override fun findProcessedById(cameraId: Long): Camera? {
        val repository = cameraDataRepository
        synchronized(repository) {
            return repository.models.firstOrNull { it.modelId == cameraId && it.isCameraConfigProcessed }?.copy()
        }
    }

    override fun findProcessedByMac(macAddress: String): Camera? {
        val repository = cameraDataRepository
        synchronized(repository) {
            return repository.models.firstOrNull {
                it.macAddress.equals(macAddress, ignoreCase = true) && it.isCameraConfigProcessed
            }?.copy()
        }
    }

    /**
     * Counts every stored camera, processed or not, unlike getProcessedCount.
     */
    override fun getCount() = cameraDataRepository.size().toLong()

    override fun getProcessedCount(): Long {
        val repository = cameraDataRepository
        val size = synchronized(repository) {
            repository.models.filter { it.isCameraConfigProcessed }.size
        }
        return size.toLong()
    }

    /**
     * After put, the full model list is serialized under the repository lock and stored under the
     * "cameras" key, replacing the earlier value.
     */
    override fun save(camera: Camera) {
        cameraDataRepository.put(camera)
        // persist the whole camera list to preferences
        val repository = cameraDataRepository
        repository.appPreferenceProvider.putString("cameras", synchronized(repository) { Gson().toJson(repository.models) })
    }

    /**
     * Sets the snapshot flag on the camera found by id and puts it back. An unknown id does
     * nothing, and unlike save no preferences write follows.
     */
    override fun updateStartupSnapshot(cameraId: Long, shouldTakeSnapshot: Boolean) {
        cameraDataRepository.getCameraWithWindows(cameraId)?.let { camera ->
            camera.isSnapshotAtLogin = shouldTakeSnapshot
            cameraDataRepository.put(camera)
        }
    }
}
