package com.pelrevel.android.pelrevel.manager.mfa

import com.pelderix.core.authentikate.models.TrustedDevices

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

                // A null device list is reported through onError. An empty list still reaches
                // onSuccess, copied into a new ArrayList.
                trusted.trustedDevices?.let { devices -> onSuccess(ArrayList(devices)) } ?: onError(MFAError.UnknownError())
            }
            is com.pelderix.core.plexus.model.Result.Failure<*> -> {
                result.error.message
                // Every failure becomes UnknownError here, not a mapping through
                // MFAError.fromErrors.
                onError(MFAError.UnknownError())
            }
        }
    }
}
