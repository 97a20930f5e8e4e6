/*
 * Gson-mapped config holding an array of courtesy contacts, each with names, relationship, two
 * phone numbers, a verify-on-alarm flag and an optional id made of an account number plus a
 * contact id. The outer class overrides equals and hashCode because a data class would otherwise
 * compare the array by reference, so two configs with matching contacts would be unequal.
 */
package com.pelrevel.android.pelrevel.rest.monitoring

import com.google.gson.annotations.SerializedName

data class CourtesyContactConfig(
    @SerializedName("courtesyContact")
    var courtesyContacts: Array<CourtesyContact> = arrayOf()
) {

    // Contacts are compared by content, not by array identity
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as CourtesyContactConfig

        if (!courtesyContacts.contentEquals(other.courtesyContacts)) return false

        return true
    }

    override fun hashCode(): Int {
        // Uses contentHashCode so configs that contentEquals treats as equal also hash the same,
        // as hash-based collections require.
        return courtesyContacts.contentHashCode()
    }

    data class CourtesyContact(
        @SerializedName("id")
        var id: CourtesyContactId? = null,
        @SerializedName("firstName")
        var firstName: String = "",
        @SerializedName("lastName")
        var lastName: String = "",
        @SerializedName("relationship")
        var relationship: String = "",
        @SerializedName("primaryPhone")
        var primaryPhone: String = "",
        @SerializedName("secondaryPhone")
        var secondaryPhone: String = "",
        @SerializedName("verifyOnAlarm")
        var isVerifyOnAlarm: Boolean = false
    )

    /**
     * Both fields are non-null with no defaults, so this id needs both values from the JSON.
     */
    data class CourtesyContactId(
        @SerializedName("ingridAccountNumber")
        var ingridAccountNumber: Long,
        @SerializedName("courtesyContactId")
        var courtesyContactId: Int
    )
}
