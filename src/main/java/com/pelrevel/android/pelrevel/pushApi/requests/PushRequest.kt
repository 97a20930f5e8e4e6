/*
 * Abstract base for push requests; its toString returns one fixed label.
 */
package com.pelrevel.android.pelrevel.pushApi.requests

abstract class PushRequest {
    override fun toString(): String = "PushRequest: { requestId : EVENT_HISTORY_REQUEST }"
}
