/*
 * Adapts a password update result to a (Boolean, Throwable?) callback. A true success value yields
 * true and null. A failure is logged with its status code, then yields false with its throwable.
 */
package com.pelrevel.android.pelrevel.manager.mfa

import com.pelderix.core.plexus.model.Result
import com.pelrevel.android.pelrevel.utils.dLogE

internal class UpdatePasswordCallback(
    private val callback: (Boolean, Throwable?) -> Unit

) : (Result<*, *>) -> Unit {

    override fun invoke(response: Result<*, *>) {

        when (response) {
            is Result.Success<*> -> {

                if (response.value as Boolean) {
                    callback(true, null)
                }
            }

            is Result.Failure<*> -> {

                // The throwable may be null, so the caller can get false with no cause attached.
                val error = response.error


                dLogE { "updatePassword:: Failure:: ${error.statusCode} :: ${error.throwable?.message}" }

                // update UI
                callback(false, error.throwable)
            }
        }
    }

}
