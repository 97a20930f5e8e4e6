/*
 * Stores and reads per-user images in the application's cache directory, building each path from
 * the cache dir, a fixed prefix and the user id. Profile images share one path,
 * "profile_image_<userId>", so saveProfileImage and saveProfileImageStream write the file that
 * loadProfileImage reads. Facial recognition images add the caller's file name after the id.
 * Bitmaps go through writeBitmapToFile, which encodes them as JPEG, while streams go straight to
 * FileHandler. The save methods report failure by returning false instead of throwing.
 */
package com.pelrevel.android.pelrevel.utils

import android.graphics.Bitmap
import com.pelrevel.android.pelrevel.PelreVelApplication
import retrofit.mime.TypedFile
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.InputStream

object ProfilePhotoHandler {
    @JvmStatic
    fun createUploadImageFile(userId: Long, bitmap: Bitmap?): TypedFile {
        val cacheDir = PelreVelApplication.instance.cacheDir.toString()
        // The upload copy has its own "upload_image_" prefix, so it does not overwrite the cached
        // profile image.
        val fileName = "$cacheDir/upload_image_$userId"
        val fileHandler = FileHandler(fileName)
        writeBitmapToFile(fileHandler, bitmap)
        val imageFile = File(fileName)
        // The TypedFile is built for the same path whatever writeBitmapToFile returned, and its
        // image/jpeg type matches that method's JPEG encoding.
        return TypedFile("image/jpeg", imageFile)
    }

    @JvmStatic
    fun loadFacialRecognitionImage(imageDimension: Int, fileName: String, userId: Long): Bitmap? {
        val cacheDir = PelreVelApplication.instance.cacheDir.toString()
        // The file name follows the id with no separator: user 42 and name "front.jpg" give
        // "facial_recognition_image_42front.jpg".
        val filePath = "$cacheDir/facial_recognition_image_$userId$fileName"
        val sourceFile = FileHandler(filePath)
        // Decoding is tried only when FileHandler reports content; otherwise the caller gets null.
        if (sourceFile.hasContent()) {
            val uri = sourceFile.getUri()
            return BitmapUtils.decodeBitmapFromUri(PelreVelApplication.instance, uri, imageDimension, imageDimension)
        }
        return null
    }

    @JvmStatic
    fun loadProfileImage(imageDimension: Int, userId: Long): Bitmap? {
        val cacheDir = PelreVelApplication.instance.cacheDir.toString()
        val fileName = "$cacheDir/profile_image_$userId"
        val sourceFile = FileHandler(fileName)
        if (sourceFile.hasContent()) {
            val uri = sourceFile.getUri()
            return BitmapUtils.decodeBitmapFromUri(PelreVelApplication.instance, uri, imageDimension, imageDimension)
        }
        return null
    }

    @JvmStatic
    fun saveProfileImage(userId: Long, bitmap: Bitmap?) {
        val cacheDir = PelreVelApplication.instance.cacheDir.toString()
        val fileName = "$cacheDir/profile_image_$userId"
        val file = FileHandler(fileName)
        writeBitmapToFile(file, bitmap)
    }

    @JvmStatic
    fun saveProfileImageStream(profilePhotoStream: InputStream?, userId: Long): Boolean {
        val cacheDir = PelreVelApplication.instance.cacheDir.toString()
        val photoFileName = "$cacheDir/profile_image_$userId"
        val photoFile = FileHandler(photoFileName)
        try {
            // A null stream writes nothing and still returns true; an exception from writeStream
            // returns false.
            profilePhotoStream?.let {
                photoFile.writeStream(it)
            }
            return true
        } catch (e: Exception) {
            val ignore = e.toString()
            return false
        }
    }

    @JvmStatic
    fun writeBitmapToFile(fileHandler: FileHandler, bitmap: Bitmap?): Boolean {
        try {
            val stream = ByteArrayOutputStream()
            // A null bitmap skips compress, so an empty byte array is written. Quality 100 is the
            // highest JPEG setting.
            bitmap?.compress(Bitmap.CompressFormat.JPEG, 100, stream)
            val byteArray = stream.toByteArray()
            stream.close()
            fileHandler.writeBytes(byteArray)
            return true
        } catch (e: Exception) {
            val ignore = e.toString()
            return false
        }
    }

    @JvmStatic
    fun saveFacialRecognitionImage(fileName: String, userId: Long, imageStream: InputStream?): Boolean {
        val cacheDir = PelreVelApplication.instance.cacheDir.toString()
        val photoFileName = "$cacheDir/facial_recognition_image_$userId$fileName"
        val photoFile = FileHandler(photoFileName)
        try {
            // Null and failure handling match saveProfileImageStream.
            imageStream?.let {
                photoFile.writeStream(it)
            }
            return true
        } catch (e: Exception) {
            val ignore = e.toString()
            return false
        }
    }
}
