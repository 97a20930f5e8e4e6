/*
 * Local camera states, each with a timeout in milliseconds: 1000, 30000, 10000, or zero for NONE.
 */
package com.pelrevel.android.pelrevel.model.domain

enum class LocalCameraState private constructor(val timeoutMillis: Int) {
    REQUEST_FAILED(1000),
    RECORDING_VIDEO(1000 * 30),
    TAKING_SNAPSHOT(1000 * 10),
    NONE(0)
}
