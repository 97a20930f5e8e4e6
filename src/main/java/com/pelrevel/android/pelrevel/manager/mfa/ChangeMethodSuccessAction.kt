/*
 * Reports a method change as succeeded by calling success on its request.
 */
package com.pelrevel.android.pelrevel.manager.mfa

internal class ChangeMethodSuccessAction(private val request: MFAManager.MFARequest.ChangeMethod) {
    operator fun invoke() {
        request.success()
    }
}
