/*
 * Gson-mapped model of a current-weather response, where the result wraps one optional observation
 * read from the current_observation key. Observation carries the condition text, icon fields and
 * temperatures in both scales. Both classes define value equality with matching hash codes over
 * their fields, so two results parsed from the same payload compare equal.
 */
package com.pelrevel.android.pelrevel.api.weather

import com.google.gson.annotations.SerializedName
import java.math.BigDecimal

class CurrentWeatherResult {
    @SerializedName("current_observation")
    val observation: Observation? = null
    override fun equals(obj: Any?): Boolean {
        if (this === obj) return true
        if (obj !is CurrentWeatherResult) return false
        // Null-safe comparison: equal when both observations are null, or when the non-null one
        // equals the other through Observation.equals.
        if (if (observation != null) observation != obj.observation else obj.observation != null) return false
        return true
    }

    override fun hashCode(): Int {
        // Consistent with equals: a missing observation hashes to 0, so two empty results share a
        // hash.
        return observation?.hashCode() ?: 0
    }

    override fun toString(): String {
        return "CurrentWeatherResult{ observation= " + (observation?.toString() ?: "null") + " }"
    }

    class Observation {
        @SerializedName("weather")
        var weather: String? = null

        @SerializedName("icon")
        val icon: String? = null

        @SerializedName("icon_url_base")
        val iconUrlBase: String? = null

        @SerializedName("icon_url_name")
        val iconUrlName: String? = null

        /**
         * Kept as BigDecimal so the JSON number is not rounded through a binary float; BigDecimal
         * equality is scale-sensitive, so 72.0 and 72.00 compare unequal here.
         */
        @SerializedName("temp_f")
        val fahrenheitTemperature: BigDecimal? = null

        @SerializedName("temp_c")
        val celsiusTemperature: BigDecimal? = null
        override fun equals(obj: Any?): Boolean {
            if (this === obj) return true
            if (obj !is Observation) return false
            // Fields are compared null-safely in declaration order, and the first mismatch returns
            // false.
            if (if (weather != null) weather != obj.weather else obj.weather != null) return false
            if (if (icon != null) icon != obj.icon else obj.icon != null) return false
            if (if (iconUrlBase != null) iconUrlBase != obj.iconUrlBase else obj.iconUrlBase != null) return false
            if (if (iconUrlName != null) iconUrlName != obj.iconUrlName else obj.iconUrlName != null) return false
            if (if (fahrenheitTemperature != null) fahrenheitTemperature != obj.fahrenheitTemperature else obj.fahrenheitTemperature != null) return false
            // The last field's null-safe comparison becomes the result directly.
            return if (celsiusTemperature != null) celsiusTemperature == obj.celsiusTemperature else obj.celsiusTemperature == null
        }

        override fun hashCode(): Int {
            var result: Int
            result = weather?.hashCode() ?: 0
            // Each step multiplies the running hash by 31 and adds the next field's hash, or 0 for
            // null; with only weather set to hash h, the result is h times 31 to the fifth,
            // wrapping on Int overflow.
            result = 31 * result + (icon?.hashCode() ?: 0)
            result = 31 * result + (iconUrlBase?.hashCode() ?: 0)
            result = 31 * result + (iconUrlName?.hashCode() ?: 0)
            result = 31 * result + (fahrenheitTemperature?.hashCode() ?: 0)
            result = 31 * result + (celsiusTemperature?.hashCode() ?: 0)
            return result
        }

        override fun toString(): String {
            // trimIndent removes the shared leading indentation and the blank first and last
            // lines, leaving one field per line.
            return """
                Observation{
                weather= $weather
                icon= $icon
                iconUrlBase= $iconUrlBase
                fahrenheitTemperature= $fahrenheitTemperature
                celsiusTemperature= $celsiusTemperature
                }
            """.trimIndent()
        }
    }
}
