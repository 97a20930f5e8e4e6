/*
 * Splits a backend Result between two callbacks, passing the success value to onSuccess with no
 * cast or conversion.
 */
package com.pelrevel.android.pelrevel.manager.mfa

/**
 * Response handler for BackendMFAManager.getCurrentSecurityQuestion.
 */
internal class CurrentSecurityQuestionHandler(
    private val onSuccess: (Any) -> Unit,
    private val onError: (MFAError) -> Unit
) : (com.pelderix.core.plexus.model.Result<*, *>) -> Unit {

    override fun invoke(result: com.pelderix.core.plexus.model.Result<*, *>) {
        when (result) {
            is com.pelderix.core.plexus.model.Result.Success<*> -> onSuccess(result.value)
            is com.pelderix.core.plexus.model.Result.Failure<*> -> {
                // Failures are translated through MFAError.fromErrors so callers receive a single
                // MFAError type.
                val e = MFAError.fromErrors(result.error)
                onError(e)
            }
        }
    }
}
