/*
 * User credentials that hold only a mutable username, as a data class for value equality.
 */
package com.pelrevel.android.persistence

import com.pelrevel.android.usercredentials.UserCredentials

data class PersistentUserCredentials(override var username: String): UserCredentials {
}
