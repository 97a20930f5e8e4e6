/*
 * Callback contract for push socket state changes; the state may be null.
 */
package com.pelrevel.android.pelrevel.model.services.push.definition

interface PushSocketConnectionStateListener {
    fun onPushSocketStateChanged(newPushSocketConnectionState: PushSocketConnectionState?)
}
