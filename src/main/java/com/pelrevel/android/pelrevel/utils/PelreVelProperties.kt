/*
 * Loads key/value settings from a file at the external storage root into a lazily built,
 * process-wide Properties singleton. The instance getter builds it under a lock; any exception
 * from the constructor leaves instance null, so each later read tries the load again. Props lists
 * the keys callers look up.
 */
package com.pelrevel.android.pelrevel.utils

import android.os.Environment
import android.util.Log
import com.pelrevel.android.pelrevel.PelreVelApplication
import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.InputStreamReader
import java.util.Properties

class PelreVelProperties private constructor() : Properties() {

    companion object {
        val FILE_NAME: String = "pelrevel.properties"

        var instance: PelreVelProperties? = null
            @Synchronized get() {
                if (field == null) {
                    try {
                        field = PelreVelProperties()
                    } catch (e: FileNotFoundException) {
                        // Ignore
                    } catch (e: Exception) {
                        PelreVelApplication.getInstance()
                        if(Logging.LOG_LEVEL >= Log.ERROR) {
                            Logging.log("Failed to read in properties file")
                        }
                    }

                }
                return field
            }

        /**
         * Null when external storage is not mounted. Otherwise the path is returned whether or not
         * the file exists; existence is only tested when it is opened.
         */
        val propertiesFile: File?
            get() {
                var file: File? = null
                if (Environment.MEDIA_MOUNTED == Environment.getExternalStorageState()) {
                    val sdcard = Environment.getExternalStorageDirectory()
                    if(Logging.LOG_LEVEL >= Log.ERROR) {
                        Logging.log("External directory is: " + sdcard)
                    }
                    file = File(sdcard, FILE_NAME)
                } else {
                    if(Logging.LOG_LEVEL >= Log.ERROR) {
                        Logging.log("External storage is not read")
                    }
                }

                return file
            }
    }

    init {
        val file = propertiesFile

        // use closes the reader even when load throws; the exception then reaches the instance
        // getter.
        InputStreamReader(FileInputStream(file)).use { load(it) }
    }

    enum class Props private constructor(@JvmField var key: String) {

        IS_CONSOLE("console"),
        UUID_PREF("uuid"),
        ENDPOINT_URL_PREF("endpoint_url_id"),
        // the base's hotspot address for the console's local push connection (PushSocketConnectionFactory)
        HOTSPOT_IP("hotspot_ip")
    }

}
