/*
 * Wraps a Carrier list; data-class equality compares list contents.
 */
package com.pelrevel.android.pelrevel.rest.user

data class SmsGatewayList(
        val list: List<Carrier>
)
