/*
 * Holds a site's owner contact details, address and coordinates as a mutable parcelable record,
 * with checks for completeness and coordinate range. Latitude and longitude default to
 * out-of-range sentinel values, so the range checks fail until real values are set, and
 * invalidateLatLon returns them to that state.
 */
package com.pelrevel.android.pelrevel.models

import android.os.Parcelable
import com.pelrevel.android.pelrevel.utils.StringUtils
import kotlinx.parcelize.Parcelize

@Parcelize
data class SiteProfile(
    var id: Int = 0,

    var ian: Long = 0,
    var firstName: String? = "",
    var lastName: String? = "",
    var phone: String? = "",
    var email: String? = "",
    var primaryAddress: String? = "",
    var secondaryAddress: String? = "",
    var city: String? = "",
    var zip: String? = "",
    var state: String? = "",
    var county: String? = "",
    var township: String? = "",

    var secondaryFirst: String? = "",
    var secondaryLast: String? = "",
    var secondaryPhone: String? = "",
    var latitude: Double = INVALID_LATITUDE,
    var longitude: Double = INVALID_LONGITUDE,
    var locationName: String? = "",
    var systemSetupStage: Int? = null
) : Parcelable {

    /**
     * Joins the non-empty primaryAddress, city, state and zip with commas, removing apostrophes
     * from primaryAddress only; for example "12 O'Neil St", "", "OH", "" gives "12 ONeil St,OH,",
     * which keeps a trailing comma when zip is empty.
     */
    val address: String
        get() {
            val stringBuilder = StringBuilder()
            if (!StringUtils.isNullOrEmpty(primaryAddress)) {
                stringBuilder.append(primaryAddress?.replace("'", ""))
                stringBuilder.append(",")
            }
            if (!StringUtils.isNullOrEmpty(city)) {
                stringBuilder.append(city)
                stringBuilder.append(",")
            }
            if (!StringUtils.isNullOrEmpty(state)) {
                stringBuilder.append(state)
                stringBuilder.append(",")
            }
            if (!StringUtils.isNullOrEmpty(zip)) {
                stringBuilder.append(zip)
            }
            return stringBuilder.toString()
        }

    fun isValid(): Boolean {
        // The default ian of 0 fails this check; zip, county and township are not required.
        return !primaryAddress.isNullOrEmpty() && !city.isNullOrEmpty() && !state.isNullOrEmpty() && ian > 0
    }

    fun hasValidLatitude(): Boolean {
        return latitude >= MIN_LATITUDE  && latitude <= MAX_LATITUDE
    }

    fun hasValidLongitude(): Boolean {
        return longitude >= MIN_LONGITUDE  && longitude <= MAX_LONGITUDE
    }

    fun invalidateLatLon() {
        latitude = INVALID_LATITUDE
        longitude = INVALID_LONGITUDE
    }

    companion object {
        private const val MIN_LATITUDE = -90.0
        private const val MAX_LATITUDE = 90.0
        private const val MIN_LONGITUDE = -180.0
        private const val MAX_LONGITUDE = 180.0
        /**
         * The sentinels sit just outside the inclusive ranges above, so hasValidLatitude and
         * hasValidLongitude return false for them.
         */
        const val INVALID_LATITUDE = -91.0
        const val INVALID_LONGITUDE = -181.0
    }
}
