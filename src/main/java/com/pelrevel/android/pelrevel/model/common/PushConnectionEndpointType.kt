/*
 * Four push connection endpoint kinds, including NONE, with no data or behaviour.
 */
package com.pelrevel.android.pelrevel.model.common

enum class PushConnectionEndpointType private constructor() {
    NONE,
    BASE_HOTSPOT,
    BASE_WIFI,
    IBP
}
