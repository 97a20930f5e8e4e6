/*
 * Holds one subscriber's emergency contacts as nested mutable objects that Gson maps to and from
 * JSON. The flat properties on the outer class store nothing themselves: each get or set reaches
 * through emergencyContact into either monitoringContactConfig or secondaryContactConfig, so
 * callers can edit single fields without handling the nesting. Because those properties have
 * custom accessors and no backing fields, emergencyContact is the only real field for Gson to
 * serialize.
 */
package com.pelrevel.android.pelrevel.rest.monitoring.emergencycontact

import com.google.gson.annotations.SerializedName

class EmergencyContactContainer {
    /**
     * Starts non-null with empty configs, so the accessors below never dereference a missing
     * parent. Assigning a new EmergencyContact changes what every accessor reads and writes.
     */
    var emergencyContact = EmergencyContact()

    var monitoringContactFirstName: String?
        get() = emergencyContact.monitoringContactConfig.firstName
        set(firstName) {
            emergencyContact.monitoringContactConfig.firstName = firstName
        }

    var monitoringContactLastName: String?
        get() = emergencyContact.monitoringContactConfig.lastName
        set(lastName) {
            emergencyContact.monitoringContactConfig.lastName = lastName
        }

    var monitoringContactPhone: String?
        get() = emergencyContact.monitoringContactConfig.phone
        set(phone) {
            emergencyContact.monitoringContactConfig.phone = phone
        }

    var monitoringContactEmail: String?
        get() = emergencyContact.monitoringContactConfig.email
        set(email) {
            emergencyContact.monitoringContactConfig.email = email
        }


    var secondaryContactFirstName: String?
        get() = emergencyContact.secondaryContactConfig.firstName
        set(firstName) {
            emergencyContact.secondaryContactConfig.firstName = firstName
        }

    var secondaryContactLastName: String?
        get() = emergencyContact.secondaryContactConfig.lastName
        set(lastName) {
            emergencyContact.secondaryContactConfig.lastName = lastName
        }

    /**
     * There is no secondary email accessor because SecondaryContactConfig has no email field; only
     * the monitoring contact carries one.
     */
    var secondaryContactPhone: String?
        get() = emergencyContact.secondaryContactConfig.phone
        set(phone) {
            emergencyContact.secondaryContactConfig.phone = phone
        }

    class EmergencyContact {
        var secondaryContactConfig = SecondaryContactConfig()
        var monitoringContactConfig = MonitoringContactConfig()

        inner class SecondaryContactConfig {
            @SerializedName("firstName") var firstName: String? = null
            @SerializedName("lastName") var lastName: String? = null
            @SerializedName("phone") var phone: String? = null
        }

        inner class MonitoringContactConfig {
            @SerializedName("firstName") var firstName: String? = null
            @SerializedName("lastName") var lastName: String? = null
            @SerializedName("phone") var phone: String? = null
            @SerializedName("email") var email: String? = null
        }
    }
}
