/*
 * Receives the service's MFAOption list, builds a new list for onSuccess, and maps failures
 * through MFAError.fromErrors for onError.
 */
package com.pelrevel.android.pelrevel.manager.mfa

import com.pelderix.core.authentikate.models.MFAOption

/**
 * Response handler for BackendMFAManager.getVerifiedMethods; passes on only
 * the options that have a verification method.
 */
internal class VerifiedMethodsHandler(
    private val onSuccess: (List<MFAOption>) -> Unit,
    private val onError: (MFAError) -> Unit
) : (com.pelderix.core.plexus.model.Result<*, *>) -> Unit {

    override fun invoke(result: com.pelderix.core.plexus.model.Result<*, *>) {
        when (result) {
            is com.pelderix.core.plexus.model.Result.Success<*> -> {
                val options = result.value as List<MFAOption>

                options.joinToString()

                // Order is kept and the input list is left unchanged. For example, options A
                // (method set), B (null) and C (method set) yield [A, C], and an empty or all-null
                // list still calls onSuccess with an empty list.
                val verified = mutableListOf<MFAOption>()
                for (option: MFAOption in options) {
                    if (option.verificationMethod != null) {
                        verified.add(option)
                    }
                }
                onSuccess(verified)
            }
            is com.pelderix.core.plexus.model.Result.Failure<*> -> {
                val e = MFAError.fromErrors(result.error)
                onError(e)
            }
        }
    }
}
