/*
 * Acts as the Parcelable base for the login credential kinds listed in LoginType. Subclasses
 * supply the secret, the kind and the validity check, and this class holds the optional preferred
 * IAN.
 */
package com.pelrevel.android.pelrevel.models

import android.os.Parcelable

abstract class LoginCredentials : Parcelable {
    /**
     * The default -1 equals NO_PREFERRED_IAN.
     */
    open var preferredIan: Long = -1

    abstract val secret: String

    abstract val loginType: LoginType

    abstract fun isValid(): Boolean

    /**
     * Returns 0 because no special contents are flagged for the parcel.
     */
    override fun describeContents(): Int {
        return 0
    }

    override fun equals(o: Any?): Boolean {
        if (this === o) return true
        // Comparing javaClass keeps two different credential subclasses unequal even when their
        // preferredIan values match.
        if (o == null || javaClass != o.javaClass) return false
        val that = o as LoginCredentials
        // Only preferredIan is compared here; secret and loginType play no part.
        return preferredIan == that.preferredIan
    }

    override fun hashCode(): Int {
        return (preferredIan xor (preferredIan ushr 32)).toInt()
    }

    enum class LoginType {
        SERIAL,
        UUID,
        PASSWORD,
        JWT
    }

    companion object {
        const val NO_PREFERRED_IAN: Long = -1L
    }
}
