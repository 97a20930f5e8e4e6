package com.pelrevel.android.pelrevel.manager.mfa

import com.pelderix.core.authentikate.models.TrustedDevices
import com.pelrevel.android.pelrevel.utils.Logging

/**
 * Response handler for BackendMFAManager.getTrustedDevices.
 */
internal class TrustedDevicesHandler(
    private val onSuccess: (ArrayList<TrustedDevices.Device>) -> Unit,
    private val onError: (MFAError) -> Unit
) : (com.pelderix.core.plexus.model.Result<*, *>) -> Unit {

    override fun invoke(result: com.pelderix.core.plexus.model.Result<*, *>) {
        when (result) {
            is com.pelderix.core.plexus.model.Result.Success<*> -> {
                // A success value that is not TrustedDevices throws ClassCastException.
                val trusted = result.value as TrustedDevices
                trusted.trustedDevices?.joinToString { TrustedDeviceStringMapper(it) }

                val companion = BackendMFAManager
                val logLevel = Logging.LOG_LEVEL
                // If the device list is null, neither onSuccess nor onError is called. An empty
                // list still reaches onSuccess, copied into a new ArrayList.
                trusted.trustedDevices?.let { devices -> onSuccess(ArrayList(devices)) }
            }
            is com.pelderix.core.plexus.model.Result.Failure<*> -> {
                val companion = BackendMFAManager
                result.error.message
                val logLevel = Logging.LOG_LEVEL
                // Every failure becomes UnknownError here, not a mapping through
                // MFAError.fromErrors.
                onError(MFAError.UnknownError())
            }
        }
    }
}
