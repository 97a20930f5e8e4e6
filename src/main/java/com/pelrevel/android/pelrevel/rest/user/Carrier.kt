/*
 * Pairs a carrier id with a name; toString returns only the name.
 */
package com.pelrevel.android.pelrevel.rest.user

data class Carrier(
    val id: Int,
    val name: String
) {
    override fun toString(): String = name
}
