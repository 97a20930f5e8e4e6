/*
 * Keeps Long timestamps in one private preferences file that every subclass opens, each subclass
 * under its own key, and writes commit at once so each write yields a success flag for
 * logIfFailed.
 */
package com.pelrevel.android.pelrevel.dagger.providers.timestamps

import android.content.Context
import android.content.SharedPreferences
import com.pelrevel.android.pelrevel.PelreVelApplication
import com.pelrevel.android.pelrevel.utils.Logging

abstract class ConfigTimeStampProviderSharedPreferences {
    /**
     * The file is opened through the application singleton, so that singleton must exist before
     * any subclass is built.
     */
    val sharedPreferences: SharedPreferences = PelreVelApplication.getInstance().getSharedPreferences("TimeStampPref", Context.MODE_PRIVATE)

    companion object {
        private const val TAG = "ConfigTimeStampProviderSharedPreferences"

        fun logIfFailed(failure : String, success: Boolean) {
            if(!success) {
                Logging.e(TAG, failure)
            }
        }
    }

    /**
     * A key never written reads as 0, the same value the subclasses' clear methods store.
     */
    fun readTimeStamp(key: String): Long {
        return sharedPreferences.getLong(key, 0L)
    }

    /**
     * commit blocks until the value is written and returns whether it succeeded.
     */
    fun writeTimeStamp(timeStamp : Long, key: String): Boolean {
        return sharedPreferences.edit().putLong(key, timeStamp).commit()
    }
}
