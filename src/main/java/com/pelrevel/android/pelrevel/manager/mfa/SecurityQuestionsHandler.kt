/*
 * Splits the getSecurityQuestions response between callbacks: on success, onSuccess gets the value
 * as a List of Any, and on failure, onError gets the error mapped by MFAError.fromErrors.
 */
package com.pelrevel.android.pelrevel.manager.mfa

/**
 * Response handler for BackendMFAManager.getSecurityQuestions.
 */
internal class SecurityQuestionsHandler(
    private val onSuccess: (List<Any>) -> Unit,
    private val onError: (MFAError) -> Unit
) : (com.pelderix.core.plexus.model.Result<*, *>) -> Unit {

    override fun invoke(result: com.pelderix.core.plexus.model.Result<*, *>) {
        when (result) {
            is com.pelderix.core.plexus.model.Result.Success<*> -> {
                // A success value that is not a List throws ClassCastException here.
                val questions = result.value as List<Any>
                onSuccess(questions)
            }
            is com.pelderix.core.plexus.model.Result.Failure<*> -> {
                val e = MFAError.fromErrors(result.error)
                onError(e)
            }
        }
    }
}
