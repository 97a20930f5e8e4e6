/*
 * Pairs a weather result with the time it was retrieved and its lifetime, both in milliseconds to
 * match System.currentTimeMillis.
 */
package com.pelrevel.android.pelrevel.models

import com.pelrevel.android.pelrevel.api.weather.CurrentWeatherResult

/**
 * Cached weather result with its lifetime.
 */
data class WeatherCache(val weatherResult: CurrentWeatherResult,
                        private val cacheDuration: Long,
                        private val retrievedTimestamp: Long) {

    val remainingMillisUntilExpiration: Long
        get() {
            // For example, a duration of 600000 retrieved 100000 ms ago gives 500000; once the
            // lifetime has passed, the negative result is clamped to 0.
            val remaining = cacheDuration - (System.currentTimeMillis() - retrievedTimestamp)
            return if (remaining < 0) 0 else remaining
        }

    val isExpired: Boolean
        get() = System.currentTimeMillis() - retrievedTimestamp > cacheDuration
}
