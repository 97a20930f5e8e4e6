/*
 * Wraps one file path and moves media between that path and shared storage. saveVideoClip passes
 * this path as a file Uri to saveMedia. On API 29 and above, saveMedia inserts a pending
 * MediaStore row under Pictures/BlueByADT, copies the bytes through the content resolver and then
 * clears the pending flag; on older releases it copies into a folder under external storage. When
 * saveMedia ends with a file it starts a media scan and returns that file's path. writeStream
 * buffers a whole stream in memory and passes it to writeBytes, which overwrites the file, while
 * hasContent and deleteFile check and remove the same path.
 */
package com.pelrevel.android.pelrevel.utils

import android.content.ContentValues
import android.media.MediaScannerConnection
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import android.util.Log
import com.pelrevel.android.pelrevel.PelreVelApplication
import com.pelrevel.android.pelrevel.models.MediaType
import java.io.BufferedInputStream
import java.io.BufferedOutputStream
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream

/**
 * Saves media files. It uses Android MediaStore for saving on Android 10 and above and the legacy external storage path for Android 9 and below.
 */
class FileHandler(fileName: String) {

    /**
     * The single local path that every method here reads, writes, checks or deletes.
     */
    val filePath = fileName
    /**
     * Only the pre-API-29 branch of saveMedia uses this folder; it is built from the external
     * storage root.
     */
    private val blueDirectory = Environment.getExternalStorageDirectory().toString() + "/" + "BlueByADT"

    /**
     * Does nothing when the file is missing, and logs only when the delete succeeds; a failed
     * delete is not reported.
     */
    fun deleteFile() {
        val file = File(filePath)
        if (file.exists()) {
            if (file.delete()) {
                Log.i(Logging.LOG_TAG, "Deleted file at path: ${filePath}")
            }
        }
    }

    /**
     * Saves video to path created by creating scoped storage.
     */
    fun saveVideoClip(application: PelreVelApplication, videoClipFilePath: String): String? {
        // Any exception from saveMedia is logged and turned into a null result, including an
        // IOException rethrown after the MediaStore row is removed.
        try {
            // An empty clip name returns null without touching storage.
            if (StringUtils.isNotEmpty(videoClipFilePath)) {
            // The name only sets the saved file's name, for example "clip1" becomes "clip1.mp4";
            // the bytes come from this handler's own path through getUri.
            saveMedia(application, this.getUri(), "$videoClipFilePath.mp4", MediaType.VIDEO_CLIP)?.let {
                    return it
                }
            }
        }
        catch (ex: Exception) {
            Log.d(Logging.LOG_TAG, ex.toString())
        }
        return null
    }

    fun getUri() : Uri {
        // A file-scheme Uri, which saveMedia opens through the content resolver as the copy
        // source.
        return Uri.fromFile(File(filePath))
    }

    // Reads from InputStream as long as there are bytes to read.
    fun writeStream(urlStream: InputStream) {
        // The stream is collected in memory before anything is written. If an IOException stops
        // the read, nothing is written and any existing cached file stays as it was.
        ByteArrayOutputStream().use { outputStream ->
            val buffer = ByteArray(256)
            try {
                var readNum: Int
                do {
                    readNum = urlStream.read(buffer)
                    // read returns -1 at end of stream, which ends the loop; any count of zero or
                    // more is appended.
                    if (readNum >= 0) {
                        outputStream.write(buffer, 0, readNum)
                    }
                } while (readNum >= 0)
            } catch (ioException: IOException) {
                Log.e(Logging.LOG_TAG, ioException.message.toString())
                return
            }

            // An empty stream writes nothing, so an existing file is not truncated to zero bytes.
            if (outputStream.size() > 0) {
                writeBytes(outputStream.toByteArray())
            }
        }
    }

    fun writeBytes(byteArray: ByteArray) {
        try {
            // FileOutputStream opened without append truncates the file first, and use closes it
            // even if write throws.
            FileOutputStream(filePath).use { fos -> fos.write(byteArray) }
            return
        } catch (exception: IOException) {
            // A write failure ends quietly, so callers learn of it only through hasContent.
            return
        }
    }

    /**
     * True only when the file exists and holds at least one byte; a zero-length file counts as
     * empty.
     */
    fun hasContent(): Boolean {
        val file = File(filePath)
        if (file.exists()) {
            val length = file.length()
            if (length > 0) {
                Log.d(Logging.LOG_TAG, "FileHandler.hasContent(), file length: $length")
                return true
            }
        }
        return false
    }

    /**
     * uri is the source that is read; filename becomes the display name or file name at the
     * destination.
     */
    fun saveMedia(application: PelreVelApplication, uri: Uri, filename: String, mediaType: MediaType): String? {

        // Set only in the legacy branch, and used only for the log line.
        val fileString: String

        var file: File? = null
        var isSuccessful = false

        // For Android 10+ we need to use a different path to save.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            var collection: Uri
            var mimeType : String
            // Each branch sets both values: clips go to the video collection as MP4, and snapshots
            // go to the image collection as JPEG.
            when(mediaType) {
                MediaType.VIDEO_CLIP -> {
                    collection = MediaStore.Video.Media.getContentUri(MediaStore.VOLUME_EXTERNAL_PRIMARY)
                    mimeType = "video/mp4"
                }
                MediaType.SNAPSHOT -> {
                    collection = MediaStore.Images.Media.getContentUri(MediaStore.VOLUME_EXTERNAL_PRIMARY)
                    mimeType = "image/jpeg"
                }
            }
            val resolver = application.contentResolver
            val contentValues = ContentValues()
            contentValues.put(MediaStore.MediaColumns.DISPLAY_NAME, filename)
            contentValues.put(MediaStore.MediaColumns.MIME_TYPE, mimeType)
            contentValues.put(MediaStore.MediaColumns.DATE_TAKEN, System.currentTimeMillis())
            // Both media types are placed under the Pictures folder.
            contentValues.put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_PICTURES + "/BlueByADT")
            // A pending row is hidden from other apps until the flag is reset to 0 after the copy.
            contentValues.put(MediaStore.MediaColumns.IS_PENDING,1)
            // If insert returns null, nothing is copied and no exception is raised.
            resolver.insert(collection, contentValues)?.let {
                try {
                (resolver.openOutputStream(it))?.use { output ->
                    val bis = BufferedInputStream(application.contentResolver.openInputStream(uri))
                    val bos = BufferedOutputStream(output)
                    try {
                        val byteArray = ByteArray(1024)
                        var readNum = bis.read(byteArray)
                        while (readNum != -1) {
                            bos.write(byteArray, 0, readNum)
                            readNum = bis.read(byteArray)
                        }
                    } finally {
                        // Closes the source even when a write fails; bos is closed next so that
                        // its buffer is flushed before the row is published.
                        bis.close()
                    }
                    bos.close()
                    contentValues.clear()
                    contentValues.put(MediaStore.MediaColumns.IS_PENDING, 0)
                    resolver.update(it, contentValues, null, null)
                    // file holds the path part of the new content Uri.
                    file = it.path?.let { path -> File(path) }
                }
                } catch (ex: IOException) {
                    // Removes the half-written row so no pending entry is left, then passes the
                    // error to the caller.
                    resolver.delete(it, null, null)
                    throw ex
                }
            }

            isSuccessful = true // TODO: Revisit this.
        }
        else
        {
            val root = File(blueDirectory)
            file = File(blueDirectory,filename)

            var bis: BufferedInputStream? = null
            var bos: BufferedOutputStream? = null

            try {
                // mkdirs returns false when the folder already exists, so the result is only
                // logged.
                var result = root.mkdirs()
                if (result) {
                    Log.i(Logging.LOG_TAG, "Directory created: $blueDirectory")
                }
                // An existing file is kept here and overwritten below, because the stream is
                // opened with append set to false.
                if (!file!!.exists()) result = file!!.createNewFile()

                isSuccessful = true
                bis =
                    BufferedInputStream(application.contentResolver.openInputStream(uri))
                bos = BufferedOutputStream(FileOutputStream(file!!.path, false))
                val byteArray = ByteArray(1024)
                var readNum = bis.read(byteArray)
                while (readNum != -1) {
                    bos.write(byteArray, 0, readNum)
                    readNum = bis.read(byteArray)
                }
                bis.close()
                bos.close()
            } catch (ex: IOException) {
                Log.d(Logging.LOG_TAG, ex.toString())
                // Any copy failure clears the flag, so no scan runs and null is returned.
                isSuccessful = false
            } finally {
                try {
                    bis?.close()
                    bos?.close()
                } catch (ex: IOException) {
                    Log.d(Logging.LOG_TAG, ex.toString())
                }
            }

            // Empty when file is null; it is used only for the log line.
            fileString = file?.path.orEmpty()
            Log.d(Logging.LOG_TAG, "Result of save: $fileString")
        }

        if (isSuccessful && file != null) {
            // The scan registers the saved file with the system media index.
            MediaScannerConnection.scanFile(
                application,
                arrayOf(file?.path),
                null,
                MediaScanListener()
            )
        }

        // The same condition as the scan, so a path is returned exactly when a scan was started.
        if (isSuccessful && file != null) {
            return file!!.path
        } else {
            return null
        }
    }

    companion object {
        const val defaultFlag = 0
    }
}
