/*
 * Contract for choosing an endpoint config by index, with a Boolean result passed to a callback.
 */
package com.pelrevel.android.pelrevel.rest.apiconfig

interface ApiConfigManagerContract {
    fun setEndpointConfig(endpointIndex: Int, onResult: (Boolean) -> Unit)
}
