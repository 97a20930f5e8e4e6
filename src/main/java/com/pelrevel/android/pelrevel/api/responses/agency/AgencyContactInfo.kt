/*
 * Serializable value holding one agency contact's type, name, phone and permit status.
 */
package com.pelrevel.android.pelrevel.api.responses.agency

import java.io.Serializable

data class AgencyContactInfo (
    var type: String,
    var name: String,
    var phone: String,
    var permitStatus: String
) : Serializable
