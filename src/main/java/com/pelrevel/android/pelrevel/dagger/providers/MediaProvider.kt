/*
 * Declares the camera media operations: deleting, counting, finding and filtering MediaDataHolder
 * records per camera, requesting thumbnails or media, exporting to the gallery and posting
 * notifications.
 */
package com.pelrevel.android.pelrevel.dagger.providers

import com.pelrevel.android.pelrevel.models.MediaDataHolder
import com.pelrevel.android.pelrevel.models.MediaType
import com.pelrevel.android.pelrevel.utils.FileHandlerFactory

import java.util.Calendar

interface MediaProvider {
    fun reset()
    /**
     * A single media record is addressed by a camera id together with a nullable manifest id.
     */
    fun deleteMedia(camera: Long, manifestId: String?)
    fun deleteMediaHistory(cameraId: Long)
    fun deleteAllMedia(cameraId: Long)
    fun getCount(cameraId: Long): Long
    fun requestThumbnail(cameraId: Long, manifestId: String?)
    fun deleteMediaBeforeThirty(cameraId: Long)
    fun getLatestMediaData(cameraId: Long): MediaDataHolder?
    fun getLatestManifestId(): Long
    fun getAllMediaDataForCamera(cameraId: Long): List<MediaDataHolder>?
    fun getBeforeAndAfter(cameraId: Long, manifestId: String?, offset: Int, allCameras: Boolean): List<MediaDataHolder>
    fun exportToGallery(mediaDataHolder: MediaDataHolder?)
    fun requestMedia(cameraId: Long, manifestId: String?, mediaType: MediaType?)
    /**
     * This returns null when no record matches the camera and manifest id pair.
     */
    fun findById(cameraId: Long, manifestId: String?): MediaDataHolder?
    fun createFileHandlerFactory(): FileHandlerFactory?
    fun postMediaNotification(mediaDataHolder: MediaDataHolder, message: String?)
    /**
     * The types string and both calendar bounds are nullable, and the interface leaves their null
     * meaning to implementations.
     */
    fun getFilteredMediaData(cameraId: Long, types: String?, from: Calendar?, to: Calendar?): List<MediaDataHolder>
    fun deleteMediaWithList(media: List<MediaDataHolder>)
}
