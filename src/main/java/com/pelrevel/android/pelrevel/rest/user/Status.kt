/*
 * Holds a single success flag, typically read from a JSON response.
 */
package com.pelrevel.android.pelrevel.rest.user

data class Status(val success: Boolean)
