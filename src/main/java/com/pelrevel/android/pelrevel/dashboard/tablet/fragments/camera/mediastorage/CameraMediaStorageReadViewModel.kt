/*
 * Gives the storage screen its camera, media storage info and subscriber service providers, filled
 * from the application component when an instance is built. Its companion formats byte counts for
 * the screen's size texts.
 */
package com.pelrevel.android.pelrevel.dashboard.tablet.fragments.camera.mediastorage

import com.pelrevel.android.pelrevel.PelreVelApplication
import com.pelrevel.android.pelrevel.dagger.providers.CameraProvider
import com.pelrevel.android.pelrevel.dagger.providers.MediaStorageInfoProvider
import com.pelrevel.android.pelrevel.dagger.providers.SubscriberServiceProvider
import com.pelrevel.android.pelrevel.extensions.formatFloat

import javax.inject.Inject

open class CameraMediaStorageReadViewModel {

    @Inject
    lateinit var cameraProvider: CameraProvider

    @Inject
    lateinit var mediaStorageInfoProvider: MediaStorageInfoProvider

    @Inject
    lateinit var subscriberServiceProvider: SubscriberServiceProvider

    init {
        PelreVelApplication.appComponent.inject(this@CameraMediaStorageReadViewModel)
    }

    companion object {
        fun formatBytes(bytes: Long): String {
            val bytes = bytes.toFloat()
            val unit: String
            val size: Float
            // From 1000 MiB upward the size is shown in GB
            if (bytes >= 1000 * 1024 * 1024) {
                size = bytes / (1000 * 1024 * 1024)
                unit = "GB"
            } else {
                size = bytes / (1024 * 1024)
                unit = "MB"
            }
            // The size goes to formatFloat with 2 as its first argument, followed by the unit.
            return "${formatFloat(2, size)} $unit"
        }
    }
}
