/*
 * Loads images from a content Uri as bitmaps shrunk toward a requested size, plus helpers for
 * sample size, matrix scaling and heap use. decodeBitmapFromUri opens the Uri twice: first to read
 * only the bounds, then to decode either with the factor from calculateInSampleSize or, if the
 * bounds were unreadable, at full size.
 */
package com.pelrevel.android.pelrevel.utils

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.net.Uri
import java.io.IOException
import java.io.InputStream

object BitmapUtils {

    /**
     * Returns the smaller of the rounded height and width ratios; e.g. a 4000x3000 source for
     * 1000x1000 gives min(4, 3) = 3. Returns 1 when neither side exceeds the request.
     */
    fun calculateInSampleSize(options: BitmapFactory.Options, reqWidth: Int, reqHeight: Int): Int {
        val height = options.outHeight
        val width = options.outWidth
        return when {
            height > reqHeight || width > reqWidth -> {
                val heightRatio: Int = Math.round(height / reqHeight.toFloat())
                val widthRatio: Int = Math.round(width / reqWidth.toFloat())
                minOf(heightRatio, widthRatio)
            }
            else -> 1
        }
    }

    /**
     * Heap in use divided by the heap limit; the megabyte conversions cancel, so 64 MB used of 256
     * MB gives 0.25.
     */
    fun getUsedMemoryRatio(): Float {
        val runtime = Runtime.getRuntime()
        return (runtime.totalMemory() - runtime.freeMemory()) / (1024.0f * 1024.0f) / (runtime.maxMemory() / (1024.0f * 1024.0f))
    }

    /**
     * Scales each axis on its own, so aspect ratio changes unless the wanted sizes share it; e.g.
     * 200x100 to 100x100 scales by 0.5 and 1.0.
     */
    fun scaleBitmap(bitmap: Bitmap, wantedWidth: Int, wantedHeight: Int): Bitmap {
        val m = Matrix()
        m.postScale(wantedWidth / bitmap.width.toFloat(), wantedHeight / bitmap.height.toFloat())
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, m, false)
    }

    /**
     * Returns null when context or Uri is null or when anything throws during open or decode.
     */
    fun decodeBitmapFromUri(context: Context?, selectedImage: Uri?, reqWidthIn: Int, reqHeightIn: Int): Bitmap? {
        if (context == null || selectedImage == null) {
            return null
        }

        var reqWidth = reqWidthIn
        var reqHeight = reqHeightIn

        var imageStream: InputStream? = null
        var bitmap: Bitmap? = null
        try {
            imageStream = context.contentResolver.openInputStream(selectedImage)
            // First decode with inJustDecodeBounds=true to check dimensions
            val options = BitmapFactory.Options()
            options.inJustDecodeBounds = true
            options.inPreferredConfig = Bitmap.Config.ARGB_8888
            options.inPurgeable = true
            options.inInputShareable = true

            // Fills only outWidth and outHeight but consumes the stream, which is why it is closed
            // and reopened for the real decode.
            BitmapFactory.decodeStream(imageStream, null, options)

            try {
                imageStream?.close()
            } catch (e: IOException) {
                // failures on close are ignored
            }

            val width = options.outWidth
            val height = options.outHeight

            // Both bounds stay -1 when the header could not be parsed, so the image is decoded
            // with no sampling.
            if (width == -1 && height == -1) {
                // Tries to decode image file as a bitmap
                imageStream = context.contentResolver.openInputStream(selectedImage)
                bitmap = BitmapFactory.decodeStream(imageStream)
            } else {
                //Set requested width and height to full size
                if (reqWidth == 0 || reqHeight == 0) {
                    reqWidth = width
                    reqHeight = height
                }

                // Calculate inSampleSize
                options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight)

                // Decode bitmap with inSampleSize set
                options.inJustDecodeBounds = false
                imageStream = context.contentResolver.openInputStream(selectedImage)
                bitmap = BitmapFactory.decodeStream(imageStream, null, options)
            }

            return bitmap
        } catch (e: Exception) {
            return null
        } finally {
            try {
                imageStream?.close()
            } catch (e: IOException) {
                // failures on close are ignored
            }
        }
    }
}
