/*
 * Runs as the password dialog's callback: it wraps the entered password in
 * RemoveTrustedDeviceParam and sends it with deviceId to the manager's AuthentikateService, which
 * replies to RemoveTrustedDeviceResultHandler.
 */
package com.pelrevel.android.pelrevel.manager.mfa

import com.pelderix.core.authentikate.AuthentikateService
import com.pelderix.core.authentikate.models.RemoveTrustedDeviceParam
import com.pelrevel.android.pelrevel.fragments.mfa.common.PasswordPromptDialog

/**
 * Called with the entered password; asks the service to remove the trusted
 * device.
 */
internal class RemoveTrustedDeviceInvoker(
    private val manager: BackendMFAManager,
    private val deviceId: String,
    private val onSuccess: () -> Unit,
    private val onError: (MFAError) -> Unit
) : (PasswordPromptDialog?, String) -> Unit {

    override fun invoke(dialog: PasswordPromptDialog?, password: String) {
        val service: AuthentikateService = manager.getAuthService()
        val param = RemoveTrustedDeviceParam(password)
        // The dialog is forwarded so the result handler can dismiss it or mark the password
        // invalid.
        val resultHandler = RemoveTrustedDeviceResultHandler(dialog, onSuccess, onError)
        service.removeFromTrustedDevice(deviceId, param, resultHandler)
    }
}
