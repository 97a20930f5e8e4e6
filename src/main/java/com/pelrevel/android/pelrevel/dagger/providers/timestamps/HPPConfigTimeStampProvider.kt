/*
 * Stores the HPP Config timestamp under hppTimeStamp. clear writes 0 instead of removing the key,
 * which reads back the same as never written. A failed write is logged but not reported to the
 * caller.
 */
package com.pelrevel.android.pelrevel.dagger.providers.timestamps

class HPPConfigTimeStampProvider : ConfigTimeStampProviderSharedPreferences(), TimeStampProvider {

    override fun clear() {
        val success = writeTimeStamp(0L, KEY)
        logIfFailed("Failed to clear HPP Config time stamp.", success)
    }

    override fun get(): Long = readTimeStamp(KEY)

    override fun save(timeStamp: Long) {
        val success = writeTimeStamp(timeStamp, KEY)
        logIfFailed("Failed to save $timeStamp for HPP Config time stamp.", success)
    }

    companion object {
        private const val KEY = "hppTimeStamp"
    }
}
