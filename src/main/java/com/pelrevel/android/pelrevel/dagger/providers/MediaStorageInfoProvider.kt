/*
 * Reports media storage use against the subscriber's limit. The limit and the summed stored bytes
 * of every camera are read once, at construction. The percentage and the NORMAL/WARNING/FULL
 * status are recomputed from those two values on every read.
 */
package com.pelrevel.android.pelrevel.dagger.providers

import com.pelrevel.android.pelrevel.PelreVelApplication
import javax.inject.Inject

class MediaStorageInfoProvider {
    @Inject
    lateinit var cameraProvider: CameraProvider

    @Inject
    lateinit var subscriberServiceProvider: SubscriberServiceProvider

    /**
     * Must stay above the property initializers below, because Kotlin runs them in declaration
     * order and they read the injected providers.
     */
    init {
        PelreVelApplication.appComponent.inject(this)
    }

    val mediaStorageLimit: Long =
        subscriberServiceProvider.find()?.isMediaStorageLimit ?: 0L

    // Total bytes of stored media across all cameras
    val usedMediaBytes: Long =
        cameraProvider.findAll().map { it.storedMediaBytes }.sum()

    enum class CameraStorageStatus {
        NORMAL,
        WARNING,
        FULL
    }

    val usagePercent: Float
        get() {
            val mediaStorageLimit = this.mediaStorageLimit.toFloat()
            // A zero limit, including the 0 fallback when no subscriber service is found, yields
            // 0% instead of dividing by zero.
            return if (mediaStorageLimit > 0.0f) {
                (this.usedMediaBytes.toFloat() / mediaStorageLimit) * 100.0f
            } else {
                0.0f
            }
        }

    val storageStatus: CameraStorageStatus
        get() {
            val usagePercent = this.usagePercent
            // For example, 900 bytes used of a 1000 limit gives 90%, so WARNING; 1000 or more
            // bytes gives FULL.
            return when {
                usagePercent >= 100.0f -> CameraStorageStatus.FULL
                usagePercent >= 90.0f -> CameraStorageStatus.WARNING
                else -> CameraStorageStatus.NORMAL
            }
        }

    companion object
}
